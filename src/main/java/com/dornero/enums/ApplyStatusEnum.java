/*
 * Maps the numeric status codes of a borrow application to display messages and back, by linear
 * scan over values(). Several messages repeat, so a message-to-code lookup cannot tell some codes
 * apart.
 */
package com.dornero.enums;

public enum ApplyStatusEnum {
    A1(0, "申请中"),
    A2(1, "物主同意"),
    A3(2, "物主拒绝"),
    A4(3, "已付款"),
    A5(4, "申请取消"),
    A6(5, "申请取消"),
    A7(6,"拒绝取消"),
    A8(7,"拒绝取消"),
    A9(8,"已借出"),
    A10(9,"已取消"),
    A11(10,"取消借用"),
    A12(11,"拒绝取消"),
    A13(12,"去付款"),
    A14(13,"同意取消"),
    A15(14,"重新取消");




    private int statusCode;
    private String statusMsg;

    ApplyStatusEnum(int statusCode, String statusMsg) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
    }

    public static String getModeStr(int statusCode) {
        for (ApplyStatusEnum mode : ApplyStatusEnum.values()) {
            if (mode.statusCode == statusCode) {
                return mode.statusMsg;
            }
        }
        // An unknown code yields an empty string, not null.
        return "";
    }

    /**
     * Returns the first match in declaration order, so a repeated message resolves to its lowest
     * code: the text shared by A5 and A6 gives 4. No match also gives 0, the same as A1.
     */
    public static int getModeId(String modeStr) {
        int modeId = 0;
        for (ApplyStatusEnum mode : ApplyStatusEnum.values()) {
            if (mode.statusMsg.equals(modeStr)) {
                modeId = mode.statusCode;
                break;
            }
        }
        return modeId;
    }
}

/*
 * Maps borrow unit codes 0 to 3 to their labels (per use, hour, day, week) and back, each by a
 * linear search over values().
 */
package com.dornero.enums;

public enum BorrowStatusEnum {
    A1(0, "次"),
    A2(1, "小时"),
    A3(2, "天"),
    A4(3, "周");
    private int statusCode;
    private String statusMsg;

    private BorrowStatusEnum(int statusCode, String statusMsg) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
    }

    /**
     * Returns an empty string for any code outside 0 to 3.
     */
    public static String getModeStr(int statusCode) {
        for (BorrowStatusEnum p : BorrowStatusEnum.values()) {
            if (p.statusCode == statusCode) {
                return p.statusMsg;
            }
        }
        return "";
    }

    /**
     * An unmatched label returns 0, the same as A1, so it reads as per use.
     */
    public static int getModeId(String modeStr) {
        int num=0;
        for (BorrowStatusEnum p : BorrowStatusEnum.values()) {
            if (p.statusMsg.equals(modeStr)) {
                num = p.statusCode;
                break;
            }
        }
        return num;
    }
}

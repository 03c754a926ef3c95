/*
 * Holds the data for one row of a simple settings list: a function name, a flag for a decoration
 * on the right, and optional extra text and an extra picture address. It is a plain mutable holder
 * with an empty constructor and a full one. Each field has a getter and setter that do no
 * validation, so null strings pass through unchanged.
 */
package com.dornero.function.mine.bean;

public class SimpleSettingDataBean {
    /*功能名称*/
    private String settingFuncName;
    /*右侧是否有装饰品*/
    private boolean settingHaveFuncDecor;
    /*功能拓展信息*/
    private String settingFuncExtraInfo;
    /*功能拓展图片地址*/
    private String settingFuncExtraPic;

    public SimpleSettingDataBean() {
    }

    /**
     * Arguments map one to one onto the fields in their declared order, and nothing is checked.
     */
    public SimpleSettingDataBean(String settingFuncName,
                                 boolean settingHaveFuncDecor,
                                 String settingFuncExtraInfo,
                                 String settingFuncExtraPic) {
        this.settingFuncName = settingFuncName;
        this.settingHaveFuncDecor = settingHaveFuncDecor;
        this.settingFuncExtraInfo = settingFuncExtraInfo;
        this.settingFuncExtraPic = settingFuncExtraPic;
    }

    public String getSettingFuncExtraPic() {
        return settingFuncExtraPic;
    }

    public void setSettingFuncExtraPic(String settingFuncExtraPic) {
        this.settingFuncExtraPic = settingFuncExtraPic;
    }

    public String getSettingFuncName() {
        return settingFuncName;
    }

    public void setSettingFuncName(String settingFuncName) {
        this.settingFuncName = settingFuncName;
    }

    public boolean isSettingHaveFuncDecor() {
        return settingHaveFuncDecor;
    }

    public void setSettingHaveFuncDecor(boolean settingHaveFuncDecor) {
        this.settingHaveFuncDecor = settingHaveFuncDecor;
    }

    public String getSettingFuncExtraInfo() {
        return settingFuncExtraInfo;
    }

    public void setSettingFuncExtraInfo(String settingFuncExtraInfo) {
        this.settingFuncExtraInfo = settingFuncExtraInfo;
    }
}

/*
 * Holds the data for one entry in the mine screen's function list: an icon, a description text,
 * and optional info and extra info values with flags marking whether each is shown. setInfoData
 * turns a numeric count into badge text, blanking zero or negative values and replacing anything
 * above 99 with an ellipsis.
 */
package com.dornero.function.mine;

import android.support.annotation.DrawableRes;

public class MineFunctionEntity {

    private boolean haveInfo;
    private boolean haveExtraInfo;
    private String infoData;
    private String extraInfoData;
    @DrawableRes
    private int iconResId;
    private String descData;

    public MineFunctionEntity() {

    }

    /**
     * Builds an entry with only an icon and description; both info flags start false.
     */
    public MineFunctionEntity(@DrawableRes int icon_res_id,
                              String desc_data) {

        this(false, false, icon_res_id, desc_data);

    }

    public MineFunctionEntity(boolean have_info,
                              boolean have_extra_info, @DrawableRes int icon_res_id, String desc_data) {

        this.haveInfo = have_info;
        this.haveExtraInfo = have_extra_info;
        this.iconResId = icon_res_id;
        this.descData = desc_data;

    }

    public boolean isHaveInfo() {

        return haveInfo;

    }

    public void setHaveInfo(boolean haveInfo) {

        this.haveInfo = haveInfo;

    }

    public boolean isHaveExtraInfo() {

        return haveExtraInfo;
    }

    public void setHaveExtraInfo(boolean haveExtraInfo) {
        this.haveExtraInfo = haveExtraInfo;
    }

    public String getInfoData() {
        return infoData;
    }

    /**
     * Parses the text as an integer: "5" stays "5", "150" becomes "…", "0" or "-3" become null.
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, so callers must
     * pass a number.
     */
    public void setInfoData(String infoData) {
        if (Integer.parseInt(infoData) > 0 && Integer.parseInt(infoData) <= 99)
            this.infoData = infoData;
        else if (Integer.parseInt(infoData) > 99)
            this.infoData = "…";
        else
            this.infoData = null;
    }

    public String getExtraInfoData() {
        return extraInfoData;
    }

    public void setExtraInfoData(String extraInfoData) {
        this.extraInfoData = extraInfoData;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    public String getDescData() {
        return descData;
    }

    public void setDescData(String descData) {
        this.descData = descData;
    }

}

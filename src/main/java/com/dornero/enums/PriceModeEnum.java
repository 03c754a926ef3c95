/*
 * Maps a price-mode number to its unit label and back by searching the constants in order. The
 * only constant, A3, pairs mode 2 with the label 天.
 */
package com.dornero.enums;

/**
 * 说明：价格模式
 */

public enum PriceModeEnum {
    A3(2,"天");
    private int priceMode;
    private String modeStr;

    PriceModeEnum(int priceMode,String modeStr){
        this.priceMode=priceMode;
        this.modeStr=modeStr;
    }

    public static String getModeStr(int priceMode){
        for (PriceModeEnum p : PriceModeEnum.values()){
            if(p.priceMode==priceMode){
                return p.modeStr;
            }
        }
        // An unknown mode yields an empty string, not null.
        return "";
    }

    public static int getModeId(String modeStr){
        for (PriceModeEnum p : PriceModeEnum.values()){
            if(p.modeStr.equals(modeStr)){
                return p.priceMode;
            }
        }
        // An unmatched label, including null, yields 0, which no constant uses.
        return 0;
    }
}

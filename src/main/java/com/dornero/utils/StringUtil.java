/*
 * Formats with pattern 0.##, which rounds half-even and uses the default locale's decimal
 * separator.
 */
package com.dornero.utils;

import java.text.DecimalFormat;

/**
 * 字符串格式化
 */
public class StringUtil {

    /**
     * 小数转文字：最多保留两位小数，去掉末尾的 0（4.0 → "4"，4.333 → "4.33"）
     */
    public static String double2String(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}

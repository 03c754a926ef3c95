/*
 * Static helpers that derive a zodiac sign and a decade label from a "yyyy-MM-dd" birthday, and
 * compute an ID check character from 17 digits.
 */
package com.dornero.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OtherKit {
    public static String getConstellation(String birthday) {
        String[] constellationArr = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
        // Each value is the first day of the sign that starts in that month, indexed by zero-based
        // Calendar.MONTH.
        int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        int month;
        int day;
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            Date birthDay = formatDate.parse(birthday);
            calendar.setTime(birthDay);
            month = calendar.get(calendar.MONTH);
            day = calendar.get(calendar.DAY_OF_MONTH);
            // Example: 1990-02-10 gives month 1 and edge 19. Since 10 < 19, month becomes 0 and
            // the first sign is returned.
            if (day < constellationEdgeDay[month]) {
                month = month - 1;
            }
            if (month >= 0) {
                return constellationArr[month];
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached on parse failure, or for January days before the 20th, where month drops to -1.
        return "魔借座";
    }

    public static String getGeneration(String birthday) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        int year;
        try {
            Date birthDay = formatDate.parse(birthday);
            calendar.setTime(birthDay);
            year = calendar.get(Calendar.YEAR);
            if (year < 1900) {
                return "远古人";
            } else if (year > Calendar.getInstance().get(Calendar.YEAR)) {
                return "未来人";
            }
            String generation = year + "";
            // The third digit of the year picks the decade. 1995 gives "9", and 2005 gives "0".
            return generation.substring(2, 3) + "0后";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "外星人";
    }
    /**
     * ISO 7064 MOD 11-2 check: p must hold at least 17 digit characters, and only the first 17 are
     * read.
     */
    public static String calculateID(char[] p) {

        int iSum = 0;

        for (int i = 0; i < 17; i++) {

            // The weight is 2^(17-i) mod 11. For i=0, 131072 mod 11 gives 7.
            iSum += (p[i] - '0') * ((1 << (17 - i)) % 11);
        }

        // Example: iSum % 11 = 2 gives 10, which is returned as "X", and iSum % 11 = 1 gives 0.
        final int last = (12 - iSum % 11) % 11;

        String ret = last < 10 ? (last + "") : "X";

        return ret;
    }
}

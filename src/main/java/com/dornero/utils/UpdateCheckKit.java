/*
 * Decides whether a version string from the server is newer than the installed app's version name
 * by comparing the dot-separated parts as numbers, from left to right.
 */
package com.dornero.utils;

import android.content.pm.PackageManager;

import com.dornero.MojoyApp;

/**
 * 版本更新检查
 */
public class UpdateCheckKit {

    /**
     * 比较线上最新版本号与本应用的版本号
     *
     * @param versionOnWeb 最新版本的版本号（如 "1.2.0"）
     * @return 线上版本比本应用新时为 true
     */
    public static boolean checkUpdate(String versionOnWeb) {
        if (versionOnWeb == null) {
            return false;
        }
        String[] web = versionOnWeb.trim().split("\\.");
        String[] app = getVersion().split("\\.");
        // A missing part counts as 0, so "1.2" against "1.2.0" is equal and gives false.
        int count = Math.max(web.length, app.length);
        for (int i = 0; i < count; i++) {
            int w = i < web.length ? parsePart(web[i]) : 0;
            int a = i < app.length ? parsePart(app[i]) : 0;
            if (w != a) {
                // The first part that differs decides; for example, "1.10.0" against "1.9.3" stops
                // at 10 > 9 and returns true.
                return w > a;
            }
        }
        return false;
    }

    /**
     * @return 本应用的版本名，取不到时为空字符串
     */
    private static String getVersion() {
        MojoyApp app = MojoyApp.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name splits into one empty part, which parses to 0, so any web version with
            // a nonzero part counts as newer.
            return "";
        }
    }

    /**
     * Reads only the leading digits of a part, so "3beta" gives 3 and a part with no leading digit
     * gives 0.
     */
    private static int parsePart(String part) {
        int value = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }
}

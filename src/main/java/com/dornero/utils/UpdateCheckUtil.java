/*
 * Decides whether the installed app needs updating by comparing its versionName with a version
 * string from the web. It splits both on dots and compares the major, minor and third parts
 * numerically in turn, and the first difference decides.
 */
package com.dornero.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dornero.MojoyApp;

public class UpdateCheckUtil {

	/**
	 * Indexes into the split version arrays. Both strings need at least three parts.
	 */
	private static final int MAJOR_VERSION_NUMBER = 0;
	private static final int MINOR_VERSION_NUMBER = 1;
	private static final int REVERSION_NUMBER = 2;
	
	/**
	 * 通过线上的最新版本号判断当前的版本号是否需要更新
	 * @param versionOnWeb 最新版本的版本号
	 * @return 是否需要更新
	 */
	public static boolean checkUpdate(String  versionOnWeb) {

		// The dot is escaped because split takes a regular expression.
		String[] versionStrOnWeb = versionOnWeb.split("\\.");
		String[] versionStrInApp = getVersion().split("\\.");

		// For example, app 1.2.3 against web 1.3.0: the majors tie, then 2 < 3 returns true. Equal
		// versions fall through to false. Fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		if (Integer.parseInt(versionStrInApp[MAJOR_VERSION_NUMBER]) < Integer
				.parseInt(versionStrOnWeb[MAJOR_VERSION_NUMBER])) {
			return true;
		} else if (Integer.parseInt(versionStrInApp[MAJOR_VERSION_NUMBER]) > Integer
				.parseInt(versionStrOnWeb[MAJOR_VERSION_NUMBER])) {
			return false;
		} else if (Integer.parseInt(versionStrInApp[MINOR_VERSION_NUMBER]) < Integer
				.parseInt(versionStrOnWeb[MINOR_VERSION_NUMBER])) {
			return true;
		} else if (Integer.parseInt(versionStrInApp[MINOR_VERSION_NUMBER]) > Integer
				.parseInt(versionStrOnWeb[MINOR_VERSION_NUMBER])) {
			return false;
		} else if (Integer.parseInt(versionStrInApp[REVERSION_NUMBER]) < Integer
				.parseInt(versionStrOnWeb[REVERSION_NUMBER])) {
			return true;
		} else {
			return false;
		}
	} 
	
	
	
	/**
	 * 获取 App 上的版本号
	 * @return 版本名，获取失败时为空字符串
	 */
	
	public static String getVersion() {

		try {
			// Reads the versionName of this app's own package through the MojoyApp singleton.
			PackageManager packageManager = MojoyApp.getInstance()
					.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					MojoyApp.getInstance().getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty result makes checkUpdate throw NumberFormatException when it parses the first
		// part.
		return "";
	}

	
	
}

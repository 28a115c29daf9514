/*
 * Asks PackageManager for this package's own info with no flags and returns its versionName.
 */
package com.brireren.utils;

import android.content.Context;

public class Utils_getAppVersion {

	//获取版本名,取不到时返回"0"
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "0";
		}
	}
}

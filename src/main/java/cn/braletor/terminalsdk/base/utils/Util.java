/*
 * Logs, through Lg, each permission the app declares and whether it is currently granted.
 */
package cn.braletor.terminalsdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 终端 SDK 工具
 */
public final class Util {

	/** 记录应用声明的权限及其授予状态 */
	public static void reportAppPermission(Context context) {
		if (context == null) {
			return;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// An app that declares no permissions has a null array, so nothing is logged.
			if (info.requestedPermissions == null) {
				return;
			}
			for (String permission : info.requestedPermissions) {
				// checkCallingOrSelfPermission counts the permission as granted if either the
				// calling process or this app holds it.
				boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
				Lg.d("Util", "permission " + permission + " granted=" + granted);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private Util() {
	}
}

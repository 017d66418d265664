/*
 * Reports the app's version code by delegating to DeviceTool.
 */
package cn.telsarel.util;

import android.content.Context;

public class AppUtils {

    public static int getVersionCode(Context context) {
        return DeviceTool.getVersionCode(context);
    }
}

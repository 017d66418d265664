/*
 * Reads the app's own package with PackageManager.GET_SIGNATURES and passes the first
 * certificate's bytes to Md5Utils.md5. A null context, an empty or null signature array, or any
 * exception while reading gives null.
 */
package cn.telsarel.extension.sdk.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.telsarel.util.Md5Utils;

public class AppUtils {

    /**
     * MD5 of the app's first signing certificate, or null when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSign(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return Md5Utils.md5(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

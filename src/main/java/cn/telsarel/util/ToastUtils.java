/*
 * Shows short toasts through one shared Toast object.
 */
package cn.telsarel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;
    private static Toast cachedToast = null;
    
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        // The Toast is built once with the first context given; later calls only change its text,
        // so a new message replaces the one on screen rather than queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        try {
            toast.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}

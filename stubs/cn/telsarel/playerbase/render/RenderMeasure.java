/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.render;

import android.view.View;

/** Fits the video size into the measured parent size for an aspect ratio. */
final class RenderMeasure {

    static int[] measure(int widthSpec, int heightSpec, int videoW, int videoH, AspectRatio ratio) {
        int w = View.MeasureSpec.getSize(widthSpec);
        int h = View.MeasureSpec.getSize(heightSpec);
        if (ratio == AspectRatio.AspectRatio_FIT_PARENT && videoW > 0 && videoH > 0 && w > 0 && h > 0) {
            if ((long) videoW * h > (long) w * videoH) {
                h = (int) ((long) w * videoH / videoW);
            } else {
                w = (int) ((long) h * videoW / videoH);
            }
        }
        return new int[]{w, h};
    }
}

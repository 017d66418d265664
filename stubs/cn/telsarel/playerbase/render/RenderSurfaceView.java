/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.telsarel.playerbase.player.BaseInternalPlayer;

/** SurfaceView render (render mode 1). */
public class RenderSurfaceView extends SurfaceView implements RenderView, SurfaceHolder.Callback {

    private BaseInternalPlayer player;
    private int videoW, videoH;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public RenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindPlayer(BaseInternalPlayer player) {
        this.player = player;
        if (player != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.setDisplay(getHolder());
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoW = width;
        videoH = height;
        requestLayout();
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void release() {
        getHolder().removeCallback(this);
        player = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = RenderMeasure.measure(widthMeasureSpec, heightMeasureSpec, videoW, videoH, aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}

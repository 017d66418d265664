/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import cn.telsarel.playerbase.player.BaseInternalPlayer;

/** TextureView render (render mode 0); its frames can be captured with getBitmap(). */
public class RenderTextureView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private BaseInternalPlayer player;
    private Surface surface;
    private int videoW, videoH;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindPlayer(BaseInternalPlayer player) {
        this.player = player;
        if (player != null && surface != null) {
            player.setSurface(surface);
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
        setSurfaceTextureListener(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        player = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = RenderMeasure.measure(widthMeasureSpec, heightMeasureSpec, videoW, videoH, aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        // This stub always returns true, so the SurfaceTexture is released whenever it is
        // destroyed. The library's texture render can return false and keep the texture when it
        // has taken it over, so that the picture survives the view being detached and attached
        // again.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

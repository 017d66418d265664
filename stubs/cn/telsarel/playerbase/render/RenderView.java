/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.render;

import android.view.View;

import cn.telsarel.playerbase.player.BaseInternalPlayer;

/** A view the decoder draws into (RenderSurfaceView or RenderTextureView). */
public interface RenderView {

    View getView();

    void bindPlayer(BaseInternalPlayer player);

    void setVideoSize(int width, int height);

    void setAspectRatio(AspectRatio aspectRatio);

    void release();
}

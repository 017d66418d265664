/*
 * Hosts a mosaic view at cover level 0 and links player events to the shared MosaicController:
 * -99005 starts the mosaic, -99006 stops it and -99019 passes the player's duration. As the
 * controller's host it supplies the render view from PlayerAssist and this mosaic view, and turns
 * notifyMosaicUpdated into onMosaicEnd on the optional callback. loadMosaic must receive a
 * non-empty list for the controller to be initialised; stopMosaic releases it.
 */
package cn.telsarel.krplayer.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.telsarel.krplayer.bean.MosaicBean;
import cn.telsarel.krplayer.play.MosaicController;
import cn.telsarel.krplayer.play.PlayerAssist;
import cn.telsarel.krplayer.view.VideoMosaicView;
import cn.telsarel.lib.krplayer.R;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.playerbase.render.RenderView;

import java.util.List;

public class MosaicCover extends BaseCover implements MosaicController.MosaicHost {

    private VideoMosaicView mosaicView;

    public MosaicCover(Context context) {
        super(context);
    }

    public void setMosaicCallback(MosaicCoverCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCoverLevel() {
        return 0;
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.krplayer_cover_mosaic, null);
        // Null until the cover view is inflated, in which case getMosaicView returns null.
        mosaicView = view.findViewById(R.id.video_mosaic);

        return view;
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99006:
                MosaicController.getInstance().stopMosaic();
                break;
            case -99005:
                MosaicController.getInstance().startMosaic();
                break;
            case -99019:
                // Sends PlayerAssist's duration, not a value from the event bundle.
                MosaicController.getInstance().onPlaybackProgress(PlayerAssist.getInstance().getDuration());
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    public void loadMosaic(List<MosaicBean> list) {
        // A null or empty list leaves the controller untouched.
        if (list != null && list.size() > 0) {
            MosaicController.getInstance().init(getContext(), list, this);
        }
    }

    public void stopMosaic() {
        MosaicController.getInstance().release();
    }

    @Override
    public RenderView getTextureView() {
        return PlayerAssist.getInstance().getRenderView();
    }

    @Override
    public VideoMosaicView getMosaicView(VideoMosaicView.OnMeasureListener listener) {
        if (mosaicView != null) {
            // The listener is attached again on every call.
            mosaicView.setCallback(listener);
        }
        return mosaicView;
    }

    @Override
    public void notifyMosaicUpdated() {
        // Nothing happens when no callback has been set.
        if (callback != null) {
            callback.onMosaicEnd();
        }
    }

    public interface MosaicCoverCallback {
        void onMosaicEnd();
    }

    private MosaicCoverCallback callback;

}

/*
 * Handles the front ad list response. It stores the list and total duration on the presenter,
 * replaces any old video view and starts the first ad, and FrontAdPreparedListener continues once
 * the player is ready. An empty list or a failed request ends the sequence through finishAd.
 */
package cn.braletor.sdk.advert;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.braletor.sdk.advert.Listener.AdListListener;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.view.AdVideoView;

import java.util.List;

class FrontAdRequestListener implements AdListListener {
    final AdPresenter presenter;
    final Context context;

    FrontAdRequestListener(AdPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onAdLoaded(List<AdInfoBean> adInfoBeans) {
        // The sequence already finished (its callback was cleared), e.g. cancelled while loading.
        if (presenter.adCallback == null) {
            return;
        }
        presenter.adList = adInfoBeans;
        if (adInfoBeans != null && adInfoBeans.size() > 0) {
            presenter.adCallback.onAdPrepared();
            presenter.currentIndex = 0;
            // Durations are summed for the countdown: ads of 5 and 10 give 15.
            presenter.totalDuration = 0;
            for (AdInfoBean adInfoBean : presenter.adList) {
                presenter.totalDuration += adInfoBean.getTimeLen();
            }
            presenter.adTracker.reportStart(presenter.adList.get(presenter.currentIndex),"3");
            if (presenter.videoView != null) {
                if (presenter.videoView.getParent() == presenter.adContainer) {
                    presenter.adContainer.removeView(presenter.videoView);
                }
                // The old prepare listener is removed before release so that the old player cannot
                // start playback for this sequence.
                presenter.videoView.getMediaPlayer().setOnPreparedListener(null);
                presenter.videoView.releasePlayer();
                presenter.videoView = null;
            }
            presenter.videoView = new AdVideoView(presenter.adContainer.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            presenter.adContainer.addView(presenter.videoView, lp);
            presenter.videoView.startPlayback();
            // Attached before the data source is set, so the prepare that follows reaches it.
            presenter.videoView.getMediaPlayer().setOnPreparedListener(new FrontAdPreparedListener(this));
            presenter.videoView.setDataSource(presenter.adList.get(presenter.currentIndex).getSourceUrl());
        } else {
            AdLog.debug("广告位下无广告素材");
            presenter.finishAd();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        AdLog.debug("requestFrontAd onADFialed--> errorCode:" + errorCode);
        presenter.finishAd();
    }
}

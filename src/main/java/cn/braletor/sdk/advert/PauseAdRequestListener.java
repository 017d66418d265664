/*
 * Shows the first ad of a pause response as a centered image in the presenter's pause container,
 * creating the ImageView on first use and reusing it later. The response also replaces the
 * presenter's shared adList. Unusable responses and failures show nothing and leave adIdle false
 * until hidePauseAd or finishAd runs.
 */
package cn.braletor.sdk.advert;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import cn.braletor.sdk.advert.Listener.AdListListener;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.common.DensityUtils;
import cn.braletor.sdk.advert.bean.AdInfoBean;

import java.util.List;

class PauseAdRequestListener implements AdListListener {
    final AdPresenter presenter;
    final Context context;

    PauseAdRequestListener(AdPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onAdLoaded(List<AdInfoBean> adList) {
        presenter.adList = adList;
        // Needs at least one ad with a non-null source URL; only the first is used.
        if (presenter.adList == null || presenter.adList.size() <= 0 || presenter.adList.get(0) == null ||
                presenter.adList.get(0).getSourceUrl() == null) {
            return;
        }
        if (presenter.pauseContainer != null) {
            // A hidePauseAd during the request has set adIdle back to true, so the late result is
            // dropped.
            if (presenter.adIdle) {
                return;
            }
            presenter.pauseContainer.setVisibility(View.VISIBLE);
            presenter.pauseAd = presenter.adList.get(0);

            ImageView imageView;
            View view = presenter.pauseContainer.findViewById(presenter.pauseImageId);
            if (view != null) {
                imageView = (ImageView) view;
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView = new ImageView(context);
                imageView.setId(presenter.pauseImageId);

                // Given the presenter's fixed id so later lookups find it; it is 1000 dp square
                // and centered, with the image scaled to fit inside.
                RelativeLayout.LayoutParams pauseLp = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(1000), DensityUtils.dpToPx(1000));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                pauseLp.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示

                presenter.pauseContainer.addView(imageView, pauseLp);

            }
            presenter.adTracker.reportStart(presenter.pauseAd,"4");
            Glide.with(context).load(presenter.pauseAd.getSourceUrl()).into(imageView);
            AdLog.debug("getSourceUrl:" + presenter.pauseAd.getSourceUrl());
        }
    }

    @Override
    public void onAdFailed(int errorCode) {

    }
}

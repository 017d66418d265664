/*
 * Forwards a click on the ad image to the presenter only while showLinkButton has made the image
 * focusable and the hint visible.
 */
package cn.braletor.sdk.advert.view;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final AdView adView;

    ImageClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (adView.imageView.isFocusable() && adView.hintText.getVisibility() == View.VISIBLE) {
            adView.presenter.clickAd();
        }

    }
}

/*
 * Full-screen splash host that implements SplashView for the SplashPresenterImpl it creates on
 * init. Through these methods the presenter picks video or image, sets the countdown text and
 * decides when to finish or open a link. The chosen media fills the view, and initOverlay stacks a
 * rounded pill at the top right holding the countdown text and a hidden hint. finishSplash and
 * openLink both reset the provider, tear down the children, detach this view from a RelativeLayout
 * parent and then notify the CIBNAdCallBack. ImageClickListener and VideoPreparedListener read the
 * package-visible presenter, callback, imageView and hintText fields.
 */
package cn.braletor.sdk.advert.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.sdk.advert.Listener.CIBNAdCallBack;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.common.DensityUtils;
import cn.braletor.sdk.advert.splash.SplashPresenter;
import cn.braletor.sdk.advert.splash.SplashPresenterImpl;
import cn.braletor.sdk.advert.splash.SplashView;
import cn.braletor.sdk.advert.resource.SplashResourceProvider;
import cn.braletor.sdk.advert.utils.ImageUtils;

public class AdView extends RelativeLayout implements SplashView {
    SplashPresenter presenter;
    TextView hintText;
    ImageView imageView;
    private AdVideoView videoView;
    private TextView countdownText;
    CIBNAdCallBack callback;

    public AdView(Context context) {
        super(context);
        this.init();
    }

    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }


    private void init() {
        // -16777216 is opaque black, shown behind the media.
        this.setBackgroundColor(-16777216);
        this.presenter = new SplashPresenterImpl(this);
    }


    public void setCallBack(CIBNAdCallBack callback) {
        this.callback = callback;
    }


    /**
     * Call after setCallBack; the presenter then calls back into the SplashView methods below.
     */
    public void startAd() {
        this.presenter.showAd();
    }

    @Override
    public void resetView() {
        // The prepared listener is cleared before releasePlayer, because releasePlayer nulls the
        // player and getMediaPlayer would then return null.
        if (this.videoView != null) {
            this.removeView(this.videoView);
            this.videoView.getMediaPlayer().setOnPreparedListener(null);
            this.videoView.releasePlayer();
            this.videoView = null;
        }

        if (this.imageView != null) {
            this.removeView(this.imageView);
            ImageUtils.recycleImageView(this.imageView);
            this.imageView = null;
        }

        // Also removes the overlay pill. Nulling the text fields makes showCountdown and the link
        // methods no-ops until a new overlay is built.
        this.removeAllViews();
        this.countdownText = null;
        this.hintText = null;
    }

    @Override
    public void showVideoView() {
        // startPlayback must run before getMediaPlayer because it creates the player. onAdStart
        // then waits for VideoPreparedListener, whereas showImageView reports it at once.
        this.videoView = new AdVideoView(this.getContext());
        android.widget.RelativeLayout.LayoutParams videoParam = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        this.addView(this.videoView, videoParam);
        this.videoView.startPlayback();
        this.videoView.getMediaPlayer().setOnPreparedListener(new VideoPreparedListener(this));
        this.initOverlay();
    }

    @Override
    public void showImageView() {
        this.imageView = new ImageView(this.getContext());
        android.widget.RelativeLayout.LayoutParams imageParam = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setOnClickListener(new ImageClickListener(this));
        this.addView(this.imageView, imageParam);
        this.initOverlay();
        if (this.callback != null) {
            this.callback.onAdStart();
        }

    }


    private void initOverlay() {
        RelativeLayout infoView = new RelativeLayout(this.getContext());
        // Width -2 is WRAP_CONTENT with a fixed 56-unit height; rule 11 aligns the pill to the
        // parent's right edge, and rule 15 centres each text vertically.
        android.widget.RelativeLayout.LayoutParams infoParam = new android.widget.RelativeLayout.LayoutParams(-2, DensityUtils.toPx(56));
        infoParam.addRule(11);
        infoParam.setMargins(0, DensityUtils.toPx(75), DensityUtils.toPx(75), 0);
        infoView.setPadding(DensityUtils.toPx(18), 0, DensityUtils.toPx(18), 0);
        this.addView(infoView, infoParam);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#B3000000"));
        drawable.setCornerRadius(DensityUtils.toPx(28));
        infoView.setBackground(drawable);
        this.countdownText = new TextView(this.getContext());
        android.widget.RelativeLayout.LayoutParams textParams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        textParams2.addRule(15);
        this.countdownText.setTextColor(Color.parseColor("#f9942c"));
        this.countdownText.setTextSize(0, (float)DensityUtils.toPx(36));
        this.countdownText.setText("");
        // The generated id lets rule 1 place the hint to the right of the countdown.
        this.countdownText.setId(generateViewId());
        infoView.addView(this.countdownText, textParams2);
        this.hintText = new TextView(this.getContext());
        android.widget.RelativeLayout.LayoutParams thirdParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        thirdParams.addRule(1, this.countdownText.getId());
        thirdParams.addRule(15);
        thirdParams.setMargins(DensityUtils.toPx(10), 0, DensityUtils.toPx(6), 0);
        this.hintText.setTextColor(-1);
        this.hintText.setTextSize(0, (float)DensityUtils.toPx(28));
        this.hintText.setText("按确定键查看详情");
        this.hintText.setVisibility(GONE);
        infoView.addView(this.hintText, thirdParams);
    }

    @Override
    public void showCountdown(String text) {
        // Empty text is ignored, so the last shown value stays.
        if (!TextUtils.isEmpty(text) && this.countdownText != null) {
            this.countdownText.setText(text);
        }

    }

    @Override
    public void showImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && this.imageView != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            AdLog.error("TAG", " updateImageBitmap failed , bitmap is null or isRecycled . ");
        }

    }

    @Override
    public void finishSplash() {
        SplashResourceProvider.reset();
        this.resetView();
        ViewParent parent = this.getParent();
        // Only a RelativeLayout parent is handled; with any other parent the view stays attached,
        // though emptied.
        if (parent instanceof RelativeLayout) {
            ((RelativeLayout)parent).removeView(this);
        }

        if (this.callback != null) {
            this.callback.onAdFinish();
        }

    }

    @Override
    public void playVideo(String url) {
        // Does nothing before showVideoView or after resetView, when videoView is null.
        if (!TextUtils.isEmpty(url) && this.videoView != null) {
            this.videoView.switchSource(url);
        }

    }

    @Override
    public void showLinkButton() {
        // These two states, visible hint and focusable image, are what ImageClickListener checks
        // before passing a click to the presenter.
        if (this.hintText != null) {
            this.hintText.setVisibility(VISIBLE);
        }

        if (this.imageView != null) {
            this.imageView.setFocusable(true);
            this.imageView.requestFocus();
        }

    }

    @Override
    public void hideLinkButton() {
        if (this.hintText != null) {
            this.hintText.setVisibility(GONE);
        }

        if (this.imageView != null) {
            this.imageView.setFocusable(false);
        }

    }

    /**
     * Same teardown as finishSplash, but reports onClick with the URL instead of onAdFinish.
     */
    @Override
    public void openLink(String url) {
        SplashResourceProvider.reset();
        this.resetView();
        ViewParent parent = this.getParent();
        if (parent instanceof RelativeLayout) {
            ((RelativeLayout)parent).removeView(this);
        }

        if (this.callback != null) {
            this.callback.onClick(url);
        }

    }
}

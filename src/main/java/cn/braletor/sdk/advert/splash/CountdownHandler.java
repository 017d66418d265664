/*
 * Applies countdown messages to the view on the looper thread the presenter's Handler was created
 * on. CountdownRunnable sends message 10000 each tick. It refreshes the countdown text and, when
 * arg1 is 1 because playback moved to the next ad, shows that ad as video or image. Message 10001,
 * sent when the countdown reaches zero, finishes the splash and recycles bitmaps. Any exception is
 * swallowed, and returning false lets the Handler's own handleMessage run too.
 */
package cn.braletor.sdk.advert.splash;

import android.os.Handler;
import android.os.Message;

import cn.braletor.sdk.advert.common.AdLog;

class CountdownHandler implements Handler.Callback {
    final SplashPresenterImpl presenter;

    CountdownHandler(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message m) {
        try {
            switch (m.what) {
                case 10000:
                    presenter.updateCountText();
                    // arg1 is set to 1 only on an ad switch, and resourceShown becomes true once
                    // the first ad is on screen.
                    if (presenter.resourceShown && m.arg1 == 1) {
                        if (presenter.provider.isVideoResource()) {
                            presenter.playVideo();
                        } else {
                            presenter.loadImageBitmap();
                        }
                    }
                    AdLog.trace("-------countText:" + presenter.countdown + " , " + System.currentTimeMillis());
                    break;
                case 10001:
                    presenter.handler.removeCallbacks(presenter.countdownRunnable);
                    presenter.view.finishSplash();
                    presenter.recycleBitmaps();
                    break;
            }
        } catch (Throwable e1) {
        }
        return false;
    }
}

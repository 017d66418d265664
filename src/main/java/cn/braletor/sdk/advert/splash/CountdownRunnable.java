/*
 * Drives the splash countdown on its own thread, one tick per second, reading and writing the
 * presenter's package fields directly. Each tick decrements countdown. It moves to the next ad
 * once elapsed time reaches the current ad's end offset, fires at most one quarter-point report,
 * and posts message 10000 so the handler updates the view. At zero it reports the current ad's end
 * and the overall finish, posts 10001 and returns. A countdown set below zero from another thread,
 * as clickAd does, stops the loop at its next check.
 */
package cn.braletor.sdk.advert.splash;

import android.os.Message;

class CountdownRunnable implements Runnable {
    final SplashPresenterImpl presenter;

    CountdownRunnable(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {

        while (presenter.countdown >= 0) {

            Message m;
            try {
                if (presenter.countdown <= 0) {
                    presenter.provider.reportEnd(presenter.index);
                    presenter.provider.reportFinish();
                    presenter.handler.sendEmptyMessage(10001);
                    presenter.countdown--;
                    return;
                }
                presenter.countdown--;
                m = Message.obtain();
                m.what = 10000;

                // elapsedOffset is the running end time of the current ad. Example: durations 5
                // and 3 give a total of 8 and a starting offset of 5. When countdown drops to 3,
                // elapsed is 5, so index becomes 1, the offset becomes 8, and arg1 tells the
                // handler to show the new ad. The last ad never switches.
                if ((presenter.index < (presenter.provider.getResourceCount() - 1)) && ((presenter.totalDuration - presenter.countdown) >= presenter.elapsedOffset)) {
                    // 上一个结束了，就切换到下一个
                    presenter.provider.reportEnd(presenter.index);
                    presenter.index++;
                    presenter.elapsedOffset += presenter.provider.getDuration(presenter.index);
                    m.arg1 = 1;
                    presenter.provider.reportStart(presenter.index);
                    // The flags are per ad, so they reset on every switch.
                    presenter.quarterReported = false;
                    presenter.halfReported = false;
                    presenter.threeQuarterReported = false;
                }

                // The left side is seconds elapsed within the current ad: total elapsed, minus its
                // end offset, plus its duration. The highest unreported threshold is tested first,
                // and only one report fires per tick. Example: for a 5-second ad, ticks 2, 3 and 4
                // report the quarter, half and three-quarter points.
                if (!presenter.threeQuarterReported && (((presenter.totalDuration - presenter.countdown) - presenter.elapsedOffset) + presenter.provider.getDuration(presenter.index)) >= (presenter.provider.getDuration(presenter.index) * 3) / 4.0) {
                    presenter.provider.reportThreeQuarter(presenter.index);
                    presenter.threeQuarterReported = true;
                } else if (!presenter.halfReported && (((presenter.totalDuration - presenter.countdown) - presenter.elapsedOffset) + presenter.provider.getDuration(presenter.index)) >= presenter.provider.getDuration(presenter.index) / 2.0) {
                    presenter.provider.reportHalf(presenter.index);
                    presenter.halfReported = true;
                } else if (!presenter.quarterReported && (((presenter.totalDuration - presenter.countdown) - presenter.elapsedOffset) + presenter.provider.getDuration(presenter.index)) >= presenter.provider.getDuration(presenter.index) / 4.0) {
                    presenter.provider.reportQuarter(presenter.index);
                    presenter.quarterReported = true;
                }
                presenter.handler.sendMessage(m);
                try {
                    // The sleep comes after posting, so each value stays on screen for about a
                    // second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e1) {
            }
        }
    }
}

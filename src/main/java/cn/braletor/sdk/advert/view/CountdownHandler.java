/*
 * Tick loop for AdCountdownView. Each message measures time left against the owner's endTime,
 * updates the label, moves to the next segment when its end has passed, fires at most one progress
 * hook and posts the next tick. It locks the owner, the same monitor pause and start use, so a
 * pause cannot interleave with a tick. A paused or finished owner ends the loop because no further
 * message is posted.
 */
package cn.braletor.sdk.advert.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import cn.braletor.sdk.advert.bean.AdInfoBean;

class CountdownHandler extends Handler {
    final AdCountdownView owner;

    CountdownHandler(AdCountdownView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized(this.owner) {
            if (this.owner.paused) {
                return;
            }

            long millisLeft = this.owner.endTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0L) {
                this.owner.onCountdownFinished();
            } else if (millisLeft < this.owner.tickInterval) {
                this.owner.updateCountdownText(millisLeft);
                this.sendMessageDelayed(this.obtainMessage(1), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                this.owner.updateCountdownText(millisLeft);
                long delay;
                // Advances at most one segment per tick and never past the last ad, then clears
                // the three progress flags for the new segment.
                if (this.owner.segmentEndTimes != null && this.owner.adList != null && this.owner.segmentEndTimes.length - 1 > this.owner.segmentIndex && this.owner.segmentIndex < this.owner.adList.size() - 1 && this.owner.segmentEndTimes[this.owner.segmentIndex] <= lastTickStart) {
                    ++this.owner.segmentIndex;
                    this.owner.onSegmentChanged(this.owner.segmentIndex);
                    this.owner.threeQuartersReported = false;
                    this.owner.halfReported = false;
                    this.owner.quarterReported = false;
                }

                if (this.owner.segmentEndTimes != null && this.owner.adList != null && this.owner.segmentEndTimes.length > this.owner.segmentIndex) {
                    // Thresholds count back from the segment end, and only one hook fires per
                    // tick. For a 20 s segment ending at T, onThreeQuartersReached fires once now
                    // reaches T−15000, onHalfReached at T−10000 and onQuarterReached at T−5000.
                    if (!this.owner.quarterReported && (double)this.owner.segmentEndTimes[this.owner.segmentIndex] - (double)(((AdInfoBean)this.owner.adList.get(this.owner.segmentIndex)).getTimeLen() * 1000) / 4.0D <= (double)lastTickStart) {
                        this.owner.quarterReported = true;
                        this.owner.onQuarterReached(this.owner.segmentIndex);
                    } else if (!this.owner.halfReported && (double)this.owner.segmentEndTimes[this.owner.segmentIndex] - (double)(((AdInfoBean)this.owner.adList.get(this.owner.segmentIndex)).getTimeLen() * 1000) / 2.0D <= (double)lastTickStart) {
                        this.owner.halfReported = true;
                        this.owner.onHalfReached(this.owner.segmentIndex);
                    } else if (!this.owner.threeQuartersReported && (double)this.owner.segmentEndTimes[this.owner.segmentIndex] - (double)(((AdInfoBean)this.owner.adList.get(this.owner.segmentIndex)).getTimeLen() * 1000 * 3) / 4.0D <= (double)lastTickStart) {
                        this.owner.threeQuartersReported = true;
                        this.owner.onThreeQuartersReached(this.owner.segmentIndex);
                    }
                }

                // Keeps ticks on the interval grid counted from lastTickStart. If handling took
                // 1300 ms with a 1000 ms interval, the delay of −300 becomes 700.
                for(delay = lastTickStart + this.owner.tickInterval - SystemClock.elapsedRealtime(); delay < 0L; delay += this.owner.tickInterval) {
                }

                this.sendMessageDelayed(this.obtainMessage(1), delay);
            }

        }
    }
}

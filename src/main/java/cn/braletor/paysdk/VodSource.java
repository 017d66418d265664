package cn.braletor.paysdk;

/**
 * On-demand content: the trial ends at the given second; a clip range ends it at the clip's end.
 */
class VodSource extends PlaySource {

    private int clipEndSeconds = -1;

    /** Plays the clip from startMillis to endSeconds (the clip's end is the trial end). */
    void setClipRange(int startMillis, int endSeconds) {
        this.clipEndSeconds = endSeconds;
        if (videoView != null) {
            videoView.setPlayDataSource(playUrl, startMillis);
        }
    }

    @Override
    protected void applyTrialTime(int seconds) {
        if (clipEndSeconds >= 0) {
            videoView.setIsLimit(true);
            videoView.setEndTime(clipEndSeconds);
        } else {
            videoView.setEndTime(seconds);
        }
    }
}

package cn.braletor.paysdk;

/**
 * Live content: the preview lasts the given seconds.
 */
class LiveSource extends PlaySource {

    @Override
    protected void applyTrialTime(int seconds) {
        videoView.setLookTime(seconds);
    }
}

package cn.braletor.paysdk;

/**
 * Carousel (channel) content: the preview lasts the given seconds.
 */
class CarouselSource extends PlaySource {

    @Override
    protected void applyTrialTime(int seconds) {
        videoView.setLookTime(seconds);
    }
}

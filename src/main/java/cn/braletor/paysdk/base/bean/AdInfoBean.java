package cn.braletor.paysdk.base.bean;

/**
 * One inserted ad clip; duration in seconds.
 */
public class AdInfoBean {

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

package cn.telsarel.krplayer.bean;

import java.io.Serializable;

/**
 * One mosaic area: shown from startTime to endTime (seconds) over the rectangle
 * (startX, startY)-(endX, endY) of a width x height reference frame.
 */
public class MosaicBean implements Serializable {

    private int startTime;
    private int endTime;
    private int width;
    private int height;
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }
}

/*
 * Describes one ad space: its id and name, type, parent position, width and height, play type,
 * sequence number, time type and appearance point. The class has no constructor of its own, so
 * every field starts at its Java default (0 for ints, null for strings) until a setter runs, and
 * toString prints all ten fields.
 */
package cn.braletor.sdk.advert.bean;

/**
 * @描述: 广告位Bean
 */

public class AdspaceBean {

    private String adSpaceId;           // 	     广告位id
    private String name;                //            广告位名称
    private int adSpaceType;		    //		广告位类型
    /**
     * Set and read through setpPosition and getpPosition, with the lowercase p kept in the
     * accessor names.
     */
    private int pPosition;		        //      父级位置
    private int adSpaceW;               //          广告位宽度
    private int adSpaceH;               //          广告位高度
    private int playType;               //          播放类型
    /**
     * An int here, while AdInfoBean keeps its own seq as a long.
     */
    private int seq;                    //              序号
    private int timeType;               //          时间类型
    /**
     * Held as a String, unlike the other numeric settings of this class, so any parsing is left to
     * whoever reads it.
     */
    private String occurrencePoint;     //      出现时间点

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdSpaceW() {
        return adSpaceW;
    }

    public void setAdSpaceW(int adSpaceW) {
        this.adSpaceW = adSpaceW;
    }

    public int getAdSpaceH() {
        return adSpaceH;
    }

    public void setAdSpaceH(int adSpaceH) {
        this.adSpaceH = adSpaceH;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getOccurrencePoint() {
        return occurrencePoint;
    }

    public void setOccurrencePoint(String occurrencePoint) {
        this.occurrencePoint = occurrencePoint;
    }

    public int getAdSpaceType() {
        return adSpaceType;
    }

    public void setAdSpaceType(int adSpaceType) {
        this.adSpaceType = adSpaceType;
    }

    /**
     * Accessor names follow the field spelling exactly, so code that finds properties by name has
     * to use getpPosition and setpPosition.
     */
    public int getpPosition() {
        return pPosition;
    }

    public void setpPosition(int pPosition) {
        this.pPosition = pPosition;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    @Override
    public String toString() {
        // Prints adSpaceId without quotes but name and occurrencePoint inside quotes, so a null id
        // shows as null and a null name shows as 'null'.
        return "AdspaceBean{" +
                "adSpaceId=" + adSpaceId +
                ", name='" + name + '\'' +
                ", adSpaceType=" + adSpaceType +
                ", pPosition=" + pPosition +
                ", adSpaceW=" + adSpaceW +
                ", adSpaceH=" + adSpaceH +
                ", playType=" + playType +
                ", seq=" + seq +
                ", timeType=" + timeType +
                ", occurrencePoint='" + occurrencePoint + '\'' +
                '}';
    }
}

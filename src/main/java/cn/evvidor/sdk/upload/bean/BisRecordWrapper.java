/*
 * Serializable record that pairs a business payload with its storage row id, a millisecond stamp
 * and the business type string that selects the storage partition. RecordStore builds one from
 * each loaded row and one around each new payload before inserting it. At save time a stamp of
 * zero or less is replaced with the current time.
 */
package cn.evvidor.sdk.upload.bean;

import java.io.Serializable;

/**
 * 将要被上报数据的包装类 。
 * @param <T> 业务方定义的数据，必须继承@BaseBizBean
 */
public final class BisRecordWrapper<T extends BaseBizBean> implements Serializable {

    /**
     * Row id from storage, set by RecordStore.load and passed to RecordStore.delete once the
     * record has been handled.
     */
    private int id;
    private long stamp;
    private String bisType;
    private T bisData;

    public BisRecordWrapper() {
    }

    /**
     * get bisData ，the data to be uploaded .
     * @return bisData
     */
    public T getBisData() {
        return bisData;
    }

    /**
     * get bisType ，represents the biz data's type .
     * @return bisType
     */
    public String getBisType() {
        return bisType;
    }

    public int getId() {
        return id;
    }

    public long getStamp() {
        return stamp;
    }

    public void setBisData(T bisData) {
        this.bisData = bisData;
    }

    public void setBisType(String bisType) {
        this.bisType = bisType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    @Override
    public String toString() {
        return "BisRecordWrapper{" +
                "id=" + id +
                ", stamp=" + stamp +
                ", bisType='" + bisType + '\'' +
                ", bisData=" + bisData +
                '}';
    }

    public BisRecordWrapper(long stamp, String bisType, T bisData) {
        this.stamp = stamp;
        this.bisType = bisType;
        this.bisData = bisData;
    }

    /**
     * Leaves bisData null; RecordStore.load fills it in only when deserialization returns a
     * non-null object.
     */
    public BisRecordWrapper(long stamp, String bisType) {
        this.stamp = stamp;
        this.bisType = bisType;
    }
}

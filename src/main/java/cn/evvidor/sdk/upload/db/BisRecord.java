/*
 * Plain row object for the bisrecord table: id, ordering timestamp, type string and raw payload.
 */
package cn.evvidor.sdk.upload.db;

public class BisRecord {

    public int id;

    public long stamp;

    public String bisType;

    public byte[] bisData;

    /**
     * Leaves id at 0, which the insert statement turns into NULL so SQLite assigns a fresh id.
     */
    public BisRecord(long stamp, String bisType, byte[] bisData) {
        this.stamp = stamp;
        this.bisType = bisType;
        this.bisData = bisData;
    }

    public BisRecord(int id, long stamp, String bisType, byte[] bisData) {
        this.id = id;
        this.stamp = stamp;
        this.bisType = bisType;
        this.bisData = bisData;
    }

    // Delete only uses id.
    public BisRecord(int id, String bisType) {
        this.id = id;
        this.bisType = bisType;
    }
}

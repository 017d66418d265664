package cn.evvidor.sdk.upload.db;

/**
 * BISInfo 的 db
 */

public interface BisRecordDao {

    void insert(BisRecord session);


    /**
     * Removes the row whose id equals session.id; other fields are ignored.
     */
    void delete(BisRecord session);

    /**
     * @param bisType 业务类型
     * @return 该类型中 stamp 最小的记录，没有时为 null
     */
    BisRecord findEarliestByType(String bisType);
}

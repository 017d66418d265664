/*
 * Reads and writes upload records for one business type through the BisRecordDao, which is looked
 * up on each call using the context held by SdkConfig. save serializes the payload with
 * ObjectSerializer and inserts a row, load turns the row the DAO returns into a BisRecordWrapper,
 * and delete removes a row by id. All three touch storage synchronously, so callers run them off
 * the main thread: SaveTask runs on the cached pool and UploadLoop on a worker's executor.
 */
package cn.evvidor.sdk.upload.worker;

import android.text.TextUtils;
import android.util.Log;

import cn.evvidor.sdk.upload.config.SdkConfig;
import cn.evvidor.sdk.upload.bean.BaseBizBean;
import cn.evvidor.sdk.upload.bean.BisRecordWrapper;
import cn.evvidor.sdk.upload.db.BisRecord;
import cn.evvidor.sdk.upload.db.BisRecordDao;
import cn.evvidor.sdk.upload.db.CibnSdkDatabase;
import cn.evvidor.sdk.upload.util.ObjectSerializer;

/**
 * 内部使用类。
 * 数据存取组件。负责将业务数据{@link BaseBizBean}持久化，以及依次读取耗时操作。
 *
 */
final class RecordStore {

    /**
     * 业务类型，区分不同的存储分区。
     */
    private final String bizType;

    /**
     * 私有构造函数
     *
     * @param bizType 业务类型，区分不同的存储分区。
     */
    private RecordStore(String bizType) {
        this.bizType = bizType;
    }

    /**
     * 获取一个指定业务类型的 {@link RecordStore}
     *
     * @param bizType 业务类型，区分不同的存储分区。
     * @return {@link RecordStore}
     */
    public static final RecordStore forType(String bizType) {
        // A new store is made on each call; stores hold only their type, so two stores for the
        // same type see the same rows.
        return new RecordStore(bizType);
    }

    /**
     * 按照成员变量 bizType , 读取一条数据，使用指定的Class类型反序列化。
     * 耗时操作。
     *
     * @param clazz   {@link Class} {@link BaseBizBean} 的实际子类
     * @param <T>     {@link BaseBizBean} 的实际子类
     * @return        业务层需要上报的数据
     */
    public final <T extends BaseBizBean> BisRecordWrapper load(Class<T> clazz) {

        // A null or empty type returns null without touching the database.
        if (TextUtils.isEmpty(bizType)) {
            return null;
        }

        BisRecord data = database().findEarliestByType(bizType);
        // Null here means no row exists for this type, which ends the UploadLoop.
        if (data == null) {
            return null;
        }

        try {
            // If deserialization returns null, the wrapper is still returned without a payload,
            // and processRecord then deletes that row by id.
            BisRecordWrapper<T> result = new BisRecordWrapper<>(data.stamp, bizType);
            result.setId(data.id);

            //反序列化
            T bisData = (T) ObjectSerializer.<T>deserialize(data.bisData, clazz);
            if (bisData != null) {
                result.setBisData(bisData);
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 存储一条业务数据到持久化中，属于耗时操作。
     *
     * @param stamp   时间戳
     * @param bisData 需要存储的数据。
     * @param <T>     {@link BaseBizBean} 的实际子类
     * @return 存储结果
     */
    public final <T extends BaseBizBean> boolean save(long stamp, T bisData) {
        // The raw wrapper takes this store's type, so the payload always goes to this store's
        // partition.
        return saveWrapper(new BisRecordWrapper(stamp, bizType, bisData));
    }

    /**
     * 将一条业务数据到持久化中，属于耗时操作。
     *
     * @param wrapper 业务数据
     * @return 存储结果
     */
    public final boolean saveWrapper(BisRecordWrapper wrapper) {

        // A row with an empty type could not be read back, because load refuses empty types, so
        // saving is refused.
        if (TextUtils.isEmpty(wrapper.getBisType())) {
            Log.e("RecordHelper", " saveRecord failed , bisType can't be null !!!");
            return false;
        }

        //如果传递数据为空 ， 取消保存
        if (wrapper == null || wrapper.getBisData() == null) {
            Log.e("RecordHelper", " saveRecord failed , bisData is null !");
            return false;
        }

        try {
            byte[] serialized = ObjectSerializer.serialize(wrapper.getBisData());

            //如果序列化后为字节数组为空 ， 取消保存
            if (serialized == null) {
                Log.e("RecordHelper", " saveRecord failed , serialize failed , byte[] is null !");
                return false;
            }

            //防止没有指定时间
            if (wrapper.getStamp() <= 0) {
                // A stamp of zero or less is replaced with the current time, so every inserted row
                // carries a positive time.
                wrapper.setStamp(System.currentTimeMillis());
            }

            BisRecord data = new BisRecord(wrapper.getStamp(), wrapper.getBisType(), serialized);

            database().insert(data);

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 指定删除一条业务数据，属于耗时操作。
     *
     * @param id 业务数据 id
     * @return 删除结果
     */
    public final boolean delete(int id) {
        // A row built from just the id and type is passed to the DAO; true is returned without
        // checking whether any row was removed.
        BisRecord data = new BisRecord(id, this.bizType);
        database().delete(data);
        return true;
    }

    private static final BisRecordDao database() {
        return CibnSdkDatabase.getInstance(SdkConfig.context()).getBisRecordDao();
    }

}

/*
 * Concrete Room database for the single bisrecord table: it wires the open helper to OpenCallback
 * at schema version 1, tracks invalidation for bisrecord, lazily creates one shared DAO and can
 * empty the table.
 */
package cn.evvidor.sdk.upload.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public class CibnSdkDatabase_Impl extends CibnSdkDatabase {
    private volatile BisRecordDao _bisRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash is the one createAllTables writes into room_master_table; the helper
        // compares them on open to detect a schema mismatch.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OpenCallback(this, 1), "3e3952c7061eacf57cb9c740acea4e7b", "75af386c91921fd138fc7aa05a0cb299");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "bisrecord");
    }

    @Override
    public BisRecordDao getBisRecordDao() {
        // Fast path without locking once the DAO exists; the volatile field makes the DAO visible
        // to other threads.
        if (this._bisRecordDao != null) {
            return this._bisRecordDao;
        }
        synchronized (this) {
            if (this._bisRecordDao == null) {
                this._bisRecordDao = new BisRecordDaoImpl(this);
            }
            return this._bisRecordDao;
        }
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // Deletes all rows but keeps the table and its schema.
            _db.execSQL("DELETE FROM `bisrecord`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** What the generated code did from inside this class: OpenCallback, in its own file, can't reach these protected members. */
    void attach(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Must run before any callback sees the database, which is why OpenCallback.onOpen calls
        // this first.
        internalInitInvalidationTracker(_db);
    }

    List<Callback> callbacks() {
        return mCallbacks;
    }
}

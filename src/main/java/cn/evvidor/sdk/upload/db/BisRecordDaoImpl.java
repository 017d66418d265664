/*
 * Runs the record operations against Room: insert and delete each pass through a statement adapter
 * inside their own transaction, while the lookup binds one parameter and maps the first row back
 * into a BisRecord.
 */
package cn.evvidor.sdk.upload.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class BisRecordDaoImpl implements BisRecordDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<BisRecord> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<BisRecord> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<BisRecord> updateAdapter;

    public BisRecordDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new BisRecordInsertionAdapter(this, database);
        this.deletionAdapter = new BisRecordDeletionAdapter(this, database);
        this.updateAdapter = new BisRecordUpdateAdapter(this, database);
    }

    @Override
    public void insert(BisRecord bisRecord) {
        // endTransaction in the finally block commits only if setTransactionSuccessful ran, so an
        // exception from the adapter rolls the insert back.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(bisRecord);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(BisRecord bisRecord) {
        this.db.beginTransaction();
        try {
            // Deletes by id alone; an id with no matching row removes nothing and raises no error.
            this.deletionAdapter.handle(bisRecord);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public BisRecord findEarliestByType(String bisType) {
        BisRecord _result;
        // Ascending stamp with limit 1 yields the oldest row of the type, e.g. stamps 7 and 3 for
        // the same type return the one with 3.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bisrecord WHERE bistype = ? order by stamp limit 1", 1);
        if (bisType == null) {
            // In SQL, bistype = NULL matches no row, so a null type always yields a null result.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bisType);
        }
        Cursor _cursor = this.db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfStamp = _cursor.getColumnIndexOrThrow("stamp");
            int _cursorIndexOfBistype = _cursor.getColumnIndexOrThrow("bistype");
            int _cursorIndexOfBisdata = _cursor.getColumnIndexOrThrow("bisdata");
            if (_cursor.moveToFirst()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                long _tmpStamp = _cursor.getLong(_cursorIndexOfStamp);
                String _tmpBisType = _cursor.getString(_cursorIndexOfBistype);
                byte[] _tmpBisData = _cursor.getBlob(_cursorIndexOfBisdata);
                _result = new BisRecord(_tmpId, _tmpStamp, _tmpBisType, _tmpBisData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Release returns the statement to Room's shared pool, so it must not be used after
            // this point.
            _cursor.close();
            _statement.release();
        }
    }
}

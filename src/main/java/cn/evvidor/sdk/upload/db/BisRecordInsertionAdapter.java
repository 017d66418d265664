/*
 * Supplies Room with the insert statement for bisrecord and binds a record's four fields into it,
 * writing SQL NULL for a missing type or payload.
 */
package cn.evvidor.sdk.upload.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BisRecordInsertionAdapter extends EntityInsertionAdapter<BisRecord> {
    final BisRecordDaoImpl dao;

    BisRecordInsertionAdapter(BisRecordDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns id 0 into NULL so AUTOINCREMENT picks the id; any other id is kept, and
        // ABORT makes a clash with an existing id throw.
        return "INSERT OR ABORT INTO `bisrecord`(`id`,`stamp`,`bistype`,`bisdata`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, BisRecord bisRecord) {
        statement.bindLong(1, bisRecord.id);
        statement.bindLong(2, bisRecord.stamp);
        if (bisRecord.bisType == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, bisRecord.bisType);
        }
        if (bisRecord.bisData == null) {
            statement.bindNull(4);
        } else {
            statement.bindBlob(4, bisRecord.bisData);
        }
    }
}

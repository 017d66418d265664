/*
 * Supplies Room with an update statement that rewrites every column of the row whose id matches
 * the record, binding NULL for a missing type or payload.
 */
package cn.evvidor.sdk.upload.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BisRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<BisRecord> {
    final BisRecordDaoImpl dao;

    BisRecordUpdateAdapter(BisRecordDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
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
        // The id is bound twice, as the new value in placeholder 1 and as the match in placeholder
        // 5, so the row keeps its id; ABORT makes a constraint clash throw.
        statement.bindLong(5, bisRecord.id);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `bisrecord` SET `id` = ?,`stamp` = ?,`bistype` = ?,`bisdata` = ? WHERE `id` = ?";
    }
}

/*
 * Supplies Room with the delete statement and binds the record's id into its single placeholder,
 * so only the id field of the record matters.
 */
package cn.evvidor.sdk.upload.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BisRecordDeletionAdapter extends EntityDeletionOrUpdateAdapter<BisRecord> {
    final BisRecordDaoImpl dao;

    BisRecordDeletionAdapter(BisRecordDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, BisRecord bisRecord) {
        // Works with the id-and-type constructor, whose stamp and data stay unset.
        statement.bindLong(1, bisRecord.id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `bisrecord` WHERE `id` = ?";
    }
}

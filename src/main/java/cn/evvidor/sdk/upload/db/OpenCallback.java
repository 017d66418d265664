/*
 * Drives the bisrecord schema for Room's open helper: it creates or drops the table, records the
 * identity hash, forwards create and open events to registered callbacks, and checks after a
 * migration that the table still has the expected shape. It holds the database only to reach its
 * attach step and callback list.
 */
package cn.evvidor.sdk.upload.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class OpenCallback extends RoomOpenHelper.Delegate {
    final CibnSdkDatabase_Impl database;

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `bisrecord`");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an AUTOINCREMENT key, stamp is required, and type and payload may be NULL,
        // matching what the adapters bind.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bisrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stamp` INTEGER NOT NULL, `bistype` TEXT, `bisdata` BLOB)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash matches the one passed to RoomOpenHelper, which compares the two when the file
        // is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3e3952c7061eacf57cb9c740acea4e7b\")");
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Attaching first sets up the database handle and invalidation tracker before any
        // registered callback runs.
        this.database.attach(_db);
        // A null callback list is skipped rather than iterated.
        if (this.database.callbacks() != null) {
            int size = this.database.callbacks().size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).onOpen(_db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        if (this.database.callbacks() != null) {
            int size = this.database.callbacks().size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(i)).onCreate(_db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> _columnsBisrecord = new HashMap(4);
        _columnsBisrecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBisrecord.put("stamp", new TableInfo.Column("stamp", "INTEGER", true, 0));
        _columnsBisrecord.put("bistype", new TableInfo.Column("bistype", "TEXT", false, 0));
        _columnsBisrecord.put("bisdata", new TableInfo.Column("bisdata", "BLOB", false, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysBisrecord = new HashSet(0);
        HashSet<TableInfo.Index> _indicesBisrecord = new HashSet(0);
        TableInfo _infoBisrecord = new TableInfo("bisrecord", _columnsBisrecord, _foreignKeysBisrecord, _indicesBisrecord);
        TableInfo _existingBisrecord = TableInfo.read(_db, "bisrecord");
        // Any difference in column names, types, nullability or primary key position fails the
        // open, with both table descriptions in the message.
        if (!_infoBisrecord.equals(_existingBisrecord)) {
            throw new IllegalStateException("Migration didn't properly handle bisrecord(cn.evvidor.sdk.upload.db.BisRecord).\n Expected:\n" + _infoBisrecord + "\n Found:\n" + _existingBisrecord);
        }
    }

    OpenCallback(CibnSdkDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
}

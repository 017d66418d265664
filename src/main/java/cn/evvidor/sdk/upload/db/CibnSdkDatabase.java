/*
 * Keeps one process-wide Room database stored in cibn-sdk.db and exposes the record DAO; Room
 * builds the CibnSdkDatabase_Impl subclass behind this abstract type.
 */
package cn.evvidor.sdk.upload.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CibnSdkDatabase extends RoomDatabase {

    private static volatile CibnSdkDatabase instance;

    public static CibnSdkDatabase getInstance(Context context) {
        // Volatile double-checked locking builds only one instance under concurrent first calls;
        // the application context avoids pinning a shorter-lived context.
        if (instance == null) {
            synchronized (CibnSdkDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<CibnSdkDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), CibnSdkDatabase.class, "cibn-sdk.db");
                    instance = builder.build();
                }
            }
        }

        return instance;
    }

    public abstract BisRecordDao getBisRecordDao();
}

/*
 * Declares the Room database over five entity classes, exposes one DAO accessor per table group,
 * and hands out a single shared instance. getInstance builds it lazily on first use, and close
 * tears it down so the next getInstance call builds a new one.
 */
package com.ixlezo.dao;

import android.content.Context;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixlezo.dao.gene.PointCoordinateDao;
import com.ixlezo.dao.gene.PointCoordinateData;
import com.ixlezo.dao.gene.PointRecorderDao;
import com.ixlezo.dao.gene.PointRecorderData;
import com.ixlezo.dao.gene.PointTemperatureDao;
import com.ixlezo.dao.gene.PointTemperatureData;
import com.ixlezo.dao.gene.SnapshotDao;
import com.ixlezo.dao.gene.SnapshotData;
import com.ixlezo.dao.gene.ThermalImageDao;
import com.ixlezo.dao.gene.ThermalImageData;
import com.ixlezo.dao.spec.MyAutoSpec1;

@Database(entities = {
        ThermalImageData.class,
        SnapshotData.class,
        PointCoordinateData.class,
        PointTemperatureData.class,
        PointRecorderData.class,
}, version = 1, autoMigrations = {@AutoMigration(from = 1, to = 2, spec = MyAutoSpec1.class)}, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ThermalImageDao thermalImageDao();

    public abstract SnapshotDao snapshotDao();

    public abstract PointCoordinateDao pointCoordinateDao();

    public abstract PointRecorderDao recorderDao();

    public abstract PointTemperatureDao pointTempDao();

    // volatile so a thread seeing a non-null value in the unlocked check also sees the fully built
    // database.
    private static volatile AppDatabase Instance;

    // Double-checked locking: only the first caller to find the field null under the class lock
    // builds the database file "sample-z5".
    public static AppDatabase getInstance(Context context) {
        if (Instance == null) {
            synchronized (AppDatabase.class) {
                if (Instance == null) {
                    Instance = Room
                            .databaseBuilder(context, AppDatabase.class, "sample-z5")
                            .build();
                }
            }
        }
        return Instance;
    }

    // Closing goes ahead only while the shared instance exists and is open, and the field is then
    // cleared.
    @Override
    public void close() {
        if (Instance != null && Instance.isOpen()) {
            super.close();
            Instance = null;
        }
    }
}

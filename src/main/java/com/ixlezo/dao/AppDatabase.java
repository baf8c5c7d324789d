package com.ixlezo.dao;

import android.content.Context;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ixlezo.dao.gene.PointCoordinateDao;
import com.ixlezo.dao.gene.PointRecorderDao;
import com.ixlezo.dao.gene.PointTemperatureDao;
import com.ixlezo.dao.gene.SnapshotDao;
import com.ixlezo.dao.gene.ThermalImageDao;

/**
 * Declared version is 1, so the 1 to 2 auto-migration is not reached until the version is raised.
 */
@Database(entities = {
        ThermalImage.class,
        Snapshot.class,
        PointCoordinate.class,
        PointTemperature.class,
        Recorder.class,
}, version = 1, autoMigrations = {@AutoMigration(from = 1, to = 2, spec = MyAutoMigration.AppDatabaseSpec1_1.class)}, exportSchema = true)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    public abstract ThermalImageDao thermalImageDao();

    public abstract SnapshotDao snapshotDao();

    public abstract PointCoordinateDao pointCoordinateDao();

    public abstract PointRecorderDao recorderDao();

    public abstract PointTemperatureDao pointTempDao();

    private static volatile AppDatabase Instance;

    // Double-checked locking; the volatile field keeps other threads from seeing a half-built
    // instance.
    public static AppDatabase getInstance(Context context) {
        if (Instance == null) {
            synchronized (AppDatabase.class) {
                if (Instance == null) {
                    // Passing an Activity context here keeps it referenced for the life of the
                    // singleton.
                    Instance = Room
                            .databaseBuilder(context, AppDatabase.class, "sample-z5")
                            .build();
                }
            }
        }
        return Instance;
    }

    // Clears the singleton so the next getInstance builds a fresh database rather than returning a
    // closed one.
    @Override
    public void close() {
        if (Instance != null && Instance.isOpen()) {
            super.close();
            Instance = null;
        }
    }
}

/*
 * Builds the open helper for the database: a RoomOpenHelper delegate creates or drops the five
 * tables and, on each open, compares every table SQLite reports with the expected columns and
 * index, failing the open on the first difference. An InvalidationTracker watches the same five
 * tables, clearAllTables empties them in one transaction off the main thread, and each DAO
 * accessor creates its implementation on first call and returns that one instance afterwards.
 */
package com.ixlezo.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixlezo.dao.gene.PointCoordinateDao;
import com.ixlezo.dao.gene.PointCoordinateDao_Impl;
import com.ixlezo.dao.gene.PointRecorderDao;
import com.ixlezo.dao.gene.PointRecorderDao_Impl;
import com.ixlezo.dao.gene.PointTemperatureDao;
import com.ixlezo.dao.gene.PointTemperatureDao_Impl;
import com.ixlezo.dao.gene.SnapshotDao;
import com.ixlezo.dao.gene.SnapshotDao_Impl;
import com.ixlezo.dao.gene.ThermalImageDao;
import com.ixlezo.dao.gene.ThermalImageDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, loaded by Room.databaseBuilder through reflection. The
 * tables hold exactly the columns the DAO implementations read and write; snapshot keeps the
 * definition and unique md5 index of MyMigration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is null until its accessor's first call, and volatile so the unlocked read in
  // the accessor sees an instance fully published by another thread.
  private volatile ThermalImageDao _thermalImageDao;

  private volatile SnapshotDao _snapshotDao;

  private volatile PointCoordinateDao _pointCoordinateDao;

  private volatile PointRecorderDao _pointRecorderDao;

  private volatile PointTemperatureDao _pointTemperatureDao;

  // Room calls this while initialising the database; the helper it returns opens the file and
  // routes create, open, migrate and validate events to the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The identity hash is the md5 of the CREATE statements below; change it with the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file is first created; IF NOT EXISTS makes a repeated call leave
      // existing tables and their rows alone.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // A column named rowid declared INTEGER PRIMARY KEY aliases SQLite's own row id, and
        // AUTOINCREMENT keeps ids of deleted rows from being reused; the DEFAULT 0 and DEFAULT ''
        // here must match the defaults putBaseColumns expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thermal_image` (`name` TEXT, `ems` TEXT, `distance` TEXT, `ambient_temp` TEXT, `highTemp` TEXT, `record_interval` INTEGER NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `md5` TEXT NOT NULL DEFAULT '')");
        // image_data and temperature_data are NOT NULL with no default, so every insert has to
        // supply both blobs; type, snapshot_name and snapshot_time fall back to 0, '' and 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `snapshot` (`type` INTEGER NOT NULL DEFAULT 0, `snapshot_name` TEXT NOT NULL DEFAULT '', `snapshot_time` INTEGER NOT NULL DEFAULT 0, `image_data` BLOB NOT NULL, `temperature_data` BLOB NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `md5` TEXT NOT NULL DEFAULT '')");
        // One snapshot per md5: INSERT OR REPLACE with a known md5 replaces the old row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_snapshot_md5` ON `snapshot` (`md5`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `point_coordinate` (`temp_name` TEXT, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `md5` TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS `point_temperature` (`snapshot_time` INTEGER NOT NULL, `temp_name` TEXT, `temperature` TEXT, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `md5` TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS `point_recorder` (`model_md5` TEXT, `record_duration` INTEGER NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `md5` TEXT NOT NULL DEFAULT '')");
      }

      // Room calls this when it recreates the database instead of migrating; builder callbacks
      // hear of it only after all five tables are gone.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `thermal_image`");
        db.execSQL("DROP TABLE IF EXISTS `snapshot`");
        db.execSQL("DROP TABLE IF EXISTS `point_coordinate`");
        db.execSQL("DROP TABLE IF EXISTS `point_temperature`");
        db.execSQL("DROP TABLE IF EXISTS `point_recorder`");
        // Read into a local once; the list may be null, so it is checked before the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a newly made file, not on later opens.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the builder's onOpen callbacks,
        // so code in those callbacks already finds both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Each expected table must equal what createAllTables makes, defaults included, or opening
      // the database throws.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacities count the table's own columns plus the two base columns: 6 + 2 = 8 here, 5 +
        // 2 = 7 for snapshot, 3 + 2 for each point table and 2 + 2 for point_recorder.
        final HashMap<String, TableInfo.Column> _columnsThermalImage = new HashMap<String, TableInfo.Column>(8);
        // Column arguments: name, type, NOT NULL, position in the primary key (0 for none) and the
        // default as SQL text; TEXT columns declared without NOT NULL pass false.
        _columnsThermalImage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThermalImage.put("ems", new TableInfo.Column("ems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThermalImage.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThermalImage.put("ambient_temp", new TableInfo.Column("ambient_temp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThermalImage.put("highTemp", new TableInfo.Column("highTemp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // record_interval is the only NOT NULL column of thermal_image besides the base ones, with
        // no default, as in its CREATE statement.
        _columnsThermalImage.put("record_interval", new TableInfo.Column("record_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        putBaseColumns(_columnsThermalImage);
        final TableInfo _infoThermalImage = new TableInfo("thermal_image", _columnsThermalImage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the table as SQLite reports it; equals compares columns, foreign keys and indices,
        // so an extra or retyped column fails.
        final TableInfo _existingThermalImage = TableInfo.read(db, "thermal_image");
        // The first mismatch ends validation with the expected and found descriptions; tables
        // after it are not checked.
        if (!_infoThermalImage.equals(_existingThermalImage)) {
          return new RoomOpenHelper.ValidationResult(false, "thermal_image(com.ixlezo.dao.gene.ThermalImageData).\n"
                  + " Expected:\n" + _infoThermalImage + "\n"
                  + " Found:\n" + _existingThermalImage);
        }
        final HashMap<String, TableInfo.Column> _columnsSnapshot = new HashMap<String, TableInfo.Column>(7);
        // Defaults are given as the SQL literals 0 and '' so they compare equal to DEFAULT 0 and
        // DEFAULT '' in the CREATE statement.
        _columnsSnapshot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("snapshot_name", new TableInfo.Column("snapshot_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("snapshot_time", new TableInfo.Column("snapshot_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("image_data", new TableInfo.Column("image_data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("temperature_data", new TableInfo.Column("temperature_data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        putBaseColumns(_columnsSnapshot);
        final HashSet<TableInfo.Index> _indicesSnapshot = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE UNIQUE INDEX by name, uniqueness, column and ascending order, or a
        // dropped or altered index fails validation.
        _indicesSnapshot.add(new TableInfo.Index("index_snapshot_md5", true, Arrays.asList("md5"), Arrays.asList("ASC")));
        final TableInfo _infoSnapshot = new TableInfo("snapshot", _columnsSnapshot, new HashSet<TableInfo.ForeignKey>(0), _indicesSnapshot);
        final TableInfo _existingSnapshot = TableInfo.read(db, "snapshot");
        if (!_infoSnapshot.equals(_existingSnapshot)) {
          return new RoomOpenHelper.ValidationResult(false, "snapshot(com.ixlezo.dao.gene.SnapshotData).\n"
                  + " Expected:\n" + _infoSnapshot + "\n"
                  + " Found:\n" + _existingSnapshot);
        }
        final HashMap<String, TableInfo.Column> _columnsPointCoordinate = new HashMap<String, TableInfo.Column>(5);
        _columnsPointCoordinate.put("temp_name", new TableInfo.Column("temp_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointCoordinate.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointCoordinate.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        putBaseColumns(_columnsPointCoordinate);
        final TableInfo _infoPointCoordinate = new TableInfo("point_coordinate", _columnsPointCoordinate, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPointCoordinate = TableInfo.read(db, "point_coordinate");
        if (!_infoPointCoordinate.equals(_existingPointCoordinate)) {
          return new RoomOpenHelper.ValidationResult(false, "point_coordinate(com.ixlezo.dao.gene.PointCoordinateData).\n"
                  + " Expected:\n" + _infoPointCoordinate + "\n"
                  + " Found:\n" + _existingPointCoordinate);
        }
        final HashMap<String, TableInfo.Column> _columnsPointTemperature = new HashMap<String, TableInfo.Column>(5);
        // This snapshot_time has no default, unlike the one in snapshot, matching its CREATE
        // statement.
        _columnsPointTemperature.put("snapshot_time", new TableInfo.Column("snapshot_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointTemperature.put("temp_name", new TableInfo.Column("temp_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointTemperature.put("temperature", new TableInfo.Column("temperature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        putBaseColumns(_columnsPointTemperature);
        final TableInfo _infoPointTemperature = new TableInfo("point_temperature", _columnsPointTemperature, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPointTemperature = TableInfo.read(db, "point_temperature");
        if (!_infoPointTemperature.equals(_existingPointTemperature)) {
          return new RoomOpenHelper.ValidationResult(false, "point_temperature(com.ixlezo.dao.gene.PointTemperatureData).\n"
                  + " Expected:\n" + _infoPointTemperature + "\n"
                  + " Found:\n" + _existingPointTemperature);
        }
        final HashMap<String, TableInfo.Column> _columnsPointRecorder = new HashMap<String, TableInfo.Column>(4);
        _columnsPointRecorder.put("model_md5", new TableInfo.Column("model_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointRecorder.put("record_duration", new TableInfo.Column("record_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        putBaseColumns(_columnsPointRecorder);
        final TableInfo _infoPointRecorder = new TableInfo("point_recorder", _columnsPointRecorder, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPointRecorder = TableInfo.read(db, "point_recorder");
        if (!_infoPointRecorder.equals(_existingPointRecorder)) {
          return new RoomOpenHelper.ValidationResult(false, "point_recorder(com.ixlezo.dao.gene.PointRecorderData).\n"
                  + " Expected:\n" + _infoPointRecorder + "\n"
                  + " Found:\n" + _existingPointRecorder);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // rowid and md5 come from BaseEntity, so every table declares them the same way.
      private void putBaseColumns(final Map<String, TableInfo.Column> columns) {
        // Primary-key position 1 makes rowid the table's only key column, with default 0.
        columns.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY));
        // md5 is NOT NULL with an empty-string default in every table.
        columns.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
      }
    }, "2b89d3f2c6ad1dc682f5240ddcf20fd2", "2b89d3f2c6ad1dc682f5240ddcf20fd2");
    // The configuration carries the file name from the builder and the callback above; the factory
    // the builder chose creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Called from RoomDatabase's constructor, before this class's fields are set, so it uses none.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views whose base tables need
    // tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers of these five table names are told after writes to them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "thermal_image", "snapshot", "point_coordinate", "point_temperature", "point_recorder");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the rest back. Tables and schema stay, and DELETE does not reset the
      // AUTOINCREMENT counters.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `thermal_image`");
      _db.execSQL("DELETE FROM `snapshot`");
      _db.execSQL("DELETE FROM `point_coordinate`");
      _db.execSQL("DELETE FROM `point_temperature`");
      _db.execSQL("DELETE FROM `point_recorder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares; Room checks
  // these against the converters given to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThermalImageDao.class, ThermalImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SnapshotDao.class, SnapshotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointCoordinateDao.class, PointCoordinateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointRecorderDao.class, PointRecorderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointTemperatureDao.class, PointTemperatureDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty: getInstance registers no spec, and at version 1 the declared auto-migration never runs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room builds no migrations from this class; any upgrade path has to come from the builder.
    return new ArrayList<Migration>();
  }

  @Override
  public ThermalImageDao thermalImageDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second null check under the lock keeps two threads racing on the first call from creating
    // two instances.
    if (_thermalImageDao != null) {
      return _thermalImageDao;
    } else {
      synchronized(this) {
        if(_thermalImageDao == null) {
          _thermalImageDao = new ThermalImageDao_Impl(this);
        }
        return _thermalImageDao;
      }
    }
  }

  // Same once-only creation as thermalImageDao.
  @Override
  public SnapshotDao snapshotDao() {
    if (_snapshotDao != null) {
      return _snapshotDao;
    } else {
      synchronized(this) {
        if(_snapshotDao == null) {
          _snapshotDao = new SnapshotDao_Impl(this);
        }
        return _snapshotDao;
      }
    }
  }

  // Same once-only creation as thermalImageDao.
  @Override
  public PointCoordinateDao pointCoordinateDao() {
    if (_pointCoordinateDao != null) {
      return _pointCoordinateDao;
    } else {
      synchronized(this) {
        if(_pointCoordinateDao == null) {
          _pointCoordinateDao = new PointCoordinateDao_Impl(this);
        }
        return _pointCoordinateDao;
      }
    }
  }

  // Named recorderDao, but backed by _pointRecorderDao with the same once-only creation.
  @Override
  public PointRecorderDao recorderDao() {
    if (_pointRecorderDao != null) {
      return _pointRecorderDao;
    } else {
      synchronized(this) {
        if(_pointRecorderDao == null) {
          _pointRecorderDao = new PointRecorderDao_Impl(this);
        }
        return _pointRecorderDao;
      }
    }
  }

  // Named pointTempDao; same once-only creation over _pointTemperatureDao.
  @Override
  public PointTemperatureDao pointTempDao() {
    if (_pointTemperatureDao != null) {
      return _pointTemperatureDao;
    } else {
      synchronized(this) {
        if(_pointTemperatureDao == null) {
          _pointTemperatureDao = new PointTemperatureDao_Impl(this);
        }
        return _pointTemperatureDao;
      }
    }
  }
}

/*
 * Implements PointRecorderDao over a Room database: it writes and deletes rows of the
 * point_recorder table and reads them back, either alone or joined with the point_temperature rows
 * that share the same md5. Each write runs its statement inside a transaction within a
 * Completable. No SQL runs until something subscribes, and an exception before the commit rolls
 * the write back. Each read binds its md5 argument to a pooled RoomSQLiteQuery as soon as the
 * method is called, then runs the query inside a Callable each time RxRoom invokes it. The
 * Flowable variants rerun that Callable whenever a table they list changes, and the joined reads
 * fold cursor rows into an ordered map from recorder to its list of temperatures.
 */
package com.ixlezo.dao.gene;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * All methods share the one RoomDatabase plus the two entity adapters and two shared statements
 * built in the constructor, while each read method acquires its own query object per call.
 */
@SuppressWarnings("unchecked")
public final class PointRecorderDao_Impl implements PointRecorderDao {
  /**
   * Database that every statement and cursor in this class runs against; each write brackets its
   * work with this object's beginTransaction and endTransaction.
   */
  private final RoomDatabase db;

  /**
   * Writes whole PointRecorderData objects; its bind order must match the four placeholders of its
   * INSERT text.
   */
  private final EntityInsertionAdapter<PointRecorderData> __insertionAdapterOfPointRecorderData;

  /**
   * Deletes entities by matching rowid only; the other fields of the passed objects play no part
   * in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<PointRecorderData> __deletionAdapterOfPointRecorderData;

  /**
   * Compiled DELETE keyed on md5, reused across calls; every acquire must be paired with a release
   * or the shared statement stays locked to one caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMd5;

  /**
   * Compiled DELETE with no WHERE clause; it empties point_recorder, following the same
   * acquire/release rule as the md5 delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and statement holders; no query runs against the database here.
   */
  public PointRecorderDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPointRecorderData = new EntityInsertionAdapter<PointRecorderData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a clash on a unique key overwrite the old row instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a fresh rowid. For example, id 0
        // becomes a new row, while id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `point_recorder` (`model_md5`,`record_duration`,`rowid`,`md5`) VALUES (?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointRecorderData value) {
        // A null model md5 is bound as SQL NULL because bindString would not take a null; indexes
        // 1 to 4 follow the column order in createQuery.
        if (value.getModelMd5() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelMd5());
        }
        stmt.bindLong(2, value.getRecordDuration());
        // This is the value the nullif above inspects, so unsaved objects that still carry id 0
        // get an id from the database.
        stmt.bindLong(3, value.id);
        if (value.md5 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.md5);
        }
      }
    };
    this.__deletionAdapterOfPointRecorderData = new EntityDeletionOrUpdateAdapter<PointRecorderData>(__db) {
      @Override
      public String createQuery() {
        // Removes at most one row per entity, since rowid is unique; an id absent from the table
        // deletes nothing.
        return "DELETE FROM `point_recorder` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointRecorderData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Under SQL rules, md5 = NULL is never true, so binding a null md5 deletes no rows.
        final String _query = "DELETE FROM  point_recorder  WHERE point_recorder.md5 = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM point_recorder";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces all given rows in one transaction, so a failure part-way leaves none of
   * them written. Each subscription to the returned Completable runs the insert again.
   */
  @Override
  public Completable insert(final PointRecorderData... recorderData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // Binds and executes the INSERT once per element of the varargs array; an empty array
          // commits an empty transaction.
          __insertionAdapterOfPointRecorderData.insert(recorderData);
          // Marks the commit; endTransaction alone, reached after an exception, rolls everything
          // back.
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes the given rows by rowid as one transaction; an exception rolls back rows already
   * deleted in this call.
   */
  @Override
  public Completable delete(final PointRecorderData... recorderData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // Binds each element's id into the same compiled DELETE and runs it once per element.
          __deletionAdapterOfPointRecorderData.handleMultiple(recorderData);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes every point_recorder row whose md5 equals the argument; point_temperature rows are not
   * touched by this statement.
   */
  @Override
  public Completable deleteByMd5(final String md5) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction opens and released only after
        // it ends, so no other caller can rebind it mid-run.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMd5.acquire();
        int _argIndex = 1;
        if (md5 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, md5);
        }
        db.beginTransaction();
        try {
          // Executes the DELETE; the count of affected rows it reports is not used.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
          // Release comes after endTransaction so the statement is handed back even if the delete
          // threw.
          __preparedStmtOfDeleteByMd5.release(_stmt);
        }
      }
    });
  }

  /**
   * Clears point_recorder in one transaction, using the same acquire, execute and release sequence
   * as deleteByMd5.
   */
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the first row whose md5 matches, or signals EmptyResultSetException when none does. A
   * null md5 always ends in that error, because md5 = NULL matches nothing.
   */
  @Override
  public Single<PointRecorderData> loadRecorder(final String md5) {
    final String _sql = "SELECT * FROM point_recorder WHERE md5 = ?";
    // The argument is bound here, at call time, so every run of the Callable below queries the
    // same md5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    return RxRoom.createSingle(new Callable<PointRecorderData>() {
      @Override
      public PointRecorderData call() throws Exception {
        // The cursor is closed in the finally block below even when mapping throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are resolved once by name; getColumnIndexOrThrow fails fast if the
          // table lacks one of them.
          final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "record_duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final PointRecorderData _result;
          // Only the first row is read; if several rows share the md5, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new PointRecorderData();
            final String _tmpModelMd5;
            if (_cursor.isNull(_cursorIndexOfModelMd5)) {
              _tmpModelMd5 = null;
            } else {
              _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
            }
            _result.setModelMd5(_tmpModelMd5);
            final int _tmpRecordDuration;
            // record_duration is read with getInt, so the entity receives a 32-bit value.
            _tmpRecordDuration = _cursor.getInt(_cursorIndexOfRecordDuration);
            _result.setRecordDuration(_tmpRecordDuration);
            // rowid is read with getInt as well, so a rowid above Integer.MAX_VALUE would not fit.
            _result.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _result.md5 = null;
            } else {
              _result.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
          } else {
            _result = null;
          }
          // A Single may not complete without a value, so an empty result becomes an error that
          // carries the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object only when this Callable is garbage-collected, because the
      // Single may run it more than once before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Works like loadRecorder, but as a Flowable that queries again after each change to
   * point_recorder. When no row matches it returns null instead of throwing, so that run emits
   * nothing rather than an error.
   */
  @Override
  public Flowable<PointRecorderData> loadRecorderIm(final String md5) {
    final String _sql = "SELECT * FROM point_recorder WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // The table array decides which writes trigger a requery; a change to any other table does not
    // refresh this stream.
    return RxRoom.createFlowable(db, false, new String[]{"point_recorder"}, new Callable<PointRecorderData>() {
      @Override
      public PointRecorderData call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "record_duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final PointRecorderData _result;
          if(_cursor.moveToFirst()) {
            _result = new PointRecorderData();
            final String _tmpModelMd5;
            if (_cursor.isNull(_cursorIndexOfModelMd5)) {
              _tmpModelMd5 = null;
            } else {
              _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
            }
            _result.setModelMd5(_tmpModelMd5);
            final int _tmpRecordDuration;
            _tmpRecordDuration = _cursor.getInt(_cursorIndexOfRecordDuration);
            _result.setRecordDuration(_tmpRecordDuration);
            _result.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _result.md5 = null;
            } else {
              _result.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the recorder rows with this md5 together with their joined temperature rows and groups
   * the temperatures under their recorder. An inner join means a recorder with no temperature row
   * is absent from the map.
   */
  @Override
  public Single<Map<PointRecorderData, List<PointTemperatureData>>> load(final String md5) {
    // Ascending rowid order decides the order in which keys are first put into the map.
    final String _sql = "SELECT * FROM point_recorder JOIN point_temperature ON point_recorder.md5 = point_temperature.md5 WHERE point_recorder.md5 = ? ORDER BY point_recorder.rowid ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    return RxRoom.createSingle(new Callable<Map<PointRecorderData, List<PointTemperatureData>>>() {
      @Override
      public Map<PointRecorderData, List<PointTemperatureData>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Both tables contribute rowid and md5 columns, so these same names are looked up
          // several times; each index is fixed once for the whole loop.
          final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "record_duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // A LinkedHashMap keeps keys in first-seen order, which preserves the ORDER BY above; an
          // empty result gives an empty map, not an error.
          final Map<PointRecorderData, List<PointTemperatureData>> _result = new LinkedHashMap<PointRecorderData, List<PointTemperatureData>>();
          // Each joined row holds one recorder and one temperature. For example, a recorder
          // matched by three temperature rows yields three cursor rows.
          while(_cursor.moveToNext()) {
            final PointRecorderData _key;
            // A new key object is built for every cursor row, so grouping depends on
            // PointRecorderData's equals and hashCode treating those copies as the same key.
            _key = new PointRecorderData();
            final String _tmpModelMd5;
            if (_cursor.isNull(_cursorIndexOfModelMd5)) {
              _tmpModelMd5 = null;
            } else {
              _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
            }
            _key.setModelMd5(_tmpModelMd5);
            final int _tmpRecordDuration;
            _tmpRecordDuration = _cursor.getInt(_cursorIndexOfRecordDuration);
            _key.setRecordDuration(_tmpRecordDuration);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _key.id = _cursor.getInt(_cursorIndexOfId_1);
            if (_cursor.isNull(_cursorIndexOfMd5_1)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5_1);
            }
            // Looks up the list for an equal key and creates it on first sight. With a value-based
            // equals, the three rows of the example above end up in one list of three items.
            List<PointTemperatureData> _listPointTemperatureData = _result.get(_key);
            if (_listPointTemperatureData == null) {
              _listPointTemperatureData = new ArrayList<PointTemperatureData>();
              _result.put(_key, _listPointTemperatureData);
            }
            // A temperature item is added only if at least one temperature column is non-null; a
            // row where all of them are null leaves its key with an empty list.
            if ( !(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfMd5_2) && _cursor.isNull(_cursorIndexOfSnapshotTime) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfMd5_3)) ) {
              final PointTemperatureData _item;
              _item = new PointTemperatureData();
              _item.id = _cursor.getInt(_cursorIndexOfId_2);
              if (_cursor.isNull(_cursorIndexOfMd5_2)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfMd5_2);
              }
              final int _tmpSnapshotTime;
              _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
              // snapshot_time is read with getInt, so the item receives a 32-bit value.
              _item.setSnapshotTime(_tmpSnapshotTime);
              final String _tmpTempName;
              if (_cursor.isNull(_cursorIndexOfTempName)) {
                _tmpTempName = null;
              } else {
                _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
              }
              _item.setTempName(_tmpTempName);
              final String _tmpTemperature;
              if (_cursor.isNull(_cursorIndexOfTemperature)) {
                _tmpTemperature = null;
              } else {
                _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
              }
              _item.setTemperature(_tmpTemperature);
              _item.id = _cursor.getInt(_cursorIndexOfId_3);
              if (_cursor.isNull(_cursorIndexOfMd5_3)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfMd5_3);
              }
              // Items are appended in cursor order, so within one list they keep the order the
              // query returned them in.
              _listPointTemperatureData.add(_item);
            }
          }
          // The map is returned only after the cursor is fully consumed; the finally block then
          // closes it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same join and grouping as load, but as a Flowable that builds a fresh map each time
   * point_recorder or point_temperature changes.
   */
  @Override
  public Flowable<Map<PointRecorderData, List<PointTemperatureData>>> loadIm(final String md5) {
    final String _sql = "SELECT * FROM point_recorder JOIN point_temperature ON point_recorder.md5 = point_temperature.md5 WHERE point_recorder.md5 = ? ORDER BY point_recorder.rowid ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // Both joined tables are listed, so a change to a temperature row alone also triggers a new
    // map.
    return RxRoom.createFlowable(db, false, new String[]{"point_recorder","point_temperature"}, new Callable<Map<PointRecorderData, List<PointTemperatureData>>>() {
      @Override
      public Map<PointRecorderData, List<PointTemperatureData>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "record_duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final Map<PointRecorderData, List<PointTemperatureData>> _result = new LinkedHashMap<PointRecorderData, List<PointTemperatureData>>();
          while(_cursor.moveToNext()) {
            final PointRecorderData _key;
            _key = new PointRecorderData();
            final String _tmpModelMd5;
            if (_cursor.isNull(_cursorIndexOfModelMd5)) {
              _tmpModelMd5 = null;
            } else {
              _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
            }
            _key.setModelMd5(_tmpModelMd5);
            final int _tmpRecordDuration;
            _tmpRecordDuration = _cursor.getInt(_cursorIndexOfRecordDuration);
            _key.setRecordDuration(_tmpRecordDuration);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _key.id = _cursor.getInt(_cursorIndexOfId_1);
            if (_cursor.isNull(_cursorIndexOfMd5_1)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5_1);
            }
            List<PointTemperatureData> _listPointTemperatureData = _result.get(_key);
            if (_listPointTemperatureData == null) {
              _listPointTemperatureData = new ArrayList<PointTemperatureData>();
              _result.put(_key, _listPointTemperatureData);
            }
            if ( !(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfMd5_2) && _cursor.isNull(_cursorIndexOfSnapshotTime) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfMd5_3)) ) {
              final PointTemperatureData _item;
              _item = new PointTemperatureData();
              _item.id = _cursor.getInt(_cursorIndexOfId_2);
              if (_cursor.isNull(_cursorIndexOfMd5_2)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfMd5_2);
              }
              final int _tmpSnapshotTime;
              _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
              _item.setSnapshotTime(_tmpSnapshotTime);
              final String _tmpTempName;
              if (_cursor.isNull(_cursorIndexOfTempName)) {
                _tmpTempName = null;
              } else {
                _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
              }
              _item.setTempName(_tmpTempName);
              final String _tmpTemperature;
              if (_cursor.isNull(_cursorIndexOfTemperature)) {
                _tmpTemperature = null;
              } else {
                _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
              }
              _item.setTemperature(_tmpTemperature);
              _item.id = _cursor.getInt(_cursorIndexOfId_3);
              if (_cursor.isNull(_cursorIndexOfMd5_3)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfMd5_3);
              }
              _listPointTemperatureData.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the join for every recorder, grouped into the same ordered map as loadIm, and rebuilds
   * it after any change to either table.
   */
  @Override
  public Flowable<Map<PointRecorderData, List<PointTemperatureData>>> loadAllIm() {
    final String _sql = "SELECT * FROM point_recorder JOIN point_temperature ON point_recorder.md5 = point_temperature.md5 ORDER BY point_recorder.rowid ASC ";
    // Zero arguments: the SQL has no placeholder, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, false, new String[]{"point_recorder","point_temperature"}, new Callable<Map<PointRecorderData, List<PointTemperatureData>>>() {
      @Override
      public Map<PointRecorderData, List<PointTemperatureData>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "record_duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // One map holds all recorders, ordered by their first appearance in ascending rowid
          // order.
          final Map<PointRecorderData, List<PointTemperatureData>> _result = new LinkedHashMap<PointRecorderData, List<PointTemperatureData>>();
          while(_cursor.moveToNext()) {
            final PointRecorderData _key;
            _key = new PointRecorderData();
            final String _tmpModelMd5;
            if (_cursor.isNull(_cursorIndexOfModelMd5)) {
              _tmpModelMd5 = null;
            } else {
              _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
            }
            _key.setModelMd5(_tmpModelMd5);
            final int _tmpRecordDuration;
            _tmpRecordDuration = _cursor.getInt(_cursorIndexOfRecordDuration);
            _key.setRecordDuration(_tmpRecordDuration);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _key.id = _cursor.getInt(_cursorIndexOfId_1);
            if (_cursor.isNull(_cursorIndexOfMd5_1)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5_1);
            }
            List<PointTemperatureData> _listPointTemperatureData = _result.get(_key);
            if (_listPointTemperatureData == null) {
              _listPointTemperatureData = new ArrayList<PointTemperatureData>();
              _result.put(_key, _listPointTemperatureData);
            }
            // A row with every temperature column null adds no item but still leaves its recorder
            // in the map with an empty list.
            if ( !(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfMd5_2) && _cursor.isNull(_cursorIndexOfSnapshotTime) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfMd5_3)) ) {
              final PointTemperatureData _item;
              _item = new PointTemperatureData();
              _item.id = _cursor.getInt(_cursorIndexOfId_2);
              if (_cursor.isNull(_cursorIndexOfMd5_2)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfMd5_2);
              }
              final int _tmpSnapshotTime;
              _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
              _item.setSnapshotTime(_tmpSnapshotTime);
              final String _tmpTempName;
              if (_cursor.isNull(_cursorIndexOfTempName)) {
                _tmpTempName = null;
              } else {
                _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
              }
              _item.setTempName(_tmpTempName);
              final String _tmpTemperature;
              if (_cursor.isNull(_cursorIndexOfTemperature)) {
                _tmpTemperature = null;
              } else {
                _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
              }
              _item.setTemperature(_tmpTemperature);
              _item.id = _cursor.getInt(_cursorIndexOfId_3);
              if (_cursor.isNull(_cursorIndexOfMd5_3)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfMd5_3);
              }
              _listPointTemperatureData.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * An empty list states that the queries above need no custom type converters; every column maps
   * straight to String or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

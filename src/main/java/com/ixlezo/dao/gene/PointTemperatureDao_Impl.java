/*
 * Exposes the PointTemperatureDao operations on the point_temperature table as RxJava sources that
 * do their work only when subscribed. Writes run inside a database transaction and use adapters
 * and shared statements that the constructor builds once and later calls reuse. Shared statements
 * are acquired for each call and released after the transaction ends. Reads turn each cursor row
 * into a new PointTemperatureData by finding column indexes by name, and the two Flowable variants
 * run their query again whenever Room reports that the table has changed. All members share the
 * one RoomDatabase passed to the constructor.
 */
package com.ixlezo.dao.gene;

import android.database.Cursor;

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
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PointTemperatureDao_Impl implements PointTemperatureDao {
  // The database that every adapter, statement and query here runs against; it also supplies the
  // begin, success and end transaction calls around each write.
  private final RoomDatabase __db;

  // Built once and reused by insert; it writes all five columns of a row.
  private final EntityInsertionAdapter<PointTemperatureData> __insertionAdapterOfPointTemperatureData;

  // Used by delete; it matches rows only on rowid, so the other fields of the passed objects play
  // no part.
  private final EntityDeletionOrUpdateAdapter<PointTemperatureData> __deletionAdapterOfPointTemperatureData;

  // Reused across deleteByMd5 calls; each call must acquire it, bind the md5 and release it when
  // done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMd5;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PointTemperatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPointTemperatureData = new EntityInsertionAdapter<PointTemperatureData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one, for example on rowid,
        // overwrite it instead of failing. nullif(?, 0) turns an id of 0 into NULL so SQLite
        // assigns a fresh rowid: an entity with id 0 gets a new row, while one with id 7 replaces
        // the row with rowid 7.
        return "INSERT OR REPLACE INTO `point_temperature` (`snapshot_time`,`temp_name`,`temperature`,`rowid`,`md5`) VALUES (?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointTemperatureData value) {
        // The placeholder order must match the column list in createQuery: 1 snapshot_time, 2
        // temp_name, 3 temperature, 4 rowid, 5 md5.
        stmt.bindLong(1, value.getSnapshotTime());
        // A null field is stored as SQL NULL instead of being passed to bindString.
        if (value.getTempName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTempName());
        }
        if (value.getTemperature() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemperature());
        }
        // The id is bound unchanged here; the query's nullif is what maps 0 to NULL.
        stmt.bindLong(4, value.id);
        if (value.md5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.md5);
        }
      }
    };
    this.__deletionAdapterOfPointTemperatureData = new EntityDeletionOrUpdateAdapter<PointTemperatureData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `point_temperature` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointTemperatureData value) {
        // Deletion depends entirely on id holding the rowid that was read back from the table.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM point_temperature WHERE md5 = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM point_temperature";
        return _query;
      }
    };
  }

  // Nothing runs until subscription. Each subscription inserts all the given rows in one
  // transaction and emits their rowids in argument order, so two entities give an array of two
  // ids. An empty argument gives an empty array.
  @Override
  public Single<long[]> insert(final PointTemperatureData... data) {
    return Single.fromCallable(new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        __db.beginTransaction();
        try {
          final long[] _result = __insertionAdapterOfPointTemperatureData.insertAndReturnIdsArray(data);
          // This is reached only if every row was written; if the adapter throws, the step is
          // skipped and endTransaction rolls back the whole batch.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // On subscription, deletes each given entity by rowid within one transaction. Entities whose
  // rowid matches no row are passed over, and completion reports no count.
  @Override
  public Completable delete(final PointTemperatureData... data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPointTemperatureData.handleMultiple(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes every row whose md5 equals the argument. A null md5 is bound as NULL, and because md5
  // = NULL is never true in SQL, nothing is deleted.
  @Override
  public Completable deleteByMd5(final String md5) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquire and release must pair up; release sits in the finally block after
        // endTransaction, so the statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMd5.acquire();
        int _argIndex = 1;
        if (md5 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, md5);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByMd5.release(_stmt);
        }
      }
    });
  }

  // Empties the table in one transaction each time it is subscribed to; on an already empty table
  // it simply completes.
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // The query object is acquired once, when getAll is called rather than per subscription, and it
  // is released only when the callable is finalized, so every subscription to the returned Single
  // reuses it.
  @Override
  public Single<List<PointTemperatureData>> getAll() {
    final String _sql = "SELECT * FROM point_temperature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PointTemperatureData>>() {
      @Override
      public List<PointTemperatureData> call() throws Exception {
        // false means the cursor is not copied and no cancellation signal is used. With no rows
        // the loop never runs and an empty list is emitted, not an error.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on the column order of
          // SELECT *; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // getCount sizes the list to the number of rows up front.
          final List<PointTemperatureData> _result = new ArrayList<PointTemperatureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointTemperatureData _item;
            _item = new PointTemperatureData();
            final int _tmpSnapshotTime;
            _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
            _item.setSnapshotTime(_tmpSnapshotTime);
            final String _tmpTempName;
            // NULL columns become null fields, replacing the entity's non-null defaults of "" and
            // "0.0".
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
            // The rowid is copied into id so the entity can later be passed to delete, or inserted
            // again to replace this same row.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or a row read
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool once the callable is no longer reachable.
        _statement.release();
      }
    });
  }

  // Uses the same row mapping as getAll but keeps only rows whose md5 equals the argument. The
  // argument is bound now, at call time, so every subscription queries the same md5. A null md5
  // matches nothing and gives an empty list.
  @Override
  public Single<List<PointTemperatureData>> load(final String md5) {
    final String _sql = "SELECT * FROM point_temperature WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    return RxRoom.createSingle(new Callable<List<PointTemperatureData>>() {
      @Override
      public List<PointTemperatureData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<PointTemperatureData> _result = new ArrayList<PointTemperatureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointTemperatureData _item;
            _item = new PointTemperatureData();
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
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _result.add(_item);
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

  // Unlike load, this Flowable emits the current matches on subscription and again after any write
  // that Room records on point_temperature, even one that leaves the matching rows unchanged.
  @Override
  public Flowable<List<PointTemperatureData>> loadIm(final String md5) {
    final String _sql = "SELECT * FROM point_temperature WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // The table name array is what Room's invalidation tracker watches to trigger a rerun; false
    // marks the query as not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"point_temperature"}, new Callable<List<PointTemperatureData>>() {
      @Override
      public List<PointTemperatureData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<PointTemperatureData> _result = new ArrayList<PointTemperatureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointTemperatureData _item;
            _item = new PointTemperatureData();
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
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _result.add(_item);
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

  // Emits the whole table on subscription and again after each change to point_temperature,
  // reusing the one query object for every rerun.
  @Override
  public Flowable<List<PointTemperatureData>> loadAllIm() {
    final String _sql = "SELECT * FROM point_temperature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"point_temperature"}, new Callable<List<PointTemperatureData>>() {
      @Override
      public List<PointTemperatureData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<PointTemperatureData> _result = new ArrayList<PointTemperatureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointTemperatureData _item;
            _item = new PointTemperatureData();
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
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _result.add(_item);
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

  // Empty because none of the queries here need type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

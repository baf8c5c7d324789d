/*
 * Implements SnapshotDao by running fixed SQL against the snapshot table through the RoomDatabase
 * passed to the constructor. Each write returns a Completable that does nothing until subscribed,
 * then runs inside its own transaction. Reads return a Single for a one-time query or a Flowable
 * that queries again whenever the snapshot table changes. Reusable compiled statements are
 * acquired and released around each write. Each read acquires its query object when the method is
 * called and gives it back only when the callable is finalized. Rows become SnapshotData by
 * looking up columns by name, then filling setters plus the id and md5 fields.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnapshotDao_Impl implements SnapshotDao {
  // Every statement, query and transaction below runs on this database.
  private final RoomDatabase __db;

  // Writes all seven columns with INSERT OR REPLACE, so a row that conflicts with the new one is
  // replaced, not kept.
  private final EntityInsertionAdapter<SnapshotData> __insertionAdapterOfSnapshotData;

  // Matches rows by rowid only; the other fields of the given entity play no part in the delete.
  private final EntityDeletionOrUpdateAdapter<SnapshotData> __deletionAdapterOfSnapshotData;

  // One compiled statement shared across calls; each use must acquire, bind, execute and then
  // release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMd5;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SnapshotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSnapshotData = new EntityInsertionAdapter<SnapshotData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `snapshot` (`type`,`snapshot_name`,`snapshot_time`,`image_data`,`temperature_data`,`rowid`,`md5`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnapshotData value) {
        // Binds follow the column order of the query above. A null name, image, temperature array
        // or md5 is bound as SQL NULL, not skipped, so the later positions never shift.
        stmt.bindLong(1, value.getType());
        if (value.getSnapshotName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSnapshotName());
        }
        stmt.bindLong(3, value.getSnapshotTime());
        if (value.getImageData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getImageData());
        }
        if (value.getTemperatureData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getTemperatureData());
        }
        // The query wraps this value in nullif(?, 0). An id of 0 is stored as NULL, while id 7
        // writes 7 and replaces any conflicting row.
        stmt.bindLong(6, value.id);
        if (value.md5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.md5);
        }
      }
    };
    this.__deletionAdapterOfSnapshotData = new EntityDeletionOrUpdateAdapter<SnapshotData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `snapshot` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnapshotData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM snapshot WHERE md5 = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM snapshot";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final SnapshotData... data) {
    // Each subscription inserts every given entity again in one transaction. If one insert throws,
    // the transaction is not marked successful, so none are kept and the Completable fails.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSnapshotData.insert(data);
          // Must run after the last write: endTransaction in the finally block commits only when
          // this line was reached, otherwise it rolls back.
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable delete(final SnapshotData... data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes each entity by its id in one transaction; an id that matches no row deletes
          // nothing and does not fail.
          __deletionAdapterOfSnapshotData.handleMultiple(data);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteByMd5(final String md5) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The argument is bound before the transaction starts. The release in the finally block
        // returns the shared statement for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMd5.acquire();
        int _argIndex = 1;
        // A null md5 binds NULL, and md5 = NULL is never true in SQL, so that call deletes no
        // rows.
        if (md5 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, md5);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByMd5.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Clears the whole table in one statement inside a transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<SnapshotData>> getAll() {
    final String _sql = "SELECT * FROM snapshot";
    // Acquired when getAll is called, not at subscription. It is held until finalize below, so
    // every subscription to the returned Single reuses this one query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SnapshotData>>() {
      @Override
      public List<SnapshotData> call() throws Exception {
        // The finally block closes the cursor on every path, including when a column lookup
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter; a missing column
          // throws before any row is read.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSnapshotName = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_name");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
          final int _cursorIndexOfTemperatureData = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_data");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // Presized to the row count. An empty table gives an empty list, not an error.
          final List<SnapshotData> _result = new ArrayList<SnapshotData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SnapshotData _item;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSnapshotName;
            if (_cursor.isNull(_cursorIndexOfSnapshotName)) {
              _tmpSnapshotName = null;
            } else {
              _tmpSnapshotName = _cursor.getString(_cursorIndexOfSnapshotName);
            }
            final int _tmpSnapshotTime;
            // Read as a 32-bit int to match the int field in SnapshotData.
            _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
            final byte[] _tmpImageData;
            if (_cursor.isNull(_cursorIndexOfImageData)) {
              _tmpImageData = null;
            } else {
              _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
            }
            final byte[] _tmpTemperatureData;
            if (_cursor.isNull(_cursorIndexOfTemperatureData)) {
              _tmpTemperatureData = null;
            } else {
              _tmpTemperatureData = _cursor.getBlob(_cursorIndexOfTemperatureData);
            }
            _item = new SnapshotData();
            _item.setType(_tmpType);
            _item.setSnapshotName(_tmpSnapshotName);
            _item.setSnapshotTime(_tmpSnapshotTime);
            _item.setImageData(_tmpImageData);
            _item.setTemperatureData(_tmpTemperatureData);
            // id and md5 are set straight on the fields, not through setters, since SnapshotData
            // has no setters for them.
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
        // Returns the query object to Room once this callable is garbage collected; until then it
        // stays held.
        _statement.release();
      }
    });
  }

  @Override
  public Single<SnapshotData> findByMd5(final String md5) {
    final String _sql = "SELECT * FROM snapshot WHERE md5 = ?";
    // The md5 is bound once, here, so every subscription looks up the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    return RxRoom.createSingle(new Callable<SnapshotData>() {
      @Override
      public SnapshotData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSnapshotName = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_name");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
          final int _cursorIndexOfTemperatureData = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_data");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final SnapshotData _result;
          // Only the first matching row is mapped. Further rows with the same md5 are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSnapshotName;
            if (_cursor.isNull(_cursorIndexOfSnapshotName)) {
              _tmpSnapshotName = null;
            } else {
              _tmpSnapshotName = _cursor.getString(_cursorIndexOfSnapshotName);
            }
            final int _tmpSnapshotTime;
            _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
            final byte[] _tmpImageData;
            if (_cursor.isNull(_cursorIndexOfImageData)) {
              _tmpImageData = null;
            } else {
              _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
            }
            final byte[] _tmpTemperatureData;
            if (_cursor.isNull(_cursorIndexOfTemperatureData)) {
              _tmpTemperatureData = null;
            } else {
              _tmpTemperatureData = _cursor.getBlob(_cursorIndexOfTemperatureData);
            }
            _result = new SnapshotData();
            _result.setType(_tmpType);
            _result.setSnapshotName(_tmpSnapshotName);
            _result.setSnapshotTime(_tmpSnapshotTime);
            _result.setImageData(_tmpImageData);
            _result.setTemperatureData(_tmpTemperatureData);
            _result.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _result.md5 = null;
            } else {
              _result.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
          } else {
            _result = null;
          }
          // With no matching row, including any null md5, the Single fails with
          // EmptyResultSetException carrying the SQL text instead of emitting null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Flowable<SnapshotData> loadByMd5Im(final String md5) {
    final String _sql = "SELECT * FROM snapshot WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // Watches table snapshot: the callable runs once, then again after any change to that table,
    // even when the matching row is untouched. The false flag runs the query outside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"snapshot"}, new Callable<SnapshotData>() {
      @Override
      public SnapshotData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSnapshotName = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_name");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
          final int _cursorIndexOfTemperatureData = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_data");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final SnapshotData _result;
          if(_cursor.moveToFirst()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSnapshotName;
            if (_cursor.isNull(_cursorIndexOfSnapshotName)) {
              _tmpSnapshotName = null;
            } else {
              _tmpSnapshotName = _cursor.getString(_cursorIndexOfSnapshotName);
            }
            final int _tmpSnapshotTime;
            _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
            final byte[] _tmpImageData;
            if (_cursor.isNull(_cursorIndexOfImageData)) {
              _tmpImageData = null;
            } else {
              _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
            }
            final byte[] _tmpTemperatureData;
            if (_cursor.isNull(_cursorIndexOfTemperatureData)) {
              _tmpTemperatureData = null;
            } else {
              _tmpTemperatureData = _cursor.getBlob(_cursorIndexOfTemperatureData);
            }
            _result = new SnapshotData();
            _result.setType(_tmpType);
            _result.setSnapshotName(_tmpSnapshotName);
            _result.setSnapshotTime(_tmpSnapshotTime);
            _result.setImageData(_tmpImageData);
            _result.setTemperatureData(_tmpTemperatureData);
            _result.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _result.md5 = null;
            } else {
              _result.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
          } else {
            _result = null;
          }
          // Unlike findByMd5, a missing row returns null here. RxRoom turns that into no emission,
          // so subscribers get nothing for that round rather than an error.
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

  @Override
  public Flowable<List<SnapshotData>> loadAllIm() {
    final String _sql = "SELECT * FROM snapshot";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full table, then the full table again after each change to snapshot. An empty
    // table emits an empty list.
    return RxRoom.createFlowable(__db, false, new String[]{"snapshot"}, new Callable<List<SnapshotData>>() {
      @Override
      public List<SnapshotData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSnapshotName = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_name");
          final int _cursorIndexOfSnapshotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot_time");
          final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
          final int _cursorIndexOfTemperatureData = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_data");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<SnapshotData> _result = new ArrayList<SnapshotData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SnapshotData _item;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSnapshotName;
            if (_cursor.isNull(_cursorIndexOfSnapshotName)) {
              _tmpSnapshotName = null;
            } else {
              _tmpSnapshotName = _cursor.getString(_cursorIndexOfSnapshotName);
            }
            final int _tmpSnapshotTime;
            _tmpSnapshotTime = _cursor.getInt(_cursorIndexOfSnapshotTime);
            final byte[] _tmpImageData;
            if (_cursor.isNull(_cursorIndexOfImageData)) {
              _tmpImageData = null;
            } else {
              _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
            }
            final byte[] _tmpTemperatureData;
            if (_cursor.isNull(_cursorIndexOfTemperatureData)) {
              _tmpTemperatureData = null;
            } else {
              _tmpTemperatureData = _cursor.getBlob(_cursorIndexOfTemperatureData);
            }
            _item = new SnapshotData();
            _item.setType(_tmpType);
            _item.setSnapshotName(_tmpSnapshotName);
            _item.setSnapshotTime(_tmpSnapshotTime);
            _item.setImageData(_tmpImageData);
            _item.setTemperatureData(_tmpTemperatureData);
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

  @Override
  public Completable deleteByMd5s(final String... md5s) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL is built on each subscription because the number of placeholders follows the
        // array length. For example, three md5s give "DELETE FROM snapshot WHERE md5 IN (?,?,?)",
        // bound at positions 1 to 3.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM snapshot WHERE md5 IN (");
        final int _inputSize = md5s.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call rather than shared, since the text changes with the input size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Bind positions follow array order, one per element. A null entry binds NULL, which
        // matches no row in the IN list.
        for (String _item : md5s) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Returns an empty list: every column maps to an int, string or blob, so no type converter is
  // involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements PointCoordinateDao on a RoomDatabase for the point_coordinate table, mapping each row
 * to PointCoordinateData through the temp_name, x, y, rowid and md5 columns. The constructor
 * builds the insert and delete adapters and two shared DELETE statements once. Each method then
 * returns an RxJava type whose callable touches the database only when subscribed. Writes run
 * inside a transaction that is marked successful only after the statement completes, so a failure
 * rolls back. Reads bind their arguments at call time and map each cursor row into a new entity,
 * and the Flowable variants query again whenever point_coordinate changes.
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
public final class PointCoordinateDao_Impl implements PointCoordinateDao {
  // The database that every adapter, shared statement and query in this class runs on; it also
  // opens and ends the transaction around each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PointCoordinateData> __insertionAdapterOfPointCoordinateData;

  private final EntityDeletionOrUpdateAdapter<PointCoordinateData> __deletionAdapterOfPointCoordinateData;

  // The shared statements compile their DELETE once and reuse it. Each acquire must be paired with
  // a release, which the write methods do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMd5;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PointCoordinateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPointCoordinateData = new EntityInsertionAdapter<PointCoordinateData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Any other id targets
        // that rowid, and OR REPLACE overwrites the existing row. For example, id 0 inserts a new
        // row, while id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `point_coordinate` (`temp_name`,`x`,`y`,`rowid`,`md5`) VALUES (?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointCoordinateData value) {
        // Placeholders are 1-based and follow the column order of the query above: temp_name, x,
        // y, rowid, md5. A null name or md5 is stored as SQL NULL.
        if (value.getTempName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTempName());
        }
        stmt.bindLong(2, value.getX());
        stmt.bindLong(3, value.getY());
        // The id is bound as it is; the nullif in the query decides whether it becomes NULL.
        stmt.bindLong(4, value.id);
        if (value.md5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.md5);
        }
      }
    };
    this.__deletionAdapterOfPointCoordinateData = new EntityDeletionOrUpdateAdapter<PointCoordinateData>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on rowid alone, so the entity's other fields are ignored, and an id
        // that matches no row deletes nothing.
        return "DELETE FROM `point_coordinate` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointCoordinateData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM point_coordinate WHERE md5 = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM point_coordinate";
        return _query;
      }
    };
  }

  @Override
  public Single<long[]> insert(final PointCoordinateData... pointCoordinateData) {
    // The callable runs once per subscription, so subscribing twice inserts twice, and nothing is
    // written before a subscription.
    return Single.fromCallable(new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one rowid per argument, in argument order, so an entity passed with id 0 gets
          // its newly assigned rowid here. If any row throws, setTransactionSuccessful is skipped
          // and endTransaction rolls back the rows already inserted, so the batch is all or
          // nothing.
          long[] _result = __insertionAdapterOfPointCoordinateData.insertAndReturnIdsArray(pointCoordinateData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final PointCoordinateData... pointCoordinateData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the rowid delete once per entity inside the same transaction, so either every
          // listed row goes or, on an exception, none does.
          __deletionAdapterOfPointCoordinateData.handleMultiple(pointCoordinateData);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByMd5(final String md5) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction and given back in finally after the
        // transaction ends, so it is released on success and on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMd5.acquire();
        int _argIndex = 1;
        // A null md5 is bound as NULL, and because md5 = NULL is never true in SQL, such a call
        // deletes no rows.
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

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Empties the whole table with one statement. On a table that is already empty it
        // completes without error.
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

  @Override
  public Single<List<PointCoordinateData>> getAll() {
    final String _sql = "SELECT * FROM point_coordinate";
    // The query is acquired with zero arguments when the method is called but runs only on
    // subscription. Its pooled statement goes back to Room when the callable object is finalized,
    // not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PointCoordinateData>>() {
      @Override
      public List<PointCoordinateData> call() throws Exception {
        // The cursor is closed in finally, so it is released even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once, before the loop. getColumnIndexOrThrow fails at
          // once if the result lacks one of these columns.
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // The list capacity comes from the row count. With no rows the Single emits an empty
          // list, not null or an error.
          final List<PointCoordinateData> _result = new ArrayList<PointCoordinateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointCoordinateData _item;
            _item = new PointCoordinateData();
            final String _tmpTempName;
            // The text columns are tested with isNull before being read, so a NULL stays null on
            // the entity instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfTempName)) {
              _tmpTempName = null;
            } else {
              _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
            }
            _item.setTempName(_tmpTempName);
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            _item.setX(_tmpX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            _item.setY(_tmpY);
            // The rowid is read back into id, so an entity from this list can be passed to delete,
            // or to insert to replace its row.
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
  public Single<List<PointCoordinateData>> findByMd5(final String md5) {
    // The md5 argument is bound when the method is called. A null md5 matches no row, so the
    // Single emits an empty list.
    final String _sql = "SELECT * FROM point_coordinate WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    return RxRoom.createSingle(new Callable<List<PointCoordinateData>>() {
      @Override
      public List<PointCoordinateData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<PointCoordinateData> _result = new ArrayList<PointCoordinateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointCoordinateData _item;
            _item = new PointCoordinateData();
            final String _tmpTempName;
            if (_cursor.isNull(_cursorIndexOfTempName)) {
              _tmpTempName = null;
            } else {
              _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
            }
            _item.setTempName(_tmpTempName);
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            _item.setX(_tmpX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            _item.setY(_tmpY);
            // As in getAll, the stored rowid becomes the entity's id.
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
  public Flowable<List<PointCoordinateData>> findByMd5Im(final String md5) {
    final String _sql = "SELECT * FROM point_coordinate WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding follows findByMd5, so a null md5 yields a stream of empty lists.
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // The stream runs the query on subscription and again each time Room reports point_coordinate
    // changed, emitting a fresh list each time. Writes to that table, including the insert and
    // delete methods here, trigger such a re-run.
    return RxRoom.createFlowable(__db, false, new String[]{"point_coordinate"}, new Callable<List<PointCoordinateData>>() {
      @Override
      public List<PointCoordinateData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<PointCoordinateData> _result = new ArrayList<PointCoordinateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointCoordinateData _item;
            _item = new PointCoordinateData();
            final String _tmpTempName;
            if (_cursor.isNull(_cursorIndexOfTempName)) {
              _tmpTempName = null;
            } else {
              _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
            }
            _item.setTempName(_tmpTempName);
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            _item.setX(_tmpX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            _item.setY(_tmpY);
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
  public Flowable<List<PointCoordinateData>> getAllIm() {
    final String _sql = "SELECT * FROM point_coordinate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the whole table on subscription and again after every change to point_coordinate, with
    // the same row mapping as getAll.
    return RxRoom.createFlowable(__db, false, new String[]{"point_coordinate"}, new Callable<List<PointCoordinateData>>() {
      @Override
      public List<PointCoordinateData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<PointCoordinateData> _result = new ArrayList<PointCoordinateData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointCoordinateData _item;
            _item = new PointCoordinateData();
            final String _tmpTempName;
            if (_cursor.isNull(_cursorIndexOfTempName)) {
              _tmpTempName = null;
            } else {
              _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
            }
            _item.setTempName(_tmpTempName);
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            _item.setX(_tmpX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            _item.setY(_tmpY);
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

  // Reports that this DAO needs no type converters, since every column is read as a String or an
  // int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

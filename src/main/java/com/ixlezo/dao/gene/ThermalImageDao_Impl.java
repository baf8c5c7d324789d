/*
 * Maps ThermalImageData rows of the thermal_image table to and from SQLite through a Room
 * database, and exposes each operation as an RxJava Single, Completable or Flowable, except one
 * synchronous single-row lookup. The constructor builds the insert, delete and update adapters and
 * two shared delete statements once; every write method later reuses them inside its own
 * transaction. The read methods bind an md5 value (or a list of them), run a query, and rebuild
 * objects column by column from the cursor. The three Flowable reads join point_coordinate and
 * group its rows under the thermal_image row they belong to. Query streams are tied to both
 * tables, so they emit again when either changes.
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
import androidx.room.util.StringUtil;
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
 * Holds a single RoomDatabase, and every adapter and statement here is bound to it. The adapters
 * and shared statements are created once in the constructor and reused by every call, so the class
 * keeps no per-call state in fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThermalImageDao_Impl implements ThermalImageDao {
  // The database that every adapter, statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Writes whole ThermalImageData objects with INSERT OR REPLACE, so a row with the same rowid is
  // overwritten rather than causing a conflict error.
  private final EntityInsertionAdapter<ThermalImageData> __insertionAdapterOfThermalImageData;

  // Deletes one row per object, matched only by its rowid; the other fields of the object are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ThermalImageData> __deletionAdapterOfThermalImageData;

  // Rewrites every column of the row whose rowid equals the object's id; it aborts on constraint
  // conflicts instead of replacing.
  private final EntityDeletionOrUpdateAdapter<ThermalImageData> __updateAdapterOfThermalImageData;

  // Reusable statement that empties thermal_image; it is borrowed with acquire and must be handed
  // back with release after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that deletes every row with one md5 value; it has one placeholder that must
  // be bound before each run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMd5;

  // Builds each adapter and shared statement against the given database. Each one supplies its SQL
  // through createQuery and, where it has placeholders, fills them in bind in the same column
  // order as that SQL.
  public ThermalImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThermalImageData = new EntityInsertionAdapter<ThermalImageData>(__db) {
      @Override
      public String createQuery() {
        // The seventh value goes through nullif(?, 0): an id of 0 becomes NULL, so SQLite assigns
        // a fresh rowid, while any other id, say 5, is written as rowid 5 and replaces an existing
        // row 5.
        return "INSERT OR REPLACE INTO `thermal_image` (`name`,`ems`,`distance`,`ambient_temp`,`highTemp`,`record_interval`,`rowid`,`md5`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      // Binds the eight placeholders in the order of the column list above; each String field
      // becomes SQL NULL when it is null instead of being bound as text.
      @Override
      public void bind(SupportSQLiteStatement stmt, ThermalImageData value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getEms() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEms());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDistance());
        }
        if (value.getAmbientTemp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAmbientTemp());
        }
        if (value.getHighTemp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHighTemp());
        }
        // The int interval is widened to long because the statement only binds 64-bit integers; it
        // is never null, so no NULL branch is needed.
        stmt.bindLong(6, value.getRecordInterval());
        // Bound as given; the nullif in the SQL is what turns an id of 0 into an auto-assigned
        // rowid.
        stmt.bindLong(7, value.id);
        if (value.md5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.md5);
        }
      }
    };
    this.__deletionAdapterOfThermalImageData = new EntityDeletionOrUpdateAdapter<ThermalImageData>(__db) {
      @Override
      public String createQuery() {
        // Only the rowid identifies the row, so an object whose id matches no row deletes nothing
        // and raises no error.
        return "DELETE FROM `thermal_image` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThermalImageData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfThermalImageData = new EntityDeletionOrUpdateAdapter<ThermalImageData>(__db) {
      @Override
      public String createQuery() {
        // The rowid appears both in SET and in WHERE; both placeholders receive the same id, so
        // the row keeps its rowid and only the other columns change.
        return "UPDATE OR ABORT `thermal_image` SET `name` = ?,`ems` = ?,`distance` = ?,`ambient_temp` = ?,`highTemp` = ?,`record_interval` = ?,`rowid` = ?,`md5` = ? WHERE `rowid` = ?";
      }

      // Fills the SET placeholders exactly as the insertion adapter does, then adds a ninth value
      // for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, ThermalImageData value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getEms() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEms());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDistance());
        }
        if (value.getAmbientTemp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAmbientTemp());
        }
        if (value.getHighTemp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHighTemp());
        }
        stmt.bindLong(6, value.getRecordInterval());
        stmt.bindLong(7, value.id);
        if (value.md5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.md5);
        }
        // The ninth placeholder selects the row to change; it uses the same id as placeholder 7,
        // which is why the rowid value never moves.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every thermal_image row is removed; point_coordinate rows are not
        // touched by this statement.
        final String _query = "DELETE FROM thermal_image";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on md5 only, so every row sharing that md5 is removed, whatever its rowid.
        final String _query = "DELETE FROM  thermal_image  WHERE thermal_image.md5 = ?";
        return _query;
      }
    };
  }

  // Nothing runs until the Single is subscribed, and each subscription repeats the insert. It
  // emits one rowid per argument in argument order; for example, inserting two new objects with id
  // 0 into an empty table yields two fresh rowids. Any failure is delivered as an error.
  @Override
  public Single<long[]> insert(final ThermalImageData... data) {
    return Single.fromCallable(new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // Wrapping all rows in one transaction makes the batch all-or-nothing: if one row fails,
        // the rows before it are rolled back.
        __db.beginTransaction();
        try {
          // Runs the insert once for each element of the varargs array and collects the rowid
          // returned for each, keeping the input order.
          long[] _result = __insertionAdapterOfThermalImageData.insertAndReturnIdsArray(data);
          // Must come before endTransaction; without it, endTransaction rolls back the inserts
          // even though no exception was thrown.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, so the transaction is always closed: it commits if
          // it was marked successful and rolls back otherwise.
          __db.endTransaction();
        }
      }
    });
  }

  // Deferred like insert: the rows are deleted only on subscribe, and each subscription deletes
  // again. An empty argument list completes without changing anything.
  @Override
  public Completable delete(final ThermalImageData... data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the rowid delete once per object inside the surrounding transaction; the count of
          // deleted rows is discarded.
          __deletionAdapterOfThermalImageData.handleMultiple(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deferred until subscribe. Each object is written over the row with its id, all inside one
  // transaction, so a failing row rolls back the earlier ones too.
  @Override
  public Completable update(final ThermalImageData... datas) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Objects whose id matches no row update nothing and raise no error; the affected-row
          // count is dropped, so callers cannot tell.
          __updateAdapterOfThermalImageData.handleMultiple(datas);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deferred until subscribe; it clears the whole table inside a transaction and completes without
  // a value.
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is borrowed before the transaction starts and handed back in the
        // finally block, so each borrow is released even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released only after endTransaction, so the statement is not handed out again while
          // this transaction may still be using it.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // Deferred until subscribe. A null md5 is bound as SQL NULL, and because md5 = NULL is never
  // true in SQL, that call deletes no rows.
  @Override
  public Completable deleteByMd5(final String md5) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding happens on the borrowed statement before the transaction begins; the placeholder
        // index starts at 1, as SQLite numbers its parameters.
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

  // Runs synchronously on the calling thread and returns the first row whose md5 matches, or null
  // when none does. If several rows share the md5, only the one the cursor yields first is
  // returned. A null md5 matches nothing, so the result is null.
  @Override
  public ThermalImageData load1(final String md5) {
    final String _sql = "SELECT * FROM thermal_image WHERE md5 = ?";
    // Borrows a pooled query object sized for one argument; it must be released, which the finally
    // block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // Throws if the current thread is inside a suspending transaction, where a blocking query like
    // this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // Runs the query without cancellation support; the false argument asks for the cursor without
    // copying it into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before any row is read; a missing column name throws
      // at this point instead of misreading data later.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEms = CursorUtil.getColumnIndexOrThrow(_cursor, "ems");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfAmbientTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_temp");
      final int _cursorIndexOfHighTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "highTemp");
      final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "record_interval");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final ThermalImageData _result;
      // An empty result leaves moveToFirst false, which selects the null branch instead of
      // building an object.
      if(_cursor.moveToFirst()) {
        _result = new ThermalImageData();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpEms;
        if (_cursor.isNull(_cursorIndexOfEms)) {
          _tmpEms = null;
        } else {
          _tmpEms = _cursor.getString(_cursorIndexOfEms);
        }
        _result.setEms(_tmpEms);
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final String _tmpAmbientTemp;
        if (_cursor.isNull(_cursorIndexOfAmbientTemp)) {
          _tmpAmbientTemp = null;
        } else {
          _tmpAmbientTemp = _cursor.getString(_cursorIndexOfAmbientTemp);
        }
        _result.setAmbientTemp(_tmpAmbientTemp);
        final String _tmpHighTemp;
        if (_cursor.isNull(_cursorIndexOfHighTemp)) {
          _tmpHighTemp = null;
        } else {
          _tmpHighTemp = _cursor.getString(_cursorIndexOfHighTemp);
        }
        _result.setHighTemp(_tmpHighTemp);
        final int _tmpRecordInterval;
        // Read directly, with no NULL check: a NULL stored in record_interval comes back from
        // getInt as 0.
        _tmpRecordInterval = _cursor.getInt(_cursorIndexOfRecordInterval);
        _result.setRecordInterval(_tmpRecordInterval);
        // The rowid is read as an int and stored into the public id field directly, since it has
        // no setter call here.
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
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Single that, on each subscribe, runs the join for one md5 and emits the rows grouped
  // as thermal_image object to its list of points. With no matching rows the map is empty, not
  // null. A null md5 matches nothing and also yields an empty map.
  @Override
  public Single<Map<ThermalImageData, List<PointCoordinateData>>> load(final String md5) {
    // An inner JOIN on md5 keeps only thermal_image rows that have at least one point_coordinate
    // with the same md5; images without points do not appear in the map.
    final String _sql = "SELECT * FROM thermal_image JOIN point_coordinate ON thermal_image.md5 = point_coordinate.md5 WHERE thermal_image.md5 = ? ORDER BY thermal_image.rowid ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // The bound statement is captured by the callable and reused on each subscription, so it
    // cannot be released after a single query.
    return RxRoom.createSingle(new Callable<Map<ThermalImageData, List<PointCoordinateData>>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<ThermalImageData, List<PointCoordinateData>> call() throws Exception {
        // Runs on whatever thread subscribes, which is why the cursor is opened inside call rather
        // than when load is invoked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEms = CursorUtil.getColumnIndexOrThrow(_cursor, "ems");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfAmbientTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_temp");
          final int _cursorIndexOfHighTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "highTemp");
          final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "record_interval");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // Key, value and point lookups ask for the same names as earlier lookups, rowid and md5,
          // so each resolves to the same index the cursor reports for that name.
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfKeyMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfValueMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfPointMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // A LinkedHashMap keeps keys in the order first seen; with the rowid ordering of the
          // query, images come out in ascending rowid.
          final Map<ThermalImageData, List<PointCoordinateData>> _result = new LinkedHashMap<ThermalImageData, List<PointCoordinateData>>();
          // Every joined row yields one image key and, unless all point columns are NULL, one
          // point; an image with three points spans three rows.
          while(_cursor.moveToNext()) {
            final ThermalImageData _key;
            _key = new ThermalImageData();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _key.setName(_tmpName);
            final String _tmpEms;
            if (_cursor.isNull(_cursorIndexOfEms)) {
              _tmpEms = null;
            } else {
              _tmpEms = _cursor.getString(_cursorIndexOfEms);
            }
            _key.setEms(_tmpEms);
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            _key.setDistance(_tmpDistance);
            final String _tmpAmbientTemp;
            if (_cursor.isNull(_cursorIndexOfAmbientTemp)) {
              _tmpAmbientTemp = null;
            } else {
              _tmpAmbientTemp = _cursor.getString(_cursorIndexOfAmbientTemp);
            }
            _key.setAmbientTemp(_tmpAmbientTemp);
            final String _tmpHighTemp;
            if (_cursor.isNull(_cursorIndexOfHighTemp)) {
              _tmpHighTemp = null;
            } else {
              _tmpHighTemp = _cursor.getString(_cursorIndexOfHighTemp);
            }
            _key.setHighTemp(_tmpHighTemp);
            final int _tmpRecordInterval;
            _tmpRecordInterval = _cursor.getInt(_cursorIndexOfRecordInterval);
            _key.setRecordInterval(_tmpRecordInterval);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            // These writes use the indexes resolved from the same column names as the id and md5
            // reads above, so they store the same values again.
            _key.id = _cursor.getInt(_cursorIndexOfKeyId);
            if (_cursor.isNull(_cursorIndexOfKeyMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfKeyMd5);
            }
            List<PointCoordinateData> _value = null;
            // Grouping relies on ThermalImageData's equals and hashCode: a key equal to one
            // already in the map adds to that list, and otherwise a new list is started.
            if (_result.containsKey(_key)) {
              _value = _result.get(_key);
            } else {
              _value = new ArrayList<PointCoordinateData>();
              _result.put(_key, _value);
            }
            // A point object is added only when at least one point column holds a value; a row
            // with all of them NULL leaves the image with an empty list.
            if (!(_cursor.isNull(_cursorIndexOfValueId) && _cursor.isNull(_cursorIndexOfValueMd5) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfPointId) && _cursor.isNull(_cursorIndexOfPointMd5))) {
              final PointCoordinateData _item;
              _item = new PointCoordinateData();
              _item.id = _cursor.getInt(_cursorIndexOfValueId);
              if (_cursor.isNull(_cursorIndexOfValueMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfValueMd5);
              }
              final String _tmpTempName;
              if (_cursor.isNull(_cursorIndexOfTempName)) {
                _tmpTempName = null;
              } else {
                _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
              }
              _item.setTempName(_tmpTempName);
              final int _tmpX;
              // Read without a NULL check, so a NULL coordinate becomes 0 through getInt.
              _tmpX = _cursor.getInt(_cursorIndexOfX);
              _item.setX(_tmpX);
              final int _tmpY;
              _tmpY = _cursor.getInt(_cursorIndexOfY);
              _item.setY(_tmpY);
              _item.id = _cursor.getInt(_cursorIndexOfPointId);
              if (_cursor.isNull(_cursorIndexOfPointMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfPointMd5);
              }
              // Appends to the list already stored in the map, so no put is needed here.
              _value.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Same single-md5 join and grouping as load, but returned as a Flowable. It queries once on
  // subscribe and again whenever thermal_image or point_coordinate changes, and it emits a fresh
  // map each time.
  @Override
  public Flowable<Map<ThermalImageData, List<PointCoordinateData>>> loadIm(final String md5) {
    final String _sql = "SELECT * FROM thermal_image JOIN point_coordinate ON thermal_image.md5 = point_coordinate.md5 WHERE thermal_image.md5 = ? ORDER BY thermal_image.rowid ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    // The table names list what to observe: a write to either table invalidates the query and
    // triggers a new emission. The false flag runs each query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"thermal_image","point_coordinate"}, new Callable<Map<ThermalImageData, List<PointCoordinateData>>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<ThermalImageData, List<PointCoordinateData>> call() throws Exception {
        // Each re-run opens a new cursor on the same bound statement, so every emission reflects
        // the tables at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEms = CursorUtil.getColumnIndexOrThrow(_cursor, "ems");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfAmbientTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_temp");
          final int _cursorIndexOfHighTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "highTemp");
          final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "record_interval");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfKeyMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfValueMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfPointMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // A new map is built on every run, so maps emitted earlier are not changed by later
          // table writes.
          final Map<ThermalImageData, List<PointCoordinateData>> _result = new LinkedHashMap<ThermalImageData, List<PointCoordinateData>>();
          while(_cursor.moveToNext()) {
            final ThermalImageData _key;
            _key = new ThermalImageData();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _key.setName(_tmpName);
            final String _tmpEms;
            if (_cursor.isNull(_cursorIndexOfEms)) {
              _tmpEms = null;
            } else {
              _tmpEms = _cursor.getString(_cursorIndexOfEms);
            }
            _key.setEms(_tmpEms);
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            _key.setDistance(_tmpDistance);
            final String _tmpAmbientTemp;
            if (_cursor.isNull(_cursorIndexOfAmbientTemp)) {
              _tmpAmbientTemp = null;
            } else {
              _tmpAmbientTemp = _cursor.getString(_cursorIndexOfAmbientTemp);
            }
            _key.setAmbientTemp(_tmpAmbientTemp);
            final String _tmpHighTemp;
            if (_cursor.isNull(_cursorIndexOfHighTemp)) {
              _tmpHighTemp = null;
            } else {
              _tmpHighTemp = _cursor.getString(_cursorIndexOfHighTemp);
            }
            _key.setHighTemp(_tmpHighTemp);
            final int _tmpRecordInterval;
            _tmpRecordInterval = _cursor.getInt(_cursorIndexOfRecordInterval);
            _key.setRecordInterval(_tmpRecordInterval);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _key.id = _cursor.getInt(_cursorIndexOfKeyId);
            if (_cursor.isNull(_cursorIndexOfKeyMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfKeyMd5);
            }
            List<PointCoordinateData> _value = null;
            // Equal keys within one run collect all of their points in one list, in cursor order.
            if (_result.containsKey(_key)) {
              _value = _result.get(_key);
            } else {
              _value = new ArrayList<PointCoordinateData>();
              _result.put(_key, _value);
            }
            // Same rule as in load: only rows with at least one non-NULL point column contribute a
            // point.
            if (!(_cursor.isNull(_cursorIndexOfValueId) && _cursor.isNull(_cursorIndexOfValueMd5) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfPointId) && _cursor.isNull(_cursorIndexOfPointMd5))) {
              final PointCoordinateData _item;
              _item = new PointCoordinateData();
              _item.id = _cursor.getInt(_cursorIndexOfValueId);
              if (_cursor.isNull(_cursorIndexOfValueMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfValueMd5);
              }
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
              _item.id = _cursor.getInt(_cursorIndexOfPointId);
              if (_cursor.isNull(_cursorIndexOfPointMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfPointMd5);
              }
              _value.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Like loadIm, but it matches any md5 in the given list, so images for several md5 values are
  // grouped into one map and re-emitted on table changes.
  @Override
  public Flowable<Map<ThermalImageData, List<PointCoordinateData>>> loadRegionIm(
      final List<String> md5s) {
    // The SQL is assembled at call time because the number of placeholders depends on the size of
    // the list.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM thermal_image JOIN point_coordinate ON thermal_image.md5 = point_coordinate.md5 WHERE thermal_image.md5 IN (");
    // A null list throws NullPointerException here, before any Flowable is created.
    final int _inputSize = md5s.size();
    // Writes one comma-separated placeholder per element; for three md5 values the clause becomes
    // IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY thermal_image.rowid ASC ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so the pooled query is sized to hold exactly the
    // values bound below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the values in list order starting at index 1; for ["a","b"], "a" goes to parameter 1
    // and "b" to parameter 2. A null element is bound as NULL and matches nothing.
    for (String _item : md5s) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches both tables just as loadIm does, and reuses the statement bound once above for every
    // re-query.
    return RxRoom.createFlowable(__db, false, new String[] {"thermal_image","point_coordinate"}, new Callable<Map<ThermalImageData, List<PointCoordinateData>>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<ThermalImageData, List<PointCoordinateData>> call() throws Exception {
        // The rows come back ordered by image rowid across all listed md5 values, which fixes the
        // order of keys in the map.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEms = CursorUtil.getColumnIndexOrThrow(_cursor, "ems");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfAmbientTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_temp");
          final int _cursorIndexOfHighTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "highTemp");
          final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "record_interval");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfKeyMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfValueMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfPointMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // Images with matching md5 values form separate keys unless ThermalImageData treats them
          // as equal.
          final Map<ThermalImageData, List<PointCoordinateData>> _result = new LinkedHashMap<ThermalImageData, List<PointCoordinateData>>();
          while(_cursor.moveToNext()) {
            final ThermalImageData _key;
            _key = new ThermalImageData();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _key.setName(_tmpName);
            final String _tmpEms;
            if (_cursor.isNull(_cursorIndexOfEms)) {
              _tmpEms = null;
            } else {
              _tmpEms = _cursor.getString(_cursorIndexOfEms);
            }
            _key.setEms(_tmpEms);
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            _key.setDistance(_tmpDistance);
            final String _tmpAmbientTemp;
            if (_cursor.isNull(_cursorIndexOfAmbientTemp)) {
              _tmpAmbientTemp = null;
            } else {
              _tmpAmbientTemp = _cursor.getString(_cursorIndexOfAmbientTemp);
            }
            _key.setAmbientTemp(_tmpAmbientTemp);
            final String _tmpHighTemp;
            if (_cursor.isNull(_cursorIndexOfHighTemp)) {
              _tmpHighTemp = null;
            } else {
              _tmpHighTemp = _cursor.getString(_cursorIndexOfHighTemp);
            }
            _key.setHighTemp(_tmpHighTemp);
            final int _tmpRecordInterval;
            _tmpRecordInterval = _cursor.getInt(_cursorIndexOfRecordInterval);
            _key.setRecordInterval(_tmpRecordInterval);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _key.id = _cursor.getInt(_cursorIndexOfKeyId);
            if (_cursor.isNull(_cursorIndexOfKeyMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfKeyMd5);
            }
            List<PointCoordinateData> _value = null;
            // A key already seen in this run, for example the same image on its second point row,
            // reuses its list.
            if (_result.containsKey(_key)) {
              _value = _result.get(_key);
            } else {
              _value = new ArrayList<PointCoordinateData>();
              _result.put(_key, _value);
            }
            // As in the other join reads, a point is built only if some point column holds a
            // value.
            if (!(_cursor.isNull(_cursorIndexOfValueId) && _cursor.isNull(_cursorIndexOfValueMd5) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfPointId) && _cursor.isNull(_cursorIndexOfPointMd5))) {
              final PointCoordinateData _item;
              _item = new PointCoordinateData();
              _item.id = _cursor.getInt(_cursorIndexOfValueId);
              if (_cursor.isNull(_cursorIndexOfValueMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfValueMd5);
              }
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
              _item.id = _cursor.getInt(_cursorIndexOfPointId);
              if (_cursor.isNull(_cursorIndexOfPointMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfPointMd5);
              }
              _value.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Same join and grouping without any md5 filter, so every image that has points appears, ordered
  // by rowid, and the stream re-emits on changes to either table.
  @Override
  public Flowable<Map<ThermalImageData, List<PointCoordinateData>>> loadAllIm() {
    final String _sql = "SELECT * FROM thermal_image JOIN point_coordinate ON thermal_image.md5 = point_coordinate.md5 ORDER BY thermal_image.rowid ASC ";
    // No placeholders, so the pooled query is acquired with zero arguments and nothing is bound
    // before querying.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because nothing is bound, each re-run of this Flowable repeats the exact same full-table
    // join.
    return RxRoom.createFlowable(__db, false, new String[] {"thermal_image","point_coordinate"}, new Callable<Map<ThermalImageData, List<PointCoordinateData>>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<ThermalImageData, List<PointCoordinateData>> call() throws Exception {
        // Every emission scans both tables in full, so its cost grows with the number of images
        // and points stored.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEms = CursorUtil.getColumnIndexOrThrow(_cursor, "ems");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfAmbientTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_temp");
          final int _cursorIndexOfHighTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "highTemp");
          final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "record_interval");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfKeyMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfValueMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfPointMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // Keys appear in ascending rowid order, following the query's ORDER BY.
          final Map<ThermalImageData, List<PointCoordinateData>> _result = new LinkedHashMap<ThermalImageData, List<PointCoordinateData>>();
          while(_cursor.moveToNext()) {
            final ThermalImageData _key;
            _key = new ThermalImageData();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _key.setName(_tmpName);
            final String _tmpEms;
            if (_cursor.isNull(_cursorIndexOfEms)) {
              _tmpEms = null;
            } else {
              _tmpEms = _cursor.getString(_cursorIndexOfEms);
            }
            _key.setEms(_tmpEms);
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            _key.setDistance(_tmpDistance);
            final String _tmpAmbientTemp;
            if (_cursor.isNull(_cursorIndexOfAmbientTemp)) {
              _tmpAmbientTemp = null;
            } else {
              _tmpAmbientTemp = _cursor.getString(_cursorIndexOfAmbientTemp);
            }
            _key.setAmbientTemp(_tmpAmbientTemp);
            final String _tmpHighTemp;
            if (_cursor.isNull(_cursorIndexOfHighTemp)) {
              _tmpHighTemp = null;
            } else {
              _tmpHighTemp = _cursor.getString(_cursorIndexOfHighTemp);
            }
            _key.setHighTemp(_tmpHighTemp);
            final int _tmpRecordInterval;
            _tmpRecordInterval = _cursor.getInt(_cursorIndexOfRecordInterval);
            _key.setRecordInterval(_tmpRecordInterval);
            _key.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _key.id = _cursor.getInt(_cursorIndexOfKeyId);
            if (_cursor.isNull(_cursorIndexOfKeyMd5)) {
              _key.md5 = null;
            } else {
              _key.md5 = _cursor.getString(_cursorIndexOfKeyMd5);
            }
            List<PointCoordinateData> _value = null;
            // Rows that belong to the same image add their points to a single list, since equal
            // keys share one map entry.
            if (_result.containsKey(_key)) {
              _value = _result.get(_key);
            } else {
              _value = new ArrayList<PointCoordinateData>();
              _result.put(_key, _value);
            }
            // Only rows where at least one point column is non-NULL produce a point.
            if (!(_cursor.isNull(_cursorIndexOfValueId) && _cursor.isNull(_cursorIndexOfValueMd5) && _cursor.isNull(_cursorIndexOfTempName) && _cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfPointId) && _cursor.isNull(_cursorIndexOfPointMd5))) {
              final PointCoordinateData _item;
              _item = new PointCoordinateData();
              _item.id = _cursor.getInt(_cursorIndexOfValueId);
              if (_cursor.isNull(_cursorIndexOfValueMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfValueMd5);
              }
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
              _item.id = _cursor.getInt(_cursorIndexOfPointId);
              if (_cursor.isNull(_cursorIndexOfPointMd5)) {
                _item.md5 = null;
              } else {
                _item.md5 = _cursor.getString(_cursorIndexOfPointMd5);
              }
              _value.add(_item);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Reports the type converters this DAO relies on; none are listed, because each column here is
  // read and bound directly as a String or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Declares Room queries on point_recorder, alone or joined with point_temperature on md5, together
 * with insert that replaces on conflict and deletes by entity, by md5 or of all rows.
 */
package com.ixlezo.dao.gene;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

@Dao
public interface PointRecorderDao {

    /**
     * An inner join that Room groups into one map entry per recorder, holding that recorder's
     * temperature rows. A recorder with no matching temperature row is left out, and the rows are
     * read in ascending recorder rowid.
     */
    String sqlStatement = "SELECT * FROM point_recorder " +
            "JOIN point_temperature ON point_recorder.md5 = point_temperature.md5 " +
            "WHERE point_recorder.md5 = :md5 ORDER BY point_recorder.rowid ASC ";

    @Transaction
    @Query(sqlStatement)
    Single<Map<PointRecorderData, List<PointTemperatureData>>> load(String md5);

    @Transaction
    @Query(sqlStatement)
    Flowable<Map<PointRecorderData, List<PointTemperatureData>>> loadIm(String md5);

    @Transaction
    @Query("SELECT * FROM point_recorder " +
            "JOIN point_temperature ON point_recorder.md5 = point_temperature.md5 " +
            "ORDER BY point_recorder.rowid ASC ")
    Flowable<Map<PointRecorderData, List<PointTemperatureData>>> loadAllIm();

    /**
     * Unlike the list queries, a Single of a single entity fails when no row matches the md5.
     */
    @Query("SELECT * FROM point_recorder WHERE md5 = :md5")
    Single<PointRecorderData> loadRecorder(String md5);

    @Query("SELECT * FROM point_recorder WHERE md5 = :md5")
    Flowable<PointRecorderData> loadRecorderIm(String md5);

    @Insert(onConflict = REPLACE)
    Completable insert(PointRecorderData... pointRecorderData);

    @Delete
    Completable delete(PointRecorderData... pointRecorderData);

    @Query("DELETE FROM point_recorder WHERE md5 = :md5")
    Completable deleteByMd5(String md5);

    @Query("DELETE FROM point_recorder")
    Completable deleteAll();

}

/*
 * Declares Room operations on point_temperature: reads by md5 or of the whole table, either once
 * as a Single or continuously as a Flowable, plus batch insert that replaces on conflict and
 * deletes by entity, by md5 or of all rows.
 */
package com.ixlezo.dao.gene;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface PointTemperatureDao {

    @Query("SELECT * FROM point_temperature WHERE md5 = :md5")
    Single<List<PointTemperatureData>> load(String md5);

    @Query("SELECT * FROM point_temperature WHERE md5 = :md5")
    Flowable<List<PointTemperatureData>> loadIm(String md5);

    @Query("SELECT * FROM point_temperature")
    Flowable<List<PointTemperatureData>> loadAllIm();

    @Query("SELECT * FROM point_temperature")
    Single<List<PointTemperatureData>> getAll();

    /**
     * Returns one rowid per inserted entity, in argument order. A row with a conflicting key is
     * replaced rather than causing a failure.
     */
    @Insert(onConflict = REPLACE)
    Single<long[]> insert(PointTemperatureData... pointTemperatureData);

    @Delete
    Completable delete(PointTemperatureData... pointTemperatureData);

    @Query("DELETE FROM point_temperature WHERE md5 = :md5")
    Completable deleteByMd5(String md5);

    @Query("DELETE FROM point_temperature")
    Completable deleteAll();
}

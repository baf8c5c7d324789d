/*
 * Declares Room operations on thermal_image and on its rows joined to point_coordinate by md5.
 * Writes return Completable or Single. Joined reads group the coordinate rows under each image row
 * in a Map, either once through a Single or repeatedly through a Flowable. load1 is the only
 * blocking method.
 */
package com.ixlezo.dao.gene;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

@Dao
public interface ThermalImageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<long[]> insert(ThermalImageData... thermalImages);

    @Update
    Completable update(ThermalImageData... thermalImages);


    @Delete
    Completable delete(ThermalImageData... thermalImages);

    @Query("DELETE FROM thermal_image WHERE md5 = :md5")
    Completable deleteByMd5(String md5);

    @Query("DELETE FROM thermal_image")
    Completable deleteAll();

    /**
     * An inner join: an image with no point_coordinate row of the same md5 is left out of the
     * result.
     */
    final static String sqlStatement = "SELECT * FROM thermal_image JOIN point_coordinate ON " +
            "thermal_image.md5 = point_coordinate.md5 " +
            "WHERE thermal_image.md5 = :md5 ORDER BY thermal_image.rowid ASC ";

    @Transaction
    @Query(sqlStatement)
    Single<Map<ThermalImageData, List<PointCoordinateData>>> load(String md5);

    @Transaction
    @Query(sqlStatement)
    Flowable<Map<ThermalImageData, List<PointCoordinateData>>> loadIm(String md5);

    @Transaction
    @Query("SELECT * FROM thermal_image JOIN point_coordinate ON " +
            "thermal_image.md5 = point_coordinate.md5")
    Flowable<Map<ThermalImageData, List<PointCoordinateData>>> loadAllIm();

    @Transaction
    @Query("SELECT * FROM thermal_image JOIN point_coordinate ON " +
            "thermal_image.md5 = point_coordinate.md5 WHERE thermal_image.md5 IN (:md5s)")
    Flowable<Map<ThermalImageData, List<PointCoordinateData>>> loadRegionIm(List<String> md5s);

    @Transaction
    @Query("SELECT * FROM thermal_image WHERE md5 = :md5 LIMIT 1")
    ThermalImageData load1(String md5);

}

/*
 * Declares the Room operations on the point_coordinate table: batch insert that replaces on
 * conflict, deletes by entity, by md5 or of all rows, and reads of all rows or of the rows with a
 * given md5.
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
public interface PointCoordinateDao {

    @Insert(onConflict = REPLACE)
    Single<long[]> insert(PointCoordinateData... pointCoordinateData);

    @Delete
    Completable delete(PointCoordinateData... pointCoordinateData);

    @Query("DELETE FROM point_coordinate WHERE md5 = :md5")
    Completable deleteByMd5(String md5);

    @Query("DELETE FROM point_coordinate")
    Completable deleteAll();

    @Query("SELECT * FROM point_coordinate")
    Single<List<PointCoordinateData>> getAll();

    /**
     * The Flowable variants emit a new list whenever point_coordinate changes, while the Single
     * variants run their query once per subscription.
     */
    @Query("SELECT * FROM point_coordinate")
    Flowable<List<PointCoordinateData>> getAllIm();

    @Query("SELECT * FROM point_coordinate WHERE md5 = :md5")
    Single<List<PointCoordinateData>> findByMd5(String md5);

    @Query("SELECT * FROM point_coordinate WHERE md5 = :md5")
    Flowable<List<PointCoordinateData>> findByMd5Im(String md5);
}

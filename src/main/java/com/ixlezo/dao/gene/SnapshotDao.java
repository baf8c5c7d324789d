/*
 * Declares RxJava-based reads and writes for snapshot records keyed by md5: one-shot Single
 * lookups, Im-suffixed Flowable variants, and Completable inserts and deletes.
 */
package com.ixlezo.dao.gene;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface SnapshotDao {

	//@formatter:off
	Single<List<SnapshotData>> getAll();

	Single<SnapshotData> findByMd5(String md5);

	Flowable<SnapshotData> loadByMd5Im(String md5);

	Flowable<List<SnapshotData>> loadAllIm();

	Completable insert(SnapshotData... data);

	Completable delete(SnapshotData... data);

	Completable deleteByMd5(String md5);

	Completable deleteByMd5s(String... md5);

	Completable deleteAll();
	//@formatter:on
}

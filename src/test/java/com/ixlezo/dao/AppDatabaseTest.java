/*
 * Runs the Room DAOs through the app's database the way the app does, with each Rx job subscribed
 * on the io scheduler while the test thread blocks for its result. One test checks that inserting
 * a snapshot with an md5 already stored replaces that row, and that deletion by a list of md5s
 * ignores unknown ones. The other saves a template together with its points and reads both back by
 * md5. The database is closed after each test.
 */
package com.ixlezo.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.dao.gene.PointCoordinateData;
import com.ixlezo.dao.gene.SnapshotDao;
import com.ixlezo.dao.gene.SnapshotData;
import com.ixlezo.dao.gene.ThermalImageData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The database jobs as the app runs them: through MyApp.getDatabase(), off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @After
    public void closeDatabase() {
        MyApp.getDatabase().close();
    }

    @Test
    public void snapshotWithKnownMd5ReplacesTheRowAndIsDeletedByMd5s() {
        SnapshotDao dao = MyApp.getDatabase().snapshotDao();
        dao.insert(snapshot("a", "first"), snapshot("b", "other")).subscribeOn(Schedulers.io()).blockingAwait();
        // Same md5 "a" again: the row count stays 2 and the name becomes "second", so this insert
        // replaces the row rather than adding one.
        dao.insert(snapshot("a", "second")).subscribeOn(Schedulers.io()).blockingAwait();

        List<SnapshotData> rows = dao.getAll().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, rows.size());
        SnapshotData a = dao.findByMd5("a").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("second", a.getSnapshotName());
        assertArrayEquals(new byte[]{1, 2}, a.getImageData());

        // "missing" matches no row, so only "a" goes and "b" is the single row left.
        dao.deleteByMd5s("a", "missing").subscribeOn(Schedulers.io()).blockingAwait();
        rows = dao.getAll().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, rows.size());
        assertEquals("b", rows.get(0).md5);
    }

    @Test
    public void templateIsSavedWithItsPointsAndFoundAgain() {
        final AppDatabase db = MyApp.getDatabase();
        ThermalImageData template = new ThermalImageData();
        template.setMd5("t1");
        template.setName("board");

        // zipWith subscribes to both inserts and keeps only the point ids; two points give two
        // ids.
        long[] pointIds = db.thermalImageDao().insert(template)
                .zipWith(db.pointCoordinateDao().insert(point("P1", 10, 20), point("P2", 30, 40)),
                        (imageIds, ids) -> ids)
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, pointIds.length);

        // load1 returns a plain value, so it is wrapped in Single.fromCallable to run off the test
        // thread like the other calls.
        ThermalImageData found = Single.fromCallable(() -> db.thermalImageDao().load1("t1"))
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("board", found.getName());
        List<PointCoordinateData> points = db.pointCoordinateDao().findByMd5("t1")
                .subscribeOn(Schedulers.io()).blockingGet();
        // The test expects the points in insertion order: index 1 is P2 at (30, 40).
        assertEquals(2, points.size());
        assertEquals("P2", points.get(1).getTempName());
        assertEquals(30, points.get(1).getX());
        assertEquals(40, points.get(1).getY());
    }

    private static SnapshotData snapshot(String md5, String name) {
        SnapshotData data = new SnapshotData();
        data.setMd5(md5);
        data.setSnapshotName(name);
        // Every snapshot gets the image bytes {1, 2}, which is what the check on the replacing row
        // compares against.
        data.setImageData(new byte[]{1, 2});
        data.setTemperatureData(new byte[]{3, 4});
        return data;
    }

    private static PointCoordinateData point(String name, int x, int y) {
        PointCoordinateData data = new PointCoordinateData();
        // Every point gets md5 "t1", the template's md5, which findByMd5 looks up.
        data.setMd5("t1");
        data.setTempName(name);
        data.setX(x);
        data.setY(y);
        return data;
    }
}

/*
 * Takes photos and records videos on V1_MainActivity, then drives the gallery popup and
 * BigImageActivity, checking the files under MyApp.appPath, the snapshot rows in the database and
 * what the adapters list. Every test builds a fresh V1 screen and closes the database before and
 * after. Helpers click and then drain the main looper, or poll a condition while the app runs. The
 * photo view is built from the intent V1 started for a result, and returnToGallery hands that
 * activity's result code back to V1, which is how the gallery learns about edits and deletions.
 */
package com.ixlezo.Z5.activity;

import static com.ixlezo.Z5.activity.LiveScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.HostCodecs;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.view.VideoPopup;
import com.ixlezo.dao.gene.SnapshotData;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The V1 gallery and the photo view, with photos and videos taken by the V1 screen from the
 * camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    private ActivityController<V1_MainActivity> controller;
    /**
     * Remains null unless a test opens the photo view; tearDown uses this to decide whether there
     * is one to destroy.
     */
    private ActivityController<BigImageActivity> bigController;
    private V1_MainActivity v1;
    private BigImageActivity big;

    @Before
    public void setUp() {
        // The rows of earlier tests' photos stay in an open database.
        MyApp.getDatabase().close();
        controller = Robolectric.buildActivity(V1_MainActivity.class).setup();
        v1 = controller.get();
        // Storage permissions are granted on the application after setup and before any capture is
        // triggered.
        shadowOf(v1.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        run(700);
    }

    @After
    public void tearDown() {
        if (bigController != null) bigController.pause().stop().destroy();
        controller.pause().stop().destroy();
        // Closed once more so the next test starts with the same empty-database condition that
        // setUp creates.
        MyApp.getDatabase().close();
    }

    private static void await(BooleanSupplier done) {
        // Polls in 50 ms runs for at most 60 rounds, about 3000 ms, and stops as soon as the
        // condition holds; the assert then fails the test if it never became true.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) run(50);
        assertTrue(done.getAsBoolean());
    }

    private static List<SnapshotData> rows() {
        // subscribeOn moves the query onto the io scheduler, and blockingGet holds the test thread
        // until that query returns a result.
        return MyApp.getDatabase().snapshotDao().getAll().subscribeOn(Schedulers.io()).blockingGet();
    }

    private static File[] files(String end) {
        // Matches files by the end of their name only.
        return new File(MyApp.appPath).listFiles((d, n) -> n.endsWith(end));
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs anything the click posted, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void takePhoto() {
        // Counting rows beforehand lets the wait work whatever earlier photos exist: it waits for
        // exactly one new row.
        int before = rows().size();
        click(v1.cameraAction);
        await(() -> rows().size() == before + 1);
    }

    private void recordVideo() {
        // An AVC encoder is registered before recording, since without one Robolectric's
        // MediaCodec offers none.
        HostCodecs.addAvcEncoder();
        click(v1.findViewById(R.id.tab_icon_blank_video));
        // The first press starts recording and the second, 300 ms later, stops it; nothing waits
        // for a row here.
        click(v1.cameraAction);
        run(300);
        click(v1.cameraAction);
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private RecyclerView openGallery() {
        click(v1.findViewById(R.id.camera_gallery));
        return grid();
    }

    private RecyclerView grid() {
        RecyclerView grid = latestPopup().getContentView().findViewById(R.id.rc_photo);
        // The grid is measured 1080 wide with unspecified height and then laid out, because
        // RecyclerView only creates view holders during layout; without this,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    private static View item(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    // Takes a photo, taps it in the gallery and opens the photo view the gallery starts.
    private RecyclerView openPhoto() {
        takePhoto();
        RecyclerView grid = openGallery();
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        // peek leaves the intent in the queue, so returnToGallery can later take it with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(v1).peekNextStartedActivityForResult();
        assertEquals(Constants.REQUEST_CODE_BIG_IMAGE, started.requestCode);
        bigController = Robolectric.buildActivity(BigImageActivity.class, started.intent).setup();
        big = bigController.get();
        run(300);
        return grid;
    }

    private void returnToGallery() {
        // Passes the photo view's own result code back to V1 with no data intent, just as a
        // finished activity result would arrive.
        shadowOf(v1).receiveResult(shadowOf(v1).getNextStartedActivityForResult().intent, shadowOf(big).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up are spaced 10 ms apart; when both points are equal, as for the point
        // tool, this amounts to a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static float celsius(CharSequence label) {
        // Strips everything except digits, dots and minus signs, so a label like "52.3°C" parses
        // to 52.3.
        return Float.parseFloat(label.toString().replaceAll("[^0-9.\\-]", ""));
    }

    private static int brightness(Bitmap b, float x, float y) {
        int c = b.getPixel((int) (b.getWidth() * x), (int) (b.getHeight() * y));
        // Samples the pixel at a fraction of the bitmap's size and sums its channels, giving a
        // value from 0 to 765.
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    @Test
    public void galleryListsNewestFirstWithVideoCoverAndDurationAndPlaysAVideo() {
        takePhoto();
        // The video is recorded after the photo, so newest-first puts it at position 0 and the
        // photo at 1.
        recordVideo();
        String video = files(".mp4")[0].getPath();
        // A duration of 125400 ms is 125.4 s, shown as 2 minutes 5 seconds; the expected label
        // keeps a leading space.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "125400");
        RecyclerView grid = openGallery();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(grid, 0, R.id.videoplay_civ).getVisibility());
        assertEquals(" 02:05", ((TextView) item(grid, 0, R.id.video_time_civ)).getText().toString());
        assertTrue(new File(video + "_cover").exists());
        assertEquals("", ((TextView) item(grid, 1, R.id.video_time_civ)).getText().toString());

        click(grid.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a video opens the video popup and starts no photo view.
        assertTrue(latestPopup() instanceof VideoPopup && latestPopup().isShowing());
        assertNull(shadowOf(v1).peekNextStartedActivityForResult());
    }

    @Test
    public void galleryDeletesTheSelectedFilesCoversAndRows() {
        takePhoto();
        recordVideo();
        RecyclerView grid = openGallery();
        // Nothing selected: delete asks nothing.
        click(latestPopup().getContentView().findViewById(R.id.delete_iv_content));
        assertNull(ShadowDialog.getLatestDialog());

        // The tick is toggled through the parent of select_civ, the view that receives the click.
        click((View) item(grid, 0, R.id.select_civ).getParent());
        click((View) item(grid, 1, R.id.select_civ).getParent());
        click(latestPopup().getContentView().findViewById(R.id.delete_iv_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        await(() -> rows().isEmpty() && grid().getAdapter().getItemCount() == 0);
        // An empty app folder shows that both the photo and the video, along with the video's
        // cover file, were deleted.
        assertEquals(0, new File(MyApp.appPath).list().length);
        assertEquals(R.drawable.v1_gallery_share_disable, shadowOf(((ImageView) latestPopup().getContentView().findViewById(R.id.share_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryListedAgainAfterThePhotoViewKeepsNoEarlierTick() {
        takePhoto();
        recordVideo();
        RecyclerView grid = openGallery();
        click((View) item(grid, 0, R.id.select_civ).getParent());
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        // Position 1 holds the photo while the ticked video stays at position 0.
        bigController = Robolectric.buildActivity(BigImageActivity.class, shadowOf(v1).peekNextStartedActivityForResult().intent).setup();
        big = bigController.get();
        click(big.delete_iv_content);
        returnToGallery();
        // The video is listed unticked, so delete asks nothing.
        click(latestPopup().getContentView().findViewById(R.id.delete_iv_content));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, files(".mp4").length);
    }

    @Test
    public void emptyGallerySaysNothingIsSaved() {
        openGallery();
        // The toast text is compared word for word.
        assertEquals("你还没有保存任何照片和视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paletteButtonsRecolourThePhotoFromItsRawFrames() {
        openPhoto();
        assertNotNull(big.iv_big_picture.getDrawable());
        click(big.iv_fake_color);
        assertEquals(View.VISIBLE, big.fake_color_container.getVisibility());
        // The person stands in the middle, warmer than the room at the top corner.
        click(big.findViewById(R.id.fake_color_p1));
        Bitmap white = big.cameraView.getBitmap();
        // After p1 the warmer centre point at 62% of the height is brighter than the corner; after
        // p11 the order reverses; after p3 the centre pixel's red and blue differ, so the result
        // is not grey.
        assertTrue(brightness(white, 0.5f, 0.62f) > brightness(white, 0.05f, 0.05f));
        click(big.findViewById(R.id.fake_color_p11));
        Bitmap black = big.cameraView.getBitmap();
        assertTrue(brightness(black, 0.5f, 0.62f) < brightness(black, 0.05f, 0.05f));
        click(big.findViewById(R.id.fake_color_p3));
        int iron = big.cameraView.getBitmap().getPixel(big.cameraView.getWidth() / 2, big.cameraView.getHeight() * 62 / 100);
        assertNotEquals(Color.red(iron), Color.blue(iron));
    }

    @Test
    public void measuringToolsFillTheListsAndTheRangeBarFromTheStoredFrame() {
        openPhoto();
        click(big.edit_iv);
        assertEquals(View.VISIBLE, big.ll_option.getVisibility());
        assertEquals(View.VISIBLE, big.mTempRangeBar.getVisibility());
        View tv = big.temperatureView;
        int w = tv.getWidth(), h = tv.getHeight();
        click(big.ivPoint);
        // A point is tapped at the centre, a line is drawn across at one eighth of the height, and
        // a rectangle spans from a quarter to three quarters of each side.
        touch(tv, w / 2f, h / 2f, w / 2f, h / 2f);
        click(big.ivLine);
        touch(tv, w / 4f, h / 8f, w * 3 / 4f, h / 8f);
        click(big.ivRect);
        touch(tv, w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        click(big.featureTemperature);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, big.rv_point.getAdapter().getItemCount());
        assertEquals(1, big.rv_line.getAdapter().getItemCount());
        assertEquals(1, big.rv_rectangle.getAdapter().getItemCount());
        float max = celsius(((TextView) big.mTempRangeBar.findViewById(R.id.tv_temp_max)).getText());
        float min = celsius(((TextView) big.mTempRangeBar.findViewById(R.id.tv_temp_min)).getText());
        // Bounds of 19 to 23 °C for the minimum and 50 to 70 °C for the maximum are wide enough to
        // hold whatever the stored frame produces.
        assertTrue(min > 19 && min < 23 && max > 50 && max < 70);

        click(big.ivClear);
        touch(tv, w / 2f, h / 2f, w / 2f, h / 2f);
        // The list adapters work out changes on a background thread.
        await(() -> big.rv_point.getAdapter().getItemCount() == 0);
    }

    @Test
    public void saveKeepsTheRecolouredImageAsAPhotoWithItsRowAndTheGalleryListsIt() throws Exception {
        RecyclerView grid = openPhoto();
        click(big.iv_fake_color);
        click(big.findViewById(R.id.fake_color_p7));
        // Photos are named by the second.
        Thread.sleep(1000);
        click(big.iv_save);
        assertTrue(big.isFinishing());
        assertEquals(Constants.RESULT_CODE_EDIT, shadowOf(big).getResultCode());
        File[] photos = files(".jpg");
        // Two JPEGs exist because the save adds the recoloured image next to the original photo.
        assertEquals(2, photos.length);
        await(() -> rows().size() == 2);
        for (File photo : photos) {
            // Rows are found by the 32-character MD5 of each file, so every saved file must have a
            // matching row.
            assertNotNull(MyApp.getDatabase().snapshotDao().findByMd5(FileUtils.getFileMD5_32(photo))
                    .subscribeOn(Schedulers.io()).blockingGet());
        }
        returnToGallery();
        // The gallery recounts after the edit result and now lists both photos.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesThePhotoAndItsRowAndTheGalleryEmpties() {
        RecyclerView grid = openPhoto();
        click(big.delete_iv_content);
        assertTrue(big.isFinishing());
        assertEquals(Constants.RESULT_CODE_DELETE, shadowOf(big).getResultCode());
        // The file disappears straight away, while the row is removed in the background and must
        // be waited for.
        assertEquals(0, files(".jpg").length);
        await(() -> rows().isEmpty());
        returnToGallery();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void backReturnsWithoutChange() {
        openPhoto();
        click(big.findViewById(R.id.back_iv));
        assertTrue(big.isFinishing());
        // Back reports RESULT_CANCELED and leaves both the file and its row in place.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(big).getResultCode());
        assertEquals(1, files(".jpg").length);
        assertFalse(rows().isEmpty());
    }
}

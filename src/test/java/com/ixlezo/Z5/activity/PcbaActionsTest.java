/*
 * Drives the main screen through LiveScreen, either attached or detached, by tapping its views,
 * dragging on the image and running real time so that frames and database writes can land. Each
 * test then checks what those actions left behind: files under MyApp.appPath, Room rows read
 * through io(), toasts, dialogs and popups. The screen field, the static isStartRec flag, the
 * default locale and the database outlive a single test, so close() resets them after each one.
 * Recording tests call HostCodecs.addAvcEncoder before the screen starts.
 */
package com.ixlezo.Z5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.iruvc.ircmd.ConcreteIRCMDBuilder;
import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.ircmd.IRCMDType;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParams;
import com.dalvitro.uvc.IrCamera;
import com.ixlezo.Z5.HostCodecs;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.net.EditableDialog;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.utils.SystemUtils;
import com.ixlezo.Z5.view.BigImagePopup;
import com.ixlezo.Z5.view.VideoPopup;
import com.ixlezo.dao.gene.PointCoordinateData;
import com.ixlezo.dao.gene.SnapshotData;
import com.ixlezo.dao.gene.ThermalImageData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** The main screen's actions: snapshot, recording, templates, gallery, privacy and language. */
@RunWith(RobolectricTestRunner.class)
public class PcbaActionsTest {
    /**
     * Set by each test, then closed in close(). A test that closes it itself sets it to null so
     * that it is not closed a second time.
     */
    private LiveScreen screen;
    /**
     * Holds the default locale from when the test instance was built, so any change a test makes
     * to it is undone in close().
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void close() {
        Locale.setDefault(locale);
        if (screen != null) screen.close();
        // The flag is static and outlives the activity, so a recording left on in one test would
        // otherwise start the next test already recording.
        Pcba_MainActivity.isStartRec = false;
        // An insert still opening the database would deadlock with close: finish the opening first.
        io(() -> MyApp.getDatabase().getOpenHelper().getWritableDatabase());
        // Runs only after the io() call above has finished opening the database, so no open is
        // still in flight when it closes.
        MyApp.getDatabase().close();
    }

    /** Attached, storage granted, in professional mode. */
    private Pcba_MainActivity professional() {
        // The grant comes before the screen starts, so storage is already allowed when it is
        // created. Tests that skip this check the permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = LiveScreen.start(true);
        // One tap on the mode switch is what the helper's comment calls professional mode. The
        // tests below rely on it for the template popup and the recording button.
        screen.tap(screen.activity.titleBarModelSwitch);
        return screen.activity;
    }

    private static File[] saved(String extension) {
        // Matches by suffix only, so ".jpg" would also match a name such as "x.jpg" with no other
        // checks.
        File[] files = new File(MyApp.appPath).listFiles((dir, name) -> name.endsWith(extension));
        // listFiles gives null when the folder does not exist yet. Returning an empty array keeps
        // length checks valid before the first save.
        return files == null ? new File[0] : files;
    }

    private static <T> T io(java.util.concurrent.Callable<T> query) {
        // Blocks until the query finishes on RxJava's io scheduler, which keeps database calls off
        // the test thread; under Robolectric that thread is the main looper's.
        return Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static PopupWindow popup() {
        // Returns whichever popup opened last: the template menu, the gallery, or the big image or
        // video popup shown from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void snapshotSavesThePhotoAndItsFramesUnderThePhotosMd5() throws Exception {
        Pcba_MainActivity a = professional();
        screen.tap(a.cameraAction);
        screen.waitFor("photo", () -> saved(".jpg").length == 1);
        assertEquals(a.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        File photo = saved(".jpg")[0];
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The photo is saved at the view's width, not at the 192-pixel width of the frame.
        assertEquals(a.cameraView.getWidth(), image.getWidth());

        // The file's MD5 is the key that ties the snapshot row to this photo.
        String md5 = FileUtils.getFileMD5_32(photo);
        List<SnapshotData> rows = new ArrayList<>();
        // The row is inserted asynchronously, so each poll clears the list and reads it again
        // until a row appears.
        screen.waitFor("snapshot row", () -> {
            rows.clear();
            rows.addAll(io(() -> MyApp.getDatabase().snapshotDao().getAll().blockingGet()));
            return !rows.isEmpty();
        });
        assertEquals(md5, rows.get(0).md5);
        // The image is 192 x 256 pixels at 2 bytes each, which is 98,304 bytes.
        assertEquals(192 * 256 * 2, rows.get(0).getImageData().length);
        byte[] t = rows.get(0).getTemperatureData();
        int hottest = 0;
        // Each temperature sample is 16-bit little-endian, low byte first. For example, the bytes
        // 0x40, 0x4C give 0x4C40, which is 19520.
        for (int i = 0; i < t.length; i += 2) hottest = Math.max(hottest, (t[i] & 0xff) | (t[i + 1] & 0xff) << 8);
        // The raw value divided by 64 gives Kelvin. 19520 / 64 = 305 K, about 31.85 °C, which
        // would fail here; passing needs a raw value above 318.15 * 64 ≈ 20362.
        assertTrue(hottest / 64f - 273.15f > 45);
    }

    @Test
    public void onApi23TheSnapshotAsksForStorageFirst() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        screen.tap(a.titleBarModelSwitch);
        // SDK_INT is lowered to M only around the tap, so the snapshot takes the
        // runtime-permission path. The finally block puts VANILLA_ICE_CREAM back even if the tap
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            screen.tap(a.cameraAction);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // No storage grant was made in this test, so the tap ends in a permission request and no
        // photo.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, saved(".jpg").length);
    }

    @Test
    public void firstTapRecordsAndTheNextStopsIntoTheSaveDialog() {
        HostCodecs.addAvcEncoder();
        Pcba_MainActivity a = professional();
        assertEquals(View.VISIBLE, a.camera_nestedView.getVisibility());
        screen.tap(a.camera_nestedView);
        assertTrue(Pcba_MainActivity.isStartRec);
        assertEquals(View.VISIBLE, a.rl_tool_item_2.getVisibility());
        String video = Pcba_MainActivity.videoPath;
        // The cover is written when recording starts, next to the video, at its path plus
        // "_cover".
        assertTrue(new File(video + "_cover").length() > 0);
        // Lets a second of frames and main-looper time pass before the stop, so the video file
        // gets content.
        LiveScreen.run(1000);

        screen.tap(a.camera_nestedView);
        assertFalse(Pcba_MainActivity.isStartRec);
        assertTrue(new File(video).length() > 0);
        // Stopping opens the EditableDialog that names and saves the template.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditableDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordingWaitsForTheStoragePermission() {
        HostCodecs.addAvcEncoder();
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        screen.tap(a.titleBarModelSwitch);
        screen.tap(a.camera_nestedView);
        // Without the grant, the first tap only asks for storage and does not record.
        assertFalse(Pcba_MainActivity.isStartRec);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Both results are 0, which is PERMISSION_GRANTED. The activity then starts recording from
        // the callback alone, with no second tap.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertTrue(Pcba_MainActivity.isStartRec);
        assertTrue(new File(Pcba_MainActivity.videoPath + "_cover").length() > 0);
    }

    @Test
    public void templateParametersOpenStoredAndCloseOnlyWhenValid() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "tempCorrection_ta", 30f);
        Pcba_MainActivity a = professional();
        // In professional mode this button opens the template popup, and a second tap submits it.
        screen.tap(a.camera_gallery);
        PopupWindow menu = popup();
        assertTrue(menu.isShowing());
        SeekBar ambient = menu.getContentView().findViewById(R.id.seek_bar_environment_temperature);
        SeekBar ems = menu.getContentView().findViewById(R.id.seek_bar_radiate_ratio);
        assertEquals(61, ambient.getProgress());
        // Nothing stored for emissivity, so the bar shows 97, which a later test sees saved as
        // "0.97".
        assertEquals(97, ems.getProgress());

        // Emissivity 0 is refused and the popup stays; an empty high temperature keeps its default.
        ems.setProgress(0);
        screen.tap(a.camera_gallery);
        assertEquals(a.getString(R.string.illegal_emissivity), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isShowing());

        // Progress is in hundredths, so 80 is stored as 0.8 and also written to the device.
        ems.setProgress(80);
        ((EditText) menu.getContentView().findViewById(R.id.et_record_interval)).setText("3");
        screen.tap(a.camera_gallery);
        assertFalse(menu.isShowing());
        assertEquals(a.getString(R.string.set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0.8f, (float) SharedPreferencesUtils.getParam(a, "tempCorrection_ems", 0f), 1e-6);
        // Opens its own command channel on the camera handle to read back the emissivity the popup
        // wrote. The expected value is 0.8 in the device's encoding from DataConversion.fs.
        IRCMD device = new ConcreteIRCMDBuilder().setIrcmdType(IRCMDType.USB_IR_256_384)
                .setIdCamera(io(() -> IrCamera.open().getHandle())).build();
        int[] value = new int[1];
        device.getPropTPDParams(PropTPDParams.TPD_PROP_EMS, value);
        assertEquals(DataConversion.fs(0.8f), value[0]);
    }

    @Test
    public void templateParametersCloseWhenTheHighTemperatureIsALoneMinus() {
        Pcba_MainActivity a = professional();
        screen.tap(a.camera_gallery);
        ((EditText) popup().getContentView().findViewById(R.id.max_temperature_edit_text)).setText("-");
        screen.tap(a.camera_gallery);
        assertFalse(popup().isShowing());
    }

    // The toasts that TempSetHelper's post, once the gain's temperature table is read, brings.
    private static int toastsOnTableRead() {
        ShadowToast.reset();
        EventBus.getDefault().post("temp_corrention");
        // Idling lets subscribers that deliver on the main thread run, and so show their toasts.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount();
    }

    @Test
    public void templateParametersHearTheTableReadOnlyWhileShown() {
        // Taken before any screen exists, this baseline covers any other subscriber's toasts.
        int before = toastsOnTableRead();
        Pcba_MainActivity a = professional();
        // The screen is open but its template popup is not, so the post adds no toast.
        assertEquals(before, toastsOnTableRead());
        screen.tap(a.camera_gallery);
        screen.tap(a.camera_gallery);
        // The sequence is open, submit, open again, so the popup is showing when the event is
        // posted.
        screen.tap(a.camera_gallery);
        assertEquals(before + 1, toastsOnTableRead());
        screen.tap(a.camera_gallery);
        assertEquals(before, toastsOnTableRead());
        // Closing the screen while it is shown ends the listening too.
        screen.tap(a.camera_gallery);
        screen.close();
        screen = null;
        assertEquals(before, toastsOnTableRead());
    }

    @Test
    public void templateKeepsTheEmissivityInHundredths() {
        HostCodecs.addAvcEncoder();
        Pcba_MainActivity a = professional();
        screen.tap(a.camera_gallery);
        screen.tap(a.camera_gallery);
        // Selects the point tool. The drag then places one point at frame pixel (150, 205).
        screen.tap(a.ivPoint);
        screen.drag(150, 205, 150, 205);
        screen.tap(record(a).findViewById(R.id.positiveTv));
        screen.waitFor("saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        String md5 = io(() -> MyApp.getDatabase().pointCoordinateDao().getAll().blockingGet()).get(0).md5;
        // The template stores the emissivity as text, as progress 97 divided by 100.
        assertEquals("0.97", io(() -> MyApp.getDatabase().thermalImageDao().load1(md5)).getEms());
    }

    /**
     * Taps start, waits 300 ms, then taps stop, so each call makes a fresh recording. The latest
     * dialog is then that recording's save dialog.
     */
    private EditableDialog record(Pcba_MainActivity a) {
        screen.tap(a.camera_nestedView);
        LiveScreen.run(300);
        screen.tap(a.camera_nestedView);
        return (EditableDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void saveKeepsTheTemplateWithItsRegionsAndCancelStoresNothing() {
        HostCodecs.addAvcEncoder();
        Pcba_MainActivity a = professional();
        screen.tap(a.camera_gallery);
        ((EditText) popup().getContentView().findViewById(R.id.et_record_interval)).setText("7");
        screen.tap(a.camera_gallery);
        screen.tap(a.ivPoint);
        screen.drag(150, 205, 150, 205);
        screen.tap(a.ivRect);
        // Draws a rectangle from frame pixel (20, 30) to (60, 80).
        screen.drag(20, 30, 60, 80);

        EditableDialog cancelled = record(a);
        ((EditText) cancelled.findViewById(R.id.messageEdit)).setText("dropped");
        screen.tap(cancelled.findViewById(R.id.negativeTv));
        EditableDialog dialog = record(a);
        assertNotSame(cancelled, dialog);
        ((EditText) dialog.findViewById(R.id.messageEdit)).setText("board");
        screen.tap(dialog.findViewById(R.id.positiveTv));
        screen.waitFor("saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        List<PointCoordinateData> points = io(() -> MyApp.getDatabase().pointCoordinateDao().getAll().blockingGet());
        // One point and one rectangle give three rows. A cancelled save would have added more, so
        // the count also shows that cancel stored nothing.
        assertEquals(3, points.size());
        assertEquals("P1", points.get(0).getTempName());
        assertEquals(150, points.get(0).getX());
        // The third row holds the rectangle's name and the drag's end corner, (60, 80).
        assertEquals("R2", points.get(2).getTempName());
        assertEquals(60, points.get(2).getX());
        assertEquals(80, points.get(2).getY());
        ThermalImageData template = io(() -> MyApp.getDatabase().thermalImageDao().load1(points.get(0).md5));
        assertEquals("board", template.getName());
        assertEquals(7, template.getRecordInterval());
        // The high temperature field was never filled, so the template holds "0.0".
        assertEquals("0.0", template.getHighTemp());
    }

    @Test
    public void withoutATemplateTheSaveTakesTheStoredParameters() {
        HostCodecs.addAvcEncoder();
        // The template popup is never opened in this test, so the distance saved can only come
        // from this stored value.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "tempCorrection_dist", 2.1f);
        Pcba_MainActivity a = professional();
        screen.tap(a.ivPoint);
        screen.drag(150, 205, 150, 205);
        EditableDialog dialog = record(a);
        screen.tap(dialog.findViewById(R.id.positiveTv));
        screen.waitFor("saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        String md5 = io(() -> MyApp.getDatabase().pointCoordinateDao().getAll().blockingGet()).get(0).md5;
        ThermalImageData template = io(() -> MyApp.getDatabase().thermalImageDao().load1(md5));
        assertEquals("2.1", template.getDistance());
    }

    @Test
    public void galleryListsNewestFirstShowsAndDeletesTheSelected() throws Exception {
        screen = LiveScreen.start(false);
        Pcba_MainActivity a = screen.activity;
        File dir = new File(MyApp.appPath);
        dir.mkdirs();
        // The gallery is expected to list only the photo and the video; the cover and the text
        // file must not appear.
        File photo = new File(dir, "photo.jpg"), video = new File(dir, "video.mp4"), cover = new File(dir, "video.mp4_cover");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        assertTrue(video.createNewFile() && cover.createNewFile() && new File(dir, "notes.txt").createNewFile());
        // The photo is dated 1,000,000 ms after the epoch, older than the freshly made video, so
        // the video sorts first at index 0 and the photo at index 1.
        photo.setLastModified(1_000_000L);

        screen.tap(a.camera_gallery);
        View gallery = popup().getContentView();
        RecyclerView grid = gallery.findViewById(R.id.rc_photo);
        // Gives the list time to load before its count is read.
        LiveScreen.run(50);
        assertEquals(2, grid.getAdapter().getItemCount());
        screen.tap(grid.getChildAt(1));
        assertTrue(popup() instanceof BigImagePopup && popup().isShowing());
        screen.tap(grid.getChildAt(0));
        assertTrue(popup() instanceof VideoPopup && popup().isShowing());

        // Delete with nothing selected asks nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.tap(gallery.findViewById(R.id.delete_iv));
        assertSame(before, ShadowDialog.getLatestDialog());

        // Selection is made by tapping the select circle's parent view.
        screen.tap((View) grid.getChildAt(0).findViewById(R.id.select_civ).getParent());
        screen.tap(gallery.findViewById(R.id.delete_iv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        screen.tap(confirm.findViewById(R.id.confirm_tv));
        // Deleting the video removes its cover with it, and the unselected photo stays.
        assertFalse(video.exists() || cover.exists());
        assertTrue(photo.exists());
        // Nothing is selected any more, so share looks disabled again.
        assertEquals(R.drawable.v1_gallery_share_disable, shadowOf(((ImageView) gallery.findViewById(R.id.share_iv)).getDrawable()).getCreatedFromResId());
        LiveScreen.run(50);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void galleryBeforeTheFolderExistsSaysNothingIsSaved() {
        screen = LiveScreen.start(false);
        // Confirms the folder is absent before the tap, so the toast comes from the missing-folder
        // case.
        assertFalse(new File(MyApp.appPath).exists());
        screen.tap(screen.activity.camera_gallery);
        assertEquals("你还没有保存任何照片和视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyMustBeAgreedOnceThenTheWarningShows() {
        screen = LiveScreen.start(false);
        Pcba_MainActivity a = screen.activity;
        // privacy_showed is unset on first start, so the privacy dialog opens.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Asking to see the policy closes the dialog and opens the policy popup.
        screen.tap(privacy.findViewById(R.id.show_privacy_ctv));
        assertFalse(privacy.isShowing());
        PopupWindow policy = popup();
        assertTrue(policy.isShowing());
        screen.tap(policy.getContentView().findViewById(R.id.back_iv));
        // Closing the policy asks again.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != privacy && again.isShowing());
        screen.tap(again.findViewById(R.id.agree_ctv));
        // Agreeing stores privacy_showed, which is what the restart below depends on.
        assertTrue((boolean) SharedPreferencesUtils.getParam(a, "privacy_showed", false));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing() && warning.findViewById(R.id.confirm_tv) != null);
        screen.close();

        screen = LiveScreen.start(false);
        // The restart opens no new dialog, so the latest dialog is still the earlier warning
        // object.
        assertSame(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingThePrivacyPolicyCloses() {
        screen = LiveScreen.start(false);
        screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.refuse_ctv));
        // Refusing the policy finishes the activity.
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void languageBroadcastRecreatesTheScreenInTheStoredLanguage() {
        screen = LiveScreen.start(false);
        Pcba_MainActivity a = screen.activity;
        assertEquals("Device offline: connect the infrared camera", a.prompt_ctv.getText().toString());
        new SystemUtils(a).change_appLanguage(Locale.CHINESE);
        a.sendBroadcast(new android.content.Intent("CHANGE_APPLANGUAGE"));
        // Gives the broadcast time to be received and the activity time to recreate.
        LiveScreen.run(100);
        // The old instance is destroyed, so its replacement is read from the controller.
        Pcba_MainActivity chinese = screen.controller.get();
        assertTrue(a.isDestroyed());
        assertEquals("设备未连接，请连接红外摄像头", chinese.prompt_ctv.getText().toString());

        new SystemUtils(chinese).change_appLanguage(Locale.ENGLISH);
        chinese.sendBroadcast(new android.content.Intent("CHANGE_APPLANGUAGE"));
        LiveScreen.run(100);
        assertEquals("Device offline: connect the infrared camera", screen.controller.get().prompt_ctv.getText().toString());
    }
}

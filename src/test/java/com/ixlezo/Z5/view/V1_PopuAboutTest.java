/*
 * Drives V1_MainActivity under Robolectric to open the about popup from the slide drawer and
 * checks its device section, its update check and its privacy policy page. Each test builds a
 * fresh activity in setUp and tears it down afterwards. The camera property and the update URL
 * property are cleared on both sides of every test, because tests change them and the app reads
 * them while running. Replies from the update server and camera events arrive on other threads, so
 * the tests wait for them with await, which sleeps in real time and also runs the main looper.
 */
package com.ixlezo.Z5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvitro.uvc.DeviceMonitor;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.activity.SlideFragment;
import com.ixlezo.Z5.activity.V1_MainActivity;
import com.ixlezo.Z5.net.UpDateVersionDialog;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import updateserver.UpdateServer;

/**
 * The about page as the settings drawer opens it: device section, update check against the
 * update-server stand-in, privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class V1_PopuAboutTest {

    private ActivityController<V1_MainActivity> controller;
    private V1_MainActivity activity;
    /**
     * Only the update-check test starts a server; the field stays null otherwise, and tearDown
     * stops the server only when the field is non-null.
     */
    private UpdateServer server;

    @Before
    public void setUp() {
        // Clearing the property before the activity is built makes DeviceMonitor fall back to
        // "attached", whatever an earlier test set.
        System.clearProperty(DeviceMonitor.PROPERTY);
        controller = Robolectric.buildActivity(V1_MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the properties are cleared, so the next test starts
        // with the camera attached and no update URL.
        controller.pause().stop().destroy();
        System.clearProperty(DeviceMonitor.PROPERTY);
        System.clearProperty("z5.update.url");
        if (server != null) server.stop();
    }

    // Network replies and the camera come on other threads: wait in real time, bounded.
    private static boolean await(BooleanSupplier done) {
        // Worked bound: at most 100 rounds of a 50 ms sleep plus 50 ms of looper time, so about 5
        // s of real time before giving up. The final check is returned so the caller can assert
        // it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper runs tasks that background replies post, as well as
            // DeviceMonitor's polls, which repeat every 200 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    private PopupWindow openAbout() {
        // The drawer fragment tagged "slide" may already exist from an earlier call in the same
        // test; the title-bar button is clicked only when it does not.
        SlideFragment slide = (SlideFragment) activity.getSupportFragmentManager().findFragmentByTag("slide");
        if (slide == null) {
            activity.findViewById(R.id.title_bar_action_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            slide = (SlideFragment) activity.getSupportFragmentManager().findFragmentByTag("slide");
        }
        slide.getView().findViewById(R.id.about).performClick();
        // Idling lets the posted show of the popup run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = slide.getV1PopuAbout().getPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void startServer(String latest) throws Exception {
        server = new UpdateServer(latest, "http://localhost/Z5-" + latest + ".apk");
        // Port 0 lets the server take any free port. The real port is then read back into
        // z5.update.url, and tearDown clears that property.
        server.start(0);
        System.setProperty("z5.update.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @Test
    public void deviceSectionShowsTheConnectedCameraAndStaysHiddenWithout() {
        // A non-null series number shows that the attached camera has been opened and read.
        assertTrue(await(() -> MyApp.series_number != null));
        PopupWindow popup = openAbout();
        View about = popup.getContentView();
        View section = about.findViewById(R.id.device_infos_crl);
        assertEquals(View.VISIBLE, section.getVisibility());
        // PROJECT_INFO's four bytes, last first.
        assertEquals("05.00.01.02", text(about, R.id.firmware_tv));
        assertEquals(MyApp.series_number, text(about, R.id.sn_tv));
        // With a camera connected, each click on llProduct toggles the device section between
        // visible and gone.
        about.findViewById(R.id.llProduct).performClick();
        assertEquals(View.GONE, section.getVisibility());
        about.findViewById(R.id.llProduct).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
        about.findViewById(R.id.back_iv).performClick();
        assertFalse(popup.isShowing());

        // After "detached" is set, DeviceMonitor's next poll reports the detach; the wait ends
        // once the series number is cleared.
        System.setProperty(DeviceMonitor.PROPERTY, "detached");
        assertTrue(await(() -> MyApp.series_number == null));
        about = openAbout().getContentView();
        section = about.findViewById(R.id.device_infos_crl);
        assertEquals(View.GONE, section.getVisibility());
        // Without a camera, clicking llProduct keeps the section hidden.
        about.findViewById(R.id.llProduct).performClick();
        assertEquals(View.GONE, section.getVisibility());
    }

    @Test
    public void updateCheckOffersANewerVersionTellsOfTheCurrentOneAndOfNoServer() throws Exception {
        View check = openAbout().getContentView().findViewById(R.id.version_check_ctv);

        startServer("9.0");
        // With the server reporting 9.0, the check shows an UpDateVersionDialog whose message is
        // version_available formatted with "9.0".
        check.performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof UpDateVersionDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.version_available, "9.0"), ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
        // The negative button closes the dialog without starting any activity.
        dialog.findViewById(R.id.negativeTv).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        check.performClick();
        // The second check must bring up a new dialog, so the wait is for a latest dialog
        // different from the one dismissed.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != dialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveTv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/Z5-9.0.apk", intent.getDataString());
        server.stop();

        // A server reporting the installed versionName makes the check show the version_latest
        // toast instead of a dialog.
        startServer(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        check.performClick();
        String latest = activity.getString(R.string.version_latest);
        assertTrue(await(() -> latest.equals(ShadowToast.getTextOfLatestToast())));
        server.stop();
        // The field is nulled so tearDown does not stop the server again. z5.update.url still
        // points at the stopped port, so the next check ends in the version_check_failed toast.
        server = null;

        check.performClick();
        String failed = activity.getString(R.string.version_check_failed);
        assertTrue(await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void privacyPolicyIsCachedAndClosingItAsksForConsentUntilAgreed() throws Exception {
        View privacyRow = openAbout().getContentView().findViewById(R.id.privacy_crl);
        privacyRow.performClick();
        // The policy page is a PopupWindow, found as the latest one the shadow application
        // recorded.
        PopupWindow policy = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(policy.isShowing());
        File cached = new File(activity.getExternalCacheDir(), Constants.PRIVACY_PDF);
        long size = activity.getAssets().open(Constants.PRIVACY_PDF).readAllBytes().length;
        // The PDF is copied from the assets into the external cache off the main thread. The wait
        // ends when the cached file reaches the asset's byte count.
        assertTrue(await(() -> cached.length() == size));

        // Closing the policy before consent has been given shows the consent dialog once the
        // looper runs.
        policy.getContentView().findViewById(R.id.back_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.agree_ctv).performClick();
        // Agreeing stores PRIVACY_SHOWED as true in the shared preferences.
        assertTrue((Boolean) SharedPreferencesUtils.getParam(activity, Constants.PRIVACY_SHOWED, false));

        privacyRow.performClick();
        PopupWindow again = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Each click on the row opens a new policy popup rather than reusing the earlier one.
        assertNotSame(policy, again);
        again.getContentView().findViewById(R.id.back_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once consent is stored, closing shows no new dialog, so the latest dialog is still the
        // old consent dialog.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }
}

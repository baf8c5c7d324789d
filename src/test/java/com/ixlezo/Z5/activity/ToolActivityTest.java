/*
 * Drives ToolActivity: reading module info, flashing firmware picked through the system picker,
 * the save and reset spinners, and the camera's life across stop, restart and destroy. The
 * z5.camera property keeps the camera detached. Both it and the real-spinner property are cleared
 * in tearDown so they do not reach other tests. flash clicks update, answers the picker intent
 * with a file URI or a registered content stream, and polls the status text until one of two final
 * prefixes appears. A 0x40000-byte image succeeds, and other sizes fail with code -1.
 */
package com.ixlezo.Z5.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParams;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParamsValue.NumberType;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.camera.IRUVC;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ActivityController<ToolActivity> controller;

    @After
    public void tearDown() {
        System.clearProperty("z5.camera");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // controller is null when a test has already destroyed it.
        if (controller != null) controller.pause().stop().destroy();
    }

    // Started and connected: the camera monitor looks at the bus on the main looper.
    private ToolActivity start() {
        controller = Robolectric.buildActivity(ToolActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the caller checks.
        shadowOf(getMainLooper()).idle();
    }

    // Picks the file as the system picker would hand it back and waits for the update's result.
    private String flash(ToolActivity activity, int size) throws IOException, InterruptedException {
        File file = temp.newFile();
        byte[] image = new byte[size];
        // Seeding with the size makes the bytes the same on every run.
        new Random(size).nextBytes(image);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        return flash(activity, Uri.fromFile(file));
    }

    private String flash(ToolActivity activity, Uri file) throws InterruptedException {
        click(activity, R.id.update);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Cleared so a status left by an earlier flash cannot end the wait at once.
        activity.upstatus.setText("");
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        // Polls up to 200 × 25 ms, 5 s, for one of the two final status prefixes. Each round idles
        // the main looper so posted status updates are applied. On timeout the current text is
        // returned.
        for (int i = 0; i < 200 && !activity.upstatus.getText().toString().startsWith("升级成功")
                && !activity.upstatus.getText().toString().startsWith("失败"); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return activity.upstatus.getText().toString();
    }

    // The spinner selects as on a device: at its next layout, with the chosen item's view.
    private static void select(Spinner spinner, int position) {
        // Cleared again in tearDown.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void toolsWaitForTheCameraAndReadInfoShowsTheModule() {
        System.setProperty("z5.camera", "detached");
        ToolActivity activity = start();
        // While detached, reading info shows nothing and update opens no picker.
        click(activity, R.id.readinfo);
        assertEquals("", activity.infotext.getText().toString());
        select(activity.save, 1);
        click(activity, R.id.update);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        System.clearProperty("z5.camera");
        // With the property cleared, 300 ms lets the monitor find the camera.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        click(activity, R.id.readinfo);
        String info = activity.infotext.getText().toString();
        assertTrue(info, info.contains("PROJECT_INFO:01.02.00.05"));
        assertTrue(info, info.contains("PN:P2STDMD25602011XHWRXX-1170100010"));
        assertTrue(info, info.contains("SN:YTC25032XE031501"));
        // The module's own PN and SN, decoded.
        assertTrue(info, info.contains("productName='P2STDMD', resolution='256*192'"));
        assertTrue(info, info.contains("origin='北方示例厂', modelName='TINYC系列', resolution='256'"));
        assertTrue(info, info.contains("IR_INFO:01020025061902"));
        assertTrue(info, info.contains("IRCMDVer:ircmd 1.0.0"));
        assertTrue(info, info.contains("SupportedSize:YUYV 256x384"));
    }

    @Test
    public void firmwareFileIsWrittenWithTheProgressRunning() throws Exception {
        ToolActivity activity = start();
        assertEquals("升级成功", flash(activity, 0x40000));
        // Progress ends at 100 for an image of 0x40000 bytes, 256 KiB.
        assertEquals(100, activity.progressBar.getProgress());
    }

    // A provider's stream that hands the file over in pieces and estimates nothing available.
    @Test
    public void firmwareStreamReadInPiecesIsWrittenWholeAndClosed() throws Exception {
        ToolActivity activity = start();
        byte[] image = new byte[0x40000];
        new Random(1).nextBytes(image);
        boolean[] closed = new boolean[1];
        Uri uri = Uri.parse("content://downloads/firmware.bin");
        // Each read gives at most 0x1000 bytes, so 64 reads carry the image. available reports 0,
        // so the length cannot be taken from it, and close sets a flag showing the stream was
        // closed.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 0x1000));
            }

            @Override
            public synchronized int available() {
                return 0;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        assertEquals("升级成功", flash(activity, uri));
        assertTrue(closed[0]);
    }

    @Test
    public void firmwareFileOfWrongSizeFailsAndStopsTheTicker() throws Exception {
        ToolActivity activity = start();
        // 0x3F000 and 0x41000 are 4 KiB under and over 0x40000, and both fail with -1.
        assertEquals("失败，错误码：-1", flash(activity, 0x3F000));
        // Five more seconds show the progress ticker has stopped: the bar stays at 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, activity.progressBar.getProgress());
        assertEquals("失败，错误码：-1", flash(activity, 0x41000));
    }

    // The saved page and restored defaults take effect when the module restarts, as a firmware
    // update does.
    @Test
    public void spinnersSaveThePageAndRestoreDefaults() throws Exception {
        ToolActivity activity = start();
        IRCMD ircmd = activity.camera.getIrcmd();
        int[] ta = new int[1];
        ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("300"));
        // Page 3 is saved while TA is 300. TA is then changed to 310, and the flash, which
        // restarts the module, brings 300 back.
        select(activity.save, 3);
        ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("310"));
        flash(activity, 0x40000);
        ircmd.getPropTPDParams(PropTPDParams.TPD_PROP_TA, ta);
        assertEquals(300, ta[0]);

        // Restoring defaults shows its toast at once and takes effect at the next flash, giving TA
        // 298.
        select(activity.reset, 4);
        assertEquals("重启模组生效", ShadowToast.getTextOfLatestToast());
        flash(activity, 0x40000);
        ircmd.getPropTPDParams(PropTPDParams.TPD_PROP_TA, ta);
        assertEquals(298, ta[0]);
    }

    @Test
    public void oneCameraFromFirstStartToDestroy() {
        ToolActivity activity = start();
        IRUVC camera = activity.camera;
        // A stop and restart keep the same camera with its IRCMD.
        controller.pause().stop().restart().resume();
        assertSame(camera, activity.camera);
        assertNotNull(camera.getIrcmd());
        controller.pause().stop().destroy();
        // Nulled so tearDown does not destroy it twice; after destroy the camera hands out no
        // IRCMD.
        controller = null;
        assertNull(camera.getIrcmd());
    }
}

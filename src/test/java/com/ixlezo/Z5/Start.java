package com.ixlezo.Z5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host: the launcher activity named by -Dactivity (its simple name, default
 * Pcba_MainActivity), found through the manifest's launcher intent. The main looper runs for
 * RUN_MS of real time while the camera stand-in streams (-Dz5.camera=detached starts without the
 * camera), then the window is written to target/start-NAME.png and the path and the prompt's
 * text are printed. Run by `mvn -B test -Dtest=Start`; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final long RUN_MS = 3000, STEP_MS = 20;

    @Test
    public void start() throws Exception {
        // Registered before setup, so a screen that records from the start finds an encoder.
        HostCodecs.addAvcEncoder();
        String name = System.getProperty("activity", "Pcba_MainActivity");
        Intent intent = launcherIntent(name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible, so it has a size for
        // the shot below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();

        long end = System.currentTimeMillis() + RUN_MS;
        // Up to 3000 / 20 = 150 rounds, fewer if the activity finishes; idleFor moves the looper's
        // clock and the sleep gives real-time threads the same time.
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(STEP_MS);
        }

        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // FileOutputStream creates no directories, so target must already exist.
        File png = new File("target", "start-" + name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png);
        // getIdentifier returns 0 when the app has no prompt_ctv, and then nothing is printed.
        int promptId = activity.getResources().getIdentifier("prompt_ctv", "id", activity.getPackageName());
        TextView prompt = promptId == 0 ? null : activity.findViewById(promptId);
        if (prompt != null) {
            System.out.println("Prompt: " + prompt.getText()
                    + (prompt.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        controller.pause().stop().destroy();
    }

    private static Intent launcherIntent(String name) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<String> found = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            String cls = info.activityInfo.name;
            found.add(cls);
            // Matching "." + name keeps a class like X_MainActivity from matching MainActivity.
            if (cls.endsWith("." + name)) return main.setClassName(pkg, cls);
        }
        // Always fails, listing the launcher activities found; the return is never reached.
        assertEquals("no launcher activity " + name + " among " + found, 1, 0);
        return null;
    }
}

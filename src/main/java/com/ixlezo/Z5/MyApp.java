package com.ixlezo.Z5;

import android.app.Application;

import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.dao.AppDatabase;

import java.io.File;

public class MyApp extends Application {

    private static MyApp instance;

    /**
     * Folder of saved photos and videos, ending with "/": file names are appended to it.
     */
    public static String appPath;
    /**
     * Set once the stored language has been applied in this process.
     */
    public static boolean language_set = false;
    public static boolean language_changed = false;
    public static boolean device_connected = false;
    public static boolean device_attached = false;
    public static String series_number = null;
    public static boolean mode_selfie = false;
    public static boolean reverse_orientation = false;
    public static boolean silent_shooting = false;
    public static boolean body_temp = false;
    public static int curEnvTemp = 20;
    /**
     * When true, closing the privacy policy shows the agree / refuse dialog until the user has
     * agreed once ("privacy_showed").
     */
    public static boolean privacy_alarm_show = true;
    public static boolean temp_correction = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // getDatabase reads instance, so calling it before this line throws NullPointerException.
        instance = this;
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // dir is then used, so appPath is never built from null.
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        appPath = base.getAbsolutePath() + "/" + Constants.APPFLAG + "/";
        // The switches store these beside the flags; a new process starts from the stored values.
        reverse_orientation = (Boolean) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_IMAGE_REVERSE, false);
        silent_shooting = (Boolean) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_SILENT_SHOOTING, false);
    }

    /**
     * Built on the application context, so the database singleton holds no Activity.
     */
    public static AppDatabase getDatabase() {
        return AppDatabase.getInstance(instance.getApplicationContext());
    }
}

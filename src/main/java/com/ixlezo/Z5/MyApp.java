package com.ixlezo.Z5;

import android.app.Application;

import com.ixlezo.dao.AppDatabase;

public class MyApp extends Application {

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Built on the application context, so the database singleton holds no Activity.
     */
    public static AppDatabase getDatabase() {
        return AppDatabase.getInstance(instance.getApplicationContext());
    }
}

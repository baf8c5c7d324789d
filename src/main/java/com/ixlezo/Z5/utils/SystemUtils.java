package com.ixlezo.Z5.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language. The stored Constants.SP_KEY_LANG lets callers see that the language
 * already matches, so they do not recreate again.
 */
public class SystemUtils {
    private final Context context;

    public SystemUtils(Context context) {
        this.context = context;
    }

    public void change_appLanguage(Locale locale) {
        // The default Locale is changed too, so formatting follows the chosen language.
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // Both sets of resources are updated, so strings looked up through either context follow
        // the language.
        update(context.getApplicationContext().getResources(), locale);
        SharedPreferencesUtils.setParam(context, Constants.SP_KEY_LANG,
                Constants.LANGUAGE_ENGLISH.equals(locale.getLanguage()) ? Constants.LANGUAGE_ENGLISH : Constants.LANGUAGE_CHINESE);
    }

    private static void update(Resources resources, Locale locale) {
        // The configuration is copied so the live one is not edited in place.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}

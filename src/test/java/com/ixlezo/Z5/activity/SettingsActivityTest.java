/*
 * Drives SettingsActivity with a connected camera and checks how its fields, switches and radio
 * buttons reach shared preferences, Pcba_MainActivity's static alarm flags, the camera's TPD
 * properties and the app's locale. Each test gets the activity from start, which sets the
 * controller field that tearDown destroys. A test that reopens the screen reassigns that field, so
 * tearDown destroys the latest one. Field input goes through sure, which returns the toast the
 * confirm button produced.
 */
package com.ixlezo.Z5.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParams;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParamsValue.NumberType;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ActivityController<SettingsActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    // Started and connected: the camera monitor looks at the bus on the main looper.
    private SettingsActivity start() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    /**
     * Reads one TPD property through the one-element out array that getPropTPDParams fills.
     */
    private static int tpd(IRCMD ircmd, PropTPDParams param) {
        int[] value = new int[1];
        ircmd.getPropTPDParams(param, value);
        return value[0];
    }

    private static String sure(SettingsActivity activity, String temp, String dist, String ems) {
        // Resetting first makes the returned text this click's toast, not one left from before.
        ShadowToast.reset();
        activity.etTemp.setText(temp);
        activity.etDis.setText(dist);
        activity.etFS.setText(ems);
        activity.sure_ctv.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void alarmSectionTogglesAndSwitchesSetTheAlarmFlags() {
        SettingsActivity activity = start();
        // The section's starting visibility is read rather than assumed; each click toggles it.
        int shown = activity.llCall.getVisibility();
        activity.callSet.performClick();
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, activity.llCall.getVisibility());
        activity.callSet.performClick();
        assertEquals(shown, activity.llCall.getVisibility());

        activity.seCallL.setChecked(true);
        activity.seCallH.setChecked(true);
        // The switches write the static flags directly.
        assertTrue(Pcba_MainActivity.isOpenL && Pcba_MainActivity.isOpenH);
        activity.seCallL.setChecked(false);
        activity.seCallH.setChecked(false);
        assertFalse(Pcba_MainActivity.isOpenL || Pcba_MainActivity.isOpenH);

        // Left on, the low alert shows on when the screen is opened again.
        activity.seCallL.setChecked(true);
        controller.pause().stop().destroy();
        activity = start();
        assertTrue(activity.seCallL.isChecked());
        assertFalse(activity.seCallH.isChecked());
        // Turned off again because the static flag outlives the test.
        activity.seCallL.setChecked(false);
    }

    @Test
    public void validFieldsAreStoredAndSentToTheCamera() {
        SettingsActivity activity = start();
        // 30 °C, distance 1.5 and emissivity 0.5 are accepted; 30 is stored as both ta and tu.
        assertEquals(activity.getString(R.string.set_successfully), sure(activity, "30", "1.5", "0.5"));

        assertEquals(30f, (float) SharedPreferencesUtils.getParam(activity, "tempCorrection_ta", 0f), 0);
        assertEquals(30f, (float) SharedPreferencesUtils.getParam(activity, "tempCorrection_tu", 0f), 0);
        assertEquals(1.5f, (float) SharedPreferencesUtils.getParam(activity, "tempCorrection_dist", 0f), 0);
        assertEquals(0.5f, (float) SharedPreferencesUtils.getParam(activity, "tempCorrection_ems", 0f), 0);
        IRCMD ircmd = activity.usbcamera.getIrcmd();
        // The camera receives 303 for 30 °C and 63 for emissivity 0.5.
        assertEquals(303, tpd(ircmd, PropTPDParams.TPD_PROP_TA));
        assertEquals(63, tpd(ircmd, PropTPDParams.TPD_PROP_EMS));
    }

    @Test
    public void emptyMalformedOrOutOfRangeFieldIsRefusedWithItsToast() {
        SettingsActivity activity = start();
        IRCMD ircmd = activity.usbcamera.getIrcmd();
        // A known TA of 300 is set first, so the last check can show that no refused input reached
        // the camera.
        ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("300"));
        String temperature = activity.getString(R.string.illegal_temperature);
        // An empty field or 56 °C is refused as a temperature, a distance of 0.1 and an emissivity
        // of 1.5 as out of range. "-" and "." cannot be parsed and get the toast of their own
        // field.
        assertEquals(temperature, sure(activity, "", "1", "0.5"));
        assertEquals(temperature, sure(activity, "56", "1", "0.5"));
        assertEquals(activity.getString(R.string.illegal_distance), sure(activity, "20", "0.1", "0.5"));
        assertEquals(activity.getString(R.string.illegal_emissivity), sure(activity, "20", "1", "1.5"));
        assertEquals(temperature, sure(activity, "-", "1", "0.5"));
        assertEquals(activity.getString(R.string.illegal_distance), sure(activity, "20", ".", "0.5"));
        assertEquals(activity.getString(R.string.illegal_emissivity), sure(activity, "20", "1", "."));
        assertEquals(300, tpd(ircmd, PropTPDParams.TPD_PROP_TA));
    }

    @Test
    public void unitIsStoredAndTheFieldsFollowTheCamera() {
        SettingsActivity activity = start();
        IRCMD ircmd = activity.usbcamera.getIrcmd();
        // 303 and 63 are the camera values for 30 °C and 0.5, so the fields can be checked after
        // the unit changes.
        ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("303"));
        ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_EMS, new NumberType("63"));

        activity.fahrenheit_rb.setChecked(true);
        assertEquals("fahrenheit", SharedPreferencesUtils.getParam(activity, "temperature_unit", ""));
        assertEquals(activity.getString(R.string.envirionment_temp_fah), activity.env_temp_label_tv.getText().toString());
        // 30 °C is shown as 86 °F.
        assertEquals("86", activity.etTemp.getText().toString());
        // IRCMD takes no distance, so the module keeps its own.
        assertEquals(String.valueOf(DataConversion.distanceOut(tpd(ircmd, PropTPDParams.TPD_PROP_DISTANCE))), activity.etDis.getText().toString());
        assertEquals("0.5", activity.etFS.getText().toString());

        // Entered in Fahrenheit, checked against the limits and sent in Celsius.
        assertEquals(activity.getString(R.string.set_successfully), sure(activity, "77", "1", "0.5"));
        // 77 °F is 25 °C and reaches the camera as 298. 132 °F, about 55.6 °C, is refused like 56
        // °C. 50 °F is 10 °C and is sent as 283.
        assertEquals(298, tpd(ircmd, PropTPDParams.TPD_PROP_TA));
        assertEquals(activity.getString(R.string.illegal_temperature), sure(activity, "132", "1", "0.5"));
        sure(activity, "50", "1", "0.5");
        assertEquals(283, tpd(ircmd, PropTPDParams.TPD_PROP_TA));

        activity.celsius_rb.setChecked(true);
        assertEquals("celsius", SharedPreferencesUtils.getParam(activity, "temperature_unit", ""));
        assertEquals(activity.getString(R.string.envirionment_temp_cel), activity.env_temp_label_tv.getText().toString());
        // Back in Celsius, the field shows the 10 °C last sent.
        assertEquals("10", activity.etTemp.getText().toString());
    }

    @Test
    public void languageIsChangedAnnouncedAndTheScreenCloses() {
        // Restored in finally, so whatever default locale the language switch leaves does not
        // reach later tests.
        Locale before = Locale.getDefault();
        try {
            SettingsActivity activity = start();
            // Cleared first so the assertion below shows the switch set it.
            MyApp.language_changed = false;
            activity.English_rb.setChecked(true);

            assertEquals("en", SharedPreferencesUtils.getParam(activity, "language", ""));
            assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(MyApp.language_changed);
            Context app = activity.getApplicationContext();
            // The first broadcast sent through the application carries the language change action.
            assertEquals("CHANGE_APPLANGUAGE", shadowOf((android.app.Application) app).getBroadcastIntents().get(0).getAction());
            assertTrue(activity.isFinishing());
        } finally {
            Locale.setDefault(before);
        }
    }
}

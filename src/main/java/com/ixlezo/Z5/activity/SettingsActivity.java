/*
 * Lets the user set two alert switches, the ambient temperature, distance, emissivity, app
 * language and temperature unit, and writes the three measurement values to a USB camera through
 * IRCMD. onCreate binds the layout with ButterKnife and calls init_components, which attaches the
 * listeners and preselects the radio buttons from SharedPreferences. onStart creates the IRUVC
 * object and registers for USB, so usbcamera is set before the user can tap anything. The confirm
 * button validates the fields, stores them under the tempCorrection_ keys and, when IRCMD exists,
 * sends them to the device; switching the unit refills the fields from the device through
 * getParam.
 */
package com.ixlezo.Z5.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.camera.IRUVC;
import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.utils.SystemUtils;
import com.ixlezo.Z5.utils.TemperatureUtils;
import com.ixlezo.Z5.view.Custom_TextView;

import java.util.Locale;

/**
 * No intent extras are read; initial values come from SharedPreferences, the static flags in
 * Pcba_MainActivity, or the camera.
 */
public class SettingsActivity extends Activity {
    @BindView(R.id.callSet)
    TextView callSet;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.maxTem)
    EditText max;
    @BindView(R.id.minTem)
    EditText min;
    @BindView(R.id.sw_call_l)
    Switch seCallL;
    @BindView(R.id.sw_call_h)
    Switch seCallH;
    /**
     * etDis, etTemp and etFS are the three inputs validated by sure_ctv and refilled by getParam.
     */
    @BindView(R.id.et_distance)
    EditText etDis;
    @BindView(R.id.etTemp)
    EditText etTemp;
    @BindView(R.id.et_fs)
    EditText etFS;
    @BindView(R.id.sure_ctv)
    Custom_TextView sure_ctv;

    @BindView(R.id.env_temp_label_tv)
    TextView env_temp_label_tv;
    @BindView(R.id.Chinese_rb)
    RadioButton Chinese_rb;
    @BindView(R.id.English_rb)
    RadioButton English_rb;
    @BindView(R.id.lang_rg)
    RadioGroup lang_rg;

    @BindView(R.id.celsius_rb)
    RadioButton celsius_rb;
    @BindView(R.id.fahrenheit_rb)
    RadioButton fahrenheit_rb;
    @BindView(R.id.temp_unit_rg)
    RadioGroup temp_unit_rg;

    /**
     * Set in onStart and kept until onDestroy; each device access first checks getIrcmd() for
     * null.
     */
    public IRUVC usbcamera;
    /**
     * Holds the raw readings of the first six TPD properties in enum order, each narrowed to char;
     * getParam fills it and reads indexes 0, 2 and 3.
     */
    char[] param = new char[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // The binding searches the window's views for each id, so setContentView has to run first.
        ButterKnife.bind(this);

        callSet.setOnClickListener(view -> {
            finish();
        });

        init_components();


    }

    private void init_components() {
        // GONE rather than INVISIBLE, so the hidden llCall takes no layout space.
        callSet.setOnClickListener(v -> {
            if (llCall.getVisibility() == View.VISIBLE) {
                llCall.setVisibility(View.GONE);
            } else {
                llCall.setVisibility(View.VISIBLE);
            }
        });
        // Both alert switches start as the static Pcba_MainActivity.isOpenL and isOpenH stand.
        seCallL.setChecked(Pcba_MainActivity.isOpenL);
        // The text style follows the same flag, and the listener is attached only after
        // setChecked, so restoring the state does not run it.
        seCallL.setSwitchTextAppearance(this, Pcba_MainActivity.isOpenL ? R.style.gen_true : R.style.gen_false);
        seCallL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The static flag is written directly and is not saved to preferences, so the
                // choice lasts only as long as the process.
                if (b) {
                    seCallL.setSwitchTextAppearance(SettingsActivity.this, R.style.gen_true);
                    TextUtils.isEmpty(min.getText().toString());
                    Pcba_MainActivity.isOpenL = true;
                } else {
                    seCallL.setSwitchTextAppearance(SettingsActivity.this, R.style.gen_false);
                    Pcba_MainActivity.isOpenL = false;
                }
            }
        });

        // The high-temperature switch mirrors the low one, using isOpenH.
        seCallH.setChecked(Pcba_MainActivity.isOpenH);
        seCallH.setSwitchTextAppearance(this, Pcba_MainActivity.isOpenH ? R.style.gen_true : R.style.gen_false);
        seCallH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    seCallH.setSwitchTextAppearance(SettingsActivity.this, R.style.gen_true);
                    TextUtils.isEmpty(max.getText().toString());
                    Pcba_MainActivity.isOpenH = true;
                } else {
                    seCallH.setSwitchTextAppearance(SettingsActivity.this, R.style.gen_false);
                    Pcba_MainActivity.isOpenH = false;
                }
            }
        });

        // Checks temperature, distance and emissivity in that order; the first failure shows its
        // toast and returns, so nothing is stored or sent unless all three pass.
        sure_ctv.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etTemp.getText().toString())) {
                // Text that is no whole number, such as "25.5" or "-", is refused as illegal.
                try {
                    Integer.parseInt(etTemp.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_temperature), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The unit is read at click time, so it matches what temp_unit_rg last saved.
                String temp_unit = (String) SharedPreferencesUtils.getParam(SettingsActivity.this,
                        "temperature_unit", Constants.TEMPUNIT_CEL);
                if (temp_unit.equals(Constants.TEMPUNIT_CEL)) {
                    // The accepted range is -10 to 55 °C inclusive; a Fahrenheit value is compared
                    // in Celsius below.
                    if (Integer.parseInt(etTemp.getText().toString()) < -10 || Integer.parseInt(etTemp.getText().toString()) > 55) {
                        // For example, -10 and 55 pass, while -11 and 56 show illegal_temperature.
                        Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_temperature), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // A stored unit string that is neither Celsius nor Fahrenheit skips the range
                    // check.
                    if (temp_unit.equals(Constants.TEMPUNIT_FAH)) {
                        if (TemperatureUtils.fah_to_cel(Integer.parseInt(etTemp.getText().toString())) < -10 || TemperatureUtils.fah_to_cel(Integer.parseInt(etTemp.getText().toString())) > 55) {
                            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_temperature), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            } else {
                // Empty text is refused before parsing, because parseInt("") would throw.
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_temperature), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!TextUtils.isEmpty(etDis.getText().toString())) {
                // Text that is no number, such as ".", is refused as illegal.
                try {
                    Double.parseDouble(etDis.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_distance), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Bounds are inclusive: 0.2 and 5 pass, while 0.19 and 5.1 show illegal_distance.
                if (Double.parseDouble(etDis.getText().toString()) < 0.2 || Double.parseDouble(etDis.getText().toString()) > 5) {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_distance), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_distance), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!TextUtils.isEmpty(etFS.getText().toString())) {
                // Unparsable text such as "abc" gets the same illegal_emissivity toast as an
                // out-of-range value.
                try {
                    Double.parseDouble(etFS.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_emissivity), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Emissivity must lie between 0.01 and 1 inclusive.
                if (Double.parseDouble(etFS.getText().toString()) < 0.01 || Double.parseDouble(etFS.getText().toString()) > 1) {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_emissivity), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.illegal_emissivity), Toast.LENGTH_SHORT).show();
                return;
            }

            // Stored and sent as PopMenuBuildModel.saveConfig does; the device takes Celsius.
            float tempValue = Integer.parseInt(etTemp.getText().toString());
            // With the Fahrenheit unit, the entered value is converted to Celsius before it is
            // stored, so the stored keys hold Celsius in that case too.
            if (Constants.TEMPUNIT_FAH.equals(SharedPreferencesUtils.getParam(SettingsActivity.this, "temperature_unit", Constants.TEMPUNIT_CEL)))
                tempValue = (float) TemperatureUtils.fah_to_cel(tempValue);
            // Float.parseFloat accepts the same text as the parseDouble checks above, so these
            // parses do not throw.
            float dist = Float.parseFloat(etDis.getText().toString());
            float ems = Float.parseFloat(etFS.getText().toString());
            // tempCorrection_ta and tempCorrection_tu both receive the same value.
            SharedPreferencesUtils.setParam(SettingsActivity.this, "tempCorrection_ta", tempValue);
            SharedPreferencesUtils.setParam(SettingsActivity.this, "tempCorrection_tu", tempValue);
            SharedPreferencesUtils.setParam(SettingsActivity.this, "tempCorrection_dist", dist);
            SharedPreferencesUtils.setParam(SettingsActivity.this, "tempCorrection_ems", ems);
            // Without a connected camera the values are only stored.
            IRCMD ircmd = usbcamera.getIrcmd();
            if (ircmd != null) {
                // The (int) cast truncates toward zero, so a converted 37.8 is sent as 37 while
                // the stored float keeps the fraction; each value goes through DataConversion
                // before it is sent as a string.
                ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TA, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.tempIn((int) tempValue))));
                ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.distance(dist))));
                ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.fs(ems))));
            }
            // The success toast appears whenever validation passed, whether or not a device
            // received the values.
            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();
        });

        // The buttons are checked before lang_rg gets its listener, so restoring the saved
        // language does not trigger a language switch and finish(); an unknown stored string
        // leaves both unchecked.
        String currentLanguage = (String) SharedPreferencesUtils.getParam(SettingsActivity.this, "language", Constants.LANGUAGE_CHINESE);
        if (currentLanguage.equals(Constants.LANGUAGE_CHINESE))
            Chinese_rb.setChecked(true);
        else if (currentLanguage.equals(Constants.LANGUAGE_ENGLISH))
            English_rb.setChecked(true);

        String temp_unit = (String) SharedPreferencesUtils.getParam(SettingsActivity.this, "temperature_unit", Constants.TEMPUNIT_CEL);
        // The unit buttons are also set before temp_unit_rg's listener exists, so getParam is not
        // called during start-up.
        if (temp_unit.equals(Constants.TEMPUNIT_CEL)) {
            celsius_rb.setChecked(true);
            env_temp_label_tv.setText(getResources().getString(R.string.envirionment_temp_cel));
        } else if (temp_unit.equals(Constants.TEMPUNIT_FAH)) {
            fahrenheit_rb.setChecked(true);
            env_temp_label_tv.setText(getResources().getString(R.string.envirionment_temp_fah));
        }
        // Created once here and captured by the language listener below.
        SystemUtils systemUtils = new SystemUtils(SettingsActivity.this);
        lang_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching neither button, such as -1 when the group is cleared, still sets
                // the flag, broadcasts and finishes, without changing the locale.
                switch (checkedId) {
                    case R.id.Chinese_rb:
                        systemUtils.change_appLanguage(Locale.CHINESE);
                        break;
                    case R.id.English_rb:
                        systemUtils.change_appLanguage(Locale.ENGLISH);
                        break;
                    default:
                        break;
                }
                // The flag and the CHANGE_APPLANGUAGE broadcast are left for other components to
                // act on; this screen closes right afterwards.
                MyApp.language_changed = true;
                Intent intent = new Intent("CHANGE_APPLANGUAGE");
                sendBroadcast(intent);

                finish();
            }
        });

        temp_unit_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.celsius_rb:
                        // The preference is written before getParam runs, because getParam reads
                        // it to decide whether to show Fahrenheit.
                        SharedPreferencesUtils.setParam(SettingsActivity.this, "temperature_unit", Constants.TEMPUNIT_CEL);
                        env_temp_label_tv.setText(getResources().getString(R.string.envirionment_temp_cel));
                        break;
                    case R.id.fahrenheit_rb:
                        SharedPreferencesUtils.setParam(SettingsActivity.this, "temperature_unit", Constants.TEMPUNIT_FAH);
                        env_temp_label_tv.setText(getResources().getString(R.string.envirionment_temp_fah));
                        break;
                    default:
                        break;
                }
                getParam();
            }
        });
    }

    /**
     * Fills etTemp, etDis and etFS from param, read from the connected camera's TPD properties
     * (all zero without one). Index 2 holds the temperature, index 0 the distance and index 3 the
     * emissivity.
     */
    private void getParam() {
        // value is one slot reused across iterations; when getIrcmd() is null it is not updated,
        // so the previous reading, or 0 at first, is copied.
        int[] value = new int[1];
        for (int i = 0; i < 6; i++) {
            // Needs at least six PropTPDParams constants, otherwise values()[i] throws
            // ArrayIndexOutOfBoundsException.
            if (usbcamera.getIrcmd() != null) usbcamera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.values()[i], value);
            // Narrowing to char keeps the low 16 bits: 300 stays 300, but -1 becomes 65535.
            param[i] = (char) value[0];
        }

        int temp = 0;

        try {
            // param[2] + 0 widens the char to int, so the string is its decimal code and parses
            // back to the same number in 0..65535.
            temp = Integer.parseInt("" + (param[2] + 0));
        } catch (Exception e) {
        }
        temp = DataConversion.tempOut(temp);
        // tempOut runs first, so the -273 test applies to the converted value, not to the raw
        // reading.
        if (temp == -273)
            temp = 25;
        String current_tempUnit = (String) SharedPreferencesUtils.getParam(SettingsActivity.this, "temperature_unit", Constants.TEMPUNIT_CEL);
        if (current_tempUnit.equals(Constants.TEMPUNIT_FAH))
            temp = temp * 9 / 5 + 32;
        etTemp.setText(String.valueOf(temp));

        int dis = 0;
        try {
            dis = Integer.parseInt("" + (param[0] + 0));
        } catch (Exception e) {
        }
        // The raw distance reading goes through distanceOut before display, just as emissivity
        // goes through fsOut below.
        etDis.setText(String.valueOf(DataConversion.distanceOut(dis)));

        int fs = 0;
        try {
            fs = Integer.parseInt("" + (param[3] + 0));
        } catch (Exception e) {
        }
        etFS.setText(String.valueOf(DataConversion.fsOut(fs)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As in ToolActivity: one camera (384 x 256) from the first start to onDestroy.
        if (usbcamera == null) usbcamera = new IRUVC(384, 256, this, null, null, null, false);
        usbcamera.registerUSB();
    }

    @Override
    protected void onDestroy() {
        // usbcamera is null here only if onStart never ran; USB registration is removed before the
        // preview is stopped.
        super.onDestroy();
        if (usbcamera != null) {
            usbcamera.unregisterUSB();
            usbcamera.stopPreview();
        }
    }
}

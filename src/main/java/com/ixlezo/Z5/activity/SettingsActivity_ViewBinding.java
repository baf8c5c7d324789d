/*
 * Assigns each @BindView field of SettingsActivity by looking up its id in a view tree, and clears
 * those fields again in unbind(). Both constructors search a tree that must already contain the
 * settings layout, which is why setContentView comes before ButterKnife.bind in onCreate.
 */
package com.ixlezo.Z5.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.view.Custom_TextView;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the decor view, the root of the whole window, as the search source.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing or the
        // view has another type, so a layout change that drops an id fails at bind time rather
        // than later.
        target.callSet = Utils.findRequiredViewAsType(source, R.id.callSet, "field 'callSet'", TextView.class);
        target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
        // Field names need not match ids: max comes from maxTem and min from minTem.
        target.max = Utils.findRequiredViewAsType(source, R.id.maxTem, "field 'max'", EditText.class);
        target.min = Utils.findRequiredViewAsType(source, R.id.minTem, "field 'min'", EditText.class);
        target.seCallL = Utils.findRequiredViewAsType(source, R.id.sw_call_l, "field 'seCallL'", Switch.class);
        target.seCallH = Utils.findRequiredViewAsType(source, R.id.sw_call_h, "field 'seCallH'", Switch.class);
        target.etDis = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDis'", EditText.class);
        target.etTemp = Utils.findRequiredViewAsType(source, R.id.etTemp, "field 'etTemp'", EditText.class);
        target.etFS = Utils.findRequiredViewAsType(source, R.id.et_fs, "field 'etFS'", EditText.class);
        target.sure_ctv = Utils.findRequiredViewAsType(source, R.id.sure_ctv, "field 'sure_ctv'", Custom_TextView.class);

        target.env_temp_label_tv = Utils.findRequiredViewAsType(source, R.id.env_temp_label_tv, "field 'env_temp_label_tv'", TextView.class);
        target.Chinese_rb = Utils.findRequiredViewAsType(source, R.id.Chinese_rb, "field 'Chinese_rb'", RadioButton.class);
        target.English_rb = Utils.findRequiredViewAsType(source, R.id.English_rb, "field 'English_rb'", RadioButton.class);
        target.lang_rg = Utils.findRequiredViewAsType(source, R.id.lang_rg, "field 'lang_rg'", RadioGroup.class);

        target.celsius_rb = Utils.findRequiredViewAsType(source, R.id.celsius_rb, "field 'celsius_rb'", RadioButton.class);
        target.fahrenheit_rb = Utils.findRequiredViewAsType(source, R.id.fahrenheit_rb, "field 'fahrenheit_rb'", RadioButton.class);
        target.temp_unit_rg = Utils.findRequiredViewAsType(source, R.id.temp_unit_rg, "field 'temp_unit_rg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // target is cleared first, so a second unbind() throws here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; any later use of them
        // meets null.
        target.callSet = null;
        target.llCall = null;
        target.max = null;
        target.min = null;
        target.seCallL = null;
        target.seCallH = null;
        target.etDis = null;
        target.etTemp = null;
        target.etFS = null;
        target.sure_ctv = null;

        target.env_temp_label_tv = null;
        target.Chinese_rb = null;
        target.English_rb = null;
        target.lang_rg = null;

        target.celsius_rb = null;
        target.fahrenheit_rb = null;
        target.temp_unit_rg = null;
    }
}

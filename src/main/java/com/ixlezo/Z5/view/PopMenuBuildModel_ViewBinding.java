/*
 * Binds and releases the five widget fields of PopMenuBuildModel. The constructor looks each one
 * up by id in the inflated view and casts it to SeekBar or EditText, and unbind clears them again.
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * must contain all five.
 */
package com.ixlezo.Z5.view;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;

public class PopMenuBuildModel_ViewBinding implements Unbinder {
    private PopMenuBuildModel target;

    public PopMenuBuildModel_ViewBinding(PopMenuBuildModel target, View source) {
        this.target = target;
        target.seekBarFS = Utils.findRequiredViewAsType(source, R.id.seek_bar_radiate_ratio, "field 'seekBarFS'", SeekBar.class);
        target.seekBarDis = Utils.findRequiredViewAsType(source, R.id.seek_bar_temperature_distance, "field 'seekBarDis'", SeekBar.class);
        target.seekBarTemp = Utils.findRequiredViewAsType(source, R.id.seek_bar_environment_temperature, "field 'seekBarTemp'", SeekBar.class);
        target.max_temperature_edit_text=Utils.findRequiredViewAsType(source, R.id.max_temperature_edit_text, "field 'max_temperature_edit_text'", EditText.class);
        target.et_record_interval=Utils.findRequiredViewAsType(source, R.id.et_record_interval, "field 'et_record_interval'", EditText.class);
    }

    @Override
    public void unbind() {
        PopMenuBuildModel target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.seekBarFS = null;
        target.seekBarDis = null;
        target.seekBarTemp = null;
        target.max_temperature_edit_text=null;
        target.et_record_interval=null;
    }
}

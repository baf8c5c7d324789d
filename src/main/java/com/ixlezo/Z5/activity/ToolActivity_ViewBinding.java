/*
 * Run once the activity's layout is set, it finds each view by id, casts it, stores it on the
 * target and attaches the listeners, keeping its own references to the four interactive views.
 * unbind reverses this exactly once: it nulls the target's fields, removes the listeners and drops
 * the views. A second call to unbind throws.
 */
package com.ixlezo.Z5.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;

/**
 * Binds the ToolActivity view fields by id, sends clicks on readinfo and update to onViewClicked
 * and selections in the save and reset spinners to onItemSelected.
 */
public class ToolActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ToolActivity target;

    /**
     * Kept so that unbind can remove the listeners this class attached.
     */
    private View readinfoView;
    private View updateView;
    private View saveView;
    private View resetView;

    public ToolActivity_ViewBinding(ToolActivity target) {
        // Searches from the window's decor view, so it only finds the views after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ToolActivity_ViewBinding(final ToolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.readinfo, "field 'readinfo' and method 'onViewClicked'");
        target.readinfo = Utils.castView(view, R.id.readinfo, "field 'readinfo'", Button.class);
        readinfoView = view;
        // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
        target.update = Utils.castView(view, R.id.update, "field 'update'", Button.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // One listener serves both spinners; onItemSelected tells them apart by the parent's id.
        AdapterView.OnItemSelectedListener itemSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // A Spinner also reports its first selection when it is laid out, so this runs
                // once per spinner with no choice from the user.
                target.onItemSelected(p0, p1, p2, p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        };
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onItemSelected'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", Spinner.class);
        saveView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(itemSelected);
        view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onItemSelected'");
        target.reset = Utils.castView(view, R.id.reset, "field 'reset'", Spinner.class);
        resetView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(itemSelected);
        target.infotext = Utils.findRequiredViewAsType(source, R.id.infotext, "field 'infotext'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.upstatus = Utils.findRequiredViewAsType(source, R.id.upstatus, "field 'upstatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ToolActivity target = this.target;
        // Blocks a second unbind, which would otherwise fail on the views it has already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.readinfo = null;
        target.update = null;
        target.save = null;
        target.reset = null;
        target.infotext = null;
        target.progressBar = null;
        target.upstatus = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        readinfoView.setOnClickListener(null);
        readinfoView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        ((AdapterView<?>) saveView).setOnItemSelectedListener(null);
        saveView = null;
        ((AdapterView<?>) resetView).setOnItemSelectedListener(null);
        resetView = null;
    }
}

/*
 * Drives one ImageView through closed, open, deselected and selected states, picking its drawable
 * by a name built from the prefix and a per-state suffix. Each public transition returns early
 * when already in its target state; otherwise it swaps the image, changes enablement where needed,
 * then stores the state and notifies the listener.
 */
package com.ixlezo.Z5.viewHolder;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class FeatureViewGroup {
    private ImageView imageView;
    // -1 closed, 0 open, 1 deselected, 2 selected
    private int state;
    private String srcPrefix;

    private OnStateChangeListener onStateChangeListener;

    /**
     * No state is set here, so it starts at 0 (open) and a first open() call changes nothing.
     */
    public FeatureViewGroup(ImageView imageView, String srcPrefix, @NonNull OnStateChangeListener onStateChangeListener) {
        this.imageView = imageView;
        this.srcPrefix = srcPrefix;
        this.onStateChangeListener = onStateChangeListener;
    }

    public void select() {
        if (state == 2) {
            return;
        }
        setImageResource("_selected");
        setState(2);
    }


    public void deSelect() {
        if (state == 1) {
            return;
        }
        setImageResource("");
        setState(1);
    }

    public void close() {
        if (state == -1) {
            return;
        }
        setImageResource("_disable");
        imageView.setEnabled(false);
        setState(-1);
    }

    public void open() {
        if (state == 0) {
            return;
        }
        setImageResource("");
        imageView.setEnabled(true);
        setState(0);
    }

    /**
     * Taps never deselect: closed and selected states ignore them, open and deselected ones
     * select.
     */
    public void tap() {
        if (state == -1) {
            return;
        }
        if (state == 0 || state == 1) {
            select();
        }
    }


    /**
     * Resolves the drawable by name in the app package, e.g. prefix "icon" plus "_selected" looks
     * up "icon_selected".
     */
    private void setImageResource(String shufix) {
        Context context = imageView.getContext();
        @DrawableRes int imageId = context.getResources().getIdentifier(srcPrefix + shufix, "drawable", context.getPackageName());
        imageView.setImageResource(imageId);
    }

    private void setState(int state) {
        this.state = state;
        onStateChangeListener.onStateChange(state);
    }


    @FunctionalInterface
    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

}

/*
 * Keeps an ImageView and a TextView in step across closed, open, deselected and selected states.
 * Each transition picks a drawable named from the prefix plus a suffix, and a title colour named
 * from a fixed base plus a suffix. Transitions return early when the state already matches;
 * otherwise they restyle both views, toggle enablement on close and open, then store the state and
 * notify the listener.
 */
package com.ixlezo.Z5.viewHolder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class TitleViewGroup {
    private ImageView imageView;
    private TextView textView;
    // -1 closed, 0 open, 1 deselected, 2 selected
    private int state;
    private String srcPrefix;

    private OnStateChangeListener onStateChangeListener;

    /**
     * No state is set here, so it starts at 0 and a first open() does nothing.
     */
    public TitleViewGroup(ImageView imageView, TextView textView, String srcPrefix, @NonNull OnStateChangeListener onStateChangeListener) {
        this.imageView = imageView;
        this.textView = textView;
        this.srcPrefix = srcPrefix;
        this.onStateChangeListener = onStateChangeListener;
    }

    public void select() {
        if (state == 2) {
            return;
        }
        setImageResource("_selected");
        setTextColor("_selected");
        setState(2);
    }


    public void deSelect() {
        if (state == 1) {
            return;
        }
        setImageResource("");
        setTextColor("_normal");
        setState(1);
    }

    public void close() {
        if (state == -1) {
            return;
        }
        setImageResource("_disable");
        setTextColor("_disable");
        imageView.setEnabled(false);
        textView.setEnabled(false);
        setState(-1);
    }

    public void open() {
        if (state == 0) {
            return;
        }
        setImageResource("");
        setTextColor("_normal");
        imageView.setEnabled(true);
        textView.setEnabled(true);
        setState(0);
    }

    /**
     * A tap toggles: open or deselected becomes selected, selected becomes deselected, and a
     * closed group ignores it.
     */
    public void tap() {
        if (state == -1) {
            return;
        }
        if (state == 0 || state == 1) {
            select();
        } else {
            deSelect();
        }
    }


    private void setImageResource(String shufix) {
        Context context = imageView.getContext();
        @DrawableRes int imageId = context.getResources().getIdentifier(srcPrefix + shufix, "drawable", context.getPackageName());
        imageView.setImageResource(imageId);
    }

    /**
     * Text colour comes from color resources named "main_view_title_icon" plus the suffix, so the
     * "_selected", "_normal" and "_disable" variants must all exist; the id is looked up by name,
     * then turned into a colour value.
     */
    private void setTextColor(String shufix) {
        Context context = textView.getContext();

        @ColorRes int colorId = context.getResources().getIdentifier("main_view_title_icon" + shufix, "color", context.getApplicationContext().getPackageName());
        textView.setTextColor(context.getResources().getColor(colorId));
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

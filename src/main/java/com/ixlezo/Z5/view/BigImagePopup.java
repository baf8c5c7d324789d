package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Full-screen popup that shows one saved photo, the image counterpart of VideoPopup. A tap on the
 * photo or outside closes it.
 */
public class BigImagePopup extends PopupWindow {

    ImageView image;

    public BigImagePopup(Context context) {
        super();
        FrameLayout conentView = new FrameLayout(context);
        conentView.setBackgroundColor(Color.BLACK);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        conentView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(conentView);
        // A tap on the photo closes the popup, just as a tap outside does.
        image.setOnClickListener(v -> dismiss());

        // Being focusable lets the back key close the popup.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A background, here fully transparent, is what lets outside touches dismiss the popup on
        // older Android versions.
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Loads the photo at path; an unreadable file leaves the view empty.
     */
    public void setUrl(Context context, String path) {
        // decodeFile gives null for a file it cannot read, which clears the view.
        image.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Acts as a toggle, as VideoPopup does: shows the popup centred over parent, or dismisses it if
     * it is already showing.
     */
    public void showAtDropDownCenter(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }
}

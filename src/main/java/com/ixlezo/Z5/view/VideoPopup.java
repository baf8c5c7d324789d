/*
 * Shows a full-screen, focusable popup holding a VideoView with playback controls and a close
 * button. Callers pass a path or URI to setUrl, which starts playback. showAtDropDownCenter then
 * shows the popup centred on a parent view, or hides it if it is already showing.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.ixlezo.Z5.R;

public class VideoPopup extends PopupWindow {

    VideoView video;
    ImageView close;

    public VideoPopup(Context context) {
        super();

        LayoutInflater inflater = LayoutInflater.from(context);

        View conentView = inflater.inflate(R.layout.popu_video, null);


        setContentView(conentView);

        video = conentView.findViewById(R.id.video);
        close = conentView.findViewById(R.id.close);

        // Attaches a MediaController so the video gets on-screen play, pause and seek controls.
        video .setMediaController(new MediaController(context));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体可触摸
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Loads the given path or URI into the VideoView and starts playback straight away; a later
     * call replaces the previous video on the same view.
     */
    public void setUrl(Context context ,String url) {


        Uri uri = Uri.parse(url);
        video.setVideoURI(uri);
        video.start();
        video.requestFocus();
    }

    /**
     * Works as a toggle: a call while the popup is visible dismisses it instead of showing it
     * again.
     */
    public void showAtDropDownCenter(View parent) {
        if (!isShowing()) {
            showAtLocation(parent,Gravity.CENTER,0,0);
        } else {
            dismiss();
        }
    }



}

/*
 * Shows an ImgLineAdapter's items as a horizontal row in a full-width popup that takes no focus
 * and ignores outside touches, so it is closed through hidePop. It inflates the same layout_filter
 * layout as the image menu, but places the window at a fixed position instead of dropping it below
 * an anchor.
 */
package com.ixlezo.Z5.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.ImgLineAdapter;

public class PopuLineMenu {
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;

    public PopuLineMenu(Context context, ImgLineAdapter imgAdapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(MATCH_PARENT);
        popupWindow.setHeight(WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        recyclerView = view.findViewById(R.id.recycler_view);

        view.measure(0, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imgAdapter);
    }

    public void showheight(LinearLayout linearLayout, int popupheight) {
        // popupheight is a y offset, not a height: with NO_GRAVITY the window's top left sits at x
        // 0 and y popupheight, and its height stays WRAP_CONTENT. The LinearLayout only supplies
        // the window to attach to.
        popupWindow.showAtLocation(linearLayout, Gravity.NO_GRAVITY, 0, popupheight);
    }

    public void hidePop(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

/*
 * Shows an ImgAdapter's items as a horizontal scrolling row in a full-width popup dropped below an
 * anchor view. The popup takes no focus and ignores outside touches, so it closes through hidePop
 * rather than by the back key or an outside tap. The adapter comes from the caller, which keeps
 * its data.
 */
package com.ixlezo.Z5.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.ImgAdapter;

public class PopuImgMenu {
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;

    public PopuImgMenu(Context context, ImgAdapter imgAdapter) {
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

    public void showheight(View view, int popupWidth, int popupheight) {
        popupWindow.setHeight(popupheight);
        // popupWidth is not used; the height is set, then the window sits below the anchor,
        // shifted 20 pixels right.
        popupWindow.showAsDropDown(view, 20, 0);
    }

    public void hidePop(){
        // Does nothing when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

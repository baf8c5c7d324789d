/*
 * Shows an image picker as a popup window: the constructor inflates layout_filter, sizes the popup
 * full width and content height, and binds the given ImgAdapter to a horizontal RecyclerView
 * inside it; showheight then displays it.
 */
package com.ixlezo.Z5.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.ImgAdapter;

public class PopuImgMenu {

	private RecyclerView recyclerView;
	private PopupWindow popupWindow;

	public PopuImgMenu(Context context, ImgAdapter mAdapter){
		// Inflated without a parent, so the popup's size comes only from the setWidth and
		// setHeight calls below.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
		popupWindow = new PopupWindow(view);

		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// Alpha 0, so the popup background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x0000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.contextMenuAnim);

		recyclerView =(RecyclerView) view.findViewById(R.id.recycler_view);
		int w=view.getMeasuredWidth();
		int h=view.getMeasuredHeight();
		view.measure(w, h);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(mAdapter);
	}

	public void showheight(LinearLayout linearLayout,int popupheight){
		// NO_GRAVITY puts the popup's top-left corner at x 0, y popupheight in window coordinates;
		// the layout passed in only supplies the window token.
		popupWindow.showAtLocation(linearLayout, Gravity.NO_GRAVITY,0,popupheight);
	}

}

/*
 * Shows the privacy page as a full-width, focusable popup pinned to the top of the screen, with
 * the infos_rl section hidden. The back icon dismisses it. Any dismissal, whether from the back
 * icon or from hidePop, runs the same check: when MyApp.privacy_alarm_show is set and the
 * privacy_showed preference is still false, Main_View's show_privacy_alarm is called.
 */
package com.ixlezo.Z5.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;

public class PopPrivacy {
    Context context;
    public PopupWindow popupWindow;
    public Main_View main_view;


    @SuppressLint({"InflateParams", "MissingInflatedId"})
    public PopPrivacy(Context context,Main_View main_view) {
        this.context = context;
        this.main_view=main_view;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_privacy, null);
        RelativeLayout infos_rl=view.findViewById(R.id.infos_rl);
        infos_rl.setVisibility(View.GONE);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(MATCH_PARENT);
        popupWindow.setHeight(WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        view.measure(0, 0);

        ImageView back_iv=view.findViewById(R.id.back_iv);

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(MyApp.privacy_alarm_show){
                    // privacy_showed defaults to false, so the alarm is shown on each dismissal
                    // until something stores true under that key; nothing here writes it.
                    boolean privacy_showed= (boolean) SharedPreferencesUtils.getParam(context,"privacy_showed",false);
                    if(!privacy_showed){
                        main_view.show_privacy_alarm();

                    }
                }
            }
        });
    }

    public void showheight(View view, int popupheight) {
        // The caller's height replaces WRAP_CONTENT for this and later shows; the window is placed
        // at the top with no offset.
        popupWindow.setHeight(popupheight);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public void hidePop(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

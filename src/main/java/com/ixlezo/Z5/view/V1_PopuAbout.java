/*
 * Builds a full-screen about popup. It inflates the about layout, lets ButterKnife fill the
 * annotated fields through the matching binding class, and shows firmware and serial details only
 * when MyApp.series_number is set. Click handlers toggle that details section, open the privacy
 * screen through Main_View, start a version check, or close the popup. Callers construct it and
 * then call showheight to display it; dismiss or either back control closes it.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.activity.V1_MainActivity;
import com.ixlezo.Z5.camera.IRUVC;
import com.ixlezo.Z5.net.VersionUtils;
import com.dalvitro.iruvc.utils.CommonParams;

public class V1_PopuAbout {

    @BindView(R.id.device_infos_crl)
    RelativeLayout device_infos_crl;

    @BindView(R.id.firmware_tv)
    TextView firmware_tv;

    @BindView(R.id.sn_tv)
    TextView sn_tv;

    @BindView(R.id.resolution_tv)
    TextView resolution_tv;


    @BindView(R.id.back_iv)
    ImageView back_iv;

    private  PopupWindow popupWindow;
    private  Main_View main_view;
    @BindView(R.id.privacy_crl)
    LinearLayout privacy_crl;

    @BindView(R.id.llProduct)
    LinearLayout llProduct;

    @BindView(R.id.version_check_ctv)
    LinearLayout version_check_ctv;

    public V1_PopuAbout(V1_MainActivity context, Main_View main_view, IRUVC camera){
        this.main_view = main_view;
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.v1_pop_about_view, null);
        // This must run before any annotated field is touched below, and it also wires both back
        // controls to onTapBack.
        ButterKnife.bind(this,view);
        // The device info is queried and shown only when a serial number is set; otherwise the
        // section is blanked and hidden.
        if(MyApp.series_number!=null){
            byte[] PROJECT_INFO = context.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO);
            String firmware_version = String.format("%02d.%02d.%02d.%02d", PROJECT_INFO[3] & 0xFF,
                    PROJECT_INFO[2] & 0xFF,
                    PROJECT_INFO[1] & 0xFF,
                    PROJECT_INFO[0] & 0xFF);
            firmware_tv.setText(firmware_version);
            sn_tv.setText(MyApp.series_number);
            device_infos_crl.setVisibility(View.VISIBLE);
        }else {
            sn_tv.setText("");
            device_infos_crl.setVisibility(View.GONE);
        }
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take back presses and key input, and with outside touches
        // off, a tap outside does not close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.mainViewTranslation);
        view.measure(0, 0);
        llProduct.setOnClickListener(v -> {
            // Without a serial number the details section stays hidden, so tapping the product row
            // does nothing.
            if(MyApp.series_number==null){
                return;
            }
            boolean itemvisable = device_infos_crl.getVisibility()==View.VISIBLE;
            device_infos_crl.setVisibility(itemvisable?View.GONE:View.VISIBLE);
        });
        privacy_crl.setOnClickListener(v -> main_view.show_privacy_policies(false));
        version_check_ctv.setOnClickListener(v->{
            VersionUtils versionUtils = new VersionUtils();
            versionUtils.checkVersion(context,"CZF");
        });
    }
    @OnClick({R.id.back_iv_title,R.id.back_iv})
    public void onTapBack(View view){
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
    ViewGroup linearLayout;
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Anchors the popup at the top of the window that holds linearLayout, shifted down by
     * popupheight pixels.
     */
    public void showheight(ViewGroup linearLayout, int popupheight) {
        this.linearLayout = linearLayout;
        popupWindow.showAtLocation(linearLayout, Gravity.TOP, 0, popupheight);
    }
}

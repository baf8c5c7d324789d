/*
 * Connects V1_PopuAbout to its inflated layout. The constructor looks up each annotated view by
 * id, casts it into the target's field, and attaches debounced click listeners so both back
 * controls call onTapBack. unbind reverses this once, nulling the fields and clearing the
 * listeners so the popup no longer holds the views.
 */
package com.ixlezo.Z5.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;

public class V1_PopuAbout_ViewBinding implements Unbinder {
  private V1_PopuAbout target;

  /**
   * These views are kept only so unbind can clear their listeners; back_iv_title has no field on
   * the target, so this is its only reference.
   */
  private View backIvView;

  private View backIvTitleView;

  public V1_PopuAbout_ViewBinding(final V1_PopuAbout target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the quoted description names the field in
    // the error message.
    target.device_infos_crl = Utils.findRequiredViewAsType(source, R.id.device_infos_crl, "field 'device_infos_crl'", RelativeLayout.class);
    target.firmware_tv = Utils.findRequiredViewAsType(source, R.id.firmware_tv, "field 'firmware_tv'", TextView.class);
    target.sn_tv = Utils.findRequiredViewAsType(source, R.id.sn_tv, "field 'sn_tv'", TextView.class);
    target.resolution_tv = Utils.findRequiredViewAsType(source, R.id.resolution_tv, "field 'resolution_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onTapBack'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapBack(p0);
      }
    });
    target.privacy_crl = Utils.findRequiredViewAsType(source, R.id.privacy_crl, "field 'privacy_crl'", LinearLayout.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    target.version_check_ctv = Utils.findRequiredViewAsType(source, R.id.version_check_ctv, "field 'version_check_ctv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv_title, "method 'onTapBack'");
    backIvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    V1_PopuAbout target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_infos_crl = null;
    target.firmware_tv = null;
    target.sn_tv = null;
    target.resolution_tv = null;
    target.back_iv = null;
    target.privacy_crl = null;
    target.llProduct = null;
    target.version_check_ctv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    backIvTitleView.setOnClickListener(null);
    backIvTitleView = null;
  }
}

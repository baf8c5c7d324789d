/*
 * ButterKnife view binding for PopuPhotoForPcba. The constructor finds each required view in
 * source, assigns it to the target's field, and sends clicks on back_iv and back_iv_title to
 * onTapBack through debouncing listeners. unbind nulls those fields and removes both listeners,
 * and may be called only once.
 */
package com.ixlezo.Z5.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;

public class PopuPhotoForPcba_ViewBinding implements Unbinder {
  private PopuPhotoForPcba target;

  private View backIvView;

  /**
   * back_iv_title has no field on the target, so this reference is the only way unbind can reach
   * it to clear its listener.
   */
  private View backIvTitleView;

  public PopuPhotoForPcba_ViewBinding(final PopuPhotoForPcba target, View source) {
    this.target = target;

    target.rcPhoto = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rcPhoto'", RecyclerView.class);
    View view;
    // back_iv serves as both a bound field and a click source, so one lookup feeds the cast below
    // and the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onTapBack'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapBack(p0);
      }
    });
    target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
    target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", RelativeLayout.class);
    target.delete_iv_content = Utils.findRequiredViewAsType(source, R.id.delete_iv_content, "field 'delete_iv_content'", ImageView.class);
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
    PopuPhotoForPcba target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcPhoto = null;
    target.back_iv = null;
    target.share_iv = null;
    target.delete_iv = null;
    target.delete_iv_content = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    backIvTitleView.setOnClickListener(null);
    backIvTitleView = null;
  }
}

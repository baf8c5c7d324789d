/*
 * Connects V1_PopuPhotos to its inflated layout. The constructor finds each required view by id,
 * casts it into the matching target field, and wires both back_iv and back_iv_title to onTapBack
 * through debouncing listeners. unbind reverses this, nulling the target's bound fields and both
 * click listeners, and may run only once; a second call throws IllegalStateException.
 */
package com.ixlezo.Z5.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;

public class V1_PopuPhotos_ViewBinding implements Unbinder {
    private V1_PopuPhotos target;
    private View backIvView;
    private View backIvTitleView;

    public V1_PopuPhotos_ViewBinding(final V1_PopuPhotos target, View source) {
        this.target = target;
        target.rcPhoto = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rcPhoto'", RecyclerView.class);
        // back_iv is both a field and a click source, so one lookup feeds both the cast and the
        // listener.
        View view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onTapBack'");
        target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
        this.backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTapBack(p0);
            }
        });
        target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
        target.delete_iv_content = Utils.findRequiredViewAsType(source, R.id.delete_iv_content, "field 'delete_iv_content'", ImageView.class);
        // back_iv_title has no field on the target; it is kept here only so unbind can remove its
        // listener.
        View titleView = Utils.findRequiredView(source, R.id.back_iv_title, "method 'onTapBack'");
        this.backIvTitleView = titleView;
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTapBack(p0);
            }
        });
    }

    public void unbind() {
        V1_PopuPhotos target = this.target;
        if (target != null) {
            // Clearing target first makes any later unbind call fall through to the exception.
            this.target = null;
            target.rcPhoto = null;
            target.back_iv = null;
            target.share_iv = null;
            target.delete_iv_content = null;
            this.backIvView.setOnClickListener(null);
            this.backIvView = null;
            this.backIvTitleView.setOnClickListener(null);
            this.backIvTitleView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

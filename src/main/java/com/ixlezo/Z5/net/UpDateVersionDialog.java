/*
 * Update prompt dialog built on CommonDialog that reports the user's choice to the inherited
 * listener and then closes. It has no input field, so both buttons pass null as the text; the
 * boolean is true for confirm and false for cancel.
 */
package com.ixlezo.Z5.net;

import android.content.Context;
import android.view.View;

import com.ixlezo.Z5.R;

/**
 * 软件更新的提示
 */
public class UpDateVersionDialog extends CommonDialog {


    public UpDateVersionDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.negativeTv) {
            if (listener != null) {
                listener.onClick(this, false, null);
            }
            dismiss();
        } else if (v.getId() == R.id.positiveTv) {
            if (listener != null) {
                listener.onClick(this, true, null);
            }
            dismiss();
        }
    }


}

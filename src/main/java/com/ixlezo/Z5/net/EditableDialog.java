/*
 * Dialog with a text field that hands the typed text to the inherited listener when either button
 * is pressed, then closes. onCreate sets this dialog's own layout and then runs initView, so the
 * text field is found before any click arrives.
 */
package com.ixlezo.Z5.net;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixlezo.Z5.R;

public class EditableDialog extends CommonDialog {
    private EditText messageEdit;

    public EditableDialog(Context context) {
        super(context);
        mContext = context;
        // Touches outside do not close it, so the text only comes back through a button.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        Log.e("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT + "");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        messageEdit = findViewById(R.id.messageEdit);
    }

    @Override
    public void onClick(View v) {
        // The text is read before the branch, so both the cancel and confirm callbacks receive it;
        // the boolean tells them which button was pressed.
        String editMessage = messageEdit.getText().toString();
        if (v.getId() == R.id.negativeTv) {
            if (listener != null) {
                listener.onClick(this, false, editMessage);
            }
            dismiss();
        } else if (v.getId() == R.id.positiveTv) {
            if (listener != null) {
                listener.onClick(this, true, editMessage);
            }
            dismiss();
        }
    }
}

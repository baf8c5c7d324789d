package com.ixlezo.Z5.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixlezo.Z5.R;

/**
 * Dialog with a title, a message and two buttons, set up by chained calls before show(). The
 * listener hears which button was pressed; subclasses pass their own text as editMessage.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;
    protected OnClickListener listener;

    private TextView titleTv;
    private TextView messageTv;
    private TextView negativeTv;
    private TextView positiveTv;

    private String title;
    private String message;
    private String negative;
    private String positive;

    public CommonDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        initView();
    }

    /**
     * Finds the views of the current content and gives them the texts set so far. Views a layout
     * lacks are skipped.
     */
    public void initView() {
        titleTv = findViewById(R.id.titleTv);
        messageTv = findViewById(R.id.messageTv);
        negativeTv = findViewById(R.id.negativeTv);
        positiveTv = findViewById(R.id.positiveTv);
        if (negativeTv != null) {
            negativeTv.setOnClickListener(this);
        }
        if (positiveTv != null) {
            positiveTv.setOnClickListener(this);
        }
        refresh();
    }

    private void refresh() {
        setText(titleTv, title);
        setText(messageTv, message);
        setText(negativeTv, negative);
        setText(positiveTv, positive);
    }

    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        refresh();
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        refresh();
        return this;
    }

    public CommonDialog setNegativeButton(String negative) {
        this.negative = negative;
        refresh();
        return this;
    }

    public CommonDialog setPositiveButton(String positive) {
        this.positive = positive;
        refresh();
        return this;
    }

    public CommonDialog isCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CommonDialog isCanceled(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public CommonDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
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

    public interface OnClickListener {
        void onClick(Dialog dialog, boolean confirm, String editMessage);
    }
}

/*
 * Wraps a VerticalRangeSeekBar with a lock label and a temperature label for each end: TYPE_MAX
 * drives the right thumb and TYPE_MIN the left. The constructor inflates nothing, so initView must
 * run before any other method, or every view field is still null. Tapping a lock label toggles
 * whether its thumb can move and shows the lock or move string. setTemp writes the text for one
 * end.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlezo.Z5.R;
import com.jaygoo.widget.VerticalRangeSeekBar;

public class TempRangeSeekBarLayout extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    VerticalRangeSeekBar mTempRangeBar;
    TextView tvLockMax;
    TextView tvTempMax;
    TextView tvLockMin;
    TextView tvTempMin;
    public static final int TYPE_MAX = 0;
    public static final int TYPE_MIN = 1;

    public TempRangeSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view itself, so calling it twice would add a second copy of
     * the children.
     */
    public void initView(Context context) {
        inflate(context, R.layout.layout_range_bar, this);
        mContext = context;
        tvLockMax = findViewById(R.id.tv_lock_max);
        tvTempMax = findViewById(R.id.tv_temp_max);
        mTempRangeBar = findViewById(R.id.mTempRangeBar);
        tvLockMin = findViewById(R.id.tv_lock_min);
        tvTempMin = findViewById(R.id.tv_temp_min);

        tvLockMax.setOnClickListener(this);
        tvLockMin.setOnClickListener(this);
    }

    /**
     * TYPE_MAX maps to the right thumb; any other code goes to the left one.
     */
    private void lockSeekState(int code, boolean isEnable) {
        if (code == TYPE_MAX) {
            mTempRangeBar.setRightEnable(isEnable);
        } else {
            mTempRangeBar.setLeftEnable(isEnable);
        }
    }

    private void setLockState(int code, boolean isLock) {
        if (code == TYPE_MAX) {
            tvLockMax.setText(mContext.getResources().getString(isLock ? R.string.lock_lock : R.string.lock_move));
        } else {
            tvLockMin.setText(mContext.getResources().getString(isLock ? R.string.lock_lock : R.string.lock_move));
        }
        // Locked means disabled, so the enable flag is the inverse of isLock.
        lockSeekState(code, !isLock);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lock_max: {
                // Passes the thumb's current enabled state as isLock, so each tap toggles it. An
                // enabled right thumb (true) becomes locked and disabled; the next tap unlocks it.
                setLockState(TYPE_MAX, mTempRangeBar.isRightEnable());
                break;
            }
            case R.id.tv_lock_min: {
                setLockState(TYPE_MIN, mTempRangeBar.isLeftEnable());
                break;
            }
        }
    }

    public VerticalRangeSeekBar getTempRangeBar() {
        return mTempRangeBar;
    }

    /**
     * Any type other than TYPE_MAX writes the min label.
     */
    public void setTemp(int type, String temp) {
        if (type == TYPE_MAX) {
            tvTempMax.setText(temp);
        } else {
            tvTempMin.setText(temp);
        }
    }
}

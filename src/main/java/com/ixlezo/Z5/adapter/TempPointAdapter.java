/*
 * Lists measured temperature points, labelled P1, P2 and so on. A point has a single reading, so
 * each row hides the minimum and average fields and shows maxTemp under the temp_temp label.
 */
package com.ixlezo.Z5.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.bean.temp.TemperaturePoint;

import java.util.Locale;

public class TempPointAdapter extends TempBaseAdapter<TemperaturePoint> {
    public TempPointAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<TemperaturePoint>() {
            @Override
            public boolean areItemsTheSame(@NonNull TemperaturePoint oldItem, @NonNull TemperaturePoint newItem) {
                // A row is the same item when both its point coordinates and its position match.
                return oldItem.point.equals(newItem.point) &&
                        oldItem.position == newItem.position;
            }

            @Override
            public boolean areContentsTheSame(@NonNull TemperaturePoint oldItem, @NonNull TemperaturePoint newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder<TemperaturePoint> holder, int position) {
        TemperaturePoint t = getItem(position);
        // Hiding these on every bind leaves the shared row layout with just the name and one
        // value.
        holder.tvAvg.setVisibility(View.GONE);
        holder.tvMin.setVisibility(View.GONE);
        holder.tvName.setText(String.format(Locale.CHINA,"P%d", t.position + 1));
        holder.tvMax.setText(String.format(Locale.CHINA,mContext.getString(R.string.temp_temp), t.maxTemp));
    }
}

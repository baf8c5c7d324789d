/*
 * Lists measured temperature rectangles, labelling each row R1, R2 and so on with its minimum,
 * maximum and average.
 */
package com.ixlezo.Z5.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.bean.temp.TemperatureRect;

import java.util.Locale;

public class TempRectAdapter extends TempBaseAdapter<TemperatureRect> {
    public TempRectAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<TemperatureRect>() {
            @Override
            public boolean areItemsTheSame(@NonNull TemperatureRect oldItem, @NonNull TemperatureRect newItem) {
                // Unlike the line and point adapters, identity here rests on the rectangle bounds
                // alone, so entries with equal bounds but different positions count as one item.
                return oldItem.rect.equals(newItem.rect);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TemperatureRect oldItem, @NonNull TemperatureRect newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder<TemperatureRect> holder, int position) {
        TemperatureRect t = getItem(position);
        // The label is the zero-based position plus one, so position 2 shows as R3.
        holder.tvName.setText(String.format(Locale.CHINA,"R%d", t.position + 1));
        holder.tvMin.setText(String.format(Locale.CHINA, mContext.getString(R.string.temp_min), t.minTemp));
        holder.tvMax.setText(String.format(Locale.CHINA,mContext.getString(R.string.temp_max), t.maxTemp));
        holder.tvAvg.setText(String.format(Locale.CHINA,mContext.getString(R.string.temp_avg), t.avgTemp));
    }
}

/*
 * Lists measured temperature lines, labelling each row L1, L2 and so on with its minimum, maximum
 * and average. The diff callback treats rows with the same endpoints and position as one item and
 * rebinds them only when equals reports a change.
 */
package com.ixlezo.Z5.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.bean.temp.TemperatureLine;

import java.util.Locale;

public class TempLineAdapter extends TempBaseAdapter<TemperatureLine> {
    public TempLineAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<TemperatureLine>() {
            @Override
            public boolean areItemsTheSame(@NonNull TemperatureLine oldItem, @NonNull TemperatureLine newItem) {
                // Matching endpoints and position mean the same line, so a new temperature only
                // rebinds the row instead of moving it.
                return oldItem.line.start.equals(newItem.line.start) &&
                        oldItem.line.end.equals(newItem.line.end) &&
                        oldItem.position == newItem.position;
            }

            @Override
            public boolean areContentsTheSame(@NonNull TemperatureLine oldItem, @NonNull TemperatureLine newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder<TemperatureLine> holder, int position) {
        TemperatureLine t = getItem(position);
        // Position is zero-based, so position 0 shows as L1; Locale.CHINA keeps the formatting the
        // same whatever the device locale.
        holder.tvName.setText(String.format(Locale.CHINA,"L%d", t.position + 1));
        holder.tvMin.setText(String.format(Locale.CHINA, mContext.getString(R.string.temp_min), t.minTemp));
        holder.tvMax.setText(String.format(Locale.CHINA,mContext.getString(R.string.temp_max), t.maxTemp));
        holder.tvAvg.setText(String.format(Locale.CHINA,mContext.getString(R.string.temp_avg), t.avgTemp));
    }
}

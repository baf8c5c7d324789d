/*
 * Base for the RecyclerView list adapters that show temperature readings. It inflates one row
 * layout with name, minimum, maximum and average text fields and leaves binding to subclasses.
 * ListAdapter keeps the current list and diffs each submitted list using the DiffUtil callback the
 * subclass passes in, so only changed rows are redrawn.
 */
package com.ixlezo.Z5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.bean.temp.BaseTemperatureInfo;

public abstract class TempBaseAdapter<T extends BaseTemperatureInfo> extends ListAdapter<T, TempBaseAdapter.LineViewHolder<T>> {

    /**
     * Kept for subclasses, which resolve the label format strings through it while binding.
     */
    protected Context mContext;

    public TempBaseAdapter(Context context, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        this.mContext = context;
    }

    @NonNull
    @Override
    public LineViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves adding it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_temp_data, parent, false);
        return new LineViewHolder<>(view);
    }

    /**
     * Looks up the four text views once per inflated row, so binding does no view lookups.
     */
    static class LineViewHolder<T extends BaseTemperatureInfo> extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMin;
        TextView tvMax;
        TextView tvAvg;

        public LineViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvMin = view.findViewById(R.id.tvMin);
            tvMax = view.findViewById(R.id.tvMax);
            tvAvg = view.findViewById(R.id.tvAvg);
        }
    }
}

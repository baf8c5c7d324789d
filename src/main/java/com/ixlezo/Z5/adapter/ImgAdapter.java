/*
 * Shows each value of CommonParams.PseudoColorType as a row with a vertical colour ramp and a name
 * string, and tints the name of the selected value. onBindViewHolder takes each row's value from
 * PALETTES by position, gets the colour stops from colors and the label from name. A tap stores
 * the value through setSelected, which rebinds the rows so the highlight moves, and then passes
 * the value to the listener.
 */
package com.ixlezo.Z5.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.iruvc.utils.CommonParams;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.Constants;

/**
 * The palette list: the five palettes, each as a colour ramp from hot to cold and its name. A tap
 * selects one and reports it.
 */
public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

    public interface OnPaletteClickListener {
        void onPaletteClick(CommonParams.PseudoColorType palette);
    }

    /**
     * Built once, in enum order; a row's position is its index here, so getItemCount and
     * onBindViewHolder always agree.
     */
    private static final CommonParams.PseudoColorType[] PALETTES = CommonParams.PseudoColorType.values();

    private final Context mContext;
    private final OnPaletteClickListener listener;
    /**
     * Compared by identity with each row's value; if it matches no row, for example when it is
     * null, no row is highlighted.
     */
    private CommonParams.PseudoColorType selected;

    public ImgAdapter(Context context, CommonParams.PseudoColorType selected, OnPaletteClickListener listener) {
        this.mContext = context;
        this.selected = selected;
        this.listener = listener;
    }

    public void setSelected(CommonParams.PseudoColorType palette) {
        selected = palette;
        // Rebinds every visible row, so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_palette, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommonParams.PseudoColorType palette = PALETTES[position];
        // TOP_BOTTOM puts the array's first colour at the top of the image and its last colour at
        // the bottom.
        GradientDrawable ramp = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors(palette));
        holder.ivPalette.setImageDrawable(ramp);
        holder.tvName.setText(name(palette));
        holder.tvName.setTextColor(mContext.getResources().getColor(palette == selected ? R.color.accent : R.color.text_primary));
        // The lambda captures the value, not the position, which holds because the array never
        // changes; the selection is updated before the listener runs.
        holder.itemView.setOnClickListener(v -> {
            setSelected(palette);
            listener.onPaletteClick(palette);
        });
    }

    @Override
    public int getItemCount() {
        return PALETTES.length;
    }

    /**
     * Black hot gives the stops #000000 then #FFFFFF, so its ramp runs from black at the top to
     * white at the bottom; any value not named falls to the default, the same two stops reversed.
     */
    private static int[] colors(CommonParams.PseudoColorType palette) {
        String[] hex;
        switch (palette) {
            case PSEUDO_IRON_RED:
                hex = Constants.COLOR_BASE_PSEUDOCOLOR_IRON_RED;
                break;
            case PSEUDO_RAINBOW:
                hex = Constants.COLOR_BASE_PSEUDOCOLOR_RAINBOW;
                break;
            case PSEUDO_RED_HOT:
                hex = Constants.COLOR_BASE_PSEUDOCOLOR_RED_HOT;
                break;
            case PSEUDO_BLACK_HOT:
                hex = new String[]{"#000000", "#FFFFFF"};
                break;
            default:
                hex = new String[]{"#FFFFFF", "#000000"};
                break;
        }
        int[] colors = new int[hex.length];
        for (int i = 0; i < hex.length; i++) colors[i] = Color.parseColor(hex[i]);
        return colors;
    }

    /**
     * Returns a string resource id, which setText(int) resolves; any value not named gets the
     * white-hot label, matching the default in colors.
     */
    private static int name(CommonParams.PseudoColorType palette) {
        switch (palette) {
            case PSEUDO_IRON_RED:
                return R.string.palette_iron_red;
            case PSEUDO_RAINBOW:
                return R.string.palette_rainbow;
            case PSEUDO_RED_HOT:
                return R.string.palette_red_hot;
            case PSEUDO_BLACK_HOT:
                return R.string.palette_black_hot;
            default:
                return R.string.palette_white_hot;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPalette;
        TextView tvName;

        ViewHolder(@NonNull View view) {
            super(view);
            ivPalette = view.findViewById(R.id.iv_palette);
            tvName = view.findViewById(R.id.tv_palette_name);
        }
    }
}

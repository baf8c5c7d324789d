package com.ixlezo.Z5.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list that view.PopuLineMenu shows in its filter layout. PopuLineMenu only hands it to its
 * RecyclerView; the rows are the subclass's.
 */
public abstract class ImgLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}

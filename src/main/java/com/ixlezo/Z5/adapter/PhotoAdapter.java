/*
 * Binds the caller's list of ImageFloder items into fixed-size grid cells; the adapter keeps that
 * list, so the caller changes items, such as their select flag, and then notifies the adapter.
 * Images show their own file. Videos show a cover file or a default drawable, a play badge and a
 * duration read with MediaMetadataRetriever. Each tap looks up the holder's position at tap time
 * and passes it to the listener.
 */
package com.ixlezo.Z5.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.bean.ImageFloder;
import com.ixlezo.Z5.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery grid cells for saved photos and videos: thumbnail, name, a video's duration and the
 * tick. A tap on the cell and a tap on the tick go to the listener with the item's position.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<ImageFloder> mImgs;
    private final OnItemOnclickListenter listener;

    public PhotoAdapter(Context context, ArrayList<ImageFloder> imgs, OnItemOnclickListenter listener) {
        this.mContext = context;
        this.mImgs = imgs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because the view is inflated without a parent, the layout's root params are dropped, so
        // the cell size is set afterwards: 86 by 115 dp, converted with ScreenUtils.dip2px.
        View view = View.inflate(parent.getContext(), R.layout.v1_item_media_new, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dip2px(mContext, 86), ScreenUtils.dip2px(mContext, 115)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageFloder imageFloder = mImgs.get(position);
        String path = imageFloder.getPath();
        // Holders are recycled, so every field is set for every item.
        holder.vedio_time_civ.setText("");
        // INVISIBLE keeps the badge's space, so image cells and video cells lay out the same.
        holder.videoplay_civ.setVisibility(path.endsWith("mp4") ? View.VISIBLE : View.INVISIBLE);
        if (path.endsWith("jpg")) {
            holder.icon_civ.setImageURI(Uri.parse(path));
        } else if (path.endsWith("mp4")) {
            // A video's thumbnail is the sibling file path + "_cover".
            if (new File(path + "_cover").exists()) {
                holder.icon_civ.setImageURI(Uri.parse(path + "_cover"));
            } else {
                holder.icon_civ.setImageResource(R.drawable.icon_video_bg);
            }
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(path);
                    // The metadata is in milliseconds, and dividing by 1000 drops the fraction:
                    // 125500 ms gives 125, which is shown as " 02:05". If the value is missing,
                    // parseLong throws, the outer catch swallows it, and the duration text stays
                    // cleared.
                    long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                    holder.vedio_time_civ.setText(String.format(" %02d:%02d", duration / 60, duration % 60));
                } finally {
                    // Runs even when setDataSource or parsing throws, so the retriever is freed on
                    // every path.
                    mmr.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.select_civ.setImageResource(imageFloder.isSelect() ? R.drawable.icon_selected : R.drawable.icon_unselected);
        // The name is the file name without its extension.
        holder.name_ctv.setText(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));

        ((View) holder.select_civ.getParent()).setOnClickListener(v -> {
            // Read at tap time because the item may have moved since binding; on NO_POSITION, or
            // with no listener, the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.checkPosition(pos);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImgs.size();
    }

    public interface OnItemOnclickListenter {
        void onClick(int position);

        void delete();

        void checkPosition(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_civ;
        ImageView videoplay_civ;
        ImageView select_civ;
        TextView name_ctv;
        TextView vedio_time_civ;

        ViewHolder(View itemView) {
            super(itemView);
            icon_civ = itemView.findViewById(R.id.icon_civ);
            videoplay_civ = itemView.findViewById(R.id.videoplay_civ);
            select_civ = itemView.findViewById(R.id.select_civ);
            name_ctv = itemView.findViewById(R.id.name_ctv);
            vedio_time_civ = itemView.findViewById(R.id.video_time_civ);
        }
    }
}

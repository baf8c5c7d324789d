/*
 * Shows a full-screen popup gallery of saved jpg and mp4 files in a four-column grid, lets the
 * user tick items, and deletes the ticked files after a confirmation dialog. The constructor
 * inflates the layout, binds its views through ButterKnife and wires the PhotoAdapter callbacks.
 * Tapping an item opens a BigImagePopup or VideoPopup anchored on the view group that showheight
 * stores. mImgs holds the listed files and selectedFiles the ticked subset. Both are emptied and
 * mImgs is reloaded from FileUtils.getImagePathFromSD each time showheight runs and after a
 * confirmed delete.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.PhotoAdapter;
import com.ixlezo.Z5.bean.ImageFloder;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PopuPhotoForPcba {
    /**
     * Fills the screen and takes focus; outside touches do not dismiss it, and in this class only
     * onTapBack calls dismiss.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.rc_photo)
    RecyclerView rcPhoto;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.delete_iv)
    RelativeLayout delete_iv;
    @BindView(R.id.delete_iv_content)
    ImageView delete_iv_content;
    AlertDialog dialog_delete;
    ViewGroup linearLayout;

    private Context mContext;
    private PhotoAdapter mAdapter;
    /**
     * Only ever cleared and refilled, never reassigned, so the list object handed to the adapters
     * at construction stays the one this class updates.
     */
    private ArrayList<ImageFloder> mImgs = new ArrayList<>();
    Main_View main_view;
    RecyclerView.Adapter adapter;
    /**
     * Holds the ticked ImageFloder objects from mImgs. Each reload builds new objects, so this
     * list is cleared whenever mImgs is refilled.
     */
    List<ImageFloder> selectedFiles = new ArrayList<>();
    BigImagePopup popuBig;
    VideoPopup popuVideo;

    public PopuPhotoForPcba(final Context context, final Main_View mainView) {
        mContext = context;
        this.main_view = mainView;
        // Inflated with no parent; the popup's own width and height, set below, decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.v1_pop_photos_view, null);
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(RecyclerView.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置pop弹出关闭动画
        popupWindow.setAnimationStyle(R.style.mainViewTranslation);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The grid shows this PhotoAdapter; the anonymous adapter below is kept but not set.
        mAdapter = new PhotoAdapter(mContext, mImgs, new PhotoAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                // The test looks at the whole path, not just the extension, and jpg is checked
                // before mp4; a path containing neither does nothing.
                if (mImgs.get(position).getPath().contains("jpg")) {
                    // Both previews are created at the end of the constructor, so they are null
                    // only if a callback fires before construction finishes.
                    if (popuBig != null) {
                        popuBig.setUrl(context, mImgs.get(position).getPath());
                        popuBig.showAtDropDownCenter(linearLayout);
                    }
                } else if (mImgs.get(position).getPath().contains("mp4")) {
                    if (popuVideo != null) {
                        popuVideo.setUrl(context, mImgs.get(position).getPath());
                        popuVideo.showAtDropDownCenter(linearLayout);
                    }
                }
            }

            @Override
            public void delete() {
            }

            @Override
            public void checkPosition(int position) {
                // Flips the flag and then adds or removes the item to match. The delete and share
                // icons stay enabled while at least one item is ticked: tick two, untick one, and
                // they remain enabled.
                mImgs.get(position).setSelect(!mImgs.get(position).isSelect());
                if (mImgs.get(position).isSelect()) selectedFiles.add(mImgs.get(position)); else selectedFiles.remove(mImgs.get(position));
                delete_iv_content.setImageResource(selectedFiles.isEmpty() ? R.drawable.v1_feature_make_delete_disable : R.drawable.v1_feature_make_delete);
                share_iv.setImageResource(selectedFiles.isEmpty() ? R.drawable.v1_gallery_share_disable : R.drawable.v1_gallery_share);
                // Redraws the grid so the tick mark of the tapped item reflects its new flag.
                mAdapter.notifyDataSetChanged();
            }
        });
        rcPhoto.setLayoutManager(new GridLayoutManager(mContext,4));
        rcPhoto.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = ScreenUtils.dip2px(mContext,3);
                // Every cell gets 3dp on the left, but only column index 3 gets 3dp on the right.
                // For example, position 7 % 4 = 3, so the grid has 3dp between tiles and on both
                // outer edges.
                outRect.right = parent.getChildLayoutPosition(view)%4==3 ? ScreenUtils.dip2px(mContext,3):0;
                outRect.bottom = ScreenUtils.dip2px(mContext,2);
            }
        });

        adapter = new RecyclerView.Adapter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(parent.getContext(),R.layout.v1_item_media_new,null);
                // Each tile is a fixed 86 by 115 dp regardless of the parent width.
                view.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dip2px(mContext,86), ScreenUtils.dip2px(mContext,115)));
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ImageFloder imageFloder = mImgs.get(position);
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Rows are recycled, so a jpg row would otherwise keep a previous video's duration
                // and play icon.
                viewHolder.vedio_time_civ.setText("");
                viewHolder.videoplay_civ.setVisibility(View.GONE);
                if (imageFloder.getPath().endsWith("jpg")) {
                    viewHolder.icon_civ.setImageURI(Uri.parse(imageFloder.getPath()));
                } else if (imageFloder.getPath().endsWith("mp4")) {
                    viewHolder.videoplay_civ.setVisibility(View.VISIBLE);
                    // A video's thumbnail sits beside it as path + "_cover"; the delete step
                    // removes that file too.
                    if (new File(imageFloder.getPath() + "_cover").exists()) {
                        viewHolder.icon_civ.setImageURI(Uri.parse(imageFloder.getPath() + "_cover"));
                    } else {
                        viewHolder.icon_civ.setImageResource(R.drawable.icon_video_bg);
                    }
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(imageFloder.getPath());
                            // The duration metadata is in milliseconds and is cut to whole
                            // seconds. For example, 125000 ms gives 125 s, which is shown as "
                            // 02:05". A parse failure is caught below and leaves the text empty.
                            long duration = Long.parseLong(mmr.
                                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                            viewHolder.vedio_time_civ.setText(String.format(" %02d:%02d", duration / 60, duration % 60));
                        } finally {
                            mmr.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                viewHolder.select_civ.setImageResource(imageFloder.isSelect() ? R.drawable.icon_selected : R.drawable.icon_unselected);
                ((View) viewHolder.select_civ.getParent()).setOnClickListener(v -> {
                    if (!imageFloder.isSelect()) {
                        imageFloder.setSelect(true);
                        selectedFiles.add(imageFloder);
                        viewHolder.select_civ.setImageResource(R.drawable.icon_selected);
                        delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete);
                        share_iv.setImageResource(R.drawable.v1_gallery_share);
                    } else {
                        imageFloder.setSelect(false);
                        selectedFiles.remove(imageFloder);
                        viewHolder.select_civ.setImageResource(R.drawable.icon_unselected);
                        // The toolbar icons return to disabled only when the last ticked item is
                        // removed.
                        if (selectedFiles.size() == 0) {
                            delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete_disable);
                            share_iv.setImageResource(R.drawable.v1_gallery_share_disable);

                        }
                    }
                });

                String str = imageFloder.getPath();
                // The name is the text between the last slash and the last dot, so
                // "/a/b/IMG_01.jpg" shows "IMG_01". This expects the last dot to come after the
                // last slash.
                int slash = str.lastIndexOf("/");
                int dot = str.lastIndexOf(".");
                String name = str.substring(slash + 1, dot);
                viewHolder.name_ctv.setText(name);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound.
                        if (mImgs.get(position).getPath().contains("jpg")) {
                            if (popuBig != null) {
                                popuBig.setUrl(context, mImgs.get(position).getPath());
                                popuBig.showAtDropDownCenter(linearLayout);
                            }
                        } else if (mImgs.get(position).getPath().contains("mp4")) {
                            if (popuVideo != null) {
                                popuVideo.setUrl(context, mImgs.get(position).getPath());
                                popuVideo.showAtDropDownCenter(linearLayout);
                            }
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mImgs.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                Custom_ImageView icon_civ;
                Custom_ImageView videoplay_civ;
                ImageView select_civ;
                Custom_TextView name_ctv;
                TextView vedio_time_civ;

                public ViewHolder(View itemView) {
                    super(itemView);
                    icon_civ = itemView.findViewById(R.id.icon_civ);
                    videoplay_civ = itemView.findViewById(R.id.videoplay_civ);
                    select_civ = itemView.findViewById(R.id.select_civ);
                    name_ctv = itemView.findViewById(R.id.name_ctv);
                    vedio_time_civ = itemView.findViewById(R.id.video_time_civ);
                }
            }


        };
        // Only mAdapter is attached; the anonymous adapter above is never set on a view.
        rcPhoto.setAdapter(mAdapter);

        // With nothing ticked, tapping delete does nothing.
        delete_iv.setOnClickListener(view1 -> {
            if (selectedFiles.size() > 0) {
                //删除确认框
                show_prompt_del();
            }
        });
        popuBig = new BigImagePopup(context);
        popuVideo = new VideoPopup(context);
    }

    @OnClick({R.id.back_iv, R.id.back_iv_title})
    public void onTapBack(View view) {
        popupWindow.dismiss();
    }

    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度

    //删除提示框
    public void show_prompt_del() {
        // Builds a confirmation dialog. Confirm deletes every ticked file and its cover, then
        // reloads the grid from storage with nothing ticked; cancel only closes the dialog.
        dialog_delete = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).create();
        View view = View.inflate(mContext, R.layout.v1_file_deletion, null);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than confirm falls through to the dismiss below, which is all
                // cancel does.
                switch (v.getId()) {
                    case R.id.confirm_tv:
                        for (int i = 0; i < selectedFiles.size(); i++) {
                            File fileAll = new File(selectedFiles.get(i).getPath());
                            // A file that cannot be removed still appears after the reload,
                            // because the list is rebuilt from storage.
                            boolean delete = fileAll.delete();
                            new File(selectedFiles.get(i).getPath() + "_cover").delete();
                        }
                        selectedFiles.clear();
                        mImgs.clear();
                        mImgs.addAll(FileUtils.getImagePathFromSD());
                        // Re-setting the adapter makes the grid rebuild from the refilled mImgs.
                        rcPhoto.setAdapter(mAdapter);
                        delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete_disable);
                        share_iv.setImageResource(R.drawable.v1_gallery_share_disable);
                        break;
                }
                dialog_delete.dismiss();
            }
        };

        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        confirm_tv.setOnClickListener(onClickListener);
        cancel_tv.setOnClickListener(onClickListener);

        // The dialog is shown first; its content view and a 318 by 144 dp size are applied
        // afterwards through setContentView.
        dialog_delete.show();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog_delete.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ScreenUtils.dip2px(mContext, 318);
        p.height = ScreenUtils.dip2px(mContext, 144);
        dialog_delete.setContentView(view, p); // 制定窗体大小
    }

    /**
     * Reloads the media list each time with nothing selected, stores v as the anchor for the
     * preview popups, and shows the popup at Gravity.TOP, heDp pixels down from the top. The toast
     * says no photos or videos have been saved yet.
     */
    public void showheight(ViewGroup v, int heDp) {
        linearLayout = v;
        selectedFiles.clear();
        delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete_disable);
        share_iv.setImageResource(R.drawable.v1_gallery_share_disable);
        mImgs.clear();
        mImgs.addAll(FileUtils.getImagePathFromSD());
        rcPhoto.setAdapter(mAdapter);
        if (mImgs.size()<1){
            Toast.makeText(mContext, "你还没有保存任何照片和视频", Toast.LENGTH_SHORT).show();
        }
        popupWindow.showAtLocation(v,Gravity.TOP,0,heDp);
    }


    private boolean deleteFile(int pos) {
        File fileAll = new File(mImgs.get(pos).getPath());
        return fileAll.delete();
    }


}

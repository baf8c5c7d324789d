/*
 * Shows a full-screen popup listing saved photos and videos from storage in a four-column grid,
 * where the user can tick items, delete them, open a photo in BigImageActivity or play a video in
 * a VideoPopup. The constructor inflates the layout, binds the views, and builds the popup and the
 * grid adapter; it must run before showheight, which reloads mImgs from
 * FileUtils.getImagePathFromSD, clears the selection and shows the window. Ticking keeps each
 * item's select flag and selectedFiles in step, and switches the share and delete icons between
 * enabled and disabled images. Deleting removes the chosen files and their "_cover" images, then
 * removes database records by each file's MD5 before reloading the grid.
 */
package com.ixlezo.Z5.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.activity.BigImageActivity;
import com.ixlezo.Z5.activity.V1_MainActivity;
import com.ixlezo.Z5.bean.ImageFloder;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.utils.ScreenUtils;
import com.ixlezo.dao.rx.MyCompletableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class V1_PopuPhotos {


    @BindView(R.id.rc_photo)
    RecyclerView rcPhoto;
    /**
     * The grid adapter reads mImgs directly, so after mImgs is refilled, showheight and the delete
     * completion set this same adapter on rcPhoto again to redraw the grid.
     */
    RecyclerView.Adapter adapter;

    /**
     * Anchor view passed to showheight and later used to place the video popup; it stays null
     * until showheight runs.
     */
    RelativeLayout linearLayout;

    private Context mContext;
    /**
     * Holds the items currently ticked; kept in step with each item's select flag by the select
     * toggle, and emptied after a successful delete and when the list is loaded again.
     */
    List<ImageFloder> selectedFiles=new ArrayList<>();
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.delete_iv_content)
    ImageView delete_iv_content;
    /**
     * Media items shown by the grid, one per adapter position; showheight and a finished delete
     * replace the whole list with a fresh read from storage.
     */
    private ArrayList<ImageFloder> mImgs = new ArrayList<>();

    AlertDialog dialog_delete;
    Main_View main_view;
    private int screenWidth;
    private int screenHeight;
    /**
     * Created at the end of the constructor and reused for every video tapped.
     */
    VideoPopup  popuVideo;

    /**
     * The binding class wires this to both the back arrow and the title area; either one dismisses
     * the popup.
     */
    @OnClick({R.id.back_iv, R.id.back_iv_title})
    public void onTapBack(View v) {
        this.popupWindow.dismiss();
    }

    public V1_PopuPhotos(final Context context, Main_View main_view) {
        this.mContext = context;
        this.main_view=main_view;
        View v1_pop_photos_view = LayoutInflater.from(context).inflate(R.layout.v1_pop_photos_view, null);
        // Binding fills the @BindView fields and click handlers, so the field accesses below
        // depend on it running first.
        ButterKnife.bind(this, v1_pop_photos_view);
        this.popupWindow = new PopupWindow(v1_pop_photos_view);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setAnimationStyle(R.style.mainViewTranslation);
        v1_pop_photos_view.measure(0, 0);
        // Replaces the debouncing listener the binding put on back_iv with a plain one; both only
        // dismiss the popup.
        this.back_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        this.rcPhoto.setLayoutManager(new GridLayoutManager(this.mContext, 4));
        // Gives every cell 3dp on the left and 2dp below, and gives only the last cell of each row
        // of four a 3dp right gap: for position 7, 7 % 4 == 3, so it gets the gap, while position
        // 6 does not.
        this.rcPhoto.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = ScreenUtils.dip2px(mContext, 3.0f);
                outRect.right = parent.getChildLayoutPosition(view) % 4 == 3 ? ScreenUtils.dip2px(mContext, 3.0f) : 0;
                outRect.bottom = ScreenUtils.dip2px(mContext, 2.0f);
            }
        });
        this.adapter = new RecyclerView.Adapter() {

            public RecyclerView.ViewHolder  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v1_item_media = View.inflate(parent.getContext(), R.layout.v1_item_media_new, null);
                // Every cell has a fixed size of 86dp by 115dp, whatever the screen width.
                v1_item_media.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dip2px(mContext, 86.0f), ScreenUtils.dip2px(mContext, 115.0f)));
                return new ViewHolder(v1_item_media);
            }

            public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, final int position) {
                final ImageFloder imageFloder = mImgs.get(position);
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Clears any earlier duration, so photos, and videos whose length can't be read,
                // show no time.
                viewHolder.vedio_time_civ.setText("");
                // The kind is chosen by the path's ending: "jpg" files load straight from their
                // path, and "mp4" files show a play badge plus the "<path>_cover" image if it
                // exists, or else a stock video background.
                if (imageFloder.getPath().endsWith("jpg")) {
                    viewHolder.icon_civ.setImageURI(Uri.parse(imageFloder.getPath()));
                }else if(imageFloder.getPath().endsWith("mp4")){
                    viewHolder.videoplay_civ.setVisibility(View.VISIBLE);
                    File file=new File(imageFloder.getPath()+"_cover");
                    if(file.exists()){
                        viewHolder.icon_civ.setImageURI(Uri.parse(imageFloder.getPath()+"_cover"));
                    }else{
                        viewHolder.icon_civ.setImageResource(R.drawable.icon_video_bg);
                    }
                    // The duration is read from the file's metadata in milliseconds and shown as
                    // minutes and seconds: 125000 ms becomes 125 s, shown as " 02:05". A missing
                    // or unparsable value throws inside this block, is caught, and leaves the time
                    // text empty.
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        String duration;
                        try {
                            mmr.setDataSource(imageFloder.getPath());
                            duration = mmr.extractMetadata     (MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } finally {
                            // Releases the retriever even when setDataSource throws.
                            mmr.release();
                        }
                        long ms=Long.parseLong(duration)/1000;
                        viewHolder.vedio_time_civ.setText(String.format(" %02d:%02d",ms/60,ms%60));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ((View) viewHolder.select_civ.getParent()).setOnClickListener(view -> {
                    if (!imageFloder.isSelect()){
                         imageFloder.setSelect(true);
                         selectedFiles.add(imageFloder);
                        viewHolder.select_civ.setImageResource(R.drawable.icon_selected);
                        delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete);
                        share_iv.setImageResource(R.drawable.v1_gallery_share);
                    }else{
                        imageFloder.setSelect(false);
                        selectedFiles.remove(imageFloder);
                        viewHolder.select_civ.setImageResource(R.drawable.icon_unselected);
                        if (selectedFiles.size()==0){
                            delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete_disable);
                            share_iv.setImageResource(R.drawable.v1_gallery_share_disable);
                        }
                    }
                });

                // Shows the file name without its folder or extension, so "/a/b/clip.mp4" gives
                // "clip".
                String path=imageFloder.getPath();
                int start=path.lastIndexOf("/");
                int end=path.lastIndexOf(".");
                String substring=path.substring(start+1,end);
                viewHolder.name_ctv.setText(substring);


                // Opening tests the path with contains rather than endsWith. A "jpg" path starts
                // BigImageActivity with request code 255, which needs mContext to be a
                // V1_MainActivity. An "mp4" path loads the video into popuVideo and shows it over
                // the anchor stored by showheight.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {



                        if (mImgs.get(position).getPath().contains("jpg")){
                            Intent intent = new Intent(mContext, BigImageActivity.class);
                            intent.putExtra("IMAGE_URL", mImgs.get(position).getPath());
                            ((V1_MainActivity) mContext).startActivityForResult(intent, 255);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }else if (mImgs.get(position).getPath().contains("mp4")){

                              if (popuVideo!=null){
                                  popuVideo.setUrl(context,mImgs.get(position).getPath());
                                  popuVideo.showAtDropDownCenter(linearLayout);
                              }



                        }
                    }
                });

            }

            // Returning the position gives every item its own view type, so RecyclerView only
            // hands a recycled holder back to the same position.
            public int getItemViewType(int position) {
                return position;
            }
            public int getItemCount() {
                return mImgs.size();
            }
            // Holds the cell's child views, found once by id, so binding doesn't search for them
            // each time.
            class ViewHolder extends RecyclerView.ViewHolder {
                Custom_ImageView icon_civ;
                Custom_ImageView videoplay_civ;
                Custom_TextView name_ctv;
                TextView vedio_time_civ;
                ImageView select_civ;
                public ViewHolder(View itemView) {
                    super(itemView);
                    this.icon_civ = itemView.findViewById(R.id.icon_civ);
                    this.videoplay_civ = itemView.findViewById(R.id.videoplay_civ);
                    this.select_civ = itemView.findViewById(R.id.select_civ);
                    this.name_ctv = itemView.findViewById(R.id.name_ctv);
                    this.vedio_time_civ = itemView.findViewById(R.id.video_time_civ);
                }
            }
        };
        this.rcPhoto.setAdapter(this.adapter);

        // Opens the delete confirmation only when at least one item is ticked.
        delete_iv_content.setOnClickListener(view -> {
            if (selectedFiles.size()>0){
                show_prompt_del();
            }

        });

        popuVideo=new VideoPopup(context);

    }

    /**
     * Builds the delete confirmation dialog. Confirm deletes every ticked file, then its matching
     * database records; either button dismisses the dialog at once, without waiting for the
     * database delete to finish.
     */
    public void show_prompt_del() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
        dialog_delete = builder.create();
        View view = View.inflate(mContext, R.layout.v1_file_deletion,null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.confirm_tv:
                        List<String> md5List=new ArrayList<>();
                        for(int i=0;i<selectedFiles.size();i++){
                            String path = selectedFiles.get(i).getPath();
                            File file=new File(path);
                            File file_cover=new File(path+"_cover");
                            file_cover.delete();
                            // The MD5 is computed from the File before that file is deleted; the
                            // collected hashes then choose which records deleteByMd5s removes.
                            String md5=FileUtils.getFileMD5_32(file);
                            md5List.add(md5);
                            file.delete();
                        }
                        // The database delete runs on the io scheduler and completes on the main
                        // thread, where the grid is reloaded from storage, the selection is
                        // emptied and both toolbar icons are set to disabled.
                        MyApp
                                .getDatabase()
                                .snapshotDao()
                                .deleteByMd5s(md5List.toArray(new String[0]))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MyCompletableObserver(){
                                    @Override
                                    public void onComplete() {
                                        selectedFiles.clear();
                                        mImgs.clear();
                                        mImgs.addAll(FileUtils.getImagePathFromSD());
                                        // Setting the same adapter again makes the grid redraw
                                        // from the refilled mImgs.
                                        rcPhoto.setAdapter(adapter);
                                        delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete_disable);
                                        share_iv.setImageResource(R.drawable.v1_gallery_share_disable);
                                    }
                                });
                        break;
                }
                // Reached for both confirm and cancel; cancel matches no case, so it only
                // dismisses.
                dialog_delete.dismiss();
            }
        };
        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        confirm_tv.setOnClickListener(onClickListener);
        cancel_tv.setOnClickListener(onClickListener);
        // The content view and the fixed 318dp by 144dp size are applied to the dialog's window
        // after show().
        dialog_delete.show();
        DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        WindowManager.LayoutParams attributes = dialog_delete.getWindow().getAttributes();
        attributes.width = ScreenUtils.dip2px(mContext,318f);
        attributes.height= ScreenUtils.dip2px(mContext,144f);
        dialog_delete.setContentView(view, attributes);

    }

    /**
     * The full-screen popup itself, created in the constructor and dismissed by both back
     * handlers.
     */
    private PopupWindow popupWindow;

    /**
     * Reloads media from storage with nothing ticked and shows the popup at vertical offset
     * heights.
     */
    public void showheight(RelativeLayout linearLayout, int heights) {
        this.linearLayout=linearLayout;
        selectedFiles.clear();
        delete_iv_content.setImageResource(R.drawable.v1_feature_make_delete_disable);
        share_iv.setImageResource(R.drawable.v1_gallery_share_disable);
        mImgs.clear();
        mImgs.addAll(FileUtils.getImagePathFromSD());

        rcPhoto.setAdapter(adapter);
        // An empty list still opens the popup, after a short toast saying no photos or videos have
        // been saved.
        if (mImgs.size() < 1) {
            Toast.makeText(this.mContext, "你还没有保存任何照片和视频",
                    Toast.LENGTH_SHORT).show();
        }
        this.popupWindow.showAtLocation(linearLayout, Gravity.TOP, 0, heights);
    }

    private boolean deleteFile(int postion) {
        File file_all = new File(mImgs.get(postion).getPath());
        return file_all.delete();
    }
}

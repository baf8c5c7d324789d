/*
 * Loads the photo file for display, then fetches the matching raw frames from the database on an
 * io thread and hands the temperature frame to the region view once they arrive. Toolbar clicks
 * toggle the palette and edit panels, save, or delete; feature clicks switch the region view
 * between point, line, rectangle and delete modes. The palette and save paths depend on snapshot,
 * which stays null until the query succeeds. The pending load is disposed before the views are
 * unbound.
 */
package com.ixlezo.Z5.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvitro.iruvc.utils.CommonParams;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.TempLineAdapter;
import com.ixlezo.Z5.adapter.TempPointAdapter;
import com.ixlezo.Z5.adapter.TempRectAdapter;
import com.ixlezo.Z5.thread.ImageThread;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.view.CameraView;
import com.ixlezo.Z5.view.ImageTemperatureView;
import com.ixlezo.Z5.view.TempRangeSeekBarLayout;
import com.ixlezo.Z5.viewHolder.FeatureViewGroup;
import com.ixlezo.dao.gene.SnapshotData;
import com.ixlezo.dao.rx.MyCompletableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one saved photo, started by the gallery with the photo's path in the "IMAGE_URL" extra.
 * The raw frames stored with it (the snapshot row keyed by the photo file's MD5) let it re-colour
 * the photo in another palette and measure on its temperature frame as the V1 screen does. Saving
 * keeps the edited image as a new photo and returns Constants.RESULT_CODE_EDIT; deleting removes
 * the photo and its row and returns Constants.RESULT_CODE_DELETE.
 */
public class BigImageActivity extends AppCompatActivity {
    private static final String TAG = "BigImageActivity";
    // The stored frames once turned upright, as on the V1 screen; the image half is stored unturned.
    private static final int IMAGE_WIDTH = 192, IMAGE_HEIGHT = 256;

    /**
     * ButterKnife.bind in onCreate fills these view fields, and unbinder.unbind in onDestroy
     * releases them; they must not be used outside that span.
     */
    TextView back_iv_title;
    ImageView iv_fake_color;
    ImageView iv_save;
    LinearLayout fake_color_container;
    ImageView iv_big_picture;
    ImageView edit_iv;
    ImageView delete_iv_content;
    LinearLayout bottom_button_container;
    LinearLayout ll_option;
    LinearLayout ll_temp_data_container;
    ImageTemperatureView temperatureView;
    CameraView cameraView;
    TempRangeSeekBarLayout mTempRangeBar;
    RecyclerView rv_line;
    RecyclerView rv_point;
    RecyclerView rv_rectangle;
    ImageView ivPoint;
    ImageView ivLine;
    ImageView ivRect;
    ImageView featureTemperature;
    ImageView ivClear;

    private Unbinder unbinder;
    /**
     * The photo file path from the "IMAGE_URL" extra. Save reads it again and delete removes that
     * file.
     */
    private String path;
    /**
     * The key of the snapshot row, computed from the photo file's content; both the load and the
     * delete use it.
     */
    private String md5;
    /**
     * Stays null until findByMd5 delivers a row, and stays null for good if the query fails.
     * adjustColor and save check it before touching the raw frames.
     */
    private SnapshotData snapshot;
    /**
     * The pending database load, disposed in onDestroy.
     */
    private Disposable loading;
    /**
     * Tells save whether to take cameraView's re-coloured bitmap or to decode the original photo
     * again.
     */
    private boolean recoloured;
    private TempPointAdapter tempPointAdapter;
    private TempLineAdapter tempLineAdapter;
    private TempRectAdapter tempRectAdapter;
    /**
     * Keyed by the button's view id, so onFeatureButtonClicked finds the group of the tapped
     * button and can deselect the others.
     */
    private final Map<Integer, FeatureViewGroup> featureViewHolder = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        unbinder = ButterKnife.bind(this);
        path = getIntent().getStringExtra("IMAGE_URL");
        // BitmapFactory.decodeFile returns null for an unreadable or non-image file, and the view
        // then shows nothing.
        iv_big_picture.setImageBitmap(BitmapFactory.decodeFile(path));

        // The photo, the re-coloured image and the regions cover the same area, sized as the V1
        // screen sizes its image.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (View v : new View[]{iv_big_picture, cameraView, temperatureView}) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Integer math, multiplied before dividing to keep precision: a 1080 px wide screen
            // gives 1080 × 256 / 192 = 1440 px of height.
            lp.height = dm.widthPixels * IMAGE_HEIGHT / IMAGE_WIDTH;
            v.setLayoutParams(lp);
        }
        mTempRangeBar.initView(this);
        tempPointAdapter = new TempPointAdapter(this);
        tempLineAdapter = new TempLineAdapter(this);
        tempRectAdapter = new TempRectAdapter(this);
        rv_point.setLayoutManager(new LinearLayoutManager(this));
        rv_line.setLayoutManager(new LinearLayoutManager(this));
        rv_rectangle.setLayoutManager(new LinearLayoutManager(this));
        rv_point.setAdapter(tempPointAdapter);
        rv_line.setAdapter(tempLineAdapter);
        rv_rectangle.setAdapter(tempRectAdapter);
        // The state callbacks do nothing here; onFeatureButtonClicked drives the region view
        // directly.
        featureViewHolder.put(R.id.point, new FeatureViewGroup(ivPoint, "v1_feature_make_poin", state -> { }));
        featureViewHolder.put(R.id.line, new FeatureViewGroup(ivLine, "v1_feature_make_line", state -> { }));
        featureViewHolder.put(R.id.rect, new FeatureViewGroup(ivRect, "v1_feature_make_section", state -> { }));
        featureViewHolder.put(R.id.clear, new FeatureViewGroup(ivClear, "v1_feature_make_delete", state -> { }));
        featureViewHolder.put(R.id.feature_temperature, new FeatureViewGroup(featureTemperature, "v1_feature_make_temperature", state -> { }));
        // Each time the regions are measured, their values go to
        // V1_MainActivity.show_temperatures, which fills the three lists and the range bar the
        // same way the live screen does.
        temperatureView.setOnTemperatureListener((regions, frame) -> V1_MainActivity.show_temperatures(this, mTempRangeBar,
                ll_temp_data_container, tempPointAdapter, tempLineAdapter, tempRectAdapter, regions, frame));

        // The key comes from the file content, so an edited copy saved later gets its own key,
        // computed from the new file in save.
        md5 = FileUtils.getFileMD5_32(new File(path));
        // The query runs on an io thread and its result comes back on the main thread, where views
        // may be touched. On any error it only logs, so snapshot stays null, the palette buttons
        // do nothing and save skips the row.
        loading = MyApp.getDatabase().snapshotDao().findByMd5(md5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    snapshot = data;
                    // Sets the upright 192 × 256 size first, then hands over the stored
                    // temperature frame to measure on.
                    temperatureView.setImageSize(IMAGE_WIDTH, IMAGE_HEIGHT);
                    temperatureView.setTemperature(data.getTemperatureData());
                }, e -> Log.w(TAG, "no raw frames for " + path, e));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop in onPause, so the region view only works while the screen is in front.
        temperatureView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        temperatureView.stop();
    }

    @Override
    protected void onDestroy() {
        // Disposed before unbind, so a result arriving late cannot reach views that unbind has
        // just released.
        loading.dispose();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * finish without setResult leaves the default RESULT_CANCELED for the caller.
     */
    void onTapBack(View view) {
        finish();
    }

    void onToolBarIconClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fake_color:
                toggle(fake_color_container);
                break;
            case R.id.edit_iv:
                // Showing the option panel also shows the range bar and lets the region view take
                // touches; hiding the panel undoes both.
                boolean edit = toggle(ll_option);
                mTempRangeBar.setVisibility(edit ? View.VISIBLE : View.GONE);
                temperatureView.setEnabled(edit);
                break;
            case R.id.iv_save:
                save();
                break;
            case R.id.delete_iv_content:
                // The result of the file delete is ignored. The row delete runs on an io thread
                // and is not awaited, so the activity finishes while it may still be running.
                new File(path).delete();
                MyApp.getDatabase().snapshotDao().deleteByMd5(md5)
                        .subscribeOn(Schedulers.io()).subscribe(new MyCompletableObserver());
                setResult(Constants.RESULT_CODE_DELETE);
                finish();
                break;
            default:
                break;
        }
    }

    // Point, line, rect and clear are radio buttons (region mode 0, 1, 2 and delete mode), as on
    // the V1 screen; feature_temperature shows the lists beside them.
    void onFeatureButtonClicked(View view) {
        int id = view.getId();
        FeatureViewGroup group = featureViewHolder.get(id);
        // The temperature button only toggles the list panel and its own highlight, and leaves the
        // current region mode alone.
        if (id == R.id.feature_temperature) {
            if (toggle(ll_temp_data_container)) {
                group.tap();
            } else {
                group.deSelect();
            }
            return;
        }
        for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
            // Radio-button behaviour: every mode button except the tapped one is deselected, and
            // the temperature button is skipped. The Integer key is unboxed, so ids are compared
            // by value.
            if (entry.getKey() != id && entry.getKey() != R.id.feature_temperature) entry.getValue().deSelect();
        }
        group.tap();
        temperatureView.setEnabled(true);
        temperatureView.setmMode(true);
        temperatureView.setDeleteMode(id == R.id.clear);
        // Point maps to 0, line to 1 and any other mode button (rect) to 2. Clear keeps the
        // previous region mode and turns on delete mode instead.
        if (id != R.id.clear) temperatureView.setTemperatureRegionMode(id == R.id.point ? 0 : id == R.id.line ? 1 : 2);
    }

    // The palettes of Constants.PSEUDOCOLOR_*, drawn from the stored image half as the live image is.
    void adjustColor(View view) {
        // Without the stored raw frames there is nothing to re-colour, so the palette buttons do
        // nothing.
        if (snapshot == null) return;
        int id = view.getId();
        // Any id not listed falls back to white hot.
        CommonParams.PseudoColorType palette = id == R.id.fake_color_p3 ? CommonParams.PseudoColorType.PSEUDO_IRON_RED
                : id == R.id.fake_color_p4 ? CommonParams.PseudoColorType.PSEUDO_RAINBOW
                : id == R.id.fake_color_p7 ? CommonParams.PseudoColorType.PSEUDO_RED_HOT
                : id == R.id.fake_color_p11 ? CommonParams.PseudoColorType.PSEUDO_BLACK_HOT
                : CommonParams.PseudoColorType.PSEUDO_WHITE_HOT;
        // 192 × 256 = 49152 pixels; the two scratch byte arrays hold 4 bytes per pixel, 196608
        // each.
        int pixels = IMAGE_WIDTH * IMAGE_HEIGHT;
        int[] colors = new int[pixels];
        // The dimensions go in height first because the stored image half is unturned; colors is
        // then read as an upright bitmap 192 wide.
        ImageThread.toColors(snapshot.getImageData(), IMAGE_HEIGHT, IMAGE_WIDTH, palette, true,
                new byte[pixels * 4], new byte[pixels * 4], colors);
        cameraView.setBitmap(Bitmap.createBitmap(colors, IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888));
        // The original photo is hidden so the re-coloured bitmap shows under the regions in the
        // same place.
        iv_big_picture.setVisibility(View.INVISIBLE);
        recoloured = true;
    }

    // Shows or hides a view; true when now shown.
    private static boolean toggle(View view) {
        // Any state other than VISIBLE (GONE or INVISIBLE) counts as hidden and becomes VISIBLE; a
        // visible view becomes GONE.
        boolean show = view.getVisibility() != View.VISIBLE;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    // The shown image (re-coloured or the photo) with the regions, as a new photo with the same
    // raw frames, so it can be re-coloured and measured again.
    private void save() {
        // Clamped to at least 1 because the view reports 0 before layout, and createScaledBitmap
        // rejects a width or height of 0.
        int width = Math.max(1, cameraView.getWidth()), height = Math.max(1, cameraView.getHeight());
        // The photo is decoded, scaled to the view's size and copied as a mutable bitmap so that a
        // Canvas can draw on it.
        Bitmap edited = recoloured ? cameraView.getBitmap()
                : Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // The region overlay is drawn at the top-left corner, so it lines up only if it has the
        // same size as the view.
        new Canvas(edited).drawBitmap(temperatureView.getRegionAndValueBitmap(), 0, 0, null);
        String newPath = V1_MainActivity.make_filePath("jpg");
        try (FileOutputStream fos = new FileOutputStream(newPath)) {
            // The JPEG is written at quality 50.
            edited.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (Exception e) {
            // A failed write only logs and returns, so the screen stays open without a result.
            Log.e(TAG, "cannot save " + newPath, e);
            return;
        }
        // Asks the media scanner to index the new file, so gallery apps can see it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));
        File file = new File(newPath);
        if (snapshot != null) {
            // A new row keyed by the MD5 of the file just written carries the same raw frames, so
            // the saved copy can be re-coloured and measured again. This is skipped when no row
            // was loaded.
            V1_MainActivity.saveImageAndTempData(FileUtils.getFileMD5_32(file), file.getName(),
                    snapshot.getImageData(), snapshot.getTemperatureData());
        }
        Toast.makeText(this, R.string.image_saved, Toast.LENGTH_SHORT).show();
        setResult(Constants.RESULT_CODE_EDIT);
        finish();
    }
}

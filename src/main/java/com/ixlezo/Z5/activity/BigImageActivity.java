package com.ixlezo.Z5.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.view.CameraView;
import com.ixlezo.Z5.view.ImageTemperatureView;
import com.ixlezo.Z5.view.TempRangeSeekBarLayout;

/**
 * Shows one saved photo, started by the gallery with the photo's path in the "IMAGE_URL" extra.
 */
public class BigImageActivity extends AppCompatActivity {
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
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        unbinder = ButterKnife.bind(this);
        path = getIntent().getStringExtra("IMAGE_URL");
        if (path != null) iv_big_picture.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    void onTapBack(View view) {
        finish();
    }

    void onToolBarIconClicked(View view) {
    }

    void onFeatureButtonClicked(View view) {
    }

    void adjustColor(View view) {
    }
}

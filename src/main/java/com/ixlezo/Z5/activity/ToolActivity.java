/*
 * Provides a maintenance screen for a USB infrared camera module: it shows device and library
 * version details, saves or restores module configuration picked from two spinners, and flashes
 * firmware from a file the user chooses. One IRUVC object, created on the first onStart and
 * released in onDestroy, is shared by every handler, and each handler returns without acting while
 * its command interface is null. The update button opens a document picker, onActivityResult
 * passes the chosen URI to readBytes, and readBytes loads the file and runs the blocking flash on
 * a worker thread. While flashing, a self-rescheduling runnable on the main handler advances the
 * progress bar until the result sets it to 100 or 0.
 */
package com.ixlezo.Z5.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.camera.IRUVC;
import com.dalvitro.iruvc.sdkisp.LibIRParse;
import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

public class ToolActivity extends Activity {
    private static final String TAG = "ToolActivity";
    /**
     * Labels for the save spinner; the selected position picks the save command in onItemSelected,
     * and index 0 is a placeholder that issues nothing.
     */
    private static final String savem4[] = {"0", "all", "Dead pix", "Property Page"};
    /**
     * Labels for the reset spinner; position 0 is a placeholder skipped by the position > 0 test,
     * and higher positions are compared with DefaultConfigType values.
     */
    private static final String resetm6[] = {"0", "all", "TECLESS", "TPD", "PRO_PAGE", "USER_CFG"};
    private ArrayAdapter<String> adapterm4;
    private ArrayAdapter<String> adapterm6;
    /**
     * Frame dimensions passed to the IRUVC constructor in onStart.
     */
    private int cameraWidth = 256, cameraHeight = 384;
    @BindView(R.id.readinfo)
    Button readinfo;
    @BindView(R.id.update)
    Button update;
    @BindView(R.id.save)
    Spinner save;
    @BindView(R.id.reset)
    Spinner reset;
    @BindView(R.id.infotext)
    TextView infotext;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.upstatus)
    TextView upstatus;

    /**
     * Holds the picker intent built by the update button.
     */
    Intent intent;
    /**
     * Created in onCreate on the main thread, so the ticker runnable always runs there and may
     * touch views.
     */
    Handler handler;
    Runnable runnable;

    IRUVC camera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools);
        ButterKnife.bind(this);
        handler = new Handler();
        // Progress ticker: each run adds 1 to the bar and posts itself again 2 s later, so it
        // keeps running until removed. Started at 10 by readBytes, the bar reads 40 after 60 s (30
        // ticks).
        runnable = new Runnable() {
            @Override
            public void run() {
                int status = progressBar.getProgress();
                status += 1;
                progressBar.setProgress(status);
                handler.postDelayed(this, 2000);
            }
        };
        adapterm4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, savem4);
        adapterm6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, resetm6);
        save.setAdapter(adapterm4);
        reset.setAdapter(adapterm6);
    }
    @OnClick({R.id.readinfo, R.id.update})
    public void onViewClicked(View view) {
        // camera is set by onStart, which runs before the views can receive clicks.
        IRUVC cam = camera;
        switch (view.getId()) {
            case R.id.readinfo: {
                // Nothing to read until the camera is connected.
                if (cam.getIrcmd() == null) break;
                // Each query returns raw bytes; all eight are logged as text, but chip, compile
                // date, qualification and build version are not shown in the panel.
                byte[] CHIP_FW_INFO = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_CHIP_ID);
                byte[] FW_COMPILE_DATE = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_FW_COMPILE_DATE);
                byte[] DEV_QUALIFICATION = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_DEV_QUALIFICATION);
                byte[] PROJECT_INFO = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO);
                byte[] IR_INFO = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_IR_INFO);
                byte[] FW_BUILD_VERSION_INFO = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_FW_BUILD_VERSION_INFO);
                byte[] PN = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_GET_PN);
                byte[] SN = cam.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_GET_SN);
                Log.d(TAG, "CHIP_FW_INFO:" + new String(CHIP_FW_INFO));
                Log.d(TAG, "FW_COMPILE_DATE:" + new String(FW_COMPILE_DATE));
                Log.d(TAG, "DEV_QUALIFICATION:" + new String(DEV_QUALIFICATION));
                Log.d(TAG, "PROJECT_INFO:" + new String(PROJECT_INFO));
                Log.d(TAG, "IR_INFO:" + new String(IR_INFO));
                Log.d(TAG, "FW_BUILD_VERSION_INFO:" + new String(FW_BUILD_VERSION_INFO));
                Log.d(TAG, "PN:" + new String(PN));
                Log.d(TAG, "SN:" + new String(SN));
                // If the package lookup fails, the text keeps "Version:" with nothing after it.
                String str = "Version:";
                try {
                    PackageManager manager = this.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                    str = str + info.versionName;
                } catch(PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                str = str + String.format("\nPROJECT_INFO:%02d.%02d.%02d.%02d", PROJECT_INFO[1]&0xff, PROJECT_INFO[0]&0xff, PROJECT_INFO[2]&0xff, PROJECT_INFO[3]&0xff);
                str = str + "\nPN:" + new String(PN);
                str = str + "\n" + CommonUtils.getPNInfo(new String(PN));
                str = str + "\nSN:" + new String(SN);
                str = str + "\n" + CommonUtils.getSNInfo(new String(SN));
                str = str + String.format("\nIR_INFO:");
                // The first seven bytes are joined without separators, each as at least two
                // decimal digits, so {1, 12, 0, ...} starts "011200".
                for (int i = 0; i < 7; i ++) {
                    str = str + String.format("%02d", IR_INFO[i]&0xff);
                }
                str = str + "\nIRCMDVer:" + cam.getIrcmd().getIRCMDVersion();
                str = str + "\nIRTempVer:" + LibIRTemp.getIRTempVersion();
                str = str + "\nIRProcessVer:" + LibIRProcess.getIRProcessVersion();
                str = str + "\nIRParseVer:" + LibIRParse.getIRParseVersion();
                str = str + "\nSupportedSize:" + cam.getUvcCamera().getSupportedSize();
                // Lets the TextView scroll when the text is longer than its height.
                infotext.setMovementMethod(ScrollingMovementMethod.getInstance());
                infotext.setText(str);
                break;
            }
            case R.id.update: {
                // Nothing to update until the camera is connected.
                if (cam.getIrcmd() == null) break;
                // Any MIME type is accepted, and CATEGORY_OPENABLE limits results to URIs that
                // ContentResolver can open as a stream; the answer arrives in onActivityResult
                // with request code 1.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }
    /**
     * A spinner also reports its first selection after layout; that is position 0, which issues no
     * command in either menu.
     */
    @OnItemSelected({R.id.save, R.id.reset})
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        Log.d(TAG, "" + position);
        // Nothing to save or reset until the camera is connected.
        if (camera.getIrcmd() == null) return;
        switch (parent.getId()) {
            case R.id.save: {
                switch (position) {
                    // Positions 1 to 3 match the labels "all", "Dead pix" and "Property Page".
                    case 1: {
                        camera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_ALL);
                        break;
                    }
                    case 2: {
                        camera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_DEAD_PIX);
                        break;
                    }
                    case 3: {
                        camera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_PROPERTY_PAGE);
                        break;
                    }
                }
                break;
            }
            case R.id.reset: {
                // The chain compares the position with DefaultConfigType numeric values and takes
                // the constant written in the matching branch; a position matching none of them
                // keeps DEF_CFG_ALL.
                if (position > 0) {
                    CommonParams.DefaultConfigType val = CommonParams.DefaultConfigType.DEF_CFG_ALL;
                    if (position == CommonParams.DefaultConfigType.DEF_CFG_TPD.getValue()) {
                        val = CommonParams.DefaultConfigType.DEF_CFG_TECLESS_K;
                    } else if (position == CommonParams.DefaultConfigType.DEF_CFG_PROP_PAGE.getValue()) {
                        val = CommonParams.DefaultConfigType.DEF_CFG_TPD;
                    } else if (position == CommonParams.DefaultConfigType.DEF_CFG_USER_CFG.getValue()) {
                        val = CommonParams.DefaultConfigType.DEF_CFG_PROP_PAGE;
                    } else if (position == CommonParams.DefaultConfigType.DEF_CFG_DEAD_PIXEL.getValue()) {
                        val = CommonParams.DefaultConfigType.DEF_CFG_USER_CFG;
                    }
                    camera.getIrcmd().restoreDefaultConfig(val);
                    // Shown after every restore request; the return value of restoreDefaultConfig
                    // is not read.
                    Toast toast = Toast.makeText(v.getContext(), "重启模组生效", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Height is passed before width (384, 256); the order must match what the IRUVC
        // constructor expects. One camera serves the activity from its first start to onDestroy, so
        // it stays connected while the file picker covers the screen.
        if (camera == null) camera = new IRUVC(cameraHeight, cameraWidth, this, null, null, null, false);
        // Runs on every start, including the return from the file picker.
        camera.registerUSB();
    }
    @Override
    protected void onStop(){
        Log.d(TAG, "onStop");
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // camera is null only if onStart never ran; USB is unregistered before the preview is
        // stopped.
        if (camera != null) {
            camera.unregisterUSB();
            camera.stopPreview();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result and nothing happens; the request code is not
        // checked, and the shown code starts only the picker for a result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();//获取url
            try {
                // An open or read failure is only logged, and no flash is started.
                readBytes(uri);
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
    public void readBytes(Uri inUri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(inUri);
        // One byte more than an image, so that a longer file is refused by updateFirmware too.
        final byte[] buffer = new byte[256 * 1024 + 1];
        // A single read may return fewer bytes than requested, so reading goes on until the buffer
        // is full or the stream ends; what was read is the file's size (available() is only an
        // estimate for content streams).
        int read = 0, n;
        while (read < buffer.length && (n = inputStream.read(buffer, read, buffer.length - read)) != -1) read += n;
        inputStream.close();
        // Copied into a final local so the worker thread can use the byte count.
        final int len = read;
        Log.d(TAG, "updatefirmwear: " + len);
        // An empty file starts nothing, and the progress bar and status stay as they were.
        if (read > 0) {
            // Logs the buffer capacity, 262145 bytes, not the file size.
            Log.d(TAG, "length" + buffer.length);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the main thread before the flash starts: the bar jumps to
                            // 10, the status text appears, and the ticker's first run is 2 s
                            // later.
                            progressBar.setProgress(10);
                            upstatus.setText("升级中请勿断电");
                            handler.postDelayed(runnable, 2000);
                        }
                    });
                    // This call blocks until the module finishes flashing, which is why it runs on
                    // a worker thread; 0 is treated as success and any other value is shown as the
                    // error code. The firmware image must be exactly 256 KiB: updateFirmware
                    // refuses any other length.
                    final int ret = camera.getIrcmd().updateFirmware(buffer, len);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Removed on the main thread, after the post above that started it.
                            handler.removeCallbacks(runnable);
                            // On success the bar is set to 100; on failure it is reset to 0 and
                            // the status shows the returned code.
                            if (ret == 0) {
                                progressBar.setProgress(100);
                                upstatus.setText("升级成功");
                            } else {
                                progressBar.setProgress(0);
                                upstatus.setText("失败，错误码：" + ret);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}

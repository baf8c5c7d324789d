package com.ixlezo.Z5.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dalvitro.iruvc.ircmd.ConcreteIRCMDBuilder;
import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.ircmd.IRCMDType;
import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.dalvitro.uvc.DeviceMonitor;
import com.dalvitro.uvc.IrCamera;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.activity.Pcba_MainActivity;
import com.ixlezo.Z5.thread.ImageThread;
import com.ixlezo.Z5.view.Main_View;

import java.nio.ByteBuffer;

/**
 * The USB thermal camera. registerUSB watches the bus; when the camera is plugged in it is opened
 * at frameWidth x frameHeight (256 x 384), its command interface (IRCMD) is built and the stream
 * started. Each frame is split under the SynchronizedBitmap's lock into the image half (YUYV, as it
 * came) and the temperature half (1/64 K, little-endian), the latter turned the way the image
 * thread turns the image, and the frame is marked valid.
 */
public class IRUVC {
    private static final String TAG = "IRUVC";

    private final int frameHeight, frameWidth;
    private final Context context;
    private final SynchronizedBitmap syncimage;
    private final Main_View main_view;
    private byte[] image;
    private byte[] temperature;
    /**
     * Volatile because it is set from the UI and read by the stream thread on every frame.
     */
    private volatile boolean rotate;
    private Handler handler;

    private DeviceMonitor monitor;
    private IrCamera uvcCamera;
    private IRCMD ircmd;
    // The temperature half as it came and turned, outside the lock.
    private final byte[] rawTemperature, turnedTemperature;
    private final LibIRProcess.ImageRes_t temperatureRes = new LibIRProcess.ImageRes_t();

    /**
     * frameHeight x frameWidth is the whole frame (384 x 256), image and temperature together.
     * syncimage and main_view may be null. Every caller passes null and false for the last two
     * arguments, and nothing says what they carry; they are not used.
     */
    public IRUVC(int frameHeight, int frameWidth, Context context, SynchronizedBitmap syncimage,
                 Main_View main_view, Object unused, boolean unusedFlag) {
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.context = context;
        this.syncimage = syncimage;
        this.main_view = main_view;
        // width * height bytes is one half: 192 rows of 256 two-byte pixels, 256 * 384 = 98304
        // bytes.
        int half = frameWidth * frameHeight;
        rawTemperature = new byte[half];
        turnedTemperature = new byte[half];
        // This describes only the temperature half: 256 wide, 384 / 2 = 192 high.
        temperatureRes.width = (char) frameWidth;
        temperatureRes.height = (char) (frameHeight / 2);
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setTemperature(byte[] temperature) {
        this.temperature = temperature;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    /** The handler gets Pcba_MainActivity.RESTART_USB when the stream fails. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public IRCMD getIrcmd() {
        return ircmd;
    }

    /** The open camera, or null while none is connected. */
    public IrCamera getUvcCamera() {
        return uvcCamera;
    }

    public void registerUSB() {
        // The monitor is built once; calling again only registers it again.
        if (monitor == null) {
            monitor = new DeviceMonitor(context, new DeviceMonitor.Listener() {
                @Override
                public void onAttach() {
                    MyApp.device_attached = true;
                    connect();
                }

                @Override
                public void onDetach() {
                    close();
                    MyApp.device_attached = false;
                    MyApp.series_number = null;
                    if (main_view != null) main_view.show_connectivity_state(false);
                }
            });
        }
        monitor.register();
    }

    public void unregisterUSB() {
        if (monitor != null) monitor.unregister();
    }

    public void stopPreview() {
        close();
    }

    private void connect() {
        // The camera stays local until the stream has started. uvcCamera is set only on success,
        // so getUvcCamera never returns a half-opened camera.
        IrCamera camera = null;
        try {
            camera = IrCamera.open();
            camera.setPreviewSize(frameWidth, frameHeight);
            ircmd = new ConcreteIRCMDBuilder().setIrcmdType(IRCMDType.USB_IR_256_384)
                    .setIdCamera(camera.getHandle()).build();
            camera.setFrameCallback(this::onFrame);
            camera.startPreview();
            uvcCamera = camera;
        } catch (Exception e) {
            Log.e(TAG, "cannot open the camera", e);
            // On failure the camera is closed and ircmd cleared, so no field keeps a handle to it.
            if (camera != null) camera.close();
            ircmd = null;
            return;
        }
        // String.trim strips every char up to U+0020, including NUL padding after the serial
        // number. The bytes are decoded with the platform default charset.
        MyApp.series_number = new String(ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_GET_SN)).trim();
        MyApp.device_connected = true;
        if (main_view != null) main_view.show_connectivity_state(true);
    }

    private void close() {
        if (uvcCamera != null) {
            uvcCamera.close();
            uvcCamera = null;
        }
        ircmd = null;
        MyApp.device_connected = false;
        MyApp.series_number = null;
        if (syncimage != null) {
            // Cleared under the same lock under which onFrame sets it, so readers do not take a
            // frame from before the close as current.
            synchronized (syncimage) {
                syncimage.valid = false;
            }
        }
    }

    // On the camera's stream thread.
    private void onFrame(ByteBuffer frame) {
        int half = frameWidth * frameHeight;
        // A frame of the wrong size is dropped, and the handler, if set, is asked to restart the
        // USB link.
        if (frame.remaining() != half * 2) {
            Log.w(TAG, "bad frame: " + frame.remaining() + " bytes");
            if (handler != null) handler.sendEmptyMessage(Pcba_MainActivity.RESTART_USB);
            return;
        }
        // The temperature half starts at byte half. It is read and turned before the lock is
        // taken, so the lock covers only the copies.
        frame.position(half);
        frame.get(rawTemperature);
        byte[] turned = ImageThread.turn(rawTemperature, temperatureRes,
                CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_Y14, rotate, turnedTemperature);
        // Without a SynchronizedBitmap the lock is this object, which orders only this class's own
        // access.
        Object lock = syncimage != null ? syncimage : this;
        synchronized (lock) {
            if (image != null) {
                frame.position(0);
                // A buffer shorter than half gets only the first image.length bytes.
                frame.get(image, 0, Math.min(half, image.length));
            }
            if (temperature != null) {
                System.arraycopy(turned, 0, temperature, 0, Math.min(half, temperature.length));
            }
            if (syncimage != null) {
                syncimage.valid = true;
                // This wakes the threads waiting on syncimage for a new frame.
                syncimage.notifyAll();
            }
        }
    }
}

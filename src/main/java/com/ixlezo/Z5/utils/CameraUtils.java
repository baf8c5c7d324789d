package com.ixlezo.Z5.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The phone's own camera, shown as an inset over the thermal image (view.CameraSurfaceView). It
 * keeps the latest preview frame so captures can draw the inset too.
 */
public class CameraUtils {
    /**
     * This is null while no camera is open. It is shared by every caller.
     */
    public static Camera mCamera;
    /**
     * Height / width of the preview as displayed; 0 until a camera is open.
     */
    public static volatile float hwRate = 0;

    /**
     * Ids also serve as facing values, since getBitmap mirrors when the id equals
     * CAMERA_FACING_FRONT.
     */
    private static int mCameraID = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * This is set by calculateCameraPreviewOrientation and read by the next previewOrientation, so
     * that call has to come first.
     */
    private static int displayDegrees = 0;
    private static int mOrientation = 0;
    private static SurfaceHolder mHolder;
    private static final Object frameLock = new Object();
    private static byte[] mFrame;
    private static int frameWidth, frameHeight;

    public static int getCameraID() {
        return mCameraID;
    }

    /**
     * The display rotation the preview of the current camera needs on this activity's screen.
     */
    public static int calculateCameraPreviewOrientation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
                break;
        }
        return previewOrientation(mCameraID);
    }

    private static int previewOrientation(int cameraId) {
        // An id the phone lacks gets no turn.
        if (cameraId >= Camera.getNumberOfCameras()) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so it turns the other way.
            return (360 - (info.orientation + displayDegrees) % 360) % 360;
        }
        // Adding 360 keeps the result non-negative. For example, a sensor at 90 on a display at 0
        // gives 90, and a sensor at 0 on a display at 270 gives 90.
        return (info.orientation - displayDegrees + 360) % 360;
    }

    /**
     * Closes the open camera, if any, and shows the camera with this id on holder's surface.
     * Nothing opens when the phone has no such camera.
     */
    public static void switchCamera(int cameraId, SurfaceHolder holder) {
        // Closing first means only one camera is held at a time; Camera.open fails while another
        // client holds the camera.
        releaseCamera();
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return;
        }
        // The id and holder are recorded only for a camera that exists.
        mCameraID = cameraId;
        mHolder = holder;
        try {
            mCamera = Camera.open(cameraId);
            mOrientation = previewOrientation(cameraId);
            mCamera.setDisplayOrientation(mOrientation);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            synchronized (frameLock) {
                frameWidth = size.width;
                frameHeight = size.height;
            }
            // Sizes are landscape; turned by 90 or 270 degrees the preview is size.width high.
            hwRate = mOrientation % 180 == 0 ? (float) size.height / size.width : (float) size.width / size.height;
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback((data, camera) -> {
                synchronized (frameLock) {
                    // Only the latest frame is kept, and each callback replaces it.
                    mFrame = data;
                }
            });
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failure to open the camera or to attach the surface leaves no camera open.
            releaseCamera();
        }
    }

    public static void stopPreview() {
        if (mCamera != null) {
            // Clearing the callback first stops further frames from being stored.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    public static void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        synchronized (frameLock) {
            // Dropping the frame makes getBitmap return null once the camera is closed.
            mFrame = null;
        }
    }

    /**
     * The latest preview frame as displayed (turned, mirrored for the front camera) at the size of
     * the preview surface, or null before the first frame.
     */
    public static Bitmap getBitmap() {
        byte[] frame;
        int width, height;
        synchronized (frameLock) {
            if (mFrame == null) {
                return null;
            }
            // The frame is copied under the lock, so the slow conversion below runs without
            // holding it.
            frame = mFrame.clone();
            width = frameWidth;
            height = frameHeight;
        }
        // NV21 is the preview's default format. The size is the one recorded when the camera was
        // opened.
        YuvImage yuvImage = new YuvImage(frame, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG round trip is how the NV21 data becomes a Bitmap.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The same turn as the display is applied. Front frames are then mirrored to match the
        // preview.
        matrix.postRotate(mOrientation);
        if (mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Rect frameRect = mHolder != null ? mHolder.getSurfaceFrame() : null;
        // When the surface size is unknown or empty, the turned frame is returned at its own size.
        if (frameRect == null || frameRect.width() <= 0 || frameRect.height() <= 0) {
            return turned;
        }
        return Bitmap.createScaledBitmap(turned, frameRect.width(), frameRect.height(), true);
    }
}

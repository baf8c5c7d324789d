package com.ixlezo.Z5.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.utils.CameraUtils;

/**
 * Preview of the phone's camera, the inset over the thermal image. The camera opens with the
 * surface (the front one in selfie mode) and closes when the surface goes.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (getContext() instanceof Activity) {
            // This has to run before switchCamera, which reads the display rotation it records. A
            // context that is not an Activity keeps the rotation from the last call.
            CameraUtils.calculateCameraPreviewOrientation((Activity) getContext());
        }
        // The facing constants are passed as camera ids.
        CameraUtils.switchCamera(MyApp.mode_selfie ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera and drops the kept frame, so no capture uses a stale
        // inset.
        CameraUtils.releaseCamera();
    }
}

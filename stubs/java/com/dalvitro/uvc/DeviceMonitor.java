/*
 * Stand-in for the USB thermal camera and its USB/UVC library: the part that watches the USB bus
 * for the camera. There is no USB bus here; the system property z5.camera says whether the camera
 * is plugged in ("attached", the default, or "detached"), and runs and tests may change it at any
 * time.
 */
package com.dalvitro.uvc;

import android.content.Context;
import android.os.Handler;

/**
 * Reports the thermal camera being plugged in and pulled out. After register() it looks at the bus
 * at once and then every POLL_MS, and calls the listener on the main thread whenever the state
 * changes, starting from "nothing attached".
 */
public class DeviceMonitor {

    /** System property holding "attached" or "detached". */
    public static final String PROPERTY = "z5.camera";
    static final long POLL_MS = 200;

    public interface Listener {
        void onAttach();

        void onDetach();
    }

    private final Handler handler;
    private final Listener listener;
    private boolean registered;
    private boolean attached;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!registered) return;
            boolean now = isAttached();
            if (now != attached) {
                attached = now;
                if (now) {
                    listener.onAttach();
                } else {
                    listener.onDetach();
                }
            }
            if (registered) handler.postDelayed(this, POLL_MS);
        }
    };

    public DeviceMonitor(Context context, Listener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    public void register() {
        if (registered) return;
        registered = true;
        attached = false;
        handler.post(poll);
    }

    public void unregister() {
        registered = false;
        handler.removeCallbacks(poll);
    }

    static boolean isAttached() {
        return !"detached".equals(System.getProperty(PROPERTY, "attached"));
    }
}

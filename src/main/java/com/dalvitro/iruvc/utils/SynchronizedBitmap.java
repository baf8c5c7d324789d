package com.dalvitro.iruvc.utils;

/**
 * Frame state shared by the camera, image and view threads.
 */
public class SynchronizedBitmap {
    // True while the shared bitmap holds a frame that can be drawn.
    public boolean valid;
    // Module kind: 1 is a Tiny1B module.
    public int type;
}

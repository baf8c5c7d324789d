package com.dalvitro.iruvc.utils;

/**
 * Parameters of preview_start. The natives read these fields by name and type.
 */
public class PreviewStartParam_t {
    public byte path;
    public byte source;
    public byte fps;
    public byte mode;
    /**
     * char is unsigned 16-bit in Java, so width and height range from 0 to 65535.
     */
    public char width;
    public char height;
}

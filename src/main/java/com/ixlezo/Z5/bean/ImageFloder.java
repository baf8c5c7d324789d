package com.ixlezo.Z5.bean;

/**
 * One saved photo or video in a gallery list, with its tick.
 */
public class ImageFloder {
    /**
     * PhotoAdapter reads this on every bind; it must be set, with an extension.
     */
    private String path;
    private boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.ixlezo.Z5.utils;

/**
 * k-means聚类需要用到的颜色数据
 */
class ColorInfo {
    /**
     * Same encoding as in censusColors: hue bucket of 10 degrees, then saturation and lightness
     * buckets of 5.
     */
    public int key; //key = h/10*10000 + s/5*100 + l/5
    public int h;
    public int s;
    public int l;
    public int category = -1;//当前颜色所属类别（0~K-1）
    public int r;
    public int g;
    public int b;

    /**
     * Number of sampled pixels falling into this key.
     */
    public int fre;////颜色中像素个数

    /**
     * Unused by the census, which counts each pass's pixels in HslInfo.fre_count.
     */
    public int fre_count;

    public ColorInfo() {
    }

    public ColorInfo(int key, int fre, int r, int g, int b, int h, int s, int l, int category) {
        this.key = key;
        this.fre = fre;
        this.r = r;
        this.g = g;
        this.b = b;
        this.h = h;
        this.s = s;
        this.l = l;
        this.category = category;
    }
}

/*
 * Converts pixel data between colour forms. It turns a Bitmap or a packed 4-byte-per-pixel buffer
 * into grey, and forces packed 4:2:2 YUV to grey. It turns 32-bit pixels into packed 4:2:2 YUV,
 * swaps NV21 chroma into NV12 order and rotates a 4:2:0 YUV frame. No method calls another and
 * none keeps state between calls. The grey and YUV-to-grey byte methods change the caller's array
 * in place, while the others build and return a new array or Bitmap. Small private helpers clamp,
 * darken or lighten a single colour.
 */
package com.ixlezo.Z5.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/****
 * 颜色工具
 */
public class ColorUtils {
    /**
     * 转化为灰度图
     *
     * @param img      原始bitmap
     * @return 处理后的bitmap
     */
    public Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        // getPixels copies the whole bitmap row by row with a stride of width, so the pixel at row
        // i, column j lands at index width*i+j, which the loops below rely on.
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // 保留原像素的透明度
                int alpha = grey & 0xFF000000;
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The weights 0.3, 0.59 and 0.11 add up to 1, so grey stays within 0..255; for
                // pure red 255 it gives (int)76.5 = 76.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // Grey is copied into the red, green and blue bytes and the saved alpha is put
                // back, so alpha 0xFF with grey 76 becomes 0xFF4C4C4C.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // The result goes into a new ARGB_8888 bitmap, so the input bitmap is left unchanged.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 将24位的rgb强制转化为8位灰度图像，结果写回buffer
     *
     * @param buffer      buffer
     * @param WIDTH       宽度
     * @param HEIGHT      高度
     */
    public void argb_to_gray1(byte[] buffer, int WIDTH, int HEIGHT) {
        // 每个像素占4个字节
        // B, G, R and A in turn, as argb_to_gray reads them.
        for (int i = 0; i < HEIGHT; i++) {
            for (int j = 0; j < WIDTH; j++) {
                // k is the byte offset of the pixel, so buffer must hold at least WIDTH*HEIGHT*4
                // bytes.
                int k = (WIDTH * i + j) * 4;
                // Each byte is masked with 0xFF before shifting, because Java bytes are signed and
                // a byte such as 0x80 would otherwise sign-extend into the higher bits.
                int grey = (buffer[k + 3] & 0xFF) << 24 | (buffer[k + 2] & 0xFF) << 16 | (buffer[k + 1] & 0xFF) << 8 | (buffer[k] & 0xFF);

                int alpha = grey & 0xFF000000;
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The integer weights 38, 75 and 15 add up to 128, and >>7 divides by 128, so
                // white stays 255*128>>7 = 255.
                grey = (red * 38 + green * 75 + blue * 15)>>7;
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                // Bytes are written back in the same B, G, R, A order they were read, so the alpha
                // byte keeps its value.
                buffer[k] = (byte) grey;
                buffer[k + 1] = (byte) (grey >> 8);
                buffer[k + 2] = (byte) (grey >> 16);
                buffer[k + 3] = (byte) (grey >> 24);
            }
        }
    }

    /**
     * 将32位的argb强制转化为8位灰度图像，结果写回buffer
     *
     * @param buffer      buffer
     * @param WIDTH       宽度
     * @param HEIGHT      高度
     * 转换公式组分为gray = (r * 38 + g * 75 + b * 15) >> 7
     */
    public void argb_to_gray(byte[] buffer, int WIDTH, int HEIGHT) {
        int gray;

        int A, R, G, B;
        int alpha = 0xFF << 24;


        // i steps 4 bytes per pixel over WIDTH*HEIGHT pixels, so buffer needs at least
        // WIDTH*HEIGHT*4 bytes.
        for (int i = 0; i < WIDTH * HEIGHT*4; i += 4) {

            A= buffer[i + 3] & 0xFF;
            R= buffer[i + 2] & 0xFF;
            G= buffer[i + 1] & 0xFF;
            B= buffer[i + 0] & 0xFF;

            gray = (R * 38 + G * 75 + B * 15) >> 7;
            // Masking keeps the result in 0..255.
            gray = gray&0xFF;

            gray= alpha | (gray << 16) | (gray << 8) | gray;
            gray= gray&0xFF;

            // Only the B, G and R bytes are written, so byte i+3 keeps whatever the caller had
            // there.
            buffer[i + 2] = (byte)gray;
           buffer[i + 1] = (byte)gray;
            buffer[i + 0] = (byte)gray;
        }
    }

    /**
     * 将yuv422 packet 强制转化为8位灰度图像
     *
     * @param buffer      buffer
     * @param pixel_num   像素数量
     * @return 0-ok -1-err
     */
    public int yuv422_to_gray(byte[] buffer, int pixel_num, byte[] gray, int WIDTH) {
        int ret = -1;

        // A null buffer or a pixel count of zero or less returns -1 and leaves the buffer
        // untouched.
        if (buffer == null || pixel_num <= 0) return ret;

        // Each 4-byte group holds two pixels, and in the Y, U, Y, V order written by rgb2YCbCr422
        // the bytes at offsets 1 and 3 are chroma. Setting them to 0x80, the neutral value, leaves
        // only luma, so the image turns grey in place. For pixel_num 4 the loop runs at i = 0 and
        // 4 and changes bytes 1, 3, 5 and 7.
        for (int i = 0; i < pixel_num * 2; i += 4) {

            buffer[i + 1] = (byte) 0x80;
            buffer[i + 3] = (byte) 0x80;
        }
        return 0;
    }


    //rgb 转YCbCr422
    public byte[] rgb2YCbCr422(byte[] rgb, int WIDTH) {
        int b, g, r;
        int a;
        int u1, v1;
        int y1;
        int u2, v2;
        int y2;
        // The output holds 2 bytes per pixel for a single row of WIDTH pixels.
        byte[] buffer = new byte[WIDTH * 2];
        int num = 0;
        int n = 0;
        // Each pass converts the pair of pixels n and n+1 and then moves n on by 2.
        while (n < WIDTH) {

            // Each pixel is 4 bytes, B, G, R and A, as in argb_to_gray; a == 0 only for fully
            // transparent pixels.
            a = rgb[n * 4 + 3] & 0xFF;
            /*右上*/
            b = rgb[n * 4] & 0xFF;
            g = rgb[n * 4 + 1] & 0xFF;
            r = rgb[n * 4 + 2] & 0xFF;
            // These are the common BT.601 integer formulas, with +128 for rounding before >>8. For
            // white, r = g = b = 255, y is (220*255+128)>>8 + 16 = 235 and u is 0 + 128 = 128.
            y1 = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
            u1 = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
            v1 = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;


            b = rgb[n * 4 + 4] & 0xFF;
            g = rgb[n * 4 + 5] & 0xFF;
            r = rgb[n * 4 + 6] & 0xFF;

            y2 = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
            u2 = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
            v2 = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
            n += 2;


            y2 = y2 > 255 ? 255 : y2;
            u2 = u2 < 0 ? 0 : u2;
            u2 = u2 > 255 ? 255 : u2;

            // Each pair is written as Y1, U, Y2, V.
            buffer[num ++] = (byte)y1;

            // a is the alpha of the first pixel of the pair only; when it is 0, both chroma bytes
            // become 0x00 instead of the computed values.
            if(a==0) {
                buffer[num++] = 0x00;
            }else {
                // U is the average of the two pixels' U values, while V below is taken from the
                // first pixel alone.
                buffer[num++] = (byte) ((u1 + u2) >> 1);
            }

            buffer[num ++] = (byte)y2;
            if(a==0) {
                buffer[num++] = 0x00;
            }else{
                buffer[num ++] =(byte)v1;
            }


        }
        return buffer;
    }


    /**
     * Runs the same pairwise Y, U, Y, V conversion over a whole image of packed ARGB ints, giving
     * width*height*2 output bytes.
     */
    public byte[] rgb2YCbCr4221(int[] rgb, int width, int height) {
        int b, g, r;
        int a;
        int u1, v1;
        int y1;
        int u2, v2;
        int y2;
        byte[] buffer = new byte[width * height * 2];
        int num = 0;
        int n = 0;
        int total = width * height;
        while (n < total) {

            // The unsigned shift >>> keeps alpha in 0..255: for 0x80FFFFFF it gives 128, where >>
            // would give -128.
            a = rgb[n]>>>24;
            /*右上*/
            b = rgb[n] & 0x0000FF;
            g = (rgb[n] >> 8) & 0x00FF;
            r = (rgb[n] >> 16) & 0x0000FF;
            y1 = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
            u1 = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
            v1 = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;


            // The second pixel of the pair is the next int, rgb[n + 1].
            b = rgb[n + 1] & 0x0000FF;
            g = (rgb[n + 1] >> 8) & 0x00FF;
            r = (rgb[n + 1] >> 16) & 0x0000FF;

            y2 = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
            u2 = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
            v2 = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
            n += 2;


            y2 = y2 > 255 ? 255 : y2;
            u2 = u2 < 0 ? 0 : u2;
            u2 = u2 > 255 ? 255 : u2;

            buffer[num ++] = (byte)y1;

            if(a==0) {
                buffer[num++] = 0x00;
            }else {
                buffer[num++] = (byte) ((u1 + u2) >> 1);
            }

            buffer[num ++] = (byte)y2;
            if(a==0) {
                buffer[num++] = 0x00;
            }else{
                buffer[num ++] =(byte)v1;
            }


        }
        return buffer;
    }

    /**
     * Clamps c to 0..255 and then narrows it to a byte, so values above 127 read back as negative
     * bytes with the same bits, for example 200 becomes -56 (0xC8).
     */
    private byte getMinValue(int c) {
        if (c < 0) return 0;
        return (byte) Math.min(c, 255);
    }


    //设置加深的颜色  rgba 转为rgb模式 加深颜色
    private int setColorBurn(int color, float percent) {
        // Only the red, green and blue bytes are taken, so the input's alpha is dropped and
        // Color.rgb returns an opaque colour.
        int    r = (color >> 16) & 0xFF;
        int    g = (color >> 8) & 0xFF;
        int    b = color & 0xFF;

         // Each channel is scaled by 1 - percent and rounded down; with percent 0.2, red 200
         // becomes 160.
         r = (int) Math.floor((r * (1 - percent)));
        g = (int) Math.floor((g * (1 - percent)));
        b = (int) Math.floor((b * (1 - percent)));
        return Color.rgb(r, g, b);

    }
    //设置变浅的颜色  rgba 转为rgb模式 加亮颜色
    private int setColorShallow(int color, float percent){
        int    r = (color >> 16) & 0xFF;
        int    g = (color >> 8) & 0xFF;
        int    b = color & 0xFF;

         // Each channel is scaled by 1 + percent and rounded down; with percent 0.5, a channel of
         // 100 becomes 150.
         r = (int) Math.floor(r * (percent + 1));
        g = (int) Math.floor(g * (percent + 1));
        b = (int) Math.floor(b * (1 + percent));
        return Color.rgb(r, g, b);
    }

    //设置抖动的颜色  rgba 转为rgb模式 加亮颜色
    private int setColorShake(int color, float percent){
       int    r = (color >> 16) & 0xFF;
       int    g = (color >> 8) & 0xFF;
       int    b = color & 0xFF;

        // The arithmetic is the same as in setColorShallow.
        r = (int) Math.floor(r * (percent + 1));
        g = (int) Math.floor(g * (percent + 1));
        b = (int) Math.floor(b * (1 + percent));
       return Color.rgb(r, g, b);
   }


       /*
     * 顺时针旋转90度
     * byte[] yuv  待处理
    imageWidth  原宽度
     imageHeight  原高度
     */
    private byte[] rotateYUV420Degree90(byte[] yuv, int imageWidth, int imageHeight) {
        // The output holds a full-size Y plane of imageWidth*imageHeight bytes followed by half as
        // many interleaved chroma bytes.
        byte[] yuv_rotated = new byte[imageWidth * imageHeight * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        // Each source column, read from bottom to top, becomes one output row, which turns the
        // luma plane clockwise; the output is imageHeight wide.
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; --y) {
                yuv_rotated[i] = yuv[y * imageWidth + x];
                i++;
            }
        }
        // Rotate the U and V color components
        i = imageWidth * imageHeight * 3 / 2 - 1;
        for (int x = imageWidth - 1; x > 0; x = x - 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv_rotated[i] = yuv[(imageWidth * imageHeight) + (y * imageWidth) + x];
                i--;
                yuv_rotated[i] = yuv[(imageWidth * imageHeight) + (y * imageWidth) + (x - 1)];
                i--;
            }
        }
        return yuv_rotated;
    }

    /*
    NV21 转 NV12
     */
    private void NV21ToNV12(byte[] nv21, byte[]nv12, int width, int height) {
        // If either array is null the method returns without writing anything.
        if (nv21 == null || nv12 == null) return;
        // framesize is the size of the Y plane in bytes, and that plane is copied unchanged; both
        // arrays need at least framesize*3/2 bytes.
        int framesize = width * height;
        System.arraycopy(nv21, 0, nv12, 0, framesize);
        for (int i = 0; i < framesize; i++) {
            nv12[i] = nv21[i];
        }
        // 交换 U V 分量
        int j;
        // NV21 stores each chroma pair as V then U and NV12 as U then V. These two loops swap the
        // bytes of every pair across the framesize/2 chroma bytes.
        for (j = 0; j < framesize / 2; j += 2) {
            nv12[framesize + j + 1] = nv21[j + framesize];
        }
        for (j = 0; j < framesize / 2; j += 2) {
            nv12[framesize + j] = nv21[j + framesize + 1];
        }
    }
}

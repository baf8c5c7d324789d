/*
 * Copies pixels of packed byte-array images into a caller-supplied output array, rotating them by
 * 90 or 180 degrees, mirroring rows or flipping row order. It also loads a native library and
 * passes version, pseudocolor and Y14-enhancement calls through to it. Each transform checks its
 * arrays and resolution, sets bytes per pixel from the format (Y14 two, RGB888/BGR888 three,
 * ARGB8888 four) and writes the destination in one sequential pass. Results come back as the int
 * codes of IrporcResult. Because source pixels are read after earlier destination pixels are
 * written, giving the same array as src and dst would overwrite pixels before they are copied.
 */
package com.dalvitro.iruvc.sdkisp;

import com.dalvitro.iruvc.utils.CommonParams;

/**
 * 图像处理 辅助类
 */
public class LibIRProcess {

    static {
        // Runs once when the class is initialised, so every native method declared below can
        // resolve; if the library cannot be loaded, System.loadLibrary throws
        // UnsatisfiedLinkError.
        System.loadLibrary("irprocess");
    }

    /**
     * Status codes returned as plain ints by the public methods: 0 means success and every error
     * is negative.
     */
    public enum IrporcResult {
        IRPROC_SUCCESS(0),//ok
        IRPROC_ERROR_PARAM(-1),//param error
        IRPROC_FMT_NOT_SUPPORTED(-2),//fmt not supported
        IRPROC_MALLOC_FAILED(-3),//malloc fail
        IRPROC_ERROR_SOURCE(-4);
        private final int value;

        IrporcResult(int status) {
            value = status;
        }

        /**
         * This int, not the enum constant, is what the transform methods hand back to callers.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Returns whatever string the native library reports.
     */
    public static String getIRProcessVersion() {
        return irproc_version();
    }

    /**
     * char is an unsigned 16-bit type, so each dimension ranges from 0 to 65535; the transforms
     * reject 0 through their width < 1 and height < 1 checks.
     */
    public static class ImageRes_t {
        public char width;
        public char height;
    }

    /**
     * Rotates counter-clockwise, so the output is height pixels wide and width pixels tall. Source
     * columns are walked from right to left and each column, read top to bottom, becomes one
     * output row. For a 3x2 source a b c / d e f, the output is c f / b e / a d.
     */
    public static int rotateLeft90(byte[] src, ImageRes_t src_res, CommonParams.IRPROCSRCFMTType input_fmt, byte[] dst) {
        // Rejects missing arrays and empty resolutions before anything is written; the lengths of
        // src and dst are not compared with the resolution.
        if (null == src || null == dst || src_res.width < 1 || src_res.height < 1) {
            return IrporcResult.IRPROC_ERROR_PARAM.getValue();
        }
        // Counts output pixels; the byte offset of a pixel is this index times its bytes per
        // pixel.
        int dst_img_index = 0;


        if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_Y14) {
            for (int m = src_res.width - 1; m >= 0; m--) {
                for (int n = 0; n < src_res.height; n++) {
                    // Row-major index of source pixel (column m, row n); for example, m=2, n=1 at
                    // width 3 gives 5.
                    int img_index = m + (src_res.width * n);
                    // Both bytes of a Y14 pixel are copied in their original order, so the
                    // sample's byte order is preserved.
                    dst[dst_img_index * 2 + 0] = src[img_index * 2 + 0];
                    dst[dst_img_index * 2 + 1] = src[img_index * 2 + 1];
                    dst_img_index++;
                }
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_RGB888 || input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_BGR888) {
            // RGB888 and BGR888 share one branch because the three channel bytes are copied
            // without being reordered.
            for (int m = src_res.width - 1; m >= 0; m--) {
                for (int n = 0; n < src_res.height; n++) {
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 3 + 0] = src[img_index * 3 + 0];
                    dst[dst_img_index * 3 + 1] = src[img_index * 3 + 1];
                    dst[dst_img_index * 3 + 2] = src[img_index * 3 + 2];
                    dst_img_index++;
                }
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888) {
            // ARGB8888 moves four bytes per pixel; the layout inside each pixel is kept as it was.
            for (int m = src_res.width - 1; m >= 0; m--) {
                for (int n = 0; n < src_res.height; n++) {
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 4 + 0] = src[img_index * 4 + 0];
                    dst[dst_img_index * 4 + 1] = src[img_index * 4 + 1];
                    dst[dst_img_index * 4 + 2] = src[img_index * 4 + 2];
                    dst[dst_img_index * 4 + 3] = src[img_index * 4 + 3];
                    dst_img_index++;
                }
            }
        } else {
            // An unknown format returns before any byte of dst is touched.
            return IrporcResult.IRPROC_FMT_NOT_SUPPORTED.getValue();
        }
        return IrporcResult.IRPROC_SUCCESS.getValue();
    }

    /**
     * Rotates clockwise. Source columns are walked from left to right and each column, read bottom
     * to top, becomes one output row. For a 3x2 source a b c / d e f, the output is d a / e b / f
     * c, again height pixels wide.
     */
    public static int rotateRight90(byte[] src, ImageRes_t src_res, CommonParams.IRPROCSRCFMTType input_fmt, byte[] dst) {
        if (null == src || null == dst || src_res.width < 1 || src_res.height < 1) {
            return IrporcResult.IRPROC_ERROR_PARAM.getValue();
        }
        int dst_img_index = 0;
        if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_Y14) {
            // 从左到右
            for (int m = 0; m < src_res.width; m++) {
                // 从下到上
                for (int n = src_res.height - 1; n >= 0; n--) {
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 2 + 0] = src[img_index * 2 + 0];
                    dst[dst_img_index * 2 + 1] = src[img_index * 2 + 1];
                    dst_img_index++;
                }
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_RGB888 || input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_BGR888) {
            // 从左到右
            for (int m = 0; m < src_res.width; m++) {
                // 从下到上
                for (int n = src_res.height - 1; n >= 0; n--) {
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 3 + 0] = src[img_index * 3 + 0];
                    dst[dst_img_index * 3 + 1] = src[img_index * 3 + 1];
                    dst[dst_img_index * 3 + 2] = src[img_index * 3 + 2];
                    dst_img_index++;
                }
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888) {
            for (int m = 0; m < src_res.width; m++) {
                // 从下到上
                for (int n = src_res.height - 1; n >= 0; n--) {
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 4 + 0] = src[img_index * 4 + 0];
                    dst[dst_img_index * 4 + 1] = src[img_index * 4 + 1];
                    dst[dst_img_index * 4 + 2] = src[img_index * 4 + 2];
                    dst[dst_img_index * 4 + 3] = src[img_index * 4 + 3];
                    dst_img_index++;
                }
            }
        } else {
            return IrporcResult.IRPROC_FMT_NOT_SUPPORTED.getValue();
        }
        return IrporcResult.IRPROC_SUCCESS.getValue();
    }

    /**
     * Reverses the pixel order while keeping the bytes inside each pixel in order, so the output
     * has the same width and height. For a b c / d e f, the output is f e d / c b a.
     */
    public static int rotate180(byte[] src, ImageRes_t src_res, CommonParams.IRPROCSRCFMTType input_fmt, byte[] dst) {
        if (null == src || null == dst || src_res.width < 1 || src_res.height < 1) {
            return IrporcResult.IRPROC_ERROR_PARAM.getValue();
        }
        int dst_img_index = 0;
        if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_Y14) {
            // 反向从下到上
            for (int img_index = src_res.width * src_res.height - 1; img_index >= 0; img_index--) {
                dst[dst_img_index * 2 + 0] = src[img_index * 2 + 0];
                dst[dst_img_index * 2 + 1] = src[img_index * 2 + 1];
                dst_img_index++;
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_RGB888 || input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_BGR888) {
            // 反向从下到上
            for (int img_index = src_res.width * src_res.height - 1; img_index >= 0; img_index--) {
                dst[dst_img_index * 3 + 0] = src[img_index * 3 + 0];
                dst[dst_img_index * 3 + 1] = src[img_index * 3 + 1];
                dst[dst_img_index * 3 + 2] = src[img_index * 3 + 2];
                dst_img_index++;
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888) {
            // The ARGB8888 branch uses the same reversal with a 4-byte stride.
            for (int img_index = src_res.width * src_res.height - 1; img_index >= 0; img_index--) {
                dst[dst_img_index * 4 + 0] = src[img_index * 4 + 0];
                dst[dst_img_index * 4 + 1] = src[img_index * 4 + 1];
                dst[dst_img_index * 4 + 2] = src[img_index * 4 + 2];
                dst[dst_img_index * 4 + 3] = src[img_index * 4 + 3];
                dst_img_index++;
            }
        } else {
            return IrporcResult.IRPROC_FMT_NOT_SUPPORTED.getValue();
        }
        return IrporcResult.IRPROC_SUCCESS.getValue();
    }

    /**
     * Keeps row order and reverses the pixels within each row. For a b c / d e f, the output is c
     * b a / f e d. Only Y14 and the 3-byte formats have a branch; ARGB8888 falls into the else
     * branch and returns IRPROC_FMT_NOT_SUPPORTED.
     */
    public static int leftAndRightMirror(byte[] src, ImageRes_t src_res, CommonParams.IRPROCSRCFMTType input_fmt, byte[] dst) {
        if (null == src || null == dst || src_res.width < 1 || src_res.height < 1) {
            return IrporcResult.IRPROC_ERROR_PARAM.getValue();
        }
        int dst_img_index = 0;

        if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_Y14) {
            // 从上到下
            for (int n = 0; n < src_res.height; n++) {
                // 从右到左
                for (int m = src_res.width - 1; m >= 0; m--) {
                    // The same row-major index as in the rotations, with m counting down so each
                    // row is read from its right edge.
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 2 + 0] = src[img_index * 2 + 0];
                    dst[dst_img_index * 2 + 1] = src[img_index * 2 + 1];
                    dst_img_index++;
                }
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_RGB888 || input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_BGR888) {
            // 从上到下
            for (int n = 0; n < src_res.height; n++) {
                // 从右到左
                for (int m = src_res.width - 1; m >= 0; m--) {
                    int img_index = m + (src_res.width * n);
                    dst[dst_img_index * 3 + 0] = src[img_index * 3 + 0];
                    dst[dst_img_index * 3 + 1] = src[img_index * 3 + 1];
                    dst[dst_img_index * 3 + 2] = src[img_index * 3 + 2];
                    dst_img_index++;
                }
            }
        } else {
            return IrporcResult.IRPROC_FMT_NOT_SUPPORTED.getValue();
        }
        return IrporcResult.IRPROC_SUCCESS.getValue();
    }

    /**
     * 上下反转
     */
    public static int upAndDownFlip(byte[] src, ImageRes_t src_res, CommonParams.IRPROCSRCFMTType input_fmt, byte[] dst) {
        // Uses the same guard as the other transforms.
        if (null == src || null == dst || src_res.width < 1 || src_res.height < 1) {
            return IrporcResult.IRPROC_ERROR_PARAM.getValue();
        }

        if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_Y14) {
            // Whole rows are moved with System.arraycopy instead of pixel by pixel, because
            // flipping keeps the order of bytes within a row. A Y14 row is width * 2 bytes long.
            int size = src_res.width * 2;
            for (int i = 0; i < src_res.height; i++) {
                int dstaddr = src_res.width * i * 2;
                // Output row i takes source row height - 1 - i. With height 3, row 0 takes row 2
                // and row 1 stays row 1.
                int srcaddr = (src_res.height - 1 - i) * src_res.width * 2;
                // Throws IndexOutOfBoundsException if either array is shorter than height full
                // rows.
                System.arraycopy(src, srcaddr, dst, dstaddr, size);
            }
        } else if (input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_RGB888 || input_fmt == CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_BGR888) {
            // The 3-byte formats use width * 3 bytes per row; every other format returns
            // IRPROC_FMT_NOT_SUPPORTED.
            int rgbsize = src_res.width * 3;
            for (int i = 0; i < src_res.height; i++) {
                int dstaddr = src_res.width * i * 3;
                int srcaddr = (src_res.height - 1 - i) * src_res.width * 3;
                System.arraycopy(src, srcaddr, dst, dstaddr, rgbsize);
            }
        } else {
            return IrporcResult.IRPROC_FMT_NOT_SUPPORTED.getValue();
        }
        return IrporcResult.IRPROC_SUCCESS.getValue();
    }

    /**
     * Passes the palette's int value and the pixel count to the native mapper; the native code
     * decides the output layout and the return code.
     */
    public static int convertY14MapToYuyvPseudocolor(byte[] image_y14, long pix_num, CommonParams.PseudoColorType colorType, byte[] out_yuv) {
        return y14_map_to_yuyv_pseudocolor(image_y14, pix_num, colorType.getValue(), out_yuv);
    }

    /**
     * Like the Y14 mapper, but the input is a YUYV buffer and the output is an ARGB buffer.
     */
    public static int convertYuyvMapToARGBPseudocolor(byte[] image_yuyv, long pix_num, CommonParams.PseudoColorType colorType, byte[] out_argb) {
        return yuyv_map_to_argb_pseudocolor(image_yuyv, pix_num, colorType.getValue(), out_argb);
    }

    /**
     * Hands the resolution and the nested enhancement parameter object straight to the native
     * code, which reads their fields.
     */
    public static int enhanceY14Image(byte[] srcImgY14, ImageRes_t src_res, ImgEnhanceParam_t enhanceParam, byte[] dstImgY14) {
        return y14_image_enhance(srcImgY14, src_res, enhanceParam, dstImgY14);
    }

    /**
     * The native entry points below take formats as plain ints, whereas the public methods take
     * enum types.
     */
    private static native String irproc_version();

    private static native int rotate_left_90(byte[] src, ImageRes_t src_res, int input_fmt, byte[] dst);

    private static native int rotate_right_90(byte[] src, ImageRes_t src_res, int input_fmt, byte[] dst);

    private static native int rotate_180(byte[] src, ImageRes_t src_res, int input_fmt, byte[] dst);

    private static native int mirror(byte[] src, ImageRes_t src_res, int input_fmt, byte[] dst);

    private static native int flip(byte[] src, ImageRes_t src_res, int input_fmt, byte[] dst);

    /**
     * pix_num is a Java long (64-bit) on this side of the call.
     */
    private static native int y14_map_to_yuyv_pseudocolor(byte[] image_y14, long pix_num, int color_type, byte[] out_yuv);

    private static native int yuyv_map_to_argb_pseudocolor(byte[] image_yuyv, long pix_num, int color_type, byte[] out_argb);

    private static native int y14_image_enhance(byte[] srcImgY14, ImageRes_t src_res, ImgEnhanceParam_t enhanceParam, byte[] dstImgY14);


    /**
     * Holder for a one-byte enable field and two unsigned 16-bit limits; it sits inside
     * AgcParam_t.
     */
    private static class AgcStretchParam_t {
        byte enable;
        char lower_limit;
        char upper_limit;
    }

    /**
     * Float ratios, a long and a nested stretch holder, reached through
     * ImgEnhanceParam_t.agc_param.
     */
    private class AgcParam_t {
        float highDiscardRatio;
        float lowDiscardRatio;
        float maxStepThdRatio;
        float minStepThdRatio;
        float alphaRatio;
        float offsetRatio;
        long rangeGain;
        AgcStretchParam_t stretch_param;
    }

    /**
     * Two float coefficients and four int thresholds, reached through ImgEnhanceParam_t.dde_param.
     */
    private class DdeParam_t {
        float maxCoef;
        float minCoef;
        int startMaxThd;
        int startMinThd;
        int endMaxThd;
        int endMinThd;
    }

    /**
     * The object type that enhanceY14Image passes to the native side; it groups the two parameter
     * holders above.
     */
    private class ImgEnhanceParam_t {
        AgcParam_t agc_param;
        DdeParam_t dde_param;
    }

    /**
     * A plain public holder of two int and two float fields, filled directly by callers.
     */
    public static class GainSwitchParam_t {
        public int above_temp_data;
        public int below_temp_data;
        public float above_pixel_prop;
        public float below_pixel_prop;
    }

    /**
     * A plain public holder of six int counters and a flag, with no methods.
     */
    public static class AutoGainSwitchInfo_t {
        public int switched_flag;
        public int cur_detected_low_cnt;
        public int cur_detected_high_cnt;
        public int switch_frame_cnt;
        public int waiting_frame_cnt;
        public int cur_switched_cnt;
    }
}

/*
 * Holds app-wide constants: a flag string, activity result and request codes, and pseudocolour
 * mode numbers. It also holds the keys under which settings are stored and the values allowed for
 * each, camera operation names, three ten-colour palettes and two base URLs. The key and value
 * strings are public static but not final, so they are not compile-time constants and any code can
 * reassign them at run time.
 */
package com.ixlezo.Z5.utils;

public class Constants {

    public static final String APPFLAG = "CZF";

    /**
     * This key and file name go with the privacy notice: one marks whether it has been shown, the
     * other names the PDF.
     */
    public static final String PRIVACY_SHOWED = "privacy_showed";
    public static final String PRIVACY_PDF = "czf_privacy.pdf";

    //编辑action
    public static final int RESULT_CODE_EDIT = 240;
    //删除操作
    public static final int RESULT_CODE_DELETE = 241;
    //编辑图片大图结果
    public static final int REQUEST_CODE_BIG_IMAGE = 255;

    /**伪彩色模式**/

    // 白热
    public static final int PSEUDOCOLOR_WHITEHOT = 1;
    // 铁红伪彩
    public static final int PSEUDOCOLOR_IRON_RED = 3;
    // 彩虹伪彩
    public static final int PSEUDOCOLOR_RAINBOW = 4;
    // 红热伪彩
    public static final int PSEUDOCOLOR_RED_HOT = 7;
    // 黑热伪彩
    public static final int PSEUDOCOLOR_BLACK_HOT = 11;


    /**
     *
     * SP-KEY
     * */
    //语言
    public static String SP_KEY_LANG = "language";
    /**
     * These are the values stored under SP_KEY_LANG.
     */
    public static String LANGUAGE_CHINESE = "zh";
    public static String LANGUAGE_ENGLISH = "en";
    //温度单位
    public static String SP_KEY_TEMP = "temperature_unit";
    /**
     * These are the values stored under SP_KEY_TEMP.
     */
    public static String TEMPUNIT_CEL = "celsius";
    public static String TEMPUNIT_FAH = "fahrenheit";

    //系统设置 温度数据
    public static String TEMP_MAX = "maxTemp";
    public static String TEMP_MIN = "minTemp";

    //模式
    public static String SP_KEY_MODE = "mode";
    /**
     * These are the values stored under SP_KEY_MODE.
     */
    public static String MODE_COM = "com";
    public static String MODE_PRO = "pro";
    //显示隐藏logo
    public static String SP_KEY_LOGO = "logo_show";
    //画面翻转
    public static String SP_KEY_IMAGE_REVERSE = "image_reverse";
    //调色板模式
    public static String SP_KEY_PALETTE_MODE = "palette_mode";
    //静音
    public static String SP_KEY_SILENT_SHOOTING = "silent_shooting";
    //自动校正
    public static String SP_KEY_AUTO_CALIBRATE = "auto_calibrate";
    //增益设置
    public static String SP_KEY_GAIN_SEL = "gain_sel";

    //设置区域
    public static String SP_KEY_REGION_MODE = "KEY_REGION_MODE";
    /**
     * These keys go with SP_KEY_REGION_MODE, one for each region shape: point, line and rectangle.
     */
    public static String SP_KEY_POINT = "KEY_POINT";
    public static String SP_KEY_LINE = "KEY_LINE";
    public static String SP_KEY_RECTANGLE = "KEY_RECTANGLE";

    //相机操作
    public static String OPERATION_CAPTURE = "capture";
    /**
     * These are the names of the camera operations.
     */
    public static String OPERATION_RECORD = "record";
    public static String OPERATION_GALLERY = "gallery";

    /**
     * Each palette has ten "#RRGGBB" strings, the form that Color.parseColor accepts.
     */
    public static String[] COLOR_BASE_PSEUDOCOLOR_IRON_RED =
            {"#FAF78F", "#F9DE11", "#DA7206",  "#CC561C", "#C94536", "#BE335F", "#B01C87", "#9F0CA3", "#4B02A0", "#060061"};
    public static String[] COLOR_BASE_PSEUDOCOLOR_RAINBOW =
            {"#F5BAB0", "#E96856", "#E6F404", "#E05307", "#55F604", "#3003F2", "#300179", "#15C51E", "#139164", "#0E5BA4"};
    public static String[] COLOR_BASE_PSEUDOCOLOR_RED_HOT =
            {"#F13B34", "#EA4E59", "#DB9895", "#B4ABAA", "#AA9CAB", "#9EA28A", "#657272", "#3B3939", "#191910", "#17162B"};

    //线上版本检测地址
    public static final String VERSION_URL = "http://updates.example:9907/";

    //线上发布地址
    public static final String ONLINE = "http://updates.example:7520/";
}

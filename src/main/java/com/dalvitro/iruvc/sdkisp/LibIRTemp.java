/*
 * Wraps the native irtemp library for thermal frames. An instance holds one frame of two-byte
 * pixel samples and its resolution, and turns point, line and rectangle queries into native calls.
 * The raw results of those calls are divided by scale and shifted from kelvin to Celsius. Callers
 * build it with the width and height constructor, load each frame with setTempData, then query;
 * the native-backed queries all read that one buffer, so a frame stays in effect until the next
 * copy. Overloads taking an int temperature or int array skip the native call and map values
 * treated as whole kelvin into a result. Static methods forward calibration, NUC, tau and
 * correction arguments to their natives, some after range checks.
 */
package com.dalvitro.iruvc.sdkisp;

import android.graphics.Point;
import android.graphics.Rect;

import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.Line;

/**
 * Instance state is plain fields without locking, so a setTempData on one thread during a query on
 * another changes the pixels the native call reads.
 */
public class LibIRTemp {

    static {
        // Runs once when the class is initialised; if the irtemp library cannot be found, the JVM
        // throws UnsatisfiedLinkError here, and every native method below depends on this step.
        System.loadLibrary("irtemp");
    }

    /**
     * Sample kinds stored in TemperatureSampleResult.type.
     */
    private static int TYPE_POINT = 0;
    /**
     * Point queries store 0, line queries 1, and both rectangle and whole-frame queries store 2 in
     * the result's type field.
     */
    private static int TYPE_LINE = 1;
    private static int TYPE_RECT = 2;
    private static int TYPE_GLOBAL = 3;

    /**
     * Frame buffer owned by this instance, sized in the constructor to two bytes per pixel;
     * setTempData overwrites it in place and each native frame query reads it.
     */
    private byte[] data;
    /**
     * Pixel count, width times height: 256 by 192 gives 49152 pixels and a 98304-byte buffer.
     */
    private int length;
    /**
     * Divisor applied to raw native results before subtracting 273.15: with the default 64, a raw
     * 19200 becomes 300 K, about 26.85 °C. The int and int-array overloads do not use it.
     */
    private int scale = 64;

    /**
     * Resolution passed to each native frame query; it stays null after the no-argument
     * constructor.
     */
    private TempDataRes_t tempDataRes_t;

    /**
     * Leaves buffer, length and resolution unset, so only the static methods and the overloads
     * that take an int temperature array avoid a NullPointerException on an instance built this
     * way.
     */
    public LibIRTemp() {

    }

    public LibIRTemp(int width, int height) {
        tempDataRes_t = new TempDataRes_t();
        // Stored as 16-bit unsigned chars, so a value above 65535 wraps before it reaches the
        // native side.
        tempDataRes_t.width = (char) width;
        tempDataRes_t.height = (char) height;
        length = width * height;
        // Two bytes per pixel, matching the length * 2 copy in setTempData.
        data = new byte[length * 2];
    }

    public void setScale(int scale) {
        // Takes effect on the next native-backed query; a zero scale makes those divisions give
        // infinity or NaN instead of throwing.
        this.scale = scale;
    }

    private static native String irtemp_version();

    /**
     * Static, so it works before any frame is loaded; calling it still initialises the class and
     * runs the library load.
     */
    public static String getIRTempVersion() {
        return irtemp_version();
    }


    public void setTempData(byte[] data) {
        // Copies exactly length * 2 bytes from the start of the caller's array, so later changes
        // to that array do not reach queries; a shorter array makes arraycopy throw
        // IndexOutOfBoundsException, and extra bytes are ignored.
        System.arraycopy(data, 0, this.data, 0, length * 2);
    }

    /**
     * Reads one pixel through the native call, takes temp[0] afterwards as the raw value and
     * converts it with scale. Min, max and average are all that one reading, and both pixel fields
     * hold the caller's own Point object, so changing that Point later changes the result.
     */
    public TemperatureSampleResult getTemperatureOfPoint(Point point) {

        // x is accepted from 0 through width - 1, and y from 0 through height - 1.
        if (point.x < 0 || point.x >= tempDataRes_t.width)
            throw new IllegalArgumentException("The pixel's x location min is 0 and max is " + (tempDataRes_t.width - 1));

        if (point.y < 0 || point.y >= tempDataRes_t.height)
            throw new IllegalArgumentException("The pixel's y location min is 0 and max is " + (tempDataRes_t.height - 1));

        TemperatureSampleResult result = new TemperatureSampleResult();
        result.type = TYPE_POINT;
        // One-element out array; its char type keeps the raw value within 0 through 65535, which
        // at scale 64 caps the result near 750.83 °C.
        char[] temp = new char[1];
        Dot_t dot_t = new Dot_t();
        dot_t.x = point.x;
        dot_t.y = point.y;

        get_point_temp(data, tempDataRes_t, dot_t, temp);
        // Widening to float before dividing keeps the fraction: raw 18000 gives 281.25 K, then 8.1
        // °C.
        float t = temp[0];

        result.minTemperature = ((float) (t / scale - 273.15));
        result.maxTemperature = (result.minTemperature);
        result.averageTemperature = (result.minTemperature);
        result.minTemperaturePixel = (point);
        result.maxTemperaturePixel = (point);
        return result;
    }


    /**
     * Builds a point result from a caller-supplied temperature treated as whole kelvin, not
     * divided by scale: 300 gives 26.85 °C. Here x is accepted from 0 through width and y from 0
     * through height inclusive, and no native call is made.
     */
    public TemperatureSampleResult getTemperatureOfPoint(Point point, int tempInfo_t) {

        if (point.x < 0 || point.x > tempDataRes_t.width)
            throw new IllegalArgumentException("The pixel's x location min is 0 and max is " + tempDataRes_t.width);

        if (point.y < 0 || point.y > tempDataRes_t.height)
            throw new IllegalArgumentException("The pixel's y location min is 0 and max is " + tempDataRes_t.height);

        TemperatureSampleResult result = new TemperatureSampleResult();
        result.type = TYPE_POINT;
        result.minTemperature = ((float) (tempInfo_t - 273.15));
        result.maxTemperature = (result.minTemperature);
        result.averageTemperature = (result.minTemperature);
        result.minTemperaturePixel = (point);
        result.maxTemperaturePixel = (point);
        return result;
    }

    private static native int get_point_temp(byte[] tpdata_ptr,

                                             TempDataRes_t temp_res,

                                             Dot_t point,

                                             char[] tempinfo);

    /**
     * Public static route to the same native read for callers supplying their own buffer,
     * resolution and point; the int result passes through unchanged.
     */
    public static int getPointTemp(byte[] tpdata_ptr,

                                   TempDataRes_t temp_res,

                                   Dot_t point,

                                   char[] tempinfo) {
        return get_point_temp(tpdata_ptr, temp_res, point, tempinfo);
    }


    /**
     * Checks both endpoints against the frame, copies them into a Line_t, and lets the native call
     * fill a TempInfo_t with raw min, max and average plus two pixel coordinates, each temperature
     * then converted with scale.
     */
    public TemperatureSampleResult getTemperatureOfLine(Line line) {
        if (line.start.x < 0 || line.start.x >= tempDataRes_t.width
                || line.end.x < 0 || line.end.x >= tempDataRes_t.width) {
            throw new IllegalArgumentException("The pixel's x location min is 0 and max is " + (tempDataRes_t.width - 1));
        }

        if (line.start.y < 0 || line.start.y >= tempDataRes_t.height
                || line.end.y < 0 || line.end.y >= tempDataRes_t.height) {
            throw new IllegalArgumentException("The pixel's y location min is 0 and max is " + (tempDataRes_t.height - 1));
        }

        TemperatureSampleResult result = new TemperatureSampleResult();
        result.type = TYPE_LINE;
        Line_t line_t = new Line_t();
        line_t.start_x = line.start.x;
        line_t.start_y = line.start.y;
        line_t.end_x = line.end.x;
        line_t.end_y = line.end.y;

        // Both of its Dot_t fields start allocated, which the coordinate reads below rely on.
        TempInfo_t tempInfo_t = new TempInfo_t();

        char[] cords = {(char) line.start.x, (char) line.start.y, (char) line.end.x, (char) line.end.y};
        get_line_temp(data, tempDataRes_t, line_t, tempInfo_t);

        // Adding 0.0 forces double arithmetic on the unsigned char: raw 20000 gives 312.5 K, then
        // 39.35 °C.
        result.minTemperature = ((float) ((0.0 + tempInfo_t.min_temp) / scale - 273.15));
        result.maxTemperature = ((float) ((0.0 + tempInfo_t.max_temp) / scale - 273.15));
        result.averageTemperature = ((float) ((0.0 + tempInfo_t.avr_temp) / scale - 273.15));
        // Coordinates are copied into the result's own Points, so the result shares no object with
        // the native out struct.
        result.minTemperaturePixel.x = (tempInfo_t.min_cord.x);
        result.minTemperaturePixel.y = (tempInfo_t.min_cord.y);
        result.maxTemperaturePixel.x = (tempInfo_t.max_cord.x);
        result.maxTemperaturePixel.y = (tempInfo_t.max_cord.y);
        return result;
    }


    /**
     * Maps an array in whole kelvin without scale: index 0 average, 1 max, 2 min, 3 and 4 the max
     * pixel x and y, 5 and 6 the min pixel x and y. Fewer than seven entries make the reads throw
     * ArrayIndexOutOfBoundsException.
     */
    public TemperatureSampleResult getTemperatureOfLine(int[] tempInfo_t) {

        TemperatureSampleResult result = new TemperatureSampleResult();

        result.type = TYPE_LINE;

        result.minTemperature = ((float) (tempInfo_t[2] - 273.15));
        result.maxTemperature = ((float) (tempInfo_t[1] - 273.15));
        result.averageTemperature = ((float) (tempInfo_t[0] - 273.15));
        result.minTemperaturePixel.x = (tempInfo_t[5]);
        result.minTemperaturePixel.y = (tempInfo_t[6]);
        result.maxTemperaturePixel.x = (tempInfo_t[3]);
        result.maxTemperaturePixel.y = (tempInfo_t[4]);
        return result;
    }

    private static native int get_line_temp(byte[] tpdata_ptr,

                                            TempDataRes_t temp_res,

                                            Line_t cords,

                                            TempInfo_t tempinfo);

    /**
     * Forwards a caller-built line query unchanged; the caller owns the buffer and reads the
     * TempInfo_t afterwards.
     */
    public static int getLineTemp(byte[] tpdata_ptr,

                                  TempDataRes_t temp_res,

                                  Line_t cords,

                                  TempInfo_t tempinfo) {
        return get_line_temp(tpdata_ptr, temp_res, cords, tempinfo);
    }


    /**
     * Accepts left and right from 0 through width and top and bottom from 0 through height
     * inclusive, then turns the corners into an Area_t of start corner and span before the native
     * call reads it.
     */
    public TemperatureSampleResult getTemperatureOfRect(Rect rect) {

        if (rect.left < 0 || rect.left > tempDataRes_t.width
                || rect.right < 0 || rect.right > tempDataRes_t.width) {
            throw new IllegalArgumentException("The pixel's x location min is 0 and max is " + tempDataRes_t.width);
        }

        if (rect.top < 0 || rect.top > tempDataRes_t.height
                || rect.bottom < 0 || rect.bottom > tempDataRes_t.height) {
            throw new IllegalArgumentException("The pixel's y location min is 0 and max is " + tempDataRes_t.height);
        }

        TemperatureSampleResult result = new TemperatureSampleResult();
        result.type = TYPE_RECT;

        TempInfo_t tempInfo_t = new TempInfo_t();
        Area_t area_t = new Area_t();
        // The checks above already exclude negatives, so both starts keep the values given.
        area_t.start_x = rect.left > 0 ? rect.left : 0;
        area_t.start_y = rect.top > 0 ? rect.top : 0;
        // A right edge equal to width is pulled back to width - 1, and the span is right minus
        // left with no plus one: on a 256-wide frame, left 10 and right 256 give rx 255 and width
        // 245.
        int rx = rect.right < tempDataRes_t.width ? rect.right : tempDataRes_t.width - 1;
        area_t.width = rx - area_t.start_x;
        // Same clamp vertically: on a 192-high frame, top 0 and bottom 191 give a height of 191.
        int ry = rect.bottom < tempDataRes_t.height ? rect.bottom : tempDataRes_t.height - 1;
        area_t.height = ry - area_t.start_y;

        // The raw values filled here are converted exactly as in the line query.
        get_rect_temp(data, tempDataRes_t, area_t, tempInfo_t);

        result.minTemperature = ((float) ((0.0 + tempInfo_t.min_temp) / scale - 273.15));
        result.maxTemperature = ((float) ((0.0 + tempInfo_t.max_temp) / scale - 273.15));
        result.averageTemperature = ((float) ((0.0 + tempInfo_t.avr_temp) / scale - 273.15));
        result.minTemperaturePixel.x = (tempInfo_t.min_cord.x);
        result.minTemperaturePixel.y = (tempInfo_t.min_cord.y);
        result.maxTemperaturePixel.x = (tempInfo_t.max_cord.x);
        result.maxTemperaturePixel.y = (tempInfo_t.max_cord.y);
        return result;
    }


    /**
     * Reads indices 1 through 6 in whole kelvin without scale: 1 max, 2 min, 3 and 4 the max pixel
     * x and y, 5 and 6 the min pixel x and y; index 0 is not read.
     */
    public TemperatureSampleResult getTemperatureOfRect(int[] tempInfo_t) {

        TemperatureSampleResult result = new TemperatureSampleResult();
        result.type = TYPE_RECT;

        result.minTemperature = ((float) (tempInfo_t[2] - 273.15));
        result.maxTemperature = ((float) (tempInfo_t[1] - 273.15));
        result.minTemperaturePixel.x = (tempInfo_t[5]);
        result.minTemperaturePixel.y = (tempInfo_t[6]);
        result.maxTemperaturePixel.x = (tempInfo_t[3]);
        result.maxTemperaturePixel.y = (tempInfo_t[4]);
        return result;
    }

    private static native int get_rect_temp(byte[] tpdata_ptr,

                                            TempDataRes_t temp_res,

                                            Area_t rect,

                                            TempInfo_t tempinfo);

    /**
     * Forwards a caller-built area query unchanged; the Area_t holds a start corner and span, not
     * two corners.
     */
    public static int getRectTemp(byte[] tpdata_ptr,

                                  TempDataRes_t temp_res,

                                  Area_t rect,

                                  TempInfo_t tempinfo) {
        return get_rect_temp(tpdata_ptr, temp_res, rect, tempinfo);
    }


    /**
     * Uses a layout shifted by one from the rectangle overload: 0 max, 1 min, 2 and 3 the max
     * pixel, 4 and 5 the min pixel, temperatures in whole kelvin. The result is tagged as a
     * rectangle sample.
     */
    public TemperatureSampleResult getTemperatureOfCurrentFrame(int[] tempInfo_t) {

        TemperatureSampleResult result = new TemperatureSampleResult();
        result.type = TYPE_RECT;

        result.minTemperature = ((float) (tempInfo_t[1] - 273.15));
        result.maxTemperature = ((float) (tempInfo_t[0] - 273.15));
        result.minTemperaturePixel.x = (tempInfo_t[4]);
        result.minTemperaturePixel.y = (tempInfo_t[5]);
        result.maxTemperaturePixel.x = (tempInfo_t[2]);
        result.maxTemperaturePixel.y = (tempInfo_t[3]);
        return result;
    }


    public TemperatureSampleResult getTemperatureOfCurrentFrame() {
        // Corners at 0,0 and width-1,height-1; after the clamp in getTemperatureOfRect a 256 by
        // 192 frame gives a native area of 255 by 191 from the origin.
        Rect rect = new Rect(0, 0, tempDataRes_t.width - 1, tempDataRes_t.height - 1);
        return getTemperatureOfRect(rect);
    }


    private static native int point_over_threshold_alarm(TempThreshold_t temp_threshold,

                                                         char cur_temp);

    public static int pointTempOverThresholdAlarm(TempThreshold_t temp_threshold,

                                                  char cur_temp) {
        // Forwards unchanged; AlarmTypeResult lists codes 0 through 3 whose getValue can be
        // compared with this int.
        return point_over_threshold_alarm(temp_threshold, cur_temp);
    }

    private static native int line_rect_over_threshold_alarm(TempThreshold_t temp_threshold,

                                                             TempInfo_t tempinfo);

    public static int lineOrRectOverThresholdAlarm(TempThreshold_t temp_threshold,

                                                   TempInfo_t tempinfo) {

        // Takes a TempInfo_t such as a line or area query fills, together with the limits, and
        // forwards both unchanged.
        return line_rect_over_threshold_alarm(temp_threshold, tempinfo);
    }

    private static native int find_start_and_end_addr(char[] vtemp_array,

                                                      SearchInfo_t search_info,

                                                      char vtemp_length,

                                                      KtInfo_t kt_info);

    public static int getStartAndEndAddr(char[] vtemp_array,

                                         SearchInfo_t search_info,

                                         char vtemp_length,

                                         KtInfo_t kt_info) {
        // Forwards the array, its length as a char and both structs unchanged; the char limits
        // that length to 65535.
        return find_start_and_end_addr(vtemp_array, search_info, vtemp_length, kt_info);
    }

    private static native int calculate_Kn_and_Bn(VtempInfo_t vtempinfo,

                                                  KtInfo_t ktinfo,

                                                  CaliPoint_t calipoint,

                                                  CaliFactor_t cali_facer);

    public static int calculateKnAndBn(VtempInfo_t vtempinfo,

                                       KtInfo_t ktinfo,

                                       CaliPoint_t calipoint,

                                       CaliFactor_t cali_facer) {
        // Forwards all four structs unchanged, with the factor struct passed last.
        return calculate_Kn_and_Bn(vtempinfo, ktinfo, calipoint, cali_facer);
    }

    private static native int single_point_recalibrate_KB(CaliFactor_t califactor,

                                                          int VTemp_cur,

                                                          double env_temp,

                                                          ReCaliFactor_t kbfactor);

    public static int recalibrateSinglePointKB(CaliFactor_t califactor,

                                               int VTemp_cur,

                                               double env_temp,

                                               ReCaliFactor_t kbfactor) {

        // Forwards unchanged; the current VTemp is an int here but a char in calculateEnvTemp.
        return single_point_recalibrate_KB(califactor, VTemp_cur, env_temp, kbfactor);
    }

    private static native int double_point_recalibrate_KB(CaliFactor_t califactor,

                                                          VTempSet_t vtemp_set,

                                                          EnvTemp_t envtemp,

                                                          ReCaliFactor_t kbfactor);

    public static int recalibrateDoublePointKB(CaliFactor_t califactor,

                                               VTempSet_t vtemp_set,

                                               EnvTemp_t envtemp,

                                               ReCaliFactor_t kbfactor) {
        // Forwards both sets of high and low values together with the factor structs unchanged.
        return double_point_recalibrate_KB(califactor, vtemp_set, envtemp, kbfactor);
    }

    private static native int env_temp_calculate(CaliFactor_t califactor,

                                                 ReCaliFactor_t kbfactor,

                                                 char VTemp_cur,

                                                 double[] env_temp);

    public static int calculateEnvTemp(CaliFactor_t califactor,

                                       ReCaliFactor_t kbfactor,

                                       char VTemp_cur,

                                       double[] env_temp) {
        // The double array lets the native side hand a value back through a parameter, which a
        // plain double argument cannot do in Java.
        return env_temp_calculate(califactor, kbfactor, VTemp_cur, env_temp);
    }


    private static native int calculate_KE_and_BE(EnvParam_t env_param,

                                                  NucFactor_t nucfactor,

                                                  int nuc_dist,

                                                  EnvFactor_t enver_t);

    public static int calculateKEAndBE(EnvParam_t env_param,

                                       NucFactor_t nucfactor,

                                       int nuc_dist,

                                       EnvFactor_t enver_t) {
        // Same argument list as calculateNewKEAndBE, but bound to a separate native function.
        return calculate_KE_and_BE(env_param, nucfactor, nuc_dist, enver_t);
    }

    private static native int reverse_calc_NUC_with_env_correct(NucFactor_t nucfactor,

                                                                double Tu,

                                                                int[] D_with_env);

    public static int reverseCalcNUCWithEnvCorrect(NucFactor_t nucfactor,

                                                   double Tu,

                                                   int[] D_with_env) {
        // D_with_env is an array for the same reason as the env_temp array: it is the only way
        // this parameter can carry a value back.
        return reverse_calc_NUC_with_env_correct(nucfactor, Tu, D_with_env);
    }

    private static native int reverse_calc_NUC_without_env_correct(EnvFactor_t enver_t,

                                                                   int D_with_env,

                                                                   int[] D_without_env);

    public static int reverseCalcNUCWithoutEnvCorrect(EnvFactor_t enver_t,

                                                      int D_with_env,

                                                      int[] D_without_env) {
        // Takes the with-env value as a plain int and hands the other value back through the
        // array.
        return reverse_calc_NUC_without_env_correct(enver_t, D_with_env, D_without_env);
    }

    private static native int calculate_new_KE_and_BE(EnvParam_t env_param,

                                                      NucFactor_t nucfactor,

                                                      int nuc_dist,

                                                      EnvFactor_t enver_t);

    public static int calculateNewKEAndBE(EnvParam_t env_param,

                                          NucFactor_t nucfactor,

                                          int nuc_dist,

                                          EnvFactor_t enver_t) {
        // Forwards unchanged to its own native function; it is not routed through
        // calculateKEAndBE.
        return calculate_new_KE_and_BE(env_param, nucfactor, nuc_dist, enver_t);
    }

    private static native int recalc_NUC_with_env_correct(EnvFactor_t enver_t,

                                                          int D_without_env,

                                                          int[] D_with_env);

    public static int recalcNUCWithEnvCorrect(EnvFactor_t enver_t,

                                              int D_without_env,

                                              int[] D_with_env) {
        // Works in the opposite direction to reverseCalcNUCWithoutEnvCorrect: the without-env
        // value goes in and the with-env array comes back.
        return recalc_NUC_with_env_correct(enver_t, D_without_env, D_with_env);
    }

    private static native int remap_temp(int[] tempTable,

                                         int value,

                                         int[] temp);

    public static int remaptTemp(int[] tempTable,

                                 int value,

                                 int[] temp) {

        // Forwards the table, input value and output array exactly as given, with no checks.
        return remap_temp(tempTable, value, temp);
    }

    private static native int get_NUC_value(char[] NUCdata_ptr,

                                            TempDataRes_t temp_res,

                                            Dot_t point,

                                            char[] NUCValue);

    public static int getNUCValue(char[] NUCdata_ptr,

                                  TempDataRes_t temp_res,

                                  Dot_t point,

                                  char[] NUCValue) {
        // Takes NUC data as a char array, unlike the byte array used by getPointTemp, with the
        // same resolution and point structs.
        return get_NUC_value(NUCdata_ptr, temp_res, point, NUCValue);
    }

    private static native char calculate_tau(char D_nuc_dist,
                                             char D_nuc_length,
                                             char S_nuc_dist,
                                             char S_nuc_length);

    public static char calculateTau(char D_nuc_dist,
                                    char D_nuc_length,
                                    char S_nuc_dist,
                                    char S_nuc_length) {
        // All four arguments and the result are 16-bit unsigned chars, so results beyond 0 through
        // 65535 cannot be represented.
        return calculate_tau(D_nuc_dist, D_nuc_length, S_nuc_dist, S_nuc_length);
    }

    private static native int read_tau(byte[] tauTable,
                                       float hum, float env_temp, float distance,
                                       int[] tau);

    /**
     * Only a null type reaches the throw, since instanceof is false for null and true for any
     * GainStatus. The checks run before any table is touched, and only the table matching the gain
     * is passed on, so the other one may be null.
     */
    public static int readTau(CommonParams.GainStatus type,
                              byte[] tauTableHigh,
                              byte[] tauTableLow,
                              float hum, float env_temp, float distance,
                              int[] tau) {
        if (type instanceof CommonParams.GainStatus) {
            type.getValue();
        } else
            throw new RuntimeException("The format of the parameter type and the type value do not match.");

        // Humidity is a fraction: 0.5 passes, 50 throws.
        if (hum < 0 || hum > 1)
            throw new IllegalArgumentException("The hum dist is 0 and max is 1");

        // Distance must lie between 0.25 and 49.99 inclusive; 50 throws.
        if (distance < 0.25 || distance > 49.99)
            throw new IllegalArgumentException("The min dist is 0.25 and max is 49.99");

        // LOW_GAIN picks the low table, and every other gain value picks the high one.
        if (type == CommonParams.GainStatus.LOW_GAIN) {
            return read_tau(tauTableLow, hum, env_temp, distance, tau);
        }
        return read_tau(tauTableHigh, hum, env_temp, distance, tau);
    }


    private static native int write_tau(byte[] tauTable,
                                        float hum,
                                        float env_temp,
                                        float distance,
                                        int tau);

    public static int writeTau(byte[] tauTable,
                               float hum,
                               float env_temp,
                               float distance,
                               int tau) {
        // Humidity, then distance, then tau are checked in turn, so the first range that fails
        // decides the message.
        if (hum < 0 || hum > 1)
            throw new IllegalArgumentException("The hum dist is 0 and max is 1");

        if (distance < 0.25 || distance > 49.99)
            throw new IllegalArgumentException("The min dist is 0.25 and max is 49.99");

        // Inclusive bounds: 16384 passes, 16385 throws.
        if (tau < 0 || tau > 16384)
            throw new IllegalArgumentException("The min tau is 0 and max is 16384");

        return write_tau(tauTable, hum, env_temp, distance, tau);
    }


    private static native int temp_correct(float ems,
                                           int tau,
                                           float Ta,
                                           float TempC,
                                           float[] TempNew);

    /**
     * The gain only picks the allowed Ta range, since the native call gets no gain argument: Ta
     * 200 passes under LOW_GAIN and throws otherwise. A null type takes the narrower range.
     */
    public static int tempCorrect(CommonParams.GainStatus type,
                                  float ems,
                                  int tau,
                                  float Ta,
                                  float TempC,
                                  float[] TempNew) {
        if (ems < 0 || ems > 1)
            throw new IllegalArgumentException("The min ems is 0 and max is 1");
        if (tau < 0 || tau > 16384)
            throw new IllegalArgumentException("The min tau is 0 and max is 16384");

        if (type == CommonParams.GainStatus.LOW_GAIN) {
            if (Ta < -43 || Ta > 600)
                throw new IllegalArgumentException("The min ta is -43 and max is 600");
        } else {
            if (Ta < -43 || Ta > 157)
                throw new IllegalArgumentException("The min ta is -43 and max is 157");
        }

        return temp_correct(ems, tau, Ta, TempC, TempNew);
    }


    private static native int read_tau_with_target_temp_and_dist(byte[] tauTable,
                                                                 float temp,
                                                                 float distance,
                                                                 int[] tau);

    public static int readTauWithTargetTempAndDist(CommonParams.GainStatus type,
                                                   byte[] tauTableHigh,
                                                   byte[] tauTableLow,
                                                   float temp,
                                                   float distance,
                                                   int[] tau) {
        // Same null-only rejection as readTau; this lookup takes no humidity, so only distance is
        // range-checked.
        if (type instanceof CommonParams.GainStatus) {
            type.getValue();
        } else
            throw new RuntimeException("The format of the parameter type and the type value do not match.");

        if (distance < 0.25 || distance > 49.99)
            throw new IllegalArgumentException("The min dist is 0.25 and max is 49.99");

        if (type == CommonParams.GainStatus.LOW_GAIN) {
            return read_tau_with_target_temp_and_dist(tauTableLow, temp, distance, tau);
        }
        return read_tau_with_target_temp_and_dist(tauTableHigh, temp, distance, tau);
    }


    private static native int reverse_temp_correct(float ems,
                                                   int tau,
                                                   float Ta,
                                                   float TempNew,
                                                   float[] TempC);

    /**
     * Applies the same checks as tempCorrect, then passes TempNew in and gets the other
     * temperature back through the TempC array.
     */
    public static int reverseTempCorrect(CommonParams.GainStatus type,
                                         float ems,
                                         int tau,
                                         float Ta,
                                         float TempNew,
                                         float[] TempC) {
        if (ems < 0 || ems > 1)
            throw new IllegalArgumentException("The min ems is 0 and max is 1");

        if (tau < 0 || tau > 16384)
            throw new IllegalArgumentException("The min tau is 0 and max is 16384");

        if (type == CommonParams.GainStatus.LOW_GAIN) {
            if (Ta < -43 || Ta > 600)
                throw new IllegalArgumentException("The min ta is -43 and max is 600");
        } else {
            if (Ta < -43 || Ta > 157)
                throw new IllegalArgumentException("The min ta is -43 and max is 157");
        }
        return reverse_temp_correct(ems, tau, Ta, TempNew, TempC);
    }


    private static native int calculate_nuc_with_nuc_factor(NucFactor_t nucfactor,
                                                            float Tu,
                                                            int[] D_with_env);

    public static int calculateNucWithNucFactor(NucFactor_t nucfactor,
                                                float Tu,
                                                int[] D_with_env) {

        // Forwards unchanged; Tu is a float here but a double in reverseCalcNUCWithEnvCorrect.
        return calculate_nuc_with_nuc_factor(nucfactor, Tu, D_with_env);
    }


    /**
     * Result codes with 0 for success and negatives for failures; getValue gives the int to
     * compare with an int result.
     */
    public enum IrtempResult {
        IRTEMP_SUCCESS(0),
        IRTEMP_ERROR_PARAM(-1),
        MEMORY_ALLOC_FAIL(-2),
        FILE_OPERATION_FAIL(-3);

        private final int value;

        IrtempResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Alarm outcome codes 0 through 3, kept as ints for comparison through getValue.
     */
    public enum AlarmTypeResult {
        TEMP_NORMAL(0),
        OVER_HEAT(1),
        OVER_COLD(2),
        WRONG_TYPE(3);

        private final int value;

        AlarmTypeResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Frame resolution in 16-bit unsigned fields, handed to each native frame query.
     */
    private class TempDataRes_t {
        public char width;
        public char height;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing LibIRTemp; inside instance
     * methods a plain new Dot_t() supplies it.
     */
    public class Dot_t {
        public int x;
        public int y;
    }

    /**
     * Raw line or area result as unsigned 16-bit values, plus the coordinates of the hottest and
     * coldest pixel.
     */
    private class TempInfo_t {

        public char min_temp;
        public char max_temp;
        public char avr_temp;
        public Dot_t max_cord = new Dot_t();
        public Dot_t min_cord = new Dot_t();

        public TempInfo_t() {
        }

    }

    /**
     * Endpoints as plain ints; getTemperatureOfLine copies them from the caller's Line.
     */
    private class Line_t {
        int start_x;
        int start_y;
        int end_x;
        int end_y;
    }

    /**
     * Area as start corner plus span rather than two corners; getTemperatureOfRect derives the
     * span by subtraction.
     */
    private class Area_t {
        public int start_x;
        public int start_y;
        public int width;
        public int height;
    }


    private class TempThreshold_t {
        public int lower_limit;
        public int upper_limit;
    }


    private class SearchInfo_t {
        public char start_point;
        public char end_point;
    }

    private class KtInfo_t {
        public char start_addr;
        public char end_addr;
    }

    private class VtempInfo_t {
        public short Ktemp;
        public short Btemp;
        public char Address_CA;
    }

    private class CaliPoint_t {
        public int TH;
        public int TL;
    }

    private class CaliFactor_t {
        public int Kn;
        public int Bn;
    }

    private class ReCaliFactor_t {
        public int K;
        public int B;
    }

    private class VTempSet_t {
        public int VTemp_High;
        public int VTemp_Low;
    }

    private class EnvTemp_t {
        public double T_high;
        public double T_low;
    }

    /**
     * Returned by every sample query. Both Points start allocated so line and rectangle paths can
     * set x and y in place, while point queries replace them with the caller's Point.
     */
    public class TemperatureSampleResult {
        /**
         * Holds one of the TYPE_ constants above.
         */
        public int type;
        public int index;
        public Point minTemperaturePixel = new Point();
        public float minTemperature;
        public float maxTemperature;
        public float averageTemperature;

        /**
         * 测温点坐标
         */
        public Point maxTemperaturePixel = new Point();
    }


    /**
     * Three int coefficients taken by the NUC and KE/BE calls.
     */
    private class NucFactor_t {
        public int P0;
        public int P1;
        public int P2;
    }


    private class EnvParam_t {
        public int Ta = 0;			//环境温度
        public int Tu = 0;			//非均匀性校正时设备温度
        public int TAU = 0;  	    //透过率
        public int EMS = 0;		//辐射率

        public EnvParam_t() {
        }
    }

    /**
     * Pair filled or read by the KE/BE and NUC correction calls.
     */
    private class EnvFactor_t {
        public int K_E;
        public int B_E;
    }

}

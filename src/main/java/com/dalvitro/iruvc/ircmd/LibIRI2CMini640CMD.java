package com.dalvitro.iruvc.ircmd;

import com.dalvitro.iruvc.utils.PreviewStartParam_t;

class LibIRI2CMini640CMD {

    static {
        // The native library loads once, when the class is first initialised; if it is missing,
        // the first use of the class fails with an UnsatisfiedLinkError.
        System.loadLibrary("ircmd_mini640");
    }

    static native String iri2cmini640cmd_version();


    /*
     * 1. Get ircmd mini640 library version info.
     * return null -- error, otherwise ok.
     * */
    static String getIRI2CMini640CMDVersion() {
        // Thin wrapper around the native version query, which reports errors by returning null
        // rather than throwing.
        return iri2cmini640cmd_version();
    }


    /*
     * 1. Get device info data such hardware or firmware version.
     * @param type info type value:
     *        0: DEV_TYPE_OPTICS; 1: DEV_TYPE_DETECTOR; 2: DEV_TYPE_IR_MODULE
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int get_device_info(int type, byte[] info, long dev_handle);

    /**
     * Out values come back through the one-element array because Java has no out parameters;
     * callers should size arrays to at least one and read index 0 after a non-negative return.
     */
    static native int get_prop_self_adaption_en(byte[] enable, long dev_handle);

    static native int set_prop_self_adaption_en(byte enable, long dev_handle);

    /**
     * The id selects the property in the same numbering listed for set_prop_image_params below,
     * and the result is written into value[0].
     */
    static native int get_prop_image_params(int id, int[] value, long dev_handle);

    /*
     * 0: FRAME_RATE; 1: BAD_POINT; 2: SMOOTH; 3: DPC; 4: CONTRAST; 5: SHARP; 6: EE;
     * 7: DDE; 8: EDGE DETAIL; 9: SFF; 10: IRC; 11: TPD; 12: PRIORITY; 13: ROTATE;
     * 14: FLIP; 15: ECC; 16: ZOOM; 17: DIGITAL ZOOM; 18: COLOR TYPE
     * */
    static native int set_prop_image_params(int id, int value, long dev_handle);

    /**
     * The isothermal id list on the setter does not match the switch list on
     * set_prop_isothermal_switch, so ids from one must not be passed to the other.
     */
    static native int get_prop_isothermal_param(int[] data, int[] ret, long dev_handle);

    /** 0-lower isoside; 1-middle isoside; 2-upper isoside; 3-lower isoterm; 4-upper isoterm;
     * 5-percent isoterm; 6-threshold isoterm; */
    static native int set_prop_isothermal_param(int id, int value, long dev_handle);

    static native int get_prop_isothermal_switch(int type, byte[] ret, long dev_handle);

    /** 0-lower isoside; 1-upper isoside; 2-interval isoside; 3-lower isoterm; 4-upper isoterm;
     * 5-interval isoterm; 6-percent isoterm; 7-linear isoterm; */
    static native int set_prop_isothermal_switch(int type, byte switch1, long dev_handle);

    static native int get_prop_auto_shutter_params(int type, int[] ret, long dev_handle);

    /** 0-temp_diff; 1-time_diff; 2-intervene_time; 3-internal_shutter_correct_en; */
    static native int set_prop_auto_shutter_params(int type, int value, long dev_handle);

    /**
     * The lock is passed straight through as an int; its meaning is decided on the native side.
     */
    static native int shutter_manual_switch(int lock, long dev_handle);

    static native int shutter_update(long dev_handle);

    /**
     * Deprecated capture calls are kept only so the native binding names still resolve;
     * preview_start and y16_preview_start are the documented ways to get frames.
     */
    @Deprecated
    static native int start_capture(long dev_handle);

    @Deprecated
    static native int get_capture_data(long dev_handle);

    @Deprecated
    static native int exit_capture(long dev_handle);

    static native int shutter_sta_set(int type, long dev_handle);

    /**
     * Busy and enable are separate single-byte out arrays, each filled at index 0.
     */
    static native int shutter_sta_get(byte[] busy, byte[] enable, long dev_handle);

    static native int shutter_vtemp_get(int[] temp, long dev_handle);

    static native int rmcover_auto_calc(byte enable, long dev_handle);

    static native int rmcover_sts_switch(int count, long dev_handle);

    static native int cur_vtemp_get(int[] temp, long dev_handle);

    static native int dpc_add_point(int[] p_1, long dev_handle);

    static native int dpc_remove_point(int[] p_1, long dev_handle);

    static native int zoom_center_up(int step, int shutter, long dev_handle);

    static native int zoom_center_down(int step, int shutter, long dev_handle);

    /**
     * The xy array carries the zoom position that the step is applied around, unlike the centre
     * variants.
     */
    static native int zoom_position_up(int step, int shutter, int[] xy, long dev_handle);

    static native int zoom_position_down(int step, int shutter, int[] xy, long dev_handle);

    /** 0: disable, 1: down limit; 2: up limit; 3: up and down limit; 4: linear gain; */
    static native int get_prop_overexposure_params(int type_m, long[] params, long dev_handle);

    /** 0: up temp; 1: down temp; 2: continuous disable; 3: continuous enable;
     * 4: linear gain enable; 5: analog gain enable; */
    static native int set_prop_overexposure_params(int type_m, int params, long dev_handle);


    /*
     * 1. Get tpd params such as amplitude, gain.
     * @param type params type value:
     * 0-amplitude; 1-gain; 2-deviation
     * @param value
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int get_prop_tpd_params(int type, int[] value, long dev_handle);

    /*
     * 1. Set tpd params such as amplitude, gain.
     * @param type params type value:
     * 0-amplitude; 1-gain; 2-deviation
     * @param value
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int set_prop_tpd_params(int type, int value, long dev_handle);

    /**
     * The true temperature is a plain int; its unit is not stated here and has to match what the
     * native recalibration expects.
     */
    static native int tpd_ktbt_recal_1point(int true_temp, long dev_handle);

    static native int set_tpd_ktbt_recal_2point(int true_temp, int recal, long dev_handle);

    /**
     * The same csId is passed to restore_default_cfg, so a value that saves a configuration also
     * restores it.
     */
    static native int spi_config_save(int csId, long dev_handle);

    static native int restore_default_cfg(int csId, long dev_handle);

    /**
     * The int passed here is forwarded unchanged to native code; preview_stop below takes a video
     * format in the same position.
     */
    static native int y16_preview_stop(int w, long dev_handle);

    /*
     * 1. start preview, Y16 data
     * @param format video format of the camera device, defined in USBVideoFormat.java
     * @param fps preview frame rate
     * @return success -- 0, error -- < 0
     */
    static native int y16_preview_start(int format, int fps, long dev_handle);

    /*
     * 1. preview fps get, range [3,60] Hz
     * @return success -- 0, error -- < 0
     */
    static native int preview_fps_get(int[] fps, long dev_handle);

    /*
     * 1. preview fps set, range [3,60] Hz
     * @return success -- 0, error -- < 0
     */
    static native int preview_fps_set(int fps, long dev_handle);

    /*
     * 1. pseudo color get
     * @param index pseudo color index,
     * range [0, 14]
     * @return success -- 0, error -- < 0
     */
    static native int pseudo_color_get(int index, byte[] sts, long dev_handle);

    /*
     * 1. pseudo color set
     * @param pseudo_color pseudo color index,
     * range [0, 14]
     * @return success -- 0, error -- < 0
     */
    static native int pseudo_color_set(int pseudo_color, int index, long dev_handle);

    /*
     * 1. load default setting
     * @param index
     * csId 0x7801 0x7401
     * @return success -- 0, error -- < 0
     */
    static native int load_prop_default_params(int index, long dev_handle);

    /*
     * 1. preview start, Y8 data
     * @param param preview start parameters
     * @return success -- 0, error -- < 0
     */
    static native int preview_start(PreviewStartParam_t param, long dev_handle);

    /*
     * 1. preview stop, Y8 data.
     * @return 0 -- success; other -- error, recommend do preview stop before quit APP
     */
    static native int preview_stop(int video_fmt, long dev_handle);


    /*
     * 1. setting isothermal temperature for web camera version
     * @param temp_iso_min  out of range temperature lower limit, unit: 0.1K
     * @param temp_iso_max  out of range temperature upper limit, unit: 0.1K
     * @param isoterm_min   isoterm temperature lower limit,  unit: 0.1K
     * @param isoterm_max   isoterm temperature  upper limit,  unit: 0.1K
     * @param temp_unit temperature unit, range: [0, 2]
     * @param wtk_unit wtk unit, range[0, 1]
     * @return  success -- 0, error -- < 0
     */
    static native int set_isothermal_temp_fixed(byte[] frame_data,
                                                double feq,
                                                double temp_iso_min,
                                                double temp_iso_max,
                                                double isoterm_min,
                                                double isoterm_max,
                                                int temp_unit,
                                                int wtk_unit,
                                                int mode,
                                                long dev_handle);

    /*
     * 1. setting isothermal temperature for web camera version
     * @param wtk, range: [0,1]
     * @param temp_unit, range[0,2]
     *        U2ETemp == 0x00 || U2ETemp == 0x10 || U2ETemp == 0x40 || U2ETemp == 20
     *        U2ETemp = 0x80 || U2ETemp == 0x01
     * @return  success -- 0, error -- < 0
     */
    static native int set_isothermal_temp_without_fix(int wtk, int temp_unit, long dev_handle);


    /*
     * 1. exit this SDK, call it before exiting APP
     * */
    static native void temp_correction_release(long dev_handle);


    /*
     * 1. read nuc info
     *
     * @return currenttime -- success, < 0 fail
     */
    static native long read_nuc(int index, short[] nuc_now, short[] nuc_rec, long dev_handle);


    /*
     * 1. tpd show frame temp
     *
     * return length of string -- success, < 0 -- fail
     * */
    static native int tpd_show_frame_temp(int data, byte[] lenght, long dev_handle);


    /*
     * 1. tpd hide frame temp
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int tpd_hide_frame_temp(int data, long dev_handle);


    /*
     * 1. update firmware.
     * @param file_path -- update file path
     * */
    static native int update_fw(byte[] file_path, int type, long dev_handle);


    /*
     * 1. Get line Temp info data such current, max, min temperature of the line.
     * @param input isotherm input info data, sach as lower limit, upper limit, etc
     * @param output isotherm output info data, sach as current, max, min temperature
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int tpd_get_line_temp_info(int[] input, int[] output, long dev_handle);

    /*
     * 1. Get point Temp info data such current, max, min temperature of the point.
     * @param input isotherm input info data, sach as lower limit, upper limit, etc
     * @param output isotherm output info data, sach as current, max, min temperature
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int tpd_get_point_temp_info(int[] input, int[] output, long dev_handle);

    /*
     * 1. Get rect Temp info data such current, max, min temperature of the rect.
     * @param input isotherm input info data, sach as lower limit, upper limit, etc
     * @param output isotherm output info data, sach as current, max, min temperature
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int tpd_get_rect_temp_info(int[] input, int[] output, long dev_handle);

    /*
     * 1. Get CSId max temp info value.
     * @param maxtemp max temp value
     *
     * @return maxtemp -- success, < 0 -- error.
     * */
    static native int tpd_get_max_temp(int[] maxtemp, long dev_handle);


    /*
     * 1. Get CSId min temp info value.
     * @param mintemp min temp value
     *
     * @return mintemp -- success, < 0 -- error.
     * */
    static native int tpd_get_min_temp(int[] mintemp, long dev_handle);


    /*
     * 1. Get CSId max min temp info value.
     * @param maxmintemp max min temp value
     *
     * @return < 0 -- error, otherwise ok.
     * */
    static native int tpd_get_max_min_temp_info(int[] maxmintemp, long dev_handle);

}

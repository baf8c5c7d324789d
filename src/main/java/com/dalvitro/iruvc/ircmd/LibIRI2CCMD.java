/*
 * Declares the native commands of the iri2ccmd library, which address the camera by an I2C path
 * string and slave address instead of the long id that LibIRCMD takes. It holds no Java logic:
 * each call goes straight to the library, which is loaded when the class is first initialized.
 * Firmware update here is the single native update_fw rather than LibIRCMD's Java sequence.
 */
package com.dalvitro.iruvc.ircmd;

import com.dalvitro.iruvc.utils.PreviewStartParam_t;

class LibIRI2CCMD {
    static {
        // If the library is missing, class initialization fails, so the first call to any method
        // here throws.
        System.loadLibrary("iri2ccmd");
    }

    static String getIRI2CCMDVersion(){
        return iri2ccmd_version();
    }

    // Native Method
    static native String iri2ccmd_version();
    /**
     * Every device command from here to pseudo_color_set ends with i2c_path and slave_address and
     * returns an int, except read_nuc, which returns a long.
     */
    static native int set_prop_image_params(int type, int value, String i2c_path, int slave_address);
    static native int get_prop_image_params(int type, int[] params, String i2c_path, int slave_address);
    static native int set_prop_overexposure_params(int type, int value, String i2c_path, int slave_address);
    static native int get_prop_overexposure_params(int type, long[] params, String i2c_path, int slave_address);
    static native int y16_preview_start(int type, int format, String i2c_path, int slave_address);
    static native int y16_preview_stop(int type, String i2c_path, int slave_address);
    /**
     * Two-point and one-point recalibration take counts here, whereas LibIRCMD offers
     * tpd_ktbt_recal_point with a position and a type.
     */
    static native int set_tpd_ktbt_recal_2point(int pre_numbers, int dst_numbers, String i2c_path, int slave_address);
    static native int tpd_ktbt_recal_1point(int nums, String i2c_path, int slave_address);
    static native int dpc_add_point(int[] point_data, String i2c_path, int slave_address);
    static native int dpc_remove_point(int[] point_data, String i2c_path, int slave_address);
    static native int tpd_get_line_temp_info(int[] coordinate, int[] data, String i2c_path, int slave_address);
    static native int dpc_auto_calibration(int nums, String i2c_path, int slave_address);
    /**
     * Takes the image bytes and a length and hands the whole update to the library in one call.
     */
    static native int update_fw(byte[] buf, int lenth, String i2c_path, int slave_address);
    /**
     * The isothermal switch, and dpc_auto_calibration above, exist only in this I2C variant.
     */
    static native int set_prop_isothermal_switch(int type, byte value, String i2c_path, int slave_address);
    static native int preview_start(PreviewStartParam_t param, String i2c_path, int slave_address);
    @Deprecated
    static native int start_capture(String i2c_path, int slave_address);
    @Deprecated
    static native int exit_capture(String i2c_path, int slave_address);
    @Deprecated
    static native int get_capture_data(String i2c_path, int slave_address);
    static native int load_prop_default_params(int mode, String i2c_path, int slave_address);
    static native int restore_default_cfg(int type, String i2c_path, int slave_address);
    static native int get_device_info(int param, byte[] data, String i2c_path, int slave_address);
    static native int preview_stop(int extmode, String i2c_path, int slave_address);

    static native int set_prop_tpd_params(int type, int value, String i2c_path, int slave_address);
    static native int tpd_get_point_temp_info(int[] axis, int[] data, String i2c_path, int slave_address);
    static native int tpd_get_rect_temp_info(int[] axis, int[] data, String i2c_path, int slave_address);
    static native int tpd_show_frame_temp(int type, byte[] data, String i2c_path, int slave_address);
    static native int tpd_hide_frame_temp(int type, String i2c_path, int slave_address);

    static native int tpd_get_max_temp(int[] axis, String i2c_path, int slave_address);
    static native int tpd_get_min_temp(int[] axis, String i2c_path, int slave_address);
    static native int tpd_get_max_min_temp_info(int[] data, String i2c_path, int slave_address);
    static native int get_prop_tpd_params(int type, int[] params, String i2c_path, int slave_address);
    static native int cur_vtemp_get(int[] data, String i2c_path, int slave_address);
    /**
     * Returns a long rather than an int, unlike the other device commands here.
     */
    static native long read_nuc(int pos, short[] start, short[] data_of_ktbt, String i2c_path, int slave_address);
    static native int shutter_sta_set(int shutter_sta2room, String i2c_path, int slave_address);
    /**
     * Takes two byte arrays, shutter_sta and time; neither it nor shutter_update has a counterpart
     * in LibIRCMD.
     */
    static native int shutter_sta_get(byte[] shutter_sta, byte[] time, String i2c_path, int slave_address);
    static native int shutter_manual_switch(int type, String i2c_path, int slave_address);
    static native int shutter_update(String i2c_path, int slave_address);
    static native int shutter_vtemp_get(int[] data, String i2c_path, int slave_address);
    static native int zoom_center_up(int channel, int scale_step, String i2c_path, int slave_address);
    static native int zoom_center_down(int channel, int scale_step, String i2c_path, int slave_address);
    static native int zoom_position_up(int channel, int scale_step, int[] location, String i2c_path, int slave_address);
    static native int zoom_position_down(int channel, int scale_step, int[] location, String i2c_path, int slave_address);
    /**
     * A Y8 preview start with no counterpart in LibIRCMD; y8_mode_get takes a byte array.
     */
    static native int y8_preview_start(PreviewStartParam_t param, String i2c_path, int slave_address);
    static native int y8_mode_get(byte[] para, String i2c_path, int slave_address);
    static native int spi_config_save(int base_flag, String i2c_path, int slave_address);
    static native int rmcover_sts_switch(int enable, String i2c_path, int slave_address);
    static native int rmcover_auto_calc(byte change_enable, String i2c_path, int slave_address);
    static native int set_prop_auto_shutter_params(int type, int value, String i2c_path, int slave_address);
    static native int get_prop_auto_shutter_params(int type, int[] params, String i2c_path, int slave_address);
    static native int pseudo_color_get(int nums, byte[] para, String i2c_path, int slave_address);
    static native int pseudo_color_set(int type, int value, String i2c_path, int slave_address);

    /**
     * Uses a handle and a type instead of the I2C address, with the same signature as
     * temp_correction in LibIRCMD.
     */
    static native float temp_correction(float temp,byte[] calib_data, float emiss, float distance, float atemp, float rtemp, float h,long handle,int type);

    /**
     * Takes only the handle, as in LibIRCMD.
     */
    static native void temp_correction_release(long handle);
}

/*
 * Wraps the native ircmd library for a camera selected by a long id, and adds a firmware update
 * written in Java on top of its SPI and xdata calls. updateFirmware brings the device from cache
 * status to ROM status and checks the flash status register. It then erases 64 sectors and checks
 * that they are blank, writes the image and verifies it, and finally writes the tag and resets to
 * ROM. Each failing stage returns its own negative code.
 */
package com.dalvitro.iruvc.ircmd;

import android.util.Log;

import com.dalvitro.iruvc.utils.PreviewStartParam_t;

class LibIRCMD {
    private final static String TAG="LibIRCMD";
    static {
        // Runs on first initialization of the class, so the native methods are bound before any
        // call; a missing library makes that initialization fail.
        System.loadLibrary("ircmd");
    }

    static String getIRCMDVersion(){
        return ircmd_version();
    }

    /**
     * Expected values of byte 2 of the SPI flash id; by matching them, flash_status_check chooses
     * which status register to clear and which read-back it accepts.
     */
    private static int MXIC_MANU_ID=0xC2;
    private static int WINBOND_MANU_ID=0xEF;
    private static int GIGADEVICE_MANU_ID=0xC8;

    /**
     * One flash sector of 4096 bytes; it sizes the read buffer and each verification read.
     */
    private static char SECTOR_LEN=0x1000;
    /**
     * Values of the status byte read at xdata 0x0c; updateFirmware requests a reset when it sees
     * DEV_STATUS_CACHE and polls until DEV_STATUS_ROM.
     */
    private static int  DEV_STATUS_NULL=0x00;
    private static int  DEV_STATUS_ROM= 0x01;
    private static int DEV_STATUS_CACHE= 0x02;
    /**
     * Negative results of updateFirmware, one per failing stage: leaving cache status, the flash
     * status check, the erase check and the write verification.
     */
    private static int FWUP_ERROR_RE2FW=-1;
    private static int FWUP_ERROR_CHECK_SPI=-2;
    private static int FWUP_ERROR_CHECK_ERASE=-3;
    private static int FWUP_ERROR_CHECK_FW=-4;
    /**
     * Writes 0 to one status register and reads it back. MXIC_MANU_ID uses register 0 and the
     * other two use register 1, and only WINBOND_MANU_ID also accepts a read-back of 2. An id
     * matching no constant, including 0 when the id buffer stays untouched, gives the
     * IRCMD_ERROR_PARAM value.
     */
    private static int flash_status_check(long id_camera) {
        byte[]flash_id=new byte[]{0, 0, 0, 0, 0, 0};
        byte[] status_val=new byte[1];
        spi_read_id(flash_id,id_camera);
        // Masking makes the byte unsigned: 0xC2 is stored in a byte as -62 and would never equal
        // the int constant 194 without it.
        int id =flash_id[2] &0xff;
        if(id == MXIC_MANU_ID){
            spi_write_status((byte)0,(byte) 0,id_camera);
            spi_read_status((byte)0,status_val,id_camera);
            if(status_val[0]==0)
                return IrcmdResult.IRCMD_SUCCESS.getValue();
            else
                return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }else if(id == WINBOND_MANU_ID){
            spi_write_status((byte)1,(byte) 0,id_camera);
            spi_read_status((byte)1,status_val,id_camera);
            if(status_val[0]==0||status_val[0]==2)
                return IrcmdResult.IRCMD_SUCCESS.getValue();
            else
                return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }else if(id== GIGADEVICE_MANU_ID){
            spi_write_status((byte)1,(byte) 0,id_camera);
            spi_read_status((byte)1,status_val,id_camera);
            if(status_val[0]==0)
                return IrcmdResult.IRCMD_SUCCESS.getValue();
            else
                return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }else
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
    }

    /**
     * Returns 0 on success, the IRCMD_ERROR_PARAM value for bad arguments, or an FWUP_ERROR code.
     * lenth must be exactly 0x40000, which is 64 sectors of 4096 bytes, the span erased and
     * written below.
     */
    static int updateFirmware(byte[] write_data, int lenth, long id_camera) {
        int start_addr = 0x00;
        char sector_num = 0x40;
        byte[] read_buff = new byte[SECTOR_LEN];
        byte[] status= new byte[1];
        if (id_camera == 0 || write_data == null || lenth != 0x40000) {
            Log.d(TAG, "write_data");
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }
        //devStatus read
        xdata_read((char) 0x0c, (byte) 1, status, id_camera);
        //devStatus read second time
        xdata_read((char) 0x0c, (byte) 1, status, id_camera);
        // A reset to update mode is requested only from cache status; from any other status the
        // poll below starts directly.
        if (status[0] == DEV_STATUS_CACHE) {
            //reset to update
            sys_reset_to_update_fw(id_camera);
        }
        // Polls up to 100 times with 100 ms pauses, about 10 seconds in all, and stops once ROM
        // status is read. Running out of attempts is not an error by itself; only the check that
        // follows decides.
        for (int looptime = 0; looptime < 100; looptime++) {
            xdata_read((char) 0x0c, (byte) 1, status, id_camera);
            if (status[0] == DEV_STATUS_ROM) {
                break;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        xdata_read((char) 0x0c, (byte) 1, status, id_camera);//devStatus read
        // Only cache status aborts here; any other value, ROM or not, lets the update continue.
        if (status[0] == DEV_STATUS_CACHE) {
            Log.d(TAG, "reset_to_update_fw fail");
            return FWUP_ERROR_RE2FW;
        }
        // The cast keeps the low 8 bits of the result, and any nonzero byte aborts before anything
        // is erased.
        status[0]=(byte)flash_status_check(id_camera);
        if(status[0]!= 0){
            Log.d(TAG, "flash_status_check");
            return FWUP_ERROR_CHECK_SPI;
        }
        // Erases 64 sectors from address 0, which covers exactly the 0x40000 bytes written later.
        spi_erase_sector(start_addr, sector_num, id_camera);
        // check first sector
        spi_read(start_addr, SECTOR_LEN, read_buff, id_camera);
        spi_read(start_addr, SECTOR_LEN, read_buff, id_camera);
        // Erased flash must read 0xff in every byte; the first index that differs is logged before
        // returning.
        for (int j = 0; j < SECTOR_LEN; j++) {
            if (read_buff[j] != (byte) 0xff) {
                Log.d(TAG, "check first 4k erorr j=" + j + ":" + read_buff[j]);
                return FWUP_ERROR_CHECK_ERASE;
            }
        }
        // check last sector
        spi_read((sector_num - 1) * SECTOR_LEN + start_addr, SECTOR_LEN, read_buff, id_camera);
        // The last sector begins at (64 - 1) * 4096 = 258048 (0x3F000).
        for (int j = 0; j < SECTOR_LEN; j++) {
            if (read_buff[j] != (byte) 0xff) {
                Log.d(TAG, "check last 4k erorr");
                return FWUP_ERROR_CHECK_ERASE;
            }
        }
        // Writes the whole image in one call of 64 * 4096 = 262144 bytes, equal to the validated
        // length.
        spi_write(start_addr, sector_num * SECTOR_LEN, write_data, id_camera);
        spi_read(start_addr, SECTOR_LEN, read_buff, id_camera);
        // Compares the first sector byte for byte with write_data[0..4095].
        for (int j = 0; j < SECTOR_LEN; j++) {
            if (read_buff[j] != write_data[j]) {
                Log.d(TAG, "check first 4k erorr j=" + j + ":" + read_buff[j]);
                return FWUP_ERROR_CHECK_FW;
            }
        }
        // check last sector
        spi_read((sector_num - 1) * SECTOR_LEN, SECTOR_LEN, read_buff, id_camera);
        for (int j = 0; j < SECTOR_LEN; j++) {
            // Reads write_data from offset 258048 up to 262143, so the array must really hold the
            // 0x40000 bytes that lenth states.
            if (read_buff[j] != write_data[(sector_num - 1) * SECTOR_LEN + j]) {
                Log.d(TAG, "check last 4k erorr");
                return FWUP_ERROR_CHECK_FW;
            }
        }
        // The tag is written only after both sectors verify, and only then is the device reset to
        // ROM.
        spi_write_tag(id_camera);
        sys_reset_to_rom(id_camera);
        return 0;
    }


    // Native Method
    static native String ircmd_version();
    /**
     * Each device command from here to sys_reset_to_update_fw takes id_camera as its last
     * parameter and returns an int, except read_nuc, which returns a long.
     */
    static native int set_prop_image_params(int type,int value,long id_camera);
    static native int get_prop_image_params(int type,int[] params,long id_camera);
    static native int set_prop_overexposure_params(int type,int value,long id_camera);
    static native int get_prop_overexposure_params(int type,long[] params,long id_camera);
    static native int y16_preview_start(int type,int value,long id_camera);
    static native int y16_preview_stop(int type,long id_camera);
    static native int dpc_add_point(int[] point,long id_camera);
    static native int dpc_remove_point(int[] point,long id_camera);
    static native int load_prop_default_params(int type,long id_camera);
    static native int restore_default_cfg(int type,long id_camera);
    static native int get_device_info(int type,byte[] info,long id_camera);
    static native int preview_start(PreviewStartParam_t param,long id_camera);
    static native int preview_stop(int type,long id_camera);
    static native int exit_capture(long id_camera);
    static native int start_capture(long id_camera);
    static native int get_capture_data(long id_camera);
    static native int set_prop_auto_shutter_params(int type,int value,long id_camera);
    static native int get_prop_auto_shutter_params(int type,int[] params,long id_camera);
    static native int pseudo_color_set(int type,int value,long id_camera);
    static native int pseudo_color_get(int type,byte[] value,long id_camera);
    static native long read_nuc(int type,short[] data_a, short[] data_b,long id_camera);
    static native int shutter_sta_set(int state,long id_camera);
    static native int shutter_manual_switch(int type,long id_camera);
    static native int zoom_center_up(int type, int scale_step, long id_camera);
    static native int zoom_center_down(int type, int scale_step, long id_camera);
    static native int zoom_position_up(int type, int scale_step, int[] data, long id_camera);
    static native int zoom_position_down(int type, int scale_step, int[] data, long id_camera);
    static native int ir_read_id(byte[] id, long id_camera);
    static native int spi_read(int start_addr, int buff_len, byte[] buff,long id_camera);
    static native int spi_read_id(byte[] flash_id, long id_camera);
    static native int spi_write_status(byte regs, byte val,long id_camera);
    static native int spi_read_status(byte regs, byte[] val,long id_camera);
    static native int spi_write(int start_addr, int buff_len, byte[] buff,long id_camera);
    /**
     * Takes the sector count as a char; updateFirmware passes 64.
     */
    static native int spi_erase_sector( int start_addr, char sector_num, long id_camera);
    static native int spi_erase_fw(long id_camera);
    static native int spi_write_tag(long id_camera);
    static native int spi_config_save(int type, long id_camera);
    static native int i2c_slave_read(char tIndex, byte addr_len, byte[] data, long id_camera);
    static native int xdata_read(char addr_len, byte size, byte[] data, long id_camera);
    static native int xdata_write(char addr_len, byte size, byte[] data, long id_camera);
    static native int sys_reset_to_rom(long id_camera);
    static native int sys_reset_to_update_fw(long id_camera);
    /**
     * Takes a handle and a type in place of id_camera, so it is addressed differently from the
     * device commands above.
     */
    static native float temp_correction(float temp,byte[] calib_data, float emiss, float distance, float atemp, float rtemp, float h,long handle,int type);
    static native void temp_correction_release(long handle);

    //start tpd ir temp
    static native int tpd_show_point_temp(int pos, byte maxmin_flag, int[] point, long id_camera);
    static native int tpd_hide_point_temp(int addr, byte data, long id_camera);
    static native int tpd_get_point_temp_info(int[] point, int[] temp, long id_camera);
    static native int tpd_show_rect_temp(int pos, byte maxmin_flag, int[] rect, long id_camera);
    static native int tpd_hide_rect_temp(int addr, byte data, long id_camera);
    static native int tpd_get_rect_temp_info(int[] rect, int[] temp, long id_camera);
    static native int tpd_show_frame_temp(int pos, byte[] data, long id_camera);
    static native int tpd_hide_frame_temp(int addr, long id_camera);
    static native int tpd_get_line_temp_info(int[] line, int[] temp, long id_camera);
    static native int tpd_get_max_temp(int[] max_temp, long id_camera);
    static native int tpd_get_min_temp(int[] min_temp, long id_camera);
    static native int tpd_get_max_min_temp_info(int[] max_min_temp, long id_camera);
    static native int tpd_set_rect_temp_thd(char[] thd, long id_camera);
    //end tpd ir temp

    static native int get_prop_tpd_params(int type, int[] params, long id_camera);
    static native int tpd_distance_get(char[] data, long id_camera);
    static native int tpd_ems_get(char[] data, long id_camera);
    static native int tpd_distance_set(char[] data, long id_camera);
    static native int tpd_ems_set(byte[] data, long id_camera);
    static native int set_prop_tpd_params(int type, int value, long id_camera);
    static native int tpd_ktbt_recal_point(int pos, int type, long id_camera);
    static native int shutter_vtemp_get(int[] vtemp, long id_camera);
    static native int cur_vtemp_get(int[] vtemp, long id_camera);
    static native int tecless_temp_area_get(char[] area, long id_camera);
    static native int rmcover_sts_switch(int type, long id_camera);
    static native int rmcover_auto_calc(byte shutter_sp2room, long id_camera);
    static native int read_bt(int tpd, short[] p_buf_of_manual_ro_flow, short[] p_buf_of_manual_previous, long id_camera);
    static native int read_kt(int tpd, short[] p_buf_of_manual_ro_flow, short[] p_buf_of_manual_previous, long id_camera);
    static native int tiny1b_shutter_manual(long id_camera);
    static native int read_priv(int flag, byte[] paramerter, byte[] resv, long id_camera);
    static native int ooc_b_update(int auto_shutter_mode, long id_camera);
}

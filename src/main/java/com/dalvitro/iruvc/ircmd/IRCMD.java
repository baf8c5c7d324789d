/*
 * Wraps a thermal camera command set in one object whose methods pick a native backend by
 * ircmdType: USB_IR_256_384 calls LibIRCMD with the UVC handle id_camera, SPI_IR_256_384 calls
 * LibIRI2CCMD with i2c_path and slave_address, and both USB_MINI types call LibIRI2CMini640CMD
 * with id_camera. Code in this package sets the type and link fields through package-private
 * setters, and onCreate then checks them. Most methods check their Java arguments, pack them into
 * arrays or a PreviewStartParam_t and return the native status. autoGainSwitch and
 * avoidOverexposure scan 16-bit temperature frames and, after enough consecutive hits, switch gain
 * or close the shutter.
 */
package com.dalvitro.iruvc.ircmd;

import android.util.Log;

import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.PreviewStartParam_t;

public class IRCMD {
    private final String TAG = "IRCMD";
    /**
     * Chooses the branch, native library and link arguments for almost every command. It stays
     * null until setIrcmdType runs. A null or unmatched value falls through to each method's last
     * branch, which either throws or returns without any native call.
     */
    private IRCMDType ircmdType;
    /**
     * Device path passed only by the SPI_IR_256_384 branches; onCreate requires it to be non-null
     * for that type.
     */
    private String     i2c_path;
    /**
     * Passed with i2c_path on the SPI branches. The -1 set by the constructor marks it unset, so
     * onCreate rejects an SPI instance that still holds -1.
     */
    private int        slave_address;
    /**
     * UVC handle passed by the USB_IR_256_384 and both USB_MINI branches. -1 marks it unset, but
     * onCreate checks it only for USB_IR_256_384.
     */
    private long       id_camera;

    /**
     * Package-private, so only this package can create an instance. The -1 values are the
     * sentinels that onCreate tests; i2c_path and ircmdType start as null by default.
     */
    IRCMD() {
        slave_address = -1;
        id_camera = -1;
    }

    // ----------------------------------------------------------------
    // Function method name: getIrcmdType
    // Function: Get IRCMDType
    // Return value: <ircmdType>
    // ----------------------------------------------------------------
    public IRCMDType getIrcmdType() {
        return ircmdType;
    }


    // ----------------------------------------------------------------
    // Function method name: setIrcmdType
    // Function description: Set IRCMDType
    // Input parameters: <ircmdType> must
    // ----------------------------------------------------------------
    void setIrcmdType(IRCMDType ircmdType) {
        // No check is made here. A null type is caught only later by onCreate, and any method
        // called before that takes its null-type branch.
        this.ircmdType = ircmdType;
    }


    // ----------------------------------------------------------------
    // Function method name: getI2c_path
    // Function: Get the SPI physical link address
    // Return value: <i2c_path>
    // ----------------------------------------------------------------
    public String getI2c_path() {
        return i2c_path;
    }


    // ----------------------------------------------------------------
    // Function method name: setI2c_path
    // Function: Set SPI physical link address, need to be used with SPI link.
    // Input parameters: <i2c_path> must
    // ----------------------------------------------------------------
    void setI2c_path(String i2c_path) {
        // Stored as given; a null path is rejected only by onCreate, and only for the SPI type.
        this.i2c_path = i2c_path;
    }


    // ----------------------------------------------------------------
    // Function method name: getSlave_address
    // Function: Get the slave address under SPI link.
    // Return value: <slave_address>
    // ----------------------------------------------------------------
    public int getSlave_address() {
        // Returns -1 until setSlave_address has been called.
        return slave_address;
    }


    // ----------------------------------------------------------------
    // Function method name: setSlave_address
    // Function: Set the slave address under SPI link.
    // Input parameters: <slave_address> must
    // ----------------------------------------------------------------
    void setSlave_address(int slave_address) {
        this.slave_address = slave_address;
    }


    // ----------------------------------------------------------------
    // Function method name: getId_camera
    // Function: Get the UVC handle
    // Return value: <id_camera>
    // ----------------------------------------------------------------
    public long getId_camera() {
        // Returns -1 until setId_camera has been called.
        return id_camera;
    }


    // ----------------------------------------------------------------
    // Function method name: setId_camera
    // Function: Set UVC handle, need to be used with UVC link.
    // Input parameters: <id_camera> must
    // ----------------------------------------------------------------
    void setId_camera(long id_camera) {
        // Any value is accepted, including -1, which onCreate then treats as missing for
        // USB_IR_256_384.
        this.id_camera = id_camera;
    }


    // ----------------------------------------------------------------
    // Function method name: onCreate
    // Function: Check that the UVC camera handle, or the SPI
    // address used, has been set.
    // Output parameters: No
    // ----------------------------------------------------------------
    public void onCreate() {
        // Checks run in a fixed order, so the first missing field decides the message: first the
        // type itself, then the fields its link needs. The two USB_MINI types, and any other type,
        // pass without checks, even though their commands also pass id_camera.
        if (ircmdType == null) {
            throw new RuntimeException("Missing parameter IRCMDType.");
        } else if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            if (id_camera == -1) {
                throw new RuntimeException("Missing parameter id_camera.");
            }
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            // For SPI the path is checked before the address, so an instance lacking both reports
            // only i2c_path.
            if (i2c_path == null) {
                throw new RuntimeException("Missing parameter i2c_path.");
            } else if (slave_address == -1) {
                throw new RuntimeException("Missing parameter slave_address.");
            }
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getIRCMDVersion
    // Function: Get the version number of irCMD.
    // Return value: <version>
    // ----------------------------------------------------------------
    public String getIRCMDVersion() {
        // Each link has its own native version call, and both USB_MINI types share the Mini640
        // library's call. A null type reaches the final throw.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.getIRCMDVersion();
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.getIRI2CCMDVersion();
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.getIRI2CMini640CMDVersion();
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: addDeadPixelPoint
    // Function: Turn on DPC function to add dead pixels
    // Input parameters: <int pixelPointX>
    // Input parameters: <int pixelPointY>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int addDeadPixelPoint(int pixelPointX, int pixelPointY) {
        // Coordinates are packed as {x, y} in that order. The dead-pixel, zoom-position and
        // point-temperature calls here all build the same layout, and none checks the point
        // against the frame size.
        int[] location = new int[]{pixelPointX, pixelPointY};
        // The same location array goes unchanged to whichever backend matches; the SPI call passes
        // path and address in place of the UVC handle.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.dpc_add_point(location, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.dpc_add_point(location, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.dpc_add_point(location, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: removeDeadPixelPoint
    // Function: Turn on DPC function to remove dead pixels
    // Input parameters: <int pixelPointX>
    // Input parameters: <int pixelPointY>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int removeDeadPixelPoint(int pixelPointX, int pixelPointY) {
        // Same {x, y} packing and the same three-way dispatch as addDeadPixelPoint, routed to the
        // dpc_remove_point calls.
        int[] location = new int[]{pixelPointX, pixelPointY};
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.dpc_remove_point(location, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.dpc_remove_point(location, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.dpc_remove_point(location, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: dpcAutoCalibration
    // Function: DPC automatic correction
    // Input parameters: <int wait_time>
    // Return value: <state_flag> >= 0 correction result
    // ----------------------------------------------------------------
    public int dpcAutoCalibration(int wait_time) {
        // Only the SPI link runs automatic correction. wait_time goes straight to the native call
        // without a range check, and every other type, including null, throws.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.dpc_auto_calibration(wait_time, this.i2c_path
                    , this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: saveSpiConfig
    // Function: Save the SPI configuration
    // Input parameters: <SpiConfigType cfgType>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int saveSpiConfig(CommonParams.SpiConfigType cfgType) {
        // cfgType is reduced to its integer value before dispatch. All four named link types
        // support the save, and the USB ones pass id_camera.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.spi_config_save(cfgType.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.spi_config_save(cfgType.getValue(), this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.spi_config_save(cfgType.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: rmCoverStsSwitch
    // Function: Anti-shake status switch
    // Input parameters: <RMCoverStsSwitchStatus status>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int rmCoverStsSwitch(CommonParams.RMCoverStsSwitchStatus status) {
        // Passes the status enum's integer value. There is no argument check here, so a null
        // status throws NullPointerException on getValue before any native call.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.rmcover_sts_switch(status.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.rmcover_sts_switch(status.getValue(),
                    this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.rmcover_sts_switch(status.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: rmCoverAutoCalc
    // Function: Anti-shake capture for automatic calculation
    // Input parameters: <RMCoverAutoCalcType gainType>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int rmCoverAutoCalc(CommonParams.RMCoverAutoCalcType gainType) {
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            // The gain type's value is narrowed to a byte, so a value outside -128 to 127 wraps
            // before it reaches the native call; for example 200 becomes -56.
            return LibIRCMD.rmcover_auto_calc((byte) gainType.getValue(),
                    this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.rmcover_auto_calc((byte) gainType.getValue(),
                    this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.rmcover_auto_calc((byte) gainType.getValue(),
                    this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: zoomPositionUp
    // Function: Zoom in at specified coordinates
    // Input parameters: <int pixelPointX>
    // Input parameters: <int pixelPointY>
    // Input parameters: <PreviewPathChannel channel>
    // Input parameters: <ZoomScaleStep scaleStep>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int zoomPositionUp(int pixelPointX, int pixelPointY
            , CommonParams.PreviewPathChannel channel
            , CommonParams.ZoomScaleStep scaleStep) {
        // Channel and step become their integer values and the point becomes a two-element {x, y}
        // array. The native call receives channel, step and point, then the link arguments.
        int[] location = new int[]{pixelPointX, pixelPointY};
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.zoom_position_up(channel.getValue()
                    , scaleStep.getValue(), location, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.zoom_position_up(channel.getValue()
                    , scaleStep.getValue(), location, this.i2c_path
                    , this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.zoom_position_up(channel.getValue()
                    , scaleStep.getValue(), location, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: zoomPositionDown
    // Function: Zoom out at specified coordinates
    // Input parameters: <int pixelPointX>
    // Input parameters: <int pixelPointY>
    // Input parameters: <PreviewPathChannel channel>
    // Input parameters: <ZoomScaleStep scaleStep>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int zoomPositionDown(int pixelPointX, int pixelPointY
            , CommonParams.PreviewPathChannel channel
            , CommonParams.ZoomScaleStep scaleStep) {
        // Same packing as zoomPositionUp, dispatched to each backend's zoom_position_down call.
        int[] location = new int[]{pixelPointX, pixelPointY};
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.zoom_position_down(channel.getValue()
                    , scaleStep.getValue(), location, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.zoom_position_down(channel.getValue()
                    , scaleStep.getValue(), location, this.i2c_path
                    , this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.zoom_position_down(channel.getValue()
                    , scaleStep.getValue(), location, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: zoomCenterDown
    // Function: Center zoom out
    // Input parameters: <PreviewPathChannel channel>
    // Input parameters: <ZoomScaleStep scaleStep>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int zoomCenterDown(CommonParams.PreviewPathChannel channel
            , CommonParams.ZoomScaleStep scaleStep) {
        // Center zoom needs no coordinates, so only the channel and step values go ahead of the
        // link arguments.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.zoom_center_down(channel.getValue(),
                    scaleStep.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.zoom_center_down(channel.getValue(),
                    scaleStep.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.zoom_center_down(channel.getValue(),
                    scaleStep.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: zoomCenterUp
    // Function: Center zoom in
    // Input parameters: <PreviewPathChannel channel>
    // Input parameters: <ZoomScaleStep scaleStep>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int zoomCenterUp(CommonParams.PreviewPathChannel channel,
                            CommonParams.ZoomScaleStep scaleStep) {
        // Counterpart of zoomCenterDown with identical arguments, dispatched to zoom_center_up.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.zoom_center_up(channel.getValue(),
                    scaleStep.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.zoom_center_up(channel.getValue(),
                    scaleStep.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.zoom_center_up(channel.getValue(),
                    scaleStep.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPointTemperatureInfo
    // Function: Used to get the temperature information corresponding
    // to the point
    // Input parameters: <int pixelPointX>
    // Input parameters: <int pixelPointY>
    // Return value: <state_flag>
    // Output parameters: <temperatureValue>(K)
    // ----------------------------------------------------------------
    public int getPointTemperatureInfo(int pixelPointX, int pixelPointY, int[] temperatureValue) {
        // Stays 0 when ircmdType matches no branch, so a null type returns 0 without a native
        // call. The shift below still runs on whatever the caller put in the array.
        int result = 0;
        // Requires a non-null array of length 1, which the native call fills and the shift below
        // reads. Any other array fails before the device is touched.
        if (temperatureValue == null || temperatureValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        int[] location = new int[]{pixelPointX, pixelPointY};
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_get_point_temp_info(location, temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.tpd_get_point_temp_info(location, temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_point_temp_info(location, temperatureValue, this.id_camera);
        }
        // Shifts the raw reading right by four bits. This is an arithmetic divide by 16 that
        // rounds toward negative infinity: raw 4736 becomes 296, and raw 4745 also becomes 296.
        // The shift runs even when the native call reported failure.
        temperatureValue[0] = temperatureValue[0] >> 4;
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: getLineTemperatureInfo
    // Function: Get the maximum and minimum temperature information of
    // the line
    // Input parameters: <int startPointX>
    // Input parameters: <int startPointY>
    // Input parameters: <int endPointX>
    // Input parameters: <int endPointY>
    // Output parameters: <temperatureValue>(7)
    // (搜索温度最高，最低点位置，及求线均温）
    // ----------------------------------------------------------------
    public int getLineTemperatureInfo(int startPointX, int startPointY, int endPointX, int endPointY, int[] temperatureValue) {
        // Same fallback as the point read: with no matching type the method returns 0 and still
        // shifts the first three entries.
        int result = 0;
        // Seven slots are required. Later the method rescales only slots 0 to 2 and leaves slots 3
        // to 6 exactly as the native call wrote them.
        if (temperatureValue == null || temperatureValue.length != 7) {
            throw new IllegalArgumentException("The array cannot be empty and length is 7");
        }
        // The line is packed as {startX, startY, endX, endY}. Neither order nor bounds are
        // checked, so a reversed line reaches the native call as given.
        int[] location = new int[]{startPointX, startPointY, endPointX, endPointY};
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_get_line_temp_info(location, temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.tpd_get_line_temp_info(location, temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_line_temp_info(location, temperatureValue, this.id_camera);
        }
        // Slots 0, 1 and 2 are each divided by 16 with an arithmetic shift, so for example 4800
        // becomes 300. The other four slots are not scaled.
        temperatureValue[0] = temperatureValue[0] >> 4;
        temperatureValue[1] = temperatureValue[1] >> 4;
        temperatureValue[2] = temperatureValue[2] >> 4;
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: getRectTemperatureInfo
    // Function: Get the maximum and minimum temperature information of
    // the rectangular selection point
    // Input parameters: <int startPointX>
    // Input parameters: <int startPointY>
    // Input parameters: <int endPointX>
    // Input parameters: <int endPointY>
    // Output parameters: <temperatureValue>(7)
    // (搜索温度最高，最低点位置，及求框均温）
    // ----------------------------------------------------------------
    public int getRectTemperatureInfo(int startPointX, int startPointY, int endPointX, int endPointY, int[] temperatureValue) {
        int result = 0;
        if (temperatureValue == null || temperatureValue.length != 7) {
            throw new IllegalArgumentException("The array cannot be empty and length is 7");
        }
        // Rectangle corners use the same four-value packing as the line read, start corner first.
        int[] location = new int[]{startPointX, startPointY, endPointX, endPointY};
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_get_rect_temp_info(location, temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.tpd_get_rect_temp_info(location, temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_rect_temp_info(location, temperatureValue, this.id_camera);
        } else if (IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_rect_temp_info(location, temperatureValue, this.id_camera);
        }
        // As in the line read, only slots 0 to 2 are divided by 16; slots 3 to 6 keep their raw
        // native values.
        temperatureValue[0] = temperatureValue[0] >> 4;
        temperatureValue[1] = temperatureValue[1] >> 4;
        temperatureValue[2] = temperatureValue[2] >> 4;
        return result;
    }


    // ----------------------------------------------------------------
    // Function name: setRectTemperatureThreshold
    // Function: Set the threshold of the rectangular selection area
    // Input parameters: <char[] rect_temp_thd>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setRectTemperatureThreshold(char[] rect_temp_thd) {
        // Only USB_IR_256_384 accepts a rectangle threshold. The char array goes to the native
        // call without a null or length check, and every other type throws.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_set_rect_temp_thd(rect_temp_thd, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }

    }


    // ----------------------------------------------------------------
    // Function method name: getCurrentFrameMinTemperature
    // Function: Get current frame minimum temperature
    // Output parameters: <temperatureValue>(K)
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getCurrentFrameMinTemperature(int[] temperatureValue) {
        // Returns 0 without a device call if no type matches, after the array check has passed.
        int result = 0;
        if (temperatureValue == null || temperatureValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_get_min_temp(temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.tpd_get_min_temp(temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_min_temp(temperatureValue, this.id_camera);
        }
        // Shifted right four bits like the point read, so a raw 4640 comes back as 290.
        temperatureValue[0] = temperatureValue[0] >> 4;
        return result;
    }


    // ----------------------------------------------------------------
    // Function name: getCurrentFrameMaxTemperature
    // Function: Get current frame maximum temperature
    // Input parameters: none
    // Return value: <state_flag>
    // Output parameters: <temperatureValue>(K)
    // ----------------------------------------------------------------
    public int getCurrentFrameMaxTemperature(int[] temperatureValue) {
        int result = 0;
        if (temperatureValue == null || temperatureValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_get_max_temp(temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.tpd_get_max_temp(temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_max_temp(temperatureValue, this.id_camera);
        }
        // Same scaling as the minimum read: a raw 5120 comes back as 320.
        temperatureValue[0] = temperatureValue[0] >> 4;
        return result;
    }


    // ----------------------------------------------------------------
    // Function name: getCurrentFrameMaxAndMinTemperature
    // Function: Get current frame maximum and minimum temperature
    // Input parameters: none
    // Return value: <state_flag>
    // Output parameters: <temperatureValue>(6)
    // ----------------------------------------------------------------
    public int getCurrentFrameMaxAndMinTemperature(int[] temperatureValue) {
        int result = 0;
        // Six slots are required, but only slots 0 and 1 are divided by 16 below; slots 2 to 5
        // come back raw.
        if (temperatureValue == null || temperatureValue.length != 6) {
            throw new IllegalArgumentException("The array cannot be empty and length is 6");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_get_max_min_temp_info(temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.tpd_get_max_min_temp_info(temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.tpd_get_max_min_temp_info(temperatureValue, this.id_camera);
        }
        // Example: raw slot values 6400 and 4480 become 400 and 280; the remaining four slots are
        // untouched.
        temperatureValue[0] = temperatureValue[0] >> 4;
        temperatureValue[1] = temperatureValue[1] >> 4;
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setPropAutoShutterParameter
    // Function: Used to set the corresponding parameters of automatic
    // shutter
    // Input parameters: <PropAutoShutterParameter shutter_param>
    // Input parameters: <PropAutoShutterParameterValue value>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter shutter_param, CommonParams.PropAutoShutterParameterValue value) {
        // Each shutter parameter accepts one value subtype. The switch pulls the int out of it and
        // range-checks numbers. Any parameter the switch does not list goes out with paramsValue
        // 0, and a null shutter_param throws NullPointerException at the switch.
        int paramsValue = 0;
        switch (shutter_param) {
            case SHUTTER_PROP_SWITCH:
                // A switch parameter must come with a StatusSwith value; a NumberType here throws
                // instead of being converted.
                if (value instanceof CommonParams.PropAutoShutterParameterValue.StatusSwith) {
                    paramsValue = ((CommonParams.PropAutoShutterParameterValue.StatusSwith) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case SHUTTER_PROP_MIN_INTERVAL:
            case SHUTTER_PROP_MAX_INTERVAL:
                if (value instanceof CommonParams.PropAutoShutterParameterValue.NumberType) {
                    paramsValue = ((CommonParams.PropAutoShutterParameterValue.NumberType) value).getValue();
                    // Intervals must lie in 5 to 655 inclusive, so 5 and 655 pass while 4 or 656
                    // throw.
                    if (paramsValue < 5 || paramsValue > 655) {
                        throw new IllegalArgumentException("The min INTERVAL is 5 and max is 655");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case SHUTTER_PROP_TEMP_THRESHOLD_OOC:
            case SHUTTER_PROP_TEMP_THRESHOLD_B:
                if (value instanceof CommonParams.PropAutoShutterParameterValue.NumberType) {
                    paramsValue = ((CommonParams.PropAutoShutterParameterValue.NumberType) value).getValue();
                    // Thresholds must lie in 0 to 65535 inclusive, the range of an unsigned 16-bit
                    // value.
                    if (paramsValue < 0 || paramsValue > 65535) {
                        throw new IllegalArgumentException("The min THRESHOLD is 5 and max is 65535");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
        }

        // After validation, the parameter's integer id and the extracted value go to the backend,
        // so every link type gets the same checks.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.set_prop_auto_shutter_params(
                    shutter_param.getValue(), paramsValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.set_prop_auto_shutter_params(
                    shutter_param.getValue(),
                    paramsValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            // The Mini640 library receives only parameter ids below 5. An id of 5 or more throws
            // here, even after passing the range checks above.
            if (shutter_param.getValue() < 5) {
                return LibIRI2CMini640CMD.set_prop_auto_shutter_params(
                        shutter_param.getValue(), paramsValue, this.id_camera);
            } else {
                throw new RuntimeException("Invalid parameter.");
            }
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPropAutoShutterParameter
    // Function: Used to get the corresponding parameters of automatic
    // shutter
    // Input parameters: <PropAutoShutterParameter shutter_param>
    // Output parameters: <resultValue>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPropAutoShutterParameter(CommonParams.PropAutoShutterParameter shutter_param, int[] resultValue) {
        // Reads one parameter back into resultValue[0] as the native call wrote it, with no
        // scaling, unlike the temperature reads.
        int result = 0;
        if (resultValue == null || resultValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.get_prop_auto_shutter_params(
                    shutter_param.getValue(), resultValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.get_prop_auto_shutter_params(
                    shutter_param.getValue(), resultValue, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            // Same id limit as the setter: the USB_MINI types forward only ids below 5.
            if (shutter_param.getValue() < 5) {
                result = LibIRI2CMini640CMD.get_prop_auto_shutter_params(
                        shutter_param.getValue(), resultValue, this.id_camera);
            } else {
                throw new RuntimeException("Invalid parameter.");
            }
        }
        // Returns 0 with resultValue untouched when ircmdType matches no branch.
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setPseudoColor
    // Function: Set image pseudo-color type
    // Input parameters: <PreviewPathChannel channel>
    // Input parameters: <PseudoColorType colorType>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPseudoColor(CommonParams.PreviewPathChannel channel, CommonParams.PseudoColorType colorType) {
        // The channel and color enums are passed as ints, and all four named link types support
        // the call.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.pseudo_color_set(channel.getValue(), colorType.getValue(),
                    this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.pseudo_color_set(channel.getValue(), colorType.getValue(),
                    this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.pseudo_color_set(channel.getValue(), colorType.getValue(),
                    this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPseudoColor
    // Function: Get image pseudo-color type
    // Output parameters: <colorType>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPseudoColor(CommonParams.PreviewPathChannel channel, byte[] colorType) {
        // The result starts at 0, so an unmatched type returns 0 and leaves colorType[0] as the
        // caller set it.
        int result = 0;
        if (colorType == null || colorType.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.pseudo_color_get(channel.getValue(), colorType, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.pseudo_color_get(channel.getValue(), colorType, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.pseudo_color_get(channel.getValue(), colorType, this.id_camera);
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: getShutterVTemperature
    // Function: Get the shutter VTemp temperature
    // Output parameters: <Vtemp> (K)
    // 返回值： <state_flag>
    // ----------------------------------------------------------------
    public int getShutterVTemperature(int[] temperatureValue) {
        // Fills temperatureValue[0] with the reading as the native call returns it. No
        // divide-by-16 is applied here, unlike in the point and frame temperature reads.
        int result = 0;
        if (temperatureValue == null || temperatureValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.shutter_vtemp_get(temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.shutter_vtemp_get(temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.shutter_vtemp_get(temperatureValue, this.id_camera);
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function方法名：getCurrentVTemperature
    // Function: Get the current VTemp temperature
    // Output parameters: <VTemp> (K)
    // 返回值： <state_flag>
    // ----------------------------------------------------------------
    public int getCurrentVTemperature(int[] temperatureValue) {
        // Returns the current reading without the four-bit shift that the point and frame reads
        // apply.
        int result = 0;
        if (temperatureValue == null || temperatureValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.cur_vtemp_get(temperatureValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.cur_vtemp_get(temperatureValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.cur_vtemp_get(temperatureValue, this.id_camera);
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function name: getTeclessTempArea
    // Function: Get the current temperature zone
    // Output parameters: <Tecless_temp_area>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getTeclessTempArea(char[] teclessTempArea) {
        // Only USB_IR_256_384 reads the zone. SPI and the USB_MINI types throw, and an unmatched
        // type returns 0 with the array untouched.
        int result = 0;
        if (teclessTempArea == null || teclessTempArea.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tecless_temp_area_get(teclessTempArea, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setTPDDistance
    // Function: Set distance
    // Input parameters: <TPD_distance>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setTPDDistance(char[] tpd_distance) {
        // Only USB_IR_256_384 sets the distance. The char array is forwarded without a length
        // check, whereas getTPDDistance demands length 1.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_distance_set(tpd_distance, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getTPDDistance
    // Function: Get the distance
    // Output parameters: <TPD_distance>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getTPDDistance(char[] tpdDistance) {
        // Needs a one-element char array. Only USB_IR_256_384 reads it, the other three named
        // types throw, and an unmatched type returns 0.
        int result = 0;
        if (tpdDistance == null || tpdDistance.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_distance_get(tpdDistance, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setTPDEMS
    // Function: Set EMS
    // Input parameters: <TPD_EMS>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setTPDEMS(byte[] tpd_ems) {
        // Takes a byte array, while getTPDEMS fills a char array. The array is forwarded
        // unchecked, and only for USB_IR_256_384.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_ems_set(tpd_ems, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function方法名：getTPDEMS
    // Function: Get EMS
    // Output parameters: <tpdEMS>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getTPDEMS(char[] tpdEMS) {
        // The one-element char array is filled only by the USB_IR_256_384 call; the other named
        // types throw.
        int result = 0;
        if (tpdEMS == null || tpdEMS.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.tpd_ems_get(tpdEMS, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setShutterManualSwitch
    // Function description: Shutter switch operation
    // Input parameters: <ShutterManualSwitchType manualType>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setShutterManualSwitch(CommonParams.ShutterManualSwitchType manualType) {
        // Forwards the open or close request as its integer value. avoidOverexposure calls this
        // method to close and later reopen the shutter.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.shutter_manual_switch(manualType.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.shutter_manual_switch(manualType.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.shutter_manual_switch(manualType.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: getShutterStatus
    // Function description: Get shutter status
    // Output parameters: byte[] shutter_en_sta
    // Output parameters: byte[] shutter_sta
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getShutterStatus(byte[] shutter_en_sta, byte[] shutter_sta) {
        // USB_IR_256_384 has no status read here and throws. The SPI and USB_MINI calls fill
        // shutter_en_sta and shutter_sta, which are passed on without null or length checks.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.shutter_sta_get(shutter_en_sta, shutter_sta, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.shutter_sta_get(shutter_en_sta, shutter_sta, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: setShutterStatus
    // Function description: Set shutter status
    // Input parameters: ShutterStatus statusType
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setShutterStatus(CommonParams.ShutterStatus statusType) {
        // avoidOverexposure uses this to disable shutter control around a forced close and to
        // re-enable it afterwards.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.shutter_sta_set(statusType.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.shutter_sta_set(statusType.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.shutter_sta_set(statusType.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: shutterUpdate
    // Function description: Perform shutter update
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int shutterUpdate() {
        // No shutter update exists for USB_IR_256_384. SPI passes only its link arguments, and the
        // USB_MINI types pass only the handle.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.shutter_update(this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.shutter_update(this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function方法名：updateOOCOrB
    // Function: 用于更新快门管理信息
    // Input parameters: <update_type> 更新OOC或B
    // 返回值: <state_flag>
    // ----------------------------------------------------------------
    public int updateOOCOrB(CommonParams.UpdateOOCOrBType update_type) {
        // Only USB_IR_256_384 supports this call. The enum's integer value is the only argument
        // besides the handle.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.ooc_b_update(update_type.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function名：tiny1bShutterManual
    // Function: 用于快门手动校正
    // 返回值：<state_flag>
    // ----------------------------------------------------------------
    public int tiny1bShutterManual() {
        // A USB_IR_256_384-only call that takes no argument except the handle; all other types
        // throw.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tiny1b_shutter_manual(this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: start_preview
    // Function description: Start the collection image main function
    // Input parameters: channel, source, fps, mode, dataFlowMode
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int startPreview(CommonParams.PreviewPathChannel channel, CommonParams.StartPreviewSource source
            , int fps, CommonParams.StartPreviewMode mode, CommonParams.DataFlowMode dataFlowMode) {
        // fps must be at least 1. There is no upper check, and the value is later narrowed to a
        // byte.
        if (fps < 1) {
            throw new IllegalArgumentException("The min fps is 1");
        }
        // A fresh parameter block is filled on each call: path, source, fps and mode first, then a
        // width and height chosen per link type below.
        PreviewStartParam_t param = new PreviewStartParam_t();
        param.path = (byte) channel.getValue();
        param.source = (byte) source.getValue();
        // Narrowing keeps the low eight bits, so fps up to 127 passes unchanged while 200 would
        // arrive as -56.
        param.fps = (byte) fps;
        param.mode = (byte) mode.getValue();
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            // With image and temperature output the frame height doubles, 192 * 2 = 384, giving
            // 256 x 384. Any other data flow mode, including null, keeps 256 x 192.
            if (CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode) {
                param.width = 256;
                param.height = 192 * 2;
            } else {
                param.width = 256;
                param.height = 192;
            }
            return LibIRCMD.preview_start(param, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            // SPI uses the same sizes as USB_IR_256_384, then passes the block with the path and
            // address.
            if (CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode) {
                param.width = 256;
                param.height = 192 * 2;
            } else {
                param.width = 256;
                param.height = 192;
            }
            return LibIRI2CCMD.preview_start(param, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType)) {
            // This type always uses width 512 and height 640 and ignores dataFlowMode, so no
            // doubled-height frame is requested.
            param.width = 512;
            param.height = 640;
            return LibIRI2CMini640CMD.preview_start(param, this.id_camera);
        } else if (IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            // Doubling applies here too: 288 * 2 = 576, giving 384 x 576 with temperature output
            // and 384 x 288 otherwise.
            if (CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode) {
                param.width = 384;
                param.height = 288 * 2;
            } else {
                param.width = 384;
                param.height = 288;
            }
            return LibIRI2CMini640CMD.preview_start(param, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function名：startY8ModePreview
    // Function: 以 Y8 模式开始采集图像
    // Input parameters: <PreviewPathChannel> IR
    // Input parameters: <StartPreviewSource> IR
    // 返回值：<state_flag>
    // ----------------------------------------------------------------
    public int startY8ModePreview(CommonParams.PreviewPathChannel channel, CommonParams.StartPreviewSource source
            , int fps, CommonParams.StartPreviewMode mode, CommonParams.DataFlowMode dataFlowMode) {
        // Builds the same parameter block as startPreview, with the same fps floor and byte
        // narrowing. Only SPI_IR_256_384 starts the Y8 stream; every other type throws after the
        // block is built.
        if (fps < 1) {
            throw new IllegalArgumentException("The min fps is 1");
        }
        PreviewStartParam_t param = new PreviewStartParam_t();
        //PreviewPathChannel
        param.path = (byte) channel.getValue();
        //StartPreviewSource
        param.source = (byte) source.getValue();
        param.fps = (byte) fps;
        param.mode = (byte) mode.getValue();       //ImageMode
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            // Sizes match the SPI branch of startPreview: 256 x 384 with temperature output,
            // otherwise 256 x 192.
            if (CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode) {
                param.width = 256;
                param.height = 192 * 2;
            } else {
                param.width = 256;
                param.height = 192;
            }
            return LibIRI2CCMD.y8_preview_start(param, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function名：y16_preview_start
    // Function: 以 16bit 的形式输出原始温度数据
    // Input parameters: <PreviewPathChannel> IR
    // Input parameters: <Y16ModePreviewSrcType> IR
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int startY16ModePreview(CommonParams.PreviewPathChannel channel, CommonParams.Y16ModePreviewSrcType srcType) {
        // Y16 start takes only the channel and the source type as ints. No size or fps block is
        // built, unlike in startPreview.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.y16_preview_start(channel.getValue(), srcType.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.y16_preview_start(channel.getValue(), srcType.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.y16_preview_start(channel.getValue(), srcType.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function名：y16_preview_stop
    // Function: 控制停止 16bit 的形式输出原始温度数据数据流。
    // Input parameters: <PreviewPathChannel> IR
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int stopY16ModePreview(CommonParams.PreviewPathChannel channel) {
        // Pairs with startY16ModePreview and, like it, dispatches on all four named link types.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.y16_preview_stop(channel.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.y16_preview_stop(channel.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.y16_preview_stop(channel.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: stop_preview
    // Function description: Stop image capture
    // Input parameters: <PreviewPathChannel channel>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int stopPreview(CommonParams.PreviewPathChannel channel) {
        // Stops the stream that startPreview began on the given channel; only the channel value
        // and the link arguments are passed.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.preview_stop(channel.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.preview_stop(channel.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.preview_stop(channel.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: y8_mode_get
    // Function description: Get y8Mode status
    // Output parameters: <value>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int isY8Mode(byte[] value) {
        // Y8 mode can be queried only over SPI, matching startY8ModePreview. The other named types
        // throw, and an unmatched type returns 0 with value[0] untouched.
        int result = 0;
        if (value == null || value.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.y8_mode_get(value, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        }
        return result;
    }


    //----------------------------------------------------------------
    // Function名：getDeviceInfo
    // Function: 获取芯片Id等信息，如IR机芯序列号，固件编译日期，产品信息等
    //Input parameters: <PsDeviceInfoType> IR
    // 返回值：<content>
    //----------------------------------------------------------------
    public byte[] getDeviceInfo(CommonParams.DeviceInfoType type) {
        // The buffer length depends on the info type: 8 bytes for chip id, compile date and
        // qualification; 26 for IR info; 4 for project info and sensor id; 50 for build version;
        // 48 for the PN; and 16 for the SN. A type missing from the switch leaves the length at 0.
        int wTmpLen = 0;
        switch (type) {
            case DEV_INFO_CHIP_ID:
            case DEV_INFO_FW_COMPILE_DATE:
            case DEV_INFO_DEV_QUALIFICATION:
                wTmpLen = 8;
                break;
            case DEV_INFO_IR_INFO:
                wTmpLen = 26;
                break;
            case DEV_INFO_PROJECT_INFO:
            case DEV_INFO_GET_SENSOR_ID:
                wTmpLen = 4;
                break;
            case DEV_INFO_FW_BUILD_VERSION_INFO:
                wTmpLen = 50;
                break;
            case DEV_INFO_GET_PN:
                wTmpLen = 48;
                break;
            case DEV_INFO_GET_SN:
                wTmpLen = 16;
                break;
        }
        // The array is allocated before dispatch. When no exception is thrown, the caller receives
        // a buffer of that length, zero-filled wherever the native call writes nothing.
        byte[] content = new byte[wTmpLen];
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            // USB_IR_256_384 and SPI accept only info types whose value is below 8; larger values
            // throw before the device is read.
            if(type.getValue() < 8){
                LibIRCMD.get_device_info(type.getValue() , content, this.id_camera);
            } else {
                throw new RuntimeException("Invalid parameter.");
            }
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            if(type.getValue() < 8){
                LibIRI2CCMD.get_device_info(type.getValue() , content, this.i2c_path, this.slave_address);
            } else {
                throw new RuntimeException("Invalid parameter.");
            }
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            // The USB_MINI branch forwards any info type, without the below-8 limit.
            LibIRI2CMini640CMD.get_device_info(type.getValue() , content, this.id_camera);
        }
        // The native status is neither checked nor returned, so a failed read yields the
        // zero-filled buffer, and an unmatched type also returns zeros.
        return content;
    }


    // ----------------------------------------------------------------
    // Function方法名：setTPDKtBtRecalPoint
    // Function: 重校温度数据
    // Input parameters: <point_type> 高点 / 低点
    // Input parameters: temperature //黑体温度
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setTPDKtBtRecalPoint(CommonParams.TPDKtBtRecalPointType point_type, int temperature) {
        // Only USB_IR_256_384 has this recalibration. point_type and temperature are forwarded
        // without range checks.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_ktbt_recal_point(point_type.getValue(), temperature, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function方法名：setTPDKtBtRecal1Point
    // Function: 用于重置温度校准参数KT BT
    // Input parameters: <temperature> 黑体温度
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setTPDKtBtRecal1Point(int temperature) {
        // The one-point recalibration exists on SPI and both USB_MINI types but not on
        // USB_IR_256_384, which throws. temperature is passed unchecked.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.tpd_ktbt_recal_1point(temperature, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.tpd_ktbt_recal_1point(temperature, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function名：setTPDKtBtRecal2Point
    // Function: 用于重置温度校准参数KT BT，该方法为2点校准，该方法每点都需要调用
    // Input parameters: <TPDKtBtRecal2PointType> 校准点
    // Input parameters: <temperature> 黑体温度
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setTPDKtBtRecal2Point(CommonParams.TPDKtBtRecal2PointType pointType, int temperature) {
        // Same coverage as the one-point variant. pointType's integer value is passed with the
        // temperature for each call.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.set_tpd_ktbt_recal_2point(pointType.getValue(), temperature, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_tpd_ktbt_recal_2point(pointType.getValue(), temperature, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: setPropTPDParams
    // Function description: Set TPD parameters
    // Input parameters: PropTPDParams tpdParam
    // Input parameters: PropTPDParamsValue value
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPropTPDParams(CommonParams.PropTPDParams tpdParam, CommonParams.PropTPDParamsValue value) {
        // The switch maps each TPD parameter to its allowed value subtype and range before any
        // device write. An unlisted parameter goes out with value 0, and a null tpdParam throws
        // NullPointerException at the switch.
        int paramsValue = 0;
        switch (tpdParam) {
            case TPD_PROP_EMS:
                if (value instanceof CommonParams.PropTPDParamsValue.NumberType) {
                    paramsValue = ((CommonParams.PropTPDParamsValue.NumberType) value).getValue();
                    // EMS accepts 1 to 128 inclusive, so 0 and 129 throw.
                    if (paramsValue < 1 || paramsValue > 128) {
                        throw new IllegalArgumentException("The min EMS is 1 and max is 128");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case TPD_PROP_TAU:
                if (value instanceof CommonParams.PropTPDParamsValue.NumberType) {
                    paramsValue = ((CommonParams.PropTPDParamsValue.NumberType) value).getValue();
                    // TAU uses the same 1 to 128 range as EMS.
                    if (paramsValue < 1 || paramsValue > 128) {
                        throw new IllegalArgumentException("The min TAU is 1 and max is 128");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case TPD_PROP_DISTANCE:
                // Distance is reported as success without any device write or value check.
                return IrcmdResult.IRCMD_SUCCESS.getValue();
            case TPD_PROP_TU:
            case TPD_PROP_TA:
                if (value instanceof CommonParams.PropTPDParamsValue.NumberType) {
                    paramsValue = ((CommonParams.PropTPDParamsValue.NumberType) value).getValue();
                    int[] cur_gain = new int[1];
                    // The allowed TU/TA range depends on the gain currently set on the device, so
                    // it is read first. A failed read returns IRCMD_ERROR_PARAM instead of
                    // throwing.
                    int rst = getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, cur_gain);
                    if (rst < IrcmdResult.IRCMD_SUCCESS.getValue()) {
                        return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
                    }
                    // High gain (1) allows 230 to 500 and low gain (0) allows 230 to 900. A gain
                    // value other than 0 or 1 skips the range check, so 700 would then pass.
                    if (cur_gain[0] == 1) { //high gain
                        if (paramsValue < 230 || paramsValue > 500) {
                            throw new IllegalArgumentException("The min TU/TA is 230 and max is 500 in high gain with unit:K");
                        }
                    } else if (cur_gain[0] == 0) {//low gain
                        if (paramsValue < 230 || paramsValue > 900) {
                            throw new IllegalArgumentException("The min TU/TA is 230 and max is 900 in low gain with unit:K");
                        }
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case TPD_PROP_GAIN_SEL:
                // Gain selection needs a GAINSELStatus value; autoGainSwitch relies on this branch
                // when it writes GAIN_SEL_LOW or GAIN_SEL_HIGH.
                if (value instanceof CommonParams.PropTPDParamsValue.GAINSELStatus) {
                    paramsValue = ((CommonParams.PropTPDParamsValue.GAINSELStatus) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
        }

        // Dispatch follows validation, so every link type gets the same checks.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.set_prop_tpd_params(tpdParam.getValue(), paramsValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.set_prop_tpd_params(tpdParam.getValue(), paramsValue, this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_prop_tpd_params(tpdParam.getValue(), paramsValue, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPropTPDParams
    // Function description: Get Tpd parameters
    // Input parameters: PropTPDParams tpdParam
    // Output parameters: <resultValue>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPropTPDParams(CommonParams.PropTPDParams tpdParam, int[] resultValue) {
        // Reads one TPD parameter into resultValue[0]. setPropTPDParams, autoGainSwitch and
        // avoidOverexposure all call it with TPD_PROP_GAIN_SEL to learn the current gain, treating
        // 1 as high and 0 as low.
        int result = 0;
        if (resultValue == null || resultValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.get_prop_tpd_params(tpdParam.getValue(), resultValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            result = LibIRI2CCMD.get_prop_tpd_params(tpdParam.getValue(), resultValue, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.get_prop_tpd_params(tpdParam.getValue(), resultValue, this.id_camera);
        }
        // An unmatched type returns 0 without filling resultValue.
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: getPropImageParams
    // Function description: Get image parameters
    // Input parameters: PropImageParams imageParam
    // Output parameters: <resultValue>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPropImageParams(CommonParams.PropImageParams imageParam, int[] resultValue) {
        int result = 0;
        if (resultValue == null || resultValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            result = LibIRCMD.get_prop_image_params(imageParam.getValue(), resultValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            // SPI forwards only image parameter ids below 11 and throws for higher ids, while the
            // USB types forward any id.
            if (imageParam.getValue() < 11) {
                result = LibIRI2CCMD.get_prop_image_params(imageParam.getValue(), resultValue, this.i2c_path,
                        this.slave_address);
            } else {
                throw new RuntimeException("Invalid parameter.");
            }
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.get_prop_image_params(imageParam.getValue(), resultValue, this.id_camera);
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setPropImageParams
    // Function description: Set image parameters
    // Input parameters: PropImageParams imageParam
    // Input parameters: PropImageParamsValue value
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPropImageParams(CommonParams.PropImageParams imageParam, CommonParams.PropImageParamsValue value) {
        // Each image parameter must arrive with its matching value subtype, and the number types
        // are range-checked. An unlisted parameter is sent with value 0.
        int paramsValue = 0;
        switch (imageParam) {
            case IMAGE_PROP_LEVEL_TNR:
                if (value instanceof CommonParams.PropImageParamsValue.TNRType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.TNRType) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_LEVEL_SNR:
                if (value instanceof CommonParams.PropImageParamsValue.SNRType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.SNRType) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_LEVEL_DDE:
                if (value instanceof CommonParams.PropImageParamsValue.DDEType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.DDEType) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_LEVEL_BRIGHTNESS:
            case IMAGE_PROP_LEVEL_CONTRAST:
            case IMAGE_PROP_LEVEL_MAX_GAIN:
            case IMAGE_PROP_LEVEL_BOS:
                if (value instanceof CommonParams.PropImageParamsValue.NumberType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.NumberType) value).getValue();
                    // Brightness, contrast, maximum gain and BOS share the range 0 to 255, one
                    // unsigned byte.
                    if (paramsValue < 0 || paramsValue > 255) {
                        throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 255");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_MODE_AGC:
                if (value instanceof CommonParams.PropImageParamsValue.AGCType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.AGCType) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_ONOFF_AGC:
            case IMAGE_PROP_SEL_FLYER:
                if (value instanceof CommonParams.PropImageParamsValue.StatusSwith) {
                    paramsValue = ((CommonParams.PropImageParamsValue.StatusSwith) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_SEL_MIRROR_FLIP:
                if (value instanceof CommonParams.PropImageParamsValue.MirrorFlipType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.MirrorFlipType) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_SEL_ROI:
                if (value instanceof CommonParams.PropImageParamsValue.ROIType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.ROIType) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case IMAGE_PROP_LEVEL_DDE_STR:
                if (value instanceof CommonParams.PropImageParamsValue.NumberType) {
                    paramsValue = ((CommonParams.PropImageParamsValue.NumberType) value).getValue();
                    // DDE strength is limited to 0 to 50 inclusive.
                    if (paramsValue < 0 || paramsValue > 50) {
                        throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 50");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
        }

        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.set_prop_image_params(imageParam.getValue(), paramsValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            // SPI writes get the same below-11 id limit as getPropImageParams, checked after the
            // value checks above.
            if (imageParam.getValue() < 11) {
                return LibIRI2CCMD.set_prop_image_params(imageParam.getValue(), paramsValue, this.i2c_path,
                        this.slave_address);
            } else {
                throw new RuntimeException("Invalid parameter.");
            }
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_prop_image_params(imageParam.getValue(), paramsValue, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: loadDefaultParams
    // Function description: Load the default configuration
    // Input parameters: DefaultConfigParams defaultCfgType
    // 返回值：<state_flag>
    // ----------------------------------------------------------------
    public int loadDefaultParams(CommonParams.DefaultConfigParams defaultCfgType) {
        // The config enum's integer value is the only argument besides the link, and all four
        // named types support the call.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.load_prop_default_params(defaultCfgType.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.load_prop_default_params(defaultCfgType.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.load_prop_default_params(defaultCfgType.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function名：restore_default_cfg
    // Function: 标定配置恢复出厂设置
    // 返回值：<state_flag>
    // ----------------------------------------------------------------
    public int restoreDefaultConfig(CommonParams.DefaultConfigType defaultCfgType) {
        // Uses early returns instead of a final else, so any unmatched type reaches the throw
        // after the branches.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.restore_default_cfg(defaultCfgType.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.restore_default_cfg(defaultCfgType.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.restore_default_cfg(defaultCfgType.getValue(), this.id_camera);
        }
        throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }


    // ----------------------------------------------------------------
    // Function名：updateFirmware
    // Function: 固件升级接口
    // Input parameters: <writeData> 固件流
    // Input parameters: <lenth> 固件流长度
    // 返回值： <state_flag>
    // ----------------------------------------------------------------
    public int updateFirmware(byte[] writeData, int lenth) {
        // writeData and lenth are forwarded as given; the length is not compared with the array
        // size here.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.updateFirmware(writeData, lenth, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.update_fw(writeData, lenth, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.update_fw(writeData, lenth, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: readNucTableFromFlash
    // Function description: Read NUC correction data from Flash
    // Input parameters: GainMode gainMode
    // Output parameters: short[] nuc_table_high
    // Output parameters: short[] nuc_table_low
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public long readNucTableFromFlash(CommonParams.GainMode gainMode, short[] nuc_table_high, short[] nuc_table_low) {
        // This instanceof is false only for null, so a null gainMode throws the format message,
        // and any GainMode yields its integer value.
        int gainModeValue = 0;
        if (gainMode instanceof CommonParams.GainMode) {
            gainModeValue = gainMode.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }
        // The high and low tables are allocated by the caller and filled by the native call; every
        // backend's result is returned as a long.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.read_nuc(gainModeValue, nuc_table_high, nuc_table_low, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.read_nuc(gainModeValue, nuc_table_high, nuc_table_low, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.read_nuc(gainModeValue, nuc_table_high, nuc_table_low, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：temperature_correction
    // Function：用于校正 TPD 计算的目标温
    // Input parameters：float temp
    // Input parameters：byte []correct_table_H / correct_table_L
    // Input parameters：float ems:环境辐射率，0~1
    // Input parameters：float ta:环境温度
    // Input parameters：float tu:窗口温度
    // Input parameters：float dist:目标物体与热像仪的距离（m 米）
    // Input parameters：float hum:相对湿度——以 0~1 间的小数表示;
    // Input parameters：long temp_cal_info
    // Input parameters：GainStatus gainStatus
    // 返回值：校正的温度
    // ----------------------------------------------------------------
    public float temperatureCorrection(float temp, byte[] correct_table_H, byte[] correct_table_L, float ems, float ta, float tu, float dist, float hum, long temp_cal_info, CommonParams.GainStatus gainStatus) {
        // All range checks run before dispatch, so a bad argument throws its range message even on
        // the USB_MINI types.
        int gainStatusValue = 0;
        // ems and hum must each be a fraction from 0 to 1 inclusive.
        if (ems < 0 || ems > 1) {
            throw new IllegalArgumentException("The min ems is 0 and max is 1, your ems is " + ems);
        }
        // A null gainStatus fails this instanceof and throws before the range checks that depend
        // on it.
        if (gainStatus instanceof CommonParams.GainStatus) {
            gainStatusValue = gainStatus.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }
        // Low gain allows ta and tu from -43 to 600, and any other gain status allows -43 to 157,
        // so ta = 200 passes only in low gain.
        if (gainStatus == CommonParams.GainStatus.LOW_GAIN) {
            if (ta < -43 || ta > 600) {
                throw new IllegalArgumentException("The min ta is -43 and max is 600");
            }
            if (tu < -43 || tu > 600) {
                throw new IllegalArgumentException("The min tu is -43 and max is 600");
            }
        } else {
            if (ta < -43 || ta > 157) {
                throw new IllegalArgumentException("The min ta is -43 and max is 157");
            }
            if (tu < -43 || tu > 157) {
                throw new IllegalArgumentException("The min tu is -43 and max is 157");
            }
        }
        // dist must lie in 0 to 50 inclusive.
        if (dist < 0 || dist > 50) {
            throw new IllegalArgumentException("The min dist is 0 and max is 50, your dist is " + dist);
        }
        if (hum < 0 || hum > 1) {
            throw new IllegalArgumentException("The hum dist is 0 and max is 1, your hum is " + hum);
        }

        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            // Low gain sends correct_table_L and every other status sends correct_table_H; the
            // unselected table is not passed on.
            if (gainStatus == CommonParams.GainStatus.LOW_GAIN) {
                return LibIRCMD.temp_correction(temp, correct_table_L, ems, ta, tu, dist, hum,
                        temp_cal_info, gainStatusValue);
            } else {
                return LibIRCMD.temp_correction(temp, correct_table_H, ems, ta, tu, dist, hum,
                        temp_cal_info, gainStatusValue);
            }
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            if (gainStatus == CommonParams.GainStatus.LOW_GAIN) {
                return LibIRI2CCMD.temp_correction(temp, correct_table_L, ems, ta, tu, dist, hum,
                        temp_cal_info, gainStatusValue);
            } else {
                return LibIRI2CCMD.temp_correction(temp, correct_table_H, ems, ta, tu, dist, hum,
                        temp_cal_info, gainStatusValue);
            }
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }

    }


    // ----------------------------------------------------------------
    // 方法名：temperature_correction_release
    // Function: 用于释放 temperature_correction 中申请的资源
    // Input parameters：long temp_cal_info
    // ----------------------------------------------------------------
    public void releaseTemperatureCorrection(long temp_cal_info) {
        // Unlike temperatureCorrection, which throws for the USB_MINI types, this dispatches to a
        // release call on all four named types. temp_cal_info is passed unchanged.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            LibIRCMD.temp_correction_release(temp_cal_info);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            LibIRI2CCMD.temp_correction_release(temp_cal_info);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            LibIRI2CMini640CMD.temp_correction_release(temp_cal_info);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // Returns 1 when too many pixels are above the high threshold, 2 when too many are below the low one, else 0
    private int gain_switch_detect(byte[] temp_fram, LibIRProcess.ImageRes_t image_res, LibIRProcess.GainSwitchParam_t gain_switch_param) {
        // The counts are local, so each call judges one frame on its own. The frame holds two
        // bytes per pixel and must be at least width * height * 2 bytes long.
        int above_cnt = 0;
        int below_cnt = 0;
        int detect_flag;
        // A null frame returns IRCMD_ERROR_PARAM, which autoGainSwitch treats as a failed
        // detection.
        if (temp_fram == null) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }
        // A proportion above 1 could never be exceeded by a pixel count, so it is rejected as a
        // parameter error.
        if (gain_switch_param.above_pixel_prop > 1 || gain_switch_param.below_pixel_prop > 1) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }
        // Each pixel is counted at most once: a value at or above above_temp_data counts as above;
        // otherwise a value at or below below_temp_data counts as below.
        for (int i = 0; i < (image_res.width * image_res.height); i++) {
            // Pixels are little-endian unsigned 16-bit values, so bytes 0x10 then 0x12 give 16 +
            // (18 << 8) = 4624. Masking with 0xFF stops Java's signed bytes from turning negative.
            if ((((temp_fram[i * 2] & 0xFF) + ((temp_fram[i * 2 + 1] & 0xFF) << 8)) >= gain_switch_param.above_temp_data))
            {
                above_cnt++;
            } else if ((((temp_fram[i * 2] & 0xFF) + ((temp_fram[i * 2 + 1] & 0xFF) << 8)) <= gain_switch_param.below_temp_data))
            {
                below_cnt++;
            }
        }

        // The below test runs first, so a frame that exceeds both proportions reports 2. Example:
        // 256 x 192 = 49152 pixels with below_pixel_prop 0.1 gives a limit of 4915.2, so 4916
        // below pixels yield 2. The float cast keeps the fraction.
        if (below_cnt > ((float) image_res.width * image_res.height * gain_switch_param.below_pixel_prop)) {
            detect_flag = 2;
        } else if (above_cnt > ((float) image_res.width * image_res.height * gain_switch_param.above_pixel_prop)) {
            detect_flag = 1;
        } else {
            detect_flag = 0;
        }

        return detect_flag;
    }


    // ----------------------------------------------------------------
    // Function name: auto_gain_switch
    // Function description: gain auto switch
    // Input parameters: byte[] temp_fram
    // Input parameters: ImageRes_t image_res
    // Input parameters: AutoGainSwitchInfo_t auto_gain_switch_info
    // Input parameters: GainSwitchParam_t gain_switch_param
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int autoGainSwitch(byte[] temp_fram, LibIRProcess.ImageRes_t image_res, LibIRProcess.AutoGainSwitchInfo_t auto_gain_switch_info, LibIRProcess.GainSwitchParam_t gain_switch_param, AutoGainSwitchCallback autoGainSwitchCallback) {
        // The per-stream state lives in auto_gain_switch_info, which the caller keeps and passes
        // back on every frame; this object only supplies device reads and writes.
        int detect_flag = IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        // After a switch, frames are only counted until the cooldown ends. These calls return
        // IRCMD_UNSUPPORTED_CMD without scanning the frame.
        if (auto_gain_switch_info.switched_flag > 0)    //已经切换
        {
            auto_gain_switch_info.cur_switched_cnt++;
            // The flag clears once cur_switched_cnt exceeds waiting_frame_cnt. With
            // waiting_frame_cnt 5, the sixth call after the switch clears it and still returns
            // early, so detection resumes on the seventh.
            if (auto_gain_switch_info.cur_switched_cnt > auto_gain_switch_info.waiting_frame_cnt) {
                auto_gain_switch_info.switched_flag = 0;
                auto_gain_switch_info.cur_switched_cnt = 0;
            }
            return IrcmdResult.IRCMD_UNSUPPORTED_CMD.getValue();
        }

        // A null frame or a proportion above 1 produces an error here, and the streak counters are
        // left unchanged.
        detect_flag = gain_switch_detect(temp_fram, image_res, gain_switch_param);
        if (detect_flag < IrcmdResult.IRCMD_SUCCESS.getValue()) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }

        // Flag 1 (too many hot pixels) extends the streak kept in cur_detected_low_cnt, which
        // leads to low gain, and resets the other streak. Flag 2 does the opposite with
        // cur_detected_high_cnt, and flag 0 clears both.
        if (detect_flag == 1) {  //超出高阈值
            auto_gain_switch_info.cur_detected_low_cnt++;
            auto_gain_switch_info.cur_detected_high_cnt = 0;
        } else if (detect_flag == 2)//超低阈值
        {
            auto_gain_switch_info.cur_detected_high_cnt++;
            auto_gain_switch_info.cur_detected_low_cnt = 0;
        } else {
            auto_gain_switch_info.cur_detected_high_cnt = 0;
            auto_gain_switch_info.cur_detected_low_cnt = 0;
        }

        // A streak must exceed switch_frame_cnt: with switch_frame_cnt 3, the fourth consecutive
        // flag-1 frame triggers.
        if ((auto_gain_switch_info.cur_detected_low_cnt > auto_gain_switch_info.switch_frame_cnt) || (auto_gain_switch_info.cur_detected_high_cnt > auto_gain_switch_info.switch_frame_cnt)) {
            auto_gain_switch_info.cur_detected_low_cnt = 0;
            auto_gain_switch_info.cur_detected_high_cnt = 0;
            // The cooldown starts here, before the current gain is read, so it runs even when no
            // gain change follows.
            auto_gain_switch_info.switched_flag = 1;
            auto_gain_switch_info.cur_switched_cnt = 0;

            //获取当前增益
            int[] cur_gain = new int[1];
            // The current gain decides whether a change is needed. A failed read returns
            // IRCMD_ERROR_PARAM after the cooldown has already started.
            int rst = getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, cur_gain);
            if (rst < IrcmdResult.IRCMD_SUCCESS.getValue()) {
                return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
            }

            // Logs byte 100 of the frame with the gain and the flag, so the frame must hold more
            // than 100 bytes when a switch triggers.
            Log.e("auto_gain_switch", "temp_frame[100]" + temp_fram[100] + " " + (float) (temp_fram[100] / 64 - 273)
                    + " " + cur_gain[0] + " " + detect_flag);

            // Hot frames switch to low gain unless the gain is already 0. The callback receives
            // the target state first, and then the device result from setPropTPDParams.
            if ((detect_flag == 1) && (cur_gain[0] != 0)) {
                if (autoGainSwitchCallback != null) {
                    autoGainSwitchCallback.onAutoGainSwitchState(CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
                }
                int result = setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
                if (autoGainSwitchCallback != null) {
                    autoGainSwitchCallback.onAutoGainSwitchResult(result);
                }
                return result;
            } else if ((detect_flag == 2) && cur_gain[0] != 1) {
                if (autoGainSwitchCallback != null) {
                    autoGainSwitchCallback.onAutoGainSwitchState(CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
                }
                // Cold frames switch to high gain unless the gain is already 1, with the same
                // callback order.
                int result = setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
                if (autoGainSwitchCallback != null) {
                    autoGainSwitchCallback.onAutoGainSwitchResult(result);
                }
                return result;
            }
        }

        // Reached on every frame that makes no gain change, including normal frames and frames
        // mid-streak, so this value also means nothing was changed.
        return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
    }


    /**
     * Listener for autoGainSwitch. Its methods are called synchronously from autoGainSwitch, and
     * only when a gain write is attempted.
     */
    public interface AutoGainSwitchCallback {
        /**
         * Receives the status that setPropTPDParams returned for the gain write.
         */
        void onAutoGainSwitchResult(int result);

        /**
         * Called before the write, with the gain being selected: GAIN_SEL_LOW or GAIN_SEL_HIGH.
         */
        void onAutoGainSwitchState(CommonParams.PropTPDParamsValue.GAINSELStatus status);
    }


    //过亮检测及规避
    private int overexposure_frame_cnt = 0;
    /**
     * These counters hold avoidOverexposure's state between calls on this instance, so frames from
     * different streams would share them. cur_overexposure_cnt counts calls after a close that did
     * not close the shutter again.
     */
    private int cur_overexposure_cnt = 0;
    /**
     * Set to 1 when avoidOverexposure closes the shutter and cleared when it reopens it.
     */
    private int last_detect_flag = 0;


    // Returns 1 when too many pixels are at or above over_temp_data, else 0
    private int overexposure_detect(byte[] temp_fram, LibIRProcess.ImageRes_t image_res, int over_temp_data, float pixel_above_prop) {
        // Uses the same pixel decoding and proportion test as gain_switch_detect, but with one
        // threshold and no below count.
        int above_cnt = 0;
        int detect_flag;
        if (temp_fram == null) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }
        if (pixel_above_prop > 1) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }
        // Each pixel is read as a little-endian unsigned 16-bit value and counted when it is at or
        // above over_temp_data, so with over_temp_data 0 every pixel counts.
        for (int i = 0; i < (image_res.width * image_res.height); i++) {
            if ((((temp_fram[i * 2] & 0xFF) + ((temp_fram[i * 2 + 1] & 0xFF) << 8)) >= over_temp_data))
            {
                above_cnt++;
            }
        }

        // Example: 384 x 288 = 110592 pixels with pixel_above_prop 0.05 gives a limit of 5529.6,
        // so 5530 hot pixels return 1.
        if (above_cnt > ((float) image_res.width * image_res.height * pixel_above_prop)) {
            detect_flag = 1;
        } else {
            detect_flag = 0;
        }

        return detect_flag;
    }


    //根据当前增益选择 high_gain_over_temp_data 或 low_gain_over_temp_data 作为过亮阈值
    public int avoidOverexposure(byte[] temp_fram, LibIRProcess.ImageRes_t image_res, int low_gain_over_temp_data, int high_gain_over_temp_data,
                                 float pixel_above_prop, int switch_frame_cnt, int close_frame_cnt, AvoidOverexposureCallback avoidOverexposureCallback) {
        // The threshold is chosen from the current gain on each call, so the device is queried on
        // every frame.
        int over_temp_data = 0;
        int[] cur_gain = new int[1];
        // A failed gain read returns IRCMD_ERROR_PARAM and leaves the counters untouched.
        int rst = getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, cur_gain);
        if (rst < IrcmdResult.IRCMD_SUCCESS.getValue()) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }

        // Gain 1 uses the high-gain threshold and gain 0 the low-gain one. Any other gain leaves
        // the threshold at 0, which makes every pixel count as hot.
        if (cur_gain[0] == 1)//high gain
        {
            over_temp_data = high_gain_over_temp_data;
        } else if (cur_gain[0] == 0)//low gain
        {
            over_temp_data = low_gain_over_temp_data;
        }
        // Scan errors (a null frame or a proportion above 1) end the call before any counter
        // moves.
        int detect_flag = overexposure_detect(temp_fram, image_res, over_temp_data, pixel_above_prop);
        if (detect_flag < IrcmdResult.IRCMD_SUCCESS.getValue()) {
            return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        }
        // Consecutive hot frames are counted, and a single normal frame resets the count to 0.
        if (detect_flag == 1) { //超出过亮阈值
            overexposure_frame_cnt++;
            // The shutter closes on the frame that takes the count past switch_frame_cnt; with
            // switch_frame_cnt 5 that is the sixth hot frame. The count is not reset, so every
            // later hot frame repeats the close and returns early.
            if (overexposure_frame_cnt > switch_frame_cnt) {
                if (avoidOverexposureCallback != null) {
                    avoidOverexposureCallback.onAvoidOverexposureState(true);
                }
                // The manual switch is closed first and shutter control is disabled after it; the
                // reopen below runs these steps in reverse order.
                setShutterManualSwitch(CommonParams.ShutterManualSwitchType.SHUTTER_CLOSE);
                setShutterStatus(CommonParams.ShutterStatus.SHUTTER_CTL_DIS);
                last_detect_flag = 1;
                return IrcmdResult.IRCMD_SUCCESS.getValue();
            }
        } else {
            // Resets only the hot-frame streak; a shutter already closed stays closed until the
            // delay below runs out.
            overexposure_frame_cnt = 0;
        }

        // While the shutter is closed, every call that does not close it again advances
        // cur_overexposure_cnt. A new close does not reset it, so hot frames in between do not
        // restart the delay.
        if ((last_detect_flag == 1)) {
            cur_overexposure_cnt++;
            // With close_frame_cnt 30, the 31st such call reopens the shutter and zeroes the delay
            // count.
            if (cur_overexposure_cnt > close_frame_cnt) //关闭规避
            {
                cur_overexposure_cnt = 0;
                if (avoidOverexposureCallback != null) {
                    avoidOverexposureCallback.onAvoidOverexposureState(false);
                }
                // Control is re-enabled before the shutter is opened, the reverse of the close
                // sequence.
                setShutterStatus(CommonParams.ShutterStatus.SHUTTER_CTL_EN);
                setShutterManualSwitch(CommonParams.ShutterManualSwitchType.SHUTTER_OPEN);
                last_detect_flag = 0;
                // Returns the literal 1 on the reopen frame, whereas a close returns
                // IRCMD_SUCCESS.
                return 1;
            }
        }
        // Frames that neither close nor reopen the shutter end with IRCMD_ERROR_PARAM, so here
        // that value also means nothing changed.
        return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
    }


    /**
     * Receives true just before the shutter is closed and false just before it is reopened.
     */
    public interface AvoidOverexposureCallback {
        void onAvoidOverexposureState(boolean state);
    }


    // ----------------------------------------------------------------
    // Function name: setOverexposureParams
    // Function description: 设置过亮规避获取检测的参数
    // Input parameters: PropOverexposureParams ovexp_param
    // Input parameters: PropOverexposureParamsValue value
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setOverexposureParams(CommonParams.PropOverexposureParams ovexp_param, CommonParams.PropOverexposureParamsValue value) {
        // Each parameter is checked against its value subtype before dispatch: the switch takes a
        // StatusSwith, and the three numeric parameters take 0 to 65535. Unlisted parameters are
        // sent as 0.
        int paramsValue = 0;
        switch (ovexp_param) {
            case OVEXP_PROP_SWITCH:
                if (value instanceof CommonParams.PropOverexposureParamsValue.StatusSwith) {
                    paramsValue = ((CommonParams.PropOverexposureParamsValue.StatusSwith) value).getValue();
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
            case OVEXP_PROP_PIX_THRESHOLD:
            case OVEXP_PROP_CNT_THRESHOLD:
            case OVEXP_PROP_CNT_DELAY_CLOSE:
                if (value instanceof CommonParams.PropOverexposureParamsValue.NumberType) {
                    paramsValue = ((CommonParams.PropOverexposureParamsValue.NumberType) value).getValue();
                    if (paramsValue < 0 || paramsValue > 65535) {
                        throw new IllegalArgumentException("The min value is 0 and max is 65535");
                    }
                } else {
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                }
                break;
        }

        // All four named link types accept the write. These device settings are separate from the
        // frame counters that avoidOverexposure keeps in this object.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.set_prop_overexposure_params(
                    ovexp_param.getValue(), paramsValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.set_prop_overexposure_params(
                    ovexp_param.getValue(), paramsValue, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_prop_overexposure_params(
                    ovexp_param.getValue(), paramsValue, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: getOverexposureParams
    // Function description: 获取过亮规避所需参数的设置值
    // Input parameters: PropOverexposureParams ovexp_param
    // Output parameters: 参数值： <resultValue>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getOverexposureParams(CommonParams.PropOverexposureParams ovexp_param, long[] resultValue) {
        // No null or length check is made on resultValue, unlike in the int-array getters; a long
        // array goes to every backend.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.get_prop_overexposure_params(
                    ovexp_param.getValue(), resultValue, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.get_prop_overexposure_params(
                    ovexp_param.getValue(), resultValue, this.i2c_path,
                    this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.get_prop_overexposure_params(
                    ovexp_param.getValue(), resultValue, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：start_capture
    // Function: 开始数据流量拷贝
    // 返回值： <state_flag>
    // ----------------------------------------------------------------
    public int startCapture() {
        // startCapture, getCaptureData and exitCapture all dispatch the same way and take only the
        // link arguments.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.start_capture(this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.start_capture(this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.start_capture(this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：get_capture_data
    // Function: 获取拷贝数据，调用此接口前需调用 start_capture()
    // 返回值： <state_flag>
    // ----------------------------------------------------------------
    public int getCaptureData() {
        // Returns only the native status. No buffer is passed, so this Java method hands no copied
        // data to the caller.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.get_capture_data(this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.get_capture_data(this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.get_capture_data(this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：exit_capture
    // Function: 退出数据流量拷贝
    // 返回值： <state_flag>
    // ----------------------------------------------------------------
    public int exitCapture() {
        // Ends the copy that startCapture began, with the same link-only arguments.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.exit_capture(this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.exit_capture(this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.exit_capture(this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: showPointTemperature
    // Function description: Display the point temperature
    // Input parameters: PreviewPathChannel channel
    // Input parameters: byte point_idx
    // Input parameters: int[] point
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int showPointTemperature(CommonParams.PreviewPathChannel channel, byte point_idx, int[] point) {
        // Point overlays exist only for USB_IR_256_384; point_idx and point are forwarded without
        // checks.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_show_point_temp(channel.getValue(), point_idx, point, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: hidePointTemperature
    // Function description: Hide point temperature
    // Input parameters: PreviewPathChannel channel
    // Input parameters: byte point_idx
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int hidePointTemperature(CommonParams.PreviewPathChannel channel, byte point_idx) {
        // Takes the channel and point_idx; only USB_IR_256_384 supports it.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_hide_point_temp(channel.getValue(), point_idx, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：tpd_show_rect_temp
    // Function: 显示矩形区域数据
    // int[] rect ：点坐标，包括起点，终点坐标等
    // 返回值：<state_flag>
    // ----------------------------------------------------------------
    public int showRectTemperature(CommonParams.PreviewPathChannel channel, byte rect_idx, int[] rect) {
        // USB_IR_256_384 only; rect_idx and the rect coordinates are passed unchanged.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_show_rect_temp(channel.getValue(), rect_idx, rect, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: hideRectTemperature
    // Function description: 隐藏矩形数据
    // Input parameters: IR
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int hideRectTemperature(CommonParams.PreviewPathChannel channel, byte rect_idx) {
        // Counterpart of showRectTemperature, also limited to USB_IR_256_384.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_hide_rect_temp(channel.getValue(), rect_idx, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：showFrameTemperature
    // Function: 显示温度帧数据
    // 返回值：<state_flag>
    // ----------------------------------------------------------------
    public int showFrameTemperature(CommonParams.PreviewPathChannel channel, byte[] frame_idx) {
        // Unlike the point and rectangle overlays, frame temperature display works on all four
        // named link types. frame_idx is a byte array passed as given.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_show_frame_temp(channel.getValue(), frame_idx, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.tpd_show_frame_temp(channel.getValue(), frame_idx, this.i2c_path
                    , this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.tpd_show_frame_temp(channel.getValue(), frame_idx, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: hideFrameTemperature
    // Function description: hide frame temperature
    // Input parameters: IR
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int hideFrameTemperature(CommonParams.PreviewPathChannel channel) {
        // Available on the same four types as showFrameTemperature, with only the channel as
        // argument.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.tpd_hide_frame_temp(channel.getValue(), this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.tpd_hide_frame_temp(channel.getValue(), this.i2c_path
                    , this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.tpd_hide_frame_temp(channel.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function name: xDataWrite
    // Function description: xdata write
    // Input parameters: char addr, byte bylen, byte[] pbyData
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int xDataWrite(char addr, byte bylen, byte[] pbyData) {
        // Raw write for USB_IR_256_384 only: addr is a 16-bit char, bylen is a signed byte, and
        // pbyData is not checked against bylen.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.xdata_write(addr, bylen, pbyData, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPropSelfAdaptionEn
    // Function description: 获取自适应增益功能是否打开
    // Output parameters: 参数值： <resultValue> i[0]
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPropSelfAdaptionEn(byte[] resultValue) {
        // Only the USB_MINI types support this read. USB_IR_256_384 and SPI throw, and an
        // unmatched type returns 0 with resultValue[0] unchanged.
        int result = 0;
        if (resultValue == null || resultValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.get_prop_self_adaption_en(resultValue, this.id_camera);
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setPropSelfAdaptionEn
    // Function description: 设置自适应增益功能是否打开
    // Input parameters: <en_status>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPropSelfAdaptionEn(CommonParams.StatusSwitch en_status) {
        // The switch value is narrowed to a byte for the Mini640 call; the other two named types
        // throw.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_prop_self_adaption_en((byte) en_status.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPreviewFPS
    // Function description: 获取模组输出帧率
    // Output parameters: 参数值： <resultValue> i[0]
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPreviewFPS(int[] resultValue) {
        // Frame-rate reads exist only for the USB_MINI types, and an unmatched type returns 0
        // without filling the array.
        int result = 0;
        if (resultValue == null || resultValue.length != 1) {
            throw new IllegalArgumentException("The array cannot be empty and length is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            result = LibIRI2CMini640CMD.preview_fps_get(resultValue, this.id_camera);
        }
        return result;
    }


    // ----------------------------------------------------------------
    // Function method name: setPreviewFPS
    // Function description: 设置模组输出帧率
    // Input parameters: <value>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPreviewFPS(int value) {
        // The floor of 1 is checked before the type, so 0 throws IllegalArgumentException on every
        // type.
        if (value < 1) {
            throw new IllegalArgumentException("The fps min is 1");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.preview_fps_set(value, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPropIsothermalSwitch
    // Function description: 获取等温
    // Input parameters: IR
    // Output parameters: 参数值： <value> i[0] byte[]
    // Return value: <value[0]>
    // ----------------------------------------------------------------
    public int getPropIsothermalSwitch(CommonParams.PreviewPathChannel channel, byte[] value) {
        // Returns value[0] rather than the native status. The array is not checked for null or
        // length here and needs at least one element.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            LibIRI2CMini640CMD.get_prop_isothermal_switch(channel.getValue(), value, this.id_camera);
        }
        // For an unmatched type no native call is made, and the caller's own value[0] is returned.
        return value[0];
    }


    // ----------------------------------------------------------------
    // Function method name: setPropIsothermalSwitch
    // Function description: 设置等温
    // Input parameters: IR
    // Input parameters: 参数值： <value> StatusSwitch
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPropIsothermalSwitch(CommonParams.PreviewPathChannel channel, CommonParams.StatusSwitch value) {
        // Setting works over SPI as well as the USB_MINI types, although reading the switch is
        // USB_MINI only. The status is narrowed to a byte.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            return LibIRI2CCMD.set_prop_isothermal_switch(channel.getValue(), (byte) value.getValue(), this.i2c_path, this.slave_address);
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_prop_isothermal_switch(channel.getValue(), (byte) value.getValue(), this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: getPropIsothermalParam
    // Function description: 获取等温参数
    // Output parameters: 参数值： <nuc_h> i[0]
    // Output parameters: 参数值： <nuc_l> i[0]
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int getPropIsothermalParam(int[] nuc_h, int[] nuc_l) {
        // Both output arrays are passed as given to the Mini640 call; the other named types throw.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.get_prop_isothermal_param(nuc_h, nuc_l, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: setPropIsothermalParam
    // Function description: 设置等温参数
    // Input parameters: 参数值： <nuc_h>
    // Input parameters: 参数值： <nuc_l>
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setPropIsothermalParam(int nuc_h, int nuc_l) {
        // nuc_h and nuc_l are forwarded unchecked, and only the USB_MINI types support the call.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_prop_isothermal_param(nuc_h, nuc_l, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // Function method name: setIsothermalTempWithoutFix
    // Function description: 非match数据模式设置等温
    // Input parameters: highTemp
    // Input parameters: lowTemp
    // Return value: <state_flag>
    // ----------------------------------------------------------------
    public int setIsothermalTempWithoutFix(int highTemp, int lowTemp) {
        // Equal temperatures pass; only highTemp below lowTemp throws, and this check runs before
        // the type dispatch.
        if (highTemp < lowTemp) {
            throw new IllegalArgumentException("highTemp must be smaller than lowTemp");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            return LibIRI2CMini640CMD.set_isothermal_temp_without_fix(highTemp, lowTemp, this.id_camera);
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：setIsothermalTempFixed
    // 说明：match数据模式设置等温
    // Input parameters：GainStatus gainStatus
    // Input parameters：byte[] correct_table_H / correct_table_L
    // Input parameters：double ems
    // Input parameters: double ta
    // Input parameters: double tu
    // Input parameters: double dist
    // Input parameters: double hum
    // Input parameters: int highTemp
    // Input parameters: int lowTemp
    // Input parameters: GainMode gainMode
    // ----------------------------------------------------------------
    public int setIsothermalTempFixed(CommonParams.GainStatus gainStatus, byte[] correct_table_H, byte[] correct_table_L, double ems, double ta, double tu, double dist, double hum, int highTemp, int lowTemp, CommonParams.GainMode gainMode) {
        // The argument checks mirror temperatureCorrection, using doubles instead of floats, and
        // add the temperature-order and gainMode checks; all of them run before dispatch.
        int gainModeValue = 0;
        // This instanceof is false only for null, so a null gainStatus throws here.
        if (gainStatus instanceof CommonParams.GainStatus) {
            gainStatus.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }
        if (ems < 0 || ems > 1) {
            throw new IllegalArgumentException("The min ems is 0 and max is 1");
        }
        // Low gain allows -43 to 600 for ta and tu; every other status allows -43 to 157.
        if (gainStatus == CommonParams.GainStatus.LOW_GAIN) {
            if (ta < -43 || ta > 600) {
                throw new IllegalArgumentException("The min ta is -43 and max is 600");
            }
            if (tu < -43 || tu > 600) {
                throw new IllegalArgumentException("The min tu is -43 and max is 600");
            }
        } else {
            if (ta < -43 || ta > 157) {
                throw new IllegalArgumentException("The min ta is -43 and max is 157");
            }
            if (tu < -43 || tu > 157) {
                throw new IllegalArgumentException("The min tu is -43 and max is 157");
            }
        }
        if (dist < 0 || dist > 50) {
            throw new IllegalArgumentException("The min dist is 0 and max is 50");
        }
        if (hum < 0 || hum > 1) {
            throw new IllegalArgumentException("The hum dist is 0 and max is 1");
        }
        // Equal high and low temperatures are allowed.
        if (highTemp < lowTemp) {
            throw new IllegalArgumentException("highTemp must be smaller than lowTemp");
        }
        // A null gainMode throws here; otherwise its integer value goes to the native call.
        if (gainMode instanceof CommonParams.GainMode) {
            gainModeValue = gainMode.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }


        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            // Low gain sends correct_table_L and other statuses send correct_table_H, as
            // temperatureCorrection does.
            if (gainStatus == CommonParams.GainStatus.LOW_GAIN) {
                return LibIRI2CMini640CMD.set_isothermal_temp_fixed(correct_table_L, ems, ta, tu, dist, hum, highTemp, lowTemp, gainModeValue, this.id_camera);
            } else {
                return LibIRI2CMini640CMD.set_isothermal_temp_fixed(correct_table_H, ems, ta, tu, dist, hum, highTemp, lowTemp, gainModeValue, this.id_camera);
            }
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：read_priv
    // Function：从Flash中读取priv校正数据
    // Input parameters：GainMode gainMode
    // Output parameters：byte[] priv_high
    // Output parameters：byte[] priv_low
    // Return value：<state_flag>
    // ----------------------------------------------------------------
    public int readPrivData(CommonParams.GainMode gainMode, byte[] priv_high, byte[] priv_low) {
        // gainMode is checked for null first, so with a null mode even the types that would throw
        // "not implemented" report the format error instead.
        int gainModeValue = 0;
        if (gainMode instanceof CommonParams.GainMode) {
            gainModeValue = gainMode.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }
        // Reads priv data only over USB_IR_256_384, into the caller's two byte arrays.
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.read_priv(gainModeValue, priv_high, priv_low, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：read_kt
    // Function：从Flash中读取kt校正数据
    // Input parameters：GainMode gainMode
    // Output parameters：short[] kt_high
    // Output parameters：short[] kt_low
    // Return value：<state_flag>
    // ----------------------------------------------------------------
    public int readKTData(CommonParams.GainMode gainMode, short[] kt_high, short[] kt_low) {
        // Same null check and USB_IR_256_384-only dispatch as readPrivData, filling two short
        // arrays.
        int gainModeValue = 0;
        if (gainMode instanceof CommonParams.GainMode) {
            gainModeValue = gainMode.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.read_kt(gainModeValue, kt_high, kt_low, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


    // ----------------------------------------------------------------
    // 方法名：read_bt
    // Function：从Flash中读取bt校正数据
    // Input parameters：GainMode gainMode
    // Output parameters：short[] bt_high
    // Output parameters：short[] bt_low
    // Return value：<state_flag>
    // ----------------------------------------------------------------
    public int readBTData(CommonParams.GainMode gainMode, short[] bt_high, short[] bt_low) {
        // Mirrors readKTData for the bt tables: a null gainMode throws first, then only
        // USB_IR_256_384 is read.
        int gainModeValue = 0;
        if (gainMode instanceof CommonParams.GainMode) {
            gainModeValue = gainMode.getValue();
        } else {
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        }
        if (IRCMDType.USB_IR_256_384.equals(this.ircmdType)) {
            return LibIRCMD.read_bt(gainModeValue, bt_high, bt_low, this.id_camera);
        } else if (IRCMDType.SPI_IR_256_384.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else if (IRCMDType.USB_MINI_640_512.equals(this.ircmdType) ||
                IRCMDType.USB_MINI_384_288.equals(this.ircmdType)) {
            throw new RuntimeException("The method is not implemented.");
        } else {
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }
    }


}

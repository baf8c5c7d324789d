/*
 * Checks one USB thermal module through its command interface: device info sizes and the refusal
 * of the sensor id, how the range accepted for ambient temperature depends on gain selection,
 * firmware updates read back through SPI, and the per-camera frame counting behind overexposure
 * protection. Each test gets a distinct camera handle, so flash contents, properties and counters
 * set in one test cannot carry into another.
 */
package com.dalvitro.iruvc.ircmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.utils.CommonParams.DeviceInfoType;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParams;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParamsValue.GAINSELStatus;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParamsValue.NumberType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class IRCMDTest {

    // Each test talks to its own module, as the app does with the camera's UVC handle.
    private static IRCMD open(long cameraHandle) {
        // Every module is built with the same type, USB_IR_256_384, and differs only by handle, so
        // the handle alone decides which state a call sees.
        return new ConcreteIRCMDBuilder().setIrcmdType(IRCMDType.USB_IR_256_384).setIdCamera(cameraHandle).build();
    }

    @Test
    public void deviceInfoComesInIrcmdSizesAndSensorIdIsRefused() {
        IRCMD ircmd = open(0x1001L);

        assertEquals(8, ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_CHIP_ID).length);
        assertEquals(26, ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_IR_INFO).length);
        assertEquals(4, ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_PROJECT_INFO).length);
        assertEquals(50, ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_FW_BUILD_VERSION_INFO).length);
        byte[] pn = ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_GET_PN);
        assertEquals(48, pn.length);
        // The part number comes back in a 48-byte buffer padded after the text; trim() drops all
        // leading and trailing characters at or below a space, NUL bytes included, leaving only
        // the printable number to compare.
        assertEquals("P2STDMD25602011XHWRXX-1170100010", new String(pn).trim());
        assertEquals(16, ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_GET_SN).length);
        // USB modules take only info types below 8.
        assertThrows(RuntimeException.class, () -> ircmd.getDeviceInfo(DeviceInfoType.DEV_INFO_GET_SENSOR_ID));
    }

    @Test
    public void tpdPropertyReadsBackAndAmbientRangeFollowsGain() {
        IRCMD ircmd = open(0x1002L);
        // A one-element array serves as the out parameter of getPropTPDParams, which returns a
        // status and writes the value into slot 0.
        int[] value = new int[1];

        assertEquals(0, ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("293")));
        assertEquals(0, ircmd.getPropTPDParams(PropTPDParams.TPD_PROP_TA, value));
        assertEquals(293, value[0]);

        // 600 K is above the high-gain limit of 500 K but inside the low-gain one of 900 K.
        assertThrows(IllegalArgumentException.class,
                () -> ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("600")));
        // This return value is not checked; the following set of 600 only succeeds if this switch
        // to low gain took effect.
        ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL, GAINSELStatus.GAIN_SEL_LOW);
        assertEquals(0, ircmd.setPropTPDParams(PropTPDParams.TPD_PROP_TA, new NumberType("600")));
        ircmd.getPropTPDParams(PropTPDParams.TPD_PROP_TA, value);
        assertEquals(600, value[0]);
    }

    @Test
    public void firmwareImageLandsInFlashAndWrongSizeIsRefused() {
        long handle = 0x1003L;
        IRCMD ircmd = open(handle);
        byte[] image = new byte[0x40000];
        // A fixed seed of 3 makes the 262144-byte (0x40000) image the same on every run, so a
        // mismatch points at the update path rather than at the data.
        new Random(3).nextBytes(image);

        assertEquals(0, ircmd.updateFirmware(image, image.length));
        byte[] flash = new byte[0x40000];
        LibIRCMD.spi_read(0, flash.length, flash, handle);
        assertArrayEquals(image, flash);

        // 0x3F000 is 258048 bytes, 4096 short of a full image; the update must return
        // IRCMD_ERROR_PARAM, and the second read shows flash still holding the first image, so the
        // refusal happens before anything is written.
        byte[] shortImage = new byte[0x3F000];
        assertEquals(IrcmdResult.IRCMD_ERROR_PARAM.getValue(), ircmd.updateFirmware(shortImage, shortImage.length));
        LibIRCMD.spi_read(0, flash.length, flash, handle);
        assertArrayEquals(image, flash);
    }

    @Test
    public void eachCameraCountsItsOwnOverexposedFrames() {
        // Two handles are opened so that the third bright frame comes from a different camera; if
        // the count were shared, that third call would be the third in a row and would change the
        // shutter.
        IRCMD first = open(0x1004L), second = open(0x1005L);
        LibIRProcess.ImageRes_t res = new LibIRProcess.ImageRes_t();
        res.width = 2;
        res.height = 2;
        byte[] bright = new byte[8];
        Arrays.fill(bright, (byte) 0xff);
        List<Boolean> states = new ArrayList<>();
        // A return of IRCMD_ERROR_PARAM means no shutter change was made, and states collects
        // every change the callback reports, so an empty list confirms that neither camera acted.
        int nothingDone = IrcmdResult.IRCMD_ERROR_PARAM.getValue();

        // The shutter closes only after more than two over-bright frames in a row from one camera.
        assertEquals(nothingDone, first.avoidOverexposure(bright, res, 20000, 20000, 0.5f, 2, 3, states::add));
        assertEquals(nothingDone, first.avoidOverexposure(bright, res, 20000, 20000, 0.5f, 2, 3, states::add));
        assertEquals(nothingDone, second.avoidOverexposure(bright, res, 20000, 20000, 0.5f, 2, 3, states::add));
        assertTrue(states.isEmpty());
    }
}

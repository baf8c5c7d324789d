/*
 * Decodes fixed-position fields of serial-number and product-number strings into SNInfo and PNInfo
 * objects, and loads a tau byte table from the app's assets. Both decoders slice the input by
 * character index and check the length before each slice, so a truncated string leaves the fields
 * past its end as "unknown" (null for the gain mode). Recognised codes are mapped to display
 * strings through if-else chains. The asset loader reads a whole asset into memory and drops a
 * 256-byte header when bytes 4 to 7 mark one. All methods are static and share no state.
 */
package com.dalvitro.iruvc.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtils
{
    private static final String TAG = "CommonUtils";

    /**
     * Parses a serial number string.
     * Layout: [0] origin, [1,3) model, [3,5) resolution, [5,8) lens,
     * [8] reserved, [9] year, [10,14) month/day, [14,...) stream code.
     *
     * @param SNStr serial number
     * @return parsed serial number info
     */
    public static SNInfo getSNInfo(String SNStr)
    {
        // Only a null or empty serial is rejected. Each later field checks the length on its own,
        // so "YMN" yields origin and model while every other field stays "unknown".
        if (SNStr == null || SNStr.equals(""))
            throw new RuntimeException("Invalid parameter.");

        SNInfo snInfo = new SNInfo();
        String origin = "unknown";
        // Unrecognised codes leave the default "unknown" in place rather than throwing. The same
        // holds for every mapped field below.
        if (SNStr.length()>=1){
            String originStr = SNStr.substring(0, 1);
            if (originStr.equals("Y")) {
                origin = "北方示例厂";
            }else if (originStr.equals("R")){
                origin = "南方示例厂";
            }
        }
        snInfo.setOrigin(origin);

        String modelName = "unknown";
        if (SNStr.length()>=3) {
            String modelNameStr = SNStr.substring(1, 3);
            if (modelNameStr.equals("MN")) {
                modelName = "MINI系列";
            }else if (modelNameStr.equals("TB")){
                modelName = "TINYB系列";
            }else if (modelNameStr.equals("TC")){
                modelName = "TINYC系列";
            }else if (modelNameStr.startsWith("G")) {
                modelName = modelNameStr + "系列";
            }
        }
        snInfo.setModelName(modelName);

        String resolution = "unknown";
        // The two-digit code is widened to the full resolution string, e.g. "38" gives "384".
        // Codes not listed stay "unknown".
        if (SNStr.length()>=5) {
            String resolutionStr = SNStr.substring(3, 5);
            if (resolutionStr.equals("16")) {
                resolution = "160";
            }else if (resolutionStr.equals("25")){
                resolution = "256";
            }else if (resolutionStr.equals("26")){
                resolution = "265";
            }else if (resolutionStr.equals("38")){
                resolution = "384";
            }else if (resolutionStr.equals("32")){
                resolution = "320";
            }else if (resolutionStr.equals("61")){
                resolution = "612";
            }else if (resolutionStr.equals("64")){
                resolution = "640";
            }else if (resolutionStr.equals("12")){
                resolution = "1280";
            }
        }
        snInfo.setResolution(resolution);

        String cameraLens = "unknown";
        if (SNStr.length()>=8) {
            String cameraLensStr = SNStr.substring(5, 8);
            if (cameraLensStr.equals("020")) {
                cameraLens = "2.0mm";
            }else if (cameraLensStr.equals("032")){
                cameraLens = "3.2mm";
            }else if (cameraLensStr.equals("043")){
                cameraLens = "4.3mm";
            }else if (cameraLensStr.equals("089")){
                cameraLens = "8.9mm";
            }else if (cameraLensStr.equals("091")){
                cameraLens = "9.1mm";
            }else if (cameraLensStr.equals("130")){
                cameraLens = "13mm";
            }else if (cameraLensStr.equals("135")){
                cameraLens = "13.5mm";
            }else if (cameraLensStr.equals("150")){
                cameraLens = "15mm";
            }else if (cameraLensStr.equals("300")){
                cameraLens = "30mm";
            }else if (cameraLensStr.equals("445")){
                cameraLens = "44.5mm";
            }else if (cameraLensStr.equals("500")){
                cameraLens = "50mm";
            }
        }
        snInfo.setCameraLens(cameraLens);

        String reserved = "unknown";
        // The reserved character is copied as-is with no validation.
        if (SNStr.length()>=9) {
            reserved = SNStr.substring(8, 9);
        }
        snInfo.setReserved(reserved);

        String year = "unknown";
        if (SNStr.length()>=10) {
            String yearStr = SNStr.substring(9, 10);
            if (yearStr.equals("A")) {
                year = "2020";
            }else if (yearStr.equals("B")){
                year = "2021";
            }else if (yearStr.equals("C")){
                year = "2022";
            }else if (yearStr.equals("D")){
                year = "2023";
            }else if (yearStr.equals("E")){
                year = "2024";
            }else if (yearStr.equals("F")){
                year = "2025";
            }else if (yearStr.equals("G")){
                year = "2026";
            }else if (yearStr.equals("H")){
                year = "2027";
            }else if (yearStr.equals("J")){
                year = "2028";
            }else if (yearStr.equals("K")){
                year = "2029";
            }else if (yearStr.equals("L")){
                year = "2030";
            }else if (yearStr.equals("M")){
                year = "2031";
            }else if (yearStr.equals("N")){
                year = "2032";
            }else if (yearStr.equals("P")){
                year = "2033";
            }else if (yearStr.equals("Q")){
                year = "2034";
            }else if (yearStr.equals("R")){
                year = "2035";
            }else if (yearStr.equals("S")){
                year = "2036";
            }else if (yearStr.equals("T")){
                year = "2037";
            }else if (yearStr.equals("U")){
                year = "2038";
            }else if (yearStr.equals("V")){
                year = "2039";
            }else if (yearStr.equals("W")){
                year = "2040";
            }else if (yearStr.equals("X")){
                year = "2041";
            }else if (yearStr.equals("Y")){
                year = "2042";
            }else if (yearStr.equals("Z")){
                year = "2043";
            }
        }
        snInfo.setYear(year);

        String monthDay = "unknown";
        // Month and day are kept as the raw four characters at indices 10 to 13 and are not
        // parsed.
        if (SNStr.length()>=14){
            monthDay = SNStr.substring(10, 14);
        }
        snInfo.setMonthDay(monthDay);
        String streamCode = "unknown";
        // This uses a strict comparison: a serial of exactly 14 characters gets "unknown" here,
        // while a 16-character serial yields its last two characters.
        if (SNStr.length()>14){
            streamCode = SNStr.substring(14);
        }
        snInfo.setStreamCode(streamCode);

        return snInfo;
    }


    /**
     * Parses a product number string.
     * Layout: [0,7) product name, [7,10) resolution, [10,16) lens,
     * [16] gain mode, [17,19) measurement, then reserved up to the first '-'
     * and the part number after it.
     *
     * @param PNStr product number
     * @return parsed product number info
     */
    public static PNInfo getPNInfo(String PNStr) {
        // TextUtils.isEmpty already covers null, so both conditions reject the same null input.
        if (PNStr == null || TextUtils.isEmpty(PNStr))
            throw new RuntimeException("Invalid parameter.");

        PNInfo pnInfo = new PNInfo();
        String productName = "unknown";
        if (PNStr.length() >= 7) {
            productName = PNStr.substring(0, 7);
        }
        pnInfo.setProductName(productName);

        String resolution = "unknown";
        // Only the "256" and "160" codes expand to width*height strings.
        if (PNStr.length() >= 10) {
            String reso = PNStr.substring(7, 10);
            if (reso.equals("256")) {
                resolution = "256*192";
            } else if (reso.equals("160")) {
                resolution = "160*120";
            }
        }
        pnInfo.setResolution(resolution);

        String cameraLens = "unknown";
        // The lens field is six characters and must match a listed code exactly.
        if (PNStr.length() >= 16) {
            String cameraL = PNStr.substring(10, 16);
            if (cameraL.equals("02011X")) {
                cameraLens = "焦距2.0mm";
            }else if (cameraL.equals("03211X")){
                cameraLens = "焦距3.2mm";
            }else if (cameraL.equals("04312X")){
                cameraLens = "焦距4.3mm";
            }
        }
        pnInfo.setCameraLens(cameraLens);

        // Unlike the string fields, an absent or unrecognised gain mode is stored as null, so
        // callers must null-check getGainMode().
        CommonParams.GainMode gainMode = null;
        if (PNStr.length() >= 17) {
            String gainModeStr = PNStr.substring(16, 17);
            if (gainModeStr.equals("H")) {
                gainMode = CommonParams.GainMode.GAIN_MODE_HIGH;
            } else if (gainModeStr.equals("S")) {
                gainMode = CommonParams.GainMode.GAIN_MODE_HIGH_LOW;
            }
        }
        pnInfo.setGainMode(gainMode);

        String measurement = "unknown";
        if (PNStr.length() >= 19) {
            String measure = PNStr.substring(17, 19);
            if (measure.equals("WR")) {
                measurement = "工业测温";
            }else if (measure.equals("CR")){
                measurement = "生物测温";
            }else if (measure.equals("NR")){
                measurement = "无测温";
            }
        }
        pnInfo.setMeasurement(measurement);

        // Reserved and part number are set only when a '-' is present. Without one, neither setter
        // is called and PNInfo keeps its own defaults.
        String fixedSymble = "-";
        if (PNStr.contains(fixedSymble)) {
            int symbolIndex = PNStr.indexOf(fixedSymble);
            String reserved = "unknown";
            // The reserved text must lie between index 19 and the first '-'. A dash at or before
            // index 19 leaves reserved as "unknown", and a dash inside an earlier field still
            // splits the part number there.
            if (symbolIndex>19) {
                reserved = PNStr.substring(19, symbolIndex);
            }
            pnInfo.setReserved(reserved);

            String partNo = "unknown";
            // indexOf returns a position inside the string, so this test always passes. A trailing
            // '-' therefore yields an empty part number, not "unknown".
            if (PNStr.length() > symbolIndex) {
                partNo = PNStr.substring(symbolIndex + 1);
            }
            pnInfo.setPartNo(partNo);
        }

        return pnInfo;
    }

    /**
     * Returns the asset's bytes with an optional header removed, or null if opening or reading the
     * asset throws an IOException.
     */
    public static byte[] getTauData(Context mContext, String assetTauName) {
        byte[] tau_data = null;
        AssetManager am = mContext.getAssets();
        InputStream is = null;
        try {
            is = am.open(assetTauName);
            // available() is taken as the full asset length, and a single read() call is used to
            // fill the buffer.
            int lenth = is.available();
            byte[] tau_data_temp = new byte[lenth];
            is.read(tau_data_temp);
            // Bytes 4..7 all 0xFF mark a 256-byte header that is skipped
            if (tau_data_temp[4] == -1 && tau_data_temp[5] == -1 && tau_data_temp[6] == -1 && tau_data_temp[7] == -1) {
                // With the header present, the result is the asset minus its first 256 bytes. For
                // example, a 1280-byte asset yields 1024 bytes copied from offset 256 onward.
                tau_data = new byte[lenth - 256];
                for (int i = 0; i < lenth - 256; i++) {
                    tau_data[i] = tau_data_temp[i + 256];
                }
            } else {
                tau_data = tau_data_temp;
            }
        } catch (IOException e) {
            // The exception is only printed, so the method continues to the finally block and
            // returns tau_data, which is null if the failure came before it was assigned.
            e.printStackTrace();
        }finally {
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tau_data;
    }
}

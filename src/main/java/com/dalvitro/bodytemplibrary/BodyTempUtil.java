/*
 * Converts a measured temperature through a native library. It first rounds the reading to one
 * decimal and passes it on only when the rounded value lies from 25 to 40; any other reading comes
 * back unchanged and unrounded.
 */
package com.dalvitro.bodytemplibrary;

import com.dalvitro.bodytemplibrary.util.TempZone;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BodyTempUtil {
    private static final String TAG = "BodyTempUtil";

    static {
        System.loadLibrary("bodytemp-lib");
    }

    public static double getBodyTemp(TempZone tempZone,float temp){
        // The US symbols make the decimal separator a dot, so Float.parseFloat can read the text
        // back; for example 24.96 formats as "25.0", falls in range and is converted.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        float format = Float.parseFloat(df.format(temp));
        if(format>=25&& format<=40){
            return get_body_temp(tempZone.getValue(),format);
        }else {
            return temp;
        }


    }

    public static double getBodyTempFixedZone(float temp){
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        float format = Float.parseFloat(df.format(temp));
        if(format>=25&& format<=40){
            return get_body_temp_fixed_zone(format);
        }else {
            return temp;
        }
    }

    static native double get_body_temp(int area,float input_temp);
    static native double get_body_temp_fixed_zone(float input_temp);


}

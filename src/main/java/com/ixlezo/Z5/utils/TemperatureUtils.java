/*
 * Converts between Celsius and Fahrenheit; for example 100 °C gives 212 °F, and back.
 */
package com.ixlezo.Z5.utils;

public class TemperatureUtils {
    // 摄氏度转华氏度
    public static double cel_to_fah(double cel){
        return cel*9/5+32;
    }
    // 华氏度转摄氏度：
    public static double fah_to_cel(double fah){
        return (fah-32)*5/9;
    }
}

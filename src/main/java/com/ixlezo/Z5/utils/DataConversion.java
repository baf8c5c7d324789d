/*
 * Converts values between the units shown to the user and integer codes. Temperature moves by a
 * fixed offset. Distances of 0.25..5.0 map linearly onto 25..640, and emissivity of 0.01..1.0 onto
 * 0..128. The inverse methods round their results, and every bound is a static field.
 */
package com.ixlezo.Z5.utils;

/****
 * 数值转换
 */
public class DataConversion {


    static int tempMinA=-10;
    static int tempMaxA=55;

    /**
     * tempIn adds this offset and tempOut subtracts it, so tempIn(25) = 25 + 273 = 298 and
     * tempOut(298) = 25.
     */
    static int tempMinB=0x111;
    static int tempMaxB=0x148;

    static double disMinA=0.25;
    static double disMaxA=5.0;
    static double disMinB=25;
    static double disMaxB=640;

    static double fsMinA=0.01;
    static double fsMaxA=1.0;
    static double fsMinB=0;

    static double fsMaxB=128;

    //温度数据转换
    public static int  tempIn(int temp){
           return  tempMinB+temp;
      }
    public static int  tempOut(int temp){

        return  temp- tempMinB;
    }

    //距离数据转换
    public static int  distance(double distance){

        double tempX=distance;
        // Any distance at or above 5.0 returns 640.
        if(tempX==disMaxA){
            return  (int)disMaxB;
        }else if(tempX>disMaxA){
           return (int)disMaxB;
       }else {
            //计算百分比
            double percent= (tempX-disMinA)/(disMaxA-disMinA);
            double result =percent*(disMaxB-disMinB)+disMinB;
            return  (int)result;

       }

    }
    //距离数据转换
    //   25--640 --0.25--5
    public static double  distanceOut(int distance){

        int tempX=distance;
        // A code of 0 returns 0 directly instead of the interpolated value of about 0.06.
        if(tempX==0){
            return  0;
        }
        if(tempX==disMaxB){
            return  (double)Math.round(disMaxA*100)/100;
        }else if(tempX>disMaxB){

            return  (double)Math.round(disMaxA*100)/100;
        }else {
            //计算百分比
            double percent= (tempX-disMinB)/(disMaxB-disMinB);
            double result =percent*(disMaxA-disMinA)+disMinA;
            return  (double)Math.round(result*10)/10;

        }
    }
    //发射率数据转换
    public static int  fs(double fs){

        double tempX=fs;
        if(tempX==fsMinA){
            return  (int)fsMinB;
        }else if(tempX>fsMaxA){
            return (int)fsMaxB;
        }else {
            //计算百分比
            double percent= (tempX-fsMinA)/(fsMaxA-fsMinA);
            double result =percent*(fsMaxB-fsMinB)+fsMinB;
            return  (int)result;

        }

    }
    //发射率数据转换
    //   0--128 --0.01--1
    public static double  fsOut(int fs){

        int tempX=fs;
        if(tempX==0){
            return  fsMinA;
        }
        if(tempX==fsMinB){
            return  (double)Math.round(fsMinA*100)/100;
        }else if(tempX>fsMaxB){
            return  (double)Math.round(fsMaxA*100)/100;
        }else {
            //计算百分比
            double percent= (tempX-fsMinB)/(fsMaxB-fsMinB);
            // For 63 this gives (63/128)*0.99+0.01 ≈ 0.497, which rounds to two decimals as 0.5.
            double result =percent*(fsMaxA-fsMinA)+fsMinA;
            return  (double)Math.round(result*100)/100;

        }
    }
}

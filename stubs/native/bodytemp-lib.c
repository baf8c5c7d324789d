/*
 * Stand-in for libbodytemp-lib, the body-temperature library behind
 * com.dalvitro.bodytemplibrary.BodyTempUtil (which calls it only for readings of 25..40 °C).
 *
 * A plain mapping, not a clinical model: skin is cooler than the body's core, and the gap closes
 * as the skin warms, so
 *     body = skin + k * (40 - skin)
 * with k by ambient zone (the area argument, TempZone: 0 cold, 1 normal, 2 hot surroundings):
 * 0.50, 0.45 and 0.40. A skin reading of 34 °C gives 37.0, 36.7 and 36.4; 40 °C stays 40.
 * get_body_temp_fixed_zone uses the normal zone. Results are rounded to one decimal.
 */
#include <jni.h>

static const double zone_k[] = { 0.50, 0.45, 0.40 };

static double body_temp(int area, double skin) {
    if (area < 0 || area > 2) area = 1;
    double body = skin + zone_k[area] * (40.0 - skin);
    return (double) (long long) (body * 10.0 + 0.5) / 10.0;
}

JNIEXPORT jdouble JNICALL
Java_com_dalvitro_bodytemplibrary_BodyTempUtil_get_1body_1temp(JNIEnv *env, jclass cls,
                                                              jint area, jfloat input_temp) {
    return body_temp(area, input_temp);
}

JNIEXPORT jdouble JNICALL
Java_com_dalvitro_bodytemplibrary_BodyTempUtil_get_1body_1temp_1fixed_1zone(JNIEnv *env, jclass cls,
                                                                          jfloat input_temp) {
    return body_temp(1, input_temp);
}

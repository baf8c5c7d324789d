/*
 * Stand-in for libirtemp, the camera module's vendor temperature library behind
 * com.dalvitro.iruvc.sdkisp.LibIRTemp. It holds the natives the app reaches, one section each.
 */
#include <jni.h>

/* Version */

JNIEXPORT jstring JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRTemp_irtemp_1version(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "irtemp 1.0.0 (stand-in)");
}

/*
 * Temperatures of a point, a line and a rectangle, read from the raw temperature frame: 16-bit
 * little-endian samples in 1/64 K, width x height of them (TempDataRes_t). Results stay raw
 * samples; LibIRTemp divides by its scale. Every pixel asked for must lie inside the frame.
 * All return 0 (IRTEMP_SUCCESS), or -1 (IRTEMP_ERROR_PARAM) for a null or short argument or a
 * pixel outside the frame, leaving the result untouched.
 */

#define IRTEMP_SUCCESS 0
#define IRTEMP_ERROR_PARAM (-1)
#define DOT_SIG "Lcom/dalvitro/iruvc/sdkisp/LibIRTemp$Dot_t;"

typedef struct {
    long long sum;
    long count;
    int min, max, min_x, min_y, max_x, max_y;
} stats_t;

static int get_int(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I"));
}

static void set_int(JNIEnv *env, jobject obj, const char *name, int value) {
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I"), value);
}

static int get_char(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->GetCharField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "C"));
}

static void set_char(JNIEnv *env, jobject obj, const char *name, int value) {
    (*env)->SetCharField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "C"), (jchar) value);
}

/* The frame's size from TempDataRes_t; 0 when the frame array is missing or too short for it. */
static int frame_size(JNIEnv *env, jbyteArray data, jobject res, int *w, int *h) {
    if (!data || !res) return 0;
    *w = get_char(env, res, "width");
    *h = get_char(env, res, "height");
    return *w > 0 && *h > 0 && (*env)->GetArrayLength(env, data) >= (jsize) *w * *h * 2;
}

static int inside(int x, int y, int w, int h) {
    return x >= 0 && y >= 0 && x < w && y < h;
}

static int sample(const jbyte *d, int w, int x, int y) {
    const unsigned char *p = (const unsigned char *) d + ((long) y * w + x) * 2;
    return p[0] | p[1] << 8;
}

static void stats_add(stats_t *s, const jbyte *d, int w, int x, int y) {
    int v = sample(d, w, x, y);
    if (s->count == 0 || v < s->min) { s->min = v; s->min_x = x; s->min_y = y; }
    if (s->count == 0 || v > s->max) { s->max = v; s->max_x = x; s->max_y = y; }
    s->sum += v;
    s->count++;
}

/* Writes the minimum, maximum, rounded average and their pixels into a TempInfo_t. */
static int write_info(JNIEnv *env, jobject info, const stats_t *s) {
    jclass cls = (*env)->GetObjectClass(env, info);
    jobject max_cord = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, cls, "max_cord", DOT_SIG));
    jobject min_cord = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, cls, "min_cord", DOT_SIG));
    if (!max_cord || !min_cord) return IRTEMP_ERROR_PARAM;
    set_char(env, info, "min_temp", s->min);
    set_char(env, info, "max_temp", s->max);
    set_char(env, info, "avr_temp", (int) ((s->sum + s->count / 2) / s->count));
    set_int(env, max_cord, "x", s->max_x);
    set_int(env, max_cord, "y", s->max_y);
    set_int(env, min_cord, "x", s->min_x);
    set_int(env, min_cord, "y", s->min_y);
    return IRTEMP_SUCCESS;
}

/* get_point_temp: tempinfo[0] = the sample at the Dot_t. */
JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRTemp_get_1point_1temp(JNIEnv *env, jclass cls, jbyteArray data,
        jobject res, jobject dot, jcharArray tempinfo) {
    int w, h, x, y;
    jbyte *d;
    jchar value;
    if (!frame_size(env, data, res, &w, &h) || !dot || !tempinfo
        || (*env)->GetArrayLength(env, tempinfo) < 1) return IRTEMP_ERROR_PARAM;
    x = get_int(env, dot, "x");
    y = get_int(env, dot, "y");
    if (!inside(x, y, w, h)) return IRTEMP_ERROR_PARAM;
    d = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    if (!d) return IRTEMP_ERROR_PARAM;
    value = (jchar) sample(d, w, x, y);
    (*env)->ReleasePrimitiveArrayCritical(env, data, d, JNI_ABORT);
    (*env)->SetCharArrayRegion(env, tempinfo, 0, 1, &value);
    return IRTEMP_SUCCESS;
}

/* get_line_temp: the pixels of the straight line (Bresenham) from start to end, both included. */
JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRTemp_get_1line_1temp(JNIEnv *env, jclass cls, jbyteArray data,
        jobject res, jobject line, jobject info) {
    int w, h, x0, y0, x1, y1, dx, dy, sx, sy, err;
    stats_t s = {0};
    jbyte *d;
    if (!frame_size(env, data, res, &w, &h) || !line || !info) return IRTEMP_ERROR_PARAM;
    x0 = get_int(env, line, "start_x");
    y0 = get_int(env, line, "start_y");
    x1 = get_int(env, line, "end_x");
    y1 = get_int(env, line, "end_y");
    if (!inside(x0, y0, w, h) || !inside(x1, y1, w, h)) return IRTEMP_ERROR_PARAM;
    d = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    if (!d) return IRTEMP_ERROR_PARAM;
    dx = x1 > x0 ? x1 - x0 : x0 - x1;
    dy = y1 > y0 ? y0 - y1 : y1 - y0;
    sx = x0 < x1 ? 1 : -1;
    sy = y0 < y1 ? 1 : -1;
    err = dx + dy;
    for (;;) {
        stats_add(&s, d, w, x0, y0);
        if (x0 == x1 && y0 == y1) break;
        int e2 = 2 * err;
        if (e2 >= dy) { err += dy; x0 += sx; }
        if (e2 <= dx) { err += dx; y0 += sy; }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, data, d, JNI_ABORT);
    return write_info(env, info, &s);
}

/*
 * get_rect_temp: the Area_t's pixels from (start_x, start_y) to (start_x + width,
 * start_y + height), both corners included, as LibIRTemp gives them: it passes right - left as the
 * width and pulls a right edge at the frame's width back to its last column, so the whole frame
 * (0, 0, width - 1, height - 1) covers every pixel.
 */
JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRTemp_get_1rect_1temp(JNIEnv *env, jclass cls, jbyteArray data,
        jobject res, jobject area, jobject info) {
    int w, h, x0, y0, x1, y1, x, y;
    stats_t s = {0};
    jbyte *d;
    if (!frame_size(env, data, res, &w, &h) || !area || !info) return IRTEMP_ERROR_PARAM;
    x0 = get_int(env, area, "start_x");
    y0 = get_int(env, area, "start_y");
    x1 = get_int(env, area, "width");
    y1 = get_int(env, area, "height");
    if (!inside(x0, y0, w, h) || x1 < 0 || y1 < 0 || x1 >= w - x0 || y1 >= h - y0) return IRTEMP_ERROR_PARAM;
    x1 += x0;
    y1 += y0;
    d = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    if (!d) return IRTEMP_ERROR_PARAM;
    for (y = y0; y <= y1; y++)
        for (x = x0; x <= x1; x++)
            stats_add(&s, d, w, x, y);
    (*env)->ReleasePrimitiveArrayCritical(env, data, d, JNI_ABORT);
    return write_info(env, info, &s);
}

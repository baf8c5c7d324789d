/*
 * Stand-in for libirprocess, the camera module's vendor image-processing library behind
 * com.dalvitro.iruvc.sdkisp.LibIRProcess. It holds the natives the app reaches, one section each.
 */
#include <jni.h>

/* Version */

JNIEXPORT jstring JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRProcess_irproc_1version(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "irprocess 1.0.0 (stand-in)");
}

/*
 * Palette mapping: yuyv_map_to_argb_pseudocolor(image_yuyv, pix_num, color_type, out_argb).
 * Each pixel's Y (every even byte of the YUYV image; U and V are ignored) picks one of 256 colours
 * of the palette color_type (CommonParams.PseudoColorType values). out_argb gets 4 bytes a pixel
 * in the order R, G, B, A (A = 255).
 * Returns 0, or -1 (IRPROC_ERROR_PARAM) for a null or short array, no pixels or an unknown palette.
 */

#define IRPROC_SUCCESS 0
#define IRPROC_ERROR_PARAM (-1)

typedef unsigned char rgb_t[3];

/* Colour stops, coldest first, spread evenly over Y 0..255. */
static const rgb_t white_hot[] = { {0, 0, 0}, {255, 255, 255} };
static const rgb_t black_hot[] = { {255, 255, 255}, {0, 0, 0} };
/* Iron red and red hot use the ten colours of the app's palette swatches
 * (Constants.COLOR_BASE_PSEUDOCOLOR_IRON_RED / _RED_HOT), which list the hottest first. */
static const rgb_t iron_red[] = {
    {0x06, 0x00, 0x61}, {0x4B, 0x02, 0xA0}, {0x9F, 0x0C, 0xA3}, {0xB0, 0x1C, 0x87}, {0xBE, 0x33, 0x5F},
    {0xC9, 0x45, 0x36}, {0xCC, 0x56, 0x1C}, {0xDA, 0x72, 0x06}, {0xF9, 0xDE, 0x11}, {0xFA, 0xF7, 0x8F},
};
static const rgb_t red_hot[] = {
    {0x17, 0x16, 0x2B}, {0x19, 0x19, 0x10}, {0x3B, 0x39, 0x39}, {0x65, 0x72, 0x72}, {0x9E, 0xA2, 0x8A},
    {0xAA, 0x9C, 0xAB}, {0xB4, 0xAB, 0xAA}, {0xDB, 0x98, 0x95}, {0xEA, 0x4E, 0x59}, {0xF1, 0x3B, 0x34},
};
/* Rainbow: deep blue, blue, cyan, green, yellow, orange, red. */
static const rgb_t rainbow[] = {
    {20, 0, 120}, {0, 0, 255}, {0, 200, 255}, {0, 220, 60}, {255, 240, 0}, {255, 120, 0}, {255, 0, 0},
};

#define STOPS(a) a, (int) (sizeof(a) / sizeof(a[0]))
static const struct { int type; const rgb_t *stops; int count; } palettes[] = {
    { 1, STOPS(white_hot) },
    { 3, STOPS(iron_red) },
    { 4, STOPS(rainbow) },
    { 7, STOPS(red_hot) },
    { 11, STOPS(black_hot) },
};

/* Fills lut with the palette's 256 colours; 0 when there is no such palette. */
static int palette_lut(int type, rgb_t lut[256]) {
    unsigned p;
    for (p = 0; p < sizeof palettes / sizeof palettes[0]; p++) {
        if (palettes[p].type != type) continue;
        const rgb_t *s = palettes[p].stops;
        int segments = palettes[p].count - 1, y, c;
        for (y = 0; y < 256; y++) {
            int pos = y * segments;          /* position in 1/255 steps of the stop list */
            int i = pos / 255, f = pos % 255;
            if (i >= segments) { i = segments - 1; f = 255; }
            for (c = 0; c < 3; c++)
                lut[y][c] = (unsigned char) ((s[i][c] * (255 - f) + s[i + 1][c] * f + 127) / 255);
        }
        return 1;
    }
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRProcess_yuyv_1map_1to_1argb_1pseudocolor(JNIEnv *env, jclass cls,
        jbyteArray image_yuyv, jlong pix_num, jint color_type, jbyteArray out_argb) {
    rgb_t lut[256];
    jlong i;
    if (!image_yuyv || !out_argb || pix_num <= 0) return IRPROC_ERROR_PARAM;
    if ((*env)->GetArrayLength(env, image_yuyv) < pix_num * 2
        || (*env)->GetArrayLength(env, out_argb) < pix_num * 4) return IRPROC_ERROR_PARAM;
    if (!palette_lut(color_type, lut)) return IRPROC_ERROR_PARAM;
    jbyte *src = (*env)->GetPrimitiveArrayCritical(env, image_yuyv, NULL);
    jbyte *dst = (*env)->GetPrimitiveArrayCritical(env, out_argb, NULL);
    if (!src || !dst) {
        if (dst) (*env)->ReleasePrimitiveArrayCritical(env, out_argb, dst, JNI_ABORT);
        if (src) (*env)->ReleasePrimitiveArrayCritical(env, image_yuyv, src, JNI_ABORT);
        return IRPROC_ERROR_PARAM;
    }
    for (i = 0; i < pix_num; i++) {
        const unsigned char *rgb = lut[(unsigned char) src[i * 2]];
        dst[i * 4 + 0] = (jbyte) rgb[0];
        dst[i * 4 + 1] = (jbyte) rgb[1];
        dst[i * 4 + 2] = (jbyte) rgb[2];
        dst[i * 4 + 3] = (jbyte) 0xFF;
    }
    (*env)->ReleasePrimitiveArrayCritical(env, out_argb, dst, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, image_yuyv, src, JNI_ABORT);
    return IRPROC_SUCCESS;
}

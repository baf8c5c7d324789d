/*
 * Stand-in for libirparse, the camera module's vendor frame-format library behind
 * com.dalvitro.iruvc.sdkisp.LibIRParse. It holds the natives the app reaches, one section each.
 */
#include <jni.h>

/* Version */

JNIEXPORT jstring JNICALL
Java_com_dalvitro_iruvc_sdkisp_LibIRParse_irparse_1version(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "irparse 1.0.0 (stand-in)");
}

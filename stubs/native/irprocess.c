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

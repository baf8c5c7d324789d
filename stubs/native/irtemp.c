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

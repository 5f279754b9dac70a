/*
 * Stand-in for the cocos2d-x engine's native library (libcocos2dcpp.so). It only lets
 * System.loadLibrary("cocos2dcpp") succeed; the stand-in engine's Java side in stubs/java does
 * the rest, and nothing is drawn.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

/* Stand-in for the game engine's native library "game" (not served): LapisJNI's native methods. The keys it would
 * give stay empty; the calls the engine would act on are logged to logcat under the tag "game". */
#include <jni.h>

static void log_call(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_valvirio_ffbejpn_LapisJNI_backButtonCallback(JNIEnv *env, jclass cls) {
    log_call(env, "backButtonCallback");
}

JNIEXPORT jstring JNICALL Java_com_valvirio_ffbejpn_LapisJNI_getGcmSenderId(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_valvirio_ffbejpn_LapisJNI_getPtAppId(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_valvirio_ffbejpn_LapisJNI_getPtAppKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_valvirio_ffbejpn_LapisJNI_getSbApiKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_valvirio_ffbejpn_LapisJNI_purchaseStateChangedCallback(JNIEnv *env, jclass cls,
        jstring name, jstring receipt, jboolean result) {
    log_call(env, result ? "purchaseStateChangedCallback: paid" : "purchaseStateChangedCallback: unpaid");
}

JNIEXPORT jboolean JNICALL Java_com_valvirio_ffbejpn_LapisJNI_getLocalNotificationFlg(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_valvirio_ffbejpn_LapisJNI_getTjSdkKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_valvirio_ffbejpn_LapisJNI_setDeviceRegistrationId(JNIEnv *env, jclass cls,
        jstring registrationId) {
    log_call(env, "setDeviceRegistrationId");
}

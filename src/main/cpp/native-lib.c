/*
 * Replacement for the missing native-lib: the server address is a setting. Each URL function reads
 * the Java system property "server.url" at call time and adds its own path.
 */
#include <jni.h>
#include <stdio.h>

static jstring serverUrl(JNIEnv *env, const char *path) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring base = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "server.url"), (*env)->NewStringUTF(env, "http://localhost:8080"));
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    char url[2048];
    snprintf(url, sizeof url, "%s%s", chars, path);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_VideoUrl(JNIEnv *env, jclass cls) {
    return serverUrl(env, "");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_ImageUrl(JNIEnv *env, jclass cls) {
    return serverUrl(env, "");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_WebUrl(JNIEnv *env, jclass cls) {
    return serverUrl(env, "/get_web_series");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_AdUrl(JNIEnv *env, jclass cls) {
    return serverUrl(env, "/get_ads");
}

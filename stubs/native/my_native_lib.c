// Stand-in for the app's my_native_lib (mynative.MyNativeClass): the licence URL is the licence-server
// stand-in on the backend named by the system property garrilin.backend; empty (no DRM) without it.
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring licence(JNIEnv *env, const char *server) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring backend = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "garrilin.backend"));
    if (backend == NULL) return (*env)->NewStringUTF(env, "");
    const char *base = (*env)->GetStringUTFChars(env, backend, NULL);
    char url[1024];
    snprintf(url, sizeof url, "%s%slicence/%s", base, base[0] && base[strlen(base) - 1] == '/' ? "" : "/", server);
    (*env)->ReleaseStringUTFChars(env, backend, base);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_garrilin_mynative_MyNativeClass_getEmmanuelLicence(JNIEnv *env, jobject self) {
    return licence(env, "emmanuel");
}

JNIEXPORT jstring JNICALL Java_com_garrilin_mynative_MyNativeClass_getTonboLicence(JNIEnv *env, jobject self) {
    return licence(env, "tonbo");
}

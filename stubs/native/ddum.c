/* Stand-in for the game's native library (libddum), built into target/native/libddum.so.
 * It prints what the Java side hands it and leaves the last value as a system property
 * (ddum.adNative, ddum.RVFinish) so a run can see it arrive. */
#include <jni.h>
#include <stdio.h>

static void mark(JNIEnv *env, const char *key, jstring value)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, key), value);
}

JNIEXPORT void JNICALL
Java_com_game_app_GameActivity_adNative(JNIEnv *env, jobject thiz, jobject app)
{
    jclass cls = (*env)->GetObjectClass(env, app);
    jmethodID mid = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    jstring pkg = (jstring)(*env)->CallObjectMethod(env, app, mid);
    const char *s = pkg ? (*env)->GetStringUTFChars(env, pkg, NULL) : NULL;
    printf("[libddum] adNative(application %s)\n", s ? s : "(null)");
    fflush(stdout);
    if (s) (*env)->ReleaseStringUTFChars(env, pkg, s);
    mark(env, "ddum.adNative", pkg);
}

JNIEXPORT void JNICALL
Java_com_game_app_GameActivity_RVFinish(JNIEnv *env, jobject thiz, jboolean finish)
{
    printf("[libddum] RVFinish(%s)\n", finish ? "true" : "false");
    fflush(stdout);
    mark(env, "ddum.RVFinish", (*env)->NewStringUTF(env, finish ? "true" : "false"));
}

#include <jni.h>

/* APP_DETAILS_LINK comes from the build: pom.xml's app.details.link. */
JNIEXPORT jstring JNICALL Java_rd_kolam_helper_GlobalClass_postappdetails(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, APP_DETAILS_LINK);
}

/*
 * Stand-in for the game's native library (libnative-activity.so), which is not part of this
 * source tree. It lets the Java side run on a desktop JVM under Robolectric:
 *  - JNI_OnLoad calls AppInfo.setup(...), as the game does when it starts, so that
 *    MainActivity.onCreate is released from AppInfo.awaitSetup();
 *  - every `native` method of the Java bridge is implemented here and only reports its name and
 *    arguments through android.util.Log.i under the tag "native-activity" (Robolectric's
 *    ShadowLog records it); a method that returns a value returns a plain one (false / 0).
 * Nothing is printed to stdout.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define LINE_MAX_LEN 4096

static void append(char *buf, size_t *len, const char *text) {
    size_t n = strlen(text);
    if (*len + n >= LINE_MAX_LEN) n = LINE_MAX_LEN - 1 - *len;
    memcpy(buf + *len, text, n);
    *len += n;
    buf[*len] = 0;
}

static void append_object(JNIEnv *env, char *buf, size_t *len, jobject obj) {
    if (obj == NULL) { append(buf, len, "null"); return; }
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID value_of = (*env)->GetStaticMethodID(env, string_class, "valueOf",
            "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallStaticObjectMethod(env, string_class, value_of, obj);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    append(buf, len, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

/* kinds: I int, F float, Z boolean, J long, L String, B byte[], A float[], O any object */
static void report(JNIEnv *env, const char *method, const char *kinds, ...) {
    char buf[LINE_MAX_LEN];
    char item[64];
    size_t len = 0;
    va_list ap;
    buf[0] = 0;
    append(buf, &len, method);
    append(buf, &len, "(");
    va_start(ap, kinds);
    for (const char *k = kinds; *k; k++) {
        if (k != kinds) append(buf, &len, ", ");
        if (*k == 'I' || *k == 'Z') {
            snprintf(item, sizeof item, "%d", va_arg(ap, int));
            append(buf, &len, *k == 'Z' ? (strcmp(item, "0") ? "true" : "false") : item);
        } else if (*k == 'F') {
            snprintf(item, sizeof item, "%g", va_arg(ap, double));
            append(buf, &len, item);
        } else if (*k == 'J') {
            snprintf(item, sizeof item, "%lld", va_arg(ap, long long));
            append(buf, &len, item);
        } else if (*k == 'B') {
            jbyteArray array = va_arg(ap, jbyteArray);
            if (array == NULL) { append(buf, &len, "null"); continue; }
            jsize n = (*env)->GetArrayLength(env, array);
            jbyte *bytes = (*env)->GetByteArrayElements(env, array, NULL);
            snprintf(item, sizeof item, "byte[%d] \"", (int) n);
            append(buf, &len, item);
            for (jsize i = 0; i < n && i < 256; i++) {
                char c[2] = { (bytes[i] >= 32 && bytes[i] < 127) ? (char) bytes[i] : '.', 0 };
                append(buf, &len, c);
            }
            append(buf, &len, "\"");
            (*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
        } else if (*k == 'A') {
            jfloatArray array = va_arg(ap, jfloatArray);
            if (array == NULL) { append(buf, &len, "null"); continue; }
            jsize n = (*env)->GetArrayLength(env, array);
            jfloat *values = (*env)->GetFloatArrayElements(env, array, NULL);
            append(buf, &len, "[");
            for (jsize i = 0; i < n; i++) {
                snprintf(item, sizeof item, i ? ", %g" : "%g", values[i]);
                append(buf, &len, item);
            }
            append(buf, &len, "]");
            (*env)->ReleaseFloatArrayElements(env, array, values, JNI_ABORT);
        } else {
            append_object(env, buf, &len, va_arg(ap, jobject));
        }
    }
    va_end(ap);
    append(buf, &len, ")");
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native-activity"),
            (*env)->NewStringUTF(env, buf));
}

/* The game's start: debug off, billing sandbox on, analytics and ad tracking off. */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass app_info = (*env)->FindClass(env, "com/calvotor/PuyoTouch/AppInfo");
    if (app_info == NULL) {
        (*env)->ExceptionClear(env); /* a class path without the bridge: nothing to set up */
    } else {
        jmethodID setup = (*env)->GetStaticMethodID(env, app_info, "setup", "(ZZZZ)V");
        (*env)->CallStaticVoidMethod(env, app_info, setup, JNI_FALSE, JNI_TRUE, JNI_FALSE, JNI_FALSE);
    }
    report(env, "JNI_OnLoad", "");
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_AsyncLoaderTask_native_1callback_1error(JNIEnv *env, jobject self, jint requestId, jint errorCode) {
    report(env, "AsyncLoaderTask.native_callback_error", "II", (int) requestId, (int) errorCode);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_AsyncLoaderTask_native_1callback_1finish(JNIEnv *env, jobject self, jint requestId, jbyteArray result) {
    report(env, "AsyncLoaderTask.native_callback_finish", "IB", (int) requestId, result);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_AsyncLoaderTask_native_1callback_1receiveResponse(JNIEnv *env, jobject self, jint requestId, jint statusCode, jint contentSize) {
    report(env, "AsyncLoaderTask.native_callback_receiveResponse", "III", (int) requestId, (int) statusCode, (int) contentSize);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_AsyncLoaderTask_native_1callback_1receiveData(JNIEnv *env, jobject self, jint requestId, jint bytes) {
    report(env, "AsyncLoaderTask.native_callback_receiveData", "II", (int) requestId, (int) bytes);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_GCMIntentService_callback_1onError(JNIEnv *env, jobject self, jstring errorId) {
    report(env, "GCMIntentService.callback_onError", "L", errorId);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_GCMIntentService_callback_1onRegistered(JNIEnv *env, jobject self, jstring registerId) {
    report(env, "GCMIntentService.callback_onRegistered", "L", registerId);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_GCMIntentService_callback_1onUnregistered(JNIEnv *env, jobject self, jstring registerId) {
    report(env, "GCMIntentService.callback_onUnregistered", "L", registerId);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_HttpTask_native_1callback_1accessStart(JNIEnv *env, jobject self, jint paramInt1, jint paramInt2, jint contentLength) {
    report(env, "HttpTask.native_callback_accessStart", "III", (int) paramInt1, (int) paramInt2, (int) contentLength);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_HttpTask_native_1callback_1accessing(JNIEnv *env, jobject self, jint paramInt1, jbyteArray result, jint curSize) {
    report(env, "HttpTask.native_callback_accessing", "IBI", (int) paramInt1, result, (int) curSize);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_HttpTask_native_1callback_1accessFinished(JNIEnv *env, jobject self, jint paramInt1, jbyteArray paramArrayOfByte, jint paramInt2, jstring contentMd5) {
    report(env, "HttpTask.native_callback_accessFinished", "IBIL", (int) paramInt1, paramArrayOfByte, (int) paramInt2, contentMd5);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_HttpTask_native_1callback_1accessFailed(JNIEnv *env, jobject self, jint paramInt1, jint paramInt2) {
    report(env, "HttpTask.native_callback_accessFailed", "II", (int) paramInt1, (int) paramInt2);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_MotionSensorAndroid_native_1callback_1updateAttitudeMatrix(JNIEnv *env, jobject self, jint handle, jfloatArray mat) {
    report(env, "MotionSensorAndroid.native_callback_updateAttitudeMatrix", "IA", (int) handle, mat);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_MotionSensorAndroid_native_1callback_1updateAttitude(JNIEnv *env, jobject self, jint handle, jfloatArray angles) {
    report(env, "MotionSensorAndroid.native_callback_updateAttitude", "IA", (int) handle, angles);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_NoahManager_native_1onCloseBanner(JNIEnv *env, jobject self) {
    report(env, "NoahManager.native_onCloseBanner", "");
}

JNIEXPORT jboolean JNICALL Java_com_calvotor_PuyoTouch_NoahManager_native_1isUIActivityLaunch(JNIEnv *env, jobject self) {
    report(env, "NoahManager.native_isUIActivityLaunch", "");
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_calvotor_PuyoTouch_NoahManager_native_1isUIActivityIsFinishing(JNIEnv *env, jobject self) {
    report(env, "NoahManager.native_isUIActivityIsFinishing", "");
    return 0;
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_NoahPartyUtility_native_1onRetrieveProfile(JNIEnv *env, jobject self, jint result, jobject profile) {
    report(env, "NoahPartyUtility.native_onRetrieveProfile", "IO", (int) result, profile);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_NoahPartyUtility_native_1onSignin(JNIEnv *env, jobject self, jint result) {
    report(env, "NoahPartyUtility.native_onSignin", "I", (int) result);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_NoahPartyUtility_native_1onAgreeToTerms(JNIEnv *env, jobject self, jint result) {
    report(env, "NoahPartyUtility.native_onAgreeToTerms", "I", (int) result);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_NoahPartyUtility_native_1onRetrieveNoticeCount(JNIEnv *env, jobject self, jint result, jobject data) {
    report(env, "NoahPartyUtility.native_onRetrieveNoticeCount", "IO", (int) result, data);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_NoahPartyUtility_native_1onOpenNoahParty(JNIEnv *env, jobject self, jint ret, jobject data) {
    report(env, "NoahPartyUtility.native_onOpenNoahParty", "IO", (int) ret, data);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_PlayGameService_native_1onFinishSignIn(JNIEnv *env, jobject self, jboolean result) {
    report(env, "PlayGameService.native_onFinishSignIn", "Z", (int) result);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_PushNotificationanager_callback_1ExceptionRegistrationID(JNIEnv *env, jobject self) {
    report(env, "PushNotificationanager.callback_ExceptionRegistrationID", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_PushNotificationanager_callback_1EnableRegistrationID(JNIEnv *env, jobject self, jstring id) {
    report(env, "PushNotificationanager.callback_EnableRegistrationID", "L", id);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1createView(JNIEnv *env, jobject self, jint viewId) {
    report(env, "UIActivity.native_callback_createView", "I", (int) viewId);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onCreate(JNIEnv *env, jobject self) {
    report(env, "UIActivity.native_callback_onCreate", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onDestroy(JNIEnv *env, jobject self) {
    report(env, "UIActivity.native_callback_onDestroy", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onKeyDown(JNIEnv *env, jobject self, jint keyCode, jint action) {
    report(env, "UIActivity.native_callback_onKeyDown", "II", (int) keyCode, (int) action);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onPause(JNIEnv *env, jobject self) {
    report(env, "UIActivity.native_callback_onPause", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onResume(JNIEnv *env, jobject self) {
    report(env, "UIActivity.native_callback_onResume", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onTouchEvent(JNIEnv *env, jobject self, jint action, jfloat x, jfloat y) {
    report(env, "UIActivity.native_callback_onTouchEvent", "IFF", (int) action, (double) x, (double) y);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onViewCountChanged(JNIEnv *env, jobject self, jint count) {
    report(env, "UIActivity.native_callback_onViewCountChanged", "I", (int) count);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIActivity_native_1callback_1onWindowFocusChanged(JNIEnv *env, jobject self, jboolean hasFocus) {
    report(env, "UIActivity.native_callback_onWindowFocusChanged", "Z", (int) hasFocus);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIAddressBook_callback_1onClick(JNIEnv *env, jobject self, jint callbackId, jstring selectedMailAddr) {
    report(env, "UIAddressBook.callback_onClick", "IL", (int) callbackId, selectedMailAddr);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIAddressBook_callback_1onCancel(JNIEnv *env, jobject self, jint callbackId) {
    report(env, "UIAddressBook.callback_onCancel", "I", (int) callbackId);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UIPicker_picker_1callback_1onDissmiss(JNIEnv *env, jobject self, jint pickerId, jint index) {
    report(env, "UIPicker.picker_callback_onDissmiss", "II", (int) pickerId, (int) index);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UITextField_textfield_1callback_1onTextChanged(JNIEnv *env, jobject self, jint textFieldId, jstring oldText, jstring newText) {
    report(env, "UITextField.textfield_callback_onTextChanged", "ILL", (int) textFieldId, oldText, newText);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UITextView_textview_1callback_1onTextChanged(JNIEnv *env, jobject self, jint textViewId, jstring oldText, jstring newText) {
    report(env, "UITextView.textview_callback_onTextChanged", "ILL", (int) textViewId, oldText, newText);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UnityAdsCompose_native_1onFetchCompleted(JNIEnv *env, jobject self) {
    report(env, "UnityAdsCompose.native_onFetchCompleted", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UnityAdsCompose_native_1onFetchFailed(JNIEnv *env, jobject self) {
    report(env, "UnityAdsCompose.native_onFetchFailed", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UnityAdsCompose_native_1onHide(JNIEnv *env, jobject self) {
    report(env, "UnityAdsCompose.native_onHide", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UnityAdsCompose_native_1onShow(JNIEnv *env, jobject self) {
    report(env, "UnityAdsCompose.native_onShow", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UnityAdsCompose_native_1onVideoCompleted(JNIEnv *env, jobject self, jboolean skipped) {
    report(env, "UnityAdsCompose.native_onVideoCompleted", "Z", (int) skipped);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_UnityAdsCompose_native_1onVideoStarted(JNIEnv *env, jobject self) {
    report(env, "UnityAdsCompose.native_onVideoStarted", "");
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_WebLink_native_1callback_1web_1link(JNIEnv *env, jobject self, jstring url) {
    report(env, "WebLink.native_callback_web_link", "L", url);
}

JNIEXPORT void JNICALL Java_com_calvotor_PuyoTouch_MainActivity_native_1callback_1onScreenChanged(JNIEnv *env, jobject self, jboolean screenOn) {
    report(env, "MainActivity.native_callback_onScreenChanged", "Z", (int) screenOn);
}


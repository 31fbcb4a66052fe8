/*
 * Stand-in for the native facial-action verifier (libfacial_action.so) behind
 * com.zaltevio.face.nativecode.facial_action.facial_action_verifier_for_javaJNI.
 *
 * It does no face analysis. It keeps the frames it is given and answers what a test set through
 * FacialActionStandIn (answer, decideAfter, reset): once an action is chosen, the result for that
 * action (1000 pass, 1001 fail, 1002 not sure) is reported after the set number of frames. The
 * frame kept for identity verification is the luma plane of the last NV21 frame, scaled down to at
 * most 120 pixels wide, as grey ARGB. Built by the Maven build with the machine's gcc.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NOT_SURE 1002
#define MAX_ACTION 64
#define JNIF(name) Java_com_zaltevio_face_nativecode_facial_1action_facial_1action_1verifier_1for_1javaJNI_##name
#define CTRL(name) Java_com_zaltevio_face_nativecode_facial_1action_FacialActionStandIn_##name

/* What a test set: the result per action and the frames an action takes to be decided. */
static volatile int answers[MAX_ACTION];
static volatile int decide_after = 3;
static volatile int answers_set = 0;

typedef struct {
    int width, height, target_width, target_height;
} conf_t;

typedef struct {
    int model_loaded;
    int action;
    int frames_for_action;
    int frames;
    int excluded[MAX_ACTION];
    unsigned char *last_luma;
    int last_width, last_height;
    char signature[64];
} verifier_t;

typedef struct {
    int width, height;
    jint *pixels;
} frame_t;

typedef struct {
    int size;
    int values[MAX_ACTION];
} vector_t;

static const int ALL_ACTIONS[] = {1, 2, 3, 4, 51, 52, 53, 54};

static void default_answers(void) {
    if (!answers_set) {
        for (int i = 0; i < MAX_ACTION; i++) answers[i] = 1000;
        answers_set = 1;
    }
}

JNIEXPORT void JNICALL CTRL(answer)(JNIEnv *env, jclass cls, jint action, jint result) {
    default_answers();
    if (action >= 0 && action < MAX_ACTION) answers[action] = result;
}

JNIEXPORT void JNICALL CTRL(decideAfter)(JNIEnv *env, jclass cls, jint frames) {
    decide_after = frames;
}

JNIEXPORT void JNICALL CTRL(reset)(JNIEnv *env, jclass cls) {
    answers_set = 0;
    default_answers();
    decide_after = 3;
}

JNIEXPORT jlong JNICALL JNIF(new_1FacialActionVerifierForJava)(JNIEnv *env, jclass cls) {
    default_answers();
    return (jlong) (intptr_t) calloc(1, sizeof(verifier_t));
}

JNIEXPORT void JNICALL JNIF(delete_1FacialActionVerifierForJava)(JNIEnv *env, jclass cls, jlong ptr) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    if (v) free(v->last_luma);
    free(v);
}

/* 0 when the model folder holds facial_action.model, -1 otherwise. */
JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1Init)(JNIEnv *env, jclass cls, jlong ptr, jobject self,
                                                               jstring path) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
    char file[4096];
    snprintf(file, sizeof file, "%s/facial_action.model", dir);
    (*env)->ReleaseStringUTFChars(env, path, dir);
    FILE *model = fopen(file, "r");
    if (!model) return -1;
    fclose(model);
    v->model_loaded = 1;
    return 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1SetFacialActionType)(JNIEnv *env, jclass cls, jlong ptr,
                                                                              jobject self, jint action) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    v->action = action;
    v->frames_for_action = 0;
    return 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1Reset)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    v->action = 0;
    v->frames_for_action = 0;
    return 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1RestartSession)(JNIEnv *env, jclass cls, jlong ptr,
                                                                         jobject self, jint missed) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    if (missed >= 0 && missed < MAX_ACTION) v->excluded[missed] = 1;
    v->action = 0;
    v->frames_for_action = 0;
    return 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1AppendFrame)(JNIEnv *env, jclass cls, jlong ptr, jobject self,
                                                                      jbyteArray frame, jlong conf_ptr, jobject conf_obj,
                                                                      jint action_index, jlong tag, jint quality,
                                                                      jboolean rotate) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    conf_t *conf = (conf_t *) (intptr_t) conf_ptr;
    if (!v->model_loaded) return -1;
    v->frames++;
    if (v->action) v->frames_for_action++;
    jsize length = (*env)->GetArrayLength(env, frame);
    if (conf && conf->width > 0 && conf->height > 0 && length >= conf->width * conf->height) {
        int step = conf->width > 120 ? (conf->width + 119) / 120 : 1;
        int w = conf->width / step, h = conf->height / step;
        jbyte *data = (*env)->GetByteArrayElements(env, frame, NULL);
        unsigned char *luma = malloc((size_t) w * h);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) luma[y * w + x] = (unsigned char) data[(y * step) * conf->width + x * step];
        (*env)->ReleaseByteArrayElements(env, frame, data, JNI_ABORT);
        free(v->last_luma);
        v->last_luma = luma;
        v->last_width = w;
        v->last_height = h;
    }
    snprintf(v->signature, sizeof v->signature, "action-%d-frame-%d", v->action, v->frames);
    return 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1SaveFrame)(JNIEnv *env, jclass cls, jlong ptr, jobject self,
                                                                    jbyteArray frame, jlong conf_ptr, jobject conf_obj,
                                                                    jint action_index, jlong timestamp, jstring signature) {
    return 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionVerifierForJava_1GetFacialActionVerificationResult)(JNIEnv *env, jclass cls,
                                                                                            jlong ptr, jobject self) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    if (!v->action || v->action >= MAX_ACTION || v->frames_for_action < decide_after) return NOT_SURE;
    return answers[v->action];
}

JNIEXPORT jstring JNICALL JNIF(FacialActionVerifierForJava_1GetVerificationImageSignature)(JNIEnv *env, jclass cls,
                                                                                           jlong ptr, jobject self) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    return (*env)->NewStringUTF(env, v->signature);
}

JNIEXPORT jlong JNICALL JNIF(FacialActionVerifierForJava_1GetNextPotentialActions)(JNIEnv *env, jclass cls, jlong ptr,
                                                                                   jobject self) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    vector_t *vec = calloc(1, sizeof(vector_t));
    for (size_t i = 0; i < sizeof ALL_ACTIONS / sizeof ALL_ACTIONS[0]; i++)
        if (!v->excluded[ALL_ACTIONS[i]]) vec->values[vec->size++] = ALL_ACTIONS[i];
    return (jlong) (intptr_t) vec;
}

JNIEXPORT jlong JNICALL JNIF(FacialActionVerifierForJava_1GetFrameForIdentityVerification)(JNIEnv *env, jclass cls,
                                                                                           jlong ptr, jobject self,
                                                                                           jint quality, jint action_index,
                                                                                           jboolean result) {
    verifier_t *v = (verifier_t *) (intptr_t) ptr;
    frame_t *f = calloc(1, sizeof(frame_t));
    f->width = v->last_luma ? v->last_width : 1;
    f->height = v->last_luma ? v->last_height : 1;
    f->pixels = malloc(sizeof(jint) * f->width * f->height);
    for (int i = 0; i < f->width * f->height; i++) {
        unsigned int g = v->last_luma ? v->last_luma[i] : 0;
        f->pixels[i] = (jint) (0xff000000u | g << 16 | g << 8 | g);
    }
    return (jlong) (intptr_t) f;
}

JNIEXPORT jlong JNICALL JNIF(new_1FacialActionCapturedFrame)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(frame_t));
}

JNIEXPORT void JNICALL JNIF(delete_1FacialActionCapturedFrame)(JNIEnv *env, jclass cls, jlong ptr) {
    frame_t *f = (frame_t *) (intptr_t) ptr;
    if (f) free(f->pixels);
    free(f);
}

JNIEXPORT jint JNICALL JNIF(FacialActionCapturedFrame_1width_1get)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
    return ptr ? ((frame_t *) (intptr_t) ptr)->width : 0;
}

JNIEXPORT jint JNICALL JNIF(FacialActionCapturedFrame_1height_1get)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
    return ptr ? ((frame_t *) (intptr_t) ptr)->height : 0;
}

JNIEXPORT jintArray JNICALL JNIF(FacialActionCapturedFrame_1getImage)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
    frame_t *f = (frame_t *) (intptr_t) ptr;
    int n = f && f->pixels ? f->width * f->height : 0;
    jintArray out = (*env)->NewIntArray(env, n);
    if (n) (*env)->SetIntArrayRegion(env, out, 0, n, f->pixels);
    return out;
}

JNIEXPORT void JNICALL JNIF(FacialActionCapturedFrame_1freePixels)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
    frame_t *f = (frame_t *) (intptr_t) ptr;
    if (f) {
        free(f->pixels);
        f->pixels = NULL;
    }
}

JNIEXPORT jlong JNICALL JNIF(new_1VectorInt_1_1SWIG_10)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(vector_t));
}

JNIEXPORT void JNICALL JNIF(delete_1VectorInt)(JNIEnv *env, jclass cls, jlong ptr) {
    free((vector_t *) (intptr_t) ptr);
}

JNIEXPORT jlong JNICALL JNIF(VectorInt_1size)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
    return ptr ? ((vector_t *) (intptr_t) ptr)->size : 0;
}

JNIEXPORT jint JNICALL JNIF(VectorInt_1get)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jint index) {
    vector_t *vec = (vector_t *) (intptr_t) ptr;
    return vec && index >= 0 && index < vec->size ? vec->values[index] : 0;
}

JNIEXPORT jlong JNICALL JNIF(new_1ImageForVerifyConf)(JNIEnv *env, jclass cls, jint width, jint height,
                                                      jint target_width, jint target_height, jfloat width_percent,
                                                      jfloat top_percent, jint rotation, jint margin, jboolean flip) {
    conf_t *conf = calloc(1, sizeof(conf_t));
    conf->width = width;
    conf->height = height;
    conf->target_width = target_width;
    conf->target_height = target_height;
    return (jlong) (intptr_t) conf;
}

JNIEXPORT void JNICALL JNIF(delete_1ImageForVerifyConf)(JNIEnv *env, jclass cls, jlong ptr) {
    free((conf_t *) (intptr_t) ptr);
}

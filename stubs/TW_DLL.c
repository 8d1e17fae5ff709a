/*
 * Stand-in for the native 3D engine (TW_DLL.dll), which is not rebuilt here: the JNI functions of
 * TWManager that the applet calls, and nothing drawn. It fetches the packfiles named in the journey's
 * packfiles/packfilemap.pfm through TWManager.JavaDownloaderFunctionCallback, the first as a download
 * and the rest as pre-downloads, tells the page of each through TWManager.JavaScriptFunctionCallback,
 * and prints what it is given on standard output.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <libgen.h>
#include <stdio.h>
#include <string.h>

#define MAX_PACKFILES 64

static char gFolder[4096];                      /* temp/journey, where this library was loaded from */
static char gPackFilePath[4096];                /* <code base>packfiles */
static char gPackFiles[MAX_PACKFILES][256];
static int  gPackFileCount, gNextPackFile;
static const char *gCurrent = "";
static int  gDownloading, gPreDownloading;
static jboolean gKeys[256], gMouse[3];

static void copyString(JNIEnv *env, jstring s, char *out, size_t size)
{
    const char *chars;
    if (s == NULL) {
        snprintf(out, size, "(null)");
        return;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static void requestNextPackFile(JNIEnv *env, jclass cls)
{
    char url[4096 + 256], path[4096 + 256];
    jmethodID callback = (*env)->GetStaticMethodID(env, cls, "JavaDownloaderFunctionCallback", "(Ljava/lang/String;Ljava/lang/String;)V");

    gCurrent = gPackFiles[gNextPackFile++];
    snprintf(url, sizeof url, "%s/%s", gPackFilePath, gCurrent);
    snprintf(path, sizeof path, "%s/packfiles/%s", gFolder, gCurrent);
    (*env)->CallStaticVoidMethod(env, cls, callback, (*env)->NewStringUTF(env, url), (*env)->NewStringUTF(env, path));
}

static void packFileLoaded(JNIEnv *env, jclass cls)
{
    char message[300];
    jmethodID callback = (*env)->GetStaticMethodID(env, cls, "JavaScriptFunctionCallback", "(Ljava/lang/String;)V");

    snprintf(message, sizeof message, "%s loaded", gCurrent);
    (*env)->CallStaticVoidMethod(env, cls, callback, (*env)->NewStringUTF(env, message));
}

JNIEXPORT jint JNICALL Java_TWManager_LoadExternalParams_1TW(JNIEnv *env, jclass cls, jstring externalParams, jstring firefoxCookies)
{
    char params[4096], cookies[4096];
    copyString(env, externalParams, params, sizeof params);
    copyString(env, firefoxCookies, cookies, sizeof cookies);
    printf("LoadExternalParams_TW: externalparams=%s firefoxcookies=%s\n", params, cookies);
    fflush(stdout);
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_SetWndSize_1TW(JNIEnv *env, jclass cls, jint width, jint height)
{
    printf("SetWndSize_TW: %d x %d\n", width, height);
    fflush(stdout);
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_Init_1TW(JNIEnv *env, jclass cls, jobject canvas, jstring entryFunction, jstring packFilePath, jstring packFileMapName)
{
    Dl_info info;
    char entry[256], mapName[4096], mapPath[4096 + 32], line[256];
    FILE *map;

    dladdr((void *)Java_TWManager_Init_1TW, &info);
    snprintf(gFolder, sizeof gFolder, "%s", info.dli_fname);
    dirname(gFolder);
    copyString(env, entryFunction, entry, sizeof entry);
    copyString(env, packFilePath, gPackFilePath, sizeof gPackFilePath);
    copyString(env, packFileMapName, mapName, sizeof mapName);
    printf("Init_TW: entry %s, packfiles %s, map %s\n", entry, gPackFilePath, mapName);
    fflush(stdout);

    snprintf(mapPath, sizeof mapPath, "%s/packfiles/packfilemap.pfm", gFolder);
    map = fopen(mapPath, "r");
    if (map == NULL)
        return 1;
    while (gPackFileCount < MAX_PACKFILES && fgets(line, sizeof line, map) != NULL) {
        line[strcspn(line, "\r\n")] = '\0';
        if (line[0] != '\0')
            snprintf(gPackFiles[gPackFileCount++], sizeof gPackFiles[0], "%s", line);
    }
    fclose(map);

    if (gPackFileCount > 0) {
        gDownloading = 1;
        requestNextPackFile(env, cls);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_Render_1TW(JNIEnv *env, jclass cls, jobject canvas)
{
    /* the next packfile is asked for here, never inside a *Complete_TW call */
    if (!gDownloading && !gPreDownloading && gNextPackFile < gPackFileCount) {
        gPreDownloading = 1;
        requestNextPackFile(env, cls);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_IsDownloading_1TW(JNIEnv *env, jclass cls)
{
    return gDownloading;
}

JNIEXPORT jint JNICALL Java_TWManager_IsPreDownloading_1TW(JNIEnv *env, jclass cls)
{
    return gPreDownloading;
}

JNIEXPORT jstring JNICALL Java_TWManager_GetDownloadMessage_1TW(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, gCurrent);
}

JNIEXPORT jint JNICALL Java_TWManager_DownloadComplete_1TW(JNIEnv *env, jclass cls)
{
    gDownloading = 0;
    packFileLoaded(env, cls);
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_PreDownloadComplete_1TW(JNIEnv *env, jclass cls)
{
    gPreDownloading = 0;
    packFileLoaded(env, cls);
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_UpdateInput_1TW(JNIEnv *env, jclass cls, jbooleanArray keyArray, jbooleanArray mouseArray, jint mouseX, jint mouseY)
{
    jboolean keys[256], mouse[3];
    int i;

    (*env)->GetBooleanArrayRegion(env, keyArray, 0, 256, keys);
    (*env)->GetBooleanArrayRegion(env, mouseArray, 0, 3, mouse);
    for (i = 0; i < 256; ++i)
        if (keys[i] != gKeys[i])
            printf("UpdateInput_TW: key %d %s\n", i, keys[i] ? "down" : "up");
    for (i = 0; i < 3; ++i)
        if (mouse[i] != gMouse[i])
            printf("UpdateInput_TW: mouse button %d %s at %d,%d\n", i, mouse[i] ? "down" : "up", mouseX, mouseY);
    fflush(stdout);
    memcpy(gKeys, keys, sizeof keys);
    memcpy(gMouse, mouse, sizeof mouse);
    return 0;
}

JNIEXPORT jint JNICALL Java_TWManager_Destroy_1TW(JNIEnv *env, jclass cls)
{
    printf("Destroy_TW: engine ended\n");
    fflush(stdout);
    return 0;
}

/*
 * Holds app-wide settings as static fields: screen size and density defaults that other code may
 * overwrite, string keys for cached API results, a registration id, and directory paths on
 * external storage. The paths are final and built once, when the class loads, from
 * Environment.getExternalStorageDirectory(). logDir, downloadDir and propertiesDir sit under
 * appDir, while cameraDir is outside it.
 */
package com.caldatec.sixcourse.appconfig;

import android.os.Environment;

public class AppConfig {

    // 屏幕宽
    public static int screenWidth = 1280;
    // 屏幕高
    public static int screenHeight = 720;
    // 屏幕密度
    public static float screenDensity = 2.0f;

    // ApiCache Tag
    public static String homeCacheKey = "HOME_CACHE";
    /**
     * Keys are matched exactly, so their mixed case is part of each key.
     */
    public static String liveCacheKey = "LIVE_CACHE";
    public static String questionCacheKey = "Question_cache";
    public static String videoCacheKey = "Video_cache";
    public static String teacherCacheKey = "Teacher_cache";
    public static String headlineCacheKey = "HEADLINE_cache";
    public static String headlineTagKey = "HEADLINE_TAG";
    public static String guessTopKey = "GUESS_TOP";
    public static String guessListKey = "GUESS_LIST";

    public static String registrationId = "";

    public static String myRoomIdKey = "MYROOMID";


    // App目录结构
    /**
     * 应用根目录
     */
    public final static String appDir = Environment.getExternalStorageDirectory() + "/touzixiuxiu";
    /**
     * 存放日志
     */
    public final static String logDir = appDir + "/log";
    /**
     * 存放照相缓存
     */
    public final static String cameraDir = Environment.getExternalStorageDirectory() + "/DCIM/camera";
    /**
     * 存放下载文件夹
     */
    public final static String downloadDir = appDir + "/download";

    /**
     * 存放Properties文件夹
     */
    public final static String propertiesDir = appDir + "/properties";



}

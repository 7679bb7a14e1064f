/*
 * Resolves and creates the folder for voice files. setup first stores an app-specific prefix built
 * from the package name in a static field, then builds prefix, optional root, subdir0 and a voice
 * folder under external storage, or under the app's internal files directory when external storage
 * does not exist, and creates it. getVoiceDir returns null until setup has run.
 */
package com.soltetia.voicerecorder.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class VoiceDirectory {
    private static VoiceDirectory instance = null;
    private static File rootDir = null;
    public static String packagePath = "";

    private File voiceDir = null;
    private File recordDir = null;
    private File cacheDir = null;
    private File tempDir = null;

    private VoiceDirectory() {

    }

    public static VoiceDirectory getInstance() {
        if (instance == null) {
            instance = new VoiceDirectory();
        }
        return instance;
    }

    public void setup(String root, String subdir0, Context context) {
        packagePath = "/Android/data/" + context.getPackageName() + "/";

        this.voiceDir = this.buildVoiceDir(root, subdir0, context);
        if(!this.voiceDir.exists()) {
            this.voiceDir.mkdirs();
        }
    }


    public File getVoiceDir() {
        return this.voiceDir;
    }


    // 外部存储存在时直接返回(不缓存),否则缓存并使用应用内部目录
    private static File getRootDir(Context context) {
        if (rootDir == null) {
            File sdDir = Environment.getExternalStorageDirectory();
            if (sdDir.exists()) {
                return sdDir;
            }
            rootDir = context.getFilesDir();
        }
        return rootDir;
    }

    /**
     * Example: with package name p, root null and subdir0 rec, the relative path is
     * /Android/data/p/rec/voice/; with root r it becomes /Android/data/p/r/rec/voice/.
     */
    private static File buildVoiceDir(String root, String subdir0, Context context) {
        String packagePath;
        if(root == null) {
            packagePath = VoiceDirectory.packagePath + subdir0 + "/voice/";
        }else {
            packagePath = VoiceDirectory.packagePath + root + "/" + subdir0 + "/voice/";
        }

        return new File(VoiceDirectory.getRootDir(context), packagePath);
    }



}

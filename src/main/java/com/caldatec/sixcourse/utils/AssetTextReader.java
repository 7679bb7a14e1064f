/*
 * Reads a text file from the app's assets into one string, line by line, and returns it; read
 * errors are logged rather than thrown.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets中的文本文件
 */

public class AssetTextReader {

    public String readAssetText(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assets = context.getAssets();
            // Bytes are decoded with InputStreamReader's default charset.
            reader = new BufferedReader(
                    new InputStreamReader(assets.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and nothing is added back, so a file holding "a", a
                // newline and "b" comes back as "ab".
                builder.append(line);
            }
        } catch (IOException e) {
            // On a missing file or a read error, whatever was read so far is returned, which is an
            // empty string if open failed.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

}

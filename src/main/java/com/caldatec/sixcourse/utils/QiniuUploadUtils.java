/*
 * Uploads a local file to cloud storage with the storage SDK's UploadManager, and resolves a
 * content Uri to the file path that the upload takes.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

public class QiniuUploadUtils {
    public static void uploadFile(String token, String fileUrl, String key, UpCompletionHandler upCompletionHandler) {
        // Files above the 512 KiB threshold go up in 256 KiB chunks, so a 1 MiB file takes four
        // chunks and smaller files go in one request. When the system property sixcourse.qiniu.up
        // is set, its address serves as both the main and the backup upload host; otherwise zone0
        // is used. The second recorder call replaces the first.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .recorder(null, null)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(System.getProperty("sixcourse.qiniu.up") == null ? Zone.zone0 : new Zone(new ServiceAddress(System.getProperty("sixcourse.qiniu.up")), new ServiceAddress(System.getProperty("sixcourse.qiniu.up")))) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // A new UploadManager is built on every call, and the result arrives through
        // upCompletionHandler rather than a return value.
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(fileUrl, key, token, upCompletionHandler, null);
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is read, which is the file path the media store holds for the Uri;
        // the method returns null when the query finds no row.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return res;
    }
}

/*
 * Downloads an image URL through ApiClient on a new thread and handles the decoded bitmap on the
 * main thread. The image is either saved as a JPEG in a folder on external storage and registered
 * with the gallery, or stored in CacheManager under the key ADBitmap. Both paths use an RxJava
 * Subscriber; the save path shows toasts for success and failure, while the cache path ignores
 * errors.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.caldatec.sixcourse.api.ApiClient;

import okhttp3.ResponseBody;

/**
 * 给定图片地址,保存图片到系统图库
 */

public class ImageDownloader {

    private static String pngMimeType = "image/png";
    private static String jpgMimeType = "image/jpg";

    public static void saveImageFromUrl(final Context context, String url) {
        // subscribeOn runs the download off the main thread and observeOn delivers the body on the
        // main thread, so the decoding and file writing in onNext run on the main thread too.
        ApiClient.getInstance().downloadFile(url)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or download failures end here with a short toast, and nothing is
                        // saved.
                        Toast.makeText(context, "图片资源错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody body) {
                        // The whole body stream is decoded into memory as one Bitmap before it is
                        // written out.
                        saveBitmapToGallery(BitmapFactory.decodeStream(body.byteStream()), context);
                    }
                });
    }


    private static void saveBitmapToGallery(Bitmap bmp, Context context) {
        // Files go into a fixed subfolder of external storage, created on first use; mkdir creates
        // only that last directory level.
        File sdCardDir = new File(Environment.getExternalStorageDirectory(), "liuliu");
        if (!sdCardDir.exists())
            sdCardDir.mkdir();
        // The current time in milliseconds names the file, so each save normally gets a new name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(sdCardDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            // The image is written as JPEG at quality 100 whatever its source format, which
            // matches the .jpg extension.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // On a write failure the method returns before the gallery insert and the media scan,
            // so nothing is registered.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // insertImage adds the file to the MediaStore image collection; a failure there is
            // only logged, and the scan broadcast still goes out.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), appDir.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scanner broadcast with a file URI asks the system to index the saved file so that it
        // shows up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir));
        context.sendBroadcast(intent);

    }

    /**
     * 缓存图片
     * @param context
     * @param url
     */
    public static void cacheImageFromUrl(final Context context, String url) {
        ApiClient.getInstance().downloadFile(url).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody body) {
                        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                        // Each download replaces the bitmap already stored under the same cache
                        // key.
                        CacheManager.get(context).put("ADBitmap", bitmap);
                    }
                });
    }
}

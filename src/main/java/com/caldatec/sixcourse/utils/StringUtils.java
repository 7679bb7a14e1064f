package com.caldatec.sixcourse.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtils {

    /**
     * Null or no characters; whitespace counts as content.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * A number with thousands separators and at most two decimals ("12345.5" gives "12,345.5").
     * Text that is not a number comes back unchanged.
     */
    public static String formatAmount(String amount) {
        try {
            return new DecimalFormat(",##0.##").format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Length in display characters: a character outside ASCII (e.g. Chinese) counts two.
     */
    public static int getCharLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /**
     * Writes the picture at srcPath to destPath turned upright by its EXIF orientation, so that
     * the crop screen shows a camera photo the right way up. An upright picture is left as it is.
     */
    public static void prepareImageFile(String srcPath, String destPath) {
        int degree;
        try {
            switch (new ExifInterface(srcPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    return;
            }
        } catch (IOException e) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Written beside destPath first, because destPath may be srcPath: a failed write then
        // leaves the picture as it was.
        File temp = new File(destPath + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            if (!rotated.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return;
        }
        if (!temp.renameTo(new File(destPath))) {
            temp.delete();
        }
    }
}

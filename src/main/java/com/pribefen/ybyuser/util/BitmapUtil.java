package com.pribefen.ybyuser.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** The bitmap as JPEG (quality 100), in Base64 without line breaks; null when no picture was taken. */
    public static String bitmap2base64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A copy scaled by sx across and sy down. */
    public static Bitmap compressMatrix(Bitmap bitmap, double sx, double sy) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) sx, (float) sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

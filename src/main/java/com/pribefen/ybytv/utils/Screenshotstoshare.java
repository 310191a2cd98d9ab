package com.pribefen.ybytv.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pribefen.ybyuser.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a picture of the screen's current content, to share it.
 */
public class Screenshotstoshare {
    private final Activity activity;
    private String base64_avatar;

    public Screenshotstoshare(Activity activity) {
        this.activity = activity;
    }

    /** Draws the screen into a picture, keeps it as Base64 and saves it as screenshot.jpg. */
    public boolean GetandSaveCurrentImage() {
        try {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.RGB_565);
            decor.draw(new Canvas(bitmap));
            base64_avatar = BitmapUtil.bitmap2base64(bitmap);
            FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "screenshot.jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getBase64_avatar() {
        return base64_avatar;
    }
}

package com.pribefen.ybyuser.util.downPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.util.FileCache;
import com.pribefen.ybyuser.util.StreamTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads pictures from the server. Each call blocks: run it off the main thread.
 */
public class DownPicUtil {

    private byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            return StreamTool.readInputStream(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** The picture at url, null when it cannot be had or decoded. */
    public Bitmap getBitmapFromUrl(String url) {
        try {
            byte[] data = download(url);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file at url in Base64 without line breaks. */
    public String getBase64StrFromUrl(String url) throws IOException {
        return Base64.encodeToString(download(url), Base64.NO_WRAP);
    }

    /** Saves the picture at url in the image cache and gives its local address; null on failure. */
    public Uri getImageURI(String url) {
        try {
            File file = new FileCache(MyApplication.instance).getFile(url);
            if (!file.exists() || file.length() == 0) {
                byte[] data = download(url);
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

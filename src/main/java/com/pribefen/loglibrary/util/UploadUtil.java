package com.pribefen.loglibrary.util;

import android.util.Log;

import com.pribefen.loglibrary.Constant;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;

/**
 * Uploads a log file to uploadUrl (set by LogActivity.initLogActivity) as a multipart form: the
 * part "tag" names the upload, the part "file" holds the file.
 */
public class UploadUtil {
    public static String uploadUrl;
    static OkHttpClient client = new OkHttpClient();

    /** True when the server accepted the file; false on any failure. */
    public static boolean UploadImage(String filePath, String tag) {
        try {
            File file = new File(filePath);
            RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("tag", tag)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            Response response = client.newCall(new Request.Builder().url(uploadUrl).post(body).build()).execute();
            response.body().close();
            return response.isSuccessful();
        } catch (Exception e) {
            Log.e(Constant.TAG, "UploadImage=" + e);
            return false;
        }
    }
}

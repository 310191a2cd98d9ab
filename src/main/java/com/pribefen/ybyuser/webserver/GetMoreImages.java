/*
 * Starts a background fetch of the image page list through GetMoreImagesRequest and reports the
 * outcome to handleResponse on the main thread via handler. AsyncImageTask separately downloads
 * one picture as a Base64 string, stores it in preferences under a caller-given key and broadcasts
 * reciver_INIT_IMAGE.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.downPic.DownPicUtil;

/**
 * 获取图片页面列表并缓存各页面地址
 */

public abstract class GetMoreImages extends BaseServer {
    ResObj resObj;
    Handler handler;

    public class ResObj {

        private int RET_CODE;
        private String error;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

    }

    public abstract void handleResponse(ResObj ob);

    public GetMoreImages() {
        this.resObj = new ResObj();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new GetMoreImagesRequest(this)).start();
    }

    /**
     * Inner, non-static class, so it needs an enclosing GetMoreImages instance; constructing it
     * starts the download at once because the constructor calls execute, which AsyncTask expects
     * on the main thread.
     */
    public class AsyncImageTask extends AsyncTask<String, Integer, String> {

        DownPicUtil downPic = new DownPicUtil();
        String imageIndex;

        public AsyncImageTask(String imageIndex, String picUrl) {
            this.imageIndex = imageIndex;
            this.execute(picUrl);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Stays null when the download throws, and that null is what onPostExecute stores.
            String base64Str = null;
            try {
                base64Str = downPic.getBase64StrFromUrl(arg0[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return base64Str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the preference write and broadcast happen
            // there after every download attempt, failed or not.
            MyPreferences.setSharedPreferencesString(imageIndex, result);
            MyApplication.instance.sendBroadcast(new Intent("reciver_INIT_IMAGE"));
        }



    }
}

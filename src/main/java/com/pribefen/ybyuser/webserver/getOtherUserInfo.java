/*
 * A caller subclasses this to receive another user's profile: it passes the target calluid,
 * implements handleResponse and calls excute. excute starts a thread running OtherUserInfoRequest,
 * which writes into the shared ResObj and then posts to a handler bound to the main looper, so
 * handleResponse runs on the UI thread. The nested AsyncImageTask separately downloads an image as
 * a Base64 string, saves it to preferences under a given key and announces this with a broadcast.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.model.FriendInfo;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.downPic.DownPicUtil;

public abstract class getOtherUserInfo extends BaseServer {
    ResObj resObj;
    String calluid;
    Handler handler;


    public getOtherUserInfo(String calluid) {
        this.calluid = calluid;
        resObj = new ResObj();
        // Because the handler is tied to the main looper, handleResponse runs on the UI thread
        // whichever thread created this object. The message's "what" value is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public abstract void handleResponse(ResObj resObj);


    /**
     * Each call starts a new thread that writes to the same ResObj.
     */
    public void excute() {
        new Thread(new OtherUserInfoRequest(this)).start();
    }


    /**
     * RET_CODE is 11 when there was no reply, 12 when the reply could not be parsed, and otherwise
     * the server's code. friendInfo is filled only for code 1, and error only for other codes.
     */
    public class ResObj {
        private int RET_CODE;
        private String error;

        private FriendInfo friendInfo;

        public FriendInfo getFriendInfo() {
            return friendInfo;
        }

        public void setFriendInfo(FriendInfo friendInfo) {
            this.friendInfo = friendInfo;
        }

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

    public class AsyncImageTask extends AsyncTask<String, Integer, String> {
        DownPicUtil downPic = new DownPicUtil();

        String imageIndex;

        /**
         * Calling the constructor starts the download at once, so, as AsyncTask requires, it must
         * be created on the main thread.
         */
        public AsyncImageTask(String index, String webPath) {
            imageIndex = index;
            execute(webPath);
        }

        @Override
        protected void onPostExecute(String rp) {
            super.onPostExecute(rp);

            // This runs on the main thread and stores the Base64 result under imageIndex, or null
            // if the download failed. It then broadcasts "reciver_INIT_IMAGE" so listeners can
            // reload the image.
            MyPreferences.setSharedPreferencesString(imageIndex, rp);
            MyApplication.instance.sendBroadcast(new Intent("reciver_INIT_IMAGE"));
        }

        @Override
        protected String doInBackground(String... params) {
            String filename = null;
            try {
                String webPath = params[0];
                // Any exception during the download is printed and turned into a null result.
                filename = downPic.getBase64StrFromUrl(webPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return filename;
        }
    }
}

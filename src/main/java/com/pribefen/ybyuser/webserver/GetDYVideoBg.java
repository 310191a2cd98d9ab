/*
 * Requests the video background image for the current app and user, downloads it, and keeps the
 * bitmap in Constant.dybg. excute starts GetDYVideoBgRunnable on a new thread. That runnable
 * records the result code in resObj, may start an AsyncImageTask for the image, and then posts to
 * handler, which hands resObj to handleRespone on the main thread. The download finishes
 * separately, so handleRespone can run before Constant.dybg is updated.
 */
package com.pribefen.ybyuser.webserver;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.util.downPic.DownPicUtil;

public abstract class GetDYVideoBg extends BaseServer{

	ResObj resObj = new ResObj();
	
	public GetDYVideoBg() {
		
	}

	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			handleRespone(resObj);
		};
	};


	public void excute() {
		new Thread(new GetDYVideoBgRunnable(this)).start();
	};
	
	
	public abstract void handleRespone(ResObj resObj);
	
	public class ResObj{

		private int RET_CODE;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		private String error;
		private String msg;

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
	
	/**
	 * Starts its own download from the constructor, so creating an instance is enough, and the URL
	 * arrives as params[0]. A failed download stores null in Constant.dybg, replacing any earlier
	 * bitmap.
	 */
	public class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {  
        
        DownPicUtil downPic = new DownPicUtil();  
          
        public AsyncImageTask(String url) {  
              
            execute(url);  
        }  
  
        @Override  
        protected Bitmap doInBackground(String... params) {  
              
            try {  
                return downPic.getBitmapFromUrl(params[0]);  
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
            return null;  
        }  
          
        @Override  
        protected void onPostExecute(Bitmap result) {  
              
            super.onPostExecute(result);  
            Constant.dybg=result;  
              
        }  
          
    } 
	
}

/*
 * Loads images named by a relative path into ImageView widgets. It looks first in a memory cache
 * shared by all loaders, and otherwise works in the background from a per-instance file cache or
 * from the server at BASE_URL. DisplayImage and UpdateImageViewWitd either show a cached bitmap at
 * once, or show the stub drawable and queue a PhotoToLoad on the thread pool. There PhotosLoader
 * calls getBitmap, stores the result in memoryCache and hands it to BitmapDisplayer on the UI
 * thread. The constructor's Context and each target view's context are cast to Activity, so both
 * must be activities.
 */
package com.pribefen.ybytv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.proxysdk.ProxySdk;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.util.FileCache;
import com.pribefen.ybyuser.util.MemoryCache;
import com.pribefen.ybyuser.util.ViewUitl;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private static final int CONNECT_TIMEOUT = 60000;//设置连接超时。
	private static final int READ_TIMEOUT = 60000;//设置读取超时。

    /**
     * Static, so every ImageLoader instance reads and writes the same memory cache.
     */
    static MemoryCache memoryCache=new MemoryCache();
    FileCache fileCache;
    /**
     * Placeholder drawable shown while a load is pending and whenever a load yields no bitmap.
     */
    final int stub_id = R.drawable.morentu;
    /**
     * Download prefix; getBitmap requests BASE_URL + "/" + url.
     */
    public static final String  BASE_URL = Constant.serverIP;
    Bitmap bitmap;
    ExecutorService executorService;
    Context context;

    public ImageLoader(Context context){
        bitmap=null;
        fileCache=new FileCache(context);
        // Fixed pool of twice the processor count, for example 8 threads on a 4-core device;
        // requests beyond that wait in the pool's queue.
        executorService=Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()*2);
        // Must be an Activity, because getBitmap casts it to read the window size.
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView)
    {
        // On a hit, the bitmap is shown synchronously after the back(true) hook; on a miss, the
        // real image is left to the background task.
        Bitmap bitmap=memoryCache.get(url);
        if(bitmap!=null){
            back(true);
            imageView.setImageBitmap(bitmap);
        }
        else
        {
            // Submitted before the stub is set; the task later posts its result to the UI thread,
            // where it replaces the stub.
            queuePhoto(url, imageView);
            imageView.setImageResource(stub_id);
        }
    }
    
    /**
	 * 根据屏幕大小，图片加载，
	 * @param url
	 * @param imageView
	 * @param activity
	 */
	public void UpdateImageViewWitd(String url, ImageView imageView, Activity activity)
	{
		Bitmap bitmap=memoryCache.get(url);
		if(bitmap!=null){
		    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int width = dm.widthPixels;          
			int height = dm.heightPixels;       
			// Each side is a quarter of the width left after subtracting ViewUitl.dip2px(activity,
			// 250). For example, a 1920 px screen where that call returns 375 gives (1920 - 375) /
			// 4 = 386 for both width and height, so the view becomes square.
			width = (width-ViewUitl.dip2px(activity,250))/4;
			int h=height/4;

		    // The view must already have layout params, or lp is null and the assignments below
		    // throw.
		    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.width = width;
			lp.height = width;
			imageView.setLayoutParams(lp);
		    imageView.setImageBitmap(bitmap);
		}
		else
		{
			//先根据屏幕大小设置宽度，高度
		    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int width = dm.widthPixels;          
			int height = dm.heightPixels;       
			// Same square sizing as the hit branch, applied before queueing so the stub appears at
			// its final size.
			width = (width-ViewUitl.dip2px(activity,250))/4;
			int h=height/4;

		    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.width = width;
			lp.height = width;
			imageView.setLayoutParams(lp);
			
            queuePhoto(url, imageView);
            imageView.setImageResource(stub_id);
		}
	}

    private void queuePhoto(String url, ImageView imageView)
    {
        PhotoToLoad p=new PhotoToLoad(url, imageView);
        // Each call submits its own task, so two misses for the same url before the first finishes
        // both run getBitmap.
        executorService.submit(new PhotosLoader(p));
    }

    /**
     * Runs on a pool thread and returns the bitmap from the cache file if that file decodes,
     * otherwise from the server, or null when both fail.
     */
    private Bitmap getBitmap(String url)
    {
        File f=fileCache.getFile(url);
        Bitmap bitmap;

        //from SD cache
        if(!f.exists()){
        	// A missing cache file is created empty and the web path is taken; on a later call
        	// that empty file decodes to null, so the code again falls through to the web.
        	try {
				Log.i("ImageLoader", "创建文件"+f.createNewFile());
			} catch (IOException e) {
				Log.i("ImageLoader", e.getMessage());
			}
        	bitmap = null;
        }
        else{
        	BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inJustDecodeBounds = true;
    		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
    		// no pixels.
    		bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
    		WindowManager wm = ((Activity)this.context).getWindowManager();
    		// The target box is two thirds of the screen width by the full screen height.
    		int width = wm.getDefaultDisplay().getWidth()*2/3;
    		int high=wm.getDefaultDisplay().getHeight();
    		System.out.println("屏幕宽高："+width+"-"+high);
    		int imgW=options.outWidth;
    		int imgH=options.outHeight;
    		System.out.println("图片宽高： "+imgW+"-"+imgH);    
    		int widOrScale=1;
			int whyOrScale=1;
    		// The scale is the integer image-to-target ratio on the larger axis, used only when
    		// the other ratio is at least 1. Example: a 1280x1080 target and a 4000x2200 image
    		// give ratios 3 and 2, so widOrScale = 3; the height test fails, the else copies 3
    		// into whyOrScale, and scale is 3.
    		if((imgW/width)>(imgH/high)&&(imgH/high)>0){//按照宽度比例进行缩放
    			widOrScale=imgW/width;
    			System.out.println("按照水平方法缩放,缩放比例："+widOrScale);
     
    		}
    		// A 2000x4400 image against 1280x1080 gives ratios 1 and 4, so this sets 4. Equal
    		// ratios, or either ratio 0, leave the scale at 1.
    		if((imgH/high)>(imgW/width)&&(imgW/width)>0){//按照高度比例进行缩放
    			whyOrScale=imgH/high;
    			System.out.println("按照垂直方法缩放,缩放比例："+whyOrScale);
     
    		}
    		else{
    			whyOrScale=widOrScale;
    		}
    		//高度比例优先，否则按宽度比例
    		int scale = whyOrScale;
    		
    	     options.inSampleSize = scale;      
    	     options.inJustDecodeBounds = false;     
    	     BitmapFactory.Options opts = new BitmapFactory.Options();  
             opts.inSampleSize = scale;
               
               try {
                   	// Second pass decodes the pixels subsampled by scale; a null result from an
                   	// unreadable or empty file drops through to the download.
                   	bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                   	
                   } catch (Exception e) {
                	   e.printStackTrace();
                   }
               if(bitmap!=null)
            	   return bitmap;
 
        }
        //from web
        try {
        	// Two connections go to this URL: this one, with 30 s timeouts, is read only for the
        	// bounds, and the second downloads the pixels with the computed scale.
        	URL u = new URL(BASE_URL+"/"+url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(30*1000);
            conn.setReadTimeout(30*1000);
            BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream input = conn.getInputStream();
            options.inJustDecodeBounds = true;
    		// Bounds-only decode, so b is null here.
    		Bitmap b  = BitmapFactory.decodeStream(input, null, options);
    		input.close();
    		conn.disconnect();
    		// Same scaling rule as the file branch.
    		WindowManager wm = ((Activity)this.context).getWindowManager();
    		int width = wm.getDefaultDisplay().getWidth()*2/3;
    		int high=wm.getDefaultDisplay().getHeight();
    		System.out.println("屏幕宽高："+width+"-"+high);
    		int imgW=options.outWidth;
    		int imgH=options.outHeight;
    		System.out.println("图片宽高： "+imgW+"-"+imgH);    
    		int widOrScale=1;
			int whyOrScale=1;
    		if((imgW/width)>(imgH/high)&&(imgH/high)>0){//按照宽度比例进行缩放
    			widOrScale=imgW/width;
    			System.out.println("按照水平方法缩放,缩放比例："+widOrScale);
     
    		}
    		if((imgH/high)>(imgW/width)&&(imgW/width)>0){//按照高度比例进行缩放
    			whyOrScale=imgH/high;
    			System.out.println("按照垂直方法缩放,缩放比例："+whyOrScale);
     
    		}
    		else{
    			whyOrScale=widOrScale;
    		}
    		//高度比例优先，否则按宽度比例
    		int scale = whyOrScale;
    	     options.inSampleSize = scale;      
    	     options.inJustDecodeBounds = false;     
        	HttpURLConnection conn1;
        	// For appID 1047 the pixel download goes through ProxySdk with BaseServer.proxyIP and
        	// proxyPort; the bounds request above is direct either way.
        	if(Constant.appID==1047){
        		//使用代理
        		Log.e("ImageLoaderProxy", "Constant.appID=1"+Constant.appID);
        		conn1 = ProxySdk.getInstance().getProxyHttpUrlConnection(u, BaseServer.proxyIP, BaseServer.proxyPort);
        	}else{
        		Log.e("ImageLoaderProxy", "getBitmapConstant.appID=2"+Constant.appID);
        		//直接连接
        		conn1 = (HttpURLConnection) u.openConnection();
        	}
        	conn1.setConnectTimeout(CONNECT_TIMEOUT);
        	conn1.setReadTimeout(READ_TIMEOUT);
            input = conn1.getInputStream();
            b = BitmapFactory.decodeStream(input, null, options);
            input.close();
            conn1.disconnect();
            if(b!=null)
            {
            	// The disk write runs on its own thread, so the bitmap is returned before the
            	// cache file is written.
            	cacheBitmapToDisk(f, b);
            	bitmap = b;
            }
        } catch (Exception e) {        	
        	// A failure in either request or decode is logged, and the method returns bitmap,
        	// which is null on this path.
        	e.printStackTrace();
        	Log.e("ImageLoader", "下载图片出错"+e.getMessage());
        }

        return bitmap;
    }

    //writes the bitmap to the cache file in the background
    private void cacheBitmapToDisk(final File f,final Bitmap bitmap)
    {
    	// A new single-thread executor is created per call; shutdown() right after execute still
    	// lets the queued write finish, then lets the thread end.
    	ExecutorService diskWriter = Executors.newFixedThreadPool(1);
    	diskWriter.execute(new Runnable() {
			
			@Override
			public void run() {
				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(f));
					// PNG is lossless, so the quality argument has no effect; FileOutputStream
					// truncates the empty placeholder file.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);// 参数100表示不压缩
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (bos != null) {
						try {
							// Flush and close run even after a failed write; errors from closing
							// are ignored.
							bos.flush();
							bos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		});
    	diskWriter.shutdown();
    }

    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f){
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f),null,o);

            //Use a scale of 2 once the image is at least twice the required size.
            final int REQUIRED_SIZE=70;
            // The loop checks only whether both sides halve to at least REQUIRED_SIZE, and it sets
            // scale to 2 rather than doubling it. Example: 300x200 halves to 150x100 with scale 2,
            // then stops since 100/2 < 70; 120x500 stops at once with scale 1.
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
                    break;
                width_tmp/=2;
                height_tmp/=2;
                scale=2;
            }

            //decode with current scale values
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.e("内存溢出", "");
            return null;
        }
    }

    //Task for the queue
    private class PhotoToLoad
    {
        /**
         * The same object travels from queuePhoto through PhotosLoader to BitmapDisplayer.
         */
        public String url;
        public ImageView imageView;
        public PhotoToLoad(String u, ImageView i){
            url=u; 
            imageView=i;
        }
    }

    /**
     * Built by queuePhoto from a PhotoToLoad; run reads only photoToLoad, not the url and
     * imageView fields.
     */
    class PhotosLoader implements Runnable {
        public ImageView imageView;
		public String url;
        PhotoToLoad photoToLoad;
        PhotosLoader(PhotoToLoad photoToLoad){
            this.photoToLoad=photoToLoad;
        }
        
        PhotosLoader(String url_p, ImageView imageView_p){
        	this.url =url_p;
        	this.imageView = imageView_p;
        }

        @Override
        public void run() {
            if(imageViewReused(photoToLoad))
                return;
            // Blocking file read or download on the pool thread.
            Bitmap bmp=getBitmap(photoToLoad.url);
            if(bmp != null)
            {	
            	// Only non-null results are cached, so a failed url is fetched again on the next
            	// DisplayImage.
            	memoryCache.put(photoToLoad.url, bmp);
            }
            if(imageViewReused(photoToLoad))
                return;
            try {
				// Holds the pool thread for half a second before posting the result.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad);
            // The view's context must be an Activity to post to the UI thread, the only thread
            // allowed to touch the view.
            Activity a=(Activity)photoToLoad.imageView.getContext();
            a.runOnUiThread(bd);
        }
    }

    /**
     * 从内存缓存取到图片时调用，此处不做处理
     */
    public void back(boolean flag){

    }
    /**
     * Because this returns false, the checks in PhotosLoader.run and BitmapDisplayer.run never
     * stop a load or a display.
     */
    boolean imageViewReused(PhotoToLoad photoToLoad){
        // views are never treated as reused
        return false;
    }

    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        public BitmapDisplayer(Bitmap b, PhotoToLoad p){bitmap=b;photoToLoad=p;}

        public void run()
        {
            if(imageViewReused(photoToLoad))
                return;
            // Runs on the UI thread; a null result puts the stub back.
            if(bitmap!=null)
            {
            	photoToLoad.imageView.setImageBitmap(bitmap);
            }
            else
            {
                photoToLoad.imageView.setImageResource(stub_id);
            }
        }
    }

    /**
     * Empties the memory cache shared by all loaders, and this loader's file cache.
     */
    public void clearCache() {
        memoryCache.clear();
        fileCache.clear();
    }
}

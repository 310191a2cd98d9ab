/*
 * Downloads one bitmap off the UI thread and sets it as an ImageView's background. The constructor
 * starts the task itself, so callers only create it. A failed download yields null and leaves the
 * view unchanged.
 */
package com.pribefen.ybyuser.util.downPic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

public class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
	DownPicUtil downPic;

	ImageView imageView;

	public AsyncImageTask(ImageView imageView, String url) {
		this.imageView = imageView;
		downPic = new DownPicUtil();
		this.execute(url);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap mBitmap = null;
		try {
			mBitmap = downPic.getBitmapFromUrl(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (imageView != null && result != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(result));
			// Keeps the bitmap as the view's tag, where getTag can read it back.
			imageView.setTag(result);
		}

	}

}

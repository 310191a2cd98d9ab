/*
 * Downloads a bitmap in the background, shows it in an ImageView and then resizes the view to a
 * given width, keeping the image's aspect ratio. The constructor starts the task at once. A
 * separate static helper turns a content Uri into a file path through the content resolver.
 */
package com.pribefen.ybyuser.util.downPic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AsyncImageTaskSC extends AsyncTask<String, Integer, Bitmap> {
	DownPicUtil downPic;

	ImageView imageView;

	Bitmap bitmap;

	int width;
	public AsyncImageTaskSC(ImageView imageView,int width, String url) {
		this.imageView = imageView;
		this.width=width;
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
			imageView.setImageBitmap(result);
			imageView.setTag(result);
			// Measuring with spec 0, which is UNSPECIFIED, makes the view report its natural size
			// for the bitmap it now holds.
			imageView.measure(0, 0);
			int dw = imageView.getMeasuredWidth();
			int dh = imageView.getMeasuredHeight();
			if(dw!=0&&dh!=0){
				// The height is scaled with integer division. For example, width 600 with a
				// measured 400x300 gives 600*300/400 = 450.
				int height=(width*dh)/dw;
				LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams (width, height);
				imageView.setLayoutParams(lp); 
			}
		}
	}	
	

	/**
	 * Returns the DATA column of the first row of the query. The cursor is closed in finally, even
	 * if the column lookup throws.
	 */
	public static String getFilePathFromUri(Context mContext, Uri uri, String[] proj,
			String slection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mContext.getContentResolver().query(uri, proj, slection,
				selectionArgs, sortOrder);
		try {
			int actual_image_column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor
					.getString(actual_image_column_index);
		} finally {
			cursor.close();
		}
	}
	

}

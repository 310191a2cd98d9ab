/*
 * Shows one doctor's details in a full-screen, dimmed PopupWindow with a centered card.
 * getDoctorDetailsPopup stores the DoctorMode, the anchor view and the context, runs
 * initImageLoader and then initPopuptWindow, and shows the window centered. The window and context
 * are static fields, so each new popup replaces the earlier reference. onDestroy, run by the
 * backdoc button, dismisses the window and clears both fields. While backdoc has focus, its key
 * listener scrolls the details with the D-pad. startplay separately plays a raw sound resource.
 */
package com.pribefen.ybyuser.fragmentpager.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.DoctorMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.view.CYTextView;

public class DoctorDetailsPopup implements View.OnClickListener,View.OnKeyListener {
	 /**
	  * Static, so it is shared by all instances and reachable from the static onDestroy. Each
	  * initPopuptWindow call reassigns it.
	  */
	 public static PopupWindow mPopupWindow;
	 private int mScreenWidth;
	  private int mScreenHeight;
	  private int mPopupWindowWidth;
	  private int mPopupWindowHeight;
	  protected ImageLoader imageLoader;
	  DisplayImageOptions options;
	  /**
	   * Must be an Activity, because initPopuptWindow casts it to read the screen size. onDestroy
	   * nulls it, so startplay needs getDoctorDetailsPopup to set it again.
	   */
	  static Context context;
	  View view;
	  EditText et;
	 ScrollView scrollview;
	 
	 DoctorMode doctorMode;
	 /**
	  * Needs doctorMode, context, imageLoader and options already set. It inflates
	  * doctor_details_layout and binds each DoctorMode value to its view.
	  */
	 public void initPopuptWindow() {
		 RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.doctor_details_layout, null);
		 Button backdoc=(Button) layout.findViewById(R.id.backdoc);
		 backdoc.setOnClickListener(this);
		 backdoc.setOnKeyListener(this);
		 scrollview= (ScrollView) layout.findViewById(R.id.scrollview);
		 ImageView imageview=(ImageView) layout.findViewById(R.id.imageview);
		 TextView name=(TextView) layout.findViewById(R.id.name);
		 TextView titleName=(TextView) layout.findViewById(R.id.titleName);
		 TextView departName=(TextView) layout.findViewById(R.id.departName);
		 CYTextView docGoodat=(CYTextView) layout.findViewById(R.id.docGoodat);
		 CYTextView docProfession=(CYTextView) layout.findViewById(R.id.docProfession);
		 TextView hospital=(TextView) layout.findViewById(R.id.hospital);
		 
		 hospital.setText(doctorMode.getHospital());
		 docProfession.setText(doctorMode.getDocProfession());
		 imageLoader.displayImage(doctorMode.getImageHead(), imageview,options);
		 name.setText(doctorMode.getName());
		 titleName.setText(doctorMode.getTitleName());
		 departName.setText(doctorMode.getDepartName());
		 docGoodat.setText(doctorMode.getDocGoodat());
		 
		 TextView  docSuccessCase=(TextView) layout.findViewById(R.id.docSuccessCase);
		 TextView  chenggonganli=(TextView) layout.findViewById(R.id.chenggonganli);
		 // The success-case text and the chenggonganli view appear only when getDocSuccessCase is
		 // non-null and non-empty. Otherwise both are GONE, so no empty section takes space.
		 if (!TextUtils.isEmpty(doctorMode.getDocSuccessCase())) {
			 docSuccessCase.setVisibility(View.VISIBLE);
			 chenggonganli.setVisibility(View.VISIBLE);
			 docSuccessCase.setText(doctorMode.getDocSuccessCase());
		}else{
			docSuccessCase.setVisibility(View.GONE);
			chenggonganli.setVisibility(View.GONE);
		}
		 
		 mScreenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		 mScreenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		 // The card is two thirds of the screen width and three quarters of its height: on a
		 // 1920x1080 display that is 1280x810. Rule 13 is RelativeLayout.CENTER_IN_PARENT.
		 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mScreenWidth*2/3,mScreenHeight*3/4);
		 lp.addRule(13);
		 layout.getChildAt(0).setLayoutParams(lp);
		 // The window fills the screen, so the semi-transparent black 0x55000000 background dims
		 // everything around the card.
		 mPopupWindow = new PopupWindow(layout,RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		 mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		 mPopupWindow.setOutsideTouchable(true);
		 // Focusable lets the window's views receive key events. Together with the background, it
		 // lets the Back key and outside touches dismiss the window.
		 mPopupWindow.setFocusable(true);
		 mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		 mPopupWindow.setTouchable(true);
	}
		 
		 /**
		  * Uses the ImageLoader singleton, which the library requires to be initialised with a
		  * configuration before displayImage works. Images are cached in memory and on disk,
		  * decoded as RGB_565 (two bytes per pixel) and faded in over 100 ms.
		  */
		 private void initImageLoader() {
		        imageLoader = ImageLoader.getInstance();
		        options = new DisplayImageOptions.Builder()
		                .cacheInMemory(true)
		                .cacheOnDisc(true)
		                .considerExifParams(true)
		                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		                .bitmapConfig(Bitmap.Config.RGB_565)
		                .resetViewBeforeLoading(true)
		                .displayer(new FadeInBitmapDisplayer(100))
		                .build();

		     
		    }
		 /**
		  * Plays the raw resource with the given id using the static context; the player releases
		  * itself when playback completes. An IllegalStateException is swallowed, so a failed
		  * start plays nothing and reports nothing.
		  */
		 public void startplay(int id) {
				try {
					MediaPlayer mediaPlayer = MediaPlayer.create(context, id);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						} 
					});
					mediaPlayer.start();
				} catch (IllegalStateException e) {
				}
			}
		 
		 /**
		  * Dismisses and nulls the window only when one exists, so a second call leaves the window
		  * alone, but it always clears the context.
		  */
		 public static void onDestroy() {
			    if (null != mPopupWindow) {
			        mPopupWindow.dismiss();
			        mPopupWindow = null;
			    }
			    context = null;
			}
		  /**
		   * Entry point; the order matters, because initPopuptWindow reads doctorMode, context and
		   * the loader set just before it. view serves only as the token for showAtLocation;
		   * Gravity.CENTER with offsets 0,0 centers the window.
		   */
		  public  void getDoctorDetailsPopup(Context context, View view, DoctorMode doctorMode) {
			this.doctorMode=doctorMode;
		    this.view = view;
		    DoctorDetailsPopup.context = context;
		       
		    initImageLoader();
		    initPopuptWindow();
		    mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		  
		  @Override
		  public void onClick(View v) {
			  // Only backdoc registers this listener, so a click on it closes the popup.
			  if(v.getId()==R.id.backdoc){
				  onDestroy();
			  }
		}
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Runs only while backdoc has focus. Up and down scroll by 200 px on ACTION_DOWN, so a
			// press and release moves once. Returning true for all four D-pad keys keeps focus on
			// the button. Other keys return false, so Back keeps its default handling.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					scrollview.scrollBy(0, 200);
				return true;
			case KeyEvent.KEYCODE_DPAD_UP:
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					scrollview.scrollBy(0, -200);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return true;

			}
			return false;
		}
}

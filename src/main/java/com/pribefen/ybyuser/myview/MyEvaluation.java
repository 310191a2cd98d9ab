/*
 * Builds a rating popup for stored evaluation records. getView loads the records from EvaMSV and
 * inflates the layout, and setInint fills it from the record at index number, which stays 0, so
 * the first stored record is always shown. numb holds the rating from 0 to 5 and changes through
 * the star images or D-pad left and right on the confirm button. Confirming sends the rating and
 * queue id through UserCommentSev and deletes the record by its time. It then shows the next
 * record or, when none are left, calls the abstract onClick(). getView must run first, since it
 * sets the context, views and store.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.db.EvaMSV;
import com.pribefen.ybyuser.model.EvaM;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.webserver.UserCommentSev;

import java.util.ArrayList;
import java.util.Random;

public abstract class MyEvaluation implements View.OnClickListener {
	Context mcontext;

	View toastView;
	private PingjiaDocBtn queding;
	private ImageView iv_1;
	private ImageView iv_2;
	private ImageView iv_3;
	private ImageView iv_4;
	private ImageView iv_5;
	private int numb = 5;
	private int number = 0;
	private ArrayList<EvaM> evaMs;
	private EvaM evaM;
	View notification_background;
	private TextView doc_name;
	private ImageView pjewm;
	private EvaMSV evaMSV;
	private String queueId;
	
	/**
	 * Needs at least one stored record, since setInint reads the first one.
	 */
	public View getView(View view,EvaMSV evaMSV) {
		this.evaMs = EvaMSV.getAll();
		this.evaMSV = evaMSV;
		mcontext = view.getContext();
		toastView = LayoutInflater.from(view.getContext()).inflate(R.layout.evaluationdocpopup_layout, null);
		notification_background = toastView.findViewById(R.id.notification_background);
		setInint();
		return toastView;
	}

	private void setInint() {
		try {
			// Subtracting 16777216 sets alpha to 0xFF, giving an opaque color whose RGB value is
			// below 4484517.
			Random random = new Random();
			int a = (int) (random.nextFloat() * 4484517.0F) - 16777216;
			notification_background.setBackgroundColor(a);
		} catch (Exception e) {
			e.printStackTrace();
			notification_background.setBackgroundColor(4484517);
		}
		 evaM = evaMs.get(number);
		 queueId = evaM.getQueueId();
		// Each record starts at the full rating of 5.
		numb = 5;
		queding = (PingjiaDocBtn) toastView.findViewById(R.id.queding);
		pjewm = (ImageView) toastView.findViewById(R.id.pjewm);
		queding.setOnClickListener(this);
		iv_1 = (ImageView) toastView.findViewById(R.id.iv_1);
		iv_2 = (ImageView) toastView.findViewById(R.id.iv_2);
		iv_3 = (ImageView) toastView.findViewById(R.id.iv_3);
		iv_4 = (ImageView) toastView.findViewById(R.id.iv_4);
		iv_5 = (ImageView) toastView.findViewById(R.id.iv_5);
		iv_1.setOnClickListener(this);
		iv_2.setOnClickListener(this);
		iv_3.setOnClickListener(this);
		iv_4.setOnClickListener(this);
		iv_5.setOnClickListener(this);
		// Focus goes to the confirm button so its key listener receives the D-pad.
		queding.requestFocus();
		queding.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Left and right keep numb within 0 to 5 and are consumed, so focus stays on the
				// button; other keys return false and keep default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (numb > 0) {
							numb--;
						}
						UpdateView();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						if (numb < 5) {
							numb++;
						}
						UpdateView();
						return true;
					}
				}
				return false;
			}
		});
		
		doc_name = (TextView) toastView.findViewById(R.id.doc_name);
		doc_name.setText(mcontext.getResources().getString(R.string.gei)+evaM.getDocName()+mcontext.getResources().getString(R.string.gdoc_df)+evaM.getTime());
		// The QR code encodes a server page address carrying the current user id and the record's
		// doctor id.
		String url = Constant.serverIP + "/ZixunDocPages/zixunPingrun.aspx?uid="+MyApplication.getUserId()+"&docId="+evaM.getDocId();
		sweep(pjewm,url);
		UpdateView();
	}

	/**
	 * The first numb images get star_1 and the rest star_0, e.g. 3 gives three star_1 and two
	 * star_0; 0 gives all star_0.
	 */
	private void UpdateView() {
		iv_1.setImageResource(R.drawable.star_1);
		iv_2.setImageResource(R.drawable.star_1);
		iv_3.setImageResource(R.drawable.star_1);
		iv_4.setImageResource(R.drawable.star_1);
		iv_5.setImageResource(R.drawable.star_1);
		if (numb == 5) {
			iv_1.setImageResource(R.drawable.star_1);
			iv_2.setImageResource(R.drawable.star_1);
			iv_3.setImageResource(R.drawable.star_1);
			iv_4.setImageResource(R.drawable.star_1);
			iv_5.setImageResource(R.drawable.star_1);
		} else if (numb == 4) {
			iv_1.setImageResource(R.drawable.star_1);
			iv_2.setImageResource(R.drawable.star_1);
			iv_3.setImageResource(R.drawable.star_1);
			iv_4.setImageResource(R.drawable.star_1);
			iv_5.setImageResource(R.drawable.star_0);
		} else if (numb == 3) {
			iv_1.setImageResource(R.drawable.star_1);
			iv_2.setImageResource(R.drawable.star_1);
			iv_3.setImageResource(R.drawable.star_1);
			iv_4.setImageResource(R.drawable.star_0);
			iv_5.setImageResource(R.drawable.star_0);
		} else if (numb == 2) {
			iv_1.setImageResource(R.drawable.star_1);
			iv_2.setImageResource(R.drawable.star_1);
			iv_3.setImageResource(R.drawable.star_0);
			iv_4.setImageResource(R.drawable.star_0);
			iv_5.setImageResource(R.drawable.star_0);
		} else if (numb == 1) {
			iv_1.setImageResource(R.drawable.star_1);
			iv_2.setImageResource(R.drawable.star_0);
			iv_3.setImageResource(R.drawable.star_0);
			iv_4.setImageResource(R.drawable.star_0);
			iv_5.setImageResource(R.drawable.star_0);
		} else {
			iv_1.setImageResource(R.drawable.star_0);
			iv_2.setImageResource(R.drawable.star_0);
			iv_3.setImageResource(R.drawable.star_0);
			iv_4.setImageResource(R.drawable.star_0);
			iv_5.setImageResource(R.drawable.star_0);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.queding:
			// UserComment reads queueId and numb now, before setInint replaces them with the next
			// record's values, so this order must hold.
			UserComment();
			// Records are deleted by their time value.
			evaMSV.delete(evaM.getTime());
			evaMs = EvaMSV.getAll();
			if(evaMs.size() > 0){
				evaMs = EvaMSV.getAll();
				setInint();
			}else{
				// With no records left, the subclass's onClick() takes over.
				onClick();
			}
			
			break;
		case R.id.iv_1:
			numb = 1;
			UpdateView();
			break;
		case R.id.iv_2:
			numb = 2;
			UpdateView();
			break;
		case R.id.iv_3:
			numb = 3;
			UpdateView();
			break;
		case R.id.iv_4:
			numb = 4;
			UpdateView();
			break;
		case R.id.iv_5:
			numb = 5;
			UpdateView();
			break;
		default:
			break;
		}
	}

	public abstract void onClick();

	/**
	 * The rating is sent as text, e.g. 4 becomes 4 as a string; return code 1 prints the message
	 * and 0 prints the error.
	 */
	void UserComment() {
		new UserCommentSev(queueId, numb + "") {

			@Override
			public void handleResponse(UserCommentSev.ResObj resObj) {

				if (resObj.getRET_CODE() == 1) {
					System.out.println(resObj.getMess());

				} else if (resObj.getRET_CODE() == 0) {
					System.out.println(resObj.getError());
				}
			}
		}.excute();

	}
	
	
	/**
	 * Draws an 800 px QR code of the url into the image; failures are printed and leave the image
	 * as it was.
	 */
	public void sweep(ImageView pjewm, String url){
		try {
			int size =800;
			Bitmap bitmap = EncodingHandler.createQRCode(url, size,mcontext);
			pjewm.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

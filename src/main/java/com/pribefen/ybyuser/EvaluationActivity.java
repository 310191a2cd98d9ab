/*
 * Shows a doctor-rating screen with five star images and sends the chosen score for one queue
 * entry. It reads an EvaM from the intent extra "evam", keeps its queue id, and shows the doctor's
 * name between two string resources. The rating lives in the shared field numb, and UpdateView
 * redraws the stars from it. Tapping a star sets numb directly, while left and right D-pad keys on
 * the focused confirm button step it within 0..5. Confirming, or pressing back, sends the queue id
 * and numb as a string through UserCommentSev, whose reply is only printed.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.model.EvaM;
import com.pribefen.ybyuser.webserver.UserCommentSev;

public class EvaluationActivity extends Activity implements OnClickListener {
	private ImageView iv_1, iv_2, iv_3, iv_4, iv_5;
	private EvaM evaM;
	/**
	 * Current rating, kept in 0..5: key presses clamp it at both ends, and taps set it to 1..5.
	 */
	private int numb = 5;
	String queueId;
	private TextView doc_name;
	private Button queding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.evaluationdocpopup_layout);
		// The intent must carry an "evam" extra; without one, evaM is null and the next line
		// throws.
		evaM = (EvaM) getIntent().getSerializableExtra("evam");
		queueId = evaM.getQueueId();
		// Each creation starts from a full five-star rating.
		numb = 5;

		queding = (Button) findViewById(R.id.queding);
		queding.setOnClickListener(this);
		// Focus swaps the button's background and text colour. The TextView cast works because
		// Button extends TextView.
		queding.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.phone_number_bg_item);
					((TextView) v).setTextColor(Color.WHITE);
				} else {
					v.setBackgroundResource(R.drawable.submit_bg);
					((TextView) v)
							.setTextColor(getResources().getColor(R.color.orange2));
				}
			}
		});

		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);
		iv_4 = (ImageView) findViewById(R.id.iv_4);
		iv_5 = (ImageView) findViewById(R.id.iv_5);
		iv_1.setOnClickListener(this);
		iv_2.setOnClickListener(this);
		iv_3.setOnClickListener(this);
		iv_4.setOnClickListener(this);
		iv_5.setOnClickListener(this);
		// The confirm button takes focus at once, so D-pad keys reach its key listener without the
		// user moving focus first.
		queding.requestFocus();

		// Left/right keys on the confirm button change the star rating
		queding.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events act; key-up and other keys return false and pass on. At a
				// limit the key is still consumed: with numb at 0, LEFT leaves it at 0 and returns
				// true.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (numb > 0)
							numb--;
						UpdateView();
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						if (numb < 5)
							numb++;
						UpdateView();
						return true;
					}
				}
				return false;
			}
		});
		doc_name = (TextView) findViewById(R.id.doc_name);
		doc_name.setText(getResources().getString(R.string.gei)
				+ evaM.getDocName() + getResources().getString(R.string.gdoc_df));
		// The first draw, with numb at 5, shows all five stars filled.
		UpdateView();
	}

	/**
	 * All stars are first set to star_1, then the branch sets them again: the first numb stars get
	 * star_1 and the rest star_0. For example, numb 3 gives iv_1..iv_3 star_1 and iv_4, iv_5
	 * star_0. Any value outside 1..5, which here can only be 0, falls to the last branch and
	 * empties every star.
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
		// Star iv_k sets the rating to k and redraws; the confirm button submits.
		switch (v.getId()) {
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
		case R.id.queding:
			// The request is started before finish() closes the screen, so the reply only reaches
			// the print in UserComment.
			UserComment();
			finish();
			break;
		default:
			break;
		}

	}

	void UserComment() {
		// The score goes out as a decimal string, for example "4". RET_CODE 1 prints the message,
		// 0 prints the error, and any other code is ignored.
		new UserCommentSev(queueId, numb + "") {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					System.out.println(resObj.getMess());
				} else if (resObj.getRET_CODE() == 0) {
					System.out.println(resObj.getError());
				}
			}
		}.excute();
	}

	@Override
	public void onBackPressed() {
		// Back submits the current rating. Since super is not called, the default back handling
		// does not run.
		UserComment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

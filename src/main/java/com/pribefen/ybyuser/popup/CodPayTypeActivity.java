/*
 * Runs a full-screen screen that loads an order summary for pay type 9 and lets the user confirm
 * the order with a phone number and an SMS code. On start it reads goodId, type and docId from the
 * Intent and requests the summary, retrying on failure. Tapping hqyzm starts a 30-second countdown
 * and asks the SMS service for a code, and the code from the reply is kept in check_Num. Tapping
 * qud compares the typed code with it and uploads the order with the phone number. Summary and
 * upload replies and countdown ticks reach the views through handler, and an upload reply closes
 * the screen.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.BaseActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UploadCodpayData;
import com.pribefen.ybyuser.webserver.UserRegService;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

import java.util.Timer;
import java.util.TimerTask;

public class CodPayTypeActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnClickListener{
    private String goodId;
    private int type;
    private String docId;

    private TextView play_docNamme;
    private TextView play_ze;
    private TextView play_yh;
    private TextView play_yf;
    private EditText et_iphone;
    private EditText et_yzm;
    private Button qud;

    private TextView hqyzm;

    /**
     * Holds the summary reply. qud needs it before uploading, and UpCodePayInfo reads the order
     * number and amount from it.
     */
    private YCSPPayBySev.ResObj hdresObj;
    Timer mTimer;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉信息栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.codepaytype_popup);
		goodId = getIntent().getStringExtra("goodId");
		// Becomes 0 when the Intent carries no type extra.
		type = getIntent().getIntExtra("type",0);
		docId = getIntent().getStringExtra("docId");
		play_docNamme = (TextView) findViewById(R.id.play_docNamme);
        play_ze = (TextView) findViewById(R.id.play_ze);
        play_yh = (TextView) findViewById(R.id.play_yh);
        play_yf = (TextView) findViewById(R.id.play_yf);
        et_iphone = (EditText) findViewById(R.id.et_iphone);
        et_iphone.setOnFocusChangeListener(this);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_yzm.setOnFocusChangeListener(this);
        qud = (Button) findViewById(R.id.qud);
        qud.setOnClickListener(this);
        hqyzm = (TextView) findViewById(R.id.hqyzm);
        hqyzm.setOnClickListener(this);
        loadHDPlay();
	}

	@Override
		protected void onDestroy() {
			super.onDestroy();
			// Cancels the timers when the screen is destroyed, so countdown tasks stop posting to
			// handler after the screen is gone.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

	/**
	 * Message codes: 1 is the summary reply, 2 is an error toast, 3 is a toast followed by closing
	 * the screen, 4 is a countdown tick with the remaining seconds in arg1, and 5 is the end of
	 * the countdown.
	 */
	Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case 1:
	            hdresObj = (YCSPPayBySev.ResObj) msg.obj;
	            if (hdresObj.getPayType() == 9) {
	                play_docNamme.setText(hdresObj.getServiceName());
	                play_ze.setText(hdresObj.getTotlePrice() + getResources().getString(R.string.yuan));
	                play_yh.setText(hdresObj.getMoneyGrand() + getResources().getString(R.string.yuan));
	                play_yf.setText(hdresObj.getPricePay() + getResources().getString(R.string.yuan));
	            }
	            break;
	        case 2:
	            String error = (String) msg.obj;
	            if (!StringUtils.strIsNull(error)) {
	                Toast.makeText(CodPayTypeActivity.this, error, Toast.LENGTH_SHORT).show();
	            }
	            break;
	        case 3:
	            String msss = (String) msg.obj;
	            if (!StringUtils.strIsNull(msss)) {
	                Toast.makeText(CodPayTypeActivity.this, msss, Toast.LENGTH_SHORT).show();
	            }
	            // Closes the screen after an upload reply with code 1 or 0, even when the text was
	            // empty and no toast was shown.
	            finish();
	            break;
	        case 4:
				hqyzm.setText(getResources().getString(R.string.check_num_getting)+"("+msg.arg1+")");
				break;
			case 5:
				// stopTimer drops the Timer and resets temp to 30, so the next tap can start a
				// fresh countdown.
				stopTimer();
				hqyzm.setText(getResources().getString(R.string.check_num_reget));
				hqyzm.setEnabled(true);
				break;
	        }
	    }
	};
	int pay_rr;

	void loadHDPlay() {
	    new YCSPPayBySev(MyApplication.instance.user.getId(), goodId,9,type) {
	        @Override
	        public void handleResponse(ResObj resObj) {
	            if (resObj.getRET_CODE() == 1) {
	                handler.obtainMessage(1, resObj).sendToTarget();
	            } else if (resObj.getRET_CODE() == 0) {
	                String error = resObj.getError();
	                handler.obtainMessage(2, error).sendToTarget();
	                handler.postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                        // Skips the retry once the activity is destroyed. Otherwise up to five
	                        // requests are made, and the fifth failure closes the screen.
	                        if (isDestroyed()) return;
	                        pay_rr++;
	                        if (pay_rr < 5) {
	                            loadHDPlay();
	                        } else {
	                            finish();
	                        }
	                    }
	                }, 3000);

	            }
	        }
	    }.excute();
	}

	void UpCodePayInfo(String phone) {
	    // Depends on hdresObj being set, which onClick checks before calling. Sends the summary's
	    // order number and pay amount together with the user id, goodId, phone and docId.
	    new UploadCodpayData(hdresObj.getCodOrder(), MyApplication.instance.user.getId() + "", goodId, hdresObj.getPricePay(), phone, docId) {

	        @Override
	        public void handleResponse(ResObj resObj) {
				// Runs for every reply, including codes other than 1 and 0, which leave the screen
				// open with the button usable again.
				qud.setClickable(true);
	            if (resObj.getRET_CODE() == 1) {
	                handler.obtainMessage(3, "成功").sendToTarget();
	            } else if (resObj.getRET_CODE() == 0) {
	                handler.obtainMessage(3, resObj.getError()).sendToTarget();
	            }
	        }
	    }.excute();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
        case R.id.et_iphone:
                // numberPopup is opened only when a field gains focus, not when it loses focus.
                if (hasFocus) {
                    View[] v2=new View[]{};
                    numberPopup((EditText) v, false, true,v2);
                }
            break;
        case R.id.et_yzm:
                if (hasFocus) {
                    View[] v22=new View[]{};
                    numberPopup((EditText) v, false, true,v22);
                }
            break;
        }
		// Hides the soft keyboard after every focus change. Any exception is swallowed, for
		// example when getCurrentFocus returns null.
		try {
	        InputMethodManager imm = (InputMethodManager) getApplicationContext()
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    } catch (Exception e) {
	    }
	}

	/**
	 * Expected SMS code. It is null until a reply with code 1 arrives, so qud rejects every input
	 * before then.
	 */
	String check_Num;
	private String userTel;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hqyzm:
				userTel = et_iphone.getText().toString().trim();
				// Checks only that the entry is non-empty and at least 11 characters long, not
				// that it is digits; a 12-character entry passes.
				if(!StringUtils.strIsNull(userTel) && userTel.length()>=11){
					startTimer();
					doSms();
				}else {
					show(R.string.login_phone);
				}
				break;
			case R.id.qud:
				String inputNum = et_yzm.getText().toString().trim();
				if(StringUtils.strIsNull(inputNum)){
					show(R.string.check_num_isnull);
				}else{
					if(inputNum.equals(check_Num)){
						if(hdresObj!=null){
							// Blocks repeated taps until the upload reply makes the button
							// clickable again. Nothing happens if the summary has not loaded.
							qud.setClickable(false);
							UpCodePayInfo(userTel);
						}
					}else{
						show(R.string.check_num_iserror);
					}
                }
				break;
		}
	}

	private void startTimer() {
		// stopTimer nulls both fields because a cancelled Timer cannot schedule again and a
		// TimerTask can be scheduled only once, so new ones are built here.
		if(timer == null){
			timer = new Timer();
		}
		if(task == null){
			task = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					if(temp!=0){
						message.what = 4;
						// Posts the current value and then decrements it: starting from 30, the
						// ticks show 30, 29 and so on down to 1, one second apart, and the 31st
						// tick sends 5.
						message.arg1 = temp--;
						handler.sendMessage(message);
					}else{
						handler.sendEmptyMessage(5);
					}
				}
			};
		}
		if(timer!=null && task!=null){
			// The first tick comes after one second and then once per second on the Timer's own
			// thread, which is why ticks go through handler.
			timer.schedule(task, 1000, 1000);
		}
	}

	/**
	 * Timer and task for the first countdown. temp holds the seconds left.
	 */
	Timer timer = new Timer();
	int temp = 30;
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			Message message = new Message();
			if(temp!=0){
				message.what = 4;
				message.arg1 = temp--;
				handler.sendMessage(message);
			}else{
				handler.sendEmptyMessage(5);
			}
		}
	};
	/**
	 * 发送短信
	 */
	void doSms() {
		// Disabled while the code request and countdown run. A reply with code 0 or any code other
		// than 1 enables it again and stops the countdown.
		hqyzm.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The SMS request runs on a new thread started here.
				new UserRegService(userTel, false) {
					@Override
					public void handleResponse(ResObj resObj) {
						System.out.println(resObj.getRET_CODE()+"---");
						int code = resObj.getRET_CODE();
						if (code == 0) {
							show(R.string.check_num_fial2);
							hqyzm.setEnabled(true);
							stopTimer();
						} else if (code == 1) {
							// The reply's message is kept as the code that qud compares against.
							check_Num = "" + resObj.getRET_MSG();
						} else {
							show(R.string.servererror);
							hqyzm.setEnabled(true);
							stopTimer();
						}
					}

				}.sendSms();
			}
		}).start();
	}
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		// Resets the countdown so the next startTimer starts again from 30.
		temp = 30;
	}
	public void show(int msg){
		Toast.makeText(this, getResources().getString(msg), Toast.LENGTH_SHORT).show();
	}
}

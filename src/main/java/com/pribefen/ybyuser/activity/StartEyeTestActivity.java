/*
 * Runs a two-eye acuity test driven by D-pad arrow keys, with the server supplying the symbol
 * scale and pictures. onCreate asks for a scale proportion from the stored screen size and
 * distance, and its reply resizes the symbol views before the first picture at level now_number/10
 * is requested. Each picture reply resets the round and turns its answer string into digits;
 * startGuess scores each key against the current digit, and guess moves the level up or down by
 * 0.1 within 4.0–5.3 after each round. The first finished staircase goes into leftSight, the
 * second into rightSight, and a final click submits both and returns to EyeTestActivity. The flags
 * load, start, picture_pending and start_state decide when clicks and keys are acted on.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.ProportionM;
import com.pribefen.ybyuser.model.SightPictureM;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartEyeTestActivity extends Activity implements OnClickListener {


	private HomeButton back;
	private HttpControl mHttpControl;
	
	
	private TextView left_vision;
	private TextView right_vision;
	private ImageView rightImage;
	private ImageView imagesize;   // 小视标
	private View fouse_view;
	private HomeButton start_eye_test_on;
	private TextView startTest; // 开始测试
	private View view;
	// 当前视力等级×10，从4.7开始，在4.0到5.3之间增减
	private int now_number = 47; 
	private boolean load=false;   // 标记是否已加载过图片
	private boolean start=false;
	private boolean picture_pending=false;   // 下一张图片请求中
	/**
	 * Zero means the first eye has no result yet; guess() checks leftSight == 0 to pick the eye a
	 * finished staircase belongs to, and any stored result is at least 4.0.
	 */
	private double leftSight=0f;
	private double rightSight=0f;
	private double eyeSight=0f;
	
	/**
	 * Scale factor from the proportion reply; it starts at 1 and multiplies the symbol view sizes
	 * and the answer-row paddings.
	 */
	double proporon=1;
	
	private ImageLoader imageLoader;
	
		/**
		 * Message 1, sent when the record submission gets a reply, returns to EyeTestActivity and
		 * closes this screen.
		 */
		private Handler mhandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				int what=msg.what;
				switch (what) {
				case 1:

					Intent intent=new Intent(StartEyeTestActivity.this,EyeTestActivity.class);
					startActivity(intent);
					finish();

					break;

				default:
					break;
				}
			};
		};
		
		/** 高度自适应 UI布局 */
		Handler handler = new Handler() {
			
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// A proportion of 0 skips both the resize and the first picture request, so no
				// picture loads. With ivDirect 200 px wide and a proportion of 1.5, the pointer
				// row, the symbol and the answer row each get 300 px; the pointer row stays 20 px
				// high.
				if (proporon!=0) {
				//	绿色 图片小视标
					ViewGroup.LayoutParams imagesize_lp = lin_pointer.getLayoutParams();
					imagesize_lp.width = (int) (ivDirect.getWidth()* proporon);
					imagesize_lp.height = 20;
					lin_pointer.setLayoutParams(imagesize_lp);
					
					// 大视标
					ViewGroup.LayoutParams lp = ivDirect.getLayoutParams();
					lp.width = (int) (ivDirect.getWidth()* proporon);
					lp.height = (int) (ivDirect.getHeight()* proporon);
					ivDirect.setLayoutParams(lp);
					// 选项图片
					
					ViewGroup.LayoutParams answer_lp = answer.getLayoutParams();
					answer_lp.width = (int) (ivDirect.getWidth()* proporon);
					answer_lp.height = (int) (ivDirect.getHeight()* proporon);
					answer.setLayoutParams(answer_lp);

					Log.e("test", "proporon ="+proporon );
					// The first picture request, for level 4.7, starts only here, so the test
					// cannot begin before the proportion reply has arrived.
					inData();
				}
						
			}
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_eye_test);
		// Order matters: mHttpControl must exist before inProportion sends its request, views must
		// be found before replies touch them, and sp must exist before the background thread loads
		// the start sound.
		initHttp();
		initView();
		InitSound();
		inProportion();    // 获得比例
		// After 500 ms the start button gets focus on the UI thread; the start sound is then
		// loaded and played on this background thread, and isplay records that a stream was
		// started so palysd stops it first.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						start_eye_test_on.setFocusable(true);
						start_eye_test_on.requestFocus();
					}
				});
				final int soundId = sp.load(StartEyeTestActivity.this, R.raw.start, 1);
				playSound(soundId, 1);
				isplay = true; //播放完毕之后，音乐状态为true
			}

		};
		thread.start();
	}
	
	/**获取视标比例信息
	 * 
	 *@param screen_size  屏幕尺寸
	 *@param distance		距离
	 */
	void getSightProportion(int screen_size,double distance){
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("screen_size",screen_size);
			jsonParam.put("distance",distance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String request = jsonParam.toString();
		// A JSONException while filling the body still sends what was put; the reply is handled in
		// initHttp by matching this same path.
		mHttpControl.sendTextPost("/ybysys/rest/sightController/getSightProportion", request);

	}
	/**视力检测图片
	 * 
	 *@param level 检测视力等级
	 */
	void getSightPicture(double level){
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("level",level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String request = jsonParam.toString();
		mHttpControl.sendTextPost("/ybysys/rest/sightController/getSightPicture", request);

	}
	/**视力检测结果入库
	 * 
	 *@param uid 用户id
	 *@param sight_l 左眼视力
	 *@param sight_r 右眼视力
	 *@param screen_size 屏幕尺寸
	 *@param distance 距离
	 */
	void insertSightRecord( int uid,double sight_l,double sight_r,int screen_size,double distance){
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("uid",uid);
			jsonParam.put("sight_l",sight_l);
			jsonParam.put("sight_r",sight_r);
			jsonParam.put("screen_size",screen_size);
			jsonParam.put("distance",distance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String request = jsonParam.toString();
		mHttpControl.sendTextPost("/ybysys/rest/sightController/insertSightRecord", request);

	}
	
	private void initHttp() {
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {	
			@Override
			public void handleResponse(String HttpURL, JSONObject httpResponse, String HttpResponseString) {
				// Replies are dispatched by request path, and the proportion and picture replies
				// act only on status 1. A parse error is caught and printed, so a failed picture
				// reply leaves picture_pending true and arrow keys stay ignored.
				try {
					Log.e("网络请求","加载左侧视频栏目"+httpResponse.toString());
					int status = httpResponse.getInt("status");
					if (HttpURL.equals("/ybysys/rest/sightController/getSightProportion")) {
						if (status == 1) {						
							ProportionM proportionM = JsonHelper.getObjectMapper().readValue(httpResponse.toString(),
									ProportionM.class);
							// The proportion arrives as text and is parsed to a double before
							// handler resizes the views.
							proporon = Double.parseDouble(proportionM.getProportion());
							handler.sendEmptyMessage(1);
						}
					}
					else if(HttpURL.equals("/ybysys/rest/sightController/getSightPicture")){
						if(status==1){
							
							sightPicture=JsonHelper.getObjectMapper().readValue(httpResponse.toString(),
									SightPictureM.class);
							// The view updates are posted to handler, which was created with the
							// activity on the UI thread, so they run there.
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									
									// A new picture starts a new round: the score, the current
									// symbol index and the first answer mark are reset.
									yes_number=0;
									position=0;
									iv_right_1.setVisibility(View.INVISIBLE);
									
									password=new ArrayList<Integer>();
									// Each character of the answer is one digit, matching the
									// codes in onKeyDown (1 up, 2 right, 3 down, 4 left); for
									// example "1324" becomes [1, 3, 2, 4].
									for (int i = 0; i < sightPicture.getAnswer().length(); i++) {
												password.add(Integer.parseInt(sightPicture.getAnswer().substring(i, i+1)));
									}
									
									
									Log.e("网络请求",(int) ((sightPicture.getLeft()/2-sightPicture.getSpacing()/4)*proporon)+"*0*"+(int) ((sightPicture.getRight()/2-sightPicture.getSpacing()/4)*proporon)+"*0");

									// Both rows get a horizontal padding of (edge / 2 - spacing /
									// 4) times the proportion; for example left 100, spacing 40
									// and proportion 1.5 give (50 - 10) * 1.5 = 60 px.
									lin_pointer.setPadding((int) ((sightPicture.getLeft()/2-sightPicture.getSpacing()/4)*proporon), 0, (int) ((sightPicture.getRight()/2-sightPicture.getSpacing()/4)*proporon), 0);
									answer.setPadding((int) ((sightPicture.getLeft()/2-sightPicture.getSpacing()/4)*proporon), 0, (int) ((sightPicture.getRight()/2-sightPicture.getSpacing()/4)*proporon), 0);
									
									String imageuirl =sightPicture.getUrl();
									Log.i("imageuirl", imageuirl);
									imageLoader.DisplayImagesetBackground(imageuirl,
											ivDirect);
									
									// One pointer slot and one answer slot are shown per symbol,
									// with the pointer on the first; the answer may have at most
									// eight digits, the number of slots.
									PointerSize(password.size());
									PointerPosition(password.size(), 0);
									iv_listSize(password.size());
									// load enables the first start click, and clearing
									// picture_pending lets startGuess accept keys again.
									load=true; // 加载图片标记
									picture_pending=false;
								}
							});
						}
					}
					else if(HttpURL.equals("/ybysys/rest/sightController/insertSightRecord")){
						// This reply is not checked for status; any response to the record
						// submission returns to the previous screen.
						mhandler.sendEmptyMessage(1);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		};
	}
	private void inProportion() {
		// Defaults of 50 and 2 are used when screen size and distance were never stored.
		getSightProportion(MyPreferences.getSharedPreferencesInt("tvSize", 50), MyPreferences.getSharedPreferencesfloat("tvDistance", 2));
	}

	private void inData() {
		// The level is the tenths value, e.g. 47 gives 4.7; picture_pending is set before the
		// request so keys are dropped until the picture reply clears it.
		double leven=(double)now_number/10;
		picture_pending=true;
		getSightPicture(leven);
	}
	
	private void initView() {
		imageLoader = new ImageLoader(StartEyeTestActivity.this);
		view = LayoutInflater.from(StartEyeTestActivity.this).inflate(R.layout.activity_start_eye_test, null);
		rightImage = (ImageView) findViewById(R.id.right_eye_img);  
		imagesize=(ImageView) findViewById(R.id.imagesize);
		hint=(ImageView) findViewById(R.id.hint);
		bg=(ImageView) findViewById(R.id.bg);
		fouse_view=findViewById(R.id.fouse_view);
		lin_pointer=(LinearLayout) findViewById(R.id.lin_pointer);
		answer=(LinearLayout) findViewById(R.id.answer);
		startTest = (TextView) findViewById(R.id.start_eye_test); // 开始测试
		start_eye_test_on=(HomeButton) findViewById(R.id.start_eye_test_on);
		back=(HomeButton) findViewById(R.id.back);
		right_vision=(TextView) findViewById(R.id.right_vision);
		left_vision=(TextView) findViewById(R.id.left_vision);
		back.setOnClickListener(this);
		// This first listener only starts the test; startLeftTest and eyeTestFinish later replace
		// it with listeners for the second eye and for submitting.
		start_eye_test_on.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//数据全部加载完毕之后才能点击开始测试
				if(load==true){	
					hint.setVisibility(View.GONE);
					startEyeTest();
				}
				
			}
		});
		ivDirect = (ImageView) findViewById(R.id.iv_direct);  //大视标
		iv_right_1= (ImageView) findViewById(R.id.iv_right_1);  // 答案
		iv_right_2= (ImageView) findViewById(R.id.iv_right_2);
		iv_right_3= (ImageView) findViewById(R.id.iv_right_3);
		iv_right_4= (ImageView) findViewById(R.id.iv_right_4);
		iv_right_5= (ImageView) findViewById(R.id.iv_right_5);
		iv_right_6= (ImageView) findViewById(R.id.iv_right_6);
		iv_right_7= (ImageView) findViewById(R.id.iv_right_7);
		iv_right_8= (ImageView) findViewById(R.id.iv_right_8);

		pointer_1 = (ImageView) findViewById(R.id.pointer_1);
		pointer_2 = (ImageView) findViewById(R.id.pointer_2);
		pointer_3 = (ImageView) findViewById(R.id.pointer_3);
		pointer_4 = (ImageView) findViewById(R.id.pointer_4);
		pointer_5 = (ImageView) findViewById(R.id.pointer_5);
		pointer_6 = (ImageView) findViewById(R.id.pointer_6);
		pointer_7 = (ImageView) findViewById(R.id.pointer_7);
		pointer_8 = (ImageView) findViewById(R.id.pointer_8);
		// Both lists keep the eight views in slot order, so digit i of the answer maps to entry i
		// of pointer_list and iv_list.
		pointer_list = new ArrayList<ImageView>();
		pointer_list.add(pointer_1);
		pointer_list.add(pointer_2);
		pointer_list.add(pointer_3);
		pointer_list.add(pointer_4);
		pointer_list.add(pointer_5);
		pointer_list.add(pointer_6);
		pointer_list.add(pointer_7);
		pointer_list.add(pointer_8);
		
		iv_list = new ArrayList<ImageView>();
		iv_list.add(iv_right_1);
		iv_list.add(iv_right_2);
		iv_list.add(iv_right_3);
		iv_list.add(iv_right_4);
		iv_list.add(iv_right_5);
		iv_list.add(iv_right_6);
		iv_list.add(iv_right_7);
		iv_list.add(iv_right_8);

		application=(MyApplication) getApplication();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the pool frees its loaded sounds; hbstarttime was taken when the activity
		// object was created, so the log spans the whole visit.
		sp.release();
		// 把这次启动时间和退出时间记录下来
		{
			HBUploadLog.getInstance().upload("browse", "",
					"视力测量开始测量页面", hbstarttime,
					System.currentTimeMillis());
		}
	}
	
	MyApplication application;
	private int key_code;
	/**
	 * Scores one key against the digit at position, marks the answer slot right or wrong, plays a
	 * sound, then lets guess() act before the index moves. Because guess() sees position before
	 * the increment, it can tell when the last symbol of a round was answered.
	 */
	private void startGuess(int i) {
		// Without this check, a key pressed while the next picture is requested would score the
		// last symbol of the finished round again, since position stays on it.
		if (picture_pending) {
			return;
		}
		if (i==password.get(position)) {
			iv_list.get(position).setVisibility(View.VISIBLE);
			iv_list.get(position).setImageResource(R.drawable.guess_right);
			palysd(sp.load(StartEyeTestActivity.this, R.raw.dingdong, 1));
			guess(true);
		}
		
		else{
			iv_list.get(position).setVisibility(View.VISIBLE);
			iv_list.get(position).setImageResource(R.drawable.guess_false);
			palysd(sp.load(StartEyeTestActivity.this, R.raw.error, 1));
			guess(false);
		}
	
		// Before the last symbol the pointer moves on and only the mark just made is shown; on the
		// last symbol position stays put and its mark stays visible until the new picture resets
		// the round.
		if (position!=password.size()-1) {
			position++;
			PointerPosition(password.size(), position);
			iv_listPosition(password.size(), position-1);
		}
		else{
			iv_listPosition(password.size(), position);
		}
		
	}
	/**
	 * Counts right answers and, after the last symbol of a round, applies the staircase rule to
	 * now_number.
	 */
	private void guess(boolean isTrue) {
		
		if(isTrue){
			yes_number++;
		}
		Log.e("test", "视力测试答对"+yes_number+"题");
		
		// A round passes when wrong answers are fewer than right ones, so 3 of 5 passes and 2 of 4
		// fails. number_state 0 is the first round at 4.7, 1 a rising and 2 a falling staircase.
		if (position==password.size()-1) {
			
			start=false;
					
			// Rising phase: the level went up after the first round. A failed round ends the eye
			// and records now_number - 1; a pass at 53 records 5.3. For example, failing at 50 records 4.9.
			if (number_state==1) {  // 递增
				if (password.size()-yes_number<yes_number) {  // 答对过半， 增加
					if (now_number!=53) {   // 未达到最大数
						now_number++;
						double leven=(double)now_number/10;
									
						Log.e("test", "视力测试递增至"+leven);
						inData();
						start=true;
					}
					else{   // 已达到最大数
						number_state=0;
						// leftSight still 0 means this was the first eye: store it, reset to 4.7
						// and request a new picture for the second eye; otherwise the second eye
						// is done and the test finishes.
						if (leftSight==0) {   // 左眼
							double leven=(double)now_number/10;
							leftSight=leven; 
							Log.e("test", "左眼视力测试完成"+now_number);
							
							left_vision.setText("左眼视力："+leftSight);
							now_number=47;
							startLeftTest();
							inData();
							
						}
						else{  // 右眼
							double leven=(double)now_number/10;
							rightSight=leven;
							Log.e("test", "右眼视力测试完成"+rightSight);
							
							
							right_vision.setText("右眼视力："+rightSight);
								eyeTestFinish();
						}
						
					}
					
				}
				else{   // 未答对过半， 结束
					number_state=0;
					if (leftSight==0) {   // 左眼
						double leven=(double)(now_number-1)/10;
						leftSight=leven; 
						Log.e("test", "左眼视力测试完成"+(now_number-1));
						
						left_vision.setText("左眼视力："+leftSight);
						now_number=47;
						startLeftTest(); 
						inData();
						
					}
					else{  // 右眼
						double leven=(double)(now_number-1)/10;
						rightSight=leven;
						Log.e("test", "右眼视力测试完成"+rightSight);
						
						
						right_vision.setText("右眼视力："+rightSight);
					eyeTestFinish();
					}
					
				}
				
				
			}
			else if (number_state==2) { // 减少
				// Falling phase: the first passed round ends the eye at that level, a fail lowers
				// it by 0.1, and a fail at 4.0 records 4.0. For example 4.6 fail then 4.5 pass
				// records 4.5.
				if (password.size()-yes_number<yes_number) {  // 答对过半， 结束
					number_state=0;
					if (leftSight==0) {   // 左眼
						double leven=(double)(now_number)/10;
						leftSight=leven; 
						Log.e("test", "左眼视力测试完成"+leftSight);
						
						left_vision.setText("左眼视力："+leftSight);
						now_number=47;
						startLeftTest();
						inData();
					
					}
					else{  // 右眼
						double leven=(double)(now_number)/10;
						rightSight=leven;		
						Log.e("test", "右眼视力测试完成"+rightSight);				
						
						right_vision.setText("右眼视力："+rightSight);
					eyeTestFinish();
					}
					
				}
				else{   // 未答对过半， 减少
					if (now_number!=40) {   // 未达到最小数
						now_number--;
						double leven=(double)now_number/10;	
						Log.e("test", "视力测试递减至"+leven);
						
						inData();
						start=true;
					}
					else{   // 已达到最小数
						number_state=0;
						if (leftSight==0) {   // 左眼
							double leven=(double)(now_number)/10;
							leftSight=leven; 
							Log.e("test", "左眼视力测试完成"+leftSight);
							
							left_vision.setText("左眼视力："+leftSight);
							now_number=47;
							startLeftTest();
							inData();
														
						}
						else{  // 右眼
							double leven=(double)(now_number)/10;
							rightSight=leven;						
							Log.e("test", "右眼视力测试完成"+rightSight);
							
							right_vision.setText("右眼视力："+rightSight);
							eyeTestFinish();
						}
						
					}
					
				}
			}
			else if (number_state==0) {  // 第一次测试
				// The first round only picks the direction: a pass moves to 4.8 and the rising
				// phase, a fail to 4.6 and the falling phase. For example 4.7 pass, 4.8 pass, 4.9
				// fail records 4.8.
				if (password.size()-yes_number<yes_number) {  // 答对过半
					Log.e("test", "第1次视力测试递增");
					number_state=1;
					now_number++;

					inData();
					start=true;
				}
				else{    // 未答对过半
					Log.e("test", "第1次视力测试递减");
					number_state=2;
					now_number--;

					inData();
					start=true;
				}
			
			}
		
			
		}
		
		
	}
	
	Boolean isplay = false; //记录音乐状态
	private SoundPool sp;//声明一个SoundPool
	private HashMap<Integer, Integer> spMap;//定义一个HashMap用于存放音频流的ID
	public void InitSound(){
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);//3个参数为：最多同时播放的音频流数、音频流类型、音质
		spMap = new HashMap<Integer, Integer>();//建立map对象
	}

	/**
	 * Pauses the calling thread 300 ms, which for palysd is the UI thread, then plays at the
	 * current music volume fraction; volume 5 of 15 gives 0.33 on both channels. loop 1 plays the
	 * sound once more after the first time.
	 */
	public void playSound(int sound,int loop){
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AudioManager am = (AudioManager)this.getSystemService(AUDIO_SERVICE);//实例化 AudioManager对象
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的最大音量值
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的音量值
		float  volumnRatio = volumnCurrent/audioMaxVolumn;//计算得到播放音量
			//播放音频。第一个参数指定播放的资源，第二、三个参数为左右声道音量，第五个参数为循环次数，loop=0表示不循环，loop=-1表示永远循环
		turnSignal = sp.play(sound, volumnRatio, volumnRatio, 1, loop, 1f);//turnSignal是控制音乐暂停继续的一个标志位
	    }
	/**
	 * Stream id of the last sound played; palysd stops it before starting the next.
	 */
	int turnSignal = 0;
	
	
	
	long hbstarttime = System.currentTimeMillis();
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Arrow keys are consumed only while start is true; otherwise they go to the default key
		// handling.
		if (start) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN: // 下箭头
			key_code=3;
			if (start) {
				 startGuess(3);	
			} 
			Log.v("MyKeyDown", "onkeydown="+key_code);
	
			return true;

		case KeyEvent.KEYCODE_DPAD_UP: // 上箭头
			key_code=1;
			
			if (start) {
				startGuess(1);
			} 
			Log.v("MyKeyDown", "onkeydown=up"+key_code);
			
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT: // 右箭头
			key_code=2;
			if (start) {
				startGuess(2);		
			} 
			Log.v("MyKeyDown", "onkeydown="+key_code);
		
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT: // 左箭头
			key_code=4;
			if (start) {
				startGuess(4);
			} 
			Log.v("MyKeyDown", "onkeydown=left"+keyCode+"***21");
			
			return true;

		default:
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The first branch clears isplay after stopping the previous stream, so the second branch
	 * always runs and plays the new sound.
	 */
	private void palysd(int rawop){
		if(isplay == true){
            isplay = false;
            Log.i("msgt", "停止播放");
            sp.stop(turnSignal);
        }
          if(isplay == false){
            playSound(rawop, 1);  //播放当前音效
            isplay = true;
            Log.i("msgt", "播放");
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back returns to EyeTestActivity without submitting any result.
			Intent intent=new Intent(StartEyeTestActivity.this,EyeTestActivity.class);
			startActivity(intent);
			finish();
			HBUploadLog.getInstance().upload("click", "点击退出", "视力测量开始测量页面", System.currentTimeMillis(), 0l);
			break;
		
		default:
			break;
		}
		
	}
	
	/**
	 * Stops scoring after the second eye and turns the start button into a submit button, focused
	 * after 500 ms on the UI thread.
	 */
	private void eyeTestFinish(){
		startTest.setText("完成");
		start_eye_test_on.setVisibility(View.VISIBLE);
		hint.setVisibility(View.VISIBLE);
		hint.setImageResource(R.drawable.hint2);
		start=false; 
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						start_eye_test_on.setFocusable(true);
						start_eye_test_on.requestFocus();
					}
				});
			}
		}).start();
		
		start_eye_test_on.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// start_state lets only the first click submit, so further clicks send no second
				// record.
				if(start_state){
					start_state = false;
				HBUploadLog.getInstance().upload("click", "点击提交测试结果", "视力测量开始测量页面", System.currentTimeMillis(), 0l);
				// The stored float is converted through its text, so 2.3f becomes 2.3 rather than
				// the widened 2.299999952316284.
				double distanceFloat = Double.parseDouble(MyPreferences.getSharedPreferencesfloat(
						"tvDistance", 2f)+"");
				// 距离
				int tvSize= MyPreferences.getSharedPreferencesInt(
						"tvSize", 50);	 // 电视尺寸
					 
				// 获取userId
				int uId=MyApplication.getUserId();
				Log.d("submit", uId+"=="+leftSight+"=="+rightSight+"=="+tvSize+"=="+distanceFloat);
				insertSightRecord(uId, leftSight, rightSight, tvSize, distanceFloat);
			}
			}
		});
	}
	
	/**
	 * 左眼测量完成，进入下一步测量
	 */
	private void startLeftTest(){
		// Stops scoring after the first eye; the replacement listener turns it back on for the
		// second eye. The picture requested by the caller loads meanwhile, and startGuess drops
		// keys until it arrives.
		start_eye_test_on.setVisibility(View.VISIBLE);
		fouse_view.setVisibility(View.VISIBLE);
		startTest.setText("下一步");
		hint.setVisibility(View.VISIBLE);
		hint.setImageResource(R.drawable.hint1);
		start=false; 
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						start_eye_test_on.setFocusable(true);
						start_eye_test_on.requestFocus();
					}
				});
			}
		}).start();
		
		start_eye_test_on.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hint.setVisibility(View.GONE);
				
				HBUploadLog.getInstance().upload("click", "点击测量右眼", "爱眼宝测试界面", System.currentTimeMillis(), 0l);
				rightImage.setImageResource(R.drawable.left_eye_img_mini);
				startTest.setText("测量中");
				start=true;
			}
		});
	}
	/**
	 * 自动增减开始测量
	 */
	private void startEyeTest(){
		// Only turns on key scoring; the level and picture were set up when the first picture
		// loaded.
		start=true; // 开始触摸事件
		startTest.setText("测量中");
	}
	private  List<ImageView> pointer_list;
	private List<ImageView> iv_list;
	private LinearLayout lin_pointer;
	private LinearLayout answer;
	private ImageView hint;
	private ImageView bg;
	private ImageView pointer_1;
	private ImageView pointer_2;
	private ImageView pointer_3;
	private ImageView pointer_4;
	private ImageView pointer_5;
	private ImageView pointer_6;
	private ImageView pointer_7;
	private ImageView pointer_8;
	
	private ImageView ivDirect; 
	private ImageView iv_right_1, iv_right_2, iv_right_3,
	iv_right_4, iv_right_5, iv_right_6,iv_right_7,iv_right_8;
	
	SightPictureM sightPicture; // 视力检测图片信息
	List<Integer> password; // -- 答案
	
	int position = 0; // 现在的位置
	int yes_number = 0; // 答对题数
	int number_state = 0; // 1 增加 2 减少
	Boolean start_state = true; // 防止重复点击

		/**
		 * 设置学生答案图片背景的张数
		 * 
		 * @param size
		 */
	private void PointerSize(int size) {
				// 第一步：全部隐藏
		for (int i = 0; i < pointer_list.size(); i++) {
			// GONE removes unused slots from the layout, while INVISIBLE keeps the used ones
			// hidden but still taking space.
			pointer_list.get(i).setVisibility(View.GONE);
		}
		// 第二步：显示题的张数
		for (int i = 0; i < size; i++) {
			pointer_list.get(i).setVisibility(View.INVISIBLE);
		}
				
	}

		/**
		 * 设置学生答案背景图片的选中位置
		 * 
		 * @param pointer
		 *            -- 题的个数
		 * @param position
		 *            - 选中的位置(第几个)
		 */
	private void PointerPosition(int pointer, int position) {
				// 第一步：全部隐藏
		for (int i = 0; i < pointer; i++) {
			// position must be below pointer; only the pointer at position becomes visible.
			pointer_list.get(i).setVisibility(View.INVISIBLE);
		}
		// 第二步：显示选中项
		pointer_list.get(position).setVisibility(View.VISIBLE);
		
	}

		/**
		 * 设置学生答案图片的张数
		 * 
		 * @param size
		 */
	private void iv_listSize(int size) {
				// 第一步：全部隐藏
		for (int i = 0; i < iv_list.size(); i++) {
			iv_list.get(i).setVisibility(View.GONE);
		}
		// 第二步：显示题的张数
		for (int i = 0; i < size; i++) {
			iv_list.get(i).setVisibility(View.INVISIBLE);
		}
		
	}

		/**
		 * 设置学生答案选中项
		 * 
		 * @param number
		 * @param position
		 */
	private void iv_listPosition(int number, int position) {
				// -1 hides every used slot; otherwise only the slot at position stays visible, so
				// earlier marks disappear as the round moves on.
				if (position==-1) {  
					// 第一步：全部隐藏
					for (int i = 0; i < number; i++) {
						iv_list.get(i).setVisibility(View.INVISIBLE);
					}
					
				}
				else{
					// 第一步：全部隐藏
					for (int i = 0; i < number; i++) {
						iv_list.get(i).setVisibility(View.INVISIBLE);
					}
					iv_list.get(position).setVisibility(View.VISIBLE);	
				}
	}
}

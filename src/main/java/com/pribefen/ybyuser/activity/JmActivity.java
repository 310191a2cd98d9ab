/*
 * Shows one program's details and episode list and hands playback to a full-screen player.
 * onCreate reads ChannelId and ProgramId from the intent and calls load(). Each server callback
 * posts a message to handler, which updates views: what 1 fills the program and builds one row per
 * video, what 3 checks the chosen video's permission and opens the purchase screen when it is
 * missing, and what 2 and 4 show an error toast. videoId, startVideoID, CurrentPosition and allis
 * are shared by row clicks, the full-screen launch, onActivityResult and the back key.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.JmModel;
import com.pribefen.ybyuser.model.VideoModel;
import com.pribefen.ybyuser.webserver.JMinfoServer;
import com.pribefen.ybyuser.webserver.UploadPlayRecordServer;
import com.pribefen.ybyuser.webserver.VideoUrlServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个节目界面 播放界面
 */

public class JmActivity extends Activity implements View.OnClickListener{

	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on
	 * requestCode_video_quanpay.
	 */
	public static final int requestCode_video_pay = 1;
	public  static final int requestCode_video_quanpay = 2;
	/**
	 * Parsed from the server's progress text when a resume video is given, reset to 0 on a row
	 * click, and replaced by the position the full-screen player returns.
	 */
	private long CurrentPosition;//影片播放到的位置
	private long  videolength;//影片的总长度
	private View lv_no;
	private ScrollView my_lv;
	private Button btn_buy;
	private JmModel jmModel;
	private TextView jm_info,jm_name;
	private List<VideoModel> videos;
	private int videoId;//当前播放的视频ID
	/**
	 * An index into videos, not an ID; UpdateTextViewTOP keeps it in step with videoId, and it is
	 * sent to the full-screen player.
	 */
	private int startVideoID;//当前播放的视频位置
	private TextView djquanp,video_end;
	private RelativeLayout rela;
	private ImageView playorpause;
	private int jmid,  channelId;

	private LinearLayout video_tap;
	/**
	 * When true the full-screen player starts at 0 and the back key skips uploading progress.
	 */
	private boolean allis;//是否看完
	private VideoModel videoModel;
	/**
	 * One TextView per entry of videos, in the same order, each tagged with its VideoModel;
	 * addVideoTop rebuilds it.
	 */
	private List<TextView> textViews=new ArrayList<TextView>();
	
	
	 private int percent;//当前播放百分比
	 /**
	  * Picks the pause or play icon when rela gains focus.
	  */
	 private boolean isPlay=false;
	 
	/**
	 * Built during construction on the main thread, so messages posted from the server callbacks
	 * are handled on the UI thread; msg.what picks the case and msg.obj carries the payload.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				JmModel jmModel = (JmModel)msg.obj;
				if(jmModel!=null){
					
					JmActivity.this.jmModel=jmModel;
					
					jm_info.setText("介绍： "+jmModel.getProgramDescription());		
					jm_name.setText(jmModel.getName());
					if(videos!=null){
						videos.clear();
					}
					videos=jmModel.getVideoModels();
					if(videos!=null&&videos.size()>0){
						my_lv.setVisibility(View.VISIBLE);
						lv_no.setVisibility(View.GONE);
						//视频ID集
						if(jmModel.getVideoIdls()!=null&&!jmModel.getVideoIdls().equals("null")){
							// getVideoIdls is parsed as one video ID to resume, with
							// getPalyProgress as its position; the literal text "null" means none.
							// Example: "12" sets videoId 12, and if videos[2] has that ID
							// startVideoID becomes 2, else it keeps its earlier value.
							videoId =Integer.parseInt(jmModel.getVideoIdls());
							for (int i = 0; i < videos.size(); i++) {
								if(videos.get(i).getVideoId()==videoId){
									startVideoID=i;
									break;
								}
							}
							CurrentPosition=Long.parseLong(jmModel.getPalyProgress());
						}else{
							// With no resume ID the first video is chosen.
							videoId = videos.get(0).getVideoId();
							startVideoID=0;
						}	
						
						// Rows must exist first, because UpdateTextViewTOP walks textViews to mark
						// the current one and recompute startVideoID.
						addVideoTop();
						UpdateTextViewTOP();
						my_lv.setVisibility(View.VISIBLE);
						lv_no.setVisibility(View.GONE);
						// The reply comes back as message 3 or 4.
						loadUrl(videoId);
					}else{
						my_lv.setVisibility(View.GONE);
						lv_no.setVisibility(View.VISIBLE);
					}	
				}
				
				
				break;
			case 2:
				String error = (String) msg.obj;
				Toast.makeText(JmActivity.this, error, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				videoModel = (VideoModel) msg.obj;
				// With permission only a log line is written; otherwise, a null model included,
				// the purchase screen opens with request code 1, whose result onActivityResult
				// does not handle.
				if (videoModel!=null&&videoModel.isPermission()) {//此视频已购买
					System.out.println(" play(videoModel.getVideo_url());==="+isdropout);
				}
				else {
					// 没有购买 进入购买界面
					Intent intent=new Intent(JmActivity.this, VideopayActivity.class);
					intent.putExtra("jmid", jmid);
					intent.putExtra("name", JmActivity.this.jmModel.getName());
					startActivityForResult(intent,requestCode_video_pay);
				}
				
				break;
			case 4:
				String error2 = (String) msg.obj;
				Toast.makeText(JmActivity.this, error2, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	/**
	 * Rebuilds the rows from videos: inflates video_item per entry, tags its TextView with the
	 * model, wires focus to the background and scale animations, and wires click to select that
	 * video, reset the position to 0 and fetch its URL.
	 */
	private void addVideoTop(){
		textViews.clear();
		video_tap.removeAllViews();
		for (int i = 0; i < videos.size(); i++) {
			final LinearLayout layout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.video_item, null);
			final TextView video_name = (TextView)layout.findViewById(R.id.video_name);
			final VideoModel videoModel=videos.get(i);
			// Index 0 named A shows as "1、 A", until UpdateTextViewTOP replaces the text with the
			// bare or prefixed name.
			video_name.setText(i+1 +"、 "+videoModel.getVideoName());
			video_name.setTag(videoModel);
            video_name.setOnFocusChangeListener(new TextView.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                    	layout.setBackgroundResource(R.drawable.title_bg);
                        startAnima(video_name);
                    } else {
                        layout.setBackgroundResource(R.color.transparent);
                        stopAnima(video_name);
                    }
                }
            });
            
            video_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					isPlay=false;
					CurrentPosition=0;
					videoId=videoModel.getVideoId();
					UpdateTextViewTOP();
					loadUrl(videoId);
				}
			});
			video_tap.addView(layout);
			textViews.add(video_name);
		}	
	}
	/**
	 * Gives the row matching videoId the (已播完) prefix and focus and sets every other row to its
	 * plain name; colours and startVideoID are left alone.
	 */
	private void VideoEndTxt(){
		for (int i = 0; i < textViews.size(); i++) {
			final TextView textView=textViews.get(i);
			final VideoModel videoModel=(VideoModel) textView.getTag();
			if(videoId==videoModel.getVideoId()){
				textView.setText("(已播完)"+videoModel.getVideoName());
				textView.requestFocus();
			}else{
				textView.setText(videoModel.getVideoName());
			}	
		}
		
	}
	
	/**
	 * The matching row gets orange text, the (当前) prefix and focus, its index becomes
	 * startVideoID, and its icon loads into mImageView from Constant.serverIP plus "/" plus the
	 * icon path; every other row turns white. If no row matches, startVideoID is unchanged.
	 */
	private void UpdateTextViewTOP(){
		for (int i = 0; i < textViews.size(); i++) {
			final TextView textView=textViews.get(i);
			final VideoModel videoModel=(VideoModel) textView.getTag();
			if(videoId==videoModel.getVideoId()){
				startVideoID=i;
				textView.setTextColor(getResources().getColor(R.color.orange));
				textView.setText("(当前)"+videoModel.getVideoName());
				textView.requestFocus();
				imageLoader.displayImage(Constant.serverIP+"/"+videoModel.getIcon(), mImageView, options1);
			}else{
				textView.setText(videoModel.getVideoName());
				textView.setTextColor(getResources().getColor(R.color.white));
			}	
		}	
	}
	ImageView mImageView;
	int mSurfaceViewHeight;
	int mSurfaceViewWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jm_layout);
		mImageView=(ImageView) findViewById(R.id.mImageView);
		// Must run before any UpdateTextViewTOP call, which uses imageLoader and options1.
		initImageLoader();
		allis = false;
		isdropout = false;
		rela = (RelativeLayout) findViewById(R.id.rela);
		// The listener reads playorpause only when focus changes, by which time onCreate has
		// assigned it below.
		rela.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					playorpause.setVisibility(View.VISIBLE);
					if(isPlay){
						playorpause.setBackgroundResource(R.drawable.pause);
					}else{
						playorpause.setBackgroundResource(R.drawable.play);
					}
				}else {
					playorpause.setVisibility(View.INVISIBLE);
				}
			}
		});
		rela.setOnClickListener(this);
		playorpause=(ImageView) findViewById(R.id.playorpause);
		djquanp = (TextView) findViewById(R.id.djquanp);
		djquanp.setOnClickListener(this);
		video_end=(TextView) findViewById(R.id.video_end);
		jm_info = (TextView) findViewById(R.id.jm_info);
		jm_name = (TextView) findViewById(R.id.jm_name);
		btn_buy = (Button) findViewById(R.id.btn_buy);
		btn_buy.setOnClickListener(this);
		lv_no = findViewById(R.id.lv_no);
		my_lv = (ScrollView) findViewById(R.id.my_lv);
		video_tap=(LinearLayout)findViewById(R.id.video_tap);
		// Both extras arrive as strings; parseInt throws if either is missing or not numeric.
		channelId = Integer.parseInt(getIntent().getStringExtra("ChannelId"));
		jmid = Integer.parseInt(getIntent().getStringExtra("ProgramId"));
		load();
	}
	
	protected ImageLoader imageLoader;
	DisplayImageOptions options1;
	/**
	 * Uses the shared ImageLoader singleton; options cache in memory and on disc, read EXIF
	 * orientation, decode at RGB_565 with whole-number subsampling, clear the view before loading
	 * and fade in over 100 ms.
	 */
	private void initImageLoader(){
		imageLoader=ImageLoader.getInstance();	
		options1 = new DisplayImageOptions.Builder()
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
	 * Single animation instances shared by every row.
	 */
	MyAnimation myAnimation = new MyAnimation(50,100);
    MyAnimationExit myAnimationExit = new MyAnimationExit(50,100);

    public void startAnima(View view) {

        view.bringToFront();
        view.startAnimation(myAnimation);
    }

    /**
     * Plays the exit animation, then after 150 ms detaches it from the view.
     */
    public void stopAnima(final View view) {
        view.bringToFront();
        view.startAnimation(myAnimationExit);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAnimation(null);
            }
        },150);
    }
    
	private boolean boTrue=false;
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("视频界面：onDestroy");
		super.onDestroy();
	}
	
	/**
	 * 加载单个节目列表 web
	 */
	private void load() {
		// The callback only posts to handler: RET_CODE 1 sends the model as what 1, 0 sends the
		// error as what 2, and any other code is dropped.
		new JMinfoServer(MyApplication.getUserId(), jmid,channelId) {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(1,resObj.getJmModel()).sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(2, resObj.getError()).sendToTarget();
				}
			}
		}.excute();
	}
	
	/**
	 * 获得单个种子视频的url web 获取单个支付模块视频信息
	 */
	private void loadUrl(int videoId) {
		// Same pattern as load, posting what 3 with the video's model or what 4 with the error.
		new VideoUrlServer(MyApplication.getUserId(), videoId,channelId,jmid) {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(3,resObj.getVideoModel()).sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(4, resObj.getError()).sendToTarget();
				}
			}
		}.excute();
	}
	
	/**
	 * Sends the play record ID and position as text; the result is only logged.
	 */
	private void UploadPlayInfo(String playRecordId,String playTime){
		new UploadPlayRecordServer(playRecordId,playTime) {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					System.out.println("上传0k");
				} else if (resObj.getRET_CODE() == 0) {
					System.out.println(resObj.getError());
				}
			}
		}.excute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_buy://购买
			// jmModel stays null until load's reply arrives, so a buy press before then does
			// nothing.
			if(jmModel==null){
				break;
			}
			Intent intent1=new Intent(JmActivity.this, VideopayActivity.class);
			intent1.putExtra("jmid", jmid);
			intent1.putExtra("name", jmModel.getName());
			startActivity(intent1);
			break;
		case R.id.djquanp://单集全屏
		case R.id.rela://全屏
			isPlay=false;
			Intent intent=new Intent(JmActivity.this, UrlVideoPlay.class);
			intent.putExtra("startVideoID", startVideoID);
			// Once the player has reported allis, the next launch starts from 0 instead of the
			// stored position.
			if(allis){
				intent.putExtra("CurrentPosition", 0);
			}else{
				intent.putExtra("CurrentPosition", CurrentPosition);
			}
			intent.putExtra("jmid", jmid);
			intent.putExtra("channelId",channelId);
			startActivityForResult(intent,requestCode_video_quanpay);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 回调 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the full-screen result with resultCode 3 is handled, giving the index, position and
		// finished flag. Example: index 2 with 5 videos selects videos[2]'s ID; index 7 or a null
		// list gives videoId 0, which marks no row unless a video has ID 0.
		if (requestCode == requestCode_video_quanpay) {
			if (resultCode == 3) {
				startVideoID=data.getIntExtra("startVideoID", 0);
				CurrentPosition=data.getLongExtra("CurrentPosition", 0);
				// The returned flag is stored in allis.
				allis=data.getBooleanExtra("allis", false);
				if(videos!=null){
					if(videos.size()>startVideoID){
						videoId=videos.get(startVideoID).getVideoId();
					}else{
						videoId=0;
					}
				}else{
					videoId=0;
				}
				// Fetching again repeats the permission check for the returned video.
				loadUrl(videoId);
				UpdateTextViewTOP();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Converts dp to pixels with the screen density, adding 0.5 to round to nearest: 3 dp at
	 * density 1.5 gives (int)(4.5 + 0.5) = 5.
	 */
	public static int dip2px(Context context,float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return  (int)(dipValue * scale + 0.5f);
    }
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up: unless allis, the current video's record ID and
		// CurrentPosition are uploaded, then the activity finishes and returning true keeps the
		// default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!allis){
				if(videoModel!=null){
					UploadPlayInfo(videoModel.getPlayRecordId(),CurrentPosition+"");
				}				
			}	
			isPlay=false;
			isdropout=true;
			System.out.println("isdropout==="+isdropout);
			finish();
			System.gc();
			return true;			
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Static, so every instance shares it; onCreate clears it, the back key sets it, and it is
	 * only logged.
	 */
	private static boolean isdropout;
	
	
}

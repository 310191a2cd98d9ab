/*
 * Loads one program's video list from the server, shows up to eight titles in a grid and plays the
 * entries one after another with a TXVodPlayer. onCreate builds the HTTP client, views and player,
 * reads the intent extras, then posts the list request. Its response is parsed into programBean
 * and handed to mHandler as message 4, which builds videoUrlList, picks the entry whose URL was
 * last saved, and starts playMedia. Grid clicks and the player's end events change videoIndex and
 * post message 11 to play that entry, wrapping to 0 past the end. onPause saves the URL and
 * position, which message 4 and startPlayPoint read back to resume.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.ProgramBean;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.popup.Hint_Popup;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangHaiVideoTwoActivity extends Activity implements View.OnClickListener{
    /**
     * Log tag used by the player listener.
     */
    String TAG = "ShangHaiVideoTwoActivity";
    View view;
    Context mContext;

    TXCloudVideoView mTXCloudVideoView;
    TextView title_tv,detail;

    /**
     * Copied from the "FreeStaus" extra; the value 1 makes message 4 show a hint popup and start
     * playback only once it is dismissed.
     */
    int FreeStaus = 0;
    GridView gridView;

    /**
     * Parsed from the "ProgramId" extra in initVideoData and sent as programId in getVideoColumn.
     */
    private int jmid;
    /**
     * Stays null until a response with status 1 parses; ADP.getCount returns 0 while it is null.
     */
    ProgramBean programBean = null;
    TXVodPlayer mLivePlayer;
    TXVodPlayConfig mPlayConfig;

    private ImageView video_progress;
    ImageView full_iv;
    View full_01,full_02,full_03,full_04,full_05,full_06,full_07,full_08,full_09,full_10,full_11,full_12,full_13;

    TextView loadRateView;
    private HttpControl mHttpControl;
    MyApplication myApplication;
    /**
     * Screen size taken from MyApplication, used to scale grid sizes against a 1920x1080
     * reference.
     */
    int width,high;
    /**
     * One shared instance applied to every inflated grid cell.
     */
    AbsListView.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viedo_two_shanghai);
        // Order matters: mHttpControl must exist before getVideoColumn sends, the player binds
        // mTXCloudVideoView found in setinitView, and jmid is read in initVideoData before the
        // request uses it.
        initHttp();
        setinitView();
        initVideoPlay();
        initVideoData();
        getVideoColumn();
    }

    //获取视频信息
    void getVideoColumn(){
        // Asks for the first page with up to 100 entries, although the grid shows at most 8.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("programId",jmid);
            jsonObject.put("pageSize",100);
            jsonObject.put("pageCurrent",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back in handleResponse, matched by this same path string.
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoListByProgram", jsonObject.toString());
    }
    void setinitView(){
        mContext = this;
        myApplication = MyApplication.instance;
        myApplication.addActivity(ShangHaiVideoTwoActivity.this);
        width= myApplication.screenWidth;
        high=myApplication.screenheight;

        title_tv = (TextView) findViewById(R.id.shanghai_video_two_title_tv);
        detail  = (TextView) findViewById(R.id.detail);
        mTXCloudVideoView =(TXCloudVideoView) findViewById(R.id.tXCloudVideo_view);
        video_progress=(ImageView) findViewById(R.id.video_progress);
        loadRateView=(TextView)findViewById(R.id.loadRateView);

        full_iv = (ImageView) findViewById(R.id.shanghaitwo_video_full_iv);
        full_01 = findViewById(R.id.shanghai_full_01);full_02 = findViewById(R.id.shanghai_full_02);
        full_03 = findViewById(R.id.shanghai_full_03);full_04 = findViewById(R.id.shanghai_full_04);
        full_05 = findViewById(R.id.shanghai_full_05);full_06 = findViewById(R.id.shanghai_full_06);
        full_07 = findViewById(R.id.shanghai_full_07);full_08 = findViewById(R.id.shanghai_full_08);
        full_09 = findViewById(R.id.shanghai_full_09);full_10 = findViewById(R.id.shanghai_full_10);
        full_11 = findViewById(R.id.shanghai_full_11);full_12 = findViewById(R.id.shanghai_full_12);
        full_13 = findViewById(R.id.shanghai_full_13);

        // Cells scale with the screen: 1920x1080 gives 405x130, and 1280x720 gives 270x86 after
        // integer division.
        layoutParams = new AbsListView.LayoutParams(width*405/1920, high*130/1080);
        gridView=(GridView) findViewById(R.id.shanghai_video_two_gv);
        ADP adp = new ADP();
        gridView.setAdapter(adp);
        // 20 pixels at 1080 high; a 720-high screen gets 13.
        gridView.setVerticalSpacing(high*20/1080);
        mHandler.obtainMessage(5).sendToTarget();
    }


    private void initHttp(){
        // handleResponse does no view work itself; it posts results to mHandler as message 6 on
        // failure or message 4 on success.
        mHttpControl=new HttpControl(Constant.serverIPserver,HttpControl.AES_ENCRYPT,HttpControl.AES_DECODE,1) {
            @Override
            public void handleResponse(String url, JSONObject json, String error) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目"+json.toString());
                    // Only status 1 counts as success; any other value shows "获取失败" through
                    // message 6.
                    int statusResult = json.getInt("status");
                    if(url.equals("/ybysys/rest/docController/getVideoListByProgram")){
                        if(statusResult!=1){
                            MyToast.printlog("JMInfoServer", "获取失败");
                            mHandler.obtainMessage(6, "获取失败").sendToTarget();
                        }else{

                            // Maps the whole response JSON into ProgramBean; a parse error lands
                            // in the catch below and no message is sent, so nothing plays.
                            programBean=JsonHelper.getObjectMapper().readValue(
                                    json.toString(), ProgramBean.class);
                            MyToast.printlog("JMInfoServer", "获取成功");
                            mHandler.sendEmptyMessage(4);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * The ox argument is not read; the current URL and the last progress from event 2005 are
     * passed to UrlVideoPlay with request code 2.
     */
    void setonFull(boolean ox){
            Intent intent = new  Intent(this, UrlVideoPlay.class);
            intent.putExtra("video_url", mVideoPath);
            intent.putExtra("CurrentPosition",getCurrentPlaybackTime);
            intent.putExtra("videoIndex", 0);
            intent.putExtra("videoUrls", new ArrayList<String>());
            startActivityForResult(intent, requestCode_video_quanpay);

    }
    /**
     * 播放器部分初始化
     */
    public void initVideoPlay(){
        // Stops and drops any earlier player so a repeated call never leaves two players bound to
        // the view.
        if(mLivePlayer != null){
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        mLivePlayer = new TXVodPlayer(this);
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        mPlayConfig = new TXVodPlayConfig();
        final int DEFAULT_MAX_CACHE_ITEMS = 4;

        mPlayConfig.setMaxCacheItems(DEFAULT_MAX_CACHE_ITEMS);
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setVodListener(mITXVodPlayListener);

        // With auto play on, each startPlay call begins playback without a separate start call.
        mLivePlayer.setAutoPlay(true);
    }

    /**
     * Returns the path of the external storage root.
     */
    public String  getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }


    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constant.isluqueue =false;

        // Clearing onPause ends the message 9 pause loop started in onPause.
        onPause = false;
        Constant.popupWindowShow = false;
        if(mLivePlayer != null) {
            startLoadingAnimation();

            // Resumes only a stopped player, so a second onResume does not disturb one that is
            // already playing.
            if (!mLivePlayer.isPlaying()) {
                mLivePlayer.resume();
            }
        }
    }

    public static final int requestCode_video_quanpay = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPus=true;
        onPause = true;
        // Starts the message 9 loop, which keeps pausing the player every 500 ms for as long as it
        // reports playing during the pause.
        mHandler.sendEmptyMessage(9);
        if (mLivePlayer != null) {
            mLivePlayer.pause();
            // A second pause 200 ms later catches playback that the player starts after the first
            // pause.
            mTXCloudVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLivePlayer.pause();
                }
            },200);
            // Saves the current URL and position through Constant; the URL also goes to
            // MyPreferences, where message 4 looks for it to choose the starting entry.
            savePlayStatc();
            MyPreferences.setSharedPreferencesString(MyPreferences.play_last_url,
                    mVideoPath);
        }
    }
    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back view and the system finish the screen without onBackPressed's stop.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        // Drops pending messages such as 9, 11 and 1 so none of them runs against a stopped player
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handler
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 200 ms after event 2003 to hide the loading animation a second time.
                case 1:
                    stopLoadingAnimation();
                    stopLoadingAnimation();
                    break;

                case 3:
                    // 网络错误
                    System.out.println("app更新 网络错误。。。");
                    break;
                case 2:
                    VersionM versionM = (VersionM) msg.obj;

                    String url = versionM.getApDownloadUrl();
                    String uu = versionM.getApUpdateExplain();
                    UpdateDialog updateDialog = new UpdateDialog(ShangHaiVideoTwoActivity.this, url,
                            uu);
                    updateDialog.setTitle(R.string.updateVersion);
                    updateDialog.show();
                    break;
                case 4:
                    // Each URL is appended in list order and the entry matching the last saved URL
                    // becomes videoIndex; with duplicate URLs the last match wins, and with no
                    // match videoIndex keeps its value, 0 on first load.
                    if (programBean!=null&&programBean.getData().size()>0) {
                        String lastUrl = MyPreferences.getSharedPreferencesString(MyPreferences.play_last_url, "");
                        for (int i = 0; i <programBean.getData().size() ; i++) {
                            videoUrlList.add(programBean.getData().get(i).getVideoUrl());
                            if (lastUrl.equals(programBean.getData().get(i).getVideoUrl())) {
                                videoIndex=i;
                            }
                        }
                        mVideoPath=programBean.getData().get(videoIndex).getVideoUrl();
                        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                    }
                    // The popup's ondismiss callback calls playMedia, so playback waits for the
                    // hint to close.
                    if (FreeStaus==1) {
                        new Hint_Popup(){
                            @Override
                            public void ondismiss() {

                                playMedia();
                            }
                        }.creatView(gridView,MyApplication.instance,"      本视频为限免视频");
                    }else {
                        playMedia();
                    }
                    break;
                case 6:
                    String msgStr = (String) msg.obj;
                    Toast.makeText(ShangHaiVideoTwoActivity.this, msgStr, Toast.LENGTH_SHORT).show();

                    break;
                case 7:
                    // Moves to the next entry, wrapping to 0, and plays it through message 11.
                    videoIndex++;
                    if(videoIndex>=programBean.getData().size()){
                        videoIndex =0;
                    }
                    mHandler.sendEmptyMessage(11);
                    break;
                case 9:
                    try {
                        // The message re-posts itself before pausing, so the loop stops only once
                        // onPause is false or the player no longer reports playing.
                        if (onPause && mLivePlayer.isPlaying()) {
                            mHandler.sendEmptyMessageDelayed(9, 500);
                            mLivePlayer.pause();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 11:
                    startLoadingAnimation();
                    // Shows the loading animation, refreshes mVideoPath from videoIndex and starts
                    // it; events 2003 and 2004 hide the animation again.
                    if (programBean.getData()!=null && programBean.getData().size()>0) {

                        mVideoPath=programBean.getData().get(videoIndex).getVideoUrl();
                    }
                    mLivePlayer.startPlay(mVideoPath);
                    break;

            }
        }
    };

    class ADP extends BaseAdapter{

        @Override
        public int getCount() {
            int size=0;
            if (programBean!=null) {
                // Caps the grid at 8 cells: 12 entries show 8, and 5 entries show 5.
                if (programBean.getData().size() < 8) {
                    size = programBean.getData().size();
                } else {
                    size = 8;
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns null; getView reads programBean directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                // Inflated with no parent, so the layout's own root params are dropped and the
                // shared layoutParams are set here instead.
                convertView= LayoutInflater.from(mContext).inflate(R.layout.shanghai_video_two_item,null);
                convertView.setLayoutParams(layoutParams);
            }
                TextView item_tv_1 = (TextView) convertView.findViewById(R.id.shanghai_two_video_item_tv_1);
                TextView item_tv_2 = (TextView)convertView.findViewById(R.id.shanghai_two_video_item_tv_2);
                // The name and click handler are bound for every position, including a recycled
                // convertView.
                item_tv_2.setText(programBean.getData().get(position).getVideoName());

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the entry already playing is ignored; any other cell becomes
                        // videoIndex and message 11 plays it.
                        if (position != videoIndex) {
                            videoIndex = position;
                            mHandler.obtainMessage(11).sendToTarget();
                        }
                    }
                });
            return convertView;
        }
    }

    /**
     * Stores the URL of the current index and the playback time; any exception, such as when no
     * list has loaded, is printed and ignored.
     */
    public void savePlayStatc(){
        try {
            Constant.setString("play_name", programBean.getData().get(videoIndex).getVideoUrl());
            Constant.setFloat("currentPosition", mLivePlayer.getCurrentPlaybackTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the entry at videoIndex, then startPlayPoint may restart it or switch to a saved
     * entry; on an exception it advances the index with wrap and posts message 11, so with 3
     * entries a failure at index 2 moves to 0.
     */
    private void playMedia() {
        try {

            MyToast.makeText(videoIndex+"=="+programBean.getData().get(videoIndex).getVideoUrl());

            // startPlayPoint then calls startPlay again with mVideoPath, which message 4 set to
            // this same entry unless a saved URL redirects it.
            mLivePlayer.startPlay(programBean.getData().get(videoIndex).getVideoUrl());

            startLoadingAnimation();

            startPlayPoint();

            MyToast.makeText(programBean.getData().size()+"开始播放=="+videoIndex);

            MyToast.makeText("开始播放=="+programBean.getData().get(videoIndex).getVideoUrl());
        } catch (Exception e) {
            e.printStackTrace();
            videoIndex++;
            if(videoIndex>=programBean.getData().size()){
                videoIndex =0;
            }
            mHandler.sendEmptyMessage(11);
        }

    }

    private void startPlayPoint() {
        try {

            // Reads the values savePlayStatc wrote in the last onPause.
            float currentPosition = Constant.getFloat("currentPosition", 0);
            String play_name = Constant.getString("play_name", "");
            // The saved position is used only when the saved URL is non-empty, differs from the
            // current entry and is in videoUrlList. Playback then switches to it. Example:
            // saved entry 2 at 35.5 with the current index 0 starts entry 2 and seeks to 35.5.
            if (programBean.getData().get(videoIndex).getVideoUrl().equals(play_name) || "".equals(play_name)) {
                currentPosition = 0;
            }else{
                if (videoUrlList.contains(play_name)){

                    mVideoPath=play_name;
                    videoIndex=videoUrlList.indexOf(play_name);
                }else{
                    currentPosition = 0;
                }
            }
            // Seeks only for a positive saved position; otherwise playback starts from the
            // beginning.
            if (currentPosition > 0) {
                mLivePlayer.startPlay(mVideoPath);
                mLivePlayer.seek(currentPosition);
            }else {
                mLivePlayer.startPlay(mVideoPath);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The cast requires the progress view's background to be an AnimationDrawable; any other
     * background throws ClassCastException.
     */
    private void startLoadingAnimation() {
        if (video_progress != null) {
            video_progress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) video_progress.getBackground();
            animationDrawable.start();
            loadRateView.setText("");
        }
    }

    /**
     * Mirror of startLoadingAnimation: hides both views and stops the frame animation.
     */
    private void stopLoadingAnimation() {
        if (video_progress != null) {
            video_progress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) video_progress.getBackground();
            animationDrawable.stop();
            loadRateView.setText("");
        }
    }

    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        // One buffer reused for every log line and cleared before each one.
        StringBuffer playEventStr = new StringBuffer();
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // Event 2005 is left out of the log; it is handled below only to record progress.
            if (event != 2005) {
                playEventStr.setLength(0);
                playEventStr.append("mITXVodPlayListener: ").append(event).append(", ").append(param.getString("EVT_MSG"));
                Log.i(TAG, playEventStr.toString()+"=param="+ param);
            }

            // Each of these three codes advances videoIndex with wrap and plays the next entry
            // through message 11, so 3 entries at index 2 go to 0; each time "2+" is appended to
            // the "text" value in Constant.
            if (event == 2006 || event == -2301 || event == -2303) {

                Log.e(TAG,"播放结束");
                Log.e(TAG,"播放结束");
                videoIndex++;
                if(videoIndex>=programBean.getData().size()){
                    videoIndex =0;
                }
                mHandler.sendEmptyMessage(11);
                Constant.setString("text",Constant.getString("text","")+"2+");
            } else if (event == 2003) {

                stopLoadingAnimation();
                stopLoadingAnimation();
                // Hides the loading animation again 200 ms later through message 1.
                mHandler.sendEmptyMessageDelayed(1, 200);

                //音量先调高再调低
                AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Raises then lowers music volume by one step each, leaving the level where it
                // was; flags 0 shows no volume UI.
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);

            } else if (event == 2005) {

                // Progress and duration come as ints in param and are kept in the long fields
                // below; setonFull passes on the progress.
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

                getCurrentPlaybackTime=progress;
                videolength=duration;

            } else if (event == 2004) {
                stopLoadingAnimation();

            } else if (event == 2007) {
                startLoadingAnimation();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {

        }
    };
    long videolength,getBufferDuration,getCurrentPlaybackTime;
    /**
     * URL being played; set by message 4, message 11 and startPlayPoint, and saved to
     * MyPreferences in onPause.
     */
    String mVideoPath = "";
    private boolean mEnableBackgroundPlay = false;
    boolean  isfull,onPus;
    /**
     * Set in onPause and cleared in onResume; message 9 reads it to decide whether to keep
     * pausing.
     */
    boolean onPause = false;
    /**
     * Index into both programBean's data and videoUrlList; every path that advances it resets it
     * to 0 once it reaches the list size.
     */
    private int videoIndex = 0;
    /**
     * Holds the URLs in the same order as programBean's data, so indexOf in startPlayPoint gives a
     * matching videoIndex.
     */
    private ArrayList<String> videoUrlList = new ArrayList<>();
    void initVideoData(){
        // Integer.parseInt throws NumberFormatException when "ProgramId" is missing or not
        // numeric, which happens before the request is built.
        jmid =Integer.parseInt(getIntent().getStringExtra("ProgramId"));
        FreeStaus=getIntent().getIntExtra("FreeStaus",0);
        String title = getIntent().getStringExtra("name");
        String detailStr = getIntent().getStringExtra("Descrip");
        title_tv.setText(title);
        detail.setText(detailStr);

    }

    @Override
    public void onClick(View v) {
        // The back view finishes the screen and the full-screen icon opens UrlVideoPlay; other ids
        // do nothing.
        int id = v.getId();

        switch (id) {
            case R.id.shanghaitwo_video_back:
                ShangHaiVideoTwoActivity.this.finish();
                break;
            case R.id.shanghaitwo_video_full_iv:
                setonFull(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the player before finishing; onDestroy stops it again for exits that skip this
        // method.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        ShangHaiVideoTwoActivity.this.finish();
    }
}

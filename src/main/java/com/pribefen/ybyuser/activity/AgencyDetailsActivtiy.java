/*
 * Shows one hospital or agency's details from a Hospital passed in the launching intent: its icon,
 * name and introduction, two strips of reflected images, the doctor's avatar and a looping
 * introduction video. The consult button either opens a guide dialog or fills a UserData and
 * starts QueueActivity. initHttp installs a response handler for the recommended-doctor reply.
 * That handler updates the progress text, plays a cue from the SoundPool set up by init and
 * launches the queue screen after a delay. onDestroy stops the player, drops pending handler work,
 * releases the sounds and uploads the browse time.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.Hospital;
import com.pribefen.ybyuser.model.ImageModel;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.myview.ReflectILayout;
import com.pribefen.ybyuser.myview.ReflectIRelativeCommodity;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SoundPoolHelp;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * description: (机构详情)
 */
public class AgencyDetailsActivtiy extends BasicActivity {

    public static final String TAG = "AgencyDetailsActivtiy";
    @BindView(R.id.personal_gb_back)
    PersonalView personalGbBack;
    /**
     * Read from the "mHospital" intent extra in initAllMembersView; every later step, including
     * the consult click, reads it.
     */
    Hospital mHospital;

    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_introduce)
    TextView productIntroduce;

    @BindView(R.id.main_doc_ico)
    CircleImageView mainDocIco;
    @BindView(R.id.consult_doc)
    PersonalView consultDoc;
    @BindView(R.id.product_introduce_pic)
    LinearLayout productIntroducePic;

    @BindView(R.id.fouse_view)
    View fouseView;


    @BindView(R.id.guide_iv)
    MyLoadingImage guideIv;

    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.progressLog)
    LinearLayout progressLog;
    @BindView(R.id.bootVideo)
    TXCloudVideoView bootVideo;
    //页面开始浏览的时间
    long hbstarttime = System.currentTimeMillis();
    /**
     * Created in startTXVodPlayer; it stays null when the video check fails, which is why
     * onDestroy tests it.
     */
    TXVodPlayer mLivePlayer;

    /**
     * Kept so the listener can restart the same URL after the end or error events.
     */
    String playUrl;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        /**
         * 网络POST请求链接初始化
         */
        initHttp();
        // Creates the SoundPool and its two cues; onDestroy releases this pool, so this call must
        // run before the activity can be destroyed.
        init();
        // The launching intent must carry a Hospital under "mHospital"; the lines below
        // dereference it without a null check.
        mHospital = (Hospital) getIntent().getSerializableExtra("mHospital");
        MyApplication.instance.onGlideLoad(headIcon, mHospital.getHosIco());

        productName.setText(mHospital.getHosName());
        productIntroduce.setText(mHospital.getHosInstroduce());
        // Both image sources append into the same productIntroducePic row: first the
        // comma-separated URLs of getHosPic2, then the DriveInfo list from getBles.
        intIntroduceImage(mHospital.getHosPic2());
        intIntroduceImage(mHospital.getBles());
        mDoctorM = mHospital.getmDoctorM();
        // A doctor whose id is 0 is treated like no doctor and gets the default service avatar.
        if (mDoctorM != null && mDoctorM.getDocId() != 0) {
            MyApplication.instance.onGlideLoad(mainDocIco, mDoctorM.getDocIco());
        } else {
            mainDocIco.setImageResource(R.drawable.kefu_deauf);
        }
        //播放视频
        if (TextYbyUtils.minLength(mHospital.getIntroduceVideo(), 3)) {
            startTXVodPlayer(mHospital.getIntroduceVideo());
        }
    }

    /**
     * 播放机构介绍点播视频
     */
    public void startTXVodPlayer(String playUrl) {
        this.playUrl = playUrl;
        // Each call builds a fresh player bound to bootVideo; because setAutoPlay(true) comes
        // first, the startPlay call at the end begins playback at once.
        mLivePlayer = new TXVodPlayer(this);
        //关键 player 对象与界面 view
        mLivePlayer.setPlayerView(bootVideo);
        TXVodPlayConfig mTXPlayConfig = new TXVodPlayConfig();
        mTXPlayConfig.setMaxCacheItems(4);
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mTXPlayConfig);
        // The listener is set before startPlay so that the first events reach it.
        mLivePlayer.setVodListener(mITXVodPlayListener);
        mLivePlayer.setAutoPlay(true);
        mLivePlayer.startPlay(playUrl);
    }

    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int e, Bundle bundle) {

            // Every event is logged with the EVT_MSG text from its bundle.
            Log.w(TAG, "receive event: " + e + ", " + bundle.getString("EVT_MSG"));

            if (e == 2005) {
                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                int playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
            } else if (e == -2301 || e == 2006 || e == -2303) {
                //播放结束或出错后重新播放视频
                Log.e(TAG, "播放结束");
                // Uses the URL saved by startTXVodPlayer; because onDestroy clears this listener,
                // the loop stops there.
                mLivePlayer.startPlay(playUrl);
            }


            // Negative codes also show their message as a toast, so -2301 and -2303 both restart
            // the video and show a toast.
            if (e < 0) {
                Toast.makeText(getApplicationContext(), bundle.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            // The listener is detached before stopPlay so that stopping cannot route an end event
            // into the restart branch.
            mLivePlayer.setVodListener(null);
            mLivePlayer.stopPlay(true);
        }
        bootVideo.onDestroy();
        // Drops pending runnables, such as the delayed button re-enable, the queue launch and the
        // progress hide, so none of them runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // Relies on init having created the pool during initAllMembersView.
        mSoundPool.release();
        // Reports the page as browsed from the time this object was constructed until now.
        HBUploadLog.getInstance().upload("browse", "", "机构详情页面", hbstarttime, System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the click bindings; any code that reads those fields
        // needs this bind to have run.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.agency_details_acivity;
    }

    @OnClick({R.id.personal_gb_back, R.id.consult_doc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_gb_back:
                finish();
                break;
            case R.id.consult_doc:
                // Falls back to the guide dialog in three cases: there is no doctor, its
                // department id is 0, or its call code fails minLength with 2. Only a doctor that
                // passes all three checks goes straight to the queue.
                if (mDoctorM == null || mDoctorM.getDepartId() == 0 || !TextYbyUtils.minLength(mDoctorM.getTxCode(), 2)) {
                    mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, mHospital.getHosName());
                    mCallGuideDoctorDialog.show();
                    // Click logs pass the click time as the start and 0 as the end.
                    HBUploadLog.getInstance().upload("click", "点击呼叫客服", "机构详情页面", System.currentTimeMillis(), 0);
                } else {
                    mBindData = new UserData();
                    mBindData.setDocAccount(mDoctorM.getTxCode());
                    mBindData.setDocUid(mDoctorM.getDocId());
                    mBindData.setCallName(mHospital.getHosName());
                    mBindData.setCustom("机构详情");
                    mBindData.setDocType(mDoctorM.getRole());
                    mBindData.setDocName(mDoctorM.getDocName());
                    // QueueActivity.openQueueActivity keeps a second queue screen from opening
                    // while one is already up.
                    if (!QueueActivity.openQueueActivity) {
                        startActivity(new Intent(AgencyDetailsActivtiy.this, QueueActivity.class)
                                .putExtra("mUserData", mBindData));
                    }
                    HBUploadLog.getInstance().upload("click", "点击呼叫" + mDoctorM.getDocName(), "机构详情页面", System.currentTimeMillis(), 0);
                }
                break;


        }
    }

    /**
     * 设置折射图片
     *
     * @param mList
     */
    public void intIntroduceImage(ArrayList<DriveInfo> mList) {
        // Adds one ReflectIRelativeCommodity per entry, each given the whole list and its own
        // index. Every item, including the first, gets a 20 px left margin, and a null list throws
        // here.
        for (int i = 0; i < mList.size(); i++) {
            ReflectIRelativeCommodity m = new ReflectIRelativeCommodity(this);
            // Width is widthPixels*91/521 in integer math, with the multiplication done first to
            // keep precision: for widthPixels 1920, 174720/521 gives 335.
            LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(widthPixels * 91 / 521, LinearLayout.LayoutParams.FILL_PARENT);
            mparams.leftMargin = 20;
            m.setLayoutParams(mparams);
            m.initView(null, mList, i);
            productIntroducePic.addView(m);
        }
    }

    /**
     * 设置折射图片
     *
     * @param strUrl
     */
    public void intIntroduceImage(String strUrl) {
        ArrayList<ImageModel> mList = new ArrayList<ImageModel>();
        // Null strings and strings of one character or less after trimming add nothing. Otherwise
        // the trimmed string is split on commas; String.split drops trailing empty pieces but
        // keeps inner ones.
        if (strUrl != null && strUrl.trim().length() > 1) {
            String[] strS = strUrl.trim().split(",");
            for (String s : strS) {
                mList.add(new ImageModel(s));
            }
            int len = strS.length;
            for (int i = 0; i < len; i++) {
                ReflectILayout m = new ReflectILayout(this);
                // These items are wider at widthPixels*91/350, so 1920 gives 174720/350 = 499.
                // Only items after the first get the 20 px margin, so "a,b" yields two 499-wide
                // views with margins 0 and 20.
                LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(widthPixels * 91 / 350, LinearLayout.LayoutParams.FILL_PARENT);
                if (i > 0) {
                    mparams.leftMargin = 20;
                }
                m.setLayoutParams(mparams);
                m.initView(null, mList, i);
                productIntroducePic.addView(m);
            }
        }
    }

    /**********************
     * 接入导诊功能需要用到的
     **/
    private HttpControl mHttpControl;
    /**
     * Keys 1 and 2 map to the SoundPool ids of mashanglai and xiabanle; the response handler plays
     * 1 when an auto-call is about to start and 2 when no doctor can be called.
     */
    private HashMap<Integer, Integer> spMap;
    private SoundPool mSoundPool;
    //当前播放的声音流ID
    int turnSignal = 0;
    int doing = 0;
    DoctorM mDoctorM;
    UserData mBindData;

    CallGuideDoctorDialog mCallGuideDoctorDialog;

    /**********播放消息语音***********/
    private void init() {
        // At most five streams play at once on the music stream. Loading is asynchronous, so a
        // play issued before loading finishes can return 0 and stay silent.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<>();
        spMap.put(1, mSoundPool.load(this, R.raw.mashanglai, 1));
        spMap.put(2, mSoundPool.load(this, R.raw.xiabanle, 1));
    }

    /**
     * 播放提示音
     *
     * @param sound
     * @param loop
     */
    public void playSound(int sound, int loop) {
        // Sleeps 300 ms on the caller's thread before playing; the success path calls this from a
        // new thread, but the failure paths call it directly from handleResponse.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The cue volume follows the media volume: with current 9 and max 15, both channels play
        // at 9/15 = 0.6. Float operands keep the division from truncating to 0.
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        //获取音乐流的最大音量
        float audioMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 返回当前AudioManager.STREAM_MUSIC对象的音量值
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        //得到要设置的音量
        float volumnRatio = volumnCurrent / audioMaxVolume;
        //第一个参数为load返回的声音id，第二个参数为左声道音量，第三个参数为右声道音量，第四个参数为优先级，第五个为是否循环播放，0不循环，-1循环；最后一个参数播放比率，范围0.5到2，通常我们设置为1
        turnSignal = mSoundPool.play(sound, volumnRatio, volumnRatio, 1, loop, 1f);
    }

    private void initHttp() {
        // Every response from this HttpControl arrives in handleResponse below; only the
        // getTuijianDoc path is acted on.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String path, JSONObject jsonObject, String errorMessage) {

                try {
                    // A null jsonObject throws here and lands in the catch block, which shows the
                    // retry message.
                    Log.e("网络请求", jsonObject.toString());
                    if (path.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        // Whatever the status, consultDoc becomes clickable again 5000 ms later.
                        int status = jsonObject.getInt("status");
                        //5秒后恢复咨询按钮可点击
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                consultDoc.setClickable(true);
                            }
                        }, 5000);
                        if (status == 1) {
                            // Parses the whole reply with the shared Jackson mapper; a mismatch
                            // throws into the catch block.
                            GetTuijianDoc getTuijianDoc = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), GetTuijianDoc.class);
                            // This local shadows the mDoctorM field, so the recommended doctor
                            // feeds only mBindData, and the click handler keeps using the
                            // hospital's doctor.
                            DoctorM mDoctorM = getTuijianDoc.getDoctor();
                            if (TextYbyUtils.minLength(mDoctorM.getTxCode(), 2)) {
                                mBindData = new UserData();
                                mBindData.setDocAccount(mDoctorM.getTxCode());
                                mBindData.setDocUid(mDoctorM.getDocId());
                                mBindData.setCustom("机构详情");
                                mBindData.setDocType(mDoctorM.getRole());
                                mBindData.setDocName(mDoctorM.getDocName());
                                // The progress text changes at once and stays on screen for about
                                // 1000 ms before the queue screen opens.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressText.setText("客服已到位，即将为自动你呼叫");
                                    }
                                });
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!QueueActivity.openQueueActivity) {
                                            startActivity(new Intent(AgencyDetailsActivtiy.this, QueueActivity.class)
                                                    .putExtra("mUserData", mBindData));
                                            progressLog.setVisibility(View.GONE);
                                            // The 300 ms sleep in playSound runs on a separate
                                            // thread, so this runnable returns at once.
                                            final int sound = spMap.get(1);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playSound(sound, 0);
                                                }
                                            }).start();
                                        }
                                    }
                                }, 1000);
                            } else {
                                // A doctor without a usable call code counts as a failure: what 0
                                // with "获取失败" goes to mHandler and cue 2 plays.
                                mHandler.obtainMessage(0, "获取失败").sendToTarget();
                                int sound = spMap.get(2);
                                playSound(sound, 0);
                            }

                        } else if (status == 3) {
                            // Status 3 sets the offline text and plays cue 2.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressText.setText("客服不在线");
                                }
                            });
                            int sound = spMap.get(2);
                            playSound(sound, 0);
                        } else {
                            // Any other status passes the server's msg to mHandler as what 0; a
                            // missing msg key throws into the catch block.
                            String msg = jsonObject.getString("msg");
                            mHandler.obtainMessage(0, msg).sendToTarget();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressText.setText("客服获取失败");
                                }
                            });
                        }
                        //处理UI控件
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 1000 ms after every handled status, so on success the panel
                                // is hidden both here and in the launch runnable.
                                progressLog.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText("客服获取失败，请稍后再试！");
                        }
                    });
                    // After a failure, the error text stays up for 2000 ms before the panel hides.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressLog.setVisibility(View.GONE);
                        }
                    }, 2000);

                }

            }


        };

    }
}

/*
 * Runs a karaoke room screen. Setup reads the meeting passed in the intent, builds the playlist
 * list and the HTTP client, and hands the video and preview views plus a listener to the
 * KTVService singleton. It then joins a room, queues a fixed set of songs and starts playback.
 * Listener callbacks refresh the playlist, relabel the track button, show or hide the remote
 * video, and start scheduled server POSTs when a room id arrives or the user is not host. back()
 * leaves the room and cancels both scheduled tasks; it runs from the back button, the system back
 * key and again in onDestroy.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.KTVService;
import com.pribefen.callcenter.listener.KTVListenner;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.PlaylistViewAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.HyStateBean;
import com.pribefen.ybyuser.response.SetHyState;
import com.pribefen.ybyuser.util.JsonHelper;

import io.vov.vitamio.widget.VideoView;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class KTVActivity extends BasicActivity {

    private static final String TAG = "KTVActivity";
    @BindView(R.id.localView)
    LinearLayout localView;//小视屏
    @BindView(R.id.remoteView)
    LinearLayout remoteView;//另一方的视屏
    @BindView(R.id.video_view)
    VideoView videoView;//主屏
    @BindView(R.id.playlistView)
    RecyclerView playlistView;//歌单
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.Accompaniment)
    Button Accompaniment;
    @BindView(R.id.selfName)
    TextView selfName;
    @BindView(R.id.otherName)
    TextView otherName;
    @BindView(R.id.localView_yixin)
    LinearLayout localViewYixin;
    HttpControl mHttpControl;
    String channlName;
    /**
     * Songs this screen submits to the service at setup; the playlist view is not built on this
     * list.
     */
    CumCopyOnWriteArrayList<VideoUrl> videoUrls = new CumCopyOnWriteArrayList<VideoUrl>();
    /**
     * List the adapter displays; it is refilled from the service's play-change callback, so the
     * view follows the service's order rather than videoUrls.
     */
    CumCopyOnWriteArrayList<VideoUrl> videoUrlsSdk = new CumCopyOnWriteArrayList<VideoUrl>();
    PlaylistViewAdapter playlistViewAdapter;
    /**
     * Meeting from the launching intent; its room supplies the initial channel name and the
     * numeric id used in the room join name and in both server requests.
     */
    SetHyState mMeeting;
    /**
     * One holder reused for every remote member: created with id 0 during setup and re-pointed at
     * each arriving member's uid before it is added.
     */
    RemotHold mRemotHold;
    KTVListenner mKTVListenner = new KTVListenner() {
        @Override
        public void notificationPlayChange(CumCopyOnWriteArrayList<VideoUrl> cumCopyOnWriteArrayList) {
            // Clearing and refilling keeps the same list instance the adapter was built with, so
            // notifyDataSetChanged sees the new contents.
            videoUrlsSdk.clear();
            videoUrlsSdk.addAll(cumCopyOnWriteArrayList);
            Log.i(TAG, "notificationPlayChange=" + videoUrlsSdk.size());
            playlistViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void trackStatus(int status) {
            // Status 1 reports original vocals playing, so the button offers the accompaniment; 2
            // is the reverse; any other value changes nothing.
            switch (status) {
                case 1:
                    Accompaniment.post(new Runnable() {
                        @Override
                        public void run() {
                            Accompaniment.setText("伴唱");
                            makeText("原唱播放中");
                        }
                    });
                    break;
                case 2:
                    Accompaniment.post(new Runnable() {
                        @Override
                        public void run() {
                            Accompaniment.setText("原唱");
                            makeText("伴唱播放中");
                        }
                    });
                    break;
            }
        }

        @Override
        public void uesrsVideoChange(MucMember mucMember, int status) {
            // Status 1 shows the remote pane and attaches the member's video through the shared
            // holder; 2 restores the waiting text, hides the pane and detaches it; other values
            // are ignored.
            switch (status) {
                case 1:
                    remoteView.setVisibility(View.VISIBLE);
                    mRemotHold.setRemoteId(mucMember.getUid());
                    KTVService.getInstance().addRemoteView(mRemotHold);
                    otherName.setText("用户：" + mucMember.getNickname());
                    break;
                case 2:
                    otherName.setText("等待他人加入");
                    remoteView.setVisibility(View.GONE);
                    KTVService.getInstance().removeRemoteView(mRemotHold);
                    break;

            }
        }

        @Override
        public void getSdkInfo(String s) {
            // Stores the room id the service reports and schedules sending it to the server; a
            // response with status 1 cancels that task.
            channlName = s;
            setRoomId(s);
        }

        @Override
        public void ktvhost(boolean isHost) {
            // Only a non-host schedules the state report.
            if (!isHost) {
                setHyState();
            }
        }
    };
    /**
     * The screen's own record of which label the button shows; it flips on every click and is not
     * updated by trackStatus.
     */
    boolean switchTrack = false;
    ScheduledFuture setHyState;
    ScheduledFuture mScheduledFuture;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup needs the "mMeeting" extra; its room is read here and again by both server
        // requests.
        mMeeting = (SetHyState) getIntent().getSerializableExtra("mMeeting");
        channlName = mMeeting.getRoom().getRoomId();
        selfName.setText("用户：TV" + MyApplication.getUserId());
        initRecyclerView();
        initHttp();
        // Created before the service is given the listener, because the member-video callback uses
        // this holder.
        mRemotHold = new RemotHold(0, remoteView);
        // The service receives its views and listener first; the channel name, room join, song
        // list and playback calls below rely on that.
        KTVService.getInstance().init(videoView, MyApplication.getUserId(), localView, localViewYixin, mKTVListenner);
        Log.i(TAG, "channlName=" + channlName);
        KTVService.getInstance().setChannlName(channlName);
        MucMember mucMember = new MucMember();
        mucMember.setNickname("TV" + MyApplication.getUserId());
        mucMember.setUid(MyApplication.getUserId());
        mucMember.setuType(1);
        // A room id of 7 gives the room name "KTV_7".
        KTVService.getInstance().joinRoom("KTV_" + mMeeting.getRoom().getId(), mucMember);
        // Each URL is Constant.serverIP followed by a path under /upload/ktv/, for example
        // serverIP + "/upload/ktv/tinghai.mkv".
        videoUrls.add(new VideoUrl("海阔天空", Constant.serverIP + "/upload/ktv/haikuotiankong_beyond.mkv", "粤语", "3:12", "beyond"));
        videoUrls.add(new VideoUrl("几个好姐妹", Constant.serverIP + "/upload/ktv/jigehaojiemei.mkv", "国语", "3:19", "孟庭苇"));
        videoUrls.add(new VideoUrl("光辉岁月", Constant.serverIP + "/upload/ktv/guanghuishuiyue.mkv", "粤语", "4:15", "beyond"));
        videoUrls.add(new VideoUrl("夜太黑", Constant.serverIP + "/upload/ktv/yetaihe.mkv", "国语", "3:32", "林忆莲"));
        videoUrls.add(new VideoUrl("听海", Constant.serverIP + "/upload/ktv/tinghai.mkv", "国语", "4:12", "张惠妹"));
        // Songs are queued before startPlay so playback has something to start.
        KTVService.getInstance().insertSongs(videoUrls);
        KTVService.getInstance().startPlay();
        Accompaniment.requestFocus();
    }

    public void initRecyclerView() {
        // The adapter wraps videoUrlsSdk, the list refilled in notificationPlayChange.
        playlistViewAdapter = new PlaylistViewAdapter(videoUrlsSdk);
        playlistView.setAdapter(playlistViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        playlistView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playlistView.setItemAnimator(new DefaultItemAnimator());
        // Row buttons report clicks here rather than to onViewClicked.
        playlistViewAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row button carries its VideoUrl as the view tag; delete asks the service to
            // remove that song and zhiding passes it to setTopSong; other ids are ignored.
            switch (view.getId()) {
                case R.id.delete:
                    VideoUrl videoUrl = (VideoUrl) view.getTag();
                    KTVService.getInstance().removeSongS(videoUrl);
                    break;
                case R.id.zhiding:
                    VideoUrl videoUrl2 = (VideoUrl) view.getTag();
                    KTVService.getInstance().setTopSong(videoUrl2);
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_ktv;
    }

    @Override
    public void onBackPressed() {
        // The room is left and tasks cancelled before the activity finishes; onDestroy runs back()
        // once more.
        back();
        super.onBackPressed();
    }

    void back() {
        // cancel(true) also interrupts a task that is running.
        KTVService.getInstance().leaveRoom();
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        back();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.Accompaniment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                finish();
                break;
            case R.id.Accompaniment:
                // The label is chosen from the flag before it flips: the first click (false) shows
                // 原唱, the second shows 伴唱, and so on.
                KTVService.getInstance().switchTrack();
                if (switchTrack) {
                    ((Button) view).setText("伴唱");
                } else {
                    ((Button) view).setText("原唱");
                }
                switchTrack = !switchTrack;

                break;
        }
    }

    public void switchTrack(View view) {

    }

    void setHyState() {
        // Cancelling any earlier task means this field holds the only state report scheduled
        // through it.
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        // The body carries uid, hyId and state 1; a JSONException is printed and the request is
        // still sent with whatever keys were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("hyId", mMeeting.getRoom().getId());
            jsonObject.put("state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The 3000 ms argument is passed to HttpControl's scheduler; the response handler below
        // reads the result.
        setHyState = mHttpControl.sendScheduledTextPost("/ybysys/rest/manyCallController/setHyState", jsonObject.toString(), 3000);
    }

    void setRoomId(String roomId) {
        // Same pattern as setHyState: any earlier room-id task is cancelled first.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hyId", mMeeting.getRoom().getId());
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This task is cancelled in handleResponse once the server answers with status 1.
        mScheduledFuture = mHttpControl.sendScheduledTextPost("/ybysys/rest/manyCallController/setRoomId", jsonObject.toString(), 3000);
    }

    private void initHttp() {
        // Requests go to Constant.serverIPserver, not to Constant.serverIP used for the song URLs.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject objRtn, String string) {
                try {
                    Log.e("网络请求", objRtn.toString());
                    Log.e("网络请求", string.toString());
                    // Any exception here, such as a missing "status" or a failed mapping, is
                    // printed and the response is dropped.
                    int status = objRtn.getInt("status");
                    if (url.equals("/ybysys/rest/manyCallController/setRoomId")) {
                        // Status 1 confirms the room id, so the scheduled room-id task is
                        // cancelled.
                        if (status == 1) {
                            mScheduledFuture.cancel(true);
                        }
                    } else if (url.equals("/ybysys/rest/manyCallController/setHyState")) {
                        HyStateBean mHyState = JsonHelper.getObjectMapper().readValue(objRtn.toString(), HyStateBean.class);
                        // The channel name changes only on status 1 and when the returned room id
                        // passes minLength with 2.
                        if (status == 1 && TextYbyUtils.minLength(mHyState.getRoom().getRoomId(), 2)) {
                            KTVService.getInstance().setChannlName(mHyState.getRoom().getRoomId());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

    }
}

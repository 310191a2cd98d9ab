/*
 * Runs a KTV room screen: it reads the room and host flag from the intent, starts the singing SDK,
 * and keeps the server informed through a repeating room-record request. The heartbeat rebuilds
 * its body from the shared upType field on each tick, so entering, keeping alive and leaving are
 * all sent by the same task, and the HTTP callback advances upType or cancels the task. The song
 * list in videoUrls is shared with the playlist adapter and is replaced either from the server
 * song list (host only) or from SDK song events delivered through EventBus. onDestroy tears down
 * the SDK, EventBus and timers and sends one final leave record.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.event.KTVDataEvent;
import com.pribefen.callcenter.event.KTVSongEvent;
import com.pribefen.callcenter.listener.KTVListenner;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.view.CameraView;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.adapter.PlaylistViewAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.KTVRoom;
import com.pribefen.ybyuser.model.TuiSongBleListBean;
import com.pribefen.ybyuser.popup.KTVApplyPopup;
import com.pribefen.ybyuser.popup.KTVCollectPopup;
import com.pribefen.ybyuser.popup.KTVSearchSongPopup;
import com.pribefen.ybyuser.popup.base.LoadingPopup;
import com.pribefen.ybyuser.response.GetSongList;

import io.vov.vitamio.widget.VideoView;

import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class KTVRoomActivity extends BasicActivity {
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The room must be present, because its id goes into every room-record request, including
        // the one sent from onDestroy.
        mKTVRoom = (KTVRoom) getIntent().getSerializableExtra("mKTVRoom");
        // Defaults to host when the extra is absent; only the host fetches the song list and
        // starts the camera below.
        ktvhost = getIntent().getBooleanExtra("ktvhost", true);
        selfName.setText("用户：TV" + MyApplication.getUserId());
        initRecyclerView();
        // initHttp must run before upRoomRecord and getTuiSongBleList, because both post through
        // mHttpControl.
        initHttp();
        mRemotHold = new RemotHold(0L, remoteView);
        //调取SDK主入口
        KTVTuttiServer.getInstance().init(cameraView, videoView, MyApplication.getUserId(), localView, localViewYixin, mKTVListenner, ktvhost);
        Log.i(TAG, "channlName=" + channlName);
        KTVTuttiServer.getInstance().setChannlName(channlName);

        mKTVSearchSongPopup = new KTVSearchSongPopup(localViewYixin);
        mKTVCollectPopup = new KTVCollectPopup(localViewYixin);
        // Registration must come before any KTV event for onKTVDataEvent and onKTVSongEvent to
        // receive it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        if (ktvhost) {
            getSongList();
            KTVTuttiServer.getInstance().startCamre();
        }

        mKTVApplyPopup = new KTVApplyPopup(favoriteBut) {
            @Override
            public void agree(MucMember mucMember, boolean agree) {
            }
        };
        // Starts the heartbeat while upType is still 1, so the first requests record entering the
        // room.
        upRoomRecord();

        mLoadingPopup = new LoadingPopup(favoriteBut) {
            @Override
            public void onDismiss() {
            }
        };
        getTuiSongBleList();
    }

    public void initRecyclerView() {
        // The adapter gets the same list instance, so clearing and refilling videoUrls and then
        // notifying the adapter is how the playlist redraws.
        playlistViewAdapter = new PlaylistViewAdapter(videoUrls);
        playlistView.setAdapter(playlistViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        playlistView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL); //如果不设置默认是垂直，水平是HORIZONTAL
        playlistView.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        // Both listeners read the row's VideoUrl from the clicked view's tag.
        playlistViewAdapter.setOnItemClickListener(mOnClickListener);
        playlistViewAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    protected void onDestroy() {
        KTVTuttiServer.getInstance().leaveRoom();
        EventBus.getDefault().unregister(this);
        // 心跳停止，退出房间(2)再发一次
        if (upRoomRecord != null) {
            // The heartbeat is cancelled before the explicit leave below, so no scheduled tick can
            // follow it with another record.
            upRoomRecord.cancel(true);
        }
        try {
            // The leave body is built by hand with upType 2 rather than sent through the
            // heartbeat, because that task was just cancelled.
            JSONObject leave = new JSONObject();
            leave.put("uid", MyApplication.getUserId());
            leave.put("upType", 2);
            leave.put("roomId", mKTVRoom.getId());
            mHttpControl.sendTextPost("/ybysys/rest/ktvController/upRoomRecord", leave.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getSongList != null) {
            getSongList.cancel(true);
        }
        super.onDestroy();
    }

    void back() {
        // Setting 2 makes the next heartbeat tick post a leave record; a successful reply to it
        // cancels the heartbeat in initHttp.
        upType = 2;
        // Inside a room the screen stays open behind a loading popup while the SDK leaves; outside
        // a room it finishes at once.
        if (KTVTuttiServer.getInstance().isInRoom()) {
            mLoadingPopup.show("正在退出房间");
            KTVTuttiServer.getInstance().leaveRoom();
        } else {
            KTVTuttiServer.getInstance().leaveRoom();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void onBackClicked() {
        back();
    }

    /**
     * Tracks the label shown on the Accompaniment button, not the SDK state; it starts false and
     * flips on each click.
     */
    boolean switchTrack = false;

    public void onAccompanimentClicked() {
        // Each click toggles the SDK track and then the label, e.g. the first click shows 原唱 and
        // sets the flag to true, and the second shows 伴唱 again.
        KTVTuttiServer.getInstance().switchTrack();
        if (switchTrack) {
            Accompaniment.setText("伴唱");
            switchTrack = false;
        } else {
            Accompaniment.setText("原唱");
            switchTrack = true;
        }
    }

    public void onFavoriteButClicked() {
        mKTVCollectPopup.show();
    }

    public void onSearchSongClicked() {
        mKTVSearchSongPopup.show();
    }

    void getRoomList() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
            object.put("searchUid", MyApplication.getUserId());
            object.put("isOrder", 1);
            object.put("pageCurrent", 1);
            object.put("pageSize", 1);
            // Repeats a one-row room query for the current user with period 5000; the handle is
            // kept in getRoomList, and initHttp has no branch for this reply.
            getRoomList = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/getRoomList", object.toString(), 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String url, JSONObject responseData, String requestData) {
                try {
                    // Only successful room-record replies change state, and the type is read back
                    // from the request body, so each reply acts on what that request actually
                    // sent.
                    if (url.equals("/ybysys/rest/ktvController/upRoomRecord")) {
                        if (responseData.getInt("status") == 1) {
                            JSONObject object = new JSONObject(requestData);
                            int type = object.getInt("upType");
                            // After the first accepted enter record, later ticks send 3 to keep
                            // the record alive; replies to type 3 change nothing.
                            if (type == 1) {
                                upType = 3;
                            } else if (type == 2) {
                                // An accepted leave record ends the heartbeat.
                                if (upRoomRecord != null) {
                                    upRoomRecord.cancel(true);
                                }
                            }
                        }
                    } else if (url.equals("/ybysys/rest/ktvController/getSongList")) {
                        if (responseData.getInt("status") == 1) {
                            GetSongList getSongListObj = JsonHelper.Json2obj(responseData.toString(), GetSongList.class);
                            // The list is replaced rather than appended to, so repeated replies
                            // cannot duplicate songs.
                            videoUrls.clear();
                            videoUrls.addAll(getSongListObj.getData());
                            // The list request repeats until its first success; cancelling here
                            // stops it, then the SDK gets the full list and starts playing.
                            getSongList.cancel(true);
                            KTVTuttiServer.getInstance().insertSongs(videoUrls);
                            KTVTuttiServer.getInstance().startPlay();
                        }
                    } else if (url.equals("/ybysys/rest/userTvController/getTuiSongBleList")) {
                        if (responseData.getInt("status") == 1) {
                            TuiSongBleListBean ldata = JsonHelper.getObjectMapper().readValue(responseData.toString(), TuiSongBleListBean.class);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or parse failure in a reply is printed and otherwise ignored, so
                    // state such as upType stays as it was.
                    e.printStackTrace();
                }
            }
        };
    }

    Button back, Accompaniment, searchSong, favoriteBut;
    CameraView cameraView;

    LinearLayout localView, localViewYixin;

    RecyclerView playlistView;

    PlaylistViewAdapter playlistViewAdapter;

    TextView selfName, otherName;

    LinearLayout remoteView;
    VideoView videoView;
    KTVRoom mKTVRoom;
    /**
     * Handles of the repeating requests, null until first scheduled; the cancels in upRoomRecord
     * and onDestroy check for null first.
     */
    ScheduledFuture getRoomList, upRoomRecord, getSongList;
    KTVSearchSongPopup mKTVSearchSongPopup;
    KTVCollectPopup mKTVCollectPopup;
    KTVApplyPopup mKTVApplyPopup;
    String channlName;

    RemotHold mRemotHold;
    LoadingPopup mLoadingPopup;
    private HttpControl mHttpControl;
    /**
     * Copy-on-write list shared by the playlist adapter and, through insertSongs, the SDK.
     */
    CumCopyOnWriteArrayList<VideoUrl> videoUrls = new CumCopyOnWriteArrayList<VideoUrl>();
    String TAG = "KTVRoomActivity";

    void upRoomRecord() {
        // Cancelling any earlier schedule keeps at most one heartbeat running if this method is
        // called again.
        if (upRoomRecord != null) {
            upRoomRecord.cancel(true);
        }
        DataCollection dataCollection = new DataCollection() {
            @Override
            public String getReqData() {
                // Runs on every tick, so the body always carries the current upType, e.g. 1, then
                // 3 after the enter reply, then 2 after back().
                JSONObject postDataRoot = new JSONObject();
                try {
                    postDataRoot.put("uid", MyApplication.getUserId());
                    postDataRoot.put("upType", upType);
                    postDataRoot.put("roomId", mKTVRoom.getId());
                    return postDataRoot.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        upRoomRecord = mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/ktvController/upRoomRecord", dataCollection, 3000);
    }

    void collectSong(VideoUrl videoUrl, boolean collect) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
            if (collect) {
                // State 1 collects the song and 0 uncollects it, following the checkbox.
                object.put("state", 1);
            } else {
                object.put("state", 0);
            }
            object.put("songId", videoUrl.getId());
            mHttpControl.sendTextPost("/ybysys/rest/ktvController/collectSong", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean ktvhost;

    /**
     * 1进房间2退出房间  3 维持心跳
     */
    int upType = 1;

    void getSongList() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
            // Host-only request for the first page of up to 100 songs, with no search filter.
            object.put("searchUid", 0);
            object.put("searchFollow", 0);
            object.put("searchChar", "");
            object.put("isOrder", 1);
            object.put("pageCurrent", 1);
            object.put("pageSize", 100);
            // Repeats with period 5000 until initHttp cancels it on the first successful reply.
            getSongList = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/getSongList", object.toString(), 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The checkbox's tag must hold the VideoUrl; the new checked state decides between
            // collect and uncollect.
            VideoUrl mVideoUrl = (VideoUrl) buttonView.getTag();
            collectSong(mVideoUrl, isChecked);
        }
    };
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All rows share one listener: the clicked view's id picks the action and its tag
            // carries the song, with zhiding passing it to setTopSong and delete passing it to
            // removeSongS.
            switch (view.getId()) {
                case R.id.zhiding:
                    VideoUrl mVideoUrl = (VideoUrl) view.getTag();
                    KTVTuttiServer.getInstance().setTopSong(mVideoUrl);
                    break;
                case R.id.delete:
                    VideoUrl mVideoUrl1 = (VideoUrl) view.getTag();
                    KTVTuttiServer.getInstance().removeSongS(mVideoUrl1);
                    break;
            }
        }
    };
    /**
     * Every SDK callback here is empty; playlist updates on this screen come through
     * onKTVSongEvent.
     */
    KTVListenner mKTVListenner = new KTVListenner() {
        @Override
        public void ktvhost(boolean host) {

        }

        @Override
        public void uesrsVideoChange(MucMember mucMember, int status) {

        }

        @Override
        public void getSdkInfo(String info) {

        }

        @Override
        public void notificationPlayChange(CumCopyOnWriteArrayList<VideoUrl> videoUrls) {

        }

        @Override
        public void trackStatus(int status) {

        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activtiy_ktvroom;
    }

    /**
     * Delivered on the main thread, so the popups and SDK calls below run there: 43 shows the
     * apply popup for the member in the message, 44 dismisses it, 51 calls startK, and other types
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKTVDataEvent(KTVDataEvent mMonitorDataEvent) {
        Log.i(TAG, "onKTVDataEvent" + mMonitorDataEvent.getmRoomMessage().getMsgType());
        switch (mMonitorDataEvent.getmRoomMessage().getMsgType()) {
            case 43:
                MucMember mucMember = mMonitorDataEvent.getmRoomMessage().getMucMember();
                mKTVApplyPopup.show(mucMember);
                break;
            case 44:
                mKTVApplyPopup.onDismiss();
                break;
            case 51:
                KTVTuttiServer.getInstance().startK();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKTVSongEvent(KTVSongEvent mKTVSongEvent) {
        // Clears and then refills the shared list from the event, then asks the adapter to redraw.
        videoUrls.clear();
        videoUrls.addAll(mKTVSongEvent.getmVideoUrls());
        Log.i(TAG, "notificationPlayChange=" + videoUrls.size());
        playlistViewAdapter.notifyDataSetChanged(localView);
    }


    /**
     * 获取所有音箱
     */
    void getTuiSongBleList() {
        // If a put fails here, the request is still posted with the fields added before the
        // failure.
        JSONObject object = new JSONObject();
        try {
            object.put("appid", Constant.appID);
            object.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuiSongBleList", object.toString());
    }
}

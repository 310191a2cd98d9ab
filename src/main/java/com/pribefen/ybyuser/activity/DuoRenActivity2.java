/*
 * Runs a multi-party video room screen. It reads the room data from the launching Intent, builds
 * five remote video slots plus one local slot, and joins the room through the VdeoConference
 * singleton. Its listener then places each reported user into a slot, or frees the slot when the
 * user leaves. When the SDK reports its room info, the info is handed to a scheduled server post
 * that the response handler cancels once the server answers status 1. Leaving goes through a
 * confirmation popup, which reports state 0 to the server and tears down the conference.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.callcenter.control.VdeoConference;
import com.pribefen.callcenter.listener.VdeoConferenceListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.yixin.SimpleVideoHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.popup.BaseBackPopup;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields that the listener callbacks and the HTTP handler read and
 * change.
 */
public class DuoRenActivity2 extends BasicActivity {
    public static final String TAG = "DuoRenActivity2";

    /**
     * Created in initHttp and shut down in onDestroy, so every post from this screen goes through
     * this one instance.
     */
    HttpControl mHttpControl;
    /**
     * The pending setRoomId post; it is replaced on each setRoomId call and cancelled by a status
     * 1 response.
     */
    ScheduledFuture mScheduledFuture;
    // Views below are bound by DuoRenActivity2_ViewBinding
    LinearLayout renderLocalvideo;

    /**
     * Each numbered container is grouped with its matching Text, Bar and Swith views into one
     * SimpleVideoHold in initRemotHold.
     */
    LinearLayout renderRemote1;
    LinearLayout renderRemote2;
    LinearLayout renderRemote3;
    LinearLayout renderRemote4;
    TextView name;
    TextView renderRemote1Text;
    TextView renderLocalvideoText;
    TextView renderRemote2Text;
    TextView renderRemote3Text;
    TextView renderRemote4Text;
    ImageView renderRemote2Swith;
    LinearLayout renderRemote2Bar;
    ImageView renderRemote3Swith;
    LinearLayout renderRemote3Bar;
    ImageView renderRemote4Swith;
    LinearLayout renderRemote4Bar;
    ImageView renderRemote1Swith;
    LinearLayout renderRemote1Bar;
    LinearLayout renderLocalvideoBar;


    /**
     * These header views are shown, hidden or relabelled according to TYPE.
     */
    TextView titleType;
    Button back;
    LinearLayout callNotice;
    LinearLayout shopNotice;
    LinearLayout renderRemote5;

    TextView renderRemote5Text;
    ImageView renderRemote5Swith;
    LinearLayout renderRemote5Bar;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The HTTP client is created first so that it exists before any listener callback reaches
        // setRoomId.
        initHttp();
        // Missing extras leave the strings null, and id and type default to 0.
        roomid = getIntent().getStringExtra("roomid");
        roomname = getIntent().getStringExtra("roomname");
        id = getIntent().getIntExtra("id", 0);
        TYPE = getIntent().getIntExtra("type", 0);
        // TYPE 0 shows the call notice and uses room_type as the title, and TYPE 1 relabels the
        // back button and shows the shop notice. Any other value changes neither.
        switch (TYPE) {
            case 0:
                callNotice.setVisibility(View.VISIBLE);
                room_type = getIntent().getStringExtra("room_type");
                titleType.setText(room_type);
                break;
            case 1:
                back.setText("退出频道");
                titleType.setText("养老商城");
                shopNotice.setVisibility(View.VISIBLE);
                break;
        }
        name.setText(roomname);
        // The slots must exist before the conference starts, because the listener callbacks walk
        // RemotHoldList.
        initRemotHold();
        VdeoConference.getInstance().initData(
                renderLocalvideo,
                MyApplication.getUserId(), mVdeoConferenceListener, 1,
                false);
        VdeoConference.getInstance().setChannelN(roomid);
        // The local member's nickname is "TV" plus the user id and its uType is 1. The room is
        // joined as "KT_" plus id, so id 42 joins "KT_42", while the channel name is set
        // separately from roomid.
        MucMember mucMember = new MucMember();
        mucMember.setNickname("TV" + MyApplication.getUserId());
        mucMember.setUid(MyApplication.getUserId());
        mucMember.setuType(1);
        VdeoConference.getInstance().joinRoom("KT_" + id, mucMember);
    }

    /**
     * The local slot. It is passed as the last constructor argument of every remote slot and is
     * added to the end of RemotHoldList.
     */
    SimpleVideoHold bigRemotHold;

    /**
     * Holds are added as remote1 to remote5 and then the local one, and assignment scans the list
     * front to back, so a new user takes the lowest-numbered free slot that qualifies.
     */
    void initRemotHold() {

        bigRemotHold = new SimpleVideoHold(0, renderLocalvideo, true, false, renderLocalvideoText, renderLocalvideoBar, null, new ImageView(DuoRenActivity2.this), null);
        bigRemotHold.setNickName("本地画面");
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote1, true, true, renderRemote1Text, renderRemote1Bar, renderRemote1Swith, new ImageView(DuoRenActivity2.this), bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote2, true, true, renderRemote2Text, renderRemote2Bar, renderRemote2Swith, new ImageView(DuoRenActivity2.this), bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote3, true, true, renderRemote3Text, renderRemote3Bar, renderRemote3Swith, new ImageView(DuoRenActivity2.this), bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote4, true, true, renderRemote4Text, renderRemote4Bar, renderRemote4Swith, new ImageView(DuoRenActivity2.this), bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote5, true, true, renderRemote5Text, renderRemote5Bar, renderRemote5Swith, new ImageView(DuoRenActivity2.this), bigRemotHold));
        RemotHoldList.add(bigRemotHold);
        // The switch icons of all five remote slots start hidden.
        renderRemote1Swith.setVisibility(View.GONE);
        renderRemote2Swith.setVisibility(View.GONE);
        renderRemote3Swith.setVisibility(View.GONE);
        renderRemote4Swith.setVisibility(View.GONE);
        renderRemote5Swith.setVisibility(View.GONE);
    }

    /**
     * Holds six entries after initRemotHold. A remoteId of 0 marks a slot as free.
     */
    ArrayList<SimpleVideoHold> RemotHoldList = new ArrayList<SimpleVideoHold>();

    String roomid = "";
    String roomname = "";
    String room_type = "";
    int TYPE = 0;

    int id;
    /**
     * Reacts only to per-user video changes and SDK info; the member-list and conversation
     * callbacks are empty.
     */
    VdeoConferenceListener mVdeoConferenceListener = new VdeoConferenceListener() {
        @Override
        public void updateMucMemberList(CumCopyOnWriteArrayList<MucMember> arg0) {

        }

        @Override
        public void uesrsVideoChange(MucMember mucMember, int dataType) {
            Log.i(TAG, mucMember.getUid() + "=uesrsVideoChange=" + dataType);

            switch (dataType) {
                // The first hold whose remoteId matches the user is freed: its id is reset to 0,
                // it is hidden, and its view is removed. The return skips the final log, while a
                // user with no slot falls through to it.
                case 2:
                    for (SimpleVideoHold mRemotHold : RemotHoldList) {
                        Log.i(TAG, mucMember.getUid() + "=DELETE_USER=mRemotHold.remoteId=" + mRemotHold.remoteId);

                        if (mRemotHold.remoteId == mucMember.getUid()) {
                            mRemotHold.remoteId = 0;
                            if (mRemotHold.render_bar != null) {
                                mRemotHold.render_bar.setVisibility(View.GONE);
                            }
                            if (mRemotHold.render_bar != null) {
                                mRemotHold.render_remote.setVisibility(View.GONE);
                            }
                            VdeoConference.getInstance().removeRemoteView(mRemotHold);
                            return;
                        }
                    }
                    break;
                case 1:
                    // Members that are not ready are ignored entirely.
                    if (mucMember.isReady()) {
                        // Set to true when the member already occupies a slot, which sends control
                        // to the refresh branch below.
                        boolean isEmp = false;
                        for (SimpleVideoHold mRemotHold : RemotHoldList) {
                            Log.i(TAG, mucMember.getUid() + "=ADD_USER=mRemotHold.remoteId=" + mRemotHold.remoteId);

                            if (mRemotHold.remoteId == mucMember.getUid()) {
                                isEmp = true;
                            }
                        }
                        if (!isEmp) {
                            //找到空余的位置
                            boolean found = false;
                            SimpleVideoHold mintiem=null; //最早显示的
                            // Takes the first free hold whose remote flag is set. Otherwise it
                            // remembers the occupied remote hold with the smallest getShowTime.
                            // For example, show times of 500, 300 and 800 pick the second hold,
                            // and a tie keeps the earlier hold because the comparison is strict.
                            for (SimpleVideoHold mRemotHold : RemotHoldList) {
                                if (mRemotHold.remoteId == 0 && mRemotHold.remote) {
                                    //无ID并且是可用状态 直接分配
                                    mRemotHold.remoteId = mucMember.getUid();
                                    mRemotHold.setNickName("用户:" + mucMember.getNickname());
                                    mRemotHold.render_bar.setVisibility(View.VISIBLE);
                                    VdeoConference.getInstance().addRemoteView(mRemotHold);
                                    found = true;
                                    break;
                                }else if(mRemotHold.remote){
                                    //找到一个最早显示的位置
                                    if(mintiem==null){
                                        mintiem=mRemotHold;
                                    }
                                    if(mintiem.getShowTime()>mRemotHold.getShowTime()){
                                        mintiem=mRemotHold;
                                    }

                                }
                            }
                            // When every remote hold is taken, the longest-shown one gives up its
                            // view to the new user.
                            if (!found) {

                                if(mintiem!=null) {
                                    for (SimpleVideoHold mRemotHold : RemotHoldList) {
                                        // The match is by remoteId, so the first hold in the list
                                        // carrying that id is the one reassigned.
                                        if (mRemotHold.remoteId == mintiem.remoteId) {
                                            VdeoConference.getInstance().removeRemoteView(mRemotHold);
                                            Log.i(TAG, mucMember.getUid() + "=AremoveRemoteView=" + mucMember.isShow());
                                            mRemotHold.remoteId = mucMember.getUid();
                                            mRemotHold.setNickName("用户:" + mucMember.getNickname());
                                            mRemotHold.render_bar.setVisibility(View.VISIBLE);
                                            VdeoConference.getInstance().addRemoteView(mRemotHold);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The user already has a slot, so its label, bar and view are
                            // refreshed in place.
                            for (SimpleVideoHold mRemotHold : RemotHoldList) {
                                if (mRemotHold.remoteId == mucMember.getUid()) {
                                    mRemotHold.remoteId = mucMember.getUid();
                                    mRemotHold.setNickName("用户:" + mucMember.getNickname());
                                    mRemotHold.render_bar.setVisibility(View.VISIBLE);
                                    VdeoConference.getInstance().addRemoteView(mRemotHold);
                                    return;
                                }
                            }
                        }
                    } else {
                        return;
                    }
                    break;
            }
            // Reached only by paths that end with break rather than return.
            Log.i(TAG, mucMember.getUid() + "=A=" + mucMember.isShow() + "=" + dataType);
        }

        @Override
        public void notifyConversation(ArrayList<MucMember> arg0) {

        }

        @Override
        public void getSdkInfo(String sdkInfo) {
            Log.i(TAG, TextYbyUtils.minLength(sdkInfo, 2) + "=getSdkInfo=" + sdkInfo);
            setRoomId(sdkInfo);
            renderLocalvideoText.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public int getContentViewId() {

        return R.layout.activity_duo_ren2;
    }

    /**
     * Called only from a confirmed exit. A JSONException is printed and whatever was put so far is
     * still posted.
     */
    void setHyState() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());//用户id
            jsonObject.put("hyId", id);
            jsonObject.put("state", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/manyCallController/setHyState", jsonObject.toString());
    }

    /**
     * The earlier schedule is cancelled first, so at most one setRoomId post is pending at a time.
     */
    void setRoomId(String roomid) {
        if(mScheduledFuture!=null){
            mScheduledFuture.cancel(true);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hyId", id);
            jsonObject.put("roomId", roomid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mScheduledFuture = mHttpControl.sendScheduledTextPost("/ybysys/rest/manyCallController/setRoomId", jsonObject.toString(), 3000);
    }

    /**
     * Only setRoomId responses are acted on. Any exception, including a null obj or errMsg during
     * logging, is caught and printed, which skips the status check for that response.
     */
    private void initHttp() {

        mHttpControl = new HttpControl(Constant.serverIPserver) {

            @Override
            public void handleResponse(String ulr, JSONObject obj, String errMsg) {
                try {
                    Log.e("网络请求", obj.toString());
                    Log.e("网络请求", errMsg.toString());

                    if(ulr.equals("/ybysys/rest/manyCallController/setRoomId")){
                        if (obj.getInt("status") == 1) {
                            mScheduledFuture.cancel(true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (mHttpControl != null) {
            mHttpControl.shutdownNow();
        }
        if (VdeoConference.getInstance() != null) {
            VdeoConference.getInstance().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Wired to the back button by the view binding.
     */
    public void onViewClicked() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The popup is anchored on the name view. Only a confirmation posts state 0 and destroys the
     * conference; the activity itself is not finished here.
     */
    void back() {
        new BaseBackPopup() {
            @Override
            public void back(boolean isok) {
                if (isok) {
                    if (VdeoConference.getInstance() != null) {
                        setHyState();
                        VdeoConference.getInstance().onDestroy();
                    }

                }
            }
        }.show(name, DuoRenActivity2.this, "是否确定退出当前房间~");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Logs the given text with "=txt" appended under this screen's tag.
     */
    public void log(String txt) {
        Log.i(TAG, txt + "=txt");
    }
}

/*
 * Runs a multi-party video call screen: it reads the room description passed in the intent, joins
 * the conference through ChatRoomServer, and maps up to five remote participants onto fixed video
 * slots. A repeating setHyState post reports the user as online, and its responses can trigger a
 * late join and refresh slot nicknames. ChatRoomMsg events arrive through EventBus on the main
 * thread and fill, recycle or free slots; a channel-created event starts a repeating setRoomId
 * post that stops once the server answers status 1. initHttp must run before any post is
 * scheduled, and back() reports offline before the conference is torn down.
 */
package com.pribefen.oldchild.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.callcenter.control.ChatRoomServer;
import com.pribefen.callcenter.control.VdeoConference;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.yixin.RtcConfig;
import com.pribefen.callcenter.yixin.SimpleVideoHold;
import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.moldes.PersonDataBean;
import com.pribefen.oldchild.moldes.RoomDataBean;
import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.oldchild.popup.SearchFriendsPopup;
import com.pribefen.oldchild.respose.SetHyState;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DuoRenChildActivity extends BasicActivity {


    public static final String TAG = "DuoRenActivity";


    /**
     * 多人通话
     */
    RoomDataBean mRoomDataBean;

    String roomid = "";
    String roomname = "";


    /**
     * Holder for the local preview. It is created with its remote flag false, so slot allocation
     * in onChatRoomMsg never hands it to a participant.
     */
    SimpleVideoHold bigRemotHold;//主显示

    /**
     * Five remote slots followed by bigRemotHold as the last entry, so every loop over this list
     * also visits the local holder; a remoteId of 0 marks a slot as free.
     */
    ArrayList<SimpleVideoHold> RemotHoldList = new ArrayList<>();


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // Must come first: setHyStateOnline below schedules posts through mHttpControl, which
        // would still be null otherwise.
        initHttp();

        RtcConfig.NETWORKType = 2;
        // req is dereferenced at once, so the starting intent must carry a SetHyState under the
        // "mSetHyState" extra.
        SetHyState req = (SetHyState) getIntent().getSerializableExtra("mSetHyState");
        mRoomDataBean = req.getRoom();
        roomid = mRoomDataBean.getRoomId();
        roomname = mRoomDataBean.getName();
        // That one room name is shown alone; any other room is titled with its type name prefixed,
        // e.g. "TypeName-RoomName".
        if (roomname.equals("老伙伴聊天室")) {
            name.setText(roomname);
        } else {
            name.setText(req.getRoom().getTypeName() + "-" + roomname);
        }

        initRemotHold();


        EventBus.getDefault().register(this);


        MucMember mucMember2 = new MucMember();
        // The nickname stays unset when MyApplication.getmIptvUser() returns null.
        if (MyApplication.getmIptvUser() != null) {
            mucMember2.setNickname(MyApplication.getmIptvUser().getNickname());
        }
        //初始化本地显示
        ChatRoomServer.getInstance().initData(renderLocalvideo, MyApplication.getUserId(), 6,1, mRoomDataBean.getId(),mucMember2);


        //自己是0 主动创建
        if (req.getData().size() == 0) {
            //先加入自己
            joinroom = true;
            ChatRoomServer.getInstance().joinVdeoConference(roomid);

        } else {
            //否则直接连接
            if (TextYbyUtils.minLength(roomid, 2)) {
                joinroom = true;
                ChatRoomServer.getInstance().joinVdeoConference(roomid);
            }
        }
        //设置状态为在线
        setHyStateOnline();
        // The popup is anchored on the title view; onInviteFriendsClicked relies on it being
        // created here.
        mSearchFriendsPopup = new SearchFriendsPopup(name);
    }

    void initRemotHold() {
        bigRemotHold = new SimpleVideoHold(0, renderLocalvideo, true, false, renderLocalvideoText, renderLocalvideoBar, null, renderRemote1Remove, null);
        bigRemotHold.setNickName("本地画面");

        RemotHoldList.add(new SimpleVideoHold(0, renderRemote1, true, true, renderRemote1Text, renderRemote1Bar, null, renderRemote1Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote2, true, true, renderRemote2Text, renderRemote2Bar, null, renderRemote2Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote3, true, true, renderRemote3Text, renderRemote3Bar, null, renderRemote3Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote4, true, true, renderRemote4Text, renderRemote4Bar, null, renderRemote4Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote5, true, true, renderRemote5Text, renderRemote5Bar, null, renderRemote5Remove, bigRemotHold));

        RemotHoldList.add(bigRemotHold);

        renderRemote1Remove.setVisibility(View.GONE);
        renderRemote2Remove.setVisibility(View.GONE);
        renderRemote3Remove.setVisibility(View.GONE);
        renderRemote4Remove.setVisibility(View.GONE);
        renderRemote5Remove.setVisibility(View.GONE);
    }


    ScheduledFuture setHyState;
    /**
     * Sent as isUpdate in every heartbeat body: 0 until the first setHyState response with status
     * 1, then 1 for the rest of the screen's life.
     */
    int isUpdate = 0;

    /**
     * 设置上线
     */
    void setHyStateOnline() {
        // Cancelling any earlier schedule keeps a single heartbeat running when this is called
        // again.
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        DataCollection dateCollection = new DataCollection() {
            // The body is built inside getReqData rather than once up front, so each call picks up
            // the current isUpdate value.
            @Override
            public String getReqData() {
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", MyApplication.getUserId());
                    json.put("hyId", mRoomDataBean.getId());
                    json.put("state", 1);
                    json.put("isUpdate", isUpdate);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return json.toString();
            }

        };
        // Repeating post with a period of 3000 in HttpControl's units; the returned future is what
        // setHyStateOffline cancels.
        setHyState = this.mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/manyCallController/setHyState", dateCollection, 3000);
    }

    /**
     * 设置下线
     */
    void setHyStateOffline() {
        // Stops the online heartbeat first so that no scheduled state 1 send follows this state 0
        // report.
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("uid", MyApplication.getUserId());
            json.put("hyId", mRoomDataBean.getId());
            json.put("state", 0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // One-shot post, unlike the scheduled online report.
        this.mHttpControl.sendTextPost("/ybysys/rest/manyCallController/setHyState", json.toString());
    }

    ScheduledFuture mScheduledFuture;

    /**
     * Stores the conference channel id against the room. The post repeats every 3000 until
     * handleResponse sees status 1 for this url and cancels mScheduledFuture; calling this again
     * cancels the previous schedule.
     */
    void setRoomId(String roomID) {
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("hyId", mRoomDataBean.getId());
            json.put("roomId", roomID);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mScheduledFuture = this.mHttpControl.sendScheduledTextPost("/ybysys/rest/manyCallController/setRoomId", json.toString(), 3000);
    }


    HttpControl mHttpControl;


    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject json, String responseJson) {
                try {
                    int status = json.getInt("status");

                    if (url.equals("/ybysys/rest/manyCallController/setRoomId")) {
                        if (status == 1) {
                            mScheduledFuture.cancel(true);
                        }
                    } else if (url.equals("/ybysys/rest/manyCallController/setHyState")) {
                        SetHyState req = JsonHelper.getObjectMapper().readValue(json.toString(), SetHyState.class);

                        if (status == 1) {
                            isUpdate = 1;
                            // Late join: if the server now reports a room id and this screen has
                            // not joined yet, join once and set joinroom so later heartbeats skip
                            // this.
                            if (TextYbyUtils.minLength(req.getRoom().getRoomId(), 2) && !joinroom) {
                                joinroom = true;
                                ChatRoomServer.getInstance().joinVdeoConference(req.getRoom().getRoomId());
                            }

                            // Each reported uid is matched against every slot's remoteId; matching
                            // slots get the server nickname in place of the loading label set when
                            // the slot was filled.
                            if (req.getData().size() > 0) {
                                //显示头像 昵称 列表
                                for (PersonDataBean bean : req.getData()) {
                                    for (SimpleVideoHold hold : RemotHoldList) {
                                        if (hold.getRemoteId() == bean.getUid()) {
                                            hold.setNickName(bean.getNickname());
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }




    /**
     * Guards against joining twice; set by the initial join in initAllMembersView or by the first
     * heartbeat response carrying a room id.
     */
    boolean joinroom = false;


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHttpControl != null) {
            // shutdownNow also stops the scheduled heartbeat and setRoomId posts.
            mHttpControl.shutdownNow();
        }
        if (ChatRoomServer.getInstance() != null) {
            ChatRoomServer.getInstance().onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Order matters: the offline report is sent while mHttpControl is still alive, before
     * onDestroy shuts it down. ChatRoomServer.onDestroy runs here and again in onDestroy.
     */
    void back() {
        setHyStateOffline();
        ChatRoomServer.getInstance().onDestroy();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomMsg(ChatRoomMsg msg) {
        Log.i(TAG, "onChatRoomMsg" + msg.getEventType());
        MucMember usr = msg.getmMucMember();

        // Event types handled: 1 participant joined, 2 participant left, 3 conference channel
        // created; any other type is ignored.
        switch (msg.getEventType()) {
            case 1:
                //有新客人进来,
                //看看是否连接完毕
                if (!usr.isReady()) {
                    return;
                }

                //判断列表是不是有
                boolean isT = false;
                for (SimpleVideoHold mRemotHold : RemotHoldList) {

                    Log.i(TAG, usr.getUid() + "=ADD_USER=mRemotHold.remoteId=" + mRemotHold.remoteId);
                    if (mRemotHold.remoteId == usr.getUid()) {
                        isT = true;
                    }
                }

                if (!isT) {
                    SimpleVideoHold mmRemotHold = null;
                    //用户不在列表,需要创建列表
                    boolean outfull = false;
                    for (SimpleVideoHold mRemotHold : RemotHoldList) {
                        //说明这个账号是空的
                        if ((mRemotHold.remoteId == 0) && (mRemotHold.remote)) {
                            outfull = true;
                            mRemotHold.remoteId = usr.getUid();
                            mRemotHold.setNickName("加载中");
                            mRemotHold.render_bar.setVisibility(View.VISIBLE);
                            //添加显示
                            ChatRoomServer.getInstance().addRemoteView(mRemotHold);
                            break;
                        } else {
                            //不空的,判断谁显示时间长一些
                            if (mRemotHold.remote ) {
                                if(mmRemotHold ==null){
                                    mmRemotHold =mRemotHold;
                                }
                                if (mmRemotHold.getShowTime() > mRemotHold.getShowTime()) {
                                    mmRemotHold = mRemotHold;
                                }
                            }
                        }
                    }


                    // All five remote slots are full, so the holder chosen above is evicted. The
                    // search matches by remoteId and lands on the first slot carrying that id.
                    // Removal goes through VdeoConference while the new view is added through
                    // ChatRoomServer.
                    if (!outfull) {
                        if (mmRemotHold != null) {
                            for (SimpleVideoHold mRemotHold : RemotHoldList) {
                                if (mRemotHold.remoteId == mmRemotHold.remoteId) {
                                    //第一个关闭
                                    VdeoConference.getInstance().removeRemoteView(mRemotHold);
                                    Log.i(TAG, usr.getUid() + "=AremoveRemoteView=" + usr.isShow());
                                    mRemotHold.remoteId = usr.getUid();
                                    mRemotHold.setNickName("加载中");
                                    mRemotHold.render_bar.setVisibility(View.VISIBLE);
                                    ChatRoomServer.getInstance().addRemoteView(mRemotHold);
                                    break;
                                }

                            }

                        }
                    }
                } else {
                    // Already placed: the same slot is reset to the loading label and re-added
                    // instead of taking another slot.
                    for (SimpleVideoHold mRemotHold : RemotHoldList) {
                        if ((mRemotHold.remoteId == usr.getUid())) {
                            mRemotHold.remoteId = usr.getUid();
                            mRemotHold.setNickName("加载中");
                            mRemotHold.render_bar.setVisibility(View.VISIBLE);
                            //添加显示
                            ChatRoomServer.getInstance().addRemoteView(mRemotHold);
                            break;
                        }
                    }
                }

                break;
            case 2:
                //有用户退出
                for (SimpleVideoHold mRemotHold : RemotHoldList) {

                    Log.i(TAG, usr.getUid() + "=DELETE_USER=mRemotHold.remoteId=" + mRemotHold.remoteId);

                    // Setting remoteId to 0 makes the slot available to the next type 1 event.
                    if (mRemotHold.remoteId == usr.getUid()) {
                        mRemotHold.remoteId = 0;
                        if (mRemotHold.render_bar != null) {
                            mRemotHold.render_bar.setVisibility(View.GONE);
                        }
                        if (mRemotHold.render_bar != null) {
                            mRemotHold.render_remote.setVisibility(View.GONE);
                        }
                        ChatRoomServer.getInstance().removeRemoteView(mRemotHold);
                        break;
                    }
                }
                break;


            case 3:
                //创建结束
                //保存到服务器
                setRoomId(msg.getChannelN());
                break;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and click handlers declared below through ButterKnife.
        ButterKnife.bind(this);


    }

    /**
     * These view fields are filled by DuoRenChildActivity_ViewBinding and set back to null on
     * unbind.
     */
    TextView titleType;
    TextView name;
    BackButton back;
    LinearLayout renderLocalvideo;
    TextView renderLocalvideoText ;
    LinearLayout renderLocalvideoBar ;


    LinearLayout renderRemote1 ;
    TextView renderRemote1Text ;
    LinearLayout renderRemote1Bar ;

    LinearLayout renderRemote2 ;
    TextView renderRemote2Text ;
    LinearLayout renderRemote2Bar ;


    LinearLayout renderRemote3 ;
    TextView renderRemote3Text ;
    LinearLayout renderRemote3Bar ;

    LinearLayout renderRemote4 ;
    TextView renderRemote4Text ;
    LinearLayout renderRemote4Bar ;

    LinearLayout renderRemote5 ;
    TextView renderRemote5Text ;
    LinearLayout renderRemote5Bar ;

    BackButton inviteFriends;
    ImageView renderRemote1Remove;
    ImageView renderRemote2Remove;
    ImageView renderRemote3Remove;
    ImageView renderRemote4Remove;
    ImageView renderRemote5Remove;

    SearchFriendsPopup mSearchFriendsPopup;

    /**
     * Called by the debounced click listener on inviteFriends.
     */
    public void onInviteFriendsClicked(){
        mSearchFriendsPopup.show();



    }

    /**
     * Takes the same path as the system back key.
     */
    public void onBackClicked() {
        back();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_duo_ren;
    }
}

/*
 * Runs a multi-party video room screen. It reads a SetHyState extra to fill the title, hands the
 * local video view to the ChatRoomServer singleton, and joins the conference either at once or
 * when a later status reply carries a room id. ChatRoomMsg events arrive through EventBus on the
 * main thread; they seat added members in five remote video holds, evicting the hold with the
 * smallest show time when all are taken, and clear the hold of a removed member. Repeating
 * setHyState posts keep the server informed, and their replies, handled in the HttpControl
 * subclass, update nicknames in those holds. The fields joinroom, isUpdate and the two
 * ScheduledFuture handles are shared by setup, the response handler and the event handler.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.callcenter.control.ChatRoomServer;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.yixin.SimpleVideoHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.PersonDataBean;
import com.pribefen.ybyuser.model.RoomDataBean;
import com.pribefen.ybyuser.myview.BackButton;
import com.pribefen.ybyuser.response.SetHyState;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DuoRenActivity extends BasicActivity {
    public static final String TAG = "DuoRenActivity2";
    @BindView( R.id.name )
    TextView name;
    @BindView( R.id.titleType )
    TextView titleType;
    @BindView( R.id.slogan )
    TextView slogan;
    @BindView( R.id.back )
    BackButton back;
    @BindView( R.id.render_local_video_bar )
    LinearLayout renderLocalvideoBar;
    @BindView( R.id. render_local_video )
    LinearLayout renderLocalvideo;
    @BindView( R.id.render_local_video_text )
    TextView renderLocalvideoText;

    @BindView( R.id.render_remote1 )
    LinearLayout renderRemote1;
    @BindView( R.id.render_remote1_remove )
    ImageView renderRemote1Remove;
    @BindView( R.id.render_remote1_bar )
    LinearLayout renderRemote1Bar;
    @BindView( R.id.render_remote1_text )
    TextView renderRemote1Text;

    @BindView( R.id.render_remote2 )
    LinearLayout renderRemote2;
    @BindView( R.id.render_remote2_remove )
    ImageView renderRemote2Remove;
    @BindView( R.id.render_remote2_bar )
    LinearLayout renderRemote2Bar;
    @BindView( R.id.render_remote2_text )
    TextView renderRemote2Text;

    @BindView( R.id.render_remote3 )
    LinearLayout renderRemote3;
    @BindView( R.id.render_remote3_remove )
    ImageView renderRemote3Remove;
    @BindView( R.id.render_remote3_bar )
    LinearLayout renderRemote3Bar;
    @BindView( R.id.render_remote3_text )
    TextView renderRemote3Text;

    @BindView( R.id.render_remote4 )
    LinearLayout renderRemote4;
    @BindView( R.id.render_remote4_remove )
    ImageView renderRemote4Remove;
    @BindView( R.id.render_remote4_bar )
    LinearLayout renderRemote4Bar;
    @BindView( R.id.render_remote4_text )
    TextView renderRemote4Text;

    @BindView( R.id.render_remote5 )
    LinearLayout renderRemote5;
    @BindView( R.id.render_remote5_remove )
    ImageView renderRemote5Remove;
    @BindView( R.id.render_remote5_bar )
    LinearLayout renderRemote5Bar;
    @BindView( R.id.render_remote5_text )
    TextView renderRemote5Text;

    /**
     * Five remote holds in list order, followed by the big hold last. Every membership search in
     * onChatRoomMsg and handleResponse scans this list, so its order decides which hold wins ties.
     */
    ArrayList<SimpleVideoHold> RemotHoldList = new ArrayList<>();
    SimpleVideoHold bigRemotHold;

    RoomDataBean mRoomDataBean;
    String roomid = "";
    String roomname = "";
    /**
     * Handle of the repeating online-state post; it is kept so the offline report and any
     * re-scheduling can cancel it first.
     */
    ScheduledFuture setHyState;
    /**
     * Sent to the server as isUpdate. It starts at 0 and becomes 1 after the first setHyState
     * reply with status 1.
     */
    int isUpdate = 0;
    /**
     * Guards joinVdeoConference so the room is joined at most once, whether the join happens at
     * setup or from a later status reply.
     */
    boolean joinroom = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_duo_ren;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        // The SetHyState extra must be present; its room supplies roomid, the display texts and
        // the hyId used by every request below.
        SetHyState mSetHyState = (SetHyState) getIntent().getSerializableExtra("mSetHyState");
        mRoomDataBean = mSetHyState.getRoom();
        roomid = mRoomDataBean.getRoomId();
        roomname = mRoomDataBean.getName();
        // The 1094 app shows the type name in its own view; other apps prefix it to the room name,
        // as in "TypeA-Room1".
        if (Constant.appID==1094) {
            name.setText(roomname);
            titleType.setText(mSetHyState.getRoom().getTypeName());
            // A null slogan is shown as empty text.
            slogan.setText(mRoomDataBean.getSlogan() != null ? mRoomDataBean.getSlogan() : "");
        }else{
            name.setText(mSetHyState.getRoom().getTypeName()+"-"+roomname);
            slogan.setText(mRoomDataBean.getSlogan() != null ? mRoomDataBean.getSlogan() : "");
        }
        initRemotHold();
        EventBus.getDefault().register(this);

        // The local member carries only the user's login name as its nickname.
        MucMember mLocalMember = new MucMember();
        mLocalMember.setNickname(MyApplication.getUser().getuLoginName());

        ChatRoomServer.getInstance().initData(renderLocalvideo, MyApplication.getUserId(),
                6, 1, mRoomDataBean.getId(), mLocalMember);

        // An empty data list joins with roomid straight away. Otherwise roomid must pass
        // minLength(roomid, 2); if it fails, joining waits for a setHyState reply whose room id
        // passes the same check.
        if(mSetHyState.getData().size()==0){
            joinroom = true;
            ChatRoomServer.getInstance().joinVdeoConference(roomid);
        }else {
            if (TextYbyUtils.minLength(roomid, 2)) {
                joinroom = true;
                ChatRoomServer.getInstance().joinVdeoConference(roomid);
            }
        }

        // Reporting starts only after the join decision, so a reply that arrives early sees the
        // final joinroom value.
        setHyStateOnline();
    }


    /**
     * Builds the big hold on the local render view, then five remote holds that each get the big
     * hold as their last constructor argument. The remove icons start hidden.
     */
    void initRemotHold() {
        bigRemotHold = new SimpleVideoHold(0, renderLocalvideo, true, false, renderLocalvideoText,
                renderLocalvideoBar, null, renderRemote1Remove, null);
        bigRemotHold.setNickName("本地画面");
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote1, true, true, renderRemote1Text,
                renderRemote1Bar, null, renderRemote1Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote2, true, true, renderRemote2Text,
                renderRemote2Bar, null, renderRemote2Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote3, true, true, renderRemote3Text,
                renderRemote3Bar, null, renderRemote3Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote4, true, true, renderRemote4Text,
                renderRemote4Bar, null, renderRemote4Remove, bigRemotHold));
        RemotHoldList.add(new SimpleVideoHold(0, renderRemote5, true, true, renderRemote5Text,
                renderRemote5Bar, null, renderRemote5Remove, bigRemotHold));
        // Appending the big hold last means the empty-slot search reaches the five remote holds
        // first.
        RemotHoldList.add(bigRemotHold);
        renderRemote1Remove.setVisibility(View.GONE);
        renderRemote2Remove.setVisibility(View.GONE);
        renderRemote3Remove.setVisibility(View.GONE);
        renderRemote4Remove.setVisibility(View.GONE);
        renderRemote5Remove.setVisibility(View.GONE);
    }

    /**
     * Cancels any earlier schedule so only one online poll runs at a time.
     */
    void setHyStateOnline() {
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        // The body is built inside getReqData instead of once up front, so isUpdate is read each
        // time the body is requested rather than fixed at 0.
        DataCollection req = new DataCollection() {
            @Override
            public String getReqData() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid", MyApplication.getUserId());
                    obj.put("hyId", mRoomDataBean.getId());
                    obj.put("state", 1);
                    obj.put("isUpdate", isUpdate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return obj.toString();
            }
        };
        // 创建run，包装请求内容
        setHyState = mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/manyCallController/setHyState", req, 3000);
    }


    /**
     * Cancels the online poll before posting state 0, so a queued state-1 post cannot follow the
     * offline report.
     */
    void setHyStateOffline() {
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", MyApplication.getUserId());
            obj.put("hyId", mRoomDataBean.getId());
            obj.put("state", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/manyCallController/setHyState", obj.toString());
    }


    ScheduledFuture mScheduledFuture;

    /**
     * Posts the member's room id against hyId on a schedule. Any earlier schedule is cancelled, so
     * only the newest room id keeps being sent.
     */
    void setRoomId(String room_id) {
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("hyId", mRoomDataBean.getId());
            obj.put("roomId", room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The schedule keeps running until handleResponse sees status 1 for this URL and cancels
        // it.
        mScheduledFuture = mHttpControl.sendScheduledTextPost("/ybysys/rest/manyCallController/setRoomId",
                obj.toString(), 3000);
    }

    HttpControl mHttpControl;

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {


            @Override
            public void handleResponse(final String url, final JSONObject obj, String getData) {
                try {
                    int status = obj.getInt("status");
                    if (url.equals("/ybysys/rest/manyCallController/setRoomId")) {// 告诉服务器加入房间
                        if (status == 1) {
                            mScheduledFuture.cancel(true);
                        }
                    } else if (url.equals("/ybysys/rest/manyCallController/setHyState")) {// 状态回报
                        // The reply is parsed before status is checked, so a body that fails to
                        // parse is dropped even when its status is 1.
                        final SetHyState response = JsonHelper.getObjectMapper().readValue(obj.toString(),
                                SetHyState.class);
                        if (status == 1) {
                            isUpdate = 1;
                            // The join here is the fallback for setup cases where roomid failed
                            // the minLength check.
                            if (TextYbyUtils.minLength(response.getRoom().getRoomId(), 2)) {
                                if(!joinroom) {
                                    joinroom = true;
                                    ChatRoomServer.getInstance().joinVdeoConference(response.getRoom().getRoomId());
                                }
                            }
                            // Nicknames come from the server list by uid. A hold whose remoteId
                            // matches no listed uid keeps its current name, "加载中" after being
                            // seated.
                            if(response.getData().size()>0) {
                                for(PersonDataBean mPersonDataBean:response.getData()){
                                    for(SimpleVideoHold mRemotHold:RemotHoldList){
                                        if(mRemotHold.getRemoteId()==mPersonDataBean.getUid()){
                                            mRemotHold.setNickName(mPersonDataBean.getuLoginName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first, so events published during teardown no longer reach
        // onChatRoomMsg.
        EventBus.getDefault().unregister(this);
        if (mHttpControl != null) {
            mHttpControl.shutdownNow();
        }
        if (ChatRoomServer.getInstance() != null) {
            ChatRoomServer.getInstance().onDestroy();
        }
        super.onDestroy();

    }

    public void onBackClicked() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Reports offline before destroying the chat server and finishing.
     */
    void back() {
        setHyStateOffline();
        ChatRoomServer.getInstance().onDestroy();
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomMsg(ChatRoomMsg mChatRoomMsg) {
        Log.i(TAG, "onChatRoomMsg" + mChatRoomMsg.getEventType());
        MucMember mMucMember = mChatRoomMsg.getmMucMember();
        switch (mChatRoomMsg.getEventType()) {
            case 1: // 加人
                // Members that are not ready are ignored; a later type-1 event for the same member
                // can still seat them.
                if(!mMucMember.isReady()){
                    return;
                }
                // First pass: checks whether the member's uid already occupies a hold.
                boolean has = false;
                for (SimpleVideoHold mRemotHold : RemotHoldList) {
                    Log.i(TAG, mMucMember.getUid() + "=ADD_USER=mRemotHold.remoteId=" + mRemotHold.remoteId);
                    if (mRemotHold.remoteId == mMucMember.getUid()) {
                        has = true;
                    }
                }
                if (!has) {
                    boolean isaddok = false;
                    SimpleVideoHold mSimpleVideoHold = null;
                    // Takes the first hold that is empty (remoteId 0) and has its remote flag set.
                    // While searching, it tracks the occupied remote hold with the smallest show
                    // time as the eviction candidate. For example, with show times 5, 3 and 7 the
                    // hold with 3 is chosen; the comparison is strict, so on a tie the earlier
                    // hold in the list stays chosen.
                    for (SimpleVideoHold mRemotHold : RemotHoldList) {
                        if (mRemotHold.remoteId == 0 && mRemotHold.remote) {
                            mRemotHold.remoteId = mMucMember.getUid();
                            mRemotHold.setNickName("加载中");
                            mRemotHold.render_bar.setVisibility(View.VISIBLE);
                            ChatRoomServer.getInstance().addRemoteView(mRemotHold);
                            isaddok = true;
                            break;
                        } else if (mRemotHold.remote) {
                            if (mSimpleVideoHold == null) {
                                mSimpleVideoHold = mRemotHold;
                            }
                            if (mSimpleVideoHold.getShowTime() > mRemotHold.getShowTime()) {
                                mSimpleVideoHold = mRemotHold;
                            }
                        }
                    }
                    // Finds the candidate again by its remoteId, removes its view, then reuses the
                    // hold for the new uid. If no hold has the remote flag set, the candidate is
                    // null and the member is not seated.
                    if (!isaddok && mSimpleVideoHold != null) {//没有空位取最旧
                        for (SimpleVideoHold mRemotHold : RemotHoldList) {
                            if (mRemotHold.remoteId == mSimpleVideoHold.remoteId) {
                                ChatRoomServer.getInstance().removeRemoteView(mRemotHold);
                                Log.i(TAG, mMucMember.getUid() + "=AremoveRemoteView=" + mMucMember.isShow());
                                mRemotHold.remoteId = mMucMember.getUid();
                                mRemotHold.setNickName("加载中");
                                mRemotHold.render_bar.setVisibility(View.VISIBLE);
                                ChatRoomServer.getInstance().addRemoteView(mRemotHold);
                                break;
                            }
                        }
                    }
                } else {
                    // The member already has a hold, so its view is added again to that same hold
                    // and no other hold is touched.
                    for (SimpleVideoHold mRemotHold : RemotHoldList) {
                        if (mRemotHold.remoteId == mMucMember.getUid()) {
                            mRemotHold.remoteId = mMucMember.getUid();
                            mRemotHold.setNickName("加载中");
                            mRemotHold.render_bar.setVisibility(View.VISIBLE);
                            ChatRoomServer.getInstance().addRemoteView(mRemotHold);
                            break;
                        }
                    }
                }
                break;

            case 2: ///删人
                // Only the first hold with a matching uid is freed; resetting remoteId to 0 makes
                // it available to the empty-slot search in the type-1 case.
                for (SimpleVideoHold mRemotHold : RemotHoldList) {
                    Log.i(TAG, mMucMember.getUid() + "=DELETE_USER=mRemotHold.remoteId=" + mRemotHold.remoteId);
                    if (mRemotHold.remoteId == mMucMember.getUid()) {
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

            case 3: // 服务器请求
                setRoomId(mChatRoomMsg.getChannelN());
                break;

        }
    }
}

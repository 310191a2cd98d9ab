/*
 * Joins a video conference for the Meeting passed as the "mMeeting" extra, showing local video and
 * up to five remote members. initAllMembersView sets up the HTTP client, the title and the remote
 * slots, starts VdeoConference with mVdeoConferenceListener and joins the room. When the
 * listener's getSdkInfo delivers a room id, setMeeting posts it to the server as a scheduled
 * request, which the response handler cancels once status is 1. Back, by key or by the back view,
 * opens a BackPopup, and confirming it ends the conference.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.VdeoConference;
import com.pribefen.callcenter.listener.VdeoConferenceListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Meeting;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.popup.BackPopup;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiConsultationActivtiy extends BasicActivity {
    public static final String TAG = "MultiCActivtiy";
    HttpControl mHttpControl;
    /**
     * Handle of the repeating setMeeting post; handleResponse cancels it on status 1.
     */
    ScheduledFuture mScheduledFuture;
    Meeting mMeeting;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        // The extra must be present: its name fills the title, and its room id and id select the
        // conference room.
        mMeeting = (Meeting) getIntent().getSerializableExtra("mMeeting");
        name.setText("视频会议:" + mMeeting.getName());
        // Five slots, each starting with remoteId 0, which uesrsVideoChange treats as free; list
        // order decides which slot fills first.
        RemotHoldList.add(new RemotHold(0L, renderRemote1, false));
        RemotHoldList.add(new RemotHold(0L, renderRemote2, true));
        RemotHoldList.add(new RemotHold(0L, renderRemote3, true));
        RemotHoldList.add(new RemotHold(0L, renderRemote4, true));
        RemotHoldList.add(new RemotHold(0L, renderRemote5, true));
        VdeoConference.getInstance().initData(renderLocalvideo, MyApplication.getUserId(), mVdeoConferenceListener, 1, false);
        VdeoConference.getInstance().setChannelN(mMeeting.getRoomId());
        MucMember mucMember = new MucMember();
        mucMember.setNickname("TV" + MyApplication.getUserId());
        mucMember.setUid(MyApplication.getUserId());
        mucMember.setuType(1);
        // The room name is "KTV_" plus the meeting id, e.g. "KTV_42" for id 42.
        VdeoConference.getInstance().joinRoom("KTV_" + mMeeting.getId(), mucMember);
    }

    /**
     * Sends uid, meetingId, roomId and utype 1; a JSONException is printed, and the body is still
     * sent with whatever was put so far.
     */
    void setMeeting(String roomId) {
        //设置房间ID
        JSONObject body = new JSONObject();
        try {
            body.put("uid", MyApplication.getUserId());
            body.put("meetingId", mMeeting.getId());
            body.put("roomId", roomId);
            body.put("utype", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The future is kept so the response handler can stop the repetition; a new call replaces
        // it.
        mScheduledFuture= mHttpControl.sendScheduledTextPost("/ybysys/rest/meetingController/setMeeting",
                body.toString(), 3000);
    }

    ArrayList<RemotHold> RemotHoldList = new ArrayList<>();
    VdeoConferenceListener mVdeoConferenceListener = new VdeoConferenceListener() {
        @Override
        public void notifyConversation(ArrayList<MucMember> conversationList) {

        }

        @Override
        public void getSdkInfo(String longnumberSuccess) {
            // The string from the conference SDK is used as the room id for setMeeting.
            setMeeting(longnumberSuccess);
        }

        @Override
        public void updateMucMemberList(CumCopyOnWriteArrayList<MucMember> mucMemberList) {

        }

        @Override
        public  void uesrsVideoChange(MucMember mucMember, int type) {
            // A member who opens video takes the first free slot. With all five slots taken, the
            // member gets no view. A repeat open keeps the member's slot, and any other change frees it.
            if (type == 1) {//打开
                for (RemotHold remotHold :RemotHoldList) {
                    if (remotHold.remoteId == (long) mucMember.getUid()) {
                        return;
                    }
                }
                for (RemotHold remotHold :RemotHoldList) {
                if (remotHold.remoteId == 0) {
                    remotHold.remoteId = mucMember.getUid();
                    VdeoConference.getInstance().addRemoteView(remotHold);
                    break;
                }
                }

            } else {
                // Every slot holding this uid is freed; the remote view itself is not removed
                // here.
                for (RemotHold remotHold :RemotHoldList) {
                    if (remotHold.remoteId == (long) mucMember.getUid()) {
                        remotHold.remoteId = 0;
                    }
                }
            }

        }
    };

    @BindView(R.id.render_localvideo)
    LinearLayout renderLocalvideo;
    @BindView(R.id.render_remote1)
    LinearLayout renderRemote1;
    @BindView(R.id.render_remote2)
    LinearLayout renderRemote2;
    @BindView(R.id.render_remote3)
    LinearLayout renderRemote3;
    @BindView(R.id.render_remote4)
    LinearLayout renderRemote4;
    @BindView(R.id.render_remote5)
    LinearLayout renderRemote5;
    @BindView(R.id.personal_gb_back)
    PersonalView personalGbBack;
    @BindView(R.id.name)
    TextView name;

    private void initHttp() {
        // Requests to Constant.serverIPserver use the AES encrypt and decode modes of HttpControl.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {

            @Override
            public void handleResponse(String url, JSONObject response,
                                       String txt) {
                try {
                    Log.e("网络请求", response.toString());
                    Log.e("网络请求", txt.toString());
                    // Only setMeeting replies matter here: status 1 stops the scheduled post, and
                    // any other status lets it repeat; a missing status throws and is printed.
                    if (url.equals("/ybysys/rest/meetingController/setMeeting")) {
                        if (response.getInt("status") ==1) {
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
    public int getContentViewId() {
        return R.layout.multi_consultation_activtiy;
    }

    @Override
    protected void onDestroy() {
        // The conference is torn down first, then the HTTP executor, then the framework's own
        // teardown.
        VdeoConference.getInstance().onDestroy();
        mHttpControl.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.personal_gb_back)
    public void onViewClicked() {
        back();

    }

    @Override
    public void onBackPressed() {
        back();
    }

    void back() {
        Log.i("MultiConsul", "Constant.popupWindowShow="+Constant.popupWindowShow);
        // While Constant.popupWindowShow is true another popup is showing, so Back does nothing.
        if(Constant.popupWindowShow) return;
        new BackPopup() {

            @Override
            public void back(boolean isSure) {
                // Only confirmation ends the conference; this handler does not finish the activity
                // itself.
                if (isSure) {
                    //结束呼叫
                    VdeoConference.getInstance().onDestroy();
                }

            }
        }.show(personalGbBack, this, 4, 1,"");




    }
}

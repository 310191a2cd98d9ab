/*
 * Runs a patient's waiting-and-call screen for a video meeting: it first shows a queue position,
 * then switches to live remote video once another attendee's video arrives. The meeting server is
 * set up in initAllMembersView with attendees built from the MystcModel intent extra, and it
 * reports back through mMeetingListener. That listener updates the queue text, puts up to two
 * remote videos into renderRemote1 and renderRemote2 (each container's tag holds the uid it
 * shows), frees a container when its attendee leaves, and ends the meeting. A channel name saved
 * in preferences lets a re-opened screen rejoin the same meeting, and it is cleared whenever the
 * meeting ends. Click handlers switch between the call panel and an enlarged-image panel, swap the
 * two remote videos, and open popups.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.MeetingAudienceServer;
import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.myview.HomeFragment;
import com.pribefen.ybyuser.popup.Myztc_Back_popup;
import com.pribefen.ybyuser.popup.button_upon;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HBGD_QueueActivity extends BasicActivity {

    public String TAG = "Myztc_QueueActivity";

    /**
     * EXIT is not read in the shown code; END_EXIT is the value sent in the "state" result extra
     * when the server reports that the meeting ended.
     */
    public static int EXIT = 1;
    public static int END_EXIT = 2;
    MystcModel data;
    /**
     * Clickable controls that inits shows or hides together: hidden while queuing, shown once a
     * call starts.
     */
    HomeFragment imageBack, xuetang, xueya, xueyang, shili, endCall,
            change, liftTab, rightTab;
    ImageView image1, image2, image3, image4, max_image, endVideoCall;
    HomeFragment image1Lay, image2Lay, image3Lay, image4Lay, upload;

    TextView queue_number, doc_name, doc_aide_name;
    RelativeLayout image_rela, call_rela, queue_view;
    LinearLayout lift_data, right_data, renderLocalvideo, renderRemote1, renderRemote2;
    //底层的Vidio布局
    RemotHold mRemotHold_1, mRemotHold_2;

    Attendee attendee1;
    Attendee attendee2;
    /**
     * Set to true once the first remote video is shown and the call controls become visible.
     */
    Boolean   is_end = false;
    /**
     * Records which doctor is in which slot: false means getDocId is in renderRemote1 and
     * getDocYzId in renderRemote2, true means they are swapped.
     */
    Boolean addres=false;
    /**
     * Channel name reported by sdkPrepareOver; it is written to preferences only when a remote
     * video first appears.
     */
    String channelName;
    HttpControl mHttpControl;
    /**
     * Callbacks from MeetingAudienceServer. UI changes inside them are posted through a view or
     * mHandler rather than done directly.
     */
    MeetingListener mMeetingListener = new MeetingListener() {

        @Override
        public void uesrsVideoChange(final Attendee mAttendee, int type) {
            // type selects the event: 1 means an attendee's video appeared, 2 means one attendee's
            // video left, 3 means the call ended for everyone; any other value is ignored.
            switch (type) {
                case 1:
                    WQSLog.logCat(TAG, mAttendee.getUid() + "=uesrsVideoChange=" + type, 4);
                    if (mAttendee.getUid() == MyApplication.getUserId()) {//是自己的的画面
                        MeetingAudienceServer.getInstance().openlocalView(renderLocalvideo);
                    } else {
                        // A null tag on renderRemote1 means slot one is free, so the first remote
                        // attendee goes there and any later one goes to slot two.
                        if (renderRemote1.getTag() == null) {
                            //第一个远程画面
                            mRemotHold_1 = new RemotHold(mAttendee.getUid(), renderRemote1);
                            renderRemote1.setTag(mAttendee.getUid());
                            MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_1);
                            attendee1 = mAttendee;
                            doc_name.post(new Runnable() {
                                @Override
                                public void run() {
                                    doc_name.setText("医生画面");
                                }
                            });
                        } else {
                            //第二个远程画面
                            mRemotHold_2 = new RemotHold(mAttendee.getUid(), renderRemote2);
                            renderRemote2.setTag(mAttendee.getUid());
                            // The slot-1 tag is kept after slot 2 fills, so case 2 can still
                            // match the first attendee when it leaves; case 2 frees the slot.
                            MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_2);
                            attendee2 = mAttendee;
                            doc_aide_name.post(new Runnable() {
                                @Override
                                public void run() {
                                    doc_aide_name.setText("医助画面");
                                }
                            });
                        }
                        // Runs for either slot: shows the call controls (0 is View.VISIBLE), moves
                        // focus to endCall, saves channelName so a restart can rejoin, and hides
                        // the queue overlay.
                        queue_view.post(new Runnable() {
                            @Override
                            public void run() {
                                inits(0);
                                is_end = true;
                                endCall.setFocusable(true);
                                endCall.requestFocus();

                                MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME, channelName);
                                queue_view.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                case 2:
                    Log.i(TAG, mAttendee.getUid() + "=uesrsVideoChange=" + type);

                    // An empty slot reads as 0, so it is compared against the departing uid as 0.
                    int user1=0;
                    if(renderRemote1.getTag()!=null){
                        // The tag holds the uid autoboxed by setTag in case 1, so this cast
                        // unboxes the Integer back to int.
                        user1= (int) renderRemote1.getTag();
                    }

                    int user2=0;
                    if(renderRemote2.getTag()!=null){
                        user2= (int) renderRemote2.getTag();
                    }

                    // Only the first matching slot is freed; clearing its tag lets the next
                    // arriving attendee take it in case 1.
                    if(mAttendee.getUid()==user1){
                        MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_1);
                        renderRemote1.setTag(null);
                    }else if(mAttendee.getUid()==user2){
                        MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_2);
                        renderRemote2.setTag(null);
                    }
                    break;

                case 3:
                    Log.i(TAG, "uesrsVideoChange=" + type);

                    if (mRemotHold_1 != null) {
                        MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_1);
                    }
                    if (mRemotHold_2 != null) {
                        MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_2);
                    }
                    // Ends the meeting, clears the saved channel so the next launch does not
                    // rejoin, and returns RESULT_OK with data=true; unlike endMeeting below, no
                    // "state" extra is set.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MeetingAudienceServer.getInstance().endMeeting();
                            MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME, "");
                            Intent mIntent = new Intent();
                            mIntent.putExtra("data", true);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    });
                    break;
            }
        }

        @Override
        public void sdkPrepareOver(String channelName) {
            // Stored in the field, not in preferences; case 1 of uesrsVideoChange persists it.
            HBGD_QueueActivity.this.channelName = channelName;
        }

        @Override
        public void endMeeting(Attendee mAttendee) {
            // Same teardown as case 3, but it also sends state=END_EXIT so the caller can tell a
            // server-side end apart from other exits.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MeetingAudienceServer.getInstance().endMeeting();
                    MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME, "");
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", true);
                    mIntent.putExtra("state", END_EXIT);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            });
        }

        @Override
        public void attendeeChange(final Attendee mAttendee) {
            // A null attendee is ignored; otherwise the queue text shows the position it reports,
            // set through mHandler.
            if (mAttendee != null) {
                Log.e(TAG, mAttendee.getUid() + "");
                Log.e(TAG, mAttendee.getQueuingLocation() + "");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queue_number.setText("当前排在第 " + mAttendee.getQueuingLocation() + " 位");
                    }
                });
            }
        }
    };

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // 4 is View.INVISIBLE, so the call controls stay hidden until case 1 of uesrsVideoChange
        // calls inits(0).
        inits(4);

        // Must run before upZxState, which uses mHttpControl.
        initHttp();

        // Expects a MystcModel under "data"; if the extra is missing, the getter calls below throw
        // NullPointerException.
        data = (MystcModel) getIntent().getSerializableExtra("data");
        Attendee mAttendeeS = new Attendee();
        Attendee mAttendeeT = new Attendee();
        Attendee mAttendeeM = new Attendee();

        // mAttendeeS is the local user, mAttendeeT is built from the getDocYz getters and
        // mAttendeeM from the getDoc getters; only S and T are passed to init.
        mAttendeeS.setUid(MyApplication.getUserId());
        mAttendeeS.setName(MyApplication.getUserName());

        mAttendeeT.setAccont(data.getDocyzTxcode());
        mAttendeeT.setUid(data.getDocYzId());
        mAttendeeT.setName(data.getDocYzName());

        mAttendeeM.setAccont(data.getDocTxcode());
        mAttendeeM.setUid(data.getDocId());
        mAttendeeM.setName(data.getDocName());

        // The listener is registered here, so callbacks can start arriving as soon as init
        // returns.
        MeetingAudienceServer.getInstance().init(this, mAttendeeS, mAttendeeT, mMeetingListener);

        String channelName = MyPreferences.getSharedPreferencesString(MyPreferences.CHANNEL_NAME, "");
        // A non-empty saved name means an earlier screen reached a live call and did not clear it,
        // so this one rejoins that channel with all three attendees; an empty name just waits in
        // the queue.
        if (!channelName.equals("")) {
            ArrayList<Attendee> attendeeList = new ArrayList<>();
            attendeeList.add(mAttendeeT);
            attendeeList.add(mAttendeeS);
            attendeeList.add(mAttendeeM);
            MeetingAudienceServer.getInstance().JoinMeeting(channelName, attendeeList, true);
        }

        // Posting queues the focus request on the UI thread after the current work, so
        // endVideoCall takes focus before any call has started.
        endVideoCall.post(new Runnable() {
            @Override
            public void run() {
                endVideoCall.setFocusable(true);
                endVideoCall.requestFocus();
            }
        });
    }

    /**
     * Applies one visibility value to every call control; callers pass Android visibility
     * constants, for example 4 at start and 0 when video arrives.
     */
    private void inits(int visibility) {
        endCall.setVisibility(visibility);
        change.setVisibility(visibility);
        imageBack.setVisibility(visibility);
        liftTab.setVisibility(visibility);
        rightTab.setVisibility(visibility);
        xueya.setVisibility(visibility);
        xuetang.setVisibility(visibility);
        xueyang.setVisibility(visibility);
        shili.setVisibility(visibility);
        image1Lay.setVisibility(visibility);
        image2Lay.setVisibility(visibility);
        image3Lay.setVisibility(visibility);
        image4Lay.setVisibility(visibility);
        upload.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // Ends the meeting on every destroy, including after the listener's own teardown and after
        // the back popup finishes the screen.
        MeetingAudienceServer.getInstance().endMeeting();
        super.onDestroy();
    }

    @OnClick({R.id.end_call, R.id.image_back, R.id.change,
            R.id.lift_tab, R.id.right_tab,
            R.id.xueya, R.id.xuetang, R.id.xueyang, R.id.shili,
            R.id.image1_lay, R.id.image2_lay, R.id.image3_lay, R.id.image4_lay
            , R.id.upload, R.id.endVideoCall})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            // Both end buttons share the confirmation popup, and the screen finishes only if it
            // calls back().
            case R.id.endVideoCall:
            case R.id.end_call:
                popup();
                break;

            case R.id.image_back:

                // Returns from the enlarged-image panel to the call panel; the image cases below
                // do the opposite.
                call_rela.setVisibility(View.VISIBLE);
                image_rela.setVisibility(View.GONE);

                break;
            case R.id.change:
                //更换远程显示画面
                if (addres) {
                    mRemotHold_1 = new RemotHold(data.getDocId(), renderRemote1);
                    MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_1);
                    doc_aide_name.setText("医助画面");
                    doc_name.setText("医生画面");
                    mRemotHold_2 = new RemotHold(data.getDocYzId(), renderRemote2);
                    MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_2);
                    addres=false;
                } else {
                    mRemotHold_1 = new RemotHold(data.getDocYzId(), renderRemote1);
                    MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_1);
                    doc_aide_name.setText("医生画面");
                    doc_name.setText("医助画面");
                    mRemotHold_2 = new RemotHold(data.getDocId(), renderRemote2);
                    MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_2);
                    addres=true;
                }
                break;

            case R.id.lift_tab:
                // Shows one data panel and hides the other; the selected tab gets the darker color
                // and the other tab the lighter one.
                right_data.setVisibility(View.GONE);
                lift_data.setVisibility(View.VISIBLE);
                liftTab.setBackgroundColor(Color.parseColor("#0F0C7D"));
                rightTab.setBackgroundColor(Color.parseColor("#11ABF3"));
                break;
            case R.id.right_tab:
                right_data.setVisibility(View.VISIBLE);
                lift_data.setVisibility(View.GONE);
                liftTab.setBackgroundColor(Color.parseColor("#11ABF3"));
                rightTab.setBackgroundColor(Color.parseColor("#0F0C7D"));
                break;

            case R.id.xueya:
                // The four fixed data images are stretched with FIT_XY to fill the enlarged panel.
                max_image.setScaleType(ImageView.ScaleType.FIT_XY);
                max_image.setImageDrawable(getResources().getDrawable(R.drawable.data_xueya));
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.xuetang:
                max_image.setScaleType(ImageView.ScaleType.FIT_XY);
                max_image.setImageDrawable(getResources().getDrawable(R.drawable.data_xuetang));
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.xueyang:
                max_image.setScaleType(ImageView.ScaleType.FIT_XY);
                max_image.setImageDrawable(getResources().getDrawable(R.drawable.data_xueyang));
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.shili:
                max_image.setScaleType(ImageView.ScaleType.FIT_XY);
                max_image.setImageDrawable(getResources().getDrawable(R.drawable.data_shuimian));
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.image1_lay:
                // The thumbnail cases reuse the drawable already shown in image1 to image4 and
                // keep its aspect ratio with FIT_CENTER.
                max_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                max_image.setImageDrawable(image1.getDrawable());
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.image2_lay:
                max_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                max_image.setImageDrawable(image2.getDrawable());
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.image3_lay:
                max_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                max_image.setImageDrawable(image3.getDrawable());
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.image4_lay:
                max_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                max_image.setImageDrawable(image4.getDrawable());
                image_rela.setVisibility(View.VISIBLE);
                call_rela.setVisibility(View.GONE);
                break;
            case R.id.upload:
                //上传病例
                String url = Constant.weiXinAddress + "/ybysys/webpage/mobile/upCase.html?uid=" + MyApplication.getUserId();
                if(Constant.appID==1041){
                    url=Constant.weiXinAddress + "/ybysys/webpage/mobile/upCase.html?uid=" + MyApplication.getUserId();
                }
                // back() is empty, so closing this popup changes nothing on the screen.
                button_upon popup = new button_upon() {
                    @Override
                    public void back() {
                        //返回事件
                    }
                };
                popup.show(view, this, url, R.string.mob_ewm_blzp);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it opens the same confirmation popup as the end buttons.
        popup();
    }

    private void  upZxState(int uid,int hzId,int state,String wxid){
        // The body carries uid, hzId, state and wxid; JSONObject.put only throws here for a null
        // key or a non-finite number, so the catch just logs.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uid",uid);
            jsonObject.put("hzId",hzId);
            jsonObject.put("state",state);
            jsonObject.put("wxid",wxid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent for every appID except 1072, and its response goes to handleResponse
        // in initHttp.
        if(Constant.appID!=1072){
            mHttpControl.sendTextPost("/ybysys/rest/tyjkController/upZxState", jsonObject.toString());
        }
    }

    public void initHttp() {
        // Every response is only logged under one fixed tag; no response changes the screen.
        mHttpControl = new HttpControl(Constant.serverIPserver) {

            @Override
            public void handleResponse(String url, JSONObject ret, String result) {
                Log.e("网络请求", "getUserQueue" + result);
                Log.e("网络请求", "getUserQueue" + ret.toString());
            }
        };
    }

    private void popup() {
        // The popup is anchored to endCall; its back() finishes the activity, which then runs
        // onDestroy and ends the meeting.
        new Myztc_Back_popup() {

            @Override
            public void back() {
                finish();
            }
        }.creatView(endCall, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @OnClick handler for the listed ids to this activity's views once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        // Layout resource that BasicActivity loads for this screen.
        return R.layout.activity_hbgd_queue;
    }
}

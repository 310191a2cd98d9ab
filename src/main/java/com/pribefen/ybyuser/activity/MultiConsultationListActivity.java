/*
 * Shows a list of video meetings fetched from the server and opens the chosen one in
 * MultiConsultationActivtiy. initAllMembersView sets up the HTTP client, attaches the adapter to
 * mMeetingList and sends the request. The response callback refills that same list through a
 * main-thread Handler and refreshes the adapter. The clicked meeting is kept in mMeeting so
 * onActivityResult can reopen it, and onDestroy shuts the HTTP client down.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.RecyclerViewAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Meeting;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.response.GetMeetings;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiConsultationListActivity extends BasicActivity {

    String TAG = "MultiConsultationListActivity";
    PersonalView personalGbBack;

    ArrayList<Meeting> mMeetingList = new ArrayList<>();
    RecyclerViewAdapter mMeetingadapter;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initHttp must run before getMeetings, because getMeetings reads mHttpControl.
        initHttp();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given mMeetingList, and the response handler clears and refills this same
        // list object before calling notifyDataSetChanged.
        mMeetingadapter = new RecyclerViewAdapter(mMeetingList);
        mMeetingadapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.setAdapter(mMeetingadapter);
        getMeetings();
    }

    @Override
    public int getContentViewId() {

        return R.layout.multi_consultation_list_activity;
    }

    RecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new RecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onClick(Meeting bean, int position) {
            // The bean is stored in mMeeting so onActivityResult can reopen it later; a null bean
            // opens nothing.
            mMeeting=bean;
            if (mMeeting!=null){
                Intent mIntant = new Intent(MultiConsultationListActivity.this, MultiConsultationActivtiy.class);
                mIntant.putExtra("mMeeting", mMeeting);
                startActivity(mIntant);
            }
        }

        @Override
        public void onLongClick(Meeting bean, int position) {
        }
    };

    void getMeetings() {
        JSONObject o = new JSONObject();
        try {
            // Asks for page 1 with a page size of Integer.MAX_VALUE, so the whole meeting list
            // fits in one page.
            o.put("pageCrrent", 1);
            o.put("pageSize", Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The future is kept so the response handler can cancel it once a non-null meeting list
        // has arrived.
        mScheduledFuture = mHttpControl.sendScheduledTextPost("/ybysys/rest/meetingController/getMeetings", o.toString(), 3000);

    }

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from
     * handleResponse run on the main looper and may touch views and the adapter.
     */
    Handler mHandler = new Handler();
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String cmd, org.json.JSONObject jsonData, String httpMsg) {
                try {
                    Log.e("网络请求", jsonData.toString());
                    Log.e("网络请求", httpMsg.toString());

                    /******************获取视频会议信息**********/
                    if(cmd.equals("/ybysys/rest/meetingController/getMeetings")){
                        // Only status 1 with non-null data replaces the list contents and cancels
                        // mScheduledFuture; any other response leaves both as they are.
                        int status=jsonData.getInt("status");
                        if(status==1){
                            final GetMeetings mGetMeetings = JsonHelper.getObjectMapper().readValue(jsonData.toString(), GetMeetings.class);
                            if(mGetMeetings.getData()!=null){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMeetingList.clear();
                                        mMeetingList.addAll(mGetMeetings.getData());
                                        if (mMeetingadapter!=null){
                                            mMeetingadapter.notifyDataSetChanged();
                                        }
                                        mMyLoadingImage.setVisibility(View.GONE);
                                        hinttext.setText("");
                                    }
                                });
                                mScheduledFuture.cancel(true);
                            }
                        }
                        // Posted on every getMeetings response, and queued on the same Handler
                        // after the refill Runnable, so it sees the refilled list and shows the
                        // empty hint only when nothing came back.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mMeetingList.size()==0){
                                    hinttext.setText("没有视频会议信息");
                                }

                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }


    /**
     * Bound by the view-binding class as the click action of the back view.
     */
    public void onViewClicked() {
        finish();
    }

    ScheduledFuture mScheduledFuture;

    /**
     * 当Activity退出时调用HttpControl的shutdownNow()
     */
    @Override
    protected void onDestroy() {
        mHttpControl.shutdownNow();
        super.onDestroy();
    }

    HttpControl mHttpControl;
    /**
     * Request code that onActivityResult matches, together with result code 100, to reopen the
     * last clicked meeting.
     */
    public static final int rquestcode_code = 0x01;
    /**
     * This field and hinttext are assigned by MultiConsultationListActivity_ViewBinding.
     */
    MyLoadingImage mMyLoadingImage;
    TextView hinttext;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: requestCode 1 with resultCode 100 starts MultiConsultationActivtiy again with
        // mMeeting; any other pair is ignored.
        if (rquestcode_code==requestCode&&100==resultCode){
            if (mMeeting!=null){
                Log.i(TAG, mMeeting.getEndtime()+"=="+mMeeting.getRoomId());
                Intent mIntant = new Intent(MultiConsultationListActivity.this, MultiConsultationActivtiy.class);
                mIntant.putExtra("mMeeting", mMeeting);
                startActivity(mIntant);
            }else {
                makeText("mMeeting!=null");
            }
        }
    }

    Meeting mMeeting;
}

/*
 * Sets up a session through StudentService for the current user and reacts to its status changes.
 * Separately, it fetches one HTTP response and shows it as text. initAllMembersView builds a
 * StudentIM and passes it, with the two video containers and mStudentListenner, to
 * StudentService.init; it then starts the request thread. The listener shows or hides hints, or
 * finishes the activity, when an update for this user's id arrives. onDestroy releases
 * StudentService before the base class runs.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.callcenter.control.StudentService;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.listener.StudentListenner;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.PPTMsg;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Activity5 extends BasicActivity {
    /**
     * Filled by Activity5_ViewBinding through ButterKnife.bind in onCreate; remoteVideo and
     * localVideo go to StudentService.init, and the TextViews carry the hints and the HTTP result.
     */
    LinearLayout remoteVideo;
    LinearLayout localVideo;
    TextView hinttext;
    TextView hintView;
    TextView hinttext2;
    /**
     * Built in initAllMembersView; its stId is the id that changeStudentStatus matches incoming
     * updates against.
     */
    StudentIM mStudentIM;

    @Override
    public int getContentViewId() {
        return R.layout.activity5_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // setTeId and setTeAccount get fixed values, while the student id, nickname and account
        // come from the running app; with user id 42 the nickname becomes "TV用户42".
        mStudentIM=new StudentIM();
        mStudentIM.setTeId(17);
        mStudentIM.setTeAccount("00000000-0000-0000-0000-000000000000@testim.example");
        mStudentIM.setStId( MyApplication.getUserId());
        mStudentIM.setStNickname("TV用户"+ MyApplication.getUserId());
        mStudentIM.setStAccount(IMClient.getInstance().getAccount());

        // mStudentListenner is a field initializer, so it is already assigned when this runs.
        StudentService.getInstance().init(mStudentIM,remoteVideo,localVideo,mStudentIM.getStId(),mStudentListenner);
        // Stays hidden until a status of 2 arrives for this user.
        hintView.setVisibility(View.GONE);
        sethttp();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        StudentService.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * Only changeStudentStatus acts; the other three callbacks ignore their events.
     */
    StudentListenner mStudentListenner=new StudentListenner() {
        @Override
        public void initPPt(PPTMsg pPTMsg) {

        }

            @Override
            public void onSessionStats(SessionStats sessionStats) {

            }

            @Override
            public void loadingViewFrame(long l) {

            }

            @Override
            public void changeStudentStatus(StudentIM studentIM) {
                // Updates carrying another student id are ignored. For this id, status 2 swaps
                // hinttext for hintView and shows a message, status 3 shows a message and closes
                // the activity, and any other status does nothing.
                if(studentIM.getStId()==mStudentIM.getStId()){
                    switch (studentIM.getTeaStatus()){
                        case 2:
                            // View.post runs the view changes on the main thread, whichever thread
                            // delivers the callback.
                            hinttext.post(new Runnable() {
                                @Override
                                public void run() {
                                    hinttext.setVisibility(View.GONE);
                                    hintView.setVisibility(View.VISIBLE);
                                    makeText("对方正在与你对话中");
                                }
                            });
                            break;
                        case 3:
                            hinttext.post(new Runnable() {
                                @Override
                                public void run() {
                                    makeText("对方结束了本次回话");
                                    finish();
                                }
                            });
                            break;
                    }

                }
            }
        };


    /**
     * Runs one GET on a new thread with 5 second connect and read timeouts, then posts either the
     * body or the exception's text to hinttext2; the finally block closes the reader and
     * disconnects on both paths.
     */
    public void sethttp(){
        new Thread(){
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader bufr = null;
                try {
                    URL url = new URL("http://demo.example:7001/wzsyth/S003/M302/F3105/videoadvise?docid=1&deviceid=1&devicetypeid=01");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    Log.i("44444444444444","code="+connection.getResponseCode());
                    // For an HTTP error status getInputStream throws, so a 404 reply ends in the
                    // catch block and shows the exception text instead of a body.
                    InputStream in = connection.getInputStream();
                    bufr = new BufferedReader(new InputStreamReader(in));

                    StringBuffer buf = new StringBuffer();
                    String s = "";
                    // readLine strips line endings, so a body made of the lines a and b is shown
                    // as ab.
                    while ((s = bufr.readLine()) != null) {
                        buf.append(s);
                    }
                    final String str=buf.toString();
                    hinttext2.post(new Runnable() {
                        @Override
                        public void run() {
                            hinttext2.setText(str);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hinttext2.post(new Runnable() {
                        @Override
                        public void run() {
                            hinttext2.setText(e.toString());
                        }
                    });
                } finally {
                    if (bufr != null) {
                        try {
                            bufr.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }
}

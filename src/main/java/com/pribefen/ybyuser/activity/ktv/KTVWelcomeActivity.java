/*
 * Splash screen for KTV that waits for a logged-in user, then routes to the right screen.
 * jumpActivity polls in the background until MyApplication has a user, then sends one getRoomList
 * post asking only for the user's own first room. When the reply has status 1 and no rooms, it
 * opens the room registration screen. Otherwise it stores that room in MyApplication and opens
 * KTVRoomListActivity, then finishes itself after 200 ms. It also shows a version line built from
 * the app version, app id, channel tag and user id.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.KTVRoom;
import com.pribefen.ybyuser.response.GetRoomList;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KTVWelcomeActivity extends BasicActivity {
    ImageView ivLoad;
    ImageView dalsariaLogo;
    TextView hintText;
    TextView versionL;

    private String TAG = "KTVWelcomeActivity";

    @Override
    public int getContentViewId() {
        return R.layout.ktv_welcome_activity;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();

        jumpActivity();
        // Joined with dashes in the order version name, app id, channel tag, user id.
        String s = MyApplication.instance.versionM.getApVersionName() + "-" + Constant.appID + "-" + Constant.channelTag + "-" + MyApplication.getUserId();
        versionL.setText(s);

        KTVTuttiServer mServer = KTVTuttiServer.getInstance();


        /*加密与解密*/
        byte[] aa = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

        byte[] ee = new byte[]{(byte) 228, (byte) 114, (byte) 131, (byte) 128, (byte) 134, (byte) 0, (byte) 0, (byte) 19};

        byte result = (byte) (ee[0] ^ ee[1] ^ ee[2] ^ ee[3] ^ ee[4] ^ ee[5] ^ ee[6]);

        Log.i(TAG, "xor==" + result);

        byte[] encodeBytes = DesUtil.encode(aa, ee);

        byte[] decodeBytes = DesUtil.decode(aa, encodeBytes);
    }


    ScheduledFuture getRoomList;

    void getRoomList() {


        JSONObject json = new JSONObject();
        try {
            json.put("uid", MyApplication.getUserId());

            json.put("searchUid", MyApplication.getUserId());
            json.put("isOrder", 1);
            json.put("pageCurrent", 1);
            json.put("pageSize", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the post is sent even if a put failed, with whatever fields
        // were added.
        getRoomList = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/getRoomList", json.toString(), 5000);

        Log.i(TAG, "getRoomList=" );

    }

    private HttpControl mHttpControl;

    private void initHttp() {

        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String filePath, JSONObject json, String result) {

                try {
                    if (filePath.equals("/ybysys/rest/ktvController/getRoomList")) {
                        if (json.getInt("status") == 1) {
                            // Only the status-1 reply acts; a failed parse or missing key is
                            // printed and the screen stays open.
                            GetRoomList res = JsonHelper.Json2obj(json.toString(), GetRoomList.class);


                            Log.i(TAG, "goToNextActivity=KTVRoomListActivity1111111111111");

                            // Stops further scheduled sends once an answer has arrived; the null
                            // check covers a reply that comes before getRoomList is assigned.
                            if (getRoomList != null) {
                                getRoomList.cancel(true);
                            }

                            // pageSize is 1, so data holds at most this user's first room; an
                            // empty list means the user has none yet.
                            if (res.getData().size() == 0) {
                                goToNextActivity(RegisterKTVRoomActivty.class);
                            } else {
                                Log.i(TAG, "goToNextActivity=KTVRoomListActivity");

                                // Stored before navigating because KTVRoomListActivity reads this
                                // room for its title and host check.
                                MyApplication.setKTVRoom(res.getData().get(0));
                                goToNextActivity(KTVRoomListActivity.class);

                            }
                            // finish is posted on the view's handler so it runs on the main thread
                            // 200 ms after the next screen is started.
                            versionL.postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            }, 200);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }


    /**
     * Future of the user-polling task; cancelled by the task itself once a user appears, or by
     * onDestroy.
     */
    ScheduledFuture mScheduledFuture;

    /**
     * Polls every 1000 ms, starting after 1000 ms, on MyApplication.mexec rather than the main
     * thread. Once getUser is non-null it sends getRoomList once and cancels itself.
     */
    public void jumpActivity() {

        mScheduledFuture = MyApplication.mexec.scheduleAtFixedRate(new Runnable() {
            public void run() {
                if (MyApplication.getUser() != null) {
                    Log.i(TAG, "jumpActivity=" );
                    getRoomList();

                    if (mScheduledFuture != null) {
                        mScheduledFuture.cancel(true);
                    }
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);

    }

    @Override
    protected void onDestroy() {
        // Cancelling both futures keeps the poller and the scheduled post from navigating after
        // this screen is destroyed.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        if (getRoomList != null) {
            getRoomList.cancel(true);
        }
        super.onDestroy();
    }

}

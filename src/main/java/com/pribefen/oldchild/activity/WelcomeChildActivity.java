/*
 * Signs a TV box into the child app. An IPTV account number is taken from the launch Intent, or
 * from the device code when that fails. The number is sent to the other server until it answers
 * "ok" with the IPTV user, or "No Bind" with a QR bind URL shown in EwmUrlPopup. A background loop
 * then waits for the application user and compares its userid with the IPTV user's. On a match it
 * goes to ChildMainActivity. Otherwise upOldKidUser is posted to the main server, and a status-1
 * reply copies the userid and navigates. onDestroy stops the loop and cancels both scheduled
 * posts.
 */
package com.pribefen.oldchild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.loglibrary.LogActivity;
import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.moldes.IptvUser;
import com.pribefen.oldchild.popup.EwmUrlPopup;
import com.pribefen.oldchild.respose.GetIptvUser;
import com.pribefen.oldchild.respose.UpOldKidUser;
import com.pribefen.oldchild.utils.AndroidUitl;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.AndroidDeviceUtil;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeChildActivity extends BasicActivity {
    String TAG = "WelcomeChildActivity";

    EwmUrlPopup mEwmUrlPopup;
    ScheduledFuture iptvUserScheduledFuture;
    @BindView(R.id.welcome)
    RelativeLayout welcome;
    @BindView(R.id.version_l)
    TextView versionL;
    String iptv_no = null;
    private HttpControl mHttpOtherControl;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The service signs the TV's user in; checkBind waits for that user.
        startService(new Intent(this, com.pribefen.ybyuser.server.MyHTTPServer.class));
        mEwmUrlPopup = new EwmUrlPopup(welcome);
        LogActivity.verifyStoragePermissions(this);
        initHttp();
        initOtherHttp();

        // The "key_tmresult" extra is a JSON string whose "IPTVaccount" field gives the account
        // number.
        Intent it = getIntent();
        String key_tmresult = null;
        if (it.getExtras() != null) {
            key_tmresult = it.getStringExtra("key_tmresult");
            Log.i(TAG, "getExtras=" + it.getExtras().toString());
            Log.i(TAG, "key_tmresult=" + key_tmresult);
        }
        if (key_tmresult != null) {
            JSONObject jsTmresult = null;
            try {
                jsTmresult = new JSONObject(key_tmresult);
                // A missing field or malformed JSON throws here, which leaves iptv_no null so the
                // device-code fallback below takes over.
                iptv_no = jsTmresult.getString("IPTVaccount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (iptv_no == null) {
                iptv_no = AndroidDeviceUtil.getDVCode();
                Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            iptv_no = AndroidDeviceUtil.getDVCode();
            Toast.makeText(this, "获取Intent失败", Toast.LENGTH_SHORT).show();
        }
        checkuser(iptv_no);
        String vs = AndroidUitl.getVersionName(getApplicationContext()) + "-" + MyApplication.getUserId();
        versionL.setText(vs);
    }

    /**
     * IPTV user from the "ok" reply. checkBind and the upOldKidUser reply both read it, and it is
     * set before checkBind is started.
     */
    IptvUser mIptvUser;


    void checkuser(String iptvNo) {
        // An empty account number sends nothing, so the screen stays on the welcome view.
        if (TextUtils.isEmpty(iptvNo))
            return;
        // This is a form-encoded body, not JSON. The other server's control is created without
        // encryption and without decoding.
        iptvUserScheduledFuture = mHttpOtherControl.sendScheduledTextPost("/iptv/user", "iptv_no=" + iptvNo, 5000);
    }

    private void initOtherHttp() {
        mHttpOtherControl = new HttpControl(Constant.otherIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {

            @Override
            public void handleResponse(String flag, JSONObject res, String requestData) {
                try {
                    Log.e(flag, res.toString());
                    if (flag.equals("/iptv/user")) {

                        GetIptvUser mGetIptvUser = JsonHelper.Json2obj(res.toString(), GetIptvUser.class);

                        Log.i(TAG, "mGetIptvUser=" + mGetIptvUser.getMsg());

                        if (mGetIptvUser.getMsg() != null) {
                            String msg = mGetIptvUser.getMsg();
                            // Any message other than "ok" or "No Bind" is ignored, and the
                            // scheduled request stays in place.
                            switch (msg) {
                                case "ok":
                                    // The lookup future is cancelled before checkBind starts, so
                                    // only one binding check runs per successful reply.
                                    iptvUserScheduledFuture.cancel(true);
                                    mEwmUrlPopup.onDismiss();
                                    mIptvUser = mGetIptvUser.getData();
                                    MyApplication.setmIptvUser(mIptvUser);

                                    checkBind();

                                    break;
                                case "No Bind":
                                    // The popup shows the server's bind URL. The pending request
                                    // stays scheduled, so a later "ok" dismisses the popup.
                                    mEwmUrlPopup.show(mGetIptvUser.getBind_url());
                                    //显示提示 二维码
                                    break;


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
     * Future of the upload post. onDestroy cancels it, and so does its status-1 reply.
     */
    ScheduledFuture upOldKidUser;

    void upOldKidUser(IptvUser user) {
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("uid", MyApplication.getUserId());
            // Each field is built by string concatenation, so a null value is sent as the text
            // "null".
            postObj.put("birthday", "" + user.getBirthday());
            postObj.put("sex", "" + user.getSex());
            postObj.put("nickname", "" + user.getNickname());
            postObj.put("username", "" + user.getUsername());
            postObj.put("userface", "" + user.getUserface());
            postObj.put("userid", "" + user.getUserid());
            postObj.put("short_des", "" + user.getShort_des());
            postObj.put("realname", "" + user.getRealname());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //接口 /ybysys/rest/oldKidController/upOldKidUser
        upOldKidUser = mHttpControl.sendScheduledTextPost("/ybysys/rest/oldKidController/upOldKidUser", postObj.toString(), 5000);
    }

    HttpControl mHttpControl;

    public void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {

            @Override
            public void handleResponse(String flag, JSONObject res, String requestData) {


                try {

                    int status = res.getInt("status");
                    // Only a status-1 reply to the upload ends the flow. Other statuses leave the
                    // future in place.
                    if (flag.equals("/ybysys/rest/oldKidController/upOldKidUser")) {
                        if (status == 1) {

                            Log.e(TAG, "response=" + res.toString());

                            UpOldKidUser mGetOldKidUser = JsonHelper.getObjectMapper().readValue(res.toString(), UpOldKidUser.class);
                            // The application user's userid is set to the IPTV user's, so a later
                            // checkBind on the same account goes straight to ChildMainActivity.
                            MyApplication.getUser().setUserid(mIptvUser.getUserid());

                            upOldKidUser.cancel(true);

                            goToNextActivity(ChildMainActivity.class);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, flag + e.toString());
                }
            }

        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag makes the polling thread leave its loop after its current sleep.
        checkBind = false;
        if (iptvUserScheduledFuture != null)
            iptvUserScheduledFuture.cancel(true);
        if (upOldKidUser != null)
            upOldKidUser.cancel(true);
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.welcome_child_activity;
    }

    /**
     * Loop flag for checkBind's thread. It is cleared once getUser() is non-null.
     */
    boolean checkBind = true;

    /**
     * Called only after the "ok" reply has stored mIptvUser. Each call sets the flag again and
     * starts a new thread.
     */
    public void checkBind() {

        this.checkBind = true;
        // Polls every 500 ms on a background thread until getUser() is non-null. The upload or
        // navigation then runs on this thread, once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (checkBind) {
                    Log.i(TAG, "checkBind>>>>");
                    if (MyApplication.getUser() != null) {


                        checkBind = false;

                        // A stored userid that passes the minLength check with 2 is compared with
                        // the IPTV user's. A userid that fails the check always leads to an
                        // upload.
                        if (TextYbyUtils.minLength(MyApplication.getUser().getUserid(), 2)) {
                            if (!MyApplication.getUser().getUserid().equals(mIptvUser.getUserid())) {
                                upOldKidUser(mIptvUser);
                                Log.i(TAG, "checkBind>>>>和之前绑定的不一样");

                            } else {
                                Log.i(TAG, "checkBind>>>>已经绑定过");
                                goToNextActivity(ChildMainActivity.class);
                                finish();
                            }

                        } else {

                            upOldKidUser(mIptvUser);
                            //需要绑定，和解绑的
                        }

                    }


                    try {
                        // The thread also sleeps after the flag is cleared, so it ends about 500
                        // ms after the user is found.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

}

/*
 * Drives a settings screen whose button clicks arrive in onViewClicked, either scanning a QR code
 * through CaptureActivity to join a Wi-Fi network or asking the server for a recommended doctor.
 * The scan comes back through onActivityResult, where getWifiName and getWifiPsw pull out the
 * network name and password that mWifiUtil connects with. The doctor request goes out through the
 * HttpControl built in initHttp. Its handleResponse callback either opens QueueActivity with a
 * UserData or hands a message to mHandler, and after each response it hides progressLog two
 * seconds later.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.util.JsonHelper;
import com.uuzuche.lib_zxing.wifi.WifiInterface;
import com.uuzuche.lib_zxing.wifi.WifiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting_MainActivity extends BasicActivity {


    public static final String TAG = "Setting_MainActivity";
    /**
     * Filled by the generated binder when ButterKnife.bind runs; shown while a doctor request is
     * pending.
     */
    LinearLayout progressLog;
    /**
     * Created in initAllMembersView with mWifiInterface as its callback and released in onDestroy,
     * so every path that uses it needs initAllMembersView to have run.
     */
    WifiUtil mWifiUtil;


    @Override
    public int getContentViewId() {
        return R.layout.activity_setting__main;
    }

    private HttpControl mHttpControl;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        mWifiUtil = new WifiUtil(this,mWifiInterface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates Setting_MainActivity_ViewBinding, which looks up progressLog and the seven
        // buttons in the window's views and throws if any required view is missing.
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks from all seven buttons the binder wires and chooses the action by view id;
     * volume, screen, function and unknown ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.net_work:
                // The scan result returns to onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(getApplication(), CaptureActivity.class), REQUEST_CODE);//直接start
                break;
            case R.id.volume:
                break;
            case R.id.screen:
                break;
            case R.id.function:
                break;
            case R.id.xiaohong:
                // The progress view stays visible until handleResponse schedules it to hide.
                progressLog.setVisibility(View.VISIBLE);
                getTuijianDoc();
                break;
            case R.id.about_as:
                goToNextActivity(com.pribefen.ybyuser.AboutUsActivity.class);
                break;
            case R.id.out:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy while the activity is still valid.
        mWifiUtil.onDestroy();
        super.onDestroy();
    }

    /**
     * Written on the network callback and read later inside a posted runnable; a second response
     * before that runnable runs replaces the data it will send.
     */
    UserData mBindData;

    /**
     * Builds a JSON body with the user id and channel tag and posts it; the reply arrives
     * asynchronously in handleResponse under the same path string.
     */
    void getTuijianDoc() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", MyApplication.getUserId());
            json.put("channelTag", Constant.channelTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuijianDoc", json.toString());

    }

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String path, JSONObject result, String tag) {
                try {
                    Log.e("网络请求", "" + result.toString());
                    // Responses for other paths skip this block but still reach the delayed
                    // progress-hide below.
                    if (path.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        int status = result.getInt("status");
                        switch (status) {
                            case 1:
                                GetTuijianDoc mGetTuijianDoc = JsonHelper.getObjectMapper().readValue(result.toString(), GetTuijianDoc.class);
                                DoctorM doctor =  mGetTuijianDoc.getDoctor();
                                // Proceeds only when TextYbyUtils.minLength accepts the doctor's
                                // txCode with 2; a null doctor throws and falls into the catch.
                                if (TextYbyUtils.minLength(doctor.getTxCode(),2)) {
                                    mBindData = new UserData();
                                    mBindData.setDocAccount(doctor.getTxCode());
                                    mBindData.setDocUid(doctor.getDocId());
                                    // Waits 1000 ms, then skips the start if
                                    // QueueActivity.openQueueActivity is already set, so repeated
                                    // responses do not stack queue screens.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (!QueueActivity.openQueueActivity) {
                                                Setting_MainActivity.this.startActivity(new Intent(Setting_MainActivity.this, QueueActivity.class).putExtra("mUserData", mBindData));
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    // Sends what 0 with the text as obj; how it is shown is up to
                                    // mHandler.
                                    mHandler.obtainMessage(0, "获取失败").sendToTarget();
                                }
                                break;

                            case 3:

                                mHandler.obtainMessage(0, "当前没有客服在线").sendToTarget();
                                break;

                            default:
                                final String mgg = result.getString("msg");
                                mHandler.obtainMessage(0, mgg).sendToTarget();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.obtainMessage(0, "客服获取失败，请稍后再试！").sendToTarget();
                        }
                    });
                }
                // Scheduled for every handled response, success or failure, so the progress view
                // never hides sooner than 2000 ms after the reply.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressLog.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        };
    }

    WifiInterface mWifiInterface = new WifiInterface() {
        @Override
        public void handmsg(String s) {
        }

        @Override
        public void handmsg(String s, SupplicantState supplicantState) {
            s.equals("扫描中...");
        }
    };

    /**
     * Request code for CaptureActivity; onActivityResult ignores results under any other code.
     */
    public static final int REQUEST_CODE = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        if (requestCode == REQUEST_CODE) {
            // resultCode is not checked; a cancelled scan with no data or no extras returns here
            // silently.
            if (null != data) {

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in "result_string"; type 2 shows a
                // failure toast and other types are ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.e(TAG, "result=" + result);
                    // Both fields must be present. For example "T:WPA;S:home;P:pw1" gives name
                    // "home" and password "pw1", and connectWifi is called with them.
                    if (getWifiName(result) != null && getWifiPsw(result) != null) {
                        mWifiUtil.connectWifi(getWifiName(result), getWifiPsw(result));
                    } else {
                        Toast.makeText(Setting_MainActivity.this, "解析二维码失败了", Toast.LENGTH_LONG).show();
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(Setting_MainActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public String getWifiName(String result) {
        // Splits the text on ";" into segments and each segment on ":". For example "S:home" gives
        // ["S","home"], which matches and returns "home". A segment with more or fewer than one
        // colon, such as "WIFI:S:home" or "S:a:b", is skipped, and null comes back when no "S"
        // segment qualifies.
        String[] split1 = result.split(";");
        for (String s1 : split1) {
            String[] split2 = s1.split(":");
            if (split2.length != 2) {
                continue;
            }
            if (split2[0].equals("S")) {
                return split2[1];
            }
        }
        return null;
    }

    public String getWifiPsw(String result) {
        // Same parsing as getWifiName but matches key "P". A password containing ":" makes its
        // segment split into three parts, so it is skipped and null is returned.
        String[] split1 = result.split(";");
        for (String s1 : split1) {
            String[] split2 = s1.split(":");
            if (split2.length != 2) {
                continue;
            }
            if (split2[0].equals("P")) {
                return split2[1];
            }
        }
        return null;
    }
}

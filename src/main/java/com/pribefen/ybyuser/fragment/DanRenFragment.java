/*
 * Dialer screen for TV video calls. Digits from on-screen keys or remote key codes build an
 * 11-digit number; the call button, or a row in the recent-contacts list, runs device checks and
 * then posts getTvList. handleResponse chains the requests: a non-empty getTvList reply builds one
 * CallSession per returned device, saves the callee's name and icon and posts setCallState, and a
 * successful setCallState reply opens VideoCallerActivity with those sessions. onRestart posts
 * getCallRecord, whose reply rebuilds the contacts list. phone_call carries the dialed number from
 * getTvList to setCallState.
 */
package com.pribefen.ybyuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.utils.CameraManager;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.TVCallActivity;
import com.pribefen.ybyuser.activity.VideoCallerActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.LoadingDialog;
import com.pribefen.ybyuser.model.CallRecordBean;
import com.pribefen.ybyuser.model.CallRecordModel;
import com.pribefen.ybyuser.model.DuoRenRoomBean;
import com.pribefen.ybyuser.model.HyStateBean;
import com.pribefen.ybyuser.model.HyTypeListBean;
import com.pribefen.ybyuser.model.OrderScoreBean;
import com.pribefen.ybyuser.model.OrderScoreModel;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DanRenFragment extends BaseFragment {

    TextView one;

    TextView two;

    TextView three;

    TextView four;

    TextView five;

    TextView six;

    TextView seven;

    TextView eight;

    TextView nine;

    TextView zero;

    TextView call_number;

    TextView delete;

    RelativeLayout call;

    ScrollView call_list;

    LinearLayout lm_lv;

    MyLoadingImage guideIv;

    TextView progressText;

    LinearLayout progressLog;

    /**
     * Shown while a call is set up; dismissed on an empty or failed getTvList reply and after the
     * setCallState reply.
     */
    LoadingDialog mLoadingDialog;
   LinearLayout linDanren;

    private HttpControl mHttpControl;
    CallRecordBean callRecordBean;
    OrderScoreBean orderScoreBean;
    DuoRenRoomBean duoRenRoomBean;
    HyStateBean hyStateBean;
    HyTypeListBean hyTypeListBean;
    String TAG = "DanRenFragment";
    /**
     * Replaced by a new list on each non-empty getTvList reply and passed whole to
     * VideoCallerActivity.
     */
    ArrayList<CallSession> sessionLis = new ArrayList<>();
    int hyid;
    String icon;//对方头像
    String name;//对方的姓名
    String phone = "";
    String roomname = "";
    /**
     * Runs the delayed hiding of progressLog after a failed device check.
     */
    Handler mHandler = new Handler();
    @Override
    public void init(Bundle savedInstanceState) {
        // Both are built here, once the views are inflated, so requests and the dialog are ready
        // before any click.
        initHttp();
        mLoadingDialog = new LoadingDialog(progressLog);
    }

    void getCallRecord(String phone) {
        // Kept so the setCallState request sent after a getTvList reply can name this number; a
        // record query overwrites it too.
        this.phone_call = phone;
        JSONObject object = new JSONObject();
        try {
            object.put("openid", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply reaches the getCallRecord branch of handleResponse.
        mHttpControl.sendTextPost("/ybysys/rest/singleCallController/getCallRecord", object.toString());
    }

    /**
     * The number or contact id of the latest query; setCallState sends it as wxid.
     */
    String phone_call = "";

    void getTvList(String phone) {
        this.phone_call = phone;
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
            object.put("openid", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply either ends the attempt with a toast or leads to setCallState.
        mHttpControl.sendTextPost("/ybysys/rest/singleCallController/getTvList", object.toString());
    }

    /**
     * Posts the caller uid and accounts with the given state under keys uid, zwxid, wxid and
     * state; the only shown call passes state 1.
     */
    void setCallState(int CallerUid, String CallerAccount, String CalleeAccount, int state) {

        JSONObject object = new JSONObject();
        try {
            object.put("uid", CallerUid);
            object.put("zwxid", CallerAccount);
            object.put("wxid", CalleeAccount);
            object.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/singleCallController/setCallState", object.toString());
    }

    /**
     * Called through a post from the getCallRecord reply; builds one row per record with avatar
     * and nickname.
     */
    private void addTopTitle(final List<CallRecordModel> dataBean) {

        // Rows are rebuilt from scratch on each reply, so the list shows only the latest records;
        // call_list is shown for a non-empty list but never hidden here.
        lm_lv.removeAllViews();
        Log.i(TAG, "addTopTitle=" + dataBean.size());
        if (dataBean.size() != 0) call_list.setVisibility(View.VISIBLE);
        LinearLayout lm_views;
        for (int i = 0; i < dataBean.size(); i++) {
            lm_views = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.tv_call_list, null);
            final LinearLayout layout = (LinearLayout) lm_views
                    .findViewById(R.id.lm_layout);
            // Not focusable in touch mode, so the first tap on a row counts as a click rather than
            // a focus change.
            layout.setFocusableInTouchMode(false);
            final TextView msg_title = (TextView) lm_views
                    .findViewById(R.id.msg_title);
            final CircleImageView icon = (CircleImageView) lm_views
                    .findViewById(R.id.icon);

            // An address containing http is used as is, any other is prefixed with the server
            // address; backslashes become slashes in both, so upload\a.jpg becomes the server
            // address followed by upload/a.jpg.
            if (dataBean.get(i).getHeadimgurl().contains("http")) {
                imageLoader.displayImage(dataBean.get(i)
                        .getHeadimgurl().replace(
                                "\\", "/"), icon);
            } else {
                imageLoader.displayImage(
                        Constant.serverIPserver
                                + dataBean.get(i)
                                .getHeadimgurl().replace(
                                        "\\", "/"), icon);
            }
            msg_title.setText(dataBean.get(i).getNickname());
            // Copied into an effectively final local so the click listener can read this row's
            // record.
            final int finalI = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // With appID 1057 the camera must be detected and the far-field speech status
                    // must be 1; otherwise CameraManager must report the camera usable, and the
                    // line SDK is released on failure. Each failure shows a message in progressLog
                    // for 3000 ms, re-enables the clicked view, tags it with the reason and stops.
                    if (Constant.appID == 1057) {
                        if (!MyApplication.iSCameras()) {
                            progressText.setText("亲爱的用户：\\n您好，无法检测到摄像头，\\n请在设置->系统->通用设置->摄像头模式，打开摄像头。".replace("\\n", "\n"));
                            progressLog.setVisibility(View.VISIBLE);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setClickable(true);
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 3000);
                            v.setTag(R.id.tag_log, "未检测到摄像头");
                            return;
                        }
                        // 录音功能检测
                        try {
                            if (MyApplication.instance.mWalleveCommonApi.getFarSpeechStatus() != 1) {
                                progressText.setText("亲爱的用户：\\n您好，检测不到远场语音，\\n请在设置->系统->人工智能，打开远场语音。".replace("\\n", "\n"));
                                progressLog.setVisibility(View.VISIBLE);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setClickable(true);
                                        progressLog.setVisibility(View.GONE);
                                    }
                                }, 3000);
                                v.setTag(R.id.tag_log, "未检测到MIC");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        if(!CameraManager.isCameraCanUse()){
                            progressText.setText("亲爱的用户：你的摄像头不可用，建议插拔一下摄像头！");
                            progressLog.setVisibility(View.VISIBLE);
                            LineMonitor.getInstance().realeaeSDK();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setClickable(true);
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 3000);
                            v.setTag(R.id.tag_log, "摄像头不可用");
                            return;
                        }
                    }
                    // Only continues when over 1000 ms passed since the last throttle check, so a
                    // quick repeat tap sends no second request.
                    if (isFastDoubleClick()) {
                        getTvList(dataBean.get(finalI).getCwxid());
                    }

                }
            });
            lm_lv.addView(lm_views);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the dialog whenever the fragment pauses, e.g. when VideoCallerActivity opens over
        // it.
        mLoadingDialog.dismiss();
    }

    @OnClick({R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zero, R.id.call, R.id.delete})
    public void onViewClicked(final View view) {
        // Digit buttons append their digit, delete drops one, and call validates the number before
        // dialing.
        switch (view.getId()) {

            case R.id.one:
                onclickNumber(1);
                break;
            case R.id.two:
                onclickNumber(2);
                break;
            case R.id.three:
                onclickNumber(3);
                break;
            case R.id.four:
                onclickNumber(4);
                break;
            case R.id.five:
                onclickNumber(5);
                break;
            case R.id.six:
                onclickNumber(6);
                break;
            case R.id.seven:
                onclickNumber(7);
                break;
            case R.id.eight:
                onclickNumber(8);
                break;
            case R.id.nine:
                onclickNumber(9);
                break;
            case R.id.zero:
                onclickNumber(0);
                break;
            case R.id.delete:
                on_delete();
                break;
            case R.id.call:
                // Exactly 11 characters are required; onclickNumber never grows the number past
                // 11, so shorter numbers get the toast below.
                boolean isClick = String.valueOf(call_number.getText()).length() == 11;
                if (isClick) {
                    mLoadingDialog.show("请稍等！");
                    // Same device checks as a contact row, except this path has no click throttle.
                    if (Constant.appID==1057) {
                        // 相机功能检测
                        if (!MyApplication.iSCameras()) {
                            progressText.setText("亲爱的用户：\\n您好，无法检测到摄像头，\\n请在设置->系统->通用设置->摄像头模式，打开摄像头。".replace("\\n", "\n"));
                            progressLog.setVisibility(View.VISIBLE);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setClickable(true);
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 3000);
                            view.setTag(R.id.tag_log, "未检测到摄像头");
                            return;
                        }
                        // 录音功能检测
                        try {
                            if (MyApplication.instance.mWalleveCommonApi.getFarSpeechStatus() != 1) {
                                progressText.setText("亲爱的用户：\\n您好，检测不到远场语音，\\n请在设置->系统->人工智能，打开远场语音。".replace("\\n", "\n"));
                                progressLog.setVisibility(View.VISIBLE);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setClickable(true);
                                        progressLog.setVisibility(View.GONE);
                                    }
                                }, 3000);
                                view.setTag(R.id.tag_log, "未检测到MIC");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        if(!CameraManager.isCameraCanUse()){
                            progressText.setText("亲爱的用户：你的摄像头不可用，建议插拔一下摄像头！");
                            progressLog.setVisibility(View.VISIBLE);
                            LineMonitor.getInstance().realeaeSDK();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setClickable(true);
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 3000);
                            view.setTag(R.id.tag_log, "摄像头不可用");
                            return;
                        }
                    }

                    // All checks passed: query the TV devices registered for the typed number.
                    getTvList(call_number.getText().toString());

                } else {
                    showToast("请输入完整的手机号码");
                }
                break;

        }
    }

    /**
     * Called with remote key codes: digit keys append like the on-screen buttons, BACK deletes one
     * digit and sets activity.del to true only when the number is not empty, and every other key
     * is ignored.
     */
    public void keyCode(TVCallActivity activity, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                onclickNumber(0);
                break;
            case KeyEvent.KEYCODE_1:
                onclickNumber(1);
                break;
            case KeyEvent.KEYCODE_2:
                onclickNumber(2);
                break;
            case KeyEvent.KEYCODE_3:
                onclickNumber(3);
                break;
            case KeyEvent.KEYCODE_4:
                onclickNumber(4);
                break;
            case KeyEvent.KEYCODE_5:
                onclickNumber(5);
                break;
            case KeyEvent.KEYCODE_6:
                onclickNumber(6);
                break;
            case KeyEvent.KEYCODE_7:
                onclickNumber(7);
                break;
            case KeyEvent.KEYCODE_8:
                onclickNumber(8);
                break;
            case KeyEvent.KEYCODE_9:
                onclickNumber(9);
                break;
            case KeyEvent.KEYCODE_BACK:
                if (call_number.getText().toString().length() != 0) {
                    activity.del=true;
                    on_delete();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Drops the last character, e.g. 138 becomes 13 and 1 becomes empty; an empty number stays
     * unchanged.
     */
    public void on_delete() {
        String call_numbers = call_number.getText().toString();
        if (call_numbers.length() > 1) {
            call_number.setText(call_numbers.substring(0,call_numbers.length()-1));
        } else if (call_numbers.length() == 1) {
            call_number.setText("");
        }
    }

    public void onclickNumber(int number) {
        // Appends only while the length is not 11, e.g. ten digits plus 5 gives eleven and further
        // digits are ignored.
        if (call_number.getText().length() != 11) call_number.setText(call_number.getText().toString() + number);
    }

    private void initHttp() {
        // Every reply comes to handleResponse with its request path in url, and the branch is
        // chosen by comparing that path with the three endpoints.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject rootObj,
                                       String params) {
                try {
                    Log.e(TAG, url.toString());
                    Log.e(TAG, params.toString());
                    Log.e(TAG, rootObj.toString());
                    // A reply without status throws here and falls to the catch below, so nothing
                    // else happens for it.
                    int status = rootObj.getInt("status");
                    if (url.equals("/ybysys/rest/singleCallController/getTvList")) {
                        orderScoreBean = JsonHelper.getObjectMapper()
                                .readValue(rootObj.toString(), OrderScoreBean.class);

                        Log.i(TAG, "getTvList=" + icon);
                        if (status == 1) {
                            if (orderScoreBean.getData().size() == 0) {
                                // An empty device list means the number has no TV device: hide the
                                // dialog and tell the user, posted to call_number's view queue.
                                call_number.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadingDialog.dismiss();
                                        showToast("您呼叫的号码暂未开通电视通话~");
                                    }
                                });

                            } else {
                                // One session per returned device: callee account from its txCode
                                // and uid from the record, caller account from IMClient, caller
                                // icon and name from MyApplication.
                                sessionLis = new ArrayList<>();
                                for (OrderScoreModel o : orderScoreBean.getData()
                                ) {
                                    CallSession call = new CallSession();
                                    call.setCalleeAccount(o.getTxCode());
                                    call.setCallerAccount(IMClient.getInstance().getAccount());
                                    call.setCallerIcon(MyApplication.headimgurl);
                                    call.setCallerName(MyApplication.wxid);
                                    call.setCalleeUid(o.getUid());
                                    sessionLis.add(call);
                                }
                                name = orderScoreBean.getNickname();
                                icon = orderScoreBean.getHeadimgurl();
                                Log.i(TAG, "icon=" + icon);
                                // Second request; its reply opens the call screen in the
                                // setCallState branch.
                                setCallState(MyApplication.getUserId(), MyApplication.wxid, phone_call, 1);
                            }
                        } else {
                            // A non-1 status just hides the dialog without a message.
                            mLoadingDialog.dismiss();
                        }

                    } else if (url.equals("/ybysys/rest/singleCallController/setCallState")) {
                        // A non-1 status means the call state was rejected; the toast asks the
                        // user to bind a phone number first.
                        if (status != 1) {
                            showToast("呼叫失败，请先绑定手机号");
                        } else {
                            // The id from the reply is passed to VideoCallerActivity together with
                            // the sessions and the callee's name and icon.
                            int id= rootObj.getInt("id");

                        Intent i = new Intent(getActivity(), VideoCallerActivity.class);
                        // The list goes in as a Serializable extra, so each CallSession must be
                        // serializable when the intent is sent.
                        i.putExtra("sessionList", sessionLis);
                        i.putExtra("name", name);
                        i.putExtra("id", id);
                        i.putExtra("icon", icon);
                        Log.e("呼叫",icon+"="+"2222"+sessionLis.toString() );
                        Log.e("呼叫","2222"+sessionLis.size() );
                        startActivity(i);

                        }
                        // Runs for both outcomes, so the dialog closes whether or not the call
                        // screen opened.
                        mLoadingDialog.dismiss();

                    } else if (url.equals("/ybysys/rest/singleCallController/getCallRecord")) {
                        // Parsed even for a non-1 status, but the list is rebuilt only on status
                        // 1, posted to call_number's queue.
                        callRecordBean = JsonHelper.getObjectMapper()
                                .readValue(rootObj.toString(),
                                        CallRecordBean.class);
                        if (status == 1) {
                            call_number.post(new Runnable() {
                                @Override
                                public void run() {
                                    addTopTitle(callRecordBean.getData());
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Parse or handling errors are logged and the reply is dropped.
                    Log.i(TAG, "Exception=" + e.toString());
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Reloads the recent-contacts list for the given number or id, sent as openid.
     */
    public void onRestart(String phone) {
        getCallRecord(phone);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_danren;
    }

    /**
     * Binds this fragment's views a second time after the base class did, keeping its own
     * unbinder, which onDestroyView releases after the base class's.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

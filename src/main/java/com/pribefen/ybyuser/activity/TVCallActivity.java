/*
 * Runs a TV calling screen with two tabs, single-person (danren) and multi-person (duoren), whose
 * fragments share the main_frame_layout container. Setup selects a tab, builds the HTTP client,
 * asks the server for the user's WeChat/phone binding, and may show a one-time intro popup. The
 * shared field position (0 single, 1 multi) is updated by the focus and click handlers. onKeyDown
 * reads it to send remote-control keys to the matching fragment. The select, del and mReturn flags
 * carry state between key handling and focus changes, and decide whether a key reaches the default
 * handling.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragment.DanRenFragment;
import com.pribefen.ybyuser.fragment.DuoRenFragment;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.popup.BindPhonePopup;
import com.pribefen.ybyuser.popup.base.HintPopup;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TVCallActivity extends BaseActivity {

    TextView gxsjz;
    TextView sjzjwc;
    TextView zsmeiysj;
    Button back;
    LinearLayout danren;
    public LinearLayout duoren;
    Button bind;
    private String TAG = "TVCallActivity";
    /**
     * Index of the active tab: 0 is the single-person fragment and 1 the multi-person fragment.
     * onKeyDown and onRestart read it to pick the fragment that receives input.
     */
    private int position = 0;

    FragmentTransaction transaction;
    DanRenFragment danRenFragment;
    DuoRenFragment duoRenFragment;

    private final int DANREN = 0;
    private final int DUOREN = 1;

    private HttpControl mHttpControl;
    ArrayList<CallSession> sessionLis = new ArrayList<CallSession>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_tvcall;
    }

    /**
     * Introduction text for the TV call feature, shown by hintPopup.
     */
    String txt = "　　电视通话功能介绍，电视通话是指两台电视之间的视频呼叫，使用此功能需要绑定手机号，可以是虚拟手机号。呼叫对方时，输入对方绑定的手机号即可！";
    HintPopup mHintPopup;
    BorderView border;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.border_f);
        mHintPopup = new HintPopup(bind);
        setSelectItem(0);
        if (Constant.appID==1094){
            danren.setVisibility(View.GONE);
            setSelectItem(1);

        }
        // initHttp must run before getWxBind, because getWxBind sends its request through the
        // mHttpControl created here.
        initHttp();
        OnFocusListener();
        getWxBind();
        hintPopup();
        if (Constant.appID==1057){
            duoren.setVisibility(View.GONE);
        }
    }

    public void hintPopup(){
        // Waits 1000 ms, posted on the bind button, before deciding whether to show the intro
        // popup.
        bind.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the user has chosen not to be reminded, the stored flag is true and the
                // popup is skipped on every later visit.
                if (MyPreferences.getSharedPreferencesBoolean("TVCallActivity_hintPopup",false)){
                    return;
                }
                mHintPopup.show(txt, new HintPopup.HintInterface() {
                    @Override
                    public void donttip(boolean flag) {
                        // Only a true answer is saved; a false answer leaves the preference
                        // unchanged, so the popup appears again next time.
                        if (flag){
                            MyPreferences.setSharedPreferencesBoolean("TVCallActivity_hintPopup",true);
                        }
                    }
                });
            }}, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives the chosen tab the tv_lift_bg background and the other tab tv_lift_bg_f, then swaps in
     * the matching fragment. Values other than 0 and 1 do nothing.
     */
    public void setSelectItem(int i) {
        switch (i) {
            case 0:// 单人
                danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
                duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
                showSingleFrag();
                break;
            case 1:// 多人
                danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
                duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
                showMultiFrag();
                break;
            default:
                break;
        }
    }

    /**
     * 显示单人界面
     */
    private void showSingleFrag() {
        // Looking the fragment up by its "single" tag reuses an instance the fragment manager
        // already holds, so repeated switches never add a second copy.
        danRenFragment = (DanRenFragment) getSupportFragmentManager().findFragmentByTag("single");
        transaction = getSupportFragmentManager().beginTransaction();
        if (danRenFragment == null) {
            danRenFragment = new DanRenFragment();
            transaction.add(R.id.main_frame_layout, danRenFragment, "single");
        } else {
            if (danRenFragment.isHidden()) {
                transaction.show(danRenFragment);
            }
        }
        // Hides the multi fragment only if it exists and is visible, so only one fragment shows in
        // the container after commit.
        if (duoRenFragment != null && !duoRenFragment.isHidden()) {
            transaction.hide(duoRenFragment);
        }
        transaction.commit();
    }

    /**
     * 显示多人界面
     */
    private void showMultiFrag() {
        duoRenFragment = (DuoRenFragment) getSupportFragmentManager().findFragmentByTag("multi");
        transaction = getSupportFragmentManager().beginTransaction();
        if (duoRenFragment == null) {
            duoRenFragment = new DuoRenFragment();
            // setActivity is called only when the fragment is first created; a fragment found
            // again by tag keeps whatever activity reference it had.
            duoRenFragment.setActivity(this);
            transaction.add(R.id.main_frame_layout, duoRenFragment, "multi");
        } else {
            if (duoRenFragment.isHidden()) {
                transaction.show(duoRenFragment);
            }
        }
        if (danRenFragment != null && !danRenFragment.isHidden()) {
            transaction.hide(danRenFragment);
        }
        transaction.commit();
    }

    /**
     * Sends {"uid": current user id} to the getWxBind endpoint; the reply is handled
     * asynchronously in handleResponse.
     */
    void getWxBind() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is still sent if building the JSON failed, in which case the body lacks uid.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind",jo.toString());
    }

    private void initHttp() {
        // The HTTP client is built with AES encrypt and decode flags, and every response arrives
        // in handleResponse, keyed by the request path.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String url, JSONObject responseObject, String response) {
                try {
                    Log.e(TAG, "" + url.toString());
                    Log.e(TAG, "" + response.toString());
                    Log.e(TAG, "" + responseObject.toString());
                    // A missing status key throws here and the whole response is ignored by the
                    // catch below.
                    int status = responseObject.getInt("status");
                    if (url.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        // On status 1 the profile values are copied into MyApplication statics in
                        // this order; if one key is missing, getString throws and the later fields
                        // are left unchanged.
                        if (status == 1) {
                            MyApplication.headimgurl = responseObject.getString("headimgurl");
                            MyApplication.nickname = responseObject.getString("nickname");
                            MyApplication.tvName = responseObject.getString("tvName");
                            MyApplication.wxid = responseObject.getString("wxid");
                            // When isBind is 1, the bound number comes from the wxid field and is
                            // stored in phone.
                            if (responseObject.getInt("isBind") == 1) {
                                phone = responseObject.getString("wxid");
                                // UI changes go through mHandler, because handleResponse is a
                                // network callback and the button and fragment must be updated off
                                // that path.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bind.setText(phone);
                                        if (danRenFragment != null)
                                            danRenFragment.onRestart(phone);
                                    }
                                });
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any parse or null error is only printed, so a bad response leaves the screen
                    // as it was.
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Bound phone number, set from the server reply or from the bind popup; null or empty means
     * none is known yet.
     */
    String phone ;
    @Override
    protected void onRestart() {

        // On return to the activity with the single tab active and a known number, the number is
        // passed to the single fragment again before the normal restart.
        if (position == 0) {
            if (phone != null && !phone.equals(""))
                danRenFragment.onRestart(phone);
        }
        super.onRestart();
    }

    /**
     * Installs focus listeners that let the remote move between the two tabs. On gaining focus, a
     * tab becomes the active tab. On losing focus, the select flag set in onKeyDown decides
     * whether the tab stays highlighted.
     */
    private   void OnFocusListener() {
        danren.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (TVCallActivity.this.isDestroyed()) {
                    return;
                }
                // Both tabs are made focusable again so focus can return. select is cleared, and
                // onclick swaps in the single fragment.
                if (hasFocus) {
                    danren.setFocusable(true);
                    duoren.setFocusable(true);
                    select = false;
                    position = 0;
                    onclick(position);
                    // Set after onclick, so the focused drawable tv_lift_bg_t replaces the
                    // tv_lift_bg that onclick just applied.
                    danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
                } else {
                    // select true means a key handled in onKeyDown left this tab for the fragment
                    // content. For example, after Right on the single tab, danren keeps tv_lift_bg
                    // and duoren is made unfocusable so focus cannot jump to it.
                    if (select) {
                        select = false;
                        danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
                        danren.setFocusable(true);
                        duoren.setFocusable(false);
                    } else {
                        // Otherwise focus went to the other tab, so danren is shown unselected and
                        // made unfocusable.
                        danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
                        danren.setFocusable(false);
                        duoren.setFocusable(true);
                    }
                }
            }
        });
        // Mirror of the danren listener with the tab roles swapped; gaining focus sets position to
        // 1.
        duoren.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (TVCallActivity.this.isDestroyed()) {
                    return;
                }
                if (hasFocus) {
                    danren.setFocusable(true);
                    duoren.setFocusable(true);
                    select = false;
                    position = 1;
                    onclick(position);
                    duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
                } else {
                    // Here select comes from Down or Right pressed while the multi tab is active,
                    // so duoren stays highlighted and danren becomes unfocusable.
                    if (select) {

                        select = false;
                        duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
                        danren.setFocusable(false);
                        duoren.setFocusable(true);
                    } else {
                        duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
                        danren.setFocusable(true);
                        duoren.setFocusable(false);
                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the generated view fields and click handlers to this activity after the superclass
        // has run its onCreate.
        ButterKnife.bind(this);
    }


    /**
     * Dispatches clicks from the four bound views by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.bind:
                // Opens the phone-binding popup anchored on the back button. A non-empty number
                // returned from it updates phone, the single fragment and the button text, and
                // re-queries the server.
                new BindPhonePopup(){
                    @Override
                    public void back(String mPhone) {
                        if (!mPhone.equals("")) {
                            phone = mPhone;
                            if (danRenFragment != null) {
                                danRenFragment.onRestart(phone);
                            }
                            bind.setText(phone);
                            getWxBind();
                        }
                    }
                }.creatView(back, MyApplication.instance);
                break;
            case R.id.danren:
                position = 0;
                onclick(position);
                // Requesting focus also fires the focus listener, which runs onclick again and
                // applies the focused background.
                danren.requestFocus();
                break;
            case R.id.duoren:
                position = 1;
                onclick(position);
                duoren.requestFocus();
                break;
        }
    }

    /**
     * Flags shared with the fragments. The public ones can be set by a fragment, since each
     * fragment receives this activity in keyCode.
     */
    Boolean top = false;
    public Boolean del = false;
    private Boolean select = false;
    public Boolean lift = false;
    public Boolean right = false;
    public Boolean mReturn = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // mReturn is cleared at the start of every key event, while del is not reset here.
        mReturn = false;
        switch (keyCode) {
            // Up is passed to the multi fragment when it is active; on the single tab, it only
            // marks select for the next focus loss.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (position == 1)
                    if (duoRenFragment != null)
                        duoRenFragment.keyCode(this, keyCode);
                if (position == 0) {
                    select = true;
                }
                break;
            // Down is passed to the multi fragment and marks select, both only when the multi tab
            // is active.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (position == 1)
                    if (duoRenFragment != null)
                        duoRenFragment.keyCode(this, keyCode);
                if (position == 1) {
                    select = true;
                }
                break;
            // Sets lift, which nothing in this class clears, and passes Left to the multi fragment
            // when that tab is active.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                lift = true;
                if (position == 1)
                    if (duoRenFragment != null)
                        duoRenFragment.keyCode(this, keyCode);
                break;
            // Right marks select on either tab, so a following focus loss keeps the current tab
            // highlighted.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                right = true;
                if (position == 1)
                    if (duoRenFragment != null)
                        duoRenFragment.keyCode(this, keyCode);
                select = true;
                break;
            // Delete, the digits 0 to 9 and Back go only to the single fragment. For example,
            // digit 5 on the multi tab reaches no fragment and falls through to super.
            case KeyEvent.KEYCODE_DEL:
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_0://0
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_1://1
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_2://2
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_3://3
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_4://4
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_5://5
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_6://6
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_7://7
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_8://8
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_9://9
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
            case KeyEvent.KEYCODE_BACK:
                if (position == 0)
                    if (danRenFragment != null)
                        danRenFragment.keyCode(this, keyCode);
                break;
        }

        // Returning false without calling super skips the default handling, such as Back closing
        // the activity, when the active tab's fragment has set its flag.
        if (del && position == 0)
            return false;
        if (mReturn && position == 1)
            return false;

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same background and fragment switch as setSelectItem. The parameter shadows the field, and
     * callers set the field first and then pass it in.
     */
    private void onclick(int position) {
        switch (position) {
            case 0:
                danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
                duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
                setSelectItem(position);
                break;
            case 1:
                danren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
                duoren.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
                setSelectItem(position);
                break;
        }
    }
}

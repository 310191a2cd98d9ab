/*
 * Lets the user type a device SIM string through an on-screen keyboard and posts a bind request
 * for that SIM and the `uid` from the launching intent. `initAllMembersView` creates the HTTP
 * client and the focus listeners. `onViewClicked`, wired by the view binding, checks the input,
 * disables the controls, saves the SIM and calls `getBleTypes`. The response in `handleResponse`
 * either returns `RESULT_OK` and finishes, or shows a failure toast and re-enables the controls.
 * All UI work after the response is posted through `mHandler`.
 */
package com.pribefen.ybytv.popup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.lib.R;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BleTypesBean;
import com.pribefen.ybyuser.popup.EnglishKeyboard;
import com.pribefen.ybyuser.util.ToastUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPopupActivity extends BasicActivity implements View.OnFocusChangeListener {
    TextView text;
    TextView etSim;
    Button queding;
    Button quxiao;

    private HttpControl mHttpControl;
    EnglishKeyboard mEnglishKeyboard;
    BleTypesBean bleTypesBean;
    int uid, devType;
    /**
     * Reads the `uid` and `devType` extras, which default to 0 when absent. `initHttp` must run
     * here so `mHttpControl` exists before any click can reach `getBleTypes`. The listeners use
     * `queding`, `quxiao` and `etSim`, so those views must already be bound.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        queding.setOnFocusChangeListener(this);
        quxiao.setOnFocusChangeListener(this);
        // Each time `etSim` gains focus, message 1 is queued for one second later, and `mHandler`
        // then opens the keyboard for it.
        etSim.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        uid = getIntent().getIntExtra("uid", 0);
        devType = getIntent().getIntExtra("devType", 0);
        mEnglishKeyboard = new EnglishKeyboard(this);
    }


    /**
     * `Button` extends `TextView`, so the `Button` check must come first. Otherwise buttons would
     * fall into the second branch and lose their `submit_bg` background on blur. Both kinds get
     * the highlight background and white text when focused and orange2 text when unfocused. Only
     * plain text views have their background cleared.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof Button) {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) view).setTextColor(Color.WHITE);
            } else {
                view.setBackgroundResource(R.drawable.submit_bg);
                ((TextView) view).setTextColor(getResources().getColor(R.color.orange2));
            }
        }
        else if (view instanceof TextView) {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) view).setTextColor(Color.WHITE);
            } else {
                view.setBackgroundDrawable(null);
                ((TextView)view).setTextColor(getResources().getColor(R.color.orange2));
            }
        }
    }


    /**
     * The no-argument `Handler` binds to the looper of the thread that constructs the activity.
     * Runnables posted from the HTTP callback therefore run there. Only message 1 is handled, and
     * it opens the keyboard for `etSim` in mode 1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mEnglishKeyboard.getEnglishKeyboard(etSim, 1);
            }
        }
    };


    /**
     * Builds a body such as {"uid":12,"devSIM":"ABC"}. A `JSONException` is only printed, and the
     * request is still sent with whatever fields were set.
     */
    void getBleTypes(String sim) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("devSIM", sim);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/healthDeviceController/bindDevice", json.toString());
    }

    /**
     * Only responses for the bindDevice path are acted on. If `status` is missing, `getInt` throws
     * into the catch. No runnable is posted in that case, so `etSim` and both buttons stay
     * disabled.
     */
    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String methodName, JSONObject json, String responseString) {
                try {
                    int status = json.getInt("status");
                    if (methodName.equals("/ybysys/rest/healthDeviceController/bindDevice")) {
                        // Any status other than 1 counts as failure, for example 0 or -1.
                        // Re-enabling the three views lets the user edit the SIM and retry.
                        if (status != 1) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.makeText("绑定失败！");
                                    ToastUtil.showToast(BindPopupActivity.this, com.pribefen.ybyuser.R.string.binding_unsuccess, Toast.LENGTH_SHORT, Calendar.getInstance().getTimeInMillis());
                                    etSim.setEnabled(true);
                                    quxiao.setEnabled(true);
                                    queding.setEnabled(true);
                                }
                            });

                        } else {

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.makeText("绑定成功！");
                                    ToastUtil.showToast(BindPopupActivity.this, com.pribefen.ybyuser.R.string.binding_success, Toast.LENGTH_SHORT, Calendar.getInstance().getTimeInMillis());
                                    // Success sends an empty result intent with `RESULT_OK` back
                                    // to the caller before closing.
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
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
        return com.pribefen.ybyuser.R.layout.bind_layout;
    }

    /**
     * Receives clicks from `et_sim`, `queding` and `quxiao` through the debounced listeners set by
     * the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pribefen.ybyuser.R.id.et_sim:
                mEnglishKeyboard.getEnglishKeyboard(etSim, 1);
                break;
            case com.pribefen.ybyuser.R.id.queding:
                // Trimming means input made only of spaces counts as empty. That case shows the
                // prompt and returns without sending anything.
                String sim = etSim.getText().toString().trim();
                if (TextUtils.isEmpty(sim)) {
                    ToastUtil.showToast(this, com.pribefen.ybyuser.R.string.please_input_sim, Toast.LENGTH_SHORT, Calendar.getInstance().getTimeInMillis());
                    MyToast.makeText("请输入设备号！");
                    return;
                }
                // The controls stay disabled until a failure response re-enables them. This blocks
                // a second submission while the request is pending.
                etSim.setEnabled(false);
                queding.setEnabled(false);
                quxiao.setEnabled(false);
                // The SIM is stored under "ser" in "serid" before the request is sent. It is
                // therefore kept even if binding later fails. `commit` writes synchronously.
                SharedPreferences preferences = getSharedPreferences("serid", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("ser", sim);
                edit.commit();
                getBleTypes(sim);
                break;
            case com.pribefen.ybyuser.R.id.quxiao:
                finish();
                break;
        }
    }
}

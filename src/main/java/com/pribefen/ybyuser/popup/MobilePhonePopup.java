/*
 * Abstract popup that binds the device to a phone number through a verification code. Subclasses
 * supply how the code is sent (phoneNumber), what code is expected (submitVerify) and what happens
 * on success (passedValidation). getMobilePhonePopup is the entry point: it stores the context,
 * ids and the caller view's tag, then builds and shows the window. Submit checks the number, asks
 * the subclass to send a code and starts a countdown on the submit button. A Timer thread drives
 * the countdown and the Handler applies it on the UI thread. Verify compares the typed code with
 * the subclass's code before binding and closing. Focus changes restyle the buttons.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备号绑定手机号的弹框类
 */

public abstract class MobilePhonePopup implements View.OnClickListener, View.OnFocusChangeListener {
    public PopupWindow mPopupWindow;
    Button quxiao, submit, submit_verify;
    Button button_quxiao, button_queding;
    EditText et, verify, tel_Str, input_yanzhengma;
    String docId;
    String uid;
    /**
     * "00000000000" marks that no number is known. It is the default for both the stored value and
     * the tag fallback.
     */
    String strphone = "00000000000";
    /**
     * Static, so every instance shares the context passed to the most recent getMobilePhonePopup
     * call. The handler and the listeners all read it.
     */
    static Context context;
    String strtel = "00000000000";
    View view;
    String telStr;
    String check_num;//检验码
    private int mScreenWidth;
    private int mScreenHeight;
    private int mPopupWindowWidth;
    private int mPopupWindowHeight;
    Timer mTimer;
    /**
     * Seconds left in the countdown. The Timer thread decrements it and the Handler reads it on
     * the UI thread.
     */
    int timing;
    /**
     * A Handler built with no Looper binds to the thread that constructs this object, so construct
     * it on the UI thread for the button updates to be legal.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Once timing reaches 0, the label and clickability come back and the timer
                    // stops, so the button can request a new code.
                    if (timing > 0) {
                        submit.setText(String.valueOf(timing));
                    } else {
                        submit.setText(context.getResources().getString(R.string.huoqu_yzm));
                        submit.setClickable(true);
                        if (mTimer != null) mTimer.cancel();
                    }
                    break;
            }
        }
    };


    public void initPopuptWindow() {
        // 获取自定义布局文件的视图

        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.mobilep_layout, null);
        SharedPreferences preferences = context.getSharedPreferences("gouphone", Context.MODE_PRIVATE);//同步读取
        strphone = preferences.getString("gouphone", "00000000000");
        // If preferences still hold the default, the number falls back to strtel, which may have
        // come from the caller view's tag.
        if (strphone.equals("00000000000")) {
            strphone = strtel;
        }
        quxiao = (Button) popupWindow_view.findViewById(R.id.quxiao);
        submit = (Button) popupWindow_view.findViewById(R.id.submit);
        submit_verify = (Button) popupWindow_view.findViewById(R.id.submit_verify);
        tel_Str = (EditText) popupWindow_view.findViewById(R.id.tel_Str);
        verify = (EditText) popupWindow_view.findViewById(R.id.verify);
        quxiao.setTextColor(Color.WHITE);
        submit_verify.setTextColor(Color.WHITE);
        submit.setTextColor(Color.WHITE);
        quxiao.setBackgroundResource(R.drawable.btn_loginstyle);
        submit.setBackgroundResource(R.drawable.btn_loginstyle);
        submit_verify.setBackgroundResource(R.drawable.btn_loginstyle);
        quxiao.setOnClickListener(this);
        submit.setOnClickListener(this);
        submit.setOnFocusChangeListener(this);
        quxiao.setOnFocusChangeListener(this);
        submit_verify.setOnClickListener(this);
        submit_verify.setOnFocusChangeListener(this);

        // 获取屏幕的width和height
        mScreenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        // 创建PopupWindows对象
        mPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.menu_animation);// 使用style
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));// 需要设置一个颜色背景，才能使PopupWindows获取到事件
        mPopupWindow.setOutsideTouchable(true);//使PopupWindow外部可点击

        // Cancels the countdown on any dismissal so the timer stops posting ticks to a closed
        // window.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTimer != null) mTimer.cancel();
            }
        });
        mPopupWindow.setFocusable(true);//获取焦点
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Only dismisses the window. Stopping the timer is left to the dismiss listener.
     */
    protected void onDestroy() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

    }

    /**
     * The view's tag must be a String or null, or the cast throws. Fields are set before
     * initPopuptWindow because it reads context and strtel.
     */
    public void getMobilePhonePopup(Context context, View v, String uid, String docId) {
        this.uid = uid;
        this.docId = docId;
        String stringa = (String) v.getTag();
        if (!TextUtils.isEmpty(stringa)) {
            strtel = stringa;
        }
        this.view = v;
        this.context = context;
        initPopuptWindow();
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Cancels any earlier timer so two countdowns never run at once.
     */
    private void startTiming() {
        if (mTimer != null) mTimer.cancel();
        // Starts at 11 because the first task runs with no delay and drops it to 10 straight away.
        // The button then shows 10 down to 1, once a second, before resetting.
        timing = 10 + 1;
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            public void run() {
                timing -= 1;
                mHandler.obtainMessage(1).sendToTarget();
            }
        };

        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                onDestroy();
                break;
            case R.id.submit:
                String newTel = tel_Str.getText().toString();
                // Accepts exactly 11 digits starting with 13, 15 or 18. For example 15000000000
                // passes, while 17000000000 or a 10-digit number shows the toast.
                if (!newTel.matches("^(13|15|18)\\d{9}$")) {
                    Toast.makeText(context, context.getResources().getString(R.string.login_phone), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The accepted number is kept for the verify step, which passes it to
                // passedValidation.
                telStr = newTel;
                // The button stays unclickable until the countdown handler turns it back on at
                // zero.
                submit.setClickable(false);
                phoneNumber(context, telStr);
                startTiming();
                break;
            case R.id.submit_verify:

                String veStr = verify.getText().toString();
                // The expected code is fetched at click time. A null result is treated as a
                // mismatch.
                check_num = submitVerify();
                if (check_num == null || !check_num.equals(veStr)) {
                    Toast.makeText(context, context.getResources().getString(R.string.input_zq_yzm), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                passedValidation(telStr);
                Toast.makeText(context, context.getResources().getString(R.string.update_ok), Toast.LENGTH_SHORT).show();

                // Any exception while closing is ignored, so the success toast above still stands.
                try {
                    onDestroy();
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Button extends TextView, so the Button check must come first. Otherwise buttons would
        // fall into the TextView branch and lose their background.
        if (v instanceof Button) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(Color.WHITE);
            } else {
                v.setBackgroundResource(R.drawable.submit_bg);
                ((TextView) v).setTextColor(context.getResources().getColor(R.color.orange2));
            }
        } else if (v instanceof TextView) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(Color.WHITE);
            } else {
                v.setBackgroundDrawable(null);
                ((TextView) v).setTextColor(context.getResources().getColor(R.color.orange2));
            }
        }

    }

    /**
     * Called with the validated number after submit passes the format check, just before the
     * countdown starts.
     */
    public abstract void phoneNumber(Context context, String tel);

    /**
     * Returns the code the user should type, or null if there is none yet.
     */
    public abstract String submitVerify();

    /**
     * Called with the last number accepted by submit, once the typed code matches, before the
     * success toast and close.
     */
    public abstract void passedValidation(String telStr);
}

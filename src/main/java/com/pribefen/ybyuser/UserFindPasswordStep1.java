/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, then
 * enters the code to move on. Pressing the code button checks that the phone is registered, and on
 * success starts a 30-second countdown and sends the SMS request on a worker thread. The code
 * returned by the server is kept in check_Num and compared locally on "next", which opens
 * UserFindPasswordStep2 with the phone number. timer, task and temp are shared between the
 * countdown, its handler messages and stopTimer.
 */
package com.pribefen.ybyuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UserGetByPhoneSev;
import com.pribefen.ybyuser.webserver.UserRegService;

import java.util.Timer;
import java.util.TimerTask;

public class UserFindPasswordStep1 extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    ImageView bar_title_btn_left;
    EditText old_phone, yan_zm;
    Button xiayibu, forgot_verify_btn;
    String phoneStr, check_Num;

    Timer timer = new Timer();
    /**
     * Seconds left on the code button; each tick lowers it by one and stopTimer resets it to 30.
     */
    int temp = 30;
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Message 1 shows the remaining seconds from arg1 on the code button; message 2 ends
            // the countdown, restores the label and re-enables the button.
            switch (msg.what) {
                case 1:
                    forgot_verify_btn.setText(getResources().getString(R.string.check_num_getting)+"("+(msg.arg1)+")");
                    break;
                case 2:
                    stopTimer();
                    forgot_verify_btn.setText(getResources().getString(R.string.check_num_reget));
                    forgot_verify_btn.setEnabled(true);
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.findpwd1_layout);
        bar_title_btn_left = (ImageView) findViewById(R.id.bar_title_btn_left);
        old_phone = (EditText) findViewById(R.id.old_phone);
        yan_zm = (EditText) findViewById(R.id.yan_zm);
        old_phone.setOnFocusChangeListener(this);
        yan_zm.setOnFocusChangeListener(this);
        old_phone.setOnClickListener(this);
        yan_zm.setOnClickListener(this);
        forgot_verify_btn = (Button) findViewById(R.id.forgot_verify_btn);
        xiayibu = (Button) findViewById(R.id.xiayibu);
        xiayibu.setOnClickListener(this);
        forgot_verify_btn.setOnClickListener(this);
        bar_title_btn_left.setOnClickListener(this);
        old_phone.requestFocus();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // TYPE_NULL keeps the system soft keyboard from opening on these fields, so input comes
        // from the numberPopup opened in onClick.
        switch (v.getId()) {
            case R.id.old_phone:
                ((EditText)v).setInputType(InputType.TYPE_NULL);
                break;
            case R.id.yan_zm:
                ((EditText)v).setInputType(InputType.TYPE_NULL);
                break;
        }
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.old_phone:
                // Opens numberPopup for the phone field, passing the code button, code field and
                // next button as an array.
                View[] views = {forgot_verify_btn, yan_zm, xiayibu};
                numberPopup(old_phone, false, true, views);
                break;
            case R.id.yan_zm:
                View[] views1 = {xiayibu};
                numberPopup(yan_zm, false, true, views1);
                break;
            case R.id.forgot_verify_btn:
                phoneStr = old_phone.getText().toString();
                // Rejects an empty phone or one shorter than 11 characters, e.g. "12345"; anything
                // of 11 or more characters passes this check.
                if (StringUtils.strIsNull(phoneStr) || phoneStr.length() < 11) {
                    show(R.string.login_phone);
                    return;
                }
                checkPhoneExist();
                break;
            case R.id.xiayibu:
                String verify_number = yan_zm.getText().toString();
                if (StringUtils.strIsNull(verify_number)) {
                    // 验证码不能为空
                    show(R.string.check_num_isnull);
                    return;
                }else {
                    // check_Num is null until an SMS request succeeds, so before that every entry
                    // shows the error toast.
                    if (verify_number.equals(check_Num)) {
                        intent = new Intent(this, UserFindPasswordStep2.class);
                        // Step2 reads this "phone" extra as the account whose password is reset.
                        intent.putExtra("phone", phoneStr);
                        startActivity(intent);
                        finish();
                    } else {
                        show(R.string.check_num_iserror);
                    }
                }
                break;
            case R.id.bar_title_btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    public void show(int id) {
        Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * RET_CODE 0 means the phone is not registered and only a toast appears; 1 starts the
     * countdown and the SMS request; any other code does nothing, so the button stays enabled.
     */
    void checkPhoneExist() {
        new UserGetByPhoneSev(phoneStr) {
            @Override
            public void handleResponse(ResObj o) {
                if (o.getRET_CODE() == 0) {
                    show(R.string.phone_notExist);
                }else if (o.getRET_CODE() == 1) {
                    startTimer();
                    doSms();
                }
            }
        }.excute();
    }



//  开始验证码倒计时
    private void startTimer() {
        // stopTimer runs first because a cancelled java.util.Timer cannot schedule again and a
        // TimerTask can be scheduled only once, so each start gets a new Timer and task with temp
        // back at 30. The first tick at 1 s shows 30, the 30th tick shows 1 and leaves temp at 0,
        // and the 31st tick sends message 2.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    if (temp != 0) {
                        message.what = 1;
                        message.arg1 = temp--;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            };
        }
        if(timer != null && task != null ) {
            timer.schedule(task, 1000, 1000);
        }
    }

    // 发送短信，获取到验证码
    void doSms() {
        // The button stays disabled during the request and until the countdown ends or the request
        // fails.
        forgot_verify_btn.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new UserRegService(phoneStr, false) {
                    @Override
                    public void handleResponse(final ResObj o) {
                        System.out.println(o.getRET_CODE() + "---");
                        if(o.getRET_CODE() == 1){
                            // Adding "" turns the message into a String, so a null message becomes
                            // the text "null".
                            check_Num = o.getRET_MSG() + "";
                        } else  if(o.getRET_CODE() == 0){
                            // Code 0 and any other failure both re-enable the button and stop the
                            // countdown, differing only in the toast.
                            show(R.string.check_num_fial2);
                            forgot_verify_btn.setEnabled(true);
                            stopTimer();
                        }  else  {
                            show(R.string.servererror);
                            forgot_verify_btn.setEnabled(true);
                            stopTimer();
                        }
                    }
                }.sendSms();

            }
        }).start();

    }

    /**
     * Skips null fields, so it can run in onDestroy and at the start of startTimer whether or not
     * a countdown is active; temp always returns to 30.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(task != null){
            task.cancel();
            task = null;
        }
        temp = 30;
    }

    /**
     * This initial task is never scheduled: startTimer calls stopTimer, which cancels and nulls it
     * before a new task is built.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            Message message = new Message();
            if (temp != 0) {
                message.what = 1;
                message.arg1 = temp--;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };
}

/*
 * Implements a phone-number login that checks the number, sends an SMS code, compares the typed
 * code with it and then logs in. The verification-code button runs checkPhoneExist; when the
 * lookup answers 1, it starts a countdown and requests an SMS, whose RET_MSG is kept in check_Num.
 * The login button accepts only text equal to check_Num, then calls UserSev.login on a worker
 * thread and posts the reply as what=3 to the handler. The handler stores login data in
 * application.config, sets application.user and starts MainActivity2. The countdown TimerTask
 * posts what=1 each second and what=2 at zero, and a second timer keeps the soft keyboard hidden
 * every 50 ms.
 */
package com.pribefen.ybyuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UserGetByPhoneSev;
import com.pribefen.ybyuser.webserver.UserRegService;
import com.pribefen.ybyuser.webserver.UserSev;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    private MyApplication application;
    /**
     * check_Num stays null until an SMS reply with RET_CODE 1 arrives, so until then any typed
     * code fails the equals test in onClick; lastUpdate is the value handed to UserSev.login, "0"
     * when no cached user exists.
     */
    String check_Num,lastUpdate;
    UserM userM;
    Timer mTimer;
    private String userTel;
    private String userPwd = "";
    private EditText et_ipone, et_yzm;
    private TextView btn_yzm, btn_login;
    /**
     * Countdown timer; stopTimer cancels it and sets it to null, so startTimer builds a fresh one
     * for every countdown.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown, counted down by the TimerTask and reset to 30 by stopTimer.
     */
    int temp = 30;
    /**
     * Static handle to the live login screen, used so that opening a new one finishes the previous
     * one.
     */
    private static LoginActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second LoginActivity finishes the first, so at most one stays open through this path.
        if (instance != null) {
            instance.finish();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_layout);
        application = (MyApplication) getApplication();
        MyApplication.acticitys.add(this);
        et_ipone = (EditText) findViewById(R.id.et_ipone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        btn_yzm = (TextView) findViewById(R.id.btn_yzm);
        btn_login = (TextView) findViewById(R.id.btn_login);
        et_ipone.setNextFocusDownId(R.id.btn_yzm);
        et_ipone.setOnFocusChangeListener(this);
        et_yzm.setOnFocusChangeListener(this);
        btn_yzm.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Set after the old instance is told to finish; when the old one's onDestroy runs later,
        // instance no longer equals it, so the new reference is kept.
        instance = this;
        mTimer = new Timer();
        // keep the soft keyboard hidden while this screen is shown
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread every 50 ms until onDestroy cancels mTimer; any
                // exception, such as the one thrown when getCurrentFocus() returns null, is
                // swallowed and the next tick tries again.
                try {
                    InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                } catch (Exception e) {
                }
            }
        }, 0, 50);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled and queued handler messages are dropped, so no countdown tick
        // or login reply reaches the views after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        // Cleared only when the static still points here, so a newer screen that replaced this one
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yzm:
                userTel = et_ipone.getText().toString().trim();//账号为手机号
                // Fewer than 11 characters, for example "1381234", shows login_phone and sends
                // nothing.
                if (StringUtils.strIsNull(userTel) || userTel.length() < 11) {
                    show(R.string.login_phone);
                } else {
                    checkPhoneExist();
                }
                break;
            case R.id.btn_login:
                String check = et_yzm.getText().toString().trim();
                if (StringUtils.strIsNull(check)) {
                    show(R.string.check_num_isnull);
                    return;
                }
                // Exact string match after trimming the typed text; with check_Num still null the
                // result is false.
                if (!check.equals(check_Num)) {
                    show(R.string.check_num_iserror);
                    return;
                }
                doLogin();
                break;
        }
    }

    void doLogin() {
        // Stays disabled until the handler's what=3 branch re-enables it, which prevents a second
        // login while one is pending.
        btn_login.setEnabled(false);
        // A cached user for this phone supplies getLastUpadteBaseinfo() as lastUpdate; otherwise
        // "0" is sent.
        UserM userM = application.userSV.get(userTel);
        lastUpdate = "0";
        if (userM != null) {
            lastUpdate = "" + userM.getLastUpadteBaseinfo();
        }
        // The request runs off the main thread, and the reply is forwarded as what=3 so every view
        // change happens in the handler on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final UserSev sev = new UserSev() {

                    @Override
                    public void handleResponse(ResObj obj) {
                        LoginActivity.this.handler.obtainMessage(3, obj).sendToTarget();
                    }
                };
                sev.login(userTel, userPwd, 4, lastUpdate);
            }
        }).start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both input fields open numberPopup when they gain focus; after any focus change the soft
        // keyboard is hidden again, and a failure there is ignored.
        switch (v.getId()) {
            case R.id.et_ipone:
                if (hasFocus) {
                    numberPopup((EditText) v, false, true);
                }
                break;
            case R.id.et_yzm:
                if (hasFocus) {
                    numberPopup((EditText) v, false, true);
                }
                break;
            default:
                break;
        }
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    void checkPhoneExist() {
        final UserGetByPhoneSev sev = new UserGetByPhoneSev(userTel) {

            @Override
            public void handleResponse(UserGetByPhoneSev.ResObj obj) {
                // Code 0 shows phone_notExist; code 1 starts the countdown and requests the SMS;
                // any other code does nothing, and the button stays usable.
                if (obj.getRET_CODE() == 0) {//失败
                    show(R.string.phone_notExist);
                } else if (obj.getRET_CODE() == 1) {
                    startTimer();
                    doSms();
                }
            }
        };
        sev.excute();
    }

    void doSms() {
        // Re-enabled below on failure, or by what=2 when the countdown reaches zero.
        btn_yzm.setEnabled(false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                new UserRegService(userTel, false) {

                    @Override
                    public void handleResponse(ResObj obj) {
                        System.out.println(obj.getRET_CODE() + "---");
                        // 0 shows a send failure and resets the countdown; 1 keeps RET_MSG as the
                        // code to match; any other value shows servererror and resets.
                        switch (obj.getRET_CODE()) {
                            case 0:
                                show(R.string.check_num_fial2);
                                btn_yzm.setEnabled(true);
                                stopTimer();
                                break;
                            case 1:
                                check_Num = obj.getRET_MSG() + "";
                                break;
                            default:
                                show(R.string.servererror);
                                btn_yzm.setEnabled(true);
                                stopTimer();
                                break;
                        }
                    }
                }.sendSms();
            }
        }).start();
    }

    /**
     * what=1 updates the countdown label using arg1, what=2 ends the countdown and re-enables the
     * code button, and what=3 carries the UserSev.ResObj login reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    // The first tick comes one second after scheduling and shows "(30)"; later
                    // ticks show 29, 28 and so on down to 1.
                    btn_yzm.setText(getResources().getString(R.string.check_num_getting) + "(" + msg.arg1 + ")");
                    break;
                case 2:
                    stopTimer();
                    btn_yzm.setText(getResources().getString(R.string.check_num_reget));
                    btn_yzm.setEnabled(true);
                    break;
                case 3:
                    UserSev.ResObj resObj = (UserSev.ResObj) msg.obj;
                    // 0 shows login_fail_2, -1 builds a new UserM from k_uid, 1 loads the user the
                    // server returned, and every code ends by re-enabling the login button.
                    if (resObj.getRET_CODE() == 0) {
                        Toast.makeText(getApplicationContext(), R.string.login_fail_2, Toast.LENGTH_SHORT).show();
                    } else if (resObj.getRET_CODE() == -1) {
                        // The user held before this login is kept so its data can be moved to the
                        // new account when its registered flag is 1.
                        UserM temp = application.user;
                        // The cast requires the k_uid value to be an Integer; a missing key makes
                        // the unboxing throw.
                        int uid = (int) resObj.getData().get("k_uid");
                        // String concatenation turns a missing value into the text "null" rather
                        // than null.
                        String k_loginInfo = resObj.getData().get("k_loginInfo")+"";
                        application.config.setPro("key_loginInfo", k_loginInfo);
                        userM = new UserM();
                        userM.setId(uid);
                        userM.setTel(userTel);
                        application.user = userM;
                        btn_login.setText(R.string.login_okbtn);
                        btn_login.setEnabled(true);
                        // The transfer takes the previous user's id and the id now returned by
                        // MyApplication.getUser(); only RET_CODE 1 from it produces a toast.
                        if (temp.getRegistedFlag() == 1) {
                            //临时用户，转数据
                            UserSev sev = new UserSev() {
                                @Override
                                public void handleResponse(ResObj obj) {
                                    if (obj.getRET_CODE() == 1) {
                                        show(R.string.aboutOur);
                                    }
                                }
                            };
                            sev.transUserData(temp.getId(), MyApplication.getUser().getId());
                        }
                        application.config.setPro("key_userTel", userTel);
                        application.config.setPro("key_userPwd", userPwd);
                        application.config.setPro("key_isLogin", true);
                        LoginActivity.this
                                .startActivity(new Intent(LoginActivity.this, MainActivity2.class));
                    } else if (resObj.getRET_CODE() == 1) {//登录成功
                        UserM useOld = application.user;
                        String k_loginInfo = resObj.getData().get("k_loginInfo")+"";
                        // Any server-sent user is written to userSV first, and application.user is
                        // then read back from userSV by phone; if neither exists, application.user
                        // becomes null.
                        UserM useNew = (UserM) resObj.getData().get("k_user");
                        application.config.setPro("key_loginInfo", k_loginInfo);
                        if (useNew != null) {
                            application.userSV.addOrUpdate(useNew);
                        }
                        userM = application.userSV.get(userTel);
                        application.user = userM;
                        application.config.setPro("key_userTel", userTel);
                        application.config.setPro("key_userPwd", userPwd);
                        application.config.setPro("key_isLogin", true);
                        LoginActivity.this
                                .startActivity(new Intent(LoginActivity.this, MainActivity2.class));
                    }
                    btn_login.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starting at 30, ticks post arg1 values 30 down to 1; the 31st tick finds 0 and posts what=2,
     * whose stopTimer cancels this task and resets temp.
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

    /**
     * stopTimer sets both timer and task to null, so fresh ones are always created here;
     * java.util.Timer does not accept a cancelled timer or task for scheduling.
     */
    private void startTimer() {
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
        if (timer != null && task != null) {
            timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
        }
    }

    public void show(int msg) {
        Toast.makeText(this, getResources().getString(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Null checks let this run when nothing is scheduled; resetting temp to 30 makes the next
     * countdown start from the full length.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        temp = 30;
    }
}

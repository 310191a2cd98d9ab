/*
 * Second step of password recovery: takes the phone number from the "phone" extra, collects the
 * new password twice through an EnglishKeyboard popup, and on done checks both entries before
 * sending. modifyPassword on UserRegService runs on a new thread with the phone and password; code
 * 1 shows success, opens LoginActivity and finishes, and any other code re-enables done and shows
 * a server error.
 */
package com.pribefen.ybyuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.popup.EnglishKeyboard;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UserRegService;

public class UserFindPasswordStep2 extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
    ImageView bar_title_btn_left;
    EditText queren_pwd1, queren_pwd2;
    Button done;
    String password, phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.finapwd2_layout);
        bar_title_btn_left = (ImageView) findViewById(R.id.bar_title_btn_left);
        queren_pwd1 = (EditText) findViewById(R.id.queren_pwd1);
        queren_pwd2 = (EditText) findViewById(R.id.queren_pwd2);
        queren_pwd1.setOnClickListener(this);
        queren_pwd2.setOnClickListener(this);
        done = (Button) findViewById(R.id.done);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        done.setOnClickListener(this);
        bar_title_btn_left.setOnClickListener(this);
        queren_pwd1.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        String pwd1, pwd2;
        switch (v.getId()) {
            case R.id.queren_pwd1:
                new EnglishKeyboard(this).getEnglishKeyboard((TextView)v,2);
                break;
            case R.id.queren_pwd2:
                new EnglishKeyboard(this).getEnglishKeyboard((TextView)v,2);
                break;
            case R.id.done:
                // Both entries are trimmed, so leading or trailing spaces neither count as content
                // nor cause a mismatch.
                pwd1 = queren_pwd1.getText().toString().trim();
                if (StringUtils.strIsNull(pwd1)) {
                    show(R.string.input_password1);
                    return;
                }
                pwd2 = queren_pwd2.getText().toString().trim();
                if (StringUtils.strIsNull(pwd2)) {
                    show(R.string.input_password2);
                    return;
                }
                // The != test compares references, so equal texts held in two String objects still
                // reach equals, which decides; e.g. "abc" and "abc" pass, while "abc" and "abd"
                // show the mismatch toast.
                if (pwd1 != pwd2 && !pwd1.equals(pwd2)) {
                    show(R.string.regist_notify_pwdnot);
                    return;
                }
                // password must be set before sendMsg, whose worker thread reads it.
                password = pwd1;
                sendMsg();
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

    public void sendMsg() {
        // done stays disabled while the request runs so it cannot be sent twice; both failure
        // branches re-enable it.
        done.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new UserRegService(phone, password) {
                    @Override
                    public void handleResponse(final ResObj o) {
                        System.out.println(o.getRET_CODE() + "---");
                        if(o.getRET_CODE() == 1){
                            show(R.string.password_modify_success);
                            Intent intent = new Intent(UserFindPasswordStep2.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if(o.getRET_CODE() == 0){
                            done.setEnabled(true);
                            show(R.string.servererror);
                        } else  {
                            done.setEnabled(true);
                            show(R.string.servererror);
                        }
                    }
                }.modifyPassword();
            }
        }).start();
    }

}

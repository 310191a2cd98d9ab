/*
 * Screen for typing an invitation code. The expected code, uid and devType come from the starting
 * Intent. Confirm compares the trimmed input with the expected code: a match sets result code 100
 * and closes, while a mismatch or empty input shows a message and keeps the screen open. Cancel
 * closes without setting a result. The input field opens a custom English keyboard both on focus
 * and on click, and focus changes swap background and text colour for the buttons and the field.
 */
package com.pribefen.ybyuser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.popup.EnglishKeyboard;
import com.pribefen.ybyuser.util.ToastUtil;

import java.util.Calendar;

/**
 * 输入邀请码界面
 *
 */
public class EnterCodeActivity extends BasicActivity implements View.OnFocusChangeListener,
        View.OnClickListener {

    /**
     * Result code returned to the caller when the entered code matches.
     */
    public static final int rqsoultcode_succe = 100;
    Button queding;
    Button quxiao;
    TextView et_sim;
    String text;
    int uid;
    int devType;
    //正确的邀请码，由启动本界面的页面通过 Intent 传入
    String entrCode="什么";
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {


        // The Intent value replaces the default. If the extra is absent, getStringExtra returns
        // null and no input can equal it.
        entrCode=getIntent().getStringExtra("entrCode");
        queding = (Button) findViewById(R.id.queding);
        quxiao = (Button) findViewById(R.id.quxiao);
        et_sim = (EditText) findViewById(R.id.et_sim);
        queding.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        et_sim.setOnClickListener(this);
        // Only the two buttons use the activity's own focus handler. The input field gets its own
        // listener below.
        queding.setOnFocusChangeListener(this);
        quxiao.setOnFocusChangeListener(this);
        et_sim.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  // 此处为得到焦点时的处理内容
                    EnglishKeyboard ecKeyboard = new EnglishKeyboard(EnterCodeActivity.this);
                    ecKeyboard.getEnglishKeyboard((TextView) v, 1);
                }
            }
        });
        uid = getIntent().getIntExtra("uid", 0);
        devType = getIntent().getIntExtra("devType", 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Button is a subclass of TextView, so the Button check must come first. Swapping the
        // branches would give buttons the TextView styling.
        if (v instanceof Button) {
            if (hasFocus) {  // 此处为得到焦点时的处理内容
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(Color.WHITE);
            } else {  // 此处为失去焦点时的处理内容
                // On losing focus, buttons get the submit background back, while a plain TextView
                // has its background removed.
                v.setBackgroundResource(R.drawable.submit_bg);
                ((TextView) v).setTextColor(getResources().getColor(R.color.orange2));
            }
        } else if (v instanceof TextView) {
            if (hasFocus) {  // 此处为得到焦点时的处理内容
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(Color.WHITE);
            } else {  // 此处为失去焦点时的处理内容
                v.setBackgroundDrawable(null);
                ((TextView) v).setTextColor(getResources().getColor(R.color.orange2));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding:
                // The input is trimmed, so a correct code with spaces around it still matches, and
                // input made only of spaces counts as empty.
                String input = et_sim.getText().toString().trim();
                if (TextUtils.isEmpty(input)){
                    ToastUtil.showToast(this,R.string.please_input_sim,0, Calendar.getInstance().getTimeInMillis());
                    makeText("请输入！");
                    return;
                }
                //与传入的正确邀请码比较
                if (input.equals(entrCode)){
                    // The caller sees resultCode 100 in onActivityResult. Cancel finishes without
                    // calling setResult, so the caller gets the default canceled result.
                    setResult(rqsoultcode_succe);
                    EnterCodeActivity.this.finish();
                }else{
                    makeText("请输入正确的邀请码！");
                }
                break;
            case R.id.quxiao:
                EnterCodeActivity.this.finish();
                break;
            case R.id.et_sim:
                // Clicking the field also opens the keyboard. This covers the case where the field
                // already has focus, so onFocusChange would not fire again.
                EnglishKeyboard ecKeyboard = new EnglishKeyboard(EnterCodeActivity.this);
                ecKeyboard.getEnglishKeyboard((TextView) v, 1);
                break;
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.enter_code_layout;
    }
}

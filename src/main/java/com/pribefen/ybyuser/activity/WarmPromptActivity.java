/*
 * Shows a privacy notice with two buttons: reject closes the screen, confirm opens MainActivityNew
 * and then closes this one. ButterKnife binds the text and buttons in onCreate.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class WarmPromptActivity extends BasicActivity {

    @BindView(R.id.tipText)
    TextView tipText;
    @BindView(R.id.reject)
    PersonalView reject;
    @BindView(R.id.confirmed)
    PersonalView confirmed;

    @Override
    public int getContentViewId() {
        return R.layout.warm_prompt_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The notice text is fixed here rather than read from resources.
        String msg = "用户隐私提示：\n"
                + "尊敬的用户，欢迎使用医养到家，为了"
                + "给提供优质的健康服务，"
                + "我们会收集你的网络信息等，"
                + "请保护你的隐私！";
        tipText.setText(msg);
    }

    public void onRejectClicked() {
        finish();
    }

    public void onConfirmedClicked() {
        // finish after starting the main screen so back does not return to this notice.
        startActivity(new Intent(this, MainActivityNew.class));
        finish();
    }
}

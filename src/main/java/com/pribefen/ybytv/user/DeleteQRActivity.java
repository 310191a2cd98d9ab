/*
 * Shows a confirmation dialog for removing a family member and reports the choice back to the
 * caller. It keeps the uid and fid it was started with, and either button finishes the screen.
 * Cancel returns RESULT_ON with an empty intent, while confirm returns RESULT_OK carrying uid and
 * fid.
 */
package com.pribefen.ybytv.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

public class DeleteQRActivity extends Activity implements View.OnClickListener {

    private Button btn_qux, btn_qud;
    private TextView dialog_title, dialog_msg;
    private int uid;
    private long fid;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouquan_layout);
        application = MyApplication.instance;
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_msg = (TextView) findViewById(R.id.dialog_msg);
        dialog_title.setText(getResources().getString(R.string.notify));
        dialog_msg.setText(getResources().getString(R.string.delete_family));
        btn_qux = (Button) findViewById(R.id.btn_qux);
        btn_qud = (Button) findViewById(R.id.btn_qud);
        btn_qux.setOnClickListener(this);
        btn_qud.setOnClickListener(this);
        // Missing extras fall back to 0, and that 0 is sent back unchanged on confirm.
        uid = getIntent().getIntExtra("uid", 0);
        fid = getIntent().getLongExtra("fid", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_qux:
                intent = new Intent();
                // These codes are FamilyActivity's own fields, 6 and 5, not the platform's
                // Activity constants, so the caller must compare against the same fields.
                setResult(FamilyActivity.RESULT_ON, intent);
                break;
            case R.id.btn_qud:
                intent = new Intent();
                intent.putExtra("uid", uid);
                intent.putExtra("fid", fid);
                setResult(FamilyActivity.RESULT_OK, intent);
                break;
        }
        this.finish();
    }
}

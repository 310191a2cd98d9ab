/*
 * Acts as a stop between the SDK entry point and the consult screen. It reads its launch extras
 * and checks the camera and audio permissions. If either is missing, it opens PermissionActivity
 * with request code 111 and checks again when that returns, closing itself if they are still
 * missing. Once the permissions are granted, startConsult loads the ftcodec native library, starts
 * ConsultService with the account and platform key, opens ConsultActivity and finishes itself.
 */
package com.welvidex.ftconsulttv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welvidex.ftconsulttv.permission.PermissionActivity;
import com.welvidex.ftconsulttv.permission.PermissionsChecker;
import com.welvidex.ftconsulttv.service.ConsultService;
import com.welvidex.ftconsulttv.ui.ConsultActivity;

public class ConsultTempActivity extends Activity {
    public static final String START_TEMP_ACTIVITY = "temp_activity";
    public static final String START_RESULT = "start_result";
    public static final String START_RESOURSE = "start_resourse";
    public static final String START_PARAMS_TYPE = "start_params_type";
    public static final String START_PARAMS_ORIGINTYPE = "start_params_origintype";
    public static final String START_PARAMS_ID = "start_params_id";
    public static final String START_PARAMS_BUNDLE = "start_params_bundle";
    public static final String START_PARAMS_ACCOUNT = "start_params_account";
    public static final String START_PARAMS_ORIGINID = "start_params_originid";
    public static final String START_PARAMS_ISAGAIN = "start_params_isagain";
    public static final String START_PLATFORMKEY = "start_platformKey";
    /**
     * These are the permissions checked both in onCreate and after the permission screen returns.
     */
    private String[] CONSULTPERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_consult_temp_activity);
        // Each extra has a default for when it was not set; ConsultSDK sets only the account and
        // platform key, so on that path the rest stay false, -1, 0, 0L or null.
        tempActivity = getIntent().getBooleanExtra(START_TEMP_ACTIVITY, false);
        code = getIntent().getIntExtra(START_RESULT, -1);
        resourse = getIntent().getIntExtra(START_RESOURSE, 0);
        type = getIntent().getIntExtra(START_PARAMS_TYPE, 0);
        originType = getIntent().getIntExtra(START_PARAMS_ORIGINTYPE, 0);
        id = getIntent().getLongExtra(START_PARAMS_ID, 0l);
        bundle = getIntent().getBundleExtra(START_PARAMS_BUNDLE);
        account = getIntent().getStringExtra(START_PARAMS_ACCOUNT);
        originId = getIntent().getStringExtra(START_PARAMS_ORIGINID);
        platformKey = getIntent().getStringExtra(START_PLATFORMKEY);
        isAgain = getIntent().getBooleanExtra(START_PARAMS_ISAGAIN, false);
        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        if (permissionsChecker.lacksPermissions(CONSULTPERMISSIONS)) {
            // Request code 111 must match the case handled in onActivityResult, or the result
            // would be dropped and the consultation would never start.
            PermissionActivity.startActivityForResult1(this, 111, CONSULTPERMISSIONS);
        } else {
            startConsult(this, account);
        }

    }

    /**
     * Loading the native codec first means a device without it gets a toast and returns here
     * without finishing, so this activity stays open and no service is started.
     */
    private void startConsult(Context context, String doctorAccount) {
        try {
            System.loadLibrary("ftcodec");
        }catch (UnsatisfiedLinkError e){
            Toast.makeText(context,"设备暂不支持使用咨询功能...",Toast.LENGTH_SHORT).show();
            return;
        }
        // The service gets the values under the keys doctorAccount and platFormKey, which differ
        // from this class's constants; finishing afterwards removes this stop from the back stack.
        context.startService(new Intent(context, ConsultService.class)
                .putExtra("doctorAccount", doctorAccount)
                .putExtra("platFormKey",platformKey));
        context.startActivity(new Intent(context, ConsultActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 111 is handled, and resultCode and data are ignored; the decision
        // rests on checking the permissions again.
        switch (requestCode) {
            case 111:
                if (new PermissionsChecker(this).lacksPermissions(CONSULTPERMISSIONS)) {
                    // The permissions are still not granted, so the activity closes without
                    // starting a consultation.
                    finish();
                } else {
                    startConsult(this, account);
                }
                break;
        }
    }

    //医生端用户账号
    private String account;
    //医生端平台Key
    private String platformKey;
    /**
     * Record id from START_PARAMS_ID, 0 when the extra is absent.
     */
    private long id;
    private String originId;
    private int type;
    private int originType;
    private Bundle bundle;
    //执行结果类型
    private int code;
    private int resourse;
    private boolean isAgain;
    //权限列表
    private String[] consultPermission = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    //是否是中转Activity
    private boolean tempActivity = false;

}

/*
 * Shows the signed-in user's profile (name, gender, age, height, weight, phone, address) on one
 * screen and keeps it current while the screen is open. onCreate binds the views through initdata,
 * registers a broadcast receiver and fills each field from MyApplication.getUser(). The inner
 * receiver refreshes the same fields when an update broadcast arrives. onClick either opens a
 * popup pointing at the server's edit page or closes the screen. Usage events go to HBUploadLog,
 * and the voice helper follows the activity's resume and pause.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.myview.ListItemView;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;

import java.util.Calendar;

public class PersonalGrxxActivity extends Activity implements View.OnClickListener {
    ListItemView back_liv, xg_liv;
    TextView name_tv, sex_tv, age_tv, height_tv, weight_tv, phone_tv, dizhi_tv;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it only receives while
     * this activity exists.
     */
    iNfoBroadRecever nInfobroadRecever;
    private MyApplication myApplication;
    /**
     * Built during field initialisation with this activity, so the helper exists before onCreate
     * and receives the onResume/onPause calls below.
     */
    FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);
    /**
     * Taken when the instance is constructed and reported as the start of the browse session in
     * onDestroy.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_person_layout);
        myApplication = (MyApplication) getApplication();
        // Adds this activity to the application-wide activity list kept in MyApplication.
        MyApplication.acticitys.add(this);
        // Must run before the field filling below, which writes into the views that initdata looks
        // up.
        initdata();
        nInfobroadRecever = new iNfoBroadRecever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_USER_INFO_MSG");
        // The permission argument means only broadcasters that hold this permission can deliver
        // ACTION_UPDATE_USER_INFO_MSG here.
        registerReceiver(nInfobroadRecever, intentFilter,
                "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
        // With no user, every field keeps its layout text and neither click listener is attached,
        // so the back and edit items do nothing.
        if (MyApplication.getUser() != null) {
            if (MyApplication.getUser().getAddress() != null) {
                dizhi_tv.setText(getResources()
                        .getString(R.string.sh_address)
                        + MyApplication.getUser().getAddress());
            } else {
                dizhi_tv.setText(getResources()
                        .getString(R.string.sh_address)
                        + getResources().getString(R.string.no_set));
            }

            if (MyApplication.getUser().getuTel_() != null) {
                phone_tv.setText(getResources()
                        .getString(R.string.lx_iphone)
                        + MyApplication.getUser().getuTel_());
            } else {
                phone_tv.setText(getResources()
                        .getString(R.string.lx_iphone)
                        + getResources().getString(R.string.no_set));
            }

            // A height of 0 or below is treated as unset. For example, 170 is shown as the label
            // followed by 170CM.
            if (MyApplication.getUser().getHeight() > 0) {
                height_tv.setText(getResources()
                        .getString(R.string.set_save_height)
                        + String.valueOf(MyApplication.user.getHeight()) + "CM");
            } else {
                height_tv.setText(getResources()
                        .getString(R.string.set_save_height) + getResources()
                        .getString(R.string.no_set));
            }

            if (MyApplication.getUser().getWeight() > 0) {
                weight_tv.setText(getResources()
                        .getString(R.string.set_save_weight)
                        + String.valueOf(MyApplication.user.getWeight())
                        + "KG");
            } else {
                weight_tv.setText(getResources()
                        .getString(R.string.set_save_weight)
                        + getResources().getString(R.string.no_set));
            }

            String nameUser = MyApplication.getUser().getuName();
            //默认用户名“TV用户”视为未设置
            if (!nameUser.equals("TV用户")) {
                name_tv.setText(nameUser);
            } else {
                name_tv.setText(getResources()
                        .getString(R.string.set_save_name) + getResources()
                        .getString(R.string.no_set));
            }


            // Only gender 1 maps to man, and any other value, including 0, is shown as woman.
            if (MyApplication.getUser().getGender() == 1) {
                sex_tv.setText(getResources()
                        .getString(R.string.set_save_sex) + getResources()
                        .getString(R.string.set_gender_man));//男
            } else {
                sex_tv.setText(getResources()
                        .getString(R.string.set_save_sex) + getResources()
                        .getString(R.string.set_gender_woman));//女
            }

            // The age is the current year minus the birth year, ignoring month and day. Someone
            // whose birthday has not yet come this year is therefore shown one year older. If
            // getBirthday() fails, for example by returning null, the catch shows the unset text.
            try {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int userBir = MyApplication.getUser().getBirthday().get(Calendar.YEAR);
                int userAge = year - userBir;
                age_tv.setText(getResources().getString(R.string.ages) + userAge);
            } catch (Exception e) {
                age_tv.setText(getResources().getString(R.string.ages) + getResources().getString(R.string.no_set));
                e.printStackTrace();
            }

            back_liv.setOnClickListener(this);
            xg_liv.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the whole visit as a browse event, from construction time to destruction time.
        HBUploadLog.getInstance().upload(
                "browse", "", "个人中心",
                hbstarttime, System.currentTimeMillis());
        if (nInfobroadRecever != null) {
            unregisterReceiver(nInfobroadRecever);
        }
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        back_liv = (ListItemView) findViewById(R.id.personal_gb_back);
        xg_liv = (ListItemView) findViewById(R.id.person_liv_xg);
        name_tv = (TextView) findViewById(R.id.person_tv_userName);
        sex_tv = (TextView) findViewById(R.id.person_tv_userSex);
        age_tv = (TextView) findViewById(R.id.person_tv_userAge);
        height_tv = (TextView) findViewById(R.id.person_tv_userHeight);
        weight_tv = (TextView) findViewById(R.id.person_tv_userWeight);
        phone_tv = (TextView) findViewById(R.id.person_tv_userPhone);
        dizhi_tv = (TextView) findViewById(R.id.person_tv_userProfile);
        //声音控制
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231950,0", "返回");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231939,2", "修改个人信息");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.person_liv_xg) {
            // Click events pass the current time as the start and 0 as the end, unlike the browse
            // event in onDestroy.
            HBUploadLog.getInstance().upload(
                    "click",
                    "点击修改个人信息",
                    "个人中心", System.currentTimeMillis(), 0L);

            UpBleRwmPopup popup;
            // The back callback is empty, so dismissing the popup leaves this screen as it is.
            popup = new UpBleRwmPopup() {

                @Override
                public void back() {

                }
            };
            // The uid query parameter ties the edit page to the current user. The popup shows this
            // URL under the ewm_userinfo string.
            String url = Constant.serverIP
                    + "/yby/mobile/updatePersonalInfo.html?uid="
                    + MyApplication.getUserId();
            popup.show(v, PersonalGrxxActivity.this, url,
                    R.string.ewm_userinfo);

        } else if (id == R.id.personal_gb_back) {
            HBUploadLog.getInstance().upload(
                    "click", "点击退出",
                    "个人中心", System.currentTimeMillis(), 0L);
            PersonalGrxxActivity.this.finish();
            // Only a hint to the JVM and does not force collection.
            System.gc();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the helper so the voice feedback runs only while the screen is
        // in front.
        mFeedbackHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFeedbackHelper.onPause();
    }

    /**
     * Rebuilds the fields from MyApplication.getUser() after another component reports a profile
     * update. The receiver reads the user again rather than the intent, so the user object must
     * already be updated when the broadcast is sent.
     */
    private class iNfoBroadRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Read before the action check. The extra is optional and only feeds the toast
            // message.
            UpdateUserInfoM uu = (UpdateUserInfoM) intent.getSerializableExtra("UpdateUserInfoM");
            if ("ACTION_UPDATE_USER_INFO_MSG".equals(action)) {
                if (uu != null) {
                    Toast.makeText(PersonalGrxxActivity.this, uu.getTxtInfo(), Toast.LENGTH_SHORT).show();
                }
                if (MyApplication.getUser() != null) {
                    // Address and phone fall back to the unset text as in onCreate, using inline
                    // conditionals instead of if/else.
                    dizhi_tv.setText(getResources().getText(R.string.sh_address) + (MyApplication.getUser().getAddress() != null ? MyApplication.getUser().getAddress() : getResources().getString(R.string.no_set)));
                    phone_tv.setText(getResources().getText(R.string.lx_iphone) + (MyApplication.getUser().getuTel_() != null ? MyApplication.getUser().getuTel_() : getResources().getString(R.string.no_set)));
                    // Unlike onCreate, a missing height, weight or default name leaves the
                    // previous text in place instead of switching to the unset text.
                    if (MyApplication.getUser().getHeight() > 0) {
                        height_tv.setText(getResources().getText(R.string.set_save_height).toString() + String.valueOf(MyApplication.user.getHeight()) + "CM");
                    }

                    if (MyApplication.getUser().getWeight() > 0) {
                        weight_tv.setText(getResources().getText(R.string.set_save_weight).toString() + String.valueOf(MyApplication.user.getWeight()) + "KG");
                    }

                    String nameUser = MyApplication.getUser().getuName();
                    //默认用户名“TV用户”视为未设置
                    if (!nameUser.equals("TV用户")) {
                        name_tv.setText(nameUser);
                    }


                    if (MyApplication.getUser().getGender() == 1) {
                        sex_tv.setText(getResources().getText(R.string.set_save_sex) + getResources().getString(R.string.set_gender_man));//男
                    } else {
                        sex_tv.setText(getResources().getText(R.string.set_save_sex) + getResources().getString(R.string.set_gender_woman));//女
                    }
                    try {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int userBir = MyApplication.getUser().getBirthday().get(Calendar.YEAR);
                        int userAge = year - userBir;
                        // The leading empty string makes this string concatenation, because
                        // getText returns a CharSequence. On failure the catch only logs, so the
                        // previous age text stays.
                        age_tv.setText("" + getResources().getText(R.string.ages) + userAge);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

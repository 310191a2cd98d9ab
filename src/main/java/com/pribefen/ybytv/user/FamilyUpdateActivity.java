/*
 * Shows an edit form for an existing family member, prefilled from the local store, and sends the
 * changes to the server. onCreate sets up the same click and focus handling as the add screen. It
 * then calls load, which reads uid and fId from the launching intent and closes the screen if no
 * record matches. On save, checkSubmit validates the form and stores parsed values in fields, and
 * the UserSev callback reads them to update the local UserFamily, refresh the cached user and
 * finish. onDestroy logs the time spent on the screen.
 */
package com.pribefen.ybytv.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribefen.ybytv.popup.BaseActivity;
import com.pribefen.ybytv.popup.FamilyCwPopu;
import com.pribefen.ybytv.utils.InputTools;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UserSev;

import java.util.Calendar;

public class FamilyUpdateActivity extends BaseActivity implements View.OnClickListener {

    EditText login_et_name, regist_weight, regist_height, uer_nian, user_yue, user_ri;
    MyApplication application;
    ImageButton addfamily_back;
    /**
     * save and family_save both end up holding the view with id family_save. save gets the click
     * listener and the text changes, while family_save is only passed to numberPopup.
     */
    Button save, family_save;
    FamilyCwPopu familyCwPopu;
    RadioGroup sexselect;
    RadioButton nan, nv;
    ImageButton btn_title_right;
    TextView bar_title_rigthtxt;

    String fName;
    float fHeight, fWeight;
    String fBirth;
    Calendar birth;
    int fGender;

    /**
     * Identify the record being edited. load sets them from intent extras, defaulting to 0 when
     * absent, and updateFamily sends them.
     */
    int uid;
    long fId;
    /**
     * Captured when the activity object is built and reported together with the destroy time in
     * onDestroy.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        setContentView(R.layout.update_family_layout);
        addfamily_back = (ImageButton) findViewById(R.id.addfamily_back);
        login_et_name = (EditText) findViewById(R.id.login_et_name);
        uer_nian = (EditText) findViewById(R.id.uer_nian);
        user_yue = (EditText) findViewById(R.id.user_yue);
        user_ri = (EditText) findViewById(R.id.user_ri);
        regist_weight = (EditText) findViewById(R.id.regist_weight);
        regist_height = (EditText) findViewById(R.id.regist_height);
        //焦点监听
        login_et_name.setOnFocusChangeListener(this);
        regist_height.setOnFocusChangeListener(this);
        regist_weight.setOnFocusChangeListener(this);
        user_ri.setOnFocusChangeListener(this);
        user_yue.setOnFocusChangeListener(this);
        uer_nian.setOnFocusChangeListener(this);
        uer_nian.setOnClickListener(this);
        user_yue.setOnClickListener(this);
        user_ri.setOnClickListener(this);
        regist_weight.setOnClickListener(this);
        regist_height.setOnClickListener(this);
        login_et_name.setOnClickListener(this);
        addfamily_back.setOnClickListener(this);
        nan = (RadioButton) findViewById(R.id.nan);
        nv = (RadioButton) findViewById(R.id.nv);
        family_save = (Button) findViewById(R.id.family_save);
        //控制单选或多选
        sexselect = (RadioGroup) findViewById(R.id.sexselect);
        // Same exclusive selection and background swap as the add screen: the checked button gets
        // btn_saxyesstyle, and any id other than nan counts as nv.
        sexselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.nan) {
                    nv.setChecked(false);
                    nv.setBackgroundResource(R.drawable.btn_saxnostyle);
                    nan.setBackgroundResource(R.drawable.btn_saxyesstyle);
                } else {
                    nan.setChecked(false);
                    nan.setBackgroundResource(R.drawable.btn_saxnostyle);
                    nv.setBackgroundResource(R.drawable.btn_saxyesstyle);
                }

            }
        });
        save = (Button) findViewById(R.id.family_save);
        save.setOnClickListener(this);
        // Codes 1 to 4 fill a fixed name from resources, and 5 opens the keyboard through
        // InputTools. Unlike the add screen, focus is not requested afterwards.
        familyCwPopu = new FamilyCwPopu(this) {
            @Override
            public void selectFName(int p) {
                if (p == 1) {//父亲1
                    login_et_name.setText(getResources().getString(R.string.family_f));
                } else if (p == 2) {//母亲 2
                    login_et_name.setText(getResources().getString(R.string.family_m));
                } else if (p == 3) {//女儿3
                    login_et_name.setText(getResources().getString(R.string.family_d));
                } else if (p == 4) {//儿子
                    login_et_name.setText(getResources().getString(R.string.family_s));
                } else if (p == 5) {
                    InputTools.KeyBoard(login_et_name, "open");

                }
                login_et_name.setBackgroundResource(R.drawable.btn_datastyle);

            }
        };
        // Runs last, after all views and listeners exist, because it writes into them and may
        // finish the activity.
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "修改家人界面", hbstarttime, System.currentTimeMillis());
    }

    /**
     * Looks up the record by uid and fId. If no record is found, the activity finishes and returns
     * before any field is touched.
     */
    void load() {
        uid = getIntent().getIntExtra("uid", 0);
        fId = getIntent().getLongExtra("fId", 0);
        UserFamily family = application.userFamilySV.get(uid, fId);
        if (family == null) {
            finish();
            return;
        }
        login_et_name.setText("" + family.getfName());
        String birth = "" + family.getfBirth();
        // Only a value with exactly three dash-separated parts fills the date fields; for example,
        // "1985-3-7" gives 1985, 3 and 7. A null birth becomes "null" and has one part, so the
        // fields stay empty and checkSubmit will then ask for the birth date.
        String[] birtharray = birth.split("-");
        if (birtharray.length == 3) {
            uer_nian.setText(birtharray[0]);
            user_yue.setText(birtharray[1]);
            user_ri.setText(birtharray[2]);
        }
        // Floats are shown through string concatenation, so a height of 170 appears as "170.0".
        regist_height.setText("" + family.getfHeight());
        regist_weight.setText("" + family.getfWeight());
        // Gender 1 selects nan and every other value selects nv. Both branches also set the
        // backgrounds directly.
        if (family.getfGender() == 1) {
            nan.setChecked(true);
            nan.setBackgroundResource(R.drawable.btn_saxyesstyle);
            nv.setBackgroundResource(R.drawable.btn_saxnostyle);
        } else {
            nv.setChecked(true);
            nv.setBackgroundResource(R.drawable.btn_saxyesstyle);
            nan.setBackgroundResource(R.drawable.btn_saxnostyle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addfamily_back:
                finish();
                break;
            case R.id.family_save:
                // checkSubmit fills the fields that updateFamily and the callback read, so it must
                // run first.
                if (checkSubmit()) {
                    save.setText(R.string.post_ing);
                    // Disabling the button keeps a second save from starting before this response
                    // arrives, which would overwrite those fields.
                    save.setEnabled(false);
                    new UserSev() {
                        @Override
                        public void handleResponse(ResObj resObj) {
                            // Code 1 updates the local record using the id from the response, sets
                            // the user's update time and reloads MyApplication.user. Code 0 shows
                            // the failure text, and other codes show nothing. The casts need k_fId
                            // as a Long and k_lastUpdateTime as a String. The button text and
                            // state are restored whatever the code.
                            if (resObj.getRET_CODE() == 1) {
                                long k_fId = (Long) resObj.getData().get("k_fId");
                                String lastUpdateTime = (String) resObj.getData().get("k_lastUpdateTime");
                                UserFamily family = new UserFamily();
                                family.setfId(k_fId);
                                family.setfBirth(fBirth);
                                family.setfGender(fGender);
                                family.setfHeight(fHeight);
                                family.setfName(fName);
                                family.setfWeight(fWeight);
                                family.setUid(application.getUser().getId());
                                application.userFamilySV.update(family);
                                application.userSV.setUpdateTime(application.getUser().getId(), lastUpdateTime);
                                //刷新缓存数据
                                MyApplication.user = application.userSV.get(application.getUser().getId());
                                MyToast.makeText(getResources().getString(R.string.post_success));
                                finish();
                            } else if (resObj.getRET_CODE() == 0) {
                                MyToast.makeText(getResources().getString(R.string.post_fail));
                            }
                            save.setText(R.string.set_save_btn);
                            save.setEnabled(true);
                        }
                    }.updateFamily(fId, uid, fName, fGender, fBirth, fHeight, fWeight);
                }

                break;
            case R.id.login_et_name:
                // Offsets the picker from the name field by its width horizontally and by minus
                // its height vertically.
                familyCwPopu.showAsDropDown(v, v.getWidth(), -v.getHeight());
                login_et_name.setBackgroundResource(R.drawable.btn_choosedate_default);
                break;
            case R.id.uer_nian:
                // Each numeric field passes the views after it in form order, ending at the save
                // button; the weight field passes only the button.
                View[] views = {user_yue, user_ri, regist_height, regist_weight, family_save};
                numberPopup((EditText) v, false, true, views);
                break;
            case R.id.user_yue:
                View[] views1 = {user_ri, regist_height, regist_weight, family_save};
                numberPopup((EditText) v, false, true, views1);
                break;
            case R.id.user_ri:
                View[] views2 = {regist_height, regist_weight, family_save};
                numberPopup((EditText) v, false, true, views2);
                break;
            case R.id.regist_height:
                View[] views3 = {regist_weight, family_save};
                numberPopup((EditText) v, false, true, views3);
                break;
            case R.id.regist_weight:
                View[] views4 = {family_save};
                numberPopup((EditText) v, false, true, views4);
                break;

        }
    }

    /**
     * Checks the name, sets the gender, then requires all three birth parts, valid birth ranges,
     * height and weight. The first failure shows a toast and returns false. Because the gender is
     * set before the date checks, fGender changes even when validation later fails.
     */
    boolean checkSubmit() {
        fName = login_et_name.getText().toString().trim();
        if (StringUtils.strIsNull(fName)) {
            MyToast.makeText(getResources().getString(R.string.family_notify_name));
            return false;
        }
        if (nan.isChecked()) {
            fGender = 1;
        } else {
            fGender = 0;
        }
        if (!(StringUtils.strIsNull(uer_nian.getText().toString().trim())) && !(StringUtils.strIsNull(user_yue.getText().toString().trim())) && !(StringUtils.strIsNull(user_ri.getText().toString().trim()))) {

        } else {
            MyToast.makeText(getResources().getString(R.string.family_notify_birth));
            return false;
        }
        // Bounds are exclusive: the year must be 1881 to 2199, the month 1 to 12 and the day 1 to
        // 31 for every month. For example, a year of 2200 is rejected.
        if (1880 < Integer.parseInt(uer_nian.getText().toString().trim()) && Integer.parseInt(uer_nian.getText().toString().trim()) < 2200 && Integer.parseInt(user_yue.getText().toString().trim()) > 0 && Integer.parseInt(user_yue.getText().toString().trim()) < 13 && Integer.parseInt(user_ri.getText().toString().trim()) > 0 && Integer.parseInt(user_ri.getText().toString().trim()) < 32) {
        } else {
            MyToast.makeText(getResources().getString(R.string.family_notify_birtherr));
            return false;
        }
        // Joined without padding, as in "1985-3-7". Each part is trimmed.
        fBirth = uer_nian.getText().toString().trim() + "-" + user_yue.getText().toString().trim() + "-" + user_ri.getText().toString().trim();
        String height = regist_height.getText().toString().trim();//身高
        if (StringUtils.strIsNull(height)) {
            MyToast.makeText(getResources().getString(R.string.family_notify_height));
            return false;
        } else {
            // Height and weight are parsed as floats only after their text is confirmed non-empty.
            fHeight = Float.parseFloat(height);
        }
        String weight = regist_weight.getText().toString().trim();//体重
        if (StringUtils.strIsNull(weight)) {
            MyToast.makeText(getResources().getString(R.string.family_notify_weight));
            return false;
        } else {
            fWeight = Float.parseFloat(weight);
        }
        return true;
    }
}

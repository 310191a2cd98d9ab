/*
 * Shows a form for adding a family member (name, birth year, month and day, height, weight,
 * gender) and sends it to the server. onCreate wires the numeric fields so that a click or focus
 * gain calls numberPopup, and the name field opens a FamilyCwPopu picker whose choice fills the
 * name. On save, checkSubmit validates the text and stores parsed values in instance fields. The
 * UserSev callback reads those same fields to build the local UserFamily record, so they must not
 * change between the request and its response. onDestroy logs how long the screen was open.
 */
package com.pribefen.ybytv.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribefen.ybytv.popup.BaseActivity;
import com.pribefen.ybytv.popup.FamilyCwPopu;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UserSev;

import java.util.Calendar;

public class FamilyAddActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Each of these inputs is wired for both click and focus, so either path opens its picker.
     */
    EditText login_et_name, regist_weight, regist_height, uer_nian, user_yue, user_ri;
    MyApplication application;
    ImageButton addfamily_back;
    Button addfsave;
    FamilyCwPopu familyCwPopu;
    RadioGroup sexselect;
    RadioButton nan, nv;
    TextView add_family_title;
    /**
     * Parsed form values. Only checkSubmit writes them, and the addFamily callback reads them to
     * build the local record.
     */
    String fName;
    float fHeight, fWeight;
    String fBirth;
    Calendar birth;
    int fGender;
    /**
     * Taken when the activity object is constructed; onDestroy reports it with the destroy time as
     * the browse interval.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        setContentView(R.layout.add_family);
        login_et_name = (EditText) findViewById(R.id.login_et_name);
        uer_nian = (EditText) findViewById(R.id.uer_nian);
        user_yue = (EditText) findViewById(R.id.user_yue);
        user_ri = (EditText) findViewById(R.id.user_ri);
        regist_weight = (EditText) findViewById(R.id.regist_weight);
        regist_height = (EditText) findViewById(R.id.regist_height);
        // Passing this as a focus listener works because BaseActivity supplies the
        // OnFocusChangeListener type. onFocusChange below handles these fields and then calls the
        // base handler.
        login_et_name.setOnFocusChangeListener(this);
        regist_height.setOnFocusChangeListener(this);
        regist_weight.setOnFocusChangeListener(this);
        user_ri.setOnFocusChangeListener(this);
        user_yue.setOnFocusChangeListener(this);
        uer_nian.setOnFocusChangeListener(this);
        // Click listeners cover a tap on a field that already has focus, where no focus change
        // fires.
        uer_nian.setOnClickListener(this);
        user_yue.setOnClickListener(this);
        user_ri.setOnClickListener(this);
        regist_weight.setOnClickListener(this);
        regist_height.setOnClickListener(this);
        login_et_name.setOnClickListener(this);
        nan = (RadioButton) findViewById(R.id.nan);
        nv = (RadioButton) findViewById(R.id.nv);
        addfamily_back = (ImageButton) findViewById(R.id.addfamily_back);
        addfsave = (Button) findViewById(R.id.family_save);
        addfsave.setOnClickListener(this);
        addfamily_back.setOnClickListener(this);
        //控制单选或多选
        sexselect = (RadioGroup) findViewById(R.id.sexselect);
        // Keeps the two gender buttons exclusive by hand and swaps their backgrounds: the checked
        // one gets btn_saxyesstyle and the other gets btn_saxnostyle. Any id other than nan is
        // treated as nv.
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
        // The picker reports a code. Codes 1 to 4 put a fixed relationship name from resources
        // into the name field, and 5 brings up the keyboard for a custom name. Any other code
        // changes no text. In every case the field gets the btn_datastyle background and takes
        // focus back.
        familyCwPopu = new FamilyCwPopu(this) {
            @Override
            public void selectFName(int p) {
                if (p == 1) {//父亲
                    login_et_name.setText(getResources().getString(R.string.family_f));
                } else if (p == 2) {//母亲
                    login_et_name.setText(getResources().getString(R.string.family_m));
                } else if (p == 3) {//女儿
                    login_et_name.setText(getResources().getString(R.string.family_d));
                } else if (p == 4) {//儿子
                    login_et_name.setText(getResources().getString(R.string.family_s));
                } else if (p == 5) {
                    // Choice 5 leaves the current text in place, then calls showSoftInput for the
                    // name field followed by toggleSoftInput.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(login_et_name, 0);  // 显示键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  // 切换键盘
                }
                login_et_name.setBackgroundResource(R.drawable.btn_datastyle);
                login_et_name.requestFocus();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "添加家人界面", hbstarttime, System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addfamily_back:
                finish();
                break;
            // checkSubmit both validates and fills fName, fGender, fBirth, fHeight and fWeight, so
            // it must run before addFamily and the callback read them.
            case R.id.family_save:
                if (checkSubmit()) {
                    addfsave.setText(R.string.post_ing);
                    // Disabling the button stops a second submit while this one is pending; a
                    // second submit would also overwrite the fields the callback reads.
                    addfsave.setEnabled(false);
                    new UserSev() {
                        @Override
                        public void handleResponse(ResObj resObj) {
                            // Code 1 means success; the response data must map k_fId to a Long and
                            // k_lastUpdateTime to a String, or the casts throw. Code 0 shows a
                            // failure toast, and any other code shows nothing. The button is reset
                            // in every case, including after finish().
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
                                // The record is stored locally with the id from the server. The
                                // user's update time is then set, and MyApplication.user is
                                // reloaded from userSV so the cached user matches the store.
                                application.userFamilySV.add(family);
                                application.userSV.setUpdateTime(application.getUser().getId(), lastUpdateTime);
                                //刷新缓存数据
                                MyApplication.user = application.userSV.get(application.getUser().getId());
                                MyToast.makeText("提交成功");
                                finish();
                            } else if (resObj.getRET_CODE() == 0) {
                                MyToast.makeText("提交失败");
                            }
                            addfsave.setText(R.string.set_save_btn);
                            addfsave.setEnabled(true);
                        }
                    }.addFamily(MyApplication.getUserId(), fName, fGender, fBirth, fHeight, fWeight);
                }
                break;
            case R.id.login_et_name:
                // Offsets the picker from the anchor field by the field's width horizontally and
                // by minus its height vertically.
                familyCwPopu.showAsDropDown(v, v.getWidth(), -v.getHeight());
                login_et_name.setBackgroundResource(R.drawable.btn_choosedate_default);
                break;
            case R.id.uer_nian:
                // Each numeric field passes the views that follow it in form order, ending with
                // the save button. For example, the year passes five views and the weight passes
                // only the save button.
                View[] views = {user_yue, user_ri, regist_height, regist_weight, addfsave};
                numberPopup((EditText) v, false, true, views);
                break;
            case R.id.user_yue:
                View[] views1 = {user_ri, regist_height, regist_weight, addfsave};
                numberPopup((EditText) v, false, true, views1);
                break;
            case R.id.user_ri:
                View[] views2 = {regist_height, regist_weight, addfsave};
                numberPopup((EditText) v, false, true, views2);
                break;
            case R.id.regist_height:
                View[] views3 = {regist_weight, addfsave};
                numberPopup((EditText) v, false, true, views3);
                break;
            case R.id.regist_weight:
                View[] views4 = {addfsave};
                numberPopup((EditText) v, false, true, views4);
                break;

        }
    }

    /**
     * Checks run in this order: name, all three birth parts present, height present, weight
     * present, then birth ranges. The first failure shows a toast and returns false. On true, all
     * five submit fields hold parsed values.
     */
    boolean checkSubmit() {
        fName = login_et_name.getText().toString().trim();
        if (StringUtils.strIsNull(fName)) {
            MyToast.makeText(getResources().getString(R.string.family_notify_name));
            return false;
        }
        if (!(StringUtils.strIsNull(uer_nian.getText().toString().trim())) && !(StringUtils.strIsNull(user_yue.getText().toString().trim())) && !(StringUtils.strIsNull(user_ri.getText().toString().trim()))) {

        } else {
            MyToast.makeText("请输入家人出生年月日");
            return false;
        }
        if (StringUtils.strIsNull(regist_height.getText().toString().trim())) {
            MyToast.makeText("请输入家人身高");
            return false;
        }
        if (StringUtils.strIsNull(regist_weight.getText().toString().trim())) {
            MyToast.makeText("请输入家人体重");
            return false;
        }

        // Gender is 1 when nan is checked and 0 otherwise, including when neither is checked.
        if (nan.isChecked()) {
            fGender = 1;
        } else {
            fGender = 0;
        }
        // Bounds are exclusive: the year must be 1881 to 2199, the month 1 to 12 and the day 1 to
        // 31 for every month. For example, 1880 fails, 1881 passes and a month of 13 fails.
        if (1880 < Integer.parseInt(uer_nian.getText().toString()) && Integer.parseInt(uer_nian.getText().toString()) < 2200 && Integer.parseInt(user_yue.getText().toString()) > 0 && Integer.parseInt(user_yue.getText().toString()) < 13 && Integer.parseInt(user_ri.getText().toString()) > 0 && Integer.parseInt(user_ri.getText().toString()) < 32) {
        } else {
            MyToast.makeText("请正确输入家人出生年月日");
            return false;
        }
        // The parts are joined with dashes and no padding, so 2010, 12 and 5 become "2010-12-5".
        fBirth = uer_nian.getText().toString().trim() + "-" + user_yue.getText().toString().trim() + "-" + user_ri.getText().toString();
        String height = regist_height.getText().toString().trim();//身高
        if (StringUtils.strIsNull(height)) {
            MyToast.makeText("请输入家人身高");
            return false;
        } else {
            // Parsed as a float, so "170" gives 170.0.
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


    /**
     * 焦点监听事件
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Does the same as onClick, but only when focus is gained; losing focus opens nothing. The
        // base handler still runs for every view.
        switch (v.getId()) {
            case R.id.uer_nian:
                if (hasFocus) {
                    View[] views = {user_yue, user_ri, regist_height, regist_weight, addfsave};
                    numberPopup((EditText) v, false, true, views);
                }
                break;
            case R.id.user_yue:
                if (hasFocus) {
                    View[] views1 = {user_ri, regist_height, regist_weight, addfsave};
                    numberPopup((EditText) v, false, true, views1);
                }
                break;
            case R.id.user_ri:
                if (hasFocus) {
                    View[] views2 = {regist_height, regist_weight, addfsave};
                    numberPopup((EditText) v, false, true, views2);
                }
                break;
            case R.id.regist_height:
                if (hasFocus) {
                    View[] views3 = {regist_weight, addfsave};
                    numberPopup((EditText) v, false, true, views3);
                }
                break;
            case R.id.regist_weight:
                if (hasFocus) {
                    View[] views4 = {addfsave};
                    numberPopup((EditText) v, false, true, views4);
                }
                break;
            case R.id.login_et_name:
                if (hasFocus) {
                    familyCwPopu.showAsDropDown(v, v.getWidth(), -v.getHeight());
                    login_et_name.setBackgroundResource(R.drawable.btn_choosedate_default);
                }
                break;
        }

        super.onFocusChange(v, hasFocus);
    }

}

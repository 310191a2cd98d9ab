/*
 * Shows a full-screen popup in which the user dials an 11-digit phone number and then a 4-digit
 * code on columns of single digits with the D-pad, leaving the network steps to subclasses through
 * the abstract callbacks. getPhonePopup stores the uid, takes a starting number from the anchor
 * view's tag, and builds the window in initPopuptWindow, which fills the digit columns from saved
 * preferences or from that tag. Submit checks the number's format, hands it to phoneNumber, runs a
 * countdown on the submit button and shows the code row. submit_verify compares the typed code
 * with submitVerify() and, on a match, reports the number, saves it and closes the popup.
 * getPhonePopup must run first, since it sets the static context that the other steps read.
 */
package com.pribefen.ybyuser.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PhonePopup implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Called from the submit click once the number matches the 13/15/18 pattern, with the static
     * context and the 11-digit string; the countdown starts right after it returns.
     */
    public abstract void phoneNumber(Context context, String tel);

    /**
     * Receives the accepted number once the typed code equals submitVerify(); the number is then
     * written to preferences and the popup closed.
     */
    public abstract void passedValidation(String tel);

    /**
     * Runs from the window's dismiss listener, so it fires after cancel, the back key and a
     * successful check, each of which reaches the dismiss through onDestroy.
     */
    public abstract void back();

    /**
     * Its result is compared for exact equality with the four code columns joined in order;
     * returning null makes every attempt fail with a toast.
     */
    public abstract String submitVerify();

    /**
     * 弹出框
     */
    public PopupWindow mPopupWindow;

    /**
     * Seconds left on the countdown; written by the Timer thread in startTiming and read in
     * mHandler on the handler's thread.
     */
    int timing;

    /**
     * Three rows of fifteen digit columns: row 1 (tv10 to tv114) holds the values that are read,
     * and the same column in rows 0 and 2 is stepped together with it. Columns 0 to 10 form the
     * phone number and columns 11 to 14 the verification code.
     */
    TextView tv00, tv01, tv02, tv03, tv04, tv05, tv06, tv07, tv08, tv09, tv010, tv011,
            tv012, tv013, tv014, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17,
            tv18, tv19, tv110, tv111, tv112, tv113, tv114, tv20, tv21, tv22, tv23,
            tv24, tv25, tv26, tv27, tv28, tv29, tv210, tv211, tv212, tv213, tv214;

    /**
     * submit sends the number and doubles as the countdown display, submit_verify checks the code,
     * and quxiao cancels.
     */
    Button submit, submit_verify, quxiao;

    /**
     * Code entry row; it is made visible after a number passes the format check.
     */
    LinearLayout verify_layout;

    /**
     * Drives the countdown; replaced on each startTiming and cancelled in onDestroy.
     */
    Timer mTimer;

    EditText et, input_yanzhengma;
    View view;
    // 屏幕宽度
    private int mScreenWidth;
    // 屏幕高度
    private int mScreenHeight;
    // 弹出框宽度
    private int mPopupWindowWidth;
    // 弹出框高度
    private int mPopupWindowHeight;
    //弹框上的确定和取消
    Button button_queding, button_quxiao;
    /**
     * Number accepted by the last valid submit; handed to passedValidation and saved after a code
     * match.
     */
    String telStr;
    String uid;
    String check_num;// 校验码

    /**
     * Static, so every instance shares the most recent context set by getPhonePopup; it must
     * belong to an Activity because initPopuptWindow casts it to one to read the display size.
     */
    static Context context;

    /**
     * 初始化PopupWindow
     */
    @SuppressLint("InflateParams")
    public void initPopuptWindow() {
        // A number saved in the "gouphone" file wins over the anchor's tag. The default string
        // doubles as the "nothing saved" marker, so a stored value equal to it counts as absent.
        SharedPreferences sp = context.getSharedPreferences("gouphone",
                context.MODE_PRIVATE);
        String address = sp.getString("gouphone", "00000000000");
        if (!address.equals("00000000000")) {
            strphone = address;
        } else {
            strphone = strtel;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // 获取弹出框的布局
        View view = inflater.inflate(R.layout.set_phone_layout, null);

        // Every lookup is done on the freshly inflated layout, so each call to initPopuptWindow
        // rebinds all the widget fields to new views.
        verify_layout = (LinearLayout) view.findViewById(R.id.verify_layout);

        quxiao = (Button) view.findViewById(R.id.quxiao);
        submit = (Button) view.findViewById(R.id.submit);
        submit_verify = (Button) view.findViewById(R.id.submit_verify);

        tv00 = (TextView) view.findViewById(R.id.tv00);
        tv01 = (TextView) view.findViewById(R.id.tv01);
        tv02 = (TextView) view.findViewById(R.id.tv02);
        tv03 = (TextView) view.findViewById(R.id.tv03);
        tv04 = (TextView) view.findViewById(R.id.tv04);
        tv05 = (TextView) view.findViewById(R.id.tv05);
        tv06 = (TextView) view.findViewById(R.id.tv06);
        tv07 = (TextView) view.findViewById(R.id.tv07);
        tv08 = (TextView) view.findViewById(R.id.tv08);
        tv09 = (TextView) view.findViewById(R.id.tv09);
        tv010 = (TextView) view.findViewById(R.id.tv010);
        tv011 = (TextView) view.findViewById(R.id.tv011);
        tv012 = (TextView) view.findViewById(R.id.tv012);
        tv013 = (TextView) view.findViewById(R.id.tv013);
        tv014 = (TextView) view.findViewById(R.id.tv014);

        tv10 = (TextView) view.findViewById(R.id.tv10);
        tv11 = (TextView) view.findViewById(R.id.tv11);
        tv12 = (TextView) view.findViewById(R.id.tv12);
        tv13 = (TextView) view.findViewById(R.id.tv13);
        tv14 = (TextView) view.findViewById(R.id.tv14);
        tv15 = (TextView) view.findViewById(R.id.tv15);
        tv16 = (TextView) view.findViewById(R.id.tv16);
        tv17 = (TextView) view.findViewById(R.id.tv17);
        tv18 = (TextView) view.findViewById(R.id.tv18);
        tv19 = (TextView) view.findViewById(R.id.tv19);
        tv110 = (TextView) view.findViewById(R.id.tv110);
        tv111 = (TextView) view.findViewById(R.id.tv111);
        tv112 = (TextView) view.findViewById(R.id.tv112);
        tv113 = (TextView) view.findViewById(R.id.tv113);
        tv114 = (TextView) view.findViewById(R.id.tv114);

        tv20 = (TextView) view.findViewById(R.id.tv20);
        tv21 = (TextView) view.findViewById(R.id.tv21);
        tv22 = (TextView) view.findViewById(R.id.tv22);
        tv23 = (TextView) view.findViewById(R.id.tv23);
        tv24 = (TextView) view.findViewById(R.id.tv24);
        tv25 = (TextView) view.findViewById(R.id.tv25);
        tv26 = (TextView) view.findViewById(R.id.tv26);
        tv27 = (TextView) view.findViewById(R.id.tv27);
        tv28 = (TextView) view.findViewById(R.id.tv28);
        tv29 = (TextView) view.findViewById(R.id.tv29);
        tv210 = (TextView) view.findViewById(R.id.tv210);
        tv211 = (TextView) view.findViewById(R.id.tv211);
        tv212 = (TextView) view.findViewById(R.id.tv212);
        tv213 = (TextView) view.findViewById(R.id.tv213);
        tv214 = (TextView) view.findViewById(R.id.tv214);

        // Must follow the lookups above, because StringToSet steps the column fields they assign.
        StringToSet(strphone);

        // Only the fifteen row-1 columns and the action buttons get key and focus listeners; rows
        // 0 and 2 change only as a side effect of stepping row 1.
        tv10.setOnKeyListener(this);
        tv11.setOnKeyListener(this);
        tv12.setOnKeyListener(this);
        tv13.setOnKeyListener(this);
        tv14.setOnKeyListener(this);
        tv15.setOnKeyListener(this);
        tv16.setOnKeyListener(this);
        tv17.setOnKeyListener(this);
        tv18.setOnKeyListener(this);
        tv19.setOnKeyListener(this);
        tv110.setOnKeyListener(this);

        tv111.setOnKeyListener(this);
        tv112.setOnKeyListener(this);
        tv113.setOnKeyListener(this);
        tv114.setOnKeyListener(this);

        submit.setOnKeyListener(this);
        submit_verify.setOnKeyListener(this);

        tv10.setOnFocusChangeListener(this);
        tv11.setOnFocusChangeListener(this);
        tv12.setOnFocusChangeListener(this);
        tv13.setOnFocusChangeListener(this);
        tv14.setOnFocusChangeListener(this);
        tv15.setOnFocusChangeListener(this);
        tv16.setOnFocusChangeListener(this);
        tv17.setOnFocusChangeListener(this);
        tv18.setOnFocusChangeListener(this);
        tv19.setOnFocusChangeListener(this);
        tv110.setOnFocusChangeListener(this);

        tv111.setOnFocusChangeListener(this);
        tv112.setOnFocusChangeListener(this);
        tv113.setOnFocusChangeListener(this);
        tv114.setOnFocusChangeListener(this);

        quxiao.setOnClickListener(this);

        submit.setOnClickListener(this);
        submit.setOnFocusChangeListener(this);
        quxiao.setOnFocusChangeListener(this);

        submit_verify.setOnClickListener(this);
        submit_verify.setOnFocusChangeListener(this);

        // When a real number was preloaded, focus starts on the last phone column rather than
        // wherever the layout would put it.
        if (!strphone.equals("00000000000"))
            tv110.requestFocus();

        // 屏幕宽度
        mScreenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        ;
        // 屏幕高度
        mScreenHeight = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight();
        ;
        // 获取PopupWindow实例
        mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // 设置touch该popup外无效
        mPopupWindow.setOutsideTouchable(false);

        // Focusable, so the window's views receive the D-pad and back key events that reach onKey.
        mPopupWindow.setFocusable(true);

        // Every dismiss, whatever its cause, ends in back(), including the one that onDestroy
        // triggers.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back();
            }
        });
        mPopupWindow.setTouchable(false);
    }


    /**
     * Can run more than once: the window and timer are nulled after release, so later calls only
     * clear messages. Dismissing fires back() before the timer stops; removing what=1 drops any
     * countdown tick already queued so it cannot update the button afterwards.
     */
    protected void onDestroy() {
        // 因为存在NullPointException的可能，因此在消毁的时候要检查一下该变量是否为空
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeMessages(1);

    }

    /**
     * The shared default marks "no number"; strphone is the number shown in the columns, and
     * strtel is the number taken from the anchor's tag.
     */
    String strphone = "00000000000";
    String strtel = "00000000000";

    /**
     * 显示弹出框
     *
     * @param view
     */
    public void getPhonePopup(Context context, View view, String uid, int docId) {
        // The context and docId arguments are ignored; the anchor view supplies the context.
        getPhonePopup(view, uid);
    }

    /**
     * Order matters: uid and strtel are set, then the static context, and only then
     * initPopuptWindow, which reads them, before the window is shown centred over the anchor's
     * window.
     */
    public void getPhonePopup(View view, String uid) {

        this.uid = uid;
        // The tag must be a String or null, since it is cast before the emptiness check; an empty
        // or missing tag keeps the previous strtel.
        if (!TextUtils.isEmpty((String) view.getTag()))
            strtel = (String) view.getTag();

        this.view = view;

        context = view.getContext();
        initPopuptWindow();
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Created on the thread that builds this object, so that thread's looper runs the button
     * updates the Timer thread requests.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // Shows the remaining seconds as the button label; at zero or below it restores
                // the "get code" label and makes the button clickable again.
                if (timing > 0) {
                    submit.setText(timing + "");
                } else {
                    submit.setText(context.getResources().getString(R.string.huoqu_yzm));
                    submit.setClickable(true);
                }
            }
        }
    };

    /**
     * Any earlier timer is cancelled first so two timers never decrement the same counter. With
     * timing starting at 11 and the first tick at delay 0, the button shows 10 at once, then 9
     * down to 1 one second apart, and at about 10 seconds timing reaches 0 and the label returns.
     */
    private void startTiming() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        timing = 11;

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the view change is posted as message 1 to mHandler,
                // since Android widgets may only be changed on the thread that owns them.
                timing -= 1;
                Message message = mHandler.obtainMessage(1);
                message.sendToTarget();

            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Cancel tears everything down; the dismiss listener then calls back().
            case R.id.quxiao:
                onDestroy();
                break;
            case R.id.submit:
                // Joins the eleven phone columns left to right; an empty column adds nothing, so
                // the string can be shorter than 11 and then fails the pattern.
                String tel = tv10.getText().toString() + tv11.getText().toString()
                        + tv12.getText().toString() + tv13.getText().toString()
                        + tv14.getText().toString() + tv15.getText().toString()
                        + tv16.getText().toString() + tv17.getText().toString()
                        + tv18.getText().toString() + tv19.getText().toString()
                        + tv110.getText().toString();
                // Accepts exactly 11 digits that start with 13, 15 or 18: 13812345678 passes,
                // while 17012345678 or any 10-digit string does not.
                if (tel.matches("^(13|15|18)\\d{9}$")) {
                    telStr = tel;
                    // The button stays locked until the countdown reaches zero, so the number
                    // cannot be sent again within those ten seconds.
                    submit.setClickable(false);
                    phoneNumber(context, telStr);
                    startTiming();
                    verify_layout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.login_phone),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submit_verify:
                // Joins the four code columns; an empty column adds nothing, so the match needs
                // every column filled with the expected digit.
                String input_num = tv111.getText().toString()
                        + tv112.getText().toString() + tv113.getText().toString()
                        + tv114.getText().toString();
                check_num = submitVerify();
                if (check_num != null && (check_num).equals(input_num)) {
                    passedValidation(telStr);
                    // Saved to the "phone" file under "telStr", which is a different file from the
                    // "gouphone" one that initPopuptWindow reads its preset from.
                    SharedPreferences shp = context.getSharedPreferences("phone",
                            Context.MODE_PRIVATE);
                    shp.edit().putString("telStr", telStr).commit();
                    // Any exception from the teardown is swallowed, so the success path does not
                    // fail after the number is saved.
                    try {
                        onDestroy();
                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.input_zq_yzm),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // True only when a vertical step on a digit column or a left press on the first code
        // column is consumed; everything else goes on to the view's default key handling.
        boolean returnvalue = false;
        // Back closes the popup on both its down and up events and for every registered view,
        // before the Button check below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDestroy();
        }
        // Returning false leaves buttons to their own key handling.
        if (v instanceof Button) {
            return returnvalue;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // 下
                case KeyEvent.KEYCODE_DPAD_DOWN:

                    // Down raises the focused column by one through onKeyUp, which despite its
                    // name is the increment, and the branches below move rows 0 and 2 of that
                    // column as well.
                    onKeyUp((TextView) v);

                    // Maps each row-1 id to its column's neighbours; a new column needs a branch
                    // here, in the DPAD_UP chain and, for phone columns, in StringToSet.
                    if (v.getId() == R.id.tv10) {
                        onKeyUp(tv00);
                        onKeyUp(tv20);
                    } else if (v.getId() == R.id.tv11) {
                        onKeyUp(tv01);
                        onKeyUp(tv21);
                    } else if (v.getId() == R.id.tv12) {
                        onKeyUp(tv02);
                        onKeyUp(tv22);
                    } else if (v.getId() == R.id.tv13) {
                        onKeyUp(tv03);
                        onKeyUp(tv23);
                    } else if (v.getId() == R.id.tv14) {
                        onKeyUp(tv04);
                        onKeyUp(tv24);
                    } else if (v.getId() == R.id.tv15) {
                        onKeyUp(tv05);
                        onKeyUp(tv25);
                    } else if (v.getId() == R.id.tv16) {
                        onKeyUp(tv06);
                        onKeyUp(tv26);
                    } else if (v.getId() == R.id.tv17) {
                        onKeyUp(tv07);
                        onKeyUp(tv27);
                    } else if (v.getId() == R.id.tv18) {
                        onKeyUp(tv08);
                        onKeyUp(tv28);
                    } else if (v.getId() == R.id.tv19) {
                        onKeyUp(tv09);
                        onKeyUp(tv29);
                    } else if (v.getId() == R.id.tv110) {
                        onKeyUp(tv010);
                        onKeyUp(tv210);
                    } else if (v.getId() == R.id.tv111) {
                        onKeyUp(tv011);
                        onKeyUp(tv211);
                    } else if (v.getId() == R.id.tv112) {
                        onKeyUp(tv012);
                        onKeyUp(tv212);
                    } else if (v.getId() == R.id.tv113) {
                        onKeyUp(tv013);
                        onKeyUp(tv213);
                    } else if (v.getId() == R.id.tv114) {
                        onKeyUp(tv014);
                        onKeyUp(tv214);
                    }

                    returnvalue = true;
                    break;
                // 上
                case KeyEvent.KEYCODE_DPAD_UP:

                    // Up lowers all three rows of the column by one, wrapping 0 to 9.
                    onKeyDown((TextView) v);

                    if (v.getId() == R.id.tv10) {
                        onKeyDown(tv00);
                        onKeyDown(tv20);
                    } else if (v.getId() == R.id.tv11) {
                        onKeyDown(tv01);
                        onKeyDown(tv21);
                    } else if (v.getId() == R.id.tv12) {
                        onKeyDown(tv02);
                        onKeyDown(tv22);
                    } else if (v.getId() == R.id.tv13) {
                        onKeyDown(tv03);
                        onKeyDown(tv23);
                    } else if (v.getId() == R.id.tv14) {
                        onKeyDown(tv04);
                        onKeyDown(tv24);
                    } else if (v.getId() == R.id.tv15) {
                        onKeyDown(tv05);
                        onKeyDown(tv25);
                    } else if (v.getId() == R.id.tv16) {
                        onKeyDown(tv06);
                        onKeyDown(tv26);
                    } else if (v.getId() == R.id.tv17) {
                        onKeyDown(tv07);
                        onKeyDown(tv27);
                    } else if (v.getId() == R.id.tv18) {
                        onKeyDown(tv08);
                        onKeyDown(tv28);
                    } else if (v.getId() == R.id.tv19) {
                        onKeyDown(tv09);
                        onKeyDown(tv29);
                    } else if (v.getId() == R.id.tv110) {
                        onKeyDown(tv010);
                        onKeyDown(tv210);
                    } else if (v.getId() == R.id.tv111) {
                        onKeyDown(tv011);
                        onKeyDown(tv211);
                    } else if (v.getId() == R.id.tv112) {
                        onKeyDown(tv012);
                        onKeyDown(tv212);
                    } else if (v.getId() == R.id.tv113) {
                        onKeyDown(tv013);
                        onKeyDown(tv213);
                    } else if (v.getId() == R.id.tv114) {
                        onKeyDown(tv014);
                        onKeyDown(tv214);
                    }
                    returnvalue = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left is consumed only on the first code column, so focus does not move left
                    // off that column.
                    if (v.getId() == R.id.tv111) {
                        returnvalue = true;
                    }

                    break;

                default:
                    break;
            }

        }

        return returnvalue;
    }


    /**
     * Adds one with wrap, for example "7" to "8" and "9" to "0"; an empty column becomes "0"
     * instead. The text must be empty or a number, or Integer.valueOf throws
     * NumberFormatException.
     */
    void onKeyUp(TextView tv) {

        if (!TextUtils.isEmpty(tv.getText())) {
            if (!(Integer.valueOf(tv.getText().toString()) + 1 >= 10)) {
                tv.setText((Integer.valueOf(tv.getText().toString()) + 1) + "");
            } else {
                tv.setText(0 + "");
            }
        } else {
            tv.setText(0 + "");
        }
    }


    /**
     * Subtracts one with wrap, for example "3" to "2" and "0" to "9"; an empty column also becomes
     * "0".
     */
    void onKeyDown(TextView tv) {

        if (!TextUtils.isEmpty(tv.getText())) {
            if (!(Integer.valueOf(tv.getText().toString()) - 1 < 0)) {
                tv.setText((Integer.valueOf(tv.getText().toString()) - 1) + "");
            } else {
                tv.setText(9 + "");
            }
        } else {
            tv.setText(0 + "");
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Button is tested first because Button extends TextView; otherwise buttons would take the
        // TextView branch and lose their unfocused background.
        if (v instanceof Button) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(Color.WHITE);
            } else {
                v.setBackgroundResource(R.drawable.submit_bg);
                ((TextView) v).setTextColor(context.getResources().getColor(
                        R.color.orange2));
            }
        } else if (v instanceof TextView) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(Color.WHITE);
            } else {
                v.setBackgroundDrawable(null);
                ((TextView) v).setTextColor(context.getResources().getColor(
                        R.color.orange2));
            }
        }

    }

    /**
     * Steps each phone column up once per unit of its digit, moving rows 0 and 2 along: for "138…"
     * column 0 is stepped once, column 1 three times and column 2 eight times. The result counts
     * from what each column shows on entry. phone may hold only digits, or Integer.valueOf throws,
     * and at most 11 of them, or tv[i] runs past the array.
     */
    void StringToSet(String phone) {
        TextView tv[] = {tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv110};
        int[] aa = new int[phone.trim().length()];

        for (int i = 0; i < phone.trim().length(); i++) {
            aa[i] = Integer.valueOf(phone.trim().substring(i, i + 1));
        }

        // 按每位数字的次数滚动对应的数字列
        for (int i = 0; i < aa.length; i++) {
            for (int j = 0; j < aa[i]; j++) {
                onKeyUp(tv[i]);

                if (tv[i].getId() == R.id.tv10) {
                    onKeyUp(tv00);
                    onKeyUp(tv20);
                } else if (tv[i].getId() == R.id.tv11) {
                    onKeyUp(tv01);
                    onKeyUp(tv21);
                } else if (tv[i].getId() == R.id.tv12) {
                    onKeyUp(tv02);
                    onKeyUp(tv22);
                } else if (tv[i].getId() == R.id.tv13) {
                    onKeyUp(tv03);
                    onKeyUp(tv23);
                } else if (tv[i].getId() == R.id.tv14) {
                    onKeyUp(tv04);
                    onKeyUp(tv24);
                } else if (tv[i].getId() == R.id.tv15) {
                    onKeyUp(tv05);
                    onKeyUp(tv25);
                } else if (tv[i].getId() == R.id.tv16) {
                    onKeyUp(tv06);
                    onKeyUp(tv26);
                } else if (tv[i].getId() == R.id.tv17) {
                    onKeyUp(tv07);
                    onKeyUp(tv27);
                } else if (tv[i].getId() == R.id.tv18) {
                    onKeyUp(tv08);
                    onKeyUp(tv28);
                } else if (tv[i].getId() == R.id.tv19) {
                    onKeyUp(tv09);
                    onKeyUp(tv29);
                } else if (tv[i].getId() == R.id.tv110) {
                    onKeyUp(tv010);
                    onKeyUp(tv210);
                }
            }
        }
    }
}

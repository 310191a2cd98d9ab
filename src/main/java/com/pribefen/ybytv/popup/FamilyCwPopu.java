/*
 * Abstract popup that offers five text choices and reports the picked one through `selectFName`. A
 * click on a choice reports its number from 1 to 5 and then dismisses. Every dismissal, whether
 * from a click, a D-pad left or right key, or an outside touch, first reports 0. A subclass
 * therefore always sees 0 last and must keep the earlier non-zero value itself if it needs it.
 */
package com.pribefen.ybytv.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
 * 增加家人的称谓选择弹框
 */
public abstract class FamilyCwPopu extends PopupWindow  implements View.OnClickListener, View.OnKeyListener{
    /**
     * Called with 1 to 5 for a clicked choice and with 0 on every dismissal.
     */
    public abstract void selectFName(int cwid);
    private TextView family_f,family_m,family_d,family_s,family_qt;
    private Activity context;
    private int cwid;

    public FamilyCwPopu(Activity context ) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.family_cw_layout, null);
        setContentView(view);

        // Sizes the window to its content in both dimensions.
        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Outside touches close the popup. Being focusable lets the D-pad reach the choices. The
        // empty `BitmapDrawable` gives the window a background alongside these settings.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // `setView` must run before `addListener`, which dereferences the five views it fills.
        setView(view);
        addListener();

    }


    /**
     * 加载界面
     */
    private void setView(View view) {
        family_f = (TextView) view.findViewById(R.id.family_f);
        family_m = (TextView) view.findViewById(R.id.family_m);
        family_d = (TextView) view.findViewById(R.id.family_d);
        family_s = (TextView) view.findViewById(R.id.family_s);
        family_qt = (TextView) view.findViewById(R.id.family_qt);
    }

    /**
     * 监听
     */
    private void addListener() {
        family_f.setOnClickListener(this);
        family_m.setOnClickListener(this);
        family_d.setOnClickListener(this);
        family_s.setOnClickListener(this);
        family_qt.setOnClickListener(this);
        family_f.setOnKeyListener(this);
        family_m.setOnKeyListener(this);
        family_d.setOnKeyListener(this);
        family_s.setOnKeyListener(this);
        family_qt.setOnKeyListener(this);
    }


    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.family_f:
                selectFName(1);
                break;
            case R.id.family_m:
                selectFName(2);
                break;
            case R.id.family_d:
                selectFName(3);
                break;
            case R.id.family_s:
                selectFName(4);
                break;
            case R.id.family_qt:
                selectFName(5);
                break;
            default:
                break;
        }
        // Runs after `selectFName(n)`. Tapping `family_m`, for example, gives `selectFName(2)` and
        // then `selectFName(0)` from the overridden `dismiss`.
        this.dismiss();

    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Left and right on any of the five choices close the popup and consume the key. Other
        // keys return false, so up and down still move focus between the choices.
        if (v.getId() == R.id.family_f || v.getId() == R.id.family_m || v.getId() == R.id.family_d || v.getId() == R.id.family_s|| v.getId() == R.id.family_qt) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.dismiss();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                this.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        selectFName(0);
        super.dismiss();
    }
}

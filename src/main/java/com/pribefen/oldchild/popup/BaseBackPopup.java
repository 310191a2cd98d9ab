/*
 * Abstract base for a back confirmation popup. show records the anchor view, activity and hint
 * text, then builds a full-screen focusable PopupWindow from back_popup_child_layout and centres
 * it over the anchor. Subclasses supply back(boolean) to act on the user's answer, and this class
 * does not call it itself.
 */
package com.pribefen.oldchild.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/* 返回菜单 */
public abstract class BaseBackPopup {
    View v;
    PopupWindow mPopupWindow;
    TextView tv_msg;
      Activity activity;
    String hint_name;
    public abstract void back(boolean isOk);
    private void initView() {
        // v must already be set by show, because the inflater takes its context from it.
        final View view = LayoutInflater.from(v.getContext()).inflate(
                R.layout.back_popup_child_layout, null);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());





        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });

    }


    public void show(View anchorView,Activity activity,String hint_name) {
        this.v=anchorView;
        this.activity=activity;
        this.hint_name=hint_name;
        // A new window is built on every show call and replaces the previous mPopupWindow.
        initView();

        // Any exception from showAtLocation is swallowed, so show then returns without displaying
        // anything.
        try{
            mPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }catch (Exception e){
        }
    }




}

/*
 * Full-screen hint popup with one button that closes it. Nothing is built in the constructor. Each
 * show call stores the context, inflates wwz_hint_layout into a new popup window and centres it
 * over the given view, so initView depends on show having set the context first.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.R;

public class wwz_hint_Popup {
    PopupWindow mPopupWindow;
    View view;
    Button login_iv;
    Context context;

    void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.wwz_hint_layout, null);
        login_iv = (Button) view.findViewById(R.id.login_iv);
        login_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Being focusable with a background drawable lets an outside touch or the back key close
        // the popup as well.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    public wwz_hint_Popup() {

    }

    public void show(Context context, View v) {
        this.context = context;
        initView();
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}

/*
 * Full-screen warning popup with a message and a single button whose label the caller chooses; it
 * reports through its own HintInterface. It has no reported flag, so the dismiss listener sends
 * donttip(false) on every dismissal. A button click therefore reaches the callback twice, first
 * false from the listener and then true. show stores the callback, widens the text with ToSBC and
 * displays the popup centred over the parent, and isShow reports whether it is currently on
 * screen.
 */
package com.pribefen.ybyuser.popup.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.popup.GuidePopupE;

public class WarnPopup{
    GuidePopupE mPopupWindow;
    View parent;
    Context mContext;
    HintInterface mHintInterface;

    @BindView(R.id.txtview)
    TextView txtview;

    @BindView(R.id.close_windows)
    Button closeWindows;



    public WarnPopup(View parent) {
        this.parent=parent;
        this.mContext=parent.getContext();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warn_layout, null);
        ButterKnife.bind(this,view);
        mPopupWindow = new GuidePopupE(view, MyApplication.screenWidth, MyApplication.screenheight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHintInterface.donttip(false);
            }
        });

    }
    public void onDismiss() {
        mPopupWindow.dismiss();
    }
    public void show(String txt,String  canclText,HintInterface mHintInterface) {
        this.mHintInterface=mHintInterface;
        txtview.setText(ToSBC(txt));
        closeWindows.setText(canclText);
        closeWindows.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWindows.requestFocus();
            }
        },500);
        // Any exception from showAtLocation is printed and swallowed, so show returns normally and
        // the popup stays hidden.
        try {
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isShow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return true;
        }
        return false;
    }
    @OnClick(R.id.close_windows)
    public void onCloseWindowsClicked() {
        onDismiss();
        mHintInterface.donttip(true);
    }

    public interface HintInterface{
        public void donttip(boolean isdonttip);
    }

    public static String ToDBC(String input) {
        // Maps 12288 to an ASCII space and moves chars 65281..65374 down by 65248, e.g. 65281
        // becomes '!' (33), then applies stringFilter.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return stringFilter(new String(c));
    }

    public static String ToSBC(String input) {
        // Spaces become 12288 and every other char below 127 moves up by 65248, e.g. 'a' 97
        // becomes 65345. '!' becomes 65281, which stringFilter converts back to '!', so
        // exclamation marks, commas and colons stay ASCII.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return stringFilter(new String(c));
    }
    public static String stringFilter(String str) {
        // replaceAll treats its first argument as a regex, but none of these six characters is a
        // regex metacharacter, so each is replaced literally.
        str=str.replaceAll("【","[").replaceAll("】","]")
                .replaceAll("！","!").replaceAll("，",",")
                .replaceAll("。",".")
                .replaceAll("：",":");//替换中文标号
        return str;
    }
}

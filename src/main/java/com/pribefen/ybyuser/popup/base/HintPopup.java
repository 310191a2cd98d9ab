/*
 * Shows a full-screen popup centred over a parent view with a message and two buttons, and reports
 * through HintInterface.donttip how it was closed. The constructor inflates hint_popup_layout and
 * lets ButterKnife fill the view fields and route the buttons to the two click methods. Each show
 * call stores the callback and clears mReported. The close button reports false and the other
 * button reports true; any other dismissal, such as an outside touch, reports false through the
 * dismiss listener. The message is widened by ToSBC before it is displayed.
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

public class HintPopup{
    GuidePopupE mPopupWindow;
    View parent;
    Context mContext;
    HintInterface mHintInterface;
    boolean mReported;

    int height;
    int width;

    @BindView(R.id.txtview)
    TextView txtview;


    @BindView(R.id.close_windows)
    Button closeWindows;
    @BindView(R.id.donttip)
    Button donttip;

    public HintPopup(View parent) {
        this.parent=parent;
        this.mContext=parent.getContext();
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hint_popup_layout, null);
        ButterKnife.bind(this,view);
        mPopupWindow = new GuidePopupE(view, MyApplication.screenWidth, MyApplication.screenheight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Fires on every dismissal; a button click reports its own choice, so only other
        // dismissals report false here.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mReported) {
                    mHintInterface.donttip(false);
                }
            }
        });

    }
    public void onDismiss() {
        mPopupWindow.dismiss();
    }
    public void show(String txt,HintInterface mHintInterface) {
        this.mHintInterface=mHintInterface;
        mReported=false;
        txtview.setText(ToSBC(txt));
        // Half a second after the popup is asked to appear, focus moves to the close button, so
        // key navigation starts on it.
        closeWindows.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWindows.requestFocus();
            }
        },500);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.close_windows)
    public void onCloseWindowsClicked() {
        // The flag is set before dismissing because the dismiss listener runs during onDismiss()
        // and would otherwise also report false.
        mReported=true;
        onDismiss();
        mHintInterface.donttip(false);
    }

    @OnClick(R.id.donttip)
    public void onDonttipClicked() {
        mReported=true;
        onDismiss();
        mHintInterface.donttip(true);
    }


    public interface HintInterface{
        public void donttip(boolean isdonttip);
    }

    public static String ToDBC(String input) {
        // Inverse of ToSBC: 12288 (the ideographic space) becomes a space, and chars 65281..65374
        // drop by 65248 to 33..126, e.g. 65313 becomes 'A' (65).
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
        // Spaces become 12288 and every other char below 127 rises by 65248. For "A,b", 'A' 65
        // becomes 65313 and ',' 44 becomes 65292 (the full-width comma), which stringFilter then
        // turns back into ','.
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
        str=str.replaceAll("【","[").replaceAll("】","]")
                .replaceAll("！","!").replaceAll("，",",")
                .replaceAll("。",".").replaceAll("：",":");//替换中文标号
        return str;
    }
}

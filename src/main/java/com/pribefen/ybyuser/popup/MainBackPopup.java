/*
 * Shows a centered exit popup three fifths the size of the screen, with one button that only
 * closes it and another that saves play state, closes it and calls
 * MyApplication.instance.distory(). creatView inflates the layout, wires both buttons, shows the
 * popup and registers two voice phrases through the feedback helper. The helper's parent view is
 * the popup view while it is open, and either button sets it back to null. The popup sits in a
 * static field so the static dismiss() can close it from anywhere and reset
 * Constant.popupWindowShow.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.MainActivity2;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;
import com.pribefen.ybyuser.util.FeedbackHelper;

/**
 * 弹框退出选项的类
 */

public class MainBackPopup {
    int width;
    int height;
    FeedbackHelper mFeedbackHelper;
    BackButton2 otherServicesButton;
    BackButton2 exitButton;
    /**
     * Static, so only the popup from the latest creatView call is tracked. A second call replaces
     * the reference.
     */
    static GuidePopupE mPopupWindow;

    public void creatView(View rootView, final Activity mActivity, final FeedbackHelper mFeedbackHelper) {
        this.mFeedbackHelper = mFeedbackHelper;
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.main_back_popup_layout, null);
        mFeedbackHelper.setPrentView(view);
        // These are raw display pixels, later scaled to 3/5. A 1920x1080 screen gives a 1152x648
        // popup.
        height = mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        width = mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        if (Constant.appID == 1049) {
            imageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.tyjk_main_ewm));
        }
        otherServicesButton = (BackButton2) view.findViewById(R.id.gyszll);
        exitButton = (BackButton2) view.findViewById(R.id.txyy);
        otherServicesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mFeedbackHelper.setPrentView(null);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity is not a MainActivity2, the cast throws and the save step is
                // skipped, but exiting still goes on.
                try {
                    ((MainActivity2) mActivity).savePlayStatc();
                } catch (ClassCastException e) {
                }
                dismiss();
                try {
                    mFeedbackHelper.setPrentView(null);
                } catch (Exception e) {
                }
                // This runs after dismiss(), so the popup is closed before the application
                // teardown begins.
                MyApplication.instance.distory();
            }
        });


        mPopupWindow = new GuidePopupE(view, width * 3 / 5, height * 3 / 5);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable is needed before outside taps and the back key will dismiss a
        // PopupWindow.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        try {
            // If showing fails, the error is dropped and the listeners and voice commands below
            // are still set up.
            mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }

        // Sends every close path, including outside taps and the back key, through dismiss() so
        // the flag and the static reference are reset.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // Keeping the first button unfocusable for 200 ms makes the exit button the one that takes
        // initial focus.
        otherServicesButton.setFocusable(false);
        exitButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                otherServicesButton.setFocusable(true);
                exitButton.requestFocus();
            }
        }, 200);
        // Registers each spoken phrase with the helper's voice object under the key string exactly
        // as given.
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231263,1", "看看其他服务");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131232569,0", "退出应用");
    }

    public static void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            Constant.popupWindowShow = false;
            mPopupWindow = null;
        }
    }

}

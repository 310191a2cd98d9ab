/*
 * Exit confirmation popup like BackPopup, except that the message is whatever hint_name show
 * receives instead of being chosen by an id. show stores the view, activity and text before
 * initView inflates the layout and wires the buttons. Confirm calls back(true) and, after 1000 ms,
 * dismisses and finishes the hosting activity; cancel calls back(false) and dismisses.
 * Constant.popupWindowShow becomes true after a successful show and is cleared by the dismiss
 * listener.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.myview.LongButton;

/**
 *  退出弹窗提示
 */
public abstract class BaseBackPopup {
    TextView tv_msg;
    LongButton btn_qd, btn_qx;
    GuidePopupE mPopupWindow;
   /**
     * 提示文字
     */
    String hint_name;

    View v;


    public abstract void back(boolean isBack);

    private void initView() {
        View rootView = LayoutInflater.from(v.getContext()).inflate(R.layout.back_popup_layout, null);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        tv_msg.setText(hint_name);
         btn_qd = (LongButton) rootView.findViewById(R.id.btn_qd);
        btn_qx = (LongButton) rootView.findViewById(R.id.btn_qx);
        btn_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_msg.setText("正在退出中");
                back(true);
                // The finish runs 1000 ms after back(true); a failed cast of tv_msg's context to
                // Activity is printed and ignored.
                tv_msg.postDelayed(new Runnable() {

                    public void run() {
                        try {
                            if (mPopupWindow != null) {
                                mPopupWindow.dismiss();
                            }
                            ((Activity) tv_msg.getContext()).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 1000);


            }
        });
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(false);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow = new GuidePopupE(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Runs on every close, including outside touches, so the flag is cleared however the
        // window goes away.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Constant.popupWindowShow = false;
                MyToast.makeText("back=Constant.popupWindowShow="+Constant.popupWindowShow);
                Log.i("msgt","onDismiss里面");
            }
        });

        // Keeps cancel from taking the first focus; after 200 ms it is focusable again and focus
        // goes to confirm.
        btn_qx.setFocusable(false);
        btn_qx.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_qx.setFocusable(true);
                btn_qd.requestFocus();
            }
        }, 200);

    }

    public void show(View v, Activity activity, String hint_name) {

        this.v = v;
         this.activity = activity;
         this.hint_name=hint_name;
        initView();

        MyToast.makeText("6=popupWindowShow="+Constant.popupWindowShow);
        try {
            // An exception here is swallowed and leaves the flag unchanged.
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            // Set only once the popup shows.
            Constant.popupWindowShow = true;
        } catch (Exception e) {
        }

    }

    Activity activity;
   }

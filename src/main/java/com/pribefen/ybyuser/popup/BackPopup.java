/*
 * Builds and shows a full-screen exit confirmation whose message depends on titleId, and reports
 * the user's choice through the abstract back. show first stores the view, activity, titleId,
 * docType and docName, because initView reads them while inflating the layout and wiring the two
 * LongButtons. Confirm reports true, shows an exiting message and, after one second, dismisses and
 * finishes the hosting activity; cancel reports false and only dismisses. Constant.popupWindowShow
 * is set true after a successful show and cleared by the dismiss listener.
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

import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.myview.LongButton;

public abstract class BackPopup {
    TextView tv_msg;
    LongButton btn_qd, btn_qx;
    GuidePopupE mPopupWindow;
    View v;
    View rmsg;
    int titleId;
int docType;
    public abstract void back(boolean isBack);

    private void initView() {
        View rootView = LayoutInflater.from(v.getContext()).inflate(R.layout.back_popup_layout, null);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        // titleId values 1 to 4 each choose a message; any other value keeps the layout's own
        // text.
        if (titleId == 1) {
            tv_msg.setText("您当前正在排队等候中,是否真的要退出？");
        }else if (titleId == 2) {
            if (docType==1){
                tv_msg.setText("您当前正在咨询中 。是否真的要退出？");
            }else {
                tv_msg.setText("您当前正在咨询中 。是否真的要退出？");
            }
        }else if (titleId==3){
            // Needs activity, which show sets before initView, and places docName between two
            // string resources.
            tv_msg.setText(activity.getResources().getString(R.string.lt_ing)+docName+activity.getResources().getString(R.string.lt_ing1));
        }else if (titleId==4){
            tv_msg.setText("是否退出多人会议？");
        }
        btn_qd = (LongButton) rootView.findViewById(R.id.btn_qd);
        btn_qx = (LongButton) rootView.findViewById(R.id.btn_qx);
        btn_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_msg.setText("正在退出中");
                back(true);
                // back(true) has already been called; after 1000 ms the popup is dismissed and
                // tv_msg's context is finished as an Activity, and any failure there is printed
                // and ignored.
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

        // Cancel cannot take focus for the first 200 ms; then it becomes focusable again and focus
        // moves to confirm, so confirm starts as the focused button.
        btn_qx.setFocusable(false);
        btn_qx.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_qx.setFocusable(true);
                btn_qd.requestFocus();
            }
        }, 200);

    }

    public void show(View v, Activity activity, int titleId, int docType,String docName) {

        this.v = v;
        this.titleId = titleId;
        this.activity = activity;
        this.docType=docType;
        // docName is replaced only when minLength(docName, 1) passes; otherwise the previous value
        // stays, which is the empty string at first.
        if (TextYbyUtils.minLength(docName,1)){
            this.docName=docName;
        }
        initView();

        try {
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            MyToast.makeText("6=popupWindowShow="+Constant.popupWindowShow);
            // Set only once showAtLocation has succeeded.
            Constant.popupWindowShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set in show and read by initView for titleId 3.
     */
    Activity activity;
    String docName="";
}

/*
 * Shows a full-screen notice with a confirm button and reports the choice to the subclass through
 * confirm. show stores the anchor view, the umb text and the activity, then initView builds the
 * window from them, so initView must run after those assignments.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public abstract class DaoYionlinePopup {

    PopupWindow mPopupWindow;
    int screenWidth;
    int screenHeigh;
    TextView notif_text_view;
    String umb ;
    View v ;
    Activity activity ;
    Button confirm;
    Button confirm_cx;
    private void initView() {

        // The screen size is read into screenWidth and screenHeigh, while the window itself is
        // sized MATCH_PARENT.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeigh = metric.heightPixels;

        View contentView = LayoutInflater.from(v.getContext()).inflate(
                R.layout.quediponepopup_layout, null);

        notif_text_view = (TextView) contentView.findViewById(R.id.notif_text);
        confirm = (Button) contentView.findViewById(R.id.confirm);
        confirm.setText(activity.getResources().getString(R.string.queding));
        confirm.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_ad));
        confirm.setTextColor(activity.getResources().getColor(R.color.white));
        notif_text_view.setText(activity.getResources().getString(R.string.dy_no_zx));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // confirm runs before the dismissal, so the subclass gets the choice while the
                // popup is still showing.
                confirm(true);
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });
        confirm_cx = (Button) contentView.findViewById(R.id.confirm_cx);
        // The second button is hidden, so through the layout only the confirm(true) path can be
        // reached.
        confirm_cx.setVisibility(View.GONE);
        confirm_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm(false);
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });

            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);


        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setFocusable(true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

    }
    public abstract void confirm(boolean isConfirm);
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };
    /**
     * 显示popupWindow
     */
    public void show(final View parent,String umb1,Activity ac) {
        v = parent;
        umb = umb1;
        activity = ac;
        initView();
        try {
            // Exceptions from showAtLocation are caught and dropped, and the popup then does not
            // appear.
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }catch (Exception e){}
    }
}

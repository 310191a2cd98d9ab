/*
 * Full-screen busy overlay showing a message and a loading image over a given view. Subclasses
 * implement onDismiss, which runs each time the popup closes, whether through close(), an outside
 * touch or the back key. show fills the text and image before displaying, and close posts the
 * dismissal to the text view's thread.
 */
package com.pribefen.ybyuser.popup.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

public abstract class LoadingPopup {
    PopupWindow mPopupWindow;
    View mView;
    public abstract void onDismiss();
    Context mContext;
    @BindView(R.id.mMyLoadingImage)
    ImageView mMyLoadingImage;
    @BindView(R.id.hittext)
    TextView hittext;

    public LoadingPopup(View view) {
        this.mContext=view.getContext();
        this.mView=view;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.loading_popup_layout, null);
        ButterKnife.bind(this,view);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LoadingPopup.this.onDismiss();
            }
        });
    }
    /**
     * Each call rebinds the text, so one instance can be reused for different messages.
     */
    public void show(String text) {
        hittext.setText(text);
        MyApplication.instance.onGlideLoadLoacl(mMyLoadingImage, R.drawable.loading_23);
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }
    public void close() {
        // View.post runs the dismissal on the UI thread, so close can be called from a worker
        // thread.
        hittext.post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
            }
        });
    }

}

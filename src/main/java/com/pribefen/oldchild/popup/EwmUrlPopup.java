/*
 * Shows a full-screen popup holding a QR code image built from a given string. The constructor
 * inflates ewm_url_popup once and keeps the window. show stores the string and posts to the parent
 * view's queue, where the image is encoded and the window is centred over the parent. onDismiss
 * posts too, so show and dismiss run on that queue in the order they were called.
 */
package com.pribefen.oldchild.popup;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.R;

public class EwmUrlPopup {
    ImageView iamg;
    PopupWindow mPopupWindow;
    TextView titles;
    View parent;

    public EwmUrlPopup(View parent){
        this.parent = parent;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewm_url_popup, null);
        iamg = (ImageView) view.findViewById(R.id.iamg);
        titles = (TextView) view.findViewById(R.id.titles);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void onDismiss() {
        parent.post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
            }
        });
    }

    String ewmUrl;

    public void show(String ewmUrl) {
        // A null string returns at once and leaves the stored string and the image unchanged.
        if (ewmUrl==null){
            return;
        }
        this.ewmUrl = ewmUrl;
        parent.post(new Runnable() {
            @Override
            public void run() {

                sweep(iamg, EwmUrlPopup.this.ewmUrl);
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });

    }

    public void sweep(final ImageView iamg, final String str) {
        try {
            // The image is sized by the ewm_h dimension in pixels. If encoding fails, the error is
            // only logged and the previous image stays in place.
            iamg.setImageBitmap(EncodingHandler.createQRCode(str,
                    parent.getResources().getDimensionPixelSize(R.dimen.ewm_h), parent.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

/*
 * Shows a full-screen popup, centred on the screen, that asks the user to accept or refuse another
 * member's request to sing together, and hands the choice to a subclass. The constructor inflates
 * and binds the layout once. Each show call stores the member and fills in the icon and the name.
 * Agreeing notifies KTVTuttiServer, switches the popup to a waiting state and calls agree with
 * true. Rejecting notifies the server, dismisses the popup and calls agree with false.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

public abstract class KTVApplyPopup {

    View parent;
    Context mContext;
    GuidePopupE mPopupWindow;

    /*******
     * View  Start
     ************/
    @BindView(R.id.room_ico)
    ImageView roomIco;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.agree)
    Button agree;
    @BindView(R.id.reject)
    Button reject;

    /*******
     * View  End
     ************/
    int width;
    int height;
    /**
     * Member from the latest show call; both click handlers pass it to the server and to agree, so
     * a click before any show passes null.
     */
    MucMember mMucMember;

    public KTVApplyPopup(View parent) {
        this.parent = parent;
        mContext = parent.getContext();
        initView();
    }

    public void initView() {

        View viewPop_interface = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_apply_popup_layout, null);
        //添加View注解
        ButterKnife.bind(this, viewPop_interface);
        //创建pop
        mPopupWindow = new GuidePopupE(viewPop_interface, MyApplication.screenWidth, MyApplication.screenheight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    public void show(MucMember m) {
        mMucMember = m;
        MyApplication.instance.onGlideLoadRound(roomIco, m.getIcon());
        roomName.setText(m.getNickname() + "申请和你一起合唱");
        // Both buttons are made visible again because waitData hides them after an earlier agree.
        agree.setVisibility(View.VISIBLE);
        reject.setVisibility(View.VISIBLE);
        // Focus is requested 500 ms later, after showAtLocation below has run, so the agree button
        // gets focus once the window is on screen.
        agree.postDelayed(new Runnable() {
            @Override
            public void run() {
                agree.requestFocus();
            }
        },500);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void setTxt(String txt) {
        roomName.setText(txt);
    }


    @OnClick(R.id.agree)
    public void onAgreeClicked() {
        KTVTuttiServer.getInstance().agreeJoin(mMucMember);
        // The popup stays open in a waiting state instead of being dismissed; setTxt can update
        // the text and onDismiss can close it later.
        waitData();
        agree(mMucMember, true);

    }

    @OnClick(R.id.reject)
    public void onRejectClicked() {
        KTVTuttiServer.getInstance().rejectJoin(mMucMember);
        onDismiss();
        agree(mMucMember, false);
    }

    public void waitData() {
        reject.setVisibility(View.GONE);
        agree.setVisibility(View.GONE);
        roomName.setText("资源准备中");
    }

    /**
     * Called after the server call on each click, with true for agree and false for reject.
     */
    public abstract void agree(MucMember mm, boolean isAgree);
}

/*
 * Wraps a content-sized PopupWindow with two buttons and shows it as a dropdown under a given
 * view. The constructor inflates the layout, creatView makes the window focusable and
 * outside-touchable before showing it, and dismiss closes it, clears Constant.popupWindowShow and
 * drops the window reference. The button fields and their clicks are wired by
 * HomeSelectPopup_ViewBinding, which sends both buttons to onViewClicked.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class HomeSelectPopup {


    /**
     * Filled by HomeSelectPopup_ViewBinding; the constructor here creates no binding itself.
     */
    @BindView(R.id.duorenMeting)
    Button duorenMeting;
    @BindView(R.id.weixinbind)
    Button weixinbind;
    PopupWindow mPopupWindow;

    public HomeSelectPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_select_popup_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void creatView(View v) {
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(v);
    }

    /**
     * Clears the field after closing, so a second call finds null and does nothing.
     */
    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            Constant.popupWindowShow = false;
            mPopupWindow = null;
        }
    }

    /**
     * Receives clicks of both buttons from the binding, told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.duorenMeting:
                break;
            case R.id.weixinbind:

                break;
        }
    }
}

/*
 * Full-screen debug panel that shows the device name and the current Constant settings, and saves
 * edits to preferences. The two checkboxes write booleans on each change, while the four text
 * fields are written as strings only when the popup is dismissed. show stores the anchor first
 * because initView inflates with its context.
 */
package com.pribefen.ybyuser.popup;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.util.MyPreferences;

public class DebugPopup {

    PopupWindow mPopupWindow;
    View rootView;
    EditText SDKType;
    EditText appID;
    EditText channelTag;
    EditText serverIP;
    TextView systemomode;
    View v ;
    private void initView() {
        rootView = LayoutInflater.from(v.getContext()).inflate(
                R.layout.debug_popup_layout, null);
        ((CheckBox)rootView.findViewById(R.id.debug)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle writes the new state under "debug" at once, with no need to close
                // the panel.
                MyPreferences.setSharedPreferencesBoolean(
                        "debug", b);
            }
        });
        ((CheckBox)rootView.findViewById(R.id.hardwareAcceleration)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MyPreferences.setSharedPreferencesBoolean(
                        "mHardwareDecoder",
                        b);
            }
        });
        SDKType = (EditText)rootView.findViewById(R.id.SDKType);
        appID = (EditText)rootView.findViewById(R.id.appID);
        channelTag = (EditText)rootView.findViewById(R.id.channelTag);
        serverIP = (EditText)rootView.findViewById(R.id.serverIP);
        systemomode = (TextView)rootView.findViewById(R.id.systemomode);
        systemomode.setText(Build.DEVICE);
        // Appending "" turns each Constant value into text for the field; serverIP is set as it
        // is.
        SDKType.setText(Constant.SDKType+"");
        appID.setText(Constant.appID+"");
        channelTag.setText(Constant.channelTag+"");
        serverIP.setText(Constant.serverIP);


            mPopupWindow = new PopupWindow(rootView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);


        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setFocusable(true);


        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal writes all four fields, changed or not, as the typed text with
                // no checking; for example, typing 3 in SDKType saves the string "3".
                MyPreferences.setSharedPreferencesString(
                        "SDKType",
                        SDKType.getText().toString());
                MyPreferences.setSharedPreferencesString(
                        "appID",appID.getText().toString());
                MyPreferences.setSharedPreferencesString(
                        "channelTag",
                        channelTag.getText().toString());
                MyPreferences.setSharedPreferencesString(
                        "serverIP",
                        serverIP.getText().toString());

            }
        });

    }
    /**
     * 显示popupWindow
     */
    public void show(final View parent) {
        v = parent;

        initView();
        // A new window and new listeners are built on each show call, then the window is centred
        // over the anchor.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }
}

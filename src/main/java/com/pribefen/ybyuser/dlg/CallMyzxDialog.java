/*
 * Shows an HTML hint for a doctor consultation. The constructor stores the model and builds
 * itemsTitle. onCreate inflates the layout and binds myzxMyzxHint, and show() fills the hint only
 * after super.show(), which is what triggers onCreate.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.MystcModel;

public class CallMyzxDialog extends Dialog {

    private static final String TAG = "CallMyzxDialog";
    String itemsTitle;
    View buttonView;
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };
    MystcModel mMystcModel;

    @BindView(R.id.myzx_myzx_hint)
    TextView myzxMyzxHint;


    public CallMyzxDialog(View buttonView,MystcModel item) {
        super(buttonView.getContext(), R.style.MyDialog);
        this.buttonView=buttonView;
        mMystcModel=item;
        // The title is 点击名医咨询 + name + "(" + id + ")" + 无摄像头; for example, name A and id 7 give
        // 点击名医咨询A(7)无摄像头.
        itemsTitle ="点击名医咨询"+item.getDocName()+"("+item.getDocId()+")无摄像头";
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_myzx_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // The view is bound only at this point, because super.show() ran onCreate; Html.fromHtml
        // renders the markup held in the string resource.
        String callHint=myzxMyzxHint.getContext().getResources().getString(R.string.myzx_myzx_hint);
        myzxMyzxHint.setText(Html.fromHtml(callHint));



    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}

/*
 * Shows the fragment_guahao layout; init does nothing, and each click on lm_layout builds and
 * shows a new CallGuideDoctorDialog from that layout and a title string.
 */
package com.pribefen.ybyuser.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;

public class GuaHao_Fragment extends BaseFragment {
    @BindView(R.id.lm_layout)
    LinearLayout lmLayout;
    CallGuideDoctorDialog mCallGuideDoctorDialog;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guahao;
    }

    @OnClick(R.id.lm_layout)
    public void onViewClicked() {
        mCallGuideDoctorDialog = new CallGuideDoctorDialog(lmLayout,"挂号预约");
        mCallGuideDoctorDialog.show();
    }
}

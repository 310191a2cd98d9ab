/*
 * Fragment that inflates the fragment_haixian layout and, in init, paints its bound main container
 * with the red color resource.
 */
package com.pribefen.ybyuser.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.pribefen.ybyuser.R;

public class BaiHuoFragment extends BaseFragment {

    LinearLayout main;

    @Override
    public void init(Bundle savedInstanceState) {
        main.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_haixian;
    }


}

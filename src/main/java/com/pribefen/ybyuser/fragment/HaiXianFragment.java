/*
 * Shows the fragment_haixian layout with its main LinearLayout bound; init does nothing.
 */
package com.pribefen.ybyuser.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pribefen.ybyuser.R;

public class HaiXianFragment extends BaseFragment {
    @BindView(R.id.main)
    LinearLayout main;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_haixian;
    }
}

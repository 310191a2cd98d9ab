/*
 * Shows a fixed text followed by a number in one TextView. setdata stores the number and updates
 * the text when the view is bound, and init writes whatever number is stored.
 */
package com.pribefen.hebei.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragment.BaseFragment;

public class Old_Fragment2 extends BaseFragment {


    @BindView(R.id.number)
    TextView number;

    int i = 0;


    @Override
    public void init(Bundle savedInstanceState) {
        number.setText("敬请期待"+i);
    }

    public void setdata(int i){
        this.i = i;
        // Before binding, the view is null, so only the stored value changes and init shows it
        // later.
        if(number!=null)
        number.setText("敬请期待"+i);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_old__fragment2;
    }
}

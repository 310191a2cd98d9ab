/*
 * Fills linlayout with a row of ImageFocusView images and spaces them with empty TextViews. The
 * image set comes from the index given to setdata, which must be called before init to take
 * effect. Spacer widths scale from a 1920-pixel design width to the screen width.
 */
package com.pribefen.ybyuser.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.ImageFocusView;

import java.util.ArrayList;
import java.util.List;

public class HS_Fragment extends BaseFragment {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.linlayout)
    LinearLayout linlayout;

    LinearLayout.LayoutParams lp;
    LinearLayout.LayoutParams lp2;

    List<Integer> list = new ArrayList<>();
    int i = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        // Index 0 or 1 adds three images and 2 adds two; any other value adds none, leaving the
        // row empty.
        if (i == 0) {
            getdata();
        } else if (i == 1) {
            getdata();
        } else if (i == 2) {
            getdata2();
        }
        // With screenWidth 1280, the width is 18*1280/1920 = 12 px; multiplying before dividing
        // keeps integer precision.
        lp = new LinearLayout.LayoutParams(18 * MyApplication.screenWidth / 1920, LinearLayout.LayoutParams.FILL_PARENT);
        lp2 = new LinearLayout.LayoutParams(40 * MyApplication.screenWidth / 1920, LinearLayout.LayoutParams.FILL_PARENT);
        // Three images give spacer, image, spacer, image, spacer, image: one spacer leads and one
        // sits between each pair, none after the last.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(lp);
                linlayout.addView(textView);
            }
            linlayout.addView(new ImageFocusView(getActivity(), list.get(i)));
            if (!(i == list.size() - 1)) {
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(lp);
                linlayout.addView(textView);
            }
        }
    }
    private void getdata() {
        list.add(R.drawable.gouwuche);
        list.add(R.drawable.gouwuche);
        list.add(R.drawable.gouwuche);
    }
    private void getdata2() {
        list.add(R.drawable.gouwuche);
        list.add(R.drawable.gouwuche);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hushi;
    }

    public void setdata(int i) {
        this.i = i;
    }
}

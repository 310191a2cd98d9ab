/*
 * Shows a column of eight tabs beside a frame layout, and a tab click changes which of two child
 * fragments fills that frame. Tab 1 shows Old_Fragment1, created once with the page index from the
 * arguments. Tabs 2 to 8 show a single shared Old_Fragment2 and pass it the tab number through
 * setdata. Both children sit in the child FragmentManager under fixed tags, so each show call
 * reuses an existing child and hides the other one instead of replacing it. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.pribefen.hebei.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragment.BaseFragment;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

/**
 * 1：公办养老
 * 2：民办养老
 * 3：家庭养老
 * 4：新式养老
 * 5：福利政策
 * 6：上门服务
 * 7：养老创业贴
 * 8：养老114
 */
public class HBPage5Fragment extends BaseFragment {
    @BindView(R.id.main_lay)
    FrameMainLayout mainLay;
    /**
     * The first tab is the only one bound as a layout view, because upTab redirects its up focus.
     */
    @BindView(R.id.page5_item1_lay1)
    ReflectItemView page5Item1Lay1;
    /**
     * These are the eight tab labels. cleanTab resets all their backgrounds, and onViewClicked
     * then colors the clicked one green.
     */
    @BindView(R.id.page5_item1_text1)
    TextView page5Item1Text1;
    @BindView(R.id.page5_item1_text2)
    TextView page5Item1Text2;
    @BindView(R.id.page5_item1_text3)
    TextView page5Item1Text3;
    @BindView(R.id.page5_item1_text4)
    TextView page5Item1Text4;
    @BindView(R.id.page5_item1_text5)
    TextView page5Item1Text5;
    @BindView(R.id.page5_item1_text6)
    TextView page5Item1Text6;
    @BindView(R.id.page5_item1_text7)
    TextView page5Item1Text7;
    @BindView(R.id.page5_item1_text8)
    TextView page5Item1Text8;
    @BindView(R.id.main_frame_layout)
    FrameLayout mainFrameLayout;
    @BindView(R.id.content11)
    RelativeLayout content11;
    String[] item_title = new String[]{"公办养老院", "民办养老院", "家庭养老", "新式养老","福利政策", "上门服务", "养老创业贴","养老114", };
    /**
     * Both fields are looked up again by tag on each show call, so they mirror what the child
     * FragmentManager holds. old_fragment2 stays null until the first click on tabs 2 to 8,
     * because only showOld_Fragment2 assigns it.
     */
    Old_Fragment1 old_fragment1;
    Old_Fragment2 old_fragment2;
    /**
     * position is the last clicked tab, from 1 to 8, or 0 before any click. mPosition is the page
     * index from the arguments, used for focus and when creating Old_Fragment1.
     */
    int position = 0;
    int mPosition = 0;
    Unbinder unbinder;
    Unbinder unbinder1;

    /**
     * Stores the page index under "position", which getBundleArguments copies into mPosition.
     */
    public static HBPage5Fragment newInstance(int position) {
        HBPage5Fragment fragment = new HBPage5Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The arguments are read first because showOld_Fragment1 and upTab both use mPosition.
     * Old_Fragment1 is the content shown before any tab is clicked.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleArguments(bundle);
        }
        showOld_Fragment1();
        upTab();
    }
    /**
     * 修改焦点
     */
    private void upTab() {
        // The mapping matches page 4: mPosition 1 to 5 sends up from the first tab to title_bar1
        // to title_bar5. Any other value leaves the focus as the layout sets it.
        switch (mPosition){
            case 1:
                page5Item1Lay1.setNextFocusUpId(R.id.title_bar1);
                break;
            case 2:
                page5Item1Lay1.setNextFocusUpId(R.id.title_bar2);
                break;
            case 3:
                page5Item1Lay1.setNextFocusUpId(R.id.title_bar3);
                break;
            case 4:
                page5Item1Lay1.setNextFocusUpId(R.id.title_bar4);
                break;
            case 5:
                page5Item1Lay1.setNextFocusUpId(R.id.title_bar5);
                break;
        }
    }
    /**
     * Fragment 1
     */
    private void showOld_Fragment1() {
        // The lookup is by tag in this fragment's child FragmentManager, so an existing instance is
        // reused instead of a second one being added. Because the tag is per page, each
        // HBPage5Fragment has its own.
        old_fragment1 = (Old_Fragment1) getChildFragmentManager().findFragmentByTag("old_fragment1");
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        // With no child under the tag a new one is added. An existing hidden one is shown, and a
        // visible one is left as it is, so repeated clicks on tab 1 add nothing.
        if (old_fragment1 == null) {
            // The new child gets the page index mPosition, not the clicked tab number.
            old_fragment1 = Old_Fragment1.newInstance(mPosition);
            tran.add(R.id.main_frame_layout, old_fragment1, "old_fragment1");
        } else if (old_fragment1.isHidden()) {
            tran.show(old_fragment1);
        }
        // On the first call from init, old_fragment2 is still null, so nothing is hidden.
        if (old_fragment2 != null && !old_fragment2.isHidden()) {
            tran.hide(old_fragment2);
        }
        // commit schedules the transaction rather than running it at once, so the show and hide in
        // it take effect together.
        tran.commit();
    }
    /**
     * Fragment 2
     */
    private void showOld_Fragment2(int position) {
        // Same tag lookup as for Old_Fragment1, in this fragment's child FragmentManager.
        old_fragment2 = (Old_Fragment2) getChildFragmentManager().findFragmentByTag("old_fragment2");
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        // As with Old_Fragment1, a child is created and added only when the tag lookup finds none.
        if (old_fragment2 == null) {
            old_fragment2 = new Old_Fragment2();
            old_fragment2.setdata(position);
            tran.add(R.id.main_frame_layout, old_fragment2, "old_fragment2");

        } else if (old_fragment2.isHidden()) {
            tran.show(old_fragment2);
        }
        if (old_fragment1 != null && !old_fragment1.isHidden()) {
            tran.hide(old_fragment1);
        }
        // setdata runs on every call, so an existing Old_Fragment2 receives the new tab number;
        // for a newly created one this repeats the call above with the same value. For example,
        // clicking tab 5 and then tab 3 leaves one Old_Fragment2 that got setdata(5) and then
        // setdata(3).
        old_fragment2.setdata(position);
        tran.commit();
    }

    /**
     * 修改Tab颜色
     */
    private void cleanTab() {
        // All eight labels are reset before onViewClicked colors one, so after each tab click only
        // the clicked tab stays highlighted.
        page5Item1Text1.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text2.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text3.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text4.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text5.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text6.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text7.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
        page5Item1Text8.setBackgroundColor(getActivity().getResources().getColor(com.pribefen.lib.R.color.transparent));
    }

    /**
     * Tab 1 records position 1 but does not pass it to showOld_Fragment1. Tabs 2 to 8 record their
     * number and hand it to showOld_Fragment2.
     */
    @OnClick({R.id.page5_item1_lay1, R.id.page5_item1_lay2, R.id.page5_item1_lay3, R.id.page5_item1_lay4,
            R.id.page5_item1_lay5, R.id.page5_item1_lay6, R.id.page5_item1_lay7,R.id.page5_item1_lay8})
    public void onViewClicked(View view) {
        cleanTab();
        switch (view.getId()) {
            case R.id.page5_item1_lay1:
                position=1;
                page5Item1Text1.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment1();
                break;
            case R.id.page5_item1_lay2:
                position=2;
                page5Item1Text2.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
            case R.id.page5_item1_lay3:
                position=3;
                page5Item1Text3.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
            case R.id.page5_item1_lay4:
                position=4;
                page5Item1Text4.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
            case R.id.page5_item1_lay5:
                position=5;
                page5Item1Text5.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
            case R.id.page5_item1_lay6:
                position=6;
                page5Item1Text6.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
            case R.id.page5_item1_lay7:
                position=7;
                page5Item1Text7.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
            case R.id.page5_item1_lay8:
                position=8;
                page5Item1Text8.setBackgroundColor(getActivity().getResources().getColor(R.color.y_green));
                showOld_Fragment2(position);
                break;
        }
    }
    /**
     * 获取传值
     */
    protected void getBundleArguments(Bundle bundle) {
        // The value is 0 when the key is missing, and upTab treats 0 as no focus change.
        mPosition = bundle.getInt("position");
    }
    @Override
    public int getLayoutResId() {
        return R.layout.test_page5;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields are bound to the view returned by the base class, and the Unbinder
        // is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super.onDestroyView. It clears the bound fields and the click
        // listeners, and a second unbind on the same Unbinder throws.
        unbinder1.unbind();
    }
}

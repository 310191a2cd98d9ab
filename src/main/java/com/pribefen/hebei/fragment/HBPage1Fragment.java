/*
 * Shows a page of ten menu tiles, loading each tile's image from the shared
 * MyApplication.instance.main_jkhb314 list by matching an entry's sort value (1 to 10) to a slot,
 * and opening the matching entry through PageJumpUtils when a tile layout is clicked. The position
 * argument, set by newInstance and read in init before initView runs, picks which title bar the
 * upper tiles move focus to when focus goes up. HBPage1Fragment_ViewBinding assigns the view
 * fields and routes clicks to onViewClicked. The menu list is read once when the view is set up
 * and read again at click time, so a change in between is seen by the click.
 */
package com.pribefen.hebei.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragment.BaseFragment;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.util.PageJumpUtils;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

public class HBPage1Fragment extends BaseFragment
{
    private static final String TAG  = "HBPage1Fragment";
    /**
     * Image slots 1 to 10, filled by initView from the entry whose sort equals the slot number;
     * assigned by the view binding, so they are null before binding and after unbind.
     */
    ImageView         page1Item1;
    ImageView         page1Item2;
    ImageView         page1Item3;
    ImageView         page1Item4;
    ImageView         page1Item5;
    ImageView         page1Item6;
    ImageView         page1Item7;
    ImageView         page1Item8;
    ImageView         page1Item9;
    ImageView         page1Item10;
    PageJumpUtils mPageJumpUtils = new PageJumpUtils();
    /**
     * Clickable tile containers that carry the click listeners; tiles 1, 2, 3 and 5 also get an
     * up-focus target in upTab.
     */
    public ReflectItemView page1Item1Lay;
    ReflectItemView page1Item2Lay;
    ReflectItemView page1Item3Lay;
    ReflectItemView page1Item4Lay;
    public ReflectItemView page1Item5Lay;
    ReflectItemView page1Item6Lay;
    ReflectItemView page1Item7Lay;
    ReflectItemView page1Item8Lay;
    ReflectItemView page1Item9Lay;
    ReflectItemView page1Item10Lay;
    FrameMainLayout page1MainLay;
    RelativeLayout  content11;
    /**
     * Page index from the arguments; stays 0 when no arguments exist, and any value outside 1 to 5
     * makes upTab change nothing.
     */
    int position = 0;

    /**
     * Stores position under the "position" key that getBundleArguments reads back, so renaming
     * only one side quietly yields 0.
     */
    public static HBPage1Fragment newInstance(int position)
    {
        HBPage1Fragment bfrg = new HBPage1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bfrg.setArguments(bundle);
        return bfrg;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.test_page1;
    }

    @Override
    public void init(Bundle savedInstanceState)
    {
        // Arguments are read before initView because upTab inside it switches on position; in the
        // reverse order it would see the default 0.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            getBundleArguments(bundle);
        }
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        Log.e(TAG, "    3_onCreateView");
        // A null or empty list skips icon loading, but upTab below still runs.
        if (MyApplication.instance.main_jkhb314 != null && MyApplication.instance.main_jkhb314.size() != 0)
        {
            for (MenueSet menueSet : MyApplication.instance.main_jkhb314)
            {
                // Sort picks the slot: an entry with sort 7 loads into page1Item7. Sorts outside 1
                // to 10 match no case and are ignored. Two entries with the same sort both load
                // into one view, in list order.
                switch (menueSet.getSort())
                {
                    case 1:
                        MyApplication.instance.onGlideLoad(page1Item1, menueSet.getItemIcons());
                        break;
                    case 2:
                        MyApplication.instance.onGlideLoad(page1Item2, menueSet.getItemIcons());
                        break;
                    case 3:
                        MyApplication.instance.onGlideLoad(page1Item3, menueSet.getItemIcons());
                        break;
                    case 4:
                        MyApplication.instance.onGlideLoad(page1Item4, menueSet.getItemIcons());
                        break;
                    case 5:
                        MyApplication.instance.onGlideLoad(page1Item5, menueSet.getItemIcons());
                        break;
                    case 6:
                        MyApplication.instance.onGlideLoad(page1Item6, menueSet.getItemIcons());
                        break;
                    case 7:
                        MyApplication.instance.onGlideLoad(page1Item7, menueSet.getItemIcons());
                        break;
                    case 8:
                        MyApplication.instance.onGlideLoad(page1Item8, menueSet.getItemIcons());
                        break;
                    case 9:
                        MyApplication.instance.onGlideLoad(page1Item9, menueSet.getItemIcons());
                        break;
                    case 10:
                        MyApplication.instance.onGlideLoad(page1Item10, menueSet.getItemIcons());
                        break;
                }
            }
        }

        upTab();
    }


    /**
     * Points upward focus of tiles 1, 2, 3 and 5 at the title bar matching position, for example
     * position 3 sends all four to R.id.title_bar3; tile 4 and tiles 6 to 10 are not touched here.
     */
    private void upTab()
    {
        switch (position)
        {
            case 1:
                page1Item1Lay.setNextFocusUpId(R.id.title_bar1);
                page1Item2Lay.setNextFocusUpId(R.id.title_bar1);
                page1Item3Lay.setNextFocusUpId(R.id.title_bar1);
                page1Item5Lay.setNextFocusUpId(R.id.title_bar1);
                break;
            case 2:
                page1Item1Lay.setNextFocusUpId(R.id.title_bar2);
                page1Item2Lay.setNextFocusUpId(R.id.title_bar2);
                page1Item3Lay.setNextFocusUpId(R.id.title_bar2);
                page1Item5Lay.setNextFocusUpId(R.id.title_bar2);
                break;
            case 3:
                page1Item1Lay.setNextFocusUpId(R.id.title_bar3);
                page1Item2Lay.setNextFocusUpId(R.id.title_bar3);
                page1Item3Lay.setNextFocusUpId(R.id.title_bar3);
                page1Item5Lay.setNextFocusUpId(R.id.title_bar3);
                break;
            case 4:
                page1Item1Lay.setNextFocusUpId(R.id.title_bar4);
                page1Item2Lay.setNextFocusUpId(R.id.title_bar4);
                page1Item3Lay.setNextFocusUpId(R.id.title_bar4);
                page1Item5Lay.setNextFocusUpId(R.id.title_bar4);
                break;
            case 5:
                page1Item1Lay.setNextFocusUpId(R.id.title_bar5);
                page1Item2Lay.setNextFocusUpId(R.id.title_bar5);
                page1Item3Lay.setNextFocusUpId(R.id.title_bar5);
                page1Item5Lay.setNextFocusUpId(R.id.title_bar5);
                break;
        }
    }

    /**
     * Scans the whole list without stopping at the first hit, so with duplicate sort values the
     * last match wins; returns null when the list is null or empty or has no such sort, and that
     * null goes straight to pageJump.
     */
    private MenueSet getMenueSet(int sort)
    {
        MenueSet menueSet = null;
        if (MyApplication.instance.main_jkhb314 != null && MyApplication.instance.main_jkhb314.size() != 0)
        {
            for (MenueSet menueSet1 : MyApplication.instance.main_jkhb314)
            {
                if (menueSet1.getSort() == sort)
                {
                    menueSet = menueSet1;
                }
            }
        }
        // Logs the list on each lookup, even when it is null.
        Log.i(TAG, "MyApplication.instance.main_jkhb314=" + MyApplication.instance.main_jkhb314);
        return menueSet;
    }

    /**
     * Called by the binding's click listeners with the clicked layout. The layout's id maps to a
     * sort number, for example page1_item4_lay to 4, and the entry found, possibly null, is passed
     * to pageJump with a null third argument and a fixed label.
     */
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.page1_item1_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(1), null, "健康河北");
                break;
            case R.id.page1_item2_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(2), null, "健康河北");
                break;
            case R.id.page1_item3_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(3), null, "健康河北");
                break;
            case R.id.page1_item4_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(4), null, "健康河北");
                break;
            case R.id.page1_item5_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(5), null, "健康河北");
                break;
            case R.id.page1_item6_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(6), null, "健康河北");
                break;
            case R.id.page1_item7_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(7), null, "健康河北");
                break;
            case R.id.page1_item8_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(8), null, "健康河北");
                break;
            case R.id.page1_item9_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(9), null, "健康河北");
                break;
            case R.id.page1_item10_lay:
                mPageJumpUtils.pageJump(view, getMenueSet(10), null, "健康河北");
                break;
        }
    }


    protected void getBundleArguments(Bundle bundle)
    {
        // Bundle.getInt returns 0 when the key is missing, which upTab treats as no focus change.
        position = bundle.getInt("position");
    }
}

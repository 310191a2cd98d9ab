/*
 * Shows up to eleven menu tiles whose icons and click targets come from the shared
 * MyApplication.instance.main_jkhb319 list, matched by each MenueSet's sort value from 1 to 11.
 * newInstance stores a tab position in the arguments. init reads that position, loads the icons
 * and points the first tile's upward focus at the matching title bar. init and onViewClicked use
 * the ButterKnife fields, so they work only between onCreateView, which binds those fields, and
 * onDestroyView, which clears them.
 */
package com.pribefen.hebei.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragment.BaseFragment;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.util.PageJumpUtils;
import com.view.androidtvwidget.view.ReflectItemView;

public class Old_Fragment1 extends BaseFragment{
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound fields and detach the click
     * listeners.
     */
    Unbinder unbinder;
    PageJumpUtils mPageJumpUtils = new PageJumpUtils();
    private static final String TAG = "Old_Fragment1";


    /**
     * Tab position read from the arguments. The default 0 matches no case in upTab, so the tile
     * keeps its default upward focus.
     */
    int mPosition = 0;
    /**
     * image1_N shows the icon of the entry whose sort is N+1. For example, image1_0 is for sort 1
     * and image1_10 is for sort 11.
     */
    @BindView(R.id.page1_item5_image1_0)
    ImageView page1_item5_image1_0;
    @BindView(R.id.page1_item5_image1_1)
    ImageView page1_item5_image1_1;
    @BindView(R.id.page1_item5_image1_2)
    ImageView page1_item5_image1_2;
    @BindView(R.id.page1_item5_image1_3)
    ImageView page1_item5_image1_3;
    @BindView(R.id.page1_item5_image1_4)
    ImageView page1_item5_image1_4;
    @BindView(R.id.page1_item5_image1_5)
    ImageView page1_item5_image1_5;
    @BindView(R.id.page1_item5_image1_6)
    ImageView page1_item5_image1_6;
    @BindView(R.id.page1_item5_image1_7)
    ImageView page1_item5_image1_7;
    @BindView(R.id.page1_item5_image1_8)
    ImageView page1_item5_image1_8;
    @BindView(R.id.page1_item5_image1_9)
    ImageView page1_item5_image1_9;
    @BindView(R.id.page1_item5_image1_10)
    ImageView page1_item5_image1_10;
    /**
     * The only tile kept as a field, because upTab changes its upward focus target.
     */
    @BindView(R.id.page1_item5_lay1_0)
    ReflectItemView page1Item5Lay10;


    /**
     * Creates a fragment that carries the position under the key "position", which
     * getBundleArguments reads back. For example, newInstance(3) makes upTab send upward focus
     * from the first tile to title_bar3.
     */
    public static Old_Fragment1 newInstance(int position) {
        Old_Fragment1 f = new Old_Fragment1();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, mPosition stays 0 and no title bar is linked.
        if (args != null) {
            getBundleArguments(args);
        }
        initView();
        upTab();
    }
    /**
     * Positions 1 to 5 link the first tile's upward focus to title_bar1 through title_bar5. Any
     * other value leaves focus unchanged.
     */
    private void upTab() {
        switch (mPosition){
            case 1:
                page1Item5Lay10.setNextFocusUpId(R.id.title_bar1);
            break;
            case 2:
                page1Item5Lay10.setNextFocusUpId(R.id.title_bar2);
            break;
            case 3:
                page1Item5Lay10.setNextFocusUpId(R.id.title_bar3);
                break;
            case 4:
                page1Item5Lay10.setNextFocusUpId(R.id.title_bar4);
                break;
            case 5:
                page1Item5Lay10.setNextFocusUpId(R.id.title_bar5);
                break;
        }
    }
    /**
     * Loads icons in list order. An entry with sort 4 goes to image1_3, and sorts outside 1 to 11
     * are ignored. If two entries share a sort, both loads target the same view. A null or empty
     * list leaves every image unchanged.
     */
    private void initView() {
        Log.e(TAG, "    3_onCreateView");
        if(MyApplication.instance.main_jkhb319!=null&&MyApplication.instance.main_jkhb319.size()!=0)
            for (MenueSet home:MyApplication.instance.main_jkhb319){
                switch (home.getSort()){
                    case 1:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_0,home.getItemIcons());
                        break;
                    case 2:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_1,home.getItemIcons());
                        break;
                    case 3:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_2,home.getItemIcons());
                        break;
                    case 4:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_3,home.getItemIcons());
                        break;
                    case 5:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_4,home.getItemIcons());
                        break;
                    case 6:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_5,home.getItemIcons());
                        break;
                    case 7:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_6,home.getItemIcons());
                        break;
                    case 8:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_7,home.getItemIcons());
                        break;
                    case 9:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_8,home.getItemIcons());
                        break;
                    case 10:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_9,home.getItemIcons());
                        break;
                    case 11:
                        MyApplication.instance.onGlideLoad(page1_item5_image1_10,home.getItemIcons());
                        break;
                }
            }
    }

    /**
     * Tile lay1_k is resolved to the entry with sort k+1. The order of ids in the annotation does
     * not matter, because the handler dispatches on view.getId().
     */
    @OnClick({R.id.page1_item5_lay1_0, R.id.page1_item5_lay1_1, R.id.page1_item5_lay1_2, R.id.page1_item5_lay1_3, R.id.page1_item5_lay1_4,
            R.id.page1_item5_lay1_5, R.id.page1_item5_lay1_6, R.id.page1_item5_lay1_8, R.id.page1_item5_lay1_9, R.id.page1_item5_lay1_10,
    R.id.page1_item5_lay1_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.page1_item5_lay1_0:
                // getMenueSet returns null when no entry has the requested sort. That null is
                // passed straight to pageJump with the same fixed title used by every tile.
                mPageJumpUtils.pageJump(view, getMenueSet(1),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_1:
                mPageJumpUtils.pageJump(view, getMenueSet(2),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_2:
                mPageJumpUtils.pageJump(view, getMenueSet(3),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_3:
                mPageJumpUtils.pageJump(view, getMenueSet(4),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_4:
                mPageJumpUtils.pageJump(view, getMenueSet(5),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_5:
                mPageJumpUtils.pageJump(view, getMenueSet(6),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_6:
                mPageJumpUtils.pageJump(view, getMenueSet(7),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_7:
                mPageJumpUtils.pageJump(view, getMenueSet(8),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_8:
                mPageJumpUtils.pageJump(view, getMenueSet(9),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_9:
                mPageJumpUtils.pageJump(view, getMenueSet(10),null,"健康河北");
                break;
            case R.id.page1_item5_lay1_10:
                mPageJumpUtils.pageJump(view, getMenueSet(11),null,"健康河北");
                break;
        }
    }
    /**
     * Scans the whole list without stopping, so when several entries share a sort, the last one
     * wins. It returns null for a null or empty list or when nothing matches, and logs the list on
     * every call.
     */
    private MenueSet getMenueSet(int sort){
        MenueSet menueSet = null;
        if(MyApplication.instance.main_jkhb319!=null&&MyApplication.instance.main_jkhb319.size()!=0)
            for (MenueSet home:MyApplication.instance.main_jkhb319) {
                if (home.getSort() == sort) {
                    menueSet = home;
                }
            }
        Log.i(TAG, "MyApplication.instance.main_jkhb319="+MyApplication.instance.main_jkhb319);
        return menueSet;
    }

    /**
     * Receives the fragment arguments despite the parameter name. Bundle.getInt returns 0 when the
     * key is absent.
     */
    protected void getBundleArguments(Bundle savedInstanceState) {
        mPosition = savedInstanceState.getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to whatever view the base class returns, so that view must contain every id the
        // binding requires or ButterKnife throws.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once per created view. A second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public int getLayoutResId() {
        // Layout that must supply the eleven image and eleven tile ids bound above.
        return R.layout.fragment_old__fragment1;
    }

}

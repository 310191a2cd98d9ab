/*
 * Fills a grid of nine image tiles from the shared menu list MyApplication.instance.main_jkhb317
 * and turns a tile click into a page jump for the matching menu entry. An entry's sort value (1–9)
 * picks its tile. initView passes that entry's icons to the tile image pageNItemImage, and
 * onViewClicked maps tile id page4_itemN back to sort N through getMenueSet before handing the
 * entry to PageJumpUtils. The page index from the arguments only decides which title bar tiles 1,
 * 4 and 5 move focus to when the user presses up. The view fields are assigned by
 * HBPage4Fragment_ViewBinding, which also routes the clicks of all nine tiles to onViewClicked.
 */
package com.pribefen.hebei.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragment.BaseFragment;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.util.PageJumpUtils;
import com.view.androidtvwidget.view.ReflectItemView;

public class HBPage4Fragment extends BaseFragment {
    /**
     * These fields are package-private so the binding class can assign them. Each one receives the
     * icons of the menu entry whose sort equals its number.
     */
    ImageView page4Item2Image;
    ImageView page4Item3Image;
    ImageView page4Item4Image;
    ImageView page4Item5Image;
    ImageView page4Item6Image;
    ImageView page4Item7Image;
    ImageView page4Item8Image;
    ImageView page4Item9Image;
    ImageView page4Item1Image;
    private static final String TAG = "HBPage4Fragment";
    Unbinder unbinder;
    /**
     * Page index from the arguments. It stays 0 when no arguments are set, and in that case upTab
     * changes no focus.
     */
    int position = 0;
    /**
     * Stores the page index under the key "position", which getBundleArguments reads back in init.
     */
    public static HBPage4Fragment newInstance(int position) {
        HBPage4Fragment fragment = new HBPage4Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The arguments are read before initView because upTab, called at the end of initView,
     * switches on position.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleArguments(bundle);
        }
        initView();
    }
    private void initView() {
        // With a null or empty list no icons are loaded, but upTab below still sets the focus.
        if (MyApplication.instance.main_jkhb317!=null&& MyApplication.instance.main_jkhb317.size()!=0){
            for (MenueSet menueSet: MyApplication.instance.main_jkhb317){
                // A sort outside 1–9 matches no case and is skipped. If two entries share a sort,
                // both are passed to the same tile in list order, while getMenueSet returns the
                // later one for the click.
                switch (menueSet.getSort()){
                    case 1:
                        MyApplication.instance.onGlideLoad(page4Item1Image,menueSet.getItemIcons());
                        break;
                    case 2:
                        MyApplication.instance.onGlideLoad(page4Item2Image,menueSet.getItemIcons());
                        break;
                    case 3:
                        MyApplication.instance.onGlideLoad(page4Item3Image,menueSet.getItemIcons());
                        break;
                    case 4:
                        MyApplication.instance.onGlideLoad(page4Item4Image,menueSet.getItemIcons());
                        break;
                    case 5:
                        MyApplication.instance.onGlideLoad(page4Item5Image,menueSet.getItemIcons());
                        break;
                    case 6:
                        MyApplication.instance.onGlideLoad(page4Item6Image,menueSet.getItemIcons());
                        break;
                    case 7:
                        MyApplication.instance.onGlideLoad(page4Item7Image,menueSet.getItemIcons());
                        break;
                    case 8:
                        MyApplication.instance.onGlideLoad(page4Item8Image,menueSet.getItemIcons());
                        break;
                    case 9:
                        MyApplication.instance.onGlideLoad(page4Item9Image,menueSet.getItemIcons());
                        break;
                }
            }
        }
        upTab();
    }
    /**
     * 修改焦点
     */
    private void upTab() {
        // Positions 1 to 5 point the up key of tiles 1, 4 and 5 at title_bar1 to title_bar5. Any
        // other value, such as the default 0, leaves their focus unchanged. For example, position
        // 3 sends up from tile 4 to title_bar3.
        switch (position){
            case 1:
                page4Item1.setNextFocusUpId(R.id.title_bar1);
                page4Item4.setNextFocusUpId(R.id.title_bar1);
                page4Item5.setNextFocusUpId(R.id.title_bar1);
                break;
            case 2:
                page4Item1.setNextFocusUpId(R.id.title_bar2);
                page4Item4.setNextFocusUpId(R.id.title_bar2);
                page4Item5.setNextFocusUpId(R.id.title_bar2);
                break;
            case 3:
                page4Item1.setNextFocusUpId(R.id.title_bar3);
                page4Item4.setNextFocusUpId(R.id.title_bar3);
                page4Item5.setNextFocusUpId(R.id.title_bar3);
                break;
            case 4:
                page4Item1.setNextFocusUpId(R.id.title_bar4);
                page4Item4.setNextFocusUpId(R.id.title_bar4);
                page4Item5.setNextFocusUpId(R.id.title_bar4);
                break;
            case 5:
                page4Item1.setNextFocusUpId(R.id.title_bar5);
                page4Item4.setNextFocusUpId(R.id.title_bar5);
                page4Item5.setNextFocusUpId(R.id.title_bar5);
                break;
        }
    }

    /**
     * These are the only clickable tiles kept as fields, because upTab needs them. The binding
     * sets them, so they are null before binding and after unbind.
     */
    ReflectItemView page4Item1;
    ReflectItemView page4Item4;
    ReflectItemView page4Item5;

    /**
     *
     * @param sort 1-9
     * @return the last menu entry with that sort, or null
     */
    private MenueSet getMenueSet(int sort){
        // The scan runs over the whole list without breaking, so the last entry with a matching
        // sort wins. Null means the list is null or empty, or holds no entry with that sort.
        MenueSet menueSet = null;
        if (MyApplication.instance.main_jkhb317!=null&& MyApplication.instance.main_jkhb317.size()!=0) {
            for (MenueSet me : MyApplication.instance.main_jkhb317) {
                if (me.getSort() ==sort) {
                    menueSet = me;
                }
            }
        }
        // Logs the whole list on every lookup, which means on every tile click.
        Log.i(TAG, "MyApplication.instance.main_jkhb317="+ MyApplication.instance.main_jkhb317);
        return menueSet;
    }
    /**
     * 页面跳转判断class
     */
    PageJumpUtils mPageJumpUtils = new PageJumpUtils();
    /**
     * Tile page4_itemN looks up the entry with sort N; for example, page4_item7 passes
     * getMenueSet(7). The entry may be null, and every jump gets the same title string and a null
     * third argument. Views with other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.page4_item1:
                mPageJumpUtils.pageJump(view, getMenueSet(1),null,"健康河北");
                break;
            case R.id.page4_item2:
                mPageJumpUtils.pageJump(view,  getMenueSet(2),null,"健康河北");
                break;
            case R.id.page4_item3:
                mPageJumpUtils.pageJump(view,  getMenueSet(3),null,"健康河北");
                break;
            case R.id.page4_item4:
                mPageJumpUtils.pageJump(view, getMenueSet(4),null,"健康河北");
                break;
            case R.id.page4_item5:
                mPageJumpUtils.pageJump(view,  getMenueSet(5),null,"健康河北");
                break;
            case R.id.page4_item6:
                mPageJumpUtils.pageJump(view,  getMenueSet(6),null,"健康河北");
                break;
            case R.id.page4_item7:
                mPageJumpUtils.pageJump(view,  getMenueSet(7),null,"健康河北");
                break;
            case R.id.page4_item8:
                mPageJumpUtils.pageJump(view,  getMenueSet(8),null,"健康河北");
                break;
            case R.id.page4_item9:
                mPageJumpUtils.pageJump(view,  getMenueSet(9),null,"健康河北");
                break;
        }
    }
    /**
     * Bundle.getInt gives 0 when the key is absent.
     */
    protected void getBundleArguments(Bundle bundle) {
        position = bundle.getInt("position");
    }
    @Override
    public int getLayoutResId() {
        // This layout must contain every page4_item id that the binding requires.
        return R.layout.test_page4;
    }
}

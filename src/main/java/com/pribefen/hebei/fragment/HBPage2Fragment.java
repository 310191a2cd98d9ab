/*
 * Builds a focus-driven page from the shared menu list MyApplication.main_jkhb315: a column of up
 * to five headline slots whose pictures expand and collapse, and eight image tiles that open other
 * screens. init reads the page index, fills the views in initView and attaches focus listeners;
 * 1.2 s later a handler message selects headline 1. Focusing a headline calls onFocus, which
 * collapses the other four slots at once and, 200 ms later through the handler, expands the chosen
 * one and points left-navigation from tiles 2–4 at it. Headline clicks open a popup for that
 * entry, and tile clicks jump to the MenueSet with the same sort. Animators are cached per slot
 * and are cleared, along with pending messages, in onDestroyView.
 */
package com.pribefen.hebei.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribefen.hebei.bean.HintMsgBean;
import com.pribefen.hebei.bean.HintPopBean;
import com.pribefen.hebei.popup.NewsPopup;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragment.BaseFragment;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.PageJumpUtils;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

import java.util.Iterator;

public class HBPage2Fragment extends BaseFragment {

    private static final String TAG = "HBPage2Fragment";
    @BindView(R.id.page1_main_lay)
    FrameMainLayout page1MainLay;
    RelativeLayout content12;

    /**
     * Creates the fragment with its page index stored under "position"; getBundleArguments reads
     * it back in init, and upTab maps values 1–5 to the title bar that receives upward focus.
     */
    public static HBPage2Fragment newInstance(int position) {
        HBPage2Fragment fragment = new HBPage2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.test_page2;
    }
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and after
     * that the bound view fields must not be touched.
     */
    Unbinder unbinder;
    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow the superclass call because ButterKnife looks up every @BindView
        // id inside the returned view; a required id missing from that view fails here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending what=1 and what=2 messages so the handler cannot reach the views after
        // the unbind below.
        mHandler.removeCallbacksAndMessages(null);
        // The cached animators hold the old image views in their update and end listeners;
        // clearing them makes animOpen and animClose build fresh ones on their next call.
        mOpenValueAnimator1 = null;
        mOpenValueAnimator2 = null;
        mOpenValueAnimator3 = null;
        mOpenValueAnimator4 = null;
        mOpenValueAnimator5 = null;
        mCloseValueAnimator1 = null;
        mCloseValueAnimator2 = null;
        mCloseValueAnimator3 = null;
        mCloseValueAnimator4 = null;
        mCloseValueAnimator5 = null;
        // Unbinding comes after the handler is cleared, so no queued message runs against views
        // that are no longer bound.
        unbinder.unbind();
    }
    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // Arguments are read before initView because upTab, at its end, switches on position;
        // without arguments position stays 0 and no up-focus target is set.
        if (bundle != null) {
            getBundleArguments(bundle);
        }
      initView();

        // Expand target height and fade divisor for every slot. Reading it after initView is early
        // enough, because an expand only starts from a focus change or the delayed what=2 message,
        // and both come later.
        mHiddenViewMeasuredHeight = (int) getResources().getDimension(R.dimen
                .h_290);
        // Each headline text passes its slot number 1–5 to onFocus when it gains focus. Losing
        // focus does nothing, so while focus sits on a tile the last focused headline stays
        // expanded.
        page2Item1Text1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    onFocus(1);
                }
            }
        });
        page2Item1Text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    onFocus(2);
                }
            }
        });
        page2Item1Text3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    onFocus(3);
                }
            }
        });
        page2Item1Text4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    onFocus(4);
                }
            }
        });
        page2Item1Text5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    onFocus(5);
                }
            }
        });
    }

    /**
     * Headline data parsed from the sort-1 menu entry. initView writes it and onViewClicked reads
     * entries 0–4 from it; it stays null when there is no sort-1 entry or the parse returns null.
     */
    HintMsgBean hintMsgBean=null;



    /**
     * Walks the shared menu list and dispatches on each entry's sort: sort 1 carries JSON for the
     * headline column, and sorts 2–9 carry the icon for the tile of the same number. Other sorts
     * are ignored, and a repeated sort is overwritten by the later entry. A null or empty list
     * leaves every view as laid out, but upTab still runs.
     */
    private void initView() {
        if(MyApplication.main_jkhb315!=null&&MyApplication.main_jkhb315.size()!=0){
            Iterator<MenueSet> iterator = MyApplication.main_jkhb315.iterator();
            while (iterator.hasNext()) {
                MenueSet menueSet = iterator.next();
                switch (menueSet.getSort()) {
                    case 1:
                        hintMsgBean = JsonHelper.Json2obj(menueSet.getItemData(), HintMsgBean.class);
                        if(hintMsgBean!=null) {
                            // Only the first five data entries have views, because the switch has
                            // no case beyond 5. For example, seven entries fill slots 1–5 and drop
                            // the last two, while with three entries slots 4 and 5 keep their
                            // layout visibility.
                            for (int i = 0; i < hintMsgBean.getData().size(); i++) {
                                switch (i + 1) {
                                    case 1:
                                        page2Item1Lay1.setVisibility(View.VISIBLE);
                                        MyApplication.instance.onGlideLoad(page2Item1Image1,hintMsgBean.getData().get(i).getImg());
                                        page2Item1Text1.setText(hintMsgBean.getData().get(i).getTitle());
                                        break;
                                    case 2:
                                        page2Item1Lay2.setVisibility(View.VISIBLE);
                                        MyApplication.instance.onGlideLoad(page2Item1Image2,hintMsgBean.getData().get(i).getImg());
                                        page2Item1Text2.setText(hintMsgBean.getData().get(i).getTitle());
                                        break;
                                    case 3:
                                        page2Item1Lay3.setVisibility(View.VISIBLE);
                                        MyApplication.instance.onGlideLoad(page2Item1Image3,hintMsgBean.getData().get(i).getImg());
                                        page2Item1Text3.setText(hintMsgBean.getData().get(i).getTitle());
                                        break;
                                    case 4:
                                        page2Item1Lay4.setVisibility(View.VISIBLE);
                                        MyApplication.instance.onGlideLoad(page2Item1Image4,hintMsgBean.getData().get(i).getImg());
                                        page2Item1Text4.setText(hintMsgBean.getData().get(i).getTitle());
                                        break;
                                    case 5:
                                        page2Item1Lay5.setVisibility(View.VISIBLE);
                                        MyApplication.instance.onGlideLoad(page2Item1Image5,hintMsgBean.getData().get(i).getImg());
                                        page2Item1Text5.setText(hintMsgBean.getData().get(i).getTitle());
                                        break;
                                }
                            }
                        }
                        // Posted whether or not the parse succeeded. 1200 ms later the handler
                        // calls onFocus(1) to expand the first headline, and each sort-1 entry in
                        // the list posts its own message.
                        mHandler.sendEmptyMessageDelayed(2,1200);
                        break;
                    case 2:
                        // Tiles only get their picture here; the MenueSet for a click is looked up
                        // again by sort in getMenueSet when the click happens.
                        MyApplication.instance.onGlideLoad(page2Item2,menueSet.getItemIcons());
                        break;
                    case 3:
                        MyApplication.instance.onGlideLoad(page2Item3,menueSet.getItemIcons());
                        break;
                    case 4:
                        MyApplication.instance.onGlideLoad(page2Item4,menueSet.getItemIcons());
                        break;
                    case 5:
                        MyApplication.instance.onGlideLoad(page2Item5,menueSet.getItemIcons());
                        break;
                    case 6:
                        MyApplication.instance.onGlideLoad(page2Item6,menueSet.getItemIcons());
                        break;
                    case 7:
                        MyApplication.instance.onGlideLoad(page2Item7,menueSet.getItemIcons());
                        break;
                    case 8:
                        MyApplication.instance.onGlideLoad(page2Item8,menueSet.getItemIcons());
                        break;
                    case 9:
                        MyApplication.instance.onGlideLoad(page2Item9,menueSet.getItemIcons());
                        break;
                }
            }
        }
        // Runs even when the menu list is missing, so upward navigation depends on position alone.
        upTab();

    }
    /**
     * Sends upward focus from headline text 1 and from tiles 2, 5 and 6 to the title bar that
     * matches this page's position. Positions outside 1–5, including the default 0, leave the
     * layout's own navigation in place.
     */
    private void upTab() {
        switch (position){
            case 1:
                page2Item1Text1.setNextFocusUpId(R.id.title_bar1);
                page2Item2Lay.setNextFocusUpId(R.id.title_bar1);
                page2Item5Lay.setNextFocusUpId(R.id.title_bar1);
                page2Item6Lay.setNextFocusUpId(R.id.title_bar1);
                break;
            case 2:
                page2Item1Text1.setNextFocusUpId(R.id.title_bar2);
                page2Item2Lay.setNextFocusUpId(R.id.title_bar2);
                page2Item5Lay.setNextFocusUpId(R.id.title_bar2);
                page2Item6Lay.setNextFocusUpId(R.id.title_bar2);
                break;
            case 3:
                page2Item1Text1.setNextFocusUpId(R.id.title_bar3);
                page2Item2Lay.setNextFocusUpId(R.id.title_bar3);
                page2Item5Lay.setNextFocusUpId(R.id.title_bar3);
                page2Item6Lay.setNextFocusUpId(R.id.title_bar3);
                break;
            case 4:
                page2Item1Text1.setNextFocusUpId(R.id.title_bar4);
                page2Item2Lay.setNextFocusUpId(R.id.title_bar4);
                page2Item5Lay.setNextFocusUpId(R.id.title_bar4);
                page2Item6Lay.setNextFocusUpId(R.id.title_bar4);
                break;
            case 5:
                page2Item1Text1.setNextFocusUpId(R.id.title_bar5);
                page2Item2Lay.setNextFocusUpId(R.id.title_bar5);
                page2Item5Lay.setNextFocusUpId(R.id.title_bar5);
                page2Item6Lay.setNextFocusUpId(R.id.title_bar5);
                break;
        }
    }

    /**
     * Headline slot views: for each slot n, imageN is the expanding picture, textN is the
     * focusable title, and layN is the container that initView makes visible when slot n has data.
     */
    @BindView(R.id.page2_item1_image1)
    ImageView page2Item1Image1;
    @BindView(R.id.page2_item1_text1)
    public TextView page2Item1Text1;
    @BindView(R.id.page2_item1_lay1)
    RelativeLayout page2Item1Lay1;
    @BindView(R.id.page2_item1_image2)
    ImageView page2Item1Image2;
    @BindView(R.id.page2_item1_text2)
    public TextView page2Item1Text2;
    @BindView(R.id.page2_item1_lay2)
    RelativeLayout page2Item1Lay2;
    @BindView(R.id.page2_item1_image3)
    ImageView page2Item1Image3;
    @BindView(R.id.page2_item1_text3)
    TextView page2Item1Text3;
    @BindView(R.id.page2_item1_lay3)
    RelativeLayout page2Item1Lay3;
    @BindView(R.id.page2_item1_image4)
    ImageView page2Item1Image4;
    @BindView(R.id.page2_item1_text4)
    TextView page2Item1Text4;
    @BindView(R.id.page2_item1_lay4)
    RelativeLayout page2Item1Lay4;
    @BindView(R.id.page2_item1_image5)
    ImageView page2Item1Image5;
    @BindView(R.id.page2_item1_text5)
    TextView page2Item1Text5;
    @BindView(R.id.page2_item1_lay5)
    RelativeLayout page2Item1Lay5;

    /**
     * Tiles 2–9: each image gets the icon of the entry with that sort, and the ReflectItemView
     * around it is the focusable, clickable frame.
     */
    @BindView(R.id.page2_item2)
    ImageView page2Item2;
    @BindView(R.id.page2_item2_lay)
    public ReflectItemView page2Item2Lay;
    @BindView(R.id.page2_item3)
    ImageView page2Item3;
    @BindView(R.id.page2_item3_lay)
    ReflectItemView page2Item3Lay;
    @BindView(R.id.page2_item4)
    ImageView page2Item4;
    @BindView(R.id.page2_item4_lay)
    ReflectItemView page2Item4Lay;
    @BindView(R.id.page2_item5)
    ImageView page2Item5;
    @BindView(R.id.page2_item5_lay)
    ReflectItemView page2Item5Lay;
    @BindView(R.id.page2_item6)
    ImageView page2Item6;
    @BindView(R.id.page2_item6_lay)
    ReflectItemView page2Item6Lay;
    @BindView(R.id.page2_item7)
    ImageView page2Item7;
    @BindView(R.id.page2_item7_lay)
    ReflectItemView page2Item7Lay;
    @BindView(R.id.page2_item8)
    ImageView page2Item8;
    @BindView(R.id.page2_item8_lay)
    ReflectItemView page2Item8Lay;
    @BindView(R.id.page2_item9)
    ImageView page2Item9;
    @BindView(R.id.page2_item9_lay)
    ReflectItemView page2Item9Lay;

    /**
     * Headline clicks open a NewsPopup for data entry n−1 and do nothing when that slot has no
     * data. Tile clicks pass the MenueSet of the same sort, together with a fixed title string, to
     * the page jump; getMenueSet returns null when no entry has that sort.
     */
    @OnClick({R.id.page2_item1_text1, R.id.page2_item1_text2, R.id.page2_item1_text3,
            R.id.page2_item1_text4, R.id.page2_item1_text5, R.id.page2_item2_lay, R.id
            .page2_item3_lay, R.id.page2_item4_lay, R.id.page2_item5_lay, R.id
            .page2_item6_lay, R.id.page2_item7_lay, R.id.page2_item8_lay, R.id.page2_item9_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.page2_item1_text1:
                // Each headline guard checks that the list is long enough for its index; for
                // example, slot 3 needs a size of at least 3 to read index 2.
                if(hintMsgBean!=null&&hintMsgBean.getData().size()!=0) {
                    // The dismiss callback is empty, so closing the popup changes no state in this
                    // fragment.
                    new NewsPopup() {
                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, getActivity(), hintMsgBean.getData().get(0));
                }
                break;
            case R.id.page2_item1_text2:
                if(hintMsgBean!=null&&hintMsgBean.getData().size()>=2) {
                    new NewsPopup() {
                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, getActivity(), hintMsgBean.getData().get(1));
                }
                break;
            case R.id.page2_item1_text3:
                if(hintMsgBean!=null&&hintMsgBean.getData().size()>=3) {
                    new NewsPopup() {
                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, getActivity(), hintMsgBean.getData().get(2));
                }
                break;
            case R.id.page2_item1_text4:
                if(hintMsgBean!=null&&hintMsgBean.getData().size()>=4) {
                    new NewsPopup() {
                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, getActivity(), hintMsgBean.getData().get(3));
                }
                break;
            case R.id.page2_item1_text5:
                if(hintMsgBean!=null&&hintMsgBean.getData().size()>=5) {
                    new NewsPopup() {
                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, getActivity(), hintMsgBean.getData().get(4));
                }
                break;
            case R.id.page2_item2_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(2),null,"健康河北");
                break;
            case R.id.page2_item3_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(3),null,"健康河北");
                break;
            case R.id.page2_item4_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(4),null,"健康河北");
                break;
            case R.id.page2_item5_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(5),null,"健康河北");
                break;
            case R.id.page2_item6_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(6),null,"健康河北");
                break;
            case R.id.page2_item7_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(7),null,"健康河北");
                break;
            case R.id.page2_item8_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(8),null,"健康河北");
                break;
            case R.id.page2_item9_lay:
                mPageJumpUtils.pageJump(view,getMenueSet(9),null,"健康河北");
                break;
        }
    }
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment. what=1 expands the slot stored in mPosition, and what=2 makes the first selection
     * after initView.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // mPosition is 0 until the first onFocus call, and in that case nothing
                    // happens.
                    switch (mPosition) {
                        case 0:
                            break;
                        case 1:
                            // Left navigation from tiles 2–4 is pointed at the selected headline
                            // before the early return, so it is updated even when the slot is
                            // already expanded.
                            page2Item2Lay.setNextFocusLeftId(R.id.page2_item1_text1);
                            page2Item3Lay.setNextFocusLeftId(R.id.page2_item1_text1);
                            page2Item4Lay.setNextFocusLeftId(R.id.page2_item1_text1);
                            // INVISIBLE marks an expanded slot: only this path sets it, and
                            // onFocus sets GONE on collapse. Refocusing the expanded headline
                            // therefore does not restart its expand animation.
                            if(page2Item1Image11.getVisibility()==View.INVISIBLE){
                                return;
                            }
                            // Expands the picture, hides the slot's second image and raises the
                            // title from white_20 to full white.
                            animOpen1(page2Item1Image1);
                            page2Item1Image11.setVisibility(View.INVISIBLE);
                            page2Item1Text1.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 2:
                            page2Item2Lay.setNextFocusLeftId(R.id.page2_item1_text2);
                            page2Item3Lay.setNextFocusLeftId(R.id.page2_item1_text2);
                            page2Item4Lay.setNextFocusLeftId(R.id.page2_item1_text2);
                            if(page2Item1Image22.getVisibility()==View.INVISIBLE){
                                return;
                            }
                            animOpen2(page2Item1Image2);
                            page2Item1Image22.setVisibility(View.INVISIBLE);
                            page2Item1Text2.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 3:
                            page2Item2Lay.setNextFocusLeftId(R.id.page2_item1_text3);
                            page2Item3Lay.setNextFocusLeftId(R.id.page2_item1_text3);
                            page2Item4Lay.setNextFocusLeftId(R.id.page2_item1_text3);
                            if(page2Item1Image33.getVisibility()==View.INVISIBLE){
                                return;
                            }
                            animOpen3(page2Item1Image3);
                            page2Item1Image33.setVisibility(View.INVISIBLE);
                            page2Item1Text3.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 4:
                            page2Item2Lay.setNextFocusLeftId(R.id.page2_item1_text4);
                            page2Item3Lay.setNextFocusLeftId(R.id.page2_item1_text4);
                            page2Item4Lay.setNextFocusLeftId(R.id.page2_item1_text4);
                            if(page2Item1Image44.getVisibility()==View.INVISIBLE){
                                return;
                            }
                            animOpen4(page2Item1Image4);
                            page2Item1Image44.setVisibility(View.INVISIBLE);
                            page2Item1Text4.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 5:
                            page2Item2Lay.setNextFocusLeftId(R.id.page2_item1_text5);
                            page2Item3Lay.setNextFocusLeftId(R.id.page2_item1_text5);
                            page2Item4Lay.setNextFocusLeftId(R.id.page2_item1_text5);
                            if(page2Item1Image55.getVisibility()==View.INVISIBLE){
                                return;
                            }
                            animOpen5(page2Item1Image5);
                            page2Item1Image55.setVisibility(View.INVISIBLE);
                            page2Item1Text5.setTextColor(getResources().getColor(R.color.white));
                            break;
                    }
                    break;
                // The initial selection, posted by initView 1200 ms after the views are filled.
                case 2:
                    onFocus(1);
                    break;
            }
        }
    };

    /**
     * The second image of each headline slot. Its visibility doubles as the slot's state:
     * INVISIBLE while expanded, GONE after a collapse.
     */
    @BindView(R.id.page2_item1_image11)
    ImageView page2Item1Image11;
    @BindView(R.id.page2_item1_image22)
    ImageView page2Item1Image22;
    @BindView(R.id.page2_item1_image33)
    ImageView page2Item1Image33;
    @BindView(R.id.page2_item1_image44)
    ImageView page2Item1Image44;
    @BindView(R.id.page2_item1_image55)
    ImageView page2Item1Image55;
    /**
     * The slot from the latest onFocus call, read by what=1 after its 200 ms delay.
     */
    int mPosition = 0;

    /**
     * Collapses every slot except the given one at once, dims their titles to white_20, records
     * the slot and posts the expand 200 ms later. Example: focusing slot 3 closes 1, 2, 4 and 5
     * now and opens 3 after the delay. A value outside 1–5 collapses all five, and what=1 then
     * expands none. Fast focus changes queue several what=1 messages, but each one reads the
     * latest mPosition, and after the first expand the rest hit the INVISIBLE check.
     */
    public void onFocus(int position) {
        if (position!=1) {
            // Collapsing a slot that is already collapsed restarts its cached close animator,
            // which always runs from the height captured on its first call down to 0.
            animClose1(page2Item1Image1);
            page2Item1Image11.setVisibility(View.GONE);
            page2Item1Text1.setTextColor(getResources().getColor(R.color.white_20));
        }
        if (position!=2) {
            animClose2(page2Item1Image2);
            page2Item1Image22.setVisibility(View.GONE);
            page2Item1Text2.setTextColor(getResources().getColor(R.color.white_20));
        }
        if (position!=3) {
            animClose3(page2Item1Image3);
            page2Item1Image33.setVisibility(View.GONE);
            page2Item1Text3.setTextColor(getResources().getColor(R.color.white_20));
        }
        if (position!=4) {
            animClose4(page2Item1Image4);
            page2Item1Image44.setVisibility(View.GONE);
            page2Item1Text4.setTextColor(getResources().getColor(R.color.white_20));
        }
        if (position!=5) {
            animClose5(page2Item1Image5);
            page2Item1Image55.setVisibility(View.GONE);
            page2Item1Text5.setTextColor(getResources().getColor(R.color.white_20));
        }
        mPosition = position;
        mHandler.sendEmptyMessageDelayed(1, 200);
    }
    /**
     * Navigation helper for tile clicks, created once per fragment instance.
     */
    PageJumpUtils mPageJumpUtils = new PageJumpUtils();
    /**
     * Linear scan of the shared menu list for the entry with the given sort. There is no break, so
     * the last match wins when sorts repeat; null is returned when nothing matches or the list is
     * null or empty.
     */
    private MenueSet getMenueSet(int sort){
        MenueSet mMenueSet=null;
        // Reaches the same static list that initView reads through the class name; going through
        // instance does not select a different list.
        if(MyApplication.instance.main_jkhb315!=null&&MyApplication.instance.main_jkhb315.size()!=0){
            Iterator<MenueSet> iterator = MyApplication.instance.main_jkhb315.iterator();
            while (iterator.hasNext()) {
                MenueSet menueSet = iterator.next();
                if(menueSet.getSort()==sort){
                    mMenueSet=menueSet;
                }
            }
        }
        // Logs the whole list on every lookup, including when it is null.
        Log.i(TAG, "MyApplication.instance.main_jkhb315=" + MyApplication.instance.main_jkhb315);
return mMenueSet;
    }
    /**
     * Pixel height from R.dimen.h_290, set in init. createDropAnim uses it both as the expand
     * target and as the divisor for the fade.
     */
    private int mHiddenViewMeasuredHeight;

    /**
     * One open animator and one close animator per headline slot, built on first use and then
     * reused; onDestroyView clears them.
     */
    private ValueAnimator mOpenValueAnimator1;
    private ValueAnimator mOpenValueAnimator2;
    private ValueAnimator mOpenValueAnimator3;
    private ValueAnimator mOpenValueAnimator4;
    private ValueAnimator mOpenValueAnimator5;

    private ValueAnimator mCloseValueAnimator1;
    private ValueAnimator mCloseValueAnimator2;
    private ValueAnimator mCloseValueAnimator3;
    private ValueAnimator mCloseValueAnimator4;
    private ValueAnimator mCloseValueAnimator5;

    /**
     * Expands slot 1's picture from 0 to mHiddenViewMeasuredHeight. The close animator is
     * cancelled first because cancel() runs its end listener, which sets the view GONE; cancelling
     * after setVisibility(VISIBLE) would hide the view again.
     */
    private void animOpen1(final View view) {
        if (mCloseValueAnimator1 != null) {
            mCloseValueAnimator1.cancel();
        }
        view.setVisibility(View.VISIBLE); // 查找view首先使该view可用
        // Starts transparent. createDropAnim raises alpha in step with height, so the first frame
        // at value 0 keeps it at 0.
        view.setAlpha(0);
        // Built once, so the target height is fixed at the value mHiddenViewMeasuredHeight had on
        // the first expand.
        if (mOpenValueAnimator1 == null) {
            mOpenValueAnimator1 = createDropAnim(view, 0, mHiddenViewMeasuredHeight);
        }
        mOpenValueAnimator1.start();
    }

    /**
     * Shrinks the picture to height 0 and sets it GONE in the end listener. Because the animator
     * is cached, the height read on the first call is the start height for every later run.
     */
    private void animClose1(final View view) {
        int origHeight = view.getHeight();
        // Matters only until the first frame: end is 0, so createDropAnim sets alpha to 1 on every
        // update.
        view.setAlpha(0);
        if (mCloseValueAnimator1 == null) {
            mCloseValueAnimator1 = createDropAnim(view, origHeight, 0);
            mCloseValueAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        mCloseValueAnimator1.start();
    }



    /**
     * Slot 2 version of animOpen1, with its own cached animators so each slot animates on its own.
     */
    private void animOpen2(final View view) {
        if (mCloseValueAnimator2 != null) {
            mCloseValueAnimator2.cancel();
        }
        view.setVisibility(View.VISIBLE); // 查找view首先使该view可用
        view.setAlpha(0);
        if (mOpenValueAnimator2 == null) {
            mOpenValueAnimator2 = createDropAnim(view, 0, mHiddenViewMeasuredHeight);
        }
        mOpenValueAnimator2.start();
    }

    /**
     * Slot 2 version of animClose1; alpha 1 here matches the value each close frame sets.
     */
    private void animClose2(final View view) {
        int origHeight = view.getHeight();
        view.setAlpha(1);
        if (mCloseValueAnimator2 == null) {
            mCloseValueAnimator2 = createDropAnim(view, origHeight, 0);
            mCloseValueAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        mCloseValueAnimator2.start();
    }



    /**
     * Slot 3 version of animOpen1; the close is cancelled before VISIBLE for the same end-listener
     * reason.
     */
    private void animOpen3(final View view) {
        if (mCloseValueAnimator3 != null) {
            mCloseValueAnimator3.cancel();
        }
        view.setVisibility(View.VISIBLE); // 查找view首先使该view可用
        view.setAlpha(0);
        if (mOpenValueAnimator3 == null) {
            mOpenValueAnimator3 = createDropAnim(view, 0, mHiddenViewMeasuredHeight);
        }
        mOpenValueAnimator3.start();
    }

    /**
     * Slot 3 version of animClose1, with the start height fixed on its first call.
     */
    private void animClose3(final View view) {
        int origHeight = view.getHeight();
        view.setAlpha(1);
        if (mCloseValueAnimator3 == null) {
            mCloseValueAnimator3 = createDropAnim(view, origHeight, 0);
            mCloseValueAnimator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        mCloseValueAnimator3.start();
    }



    /**
     * Slot 4 version of animOpen1.
     */
    private void animOpen4(final View view) {
        if (mCloseValueAnimator4 != null) {
            mCloseValueAnimator4.cancel();
        }
        view.setVisibility(View.VISIBLE); // 查找view首先使该view可用
        view.setAlpha(0);
        if (mOpenValueAnimator4 == null) {
            mOpenValueAnimator4 = createDropAnim(view, 0, mHiddenViewMeasuredHeight);
        }
        mOpenValueAnimator4.start();
    }

    /**
     * Slot 4 version of animClose1.
     */
    private void animClose4(final View view) {
        int origHeight = view.getHeight();
        view.setAlpha(1);
        if (mCloseValueAnimator4 == null) {
            mCloseValueAnimator4 = createDropAnim(view, origHeight, 0);
            mCloseValueAnimator4.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        mCloseValueAnimator4.start();
    }



    /**
     * Slot 5 version of animOpen1.
     */
    private void animOpen5(final View view) {
        if (mCloseValueAnimator5 != null) {
            mCloseValueAnimator5.cancel();
        }
        view.setVisibility(View.VISIBLE); // 查找view首先使该view可用
        view.setAlpha(0);
        if (mOpenValueAnimator5 == null) {
            mOpenValueAnimator5 = createDropAnim(view, 0, mHiddenViewMeasuredHeight);
        }
        mOpenValueAnimator5.start();
    }

    /**
     * Slot 5 version of animClose1.
     */
    private void animClose5(final View view) {
        int origHeight = view.getHeight();
        view.setAlpha(1);
        if (mCloseValueAnimator5 == null) {
            mCloseValueAnimator5 = createDropAnim(view, origHeight, 0);
            mCloseValueAnimator5.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        mCloseValueAnimator5.start();
    }

    /**
     * Builds an int animator whose every frame writes the current value into the view's layout
     * height. A close (end 0) keeps alpha at 1, and an open fades in as value divided by
     * mHiddenViewMeasuredHeight. For example, with a 290 px target, a frame at 145 gives alpha 0.5
     * and the last frame gives 1. No duration is set, so the ValueAnimator default applies.
     */
    private ValueAnimator createDropAnim(final View view, int start, final int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                // 这里主要实现渐变的效果
                float alpha = 1f;
                if (end == 0) { // 属性动画结束，alpha为1
                    alpha = 1f;
                } else { // 属性动画开始，alpha随高度变化
                    // Reads the field on every frame, not when the animator is built, so the fade
                    // always divides by the current target height.
                    alpha = value * 1f / mHiddenViewMeasuredHeight;
                }
                view.setAlpha(alpha);
                // Reassigning the params is what makes the new height take effect; changing the
                // height field alone does not request a layout.
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
    /**
     * True while headline 1 or headline 2 holds focus; slots 3–5 are not checked.
     */
    public boolean isOnLift() {
        return page2Item1Text1.isFocused()||page2Item1Text2.isFocused();
    }
/**
 * Page index from the arguments, 0 when the key is absent; upTab maps 1–5 to title bars.
 */
int position = 0;
    /**
     * Called from init only when arguments exist, and before initView, so upTab sees the stored
     * value.
     */
    protected void getBundleArguments(Bundle bundle) {
        position = bundle.getInt("position");
    }

}

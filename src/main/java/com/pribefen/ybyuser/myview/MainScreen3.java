/*
 * Builds a horizontally scrolling home screen out of a list of pages. Each page is a list of menu
 * items: the item type picks the view to create, and an "x1,y1,x2,y2" string gives its box as
 * fractions of the usable height. initView lays the pages side by side in one horizontal
 * LinearLayout, tags every item with its page index and data, and remembers the first focusable
 * item. A global focus listener reads the page index of each newly focused view and reports it
 * through the abstract onselectPage. It then scrolls either item by item or, when the page
 * changes, through selectPage to a page edge. Subclasses supply click handling and page reactions
 * through the two abstract methods.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.OnHomeBuilderInterface;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.util.HomeBuilder;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class MainScreen3 extends HorizontalScrollView {
    // 类型列表
    public static final int ITEMTYPE_1 = 1;
    public static final int ITEMTYPE_2 = 2;
    public static final int ITEMTYPE_3 = 3;
    // 图片类型 带有点击效果
    public static final int ITEMTYPE_4 = 4;
    public static final int ITEMTYPE_5 = 5;
    public static final int ITEMTYPE_6 = 6;
    // 纯色
    public static final int ITEMTYPE_7 = 7;
    public static final int ITEMTYPE_8 = 8;
    public static final int ITEMTYPE_9 = 9;
    public static final int ITEMTYPE_10 = 10;

    /**
     * Item type codes compared against MenueSet.getItemType in initView's switch. Only 1, 4, 6, 7,
     * 9, 12, 13, 18, 36 and 39 have a case of their own; every other code, including the rest of
     * this list, gets the clickable image view of the default branch.
     */
    public static final int ITEMTYPE_11 = 11;
    public static final int ITEMTYPE_12 = 12;
    public static final int ITEMTYPE_13 = 13;
    public static final int ITEMTYPE_14 = 14;
    public static final int ITEMTYPE_15 = 15;
    public static final int ITEMTYPE_16 = 16;
    public static final int ITEMTYPE_17 = 17;
    public static final int ITEMTYPE_18 = 18;
    public static final int ITEMTYPE_19 = 19;
    public static final int ITEMTYPE_20 = 20;
    public static final int ITEMTYPE_21 = 21;
    public static final int ITEMTYPE_22 = 22;
    public static final int ITEMTYPE_23 = 23;
    public static final int ITEMTYPE_24 = 24;
    public static final int ITEMTYPE_25 = 25;
    public static final int ITEMTYPE_26 = 26;
    public static final int ITEMTYPE_27 = 27;
    public static final int ITEMTYPE_28 = 28;
    public static final int ITEMTYPE_29 = 29;
    public static final int ITEMTYPE_30 = 30;
    public static final int ITEMTYPE_31 = 31;
    public static final int ITEMTYPE_32 = 32;
    public static final int ITEMTYPE_33 = 33;
    public static final int ITEMTYPE_34 = 34;
    public static final int ITEMTYPE_35 = 35;
    //返回箭头
    public static final int ITEMTYPE_36 = 36;
    public static final int ITEMTYPE_37 = 37;
    public static final int ITEMTYPE_38 = 38;
    //手机绑定
    public static final int ITEMTYPE_39 = 39;
    public static final int ITEMTYPE_40 = 40;
    public static final int ITEMTYPE_41 = 41;
    public static final int ITEMTYPE_42 = 42;
    public static final int ITEMTYPE_43 = 43;
    public static final int ITEMTYPE_44 = 44;
    public static final int ITEMTYPE_45 = 45;
    public static final int ITEMTYPE_46 = 46;
    public static final int ITEMTYPE_47 = 47;
    public static final int ITEMTYPE_48 = 48;
    public static final int ITEMTYPE_49 = 49;
    public static final int ITEMTYPE_50 = 50;
    public static final int ITEMTYPE_51 = 51;
    public static final int ITEMTYPE_52 = 52;
    public static final int ITEMTYPE_53 = 53;
    public static final int ITEMTYPE_54 = 54;
    LinearLayout contentLayout;
    /**
     * selectScroll is the scroll target computed by selectPage. curentPage is the page index read
     * from the view that most recently gained focus.
     */
    int selectScroll, curentPage;
    ImageView imageView;
    float xx1, yy1;
    int x1, x2, y1, y2;
    /**
     * Page the screen was last scrolled to as a whole. The focus listener compares it with
     * curentPage to choose between a page jump and a small nudge.
     */
    int lastpage;
    /**
     * First item in build order, across all pages, whose frame or any descendant can take focus.
     * It stays null if no item can take focus.
     */
    FrameLayout requestFouseView;
    static String TAG = "MainScreen3";
    // 组件列表
    ArrayList<FrameLayout> vflist = new ArrayList<FrameLayout>();
    /**
     * Rebuilt for every item in initView, so each item keeps its own size and margins.
     */
    FrameLayout.LayoutParams paramsParent;
    OnHomeBuilderInterface mOnHomeBuilderInterface;
    LinearLayout.LayoutParams scrollParams;
    LinearLayout.LayoutParams frameParame;
    LinearLayout mainLinearLayout;
    ArrayList<ChangeSquare> csList;
    /**
     * Reused buffer for getLocationOnScreen in the focus listener, which avoids an allocation on
     * every focus change.
     */
    int[] location = new int[2];
    /**
     * Receives the activity listener of each video item built in initView.
     */
    HomeBuilder mHomeBuilder;
    /**
     * Builds the whole view tree right away, so the pages exist before the view is attached. The
     * height is the screen height including the status bar; the constructor takes the status bar
     * off before layout.
     */
    public MainScreen3(Context context, ArrayList<ChangeSquare> csList,
                       int height, OnHomeBuilderInterface mOnHomeBuilderInterface, HomeBuilder mHomeBuilder) {
        super(context);
        // The alpha byte of 0x00ff00 is zero, so the background draws fully transparent.
        setBackgroundColor(0x00ff00);
        vflist = new ArrayList<FrameLayout>();
        this.csList = csList;
        this.mHomeBuilder = mHomeBuilder;
        this.mOnHomeBuilderInterface = mOnHomeBuilderInterface;
        // The scroll container itself never takes focus, so D-pad focus moves only among the item
        // views.
        setFocusable(false);
        // Every item's fractional coordinates are multiplied by this reduced height. Pages and
        // items therefore scale with the usable height, not the width.
        initView(csList, height - MyApplication.instance.StatusBarH);
        // Drives all scrolling, because the override at the end of the class stops
        // HorizontalScrollView from scrolling focused children into view by itself.
        getViewTreeObserver().addOnGlobalFocusChangeListener(
                new ViewTreeObserver.OnGlobalFocusChangeListener() {

                    @Override
                    public void onGlobalFocusChanged(View paramView1, View paramView2) {
                        // tag_Five holds the page index on item frames and on the inner child of
                        // video items. For any other view, unboxing a null or non-Integer tag
                        // throws, and the exception is swallowed, so curentPage keeps its old
                        // value.
                        try {
                            onselectPage((Integer) paramView2.getTag(R.id.tag_Five), paramView2);
                            curentPage = (Integer) paramView2.getTag(R.id.tag_Five);
                        } catch (Exception e) {

                        }
                        paramView2.getLocationOnScreen(location);
                        paramView2.getWindowVisibleDisplayFrame(mRect);
                        // left is the focused view's left edge in content coordinates: its screen
                        // x plus the current scroll.
                        int left = location[0] + getScrollX();
                        // Despite its name, top is the focused view's right edge in content
                        // coordinates, found as its screen x plus its width plus the scroll.
                        int top = location[0] + (paramView2.getRight() - paramView2.getLeft()) + getScrollX();
                        // i is how far the right edge sits past the display's right edge. Example:
                        // display 1920, scroll 0, view at screen x 1800 and 300 wide gives 2100 -
                        // 0 - 1920 = 180.
                        int i = top - getScrollX()
                                - getDisplay().getWidth();

                        MyToast.makeText(getScrollX() + "=" + left + "=" + top +
                                "=" + getDisplay().getWidth());
                        // Scrolling happens only when the view starts left of the visible area or
                        // its right edge comes within 50 px of the display's right edge. A view
                        // fully inside leaves the scroll untouched.
                        if (left < getScrollX() || i > -50) {
                            // This branch handles a view cut off on the left.
                            if (left <= getScrollX()) {

                                MyToast.MainScreen3Text(lastpage + "向右移动" + curentPage);
                                // On a page change, selectPage with isLeft false aligns the new
                                // page's right edge with the screen edge. Otherwise the scroll
                                // moves so the view's left edge sits 50 px in from the screen's
                                // left edge.
                                if (lastpage != curentPage) {
                                    lastpage = curentPage;
                                    selectPage(lastpage, false);
                                } else
                                    scrollTo(left - 50, 0);
                            } else {

                                MyToast.MainScreen3Text("向左移动");
                                // Right-edge case. On a page change, the new page's left edge goes
                                // to the screen's left edge. Otherwise the scroll grows by i + 50;
                                // in the example above it goes 0 + 180 + 50 = 230, which leaves
                                // the right edge at 2100 - 230 = 1870, 50 px inside.
                                if (lastpage != curentPage) {
                                    lastpage = curentPage;
                                    selectPage(lastpage, true);
                                } else {
                                    scrollTo(getScrollX() + i + 50,
                                            0);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Called with the page index of the newly focused view on each focus change that carries an
     * Integer tag_Five, and by requestFirstFocus with 0.
     */
    public abstract void onselectPage(int pageCount, View view);

    /**
     * Tells the host interface about the page, if one is set, then scrolls so that the page's left
     * edge (isLeft true) or right edge (isLeft false) meets the matching screen edge. Example with
     * page widths 1500, 2000 and 1800 on a 1920 display: page 1 with isLeft true scrolls to 1500;
     * with isLeft false it scrolls to 1500 + 2000 - 1920 = 1580.
     */
    public void selectPage(int pageCount, boolean isLeft) {
        if (mOnHomeBuilderInterface != null)
            mOnHomeBuilderInterface.selectPage(pageCount, isLeft);
        // selectScroll is reset before summing, so earlier calls never leak into the result.
        selectScroll = 0;
        lastpage = pageCount;
        // Child 0 is the page row added by initView, so initView must run before this.
        contentLayout = (LinearLayout) getChildAt(0);
        //上层父容器，屏幕界面
        if (pageCount < contentLayout.getChildCount()) {
            // Adds up the widths of all earlier pages, giving the target page's left edge. If
            // pageCount is out of range, the sum stays 0.
            for (int i = 0; i < pageCount; i++) {
                //上层父容器，屏幕界面（子控件）
                selectScroll += contentLayout.getChildAt(i).getRight() - contentLayout.getChildAt(i).getLeft();
                MyToast.MainScreen3Text("selectPage1=" + selectScroll);
            }
        }
        // When isLeft is false, the target page's right edge lines up with the screen's right
        // edge. For pages 1920 wide on a 1920 display, page 2 gives 3840 both with and without
        // isLeft. HorizontalScrollView.scrollTo clamps
        // negative results to 0.
        if (!isLeft) {
            // For page 0 there are no earlier widths, so the right edge is just page 0's own
            // width.
            if (pageCount == 0) {
                //如果页数为0
                selectScroll = contentLayout.getChildAt(0).getRight() - contentLayout.getChildAt(0).getLeft();
                MyToast.MainScreen3Text("selectPage2=" + selectScroll);
                selectScroll -= getDisplay().getWidth();
            }
            else {
                // The target page's width is added only when the index is in range. For an index
                // past the last page, only the display width is subtracted.
                if (pageCount < contentLayout.getChildCount())
                    selectScroll += contentLayout.getChildAt(pageCount).getRight() - contentLayout.getChildAt(pageCount).getLeft();
                selectScroll -= getDisplay().getWidth();
            }
        }
        MyToast.MainScreen3Text("selectPage3=" + selectScroll);
        // Widths come from getLeft and getRight, so this gives 0 for every page until the first
        // layout pass has run.
        scrollTo(selectScroll, 0);
    }

    /**
     * Does nothing if no item could take focus. Otherwise it reports page 0 without reading the
     * view's own tag, then asks for focus, which can also reach the global focus listener.
     */
    public void requestFirstFocus() {
        if (requestFouseView != null) {
            onselectPage(0, requestFouseView);
            requestFouseView.requestFocus();
        }
    }


    /**
     * Parses and builds every item in one pass. A malformed coordinate string (fewer than four
     * parts, or not numbers) throws out of this method. So does an inflated layout whose root is
     * not the class it is cast to.
     */
    public void initView(ArrayList<ChangeSquare> csList, int height) {

        // Wraps its width to the content, so the total width is the sum of the page widths. The
        // height fills the parent.
        setLayoutParams(scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLinearLayout = new LinearLayout(getContext());
        // A LinearLayout created without an orientation lays out horizontally, which places the
        // pages one after another along the scroll axis.
        mainLinearLayout.setLayoutParams(frameParame = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        addView(mainLinearLayout);
        setHorizontalScrollBarEnabled(false);
        //定义第一个控件获得焦点默认为true
        boolean flag = true;
        //遍历总层级
        for (int indexPage = 0; indexPage < csList.size(); indexPage++) {
            // Each ChangeSquare becomes one page: a FrameLayout as tall as the usable height and
            // as wide as its content, where items are placed by margins.
            ArrayList<MenueSet> menueList = csList.get(indexPage).getMenueList();
            //子控件数组
            FrameLayout subsetsLayout = new FrameLayout(getContext());
            //子空间容器参数
            subsetsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            //为主容器添加子容器
            mainLinearLayout.addView(subsetsLayout);
            //遍历子该层级的控件总数
            for (int j = 0; j < menueList.size(); j++) {
                //记录当前遍历到第j个子控件
                MenueSet current = menueList.get(j);
                //获取当前子xy值
                String xy[] = current.getItemXy().split(",");
                Log.d(TAG, "xy=" + current.getItemXy());
                // The four parsed fractions are written back into the MenueSet, which later gets
                // stored in tag_Six, so click handlers see the parsed values.
                current.setX1(Float.valueOf(xy[0]));
                current.setY1(Float.valueOf(xy[1]));
                current.setX2(Float.valueOf(xy[2]));
                current.setY2(Float.valueOf(xy[3]));
                // Every case, including default, assigns this, so it is never null after the
                // switch.
                FrameLayout frameLayout = null;
                switch (menueList.get(j).getItemType()) {
                    case ITEMTYPE_1:
                        // 视频控件
                        VideoFrameLayout aLayout = (VideoFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_view_layout, null);
                        aLayout.setmMenueSet(menueList.get(j));
                        // Hands the video item's activity listener to the shared HomeBuilder,
                        // since that builder receives it through a setter called once per video
                        // item.
                        mHomeBuilder.setmOnActivityListener(aLayout.mOnActivityListener);
                        // This tag is replaced with the page index after the switch, because the
                        // same tag key is written again on the same frame.
                        aLayout.setTag(R.id.tag_Five, menueList.get(j).getItemData());
                        try {
                            // The focusable part of a video item is the second child of its inner
                            // RelativeLayout, so that child also carries the page index the focus
                            // listener reads.
                            RelativeLayout relativeLayout = (RelativeLayout) aLayout.getChildAt(0);
                            relativeLayout.getChildAt(1).setTag(R.id.tag_Five, indexPage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        frameLayout = aLayout;
                        break;
                    case ITEMTYPE_4:
                        //图片布局 imageview_item_layout
                        frameLayout = (MainBoxView) LayoutInflater.from(
                                getContext()).inflate(
                                R.layout.imageview_item_layout, null);
                        // imageView is a shared field used as scratch while building each image
                        // item. After initView it refers to the last image view created.
                        imageView = (ImageView) frameLayout
                                .findViewById(R.id.imageUrl);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        MyApplication.instance.onGlideLoad(imageView,
                                menueList.get(j).getItemIcons());
                        frameLayout.setOnClickListener(onclick);
                        MyToast.printlog(
                                "MainScreen3",
                                "ITEMTYPE_4="
                                        + menueList.get(j)
                                        .getItemIcons());
                        break;
                    case ITEMTYPE_7:
                        // 纯色
                        frameLayout = new FrameLayout(getContext());
                        try {
                            // The color must be a decimal int string (a signed ARGB value). If
                            // parsing fails, the block is left without a background and no error
                            // is reported.
                            frameLayout.setBackgroundColor(Integer
                                    .parseInt(menueList.get(j)
                                            .getItemData()));
                        } catch (Exception e) {
                        }

                        break;

                    case ITEMTYPE_6:

                        //医生信息
                        MainBoxView subItemsView = (MainBoxView) LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.doc_item_layout, null);
                        try {
                            // Parses the item data as JSON into DoctorM. If parsing fails, the
                            // doctor card is still added and clickable, just without a name or
                            // head image.
                            DoctorM doctor = JsonHelper.getObjectMapper()
                                    .readValue(
                                            menueList.get(j).getItemData(),
                                            DoctorM.class);
                            TextView doc_nameTv = (TextView) subItemsView
                                    .findViewById(R.id.name);
                            imageView = (ImageView) subItemsView
                                    .findViewById(R.id.docHead);
                            doc_nameTv.setText(doctor.docName);
                            MyApplication.instance.onGlideLoadRound(
                                    imageView, doctor.getDocIco());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        subItemsView.setOnClickListener(onclick);
                        frameLayout = subItemsView;
                        break;
                    case ITEMTYPE_9:
                        // 图片类型 不可点击
                        MainBoxView noClick = (MainBoxView) LayoutInflater.from(
                                getContext()).inflate(
                                R.layout.imageview_item_layout, null);
                        // Clears the background and turns off focus and clicks, so D-pad
                        // navigation skips these images and they never reach onClickListener.
                        noClick.setBackground(null);
                        noClick.setFocusable(false);
                        noClick.setClickable(false);
                        imageView = (ImageView) noClick
                                .findViewById(R.id.imageUrl);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        MyApplication.instance.onGlideLoad(imageView,
                                menueList.get(j)
                                        .getItemIcons());
                        frameLayout = noClick;
                        break;

                    case ITEMTYPE_13:
                        // WEB 类型
                        MainBoxView WebView = (MainBoxView) LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.webview_item_layout, null);

                        LinearLayout.LayoutParams webviewLp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        MyWebView webView = new MyWebView(getContext());
                        webView.setLayoutParams(webviewLp);
                        webView.setFocusable(false);
                        WebView.addView(webView);
                        // The web item's address is the configured server prefix joined with the
                        // item's icon field.
                        webView.loadUrl(Constant.serverIP
                                + menueList.get(j)
                                .getItemIcons());
                        WebView.setOnClickListener(onclick);
                        MyToast.printlog("MainScreen3",
                                "ITEMTYPE_13="
                                        + webView.getUrl());
                        frameLayout = WebView;
                        break;

                    case ITEMTYPE_18:
                        //图片类型 带点击效果
                        MainBoxView itemsView = (MainBoxView) LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.imageview_item_layout, null);
                        imageView = (ImageView) itemsView
                                .findViewById(R.id.imageUrl);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        MyApplication.instance.onGlideLoad(imageView,
                                menueList.get(j)
                                        .getItemIcons());
                        itemsView.setOnClickListener(onclick);
                        frameLayout = itemsView;
                        MyToast.printlog("MainScreen3",
                                "ITEMTYPE_4="
                                        + menueList.get(j)
                                        .getItemIcons());
                        break;

                    case ITEMTYPE_36:
                        //箭头
                        MainBoxView backLayout = (MainBoxView) LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.back_item_layout, null);
                        backLayout.setOnClickListener(onclick);
                        frameLayout = backLayout;
                        MyToast.printlog("MainScreen3",
                                "ITEMTYPE_36="
                                        + menueList.get(j)
                                        .getItemIcons());
                        break;
                    case ITEMTYPE_39:
                        //手机绑定
                        MainBoxViewPhoneBind phoneBind = (MainBoxViewPhoneBind) LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.phonebind_item_layout, null);
                        phoneBind.setOnClickListener(onclick);

                        frameLayout = phoneBind;
                        MyToast.printlog("MainScreen3",
                                "ITEMTYPE_39="
                                        + menueList.get(j)
                                        .getItemIcons());
                        break;
                    case ITEMTYPE_12:
                        MyToast.MainScreen3Text(menueList.get(j)
                                .getItemIcons());
                        // 继续按默认的可点击图片处理
                    default:
                        //其它类型均为可点击的图片
                        MainBoxView developmentCentre = (MainBoxView) LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.imageview_item_layout, null);
                        imageView = (ImageView) developmentCentre
                                .findViewById(R.id.imageUrl);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        MyApplication.instance.onGlideLoad(imageView,
                                menueList.get(j)
                                        .getItemIcons());
                        developmentCentre.setOnClickListener(onclick);
                        frameLayout = developmentCentre;
                        break;
                }

                //根据高度与比例计算显示位置
                xx1 = menueList.get(j).getX1();
                yy1 = menueList.get(j).getY1();
                // Both axes scale by height. Example: height 1000 and "0.1,0.2,0.5,0.6" give x1
                // 100, y1 200, x2 500, y2 600.
                float d = height;
                x1 = (int) (menueList.get(j).getX1() * d);
                y1 = (int) (menueList.get(j).getY1() * d);

                x2 = (int) (menueList.get(j).getX2() * d);
                y2 = (int) (menueList.get(j).getY2() * d);

                // Width and height are the scaled differences, 400 by 400 in that example. The
                // item is placed at the 100, 200 offset through its left and top margins.
                paramsParent = new FrameLayout.LayoutParams(x2 - x1, y2 - y1);
                //设置显示与屏幕边距的
                paramsParent.setMargins(x1, y1, 0, 0);
                //设置控件显示位置的参数
                frameLayout.setId(generateViewId());
                // A generated id gives every item a distinct id, which focus search can use to
                // refer to items.
                frameLayout.setLayoutParams(paramsParent);
                //设置控件的tag
                frameLayout.setTag(R.id.tag_first,
                        menueList.get(j).getItemTitle());
                frameLayout.setTag(R.id.tag_Three,
                        menueList.get(j).getItemData());
                frameLayout.setTag(R.id.tag_Four,
                        menueList.get(j).getItemType());
                // The page index written here is what the focus listener reads back to find out
                // which page gained focus.
                frameLayout.setTag(R.id.tag_Five, indexPage);
                frameLayout.setTag(R.id.tag_Six, menueList.get(j));

                //向子容器中添加子界面
                subsetsLayout.addView(frameLayout);
                //默认都是true
                if (frameLayout.hasFocusable() && flag) {
                    //记录第一个可获取焦点的控件，之后 flag 为 false
                    requestFouseView = frameLayout;
                    // Clearing flag keeps requestFouseView on the first focusable item in build
                    // order.
                    flag = false;
                }
            }

            //覆盖整页的半透明灰色层
            FrameLayout frameLayout = new FrameLayout(getContext());
            // The overlay is added after the page's items, so it covers the whole page. Its alpha
            // of 0x99 lets the items show through, dimmed.
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(0x99999999);
            subsetsLayout.addView(frameLayout);
        }
    }


    /**
     * A single listener shared by every clickable item. It logs the click time and passes the
     * clicked view to onClickListener, where the tags set in initView identify the item.
     */
    View.OnClickListener onclick = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Log.i("msgt", "类里面的点击" + Calendar.getInstance().getTimeInMillis());
            onClickListener(arg0);
        }
    };
    Rect mRect = new Rect();


    /**
     * Receives the clicked item frame, whose tag_first to tag_Six tags hold title, data, type,
     * page index and MenueSet.
     */
    public abstract void onClickListener(View tiem);

    /**
     * Returning 0 stops HorizontalScrollView from moving the scroll on its own when a child gains
     * focus or asks to be shown, which leaves all scrolling to the focus listener and selectPage.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}

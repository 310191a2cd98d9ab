/*
 * Builds a TV-style home screen: a row of tab titles over a ViewPager of fragments, with one page
 * fragment chosen for each entry in MyApplication.tabs. initAllMembersView runs initValues first,
 * because it fills titleList and list, which the title adapter and the pager adapter then read in
 * order. A global focus listener moves a highlight frame (mainUpView1 driven by
 * mEffectNoDrawBridge) onto the focused item. Pager scroll states switch that frame's animation
 * off and back on. Tab selection and page selection keep OpenTabHost and the ViewPager in step,
 * and browse time and clicks are reported through HBUploadLog.
 */
package com.pribefen.hebei.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.hebei.adapter.OpenTabTitleAdapter;
import com.pribefen.hebei.bean.TabsBean;
import com.pribefen.hebei.fragment.HBPage1Fragment;
import com.pribefen.hebei.fragment.HBPage2Fragment;
import com.pribefen.hebei.fragment.HBPage3Fragment;
import com.pribefen.hebei.fragment.HBPage4Fragment;
import com.pribefen.hebei.fragment.HBPage5Fragment;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.PersonalcenterActivityNew;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BaseActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.view.androidtvwidget.bridge.EffectNoDrawBridge;
import com.view.androidtvwidget.bridge.OpenEffectBridge;
import com.view.androidtvwidget.view.MainUpView;
import com.view.androidtvwidget.view.OpenTabHost;
import com.view.androidtvwidget.view.TextViewWithTTF;
import com.view.androidtvwidget.view.VideoReflectItemView;

import java.util.ArrayList;
import java.util.List;

public class HBMainActivity extends BaseActivity implements OpenTabHost.OnTabSelectListener {
    ImageView videoCall;
    ImageView aboutAs;
    ViewPager viewpager;
    OpenTabHost mOpenTabHost;
    RelativeLayout vpMainLay;
    private View view1, view2, view3, view4, view5;
    private List<View> viewList;
    HBPage1Fragment frag01 = null;
    HBPage2Fragment frag02 = null;
    HBPage3Fragment frag03 = null;
    HBPage4Fragment frag04 = null;
    HBPage5Fragment frag05 = null;
    private String TAG = "HBMainActivity";
    /**
     * Set when the activity object is built and sent in onDestroy as the start of the browse
     * period.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Must run before initAllTitleBar and initAllViewPager, which read titleList and list as
        // it leaves them.
        initValues();
        initAllTitleBar();//初始化标题栏
        initAllViewPager();
        initMoveBridge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","健康河北主页面",hbstarttime,System.currentTimeMillis());
    }

    private void initValues() {
        // Any appID other than 1072 gets the standard background; for 1072 the layout keeps the
        // background it already has.
        if (Constant.appID!=1072){
            vpMainLay.setBackgroundResource(R.drawable.pribefen_main_bg);
        }
        // i runs from 1, so each fragment gets its 1-based tab position while tabs is read at i-1.
        // A tab whose id matches no case adds neither a title nor a fragment, so titleList and
        // list stay the same length and aligned, but may be shorter than tabs. If two tabs map to
        // the same page kind, the frag field keeps only the later one.
        for (int i=1;i<=MyApplication.tabs.size();i++) {
        TabsBean bean=MyApplication.tabs.get(i-1);
        switch (bean.getId()){
            case 328:
            case 314:
            case 343:
            case 347:
                    titleList.add(bean.getTabTitle());
                    frag01 = HBPage1Fragment.newInstance( i);
                    list.add(frag01);
                break;
            case 319:
            case 333:
                    titleList.add(bean.getTabTitle());
                    // Unlike the other page kinds, this fragment is built without a tab position.
                    frag05 = new HBPage5Fragment();
                    list.add(frag05);
                break;
            case 329:
            case 315:
            case 348:
                    titleList.add(bean.getTabTitle());
                    frag02 = HBPage2Fragment.newInstance(i);
                    list.add(frag02);
                break;
            case 317:
            case 331:
            case 344:
            case 350:
                    titleList.add(bean.getTabTitle());
                    frag04 = HBPage4Fragment.newInstance(i);
                    list.add(frag04);
                break;
            case 330:
            case 316:
            case 345:
            case 349:
                    titleList.add(bean.getTabTitle());
                    frag03 = HBPage3Fragment.newInstance(i);
                    list.add(frag03);
                break;
        }
        }
    }

    private float getDimension(int dimensionId){
        return getResources().getDimension(dimensionId);
    }

    private void initMoveBridge() {
        // Each padding side is a dimension resource multiplied by this density. For example, a 10
        // px dimension at density 2 gives 20 px.
        float scal = getResources().getDisplayMetrics().density;
		mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);//设置给移动框ID

        // 不规则的移动方式  使用no draw
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView1.setEffectBridge(mEffectNoDrawBridge);
        mEffectNoDrawBridge.setUpRectResource(R.drawable.white_light_11);
        // Left and right use w_10 and top and bottom use h_10, so the frame is padded evenly on
        // opposite sides.
        RectF rectF = new RectF(getDimension(R.dimen.w_10) * scal, getDimension(R.dimen.h_10) * scal, getDimension(R.dimen.w_10) * scal
                , getDimension(R.dimen.h_10) * scal);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
    }

    List<String> titleList = new ArrayList<>();
    ArrayList<Fragment> list = new ArrayList<>();

    /**
     * 初始化所有标题栏
     */
    private void initAllTitleBar() {

        // titleList must already be filled, because the adapter is built from it here.
        mOpenTabTitleAdapter = new OpenTabTitleAdapter(titleList);

        mOpenTabHost.setOnTabSelectListener(this);
        mOpenTabHost.setAdapter(mOpenTabTitleAdapter);
    }

    /**
     * 返回键调用的方法
     */
    @Override
    public void onBackPressed() {
        // Before the views are bound, back does nothing. Otherwise it opens MainBackPopup with
        // videoCall and never calls super, so back alone does not finish this activity.
        if (videoCall == null) {
            return;
        }
        MainBackPopup mainBackPopup = new MainBackPopup();
        mainBackPopup.creatView(videoCall,this, new FeedbackHelper(this));
    }

    /**
     * True until the first onResume, so the resume that follows creation does not call fonResume a
     * second time.
     */
    Boolean isone=true;

    /**
     * The last focus pair that was not a text or image view, replayed when a page scroll goes
     * idle.
     */
    View mNewFocus, mOldView;
    EffectNoDrawBridge mEffectNoDrawBridge;

    /**
     * Index of the last selected page, read by onResume to decide whether to resume frag03.
     */
    int NewPosition = 0;


    private void initAllViewPager() {


        //        设置监听焦点的监听
        new Thread() {
            @Override
            public void run() {
                while (!isDestroyed()) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    viewpager.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("****************",
                                    String.valueOf(getWindow().getDecorView().findFocus()));
                        }
                    });
                }
            }
        }.start();

        // Serves the fragments in list order, so page position n matches title n in titleList.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });

        viewpager.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Focus on a text or image view, or focus leaving every view, takes the reset
                // branch. It clears the stored pair, stops the frame's animation with a zero
                // transition time, unfocuses oldFocus, and calls setVisibleWidget(true).
                if (newFocus != null) {
                    if (newFocus instanceof TextViewWithTTF || newFocus instanceof ImageView || newFocus instanceof TextView) {
                        Log.e("******************", "2222222222222222222");
                        mNewFocus = null;
                        mOldView = null;
                        mEffectNoDrawBridge.clearAnimator();
                        mEffectNoDrawBridge.setTranDurAnimTime(0);
                        mainUpView1.setEffectBridge(mEffectNoDrawBridge);
                        mainUpView1.setUnFocusView(oldFocus);
                        mEffectNoDrawBridge.setVisibleWidget(true);
                    } else {
                        Log.e("****************", "11111111111111111111");
                        // Repeats a check already made above, so newFocus is always logged here.
                        if (newFocus != null)
                            Log.e("***********newFocus", newFocus.toString() + "****");
                        if (oldFocus != null)
                            Log.e("***********oldFocus", oldFocus.toString() + "****");
                        mEffectNoDrawBridge.setVisibleWidget(false);
                        // Stored so the idle scroll state can move the frame back onto this view
                        // after a swipe.
                        mNewFocus = newFocus;
                        mOldView = oldFocus;
                        // VideoReflectItemView is framed at scale 1.0; any other item is enlarged
                        // to 1.07.
                        if (newFocus instanceof VideoReflectItemView) {
                            mainUpView1.setFocusView(newFocus, oldFocus, 1.0f);
                        } else {
                            mainUpView1.setFocusView(newFocus, oldFocus, 1.07f);
                        }
                        // Draws the focused, possibly enlarged view above its siblings.
                        newFocus.bringToFront();
                    }
                } else {
                    // Same reset as the text and image branch, applied when nothing holds focus.
                    Log.e("******************", "2222222222222222222");
                    mNewFocus = null;
                    mOldView = null;
                    mEffectNoDrawBridge.clearAnimator();
                    mEffectNoDrawBridge.setTranDurAnimTime(0);
                    mainUpView1.setEffectBridge(mEffectNoDrawBridge);
                    mainUpView1.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);

                }
            }
        });

        //控制viewpage的加载个数
        viewpager.setOffscreenPageLimit(5);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NewPosition = position;
                // Only page index 2 resumes frag03; selecting any other page pauses it.
                if (position == 2) {
                    if (frag03 != null) {
                        frag03.fonResume();
                    }
                } else {
                    if (frag03 != null) {
                        frag03.fonPause();
                    }
                }
                // Down from either top button goes to the title bar id for this page. ids has five
                // entries, covering positions 0 to 4.
                videoCall.setNextFocusDownId(ids.get(position));
                aboutAs.setNextFocusDownId(ids.get(position));
                // Restyles the titles to match a page reached by swiping as well as by tab
                // selection.
                switchTab(mOpenTabHost, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // When scrolling stops, the frame is put back on the stored focus and then the
                    // transition time goes back to 300 ms. Because the transition time is still 0
                    // at this moment, the move back is instant.
                    case ViewPager.SCROLL_STATE_IDLE:
                        //滑动停止后把大框移回当前焦点
                        mainUpView1.setFocusView(mNewFocus, mOldView, mNewFocus instanceof VideoReflectItemView ? 1.0f : 1.07f);
                        mEffectNoDrawBridge.setOnAnimatorListener(new OpenEffectBridge.NewAnimatorListener() {
                            @Override
                            public void onAnimationStart(OpenEffectBridge bridge, View oldFocusView, Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(OpenEffectBridge bridge, View oldFocusView, Animator animation) {
                                mEffectNoDrawBridge.setTranDurAnimTime(300);
                            }
                        });
                        if (mNewFocus != null)
                            mNewFocus.bringToFront();
                        break;
                    // While pages settle, the animation is cleared and set to zero time so the
                    // frame does not trail the moving pages.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mEffectNoDrawBridge.clearAnimator();
                        mEffectNoDrawBridge.setTranDurAnimTime(0);
                        break;
                }
            }
        });
        //将viewpaper的默认选项设置为第一个
        viewpager.setCurrentItem(0);
        // Styles the first title directly; switchTab also uploads a click log for it.
        switchTab(mOpenTabHost, 0);
    }

    /**
     * Maps a page position to the title bar view id used as the down-focus target from the two top
     * buttons.
     */
    private List<Integer> ids = new ArrayList<Integer>() {{
        add(R.id.title_bar1);
        add(R.id.title_bar2);
        add(R.id.title_bar3);
        add(R.id.title_bar4);
        add(R.id.title_bar5);
    }};

    MainUpView mainUpView1;
    OpenTabTitleAdapter mOpenTabTitleAdapter;

    /**
     * Moving the pager triggers onPageSelected, which then restyles the titles. The null check
     * covers calls made before views are bound.
     */
    @Override
    public void onTabSelect(OpenTabHost parent, View itemView, int position) {
        if (viewpager != null) {
            viewpager.setCurrentItem(position);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hb_main;
    }

    /**
     * Called by HBMainActivity_ViewBinding for clicks on video_call and about_as. Each click is
     * logged with the current time as its start and 0 as its end.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_call:
                new CallGuideDoctorDialog(view, "视频客服").show();
                HBUploadLog.getInstance().upload("click","点击呼叫客服","健康河北主页面",System.currentTimeMillis(),0);
                break;
            case R.id.about_as:
                Context context=view.getContext();
                // The Intent is built on the application instance but started from the clicked
                // view's context.
                context.startActivity(new Intent(MyApplication.instance,
                        PersonalcenterActivityNew.class));
                HBUploadLog.getInstance().upload("click","点击个人中心","健康河北主页面",System.currentTimeMillis(),0);
                break;
        }
    }

    /**
     * Every title view is cast to TextViewWithTTF, and null views or views without resources are
     * skipped. The view at position turns white, bold and selected and is logged as a click with
     * its text. All others turn white_50, normal and unselected.
     */
    public void switchTab(OpenTabHost parent, int position) {

        List<View> allTitleView = parent.getAllTitleView();
        for (int i = 0; i < allTitleView.size(); i++) {
            TextViewWithTTF mTtev = (TextViewWithTTF) parent.getTitleViewIndexAt(i);
            if (mTtev == null) {
                continue;
            }
            Resources resource = mTtev.getResources();
            if (resource == null) {
                continue;
            }
            if (i == position) {
                mTtev.setTextColor(resource.getColor(android.R.color.white));
                mTtev.setTypeface(null, Typeface.BOLD);
                mTtev.setSelected(true);
                String msg = mTtev.getText().toString();
                HBUploadLog.getInstance().upload("click", msg, "健康河北主页面", System.currentTimeMillis(), 0);
            } else {
                mTtev.setTextColor(resource.getColor(R.color.white_50));
                mTtev.setTypeface(null, Typeface.NORMAL);
                mTtev.setSelected(false);
            }
        }
    }
  @Override
    protected void onPause() {
      // Pauses frag03 on every activity pause, whichever page is showing.
      if (frag03 != null) {
          frag03.fonPause();
      }
        super.onPause();
    }
    @Override
    protected void onResume() {
        // Resumes frag03 only when page 2 is current and this is not the first resume after
        // creation.
        if (NewPosition==2&&!isone) {
            if (frag03 != null) {
                frag03.fonResume();
            }
        }
        isone=false;
        super.onResume();
    }
}

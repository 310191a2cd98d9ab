/*
 * Builds a focusable image tile for one MenueSet item, loading its icon into a full-size
 * ImageView. When the tile gains focus it comes to the front, grows by a fixed pixel margin
 * through a zero-length ScaleAnimation that is kept after it ends, and moves the shared frame view
 * found as R.id.fouse_view in the root view to surround it. Losing focus plays the reverse scale
 * and hides that frame. A click shows a toast and passes the item to PageJumpUtils for navigation.
 * The scale factors and the frame reference are fields filled on focus and reused when focus is
 * lost.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.util.PageJumpUtils;

/**
 *
 * 描述：医院描述背景
 */
public class ShangHaiImageViewEnable extends RelativeLayout implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * A null set returns here, leaving the tile focusable but with no click or focus listener and
     * no image.
     */
    public ShangHaiImageViewEnable(Context context , MenueSet set) {
        super(context);
        this.context = context ;
        setFocusable(true);
        mMenueSet = set ;
        if (mMenueSet == null)
            return ;
        setOnClickListener(this);
        String url =  set.getItemIcons();
        screenWidth = MyApplication.screenWidth;
        screenHeight = MyApplication.screenheight;
        setOnFocusChangeListener(this);

        imageView = new ImageView(context);
        LayoutParams reP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(reP);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(imageView);
        setRelaImage(url);

        // On a 1920x1080 screen with size_variate 0 this gives add_size 43, widthPad 2, heightPad
        // 3 and topPad 12; at 1280x720 integer division gives 64, 3, 2 and 8.
        add_size = (43 + Constant.size_variate) * 1920 / screenWidth;//所有图标大小都增加了43个像素
        widthPad = 3840 / screenWidth;//控制焦点框的宽度
        heightPad = screenHeight * 3 / 1080;//控制焦点框的高度
        leftPad = widthPad;//控制焦点框左移位置
        topPad = screenHeight * 12 / 1080;//控制焦点框上移位置

    }
    protected void setRelaImage(String imafeurl){
        MyApplication.instance.onGlideLoad(imageView,imafeurl);
    }
    /**
     * The layout-inflation constructor registers only the focus listener; mMenueSet stays null and
     * add_size and all pads stay 0.
     */
    public ShangHaiImageViewEnable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    Context context ;

    MenueSet mMenueSet ;

    int screenWidth;

    int screenHeight;

    ImageView imageView;

    View fouse_view;

    View view;

    int add_size;

    int widthPad;

    int heightPad;

    int leftPad;

    int topPad;




    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener is registered on the tile itself, so v is this tile; setParams measures it
        // through this field.
        view = v;
        if (hasFocus) {
            bringToFront();
            setParams();
        } else {
            try {
                // Reverses the scale factors stored by the most recent setParams, so the tile
                // returns to its own size.
                content = new ScaleAnimation(scaleWidth, 1f, scaleHeight, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);// 当期View的中心点
                // 表示维持时间(毫秒)
                content.setDuration(0);
                this.startAnimation(content);
            } catch (Exception e) {
            }

            if(fouse_view != null){fouse_view.setVisibility(View.GONE);}


        }
    }

    float scaleWidth;
    float scaleHeight;

    Rect mRect =new Rect();

    ScaleAnimation content;

    private void setParams(){
        view.getGlobalVisibleRect(mRect);
        // Grows the tile by 20 px in width and 15 px in height: a 200x150 visible rect gives
        // 220/200 = 1.1 and 165/150 = 1.1.
        scaleWidth = (float)(mRect.width() + 20) / mRect.width();
        scaleHeight = (float)(mRect.height() + 15) / mRect.height();

        Log.i("msgt","w=="+scaleWidth+",h=="+scaleHeight);
        // 0.9f表示 宽度缩小为本身0.9倍，1.1表示变为本身1.1倍，当然，可以有变化单独改变X和Y的缩放比例
        try {
            content = new ScaleAnimation(
                    1f,scaleWidth,
                    1f,  scaleHeight,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f);// 当期View的中心点
            content.setDuration(0);
            content.setFillAfter(true);
            // 表示维持时间(毫秒)
            this.startAnimation(content);
        }catch (Exception e){

        }
        // For a rect at left 100 and width 200 with add_size 43 and widthPad 2, the frame is 245
        // wide with leftMargin 100 - 21 - 2 = 77.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mRect.width()+add_size+widthPad, mRect.height()+add_size-heightPad);
        params.leftMargin = mRect.left - add_size / 2- leftPad;
        params.topMargin = mRect.top - add_size / 2 +topPad;

        // The root view must contain a view with this id whose layout params are
        // RelativeLayout.LayoutParams, or the cast below fails.
        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        RelativeLayout.LayoutParams lp2= (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

        // Both animations start from the frame's old position and size relative to the new layout,
        // so the frame is drawn where it was, then lands at the new params.
        tranAni = new TranslateAnimation((lp2.leftMargin - params.leftMargin), 0, (lp2.topMargin - params.topMargin), 0);
        tranAni.setDuration(0);

        scaleAni = new ScaleAnimation((float)lp2.width/params.width,1.0f, (float)lp2.height/params.height,1.0f);
        scaleAni.setDuration(0);

        fouse_view.setVisibility(View.VISIBLE);

        animationSet = new AnimationSet(true);

        animationSet.addAnimation(scaleAni);
        animationSet.addAnimation(tranAni);
        fouse_view.startAnimation(animationSet);
        fouse_view.setLayoutParams(params);
    }
    ScaleAnimation scaleAni;
    TranslateAnimation tranAni;
    AnimationSet animationSet;

    @Override
    public void onClick(View v) {
        Log.e("网络请求","点击数据"+mMenueSet.toString());
        // The toast joins the item's data, a fixed label and the item type with equals signs.
        MyToast.makeText(mMenueSet.getItemData()+"="+"医院"+"="+mMenueSet.getItemType());
        //条状跳转的工具类
        mPageJumpUtils.pageJump(v, mMenueSet, null,"动态配置页面");
    }
    PageJumpUtils mPageJumpUtils = new PageJumpUtils();
}

/*
 * An abstract, focusable tile that shows one video's thumbnail and name. Subclasses decide what
 * happens on focus (FocusChange) and on click (playVideo). The constructor inflates the item
 * layout, sizes the tile for a horizontal LinearLayout and loads the icon through Universal Image
 * Loader. On focus the tile shows its play overlay and slides a shared focus frame over itself
 * with a scale and translate animation. The frame is found by id in the root view. On blur the
 * overlay is hidden.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.VideoM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public abstract class VideoItemView extends FrameLayout implements View.OnFocusChangeListener,View.OnClickListener {
    VideoM mVideoModel;
    ImageView mImageView;
    TextView video_name;
    ImageView playorpause;
    DisplayImageOptions options1;
    protected ImageLoader imageLoader;
    MyAnimation myAnimation;
    MyAnimationExit myAnimationExit;

    public abstract void FocusChange(VideoM mVideoModel);

    public abstract void playVideo(VideoM mVideoModel);

    /**
     * width and hint become the tile's LinearLayout size, so the parent must be a LinearLayout.
     * isLast leaves out the 15 px right margin after the final tile.
     */
    public VideoItemView(Context context, VideoM mVideoModel,int width,int hint,boolean isLast) {
        super(context);
        // This must run before displayImage below, which uses both imageLoader and options1.
        initImageLoader();
        this.mVideoModel = mVideoModel;
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        // Inflated without a root, so the item layout's own root params are dropped. The view
        // becomes this frame's only child at the addView call.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item_layout, null);
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(width,hint);
        if (!isLast) {
            paramss.rightMargin = 15;//设置右边距
        }
        setLayoutParams(paramss);
        mImageView = (ImageView) view.findViewById(R.id.mImageView);
        playorpause = (ImageView) view.findViewById(R.id.playorpause);
        video_name = (TextView) view.findViewById(R.id.video_name);
        video_name.setText(mVideoModel.getVideoName());
        // The icon path is joined to Constant.serverIP with "/". ImageLoader.getInstance does not
        // configure the loader, so the app must have initialised it beforehand.
        imageLoader.displayImage(Constant.serverIP + "/" + mVideoModel.getIcon(), mImageView, options1);
        addView(view);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The focus frame is moved before the subclass's FocusChange callback runs.
            initFouseView(v);
            FocusChange(mVideoModel);
            playorpause.setVisibility(VISIBLE);
            findViewById(R.id.back_bg).setVisibility(VISIBLE);
        } else {
            playorpause.setVisibility(View.INVISIBLE);
            findViewById(R.id.back_bg).setVisibility(View.INVISIBLE);
        }
    }


    Rect mRect = new Rect();
    RelativeLayout.LayoutParams paramsNew;
    RelativeLayout.LayoutParams paramsOld;
    AnimationSet animationSet;
    ScaleAnimation scaleAni;
    TranslateAnimation tranAni;
    View fouse_view;

    /**
     * The focus frame is add_size px larger than the tile, so it overhangs by 45 px on each side.
     */
    int add_size = 90;

    public void initFouseView(final View v) {
        // Screen coordinates are used directly as RelativeLayout margins. They line up only when
        // the frame's RelativeLayout starts at the screen origin.
        v.getGlobalVisibleRect(mRect);
        paramsNew = new RelativeLayout.LayoutParams(mRect.width() + add_size,
                mRect.height() + add_size);
        // Example: a 200x120 tile at (300,400) gives a 290x210 frame with margins (255,355).
        paramsNew.leftMargin = mRect.left - add_size / 2;
        paramsNew.topMargin = mRect.top - add_size / 2;
        fouse_view = v.getRootView().findViewById(R.id.fouse_view);
        paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
        // The frame takes its new params at once, so the translation starts at old margin minus
        // new margin and runs to 0. The frame therefore appears to slide from where it was.
        tranAni = new TranslateAnimation(paramsOld.leftMargin
                - paramsNew.leftMargin, 0, paramsOld.topMargin
                - paramsNew.topMargin, 0);
        tranAni.setDuration(300);
        // The scale starts at the old size divided by the new size and grows to 1, from the
        // default top-left pivot. For example, old width 290 and new width 390 start at about
        // 0.74.
        scaleAni = new ScaleAnimation((float) paramsOld.width / paramsNew.width,
                1, (float) paramsOld.height / paramsNew.height, 1);
        scaleAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // When the 300 ms animation ends, the target is measured again. If the tile moved in
            // the meantime (e.g. during scrolling), the animation is run again so the frame
            // catches up.
            @Override
            public void onAnimationEnd(Animation animation) {
                fouse_view.setVisibility(VISIBLE);
                v.getGlobalVisibleRect(mRect);
                paramsNew = new RelativeLayout.LayoutParams(mRect.width() + add_size,
                        mRect.height() + add_size);
                paramsNew.leftMargin = mRect.left - add_size / 2;
                paramsNew.topMargin = mRect.top - add_size / 2;
                fouse_view = v.getRootView().findViewById(R.id.fouse_view);
                paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
                // 焦点框位置与目标不一致时重新定位
                if (paramsNew.leftMargin != paramsOld.leftMargin || paramsNew.topMargin != paramsOld.topMargin) {
                    initFouseView(v);
                }
            }
        });
        scaleAni.setDuration(300);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAni);
        animationSet.addAnimation(tranAni);
        fouse_view.setLayoutParams(paramsNew);
        fouse_view.startAnimation(animationSet);
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // RGB_565 and in-sample scaling by whole factors keep the bitmaps small. Memory and disc
        // caching avoid reloading icons, and the view is cleared before each load.
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    @Override
    public void onClick(View v) {
        // Clicks go straight to the subclass with this tile's model.
        playVideo(mVideoModel);
    }
}

/*
 * Builds a focusable tile that inflates main_dy_item and shows a name, an icon and an introduction
 * text. On focus the tile comes to the front, tints the name and grows 15% about its centre.
 * setParams then moves and resizes the window's fouse_view frame so it surrounds the enlarged
 * tile. Losing focus restores the white text and normal size. The frame is looked up by id from
 * the root view each time, so it is shared by whatever tiles in the window use that id. Its
 * current layout params, left by the tile focused before, are where its slide begins.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.util.ImageLoader;

public class MainLLdy extends LinearLayout implements View.OnFocusChangeListener {
    /**
     * view is the View passed to onFocusChange, which is this tile because the listener is
     * registered on itself. setParams reads the root view from it, so it is null until the first
     * focus gain.
     */
    View view, fouse_view;
    CircleImageView doc_ico;
    TextView doc_zhicheng, doc_text;
    /**
     * Overwritten in the constructor with Constant.MainActivitynew_add_size +
     * Constant.size_variate. It is the extra size in pixels added to the frame's width and height,
     * with half of it on each side.
     */
    int add_size = Constant.size_variate + 65;
    ScaleAnimation content;
    Rect mRect = new Rect();
    Context mContext;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    ReflectImageView doc_bj;
    ImageLoader imageLoader;
    public MainLLdy(Context context) {
        super(context);
        mContext = context;
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);
        add_size=Constant.MainActivitynew_add_size+Constant.size_variate;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The inflated layout is held in a local that shadows the field view, so the field stays
        // null until onFocusChange sets it.
        View view = mInflater.inflate(R.layout.main_dy_item, null);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(param);
        this.addView(view);
        doc_zhicheng = (TextView) view.findViewById(R.id.main_doc_zhicheng);
        doc_text = (TextView) view.findViewById(R.id.main_doc_text);
        doc_ico = (CircleImageView) view.findViewById(R.id.main_doc_ico);
        doc_bj = (ReflectImageView) view.findViewById(R.id.main_doc_ico_bg);
        ImageView hbgd_view = (ImageView) view.findViewById(R.id.hbgd_view);
        CircleImageView main_doc_background = (CircleImageView) view.findViewById(R.id.main_doc_background);
        view1= view.findViewById(R.id.main_docname_rl);
        view2 = view.findViewById(R.id.main_doc_ioc_ll);
        // For any appID other than 1072, the layout's defaults are replaced by a translucent white
        // circle background, a bundled icon, larger text and a fixed welcome text. appID 1064 and
        // 1094 get a different welcome sentence.
        if (Constant.appID != 1072) {
            main_doc_background.setBackgroundColor(0x32FFFFFF);
            doc_ico.setImageResource(R.drawable.kefu_icon);
            doc_zhicheng.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            doc_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            String name="安和健康欢迎你的光临！在这里你可以免费和医生视频咨询健康问题";
            if (Constant.appID==1064 || Constant.appID==1094){
                name="健康顾问欢迎你的光临！在这里你可以免费和医生视频咨询健康问题";
            }
            doc_text.setText(name);
            doc_zhicheng.setText("健康顾问");
        }

    }
    View view1, view2;

    /** Shows a doctor in the tile: name, icon (loaded from its address) and introduction. */
    public void ChangeInit(String docName, String docIco, String text) {
        doc_zhicheng.setText(docName);
        doc_text.setText(text);
        // The loader is created on the first call and reused by later calls.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(mContext);
        }
        imageLoader.DisplayImage(docIco, doc_ico);
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            view = v;
            this.bringToFront();
            doc_zhicheng.setTextColor(getResources().getColor(R.color.btn_selec_bg_huang));
            try {
                // The 0.5/0.5 pivots relative to self scale the tile about its centre. Fill-after
                // keeps it drawn at 1.15 once the 300 ms run ends, until the shrink animation
                // replaces it.
                content = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(300);
                content.setFillAfter(true);
                this.startAnimation(content);
            } catch (Exception e) {
            }
            setParams();
        } else {
            doc_zhicheng.setTextColor(Color.WHITE);
            try {
                // The shrink has no fill-after; it ends at scale 1, which is the tile's normal
                // size, so nothing jumps when it finishes.
                content = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(300);
                this.startAnimation(content);
            } catch (Exception e) {
            }

        }
    }



    /**
     * Sizes the frame from the tile's rect on screen. Example: left 100, width 200, height 100
     * gives about 230 + add_size wide, about 92 + add_size tall (the 0.8 factor) and leftMargin 85
     * - add_size/2.
     */
    private void setParams() {
        getGlobalVisibleRect(mRect);
        double w1 = mRect.width() * 1.15;
        int mwidth = ((int) w1) + add_size;
        int mheight = (int) (mRect.height() * 1.15 * 0.8) + add_size;
        // For appID 1072 the 0.8 factor is dropped and the frame takes the full scaled height.
        if (Constant.appID==1072){
            mheight = (int)(mRect.height() * 1.15)+ add_size;
        }

        RelativeLayout.LayoutParams fmam = new RelativeLayout.LayoutParams(mwidth, mheight);
        // 0.075 of the size is half of the 15% growth, so the edge meets the edge of the tile
        // scaled about its centre. Subtracting add_size/2 centres the extra padding.
        int left = (int) (mRect.left - mRect.width() * 0.075) - (add_size / 2);
        int top = (int) (mRect.top - mRect.height() * 0.075) - (add_size / 2);
        fmam.leftMargin = left;
        fmam.topMargin = top;
        // The frame is found anywhere in the window. Its layout params must be RelativeLayout
        // params for the cast below to work.
        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        RelativeLayout.LayoutParams fmam2 = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
        // Old margin minus new margin makes the translation start at the frame's previous place
        // and end at 0, its new place.
        float fromXDelta = fmam2.leftMargin - fmam.leftMargin;
        float fromYDelta = fmam2.topMargin - fmam.topMargin;
        tranAni = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);
        tranAni.setDuration(300);
        // Each starting scale is the old size over the new size, with fixed factors 1.05 and 1.15.
        // The four-argument ScaleAnimation pivots at the top-left corner.
        float xScale = (float) (fmam2.width * 1.05 / fmam.width);
        float yScale = (float) (fmam2.height * 1.15 / fmam.height);
        scaleAni = new ScaleAnimation(xScale, 1, yScale, 1);
        scaleAni.setDuration(300);

        fouse_view.setVisibility(VISIBLE);
        as = new AnimationSet(true);
        as.addAnimation(scaleAni);
        as.addAnimation(tranAni);
        // content is the grow animation created in onFocusChange just before this call; it is
        // started on the tile once more here.
        this.startAnimation(content);
        // The new params are set before the animation starts, so the frame is drawn from its old
        // bounds toward the final layout.
        fouse_view.setLayoutParams(fmam);
        fouse_view.startAnimation(as);

    }

}

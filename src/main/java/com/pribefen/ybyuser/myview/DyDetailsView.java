/*
 * Shows one doctor's contact card. The constructor stores its arguments and inflates
 * dy_detailsview_layout into this view. It can fix the card's height, then looks up the child
 * views and passes the doctor to setDocInfo. setDocInfo writes the name, phone, QQ and WeChat id
 * as text, loads the WeChat picture through MyApplication.instance.onGlideLoading, loads the
 * avatar with Glide and sets the grade on the rating bar. The doctor given at construction is
 * returned by getDoc.
 */
package com.pribefen.ybyuser.myview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.control.VideoCallControl;
import com.pribefen.ybyuser.model.DoctorM;

/**
 * 导医推荐一个
 *
 */

public class DyDetailsView extends LinearLayout {
    Context context;
    DoctorM doc;
    CircleImageView doc_ioc;
    TextView doc_name,tel;
    ImageView weixinpic;
    TextView qq,weixinhao;
    RatingBar ratingBar1;
    View mView;
    Activity mactivity;
    VideoCallControl mAtivityInterface;

    public DoctorM getDoc() {
        return doc;
    }

    /**
     * 创建医生详情视图
     * @param context
     * @param doc
     * @param mactivity
     * @param height
     * @param isVideo
     * @param mAtivityInterface
     */
    public DyDetailsView(Context context, DoctorM doc, Activity mactivity, int height, boolean isVideo, VideoCallControl mAtivityInterface) {
        super(context);
        this.mAtivityInterface = mAtivityInterface;
        this.mactivity = mactivity;
        this.context = context;
        this.doc = doc;
        LayoutInflater layoutInflater= LayoutInflater.from(context);
        // Inflating with a root returns that root, so mView is this view itself and the layout
        // params below apply to the whole card.
        mView=layoutInflater.inflate(R.layout.dy_detailsview_layout,this);
        // A height of 0 or less keeps whatever params the parent assigns; a positive height gives
        // full width and that fixed pixel height, e.g. 300 makes the card 300 px tall.
        if(height>0){
            LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,height);
            mView.setLayoutParams(layoutParams);
        }
        doc_ioc= (CircleImageView) findViewById(R.id.doc_ioc);
        doc_name= (TextView) findViewById(R.id.doc_name);
        tel= (TextView) findViewById(R.id.tel);
        weixinpic= (ImageView) findViewById(R.id.weixinpic);
        qq= (TextView) findViewById(R.id.qq);
        weixinhao= (TextView) findViewById(R.id.weixinhao);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        // A non-focusable rating bar is skipped when focus moves by key.
        ratingBar1.setFocusable(false);
        setDocInfo(doc);
    }

    /**
     * 设置医生信息
     * @param doc
     */
    void setDocInfo(DoctorM doc) {
        // These text calls sit outside the try below, so setDocInfo needs a non-null doc; only the
        // avatar load has its failures swallowed.
        doc_name.setText(doc.getDocName());
        tel.setText(doc.getDocTel());
        qq.setText(doc.getStrQQ());
        weixinhao.setText(doc.getWeixinhao());
        MyApplication.instance.onGlideLoading(weixinpic, doc.getWeixinpic());
        try {
            // An icon value containing "http:" or "https:" is loaded as a full URL; any other value is treated
            // as a path under Constant.serverIP. Exceptions, including a null icon, are swallowed
            // and leave the image unset. The rating below is still applied.
            if(doc.getDocIco().contains("http:")||doc.getDocIco().contains("https:")){
                Glide.with(context).load(doc.getDocIco())
                        .into(doc_ioc);
            }else{
                Glide.with(context).load(Constant.serverIP+"/"+doc.getDocIco())
                        .into(doc_ioc);
            }

        } catch (Exception e) {
        }
        ratingBar1.setRating(doc.getDocGrade());
    }
}

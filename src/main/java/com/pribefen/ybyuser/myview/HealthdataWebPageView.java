/*
 * Builds a card that is a single image for a recommended health item. The constructor inflates the
 * layout into itself, loads the DriveInfo icon path from the server into the background ImageView,
 * and wires the click area. initImageLoader must run before displayImage because it sets the
 * loader and the options. A tap logs the event, clears GuideEasyActivity.terminate and starts
 * DrivesBuyActivity for a result with the DriveInfo, so the Context must be an Activity.
 */
package com.pribefen.ybyuser.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class HealthdataWebPageView extends LinearLayout {

    DriveInfo serviceM;
    ImageView background_ioc;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    View mView;
    View onclickview;
    public DriveInfo getServiceM() {
        return serviceM;
    }
    /**
     * A positive itemHeight fixes the card height at full parent width; zero or a negative value
     * leaves the layout height alone.
     */
    public HealthdataWebPageView(final Context context, DriveInfo serviceM,int itemHeight) {
        super(context);
        this.serviceM = serviceM;
        // With this as root, the layout is attached and the call returns this card, so mView
        // refers to the card itself.
        mView = LayoutInflater.from(context).inflate(R.layout.health_data_webpage_layout, this);
        if(itemHeight > 0){
            LayoutParams largs = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            mView.setLayoutParams(largs);
        }
        initImageLoader();
        background_ioc = (ImageView) findViewById(R.id.background);
        onclickview=findViewById(R.id.onclickview);
        // The URL is serverIP, a slash, then the stored icon path, with no check on the path.
        imageLoader.displayImage(Constant.serverIP+"/"+this.serviceM.getIco(), background_ioc, options);
        onclickview.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                HBUploadLog.getInstance().upload("click","点击了推荐的健康设备", "视频会诊app导医界面",System.currentTimeMillis(),0);
                GuideEasyActivity.terminate=false;
                // Request code 1 and the cast to Activity below mean any non-Activity Context
                // fails with ClassCastException when tapped.
                Intent intent=new Intent(context, DrivesBuyActivity.class);
                intent.putExtra("DriveInfo", serviceM);
                intent.putExtra("isav", true);
                intent.putExtra("state", true);
                ((Activity)context).startActivityForResult(intent,1);
            }

        });
    }
    /**
     * The placeholder ysmrt is shown while loading, for an empty URI and on failure, and loaded
     * bitmaps are decoded as RGB_565 and fade in over 100 ms.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ysmrt) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ysmrt)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ysmrt) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  //设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型//
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();// 构建完成
    }
}

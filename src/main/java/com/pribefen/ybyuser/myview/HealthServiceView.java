/*
 * Builds one recommended-service card from a DriveInfo. The constructor inflates the card layout
 * into itself, loads the icon from the server through the shared ImageLoader, and fills in the
 * price, name and introduction text. initImageLoader must run before the icon request, because it
 * sets both the loader and the display options that the request uses. A tap on the click area logs
 * the event, clears GuideEasyActivity.terminate and opens DrivesBuyActivity for a result with the
 * same DriveInfo, so the hosting Context has to be an Activity.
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
import android.widget.TextView;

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

public class HealthServiceView extends LinearLayout {

    /**
     * The item this card shows; getServiceM returns it, and it is passed unchanged to
     * DrivesBuyActivity on click.
     */
    DriveInfo serviceM;
    TextView gooods_price;
    ImageView gooods_ico;
    TextView gooods_info;
    TextView gooods_name;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    View mView;
    View onclickview;
    public DriveInfo getServiceM() {
        return serviceM;
    }
    /**
     * An itemHeight of zero or less keeps the layout's own height; a positive value forces that
     * height at full parent width.
     */
    public HealthServiceView(final Context context, DriveInfo serviceM,int itemHeight) {
        super(context);
        this.serviceM = serviceM;
        // Passing this as root attaches the inflated layout to the card and returns the card
        // itself, so mView is this view and the params below size the whole card.
        mView = LayoutInflater.from(context).inflate(R.layout.health_machine_layout1, this);
        if(itemHeight > 0){
            LayoutParams largs = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            mView.setLayoutParams(largs);
        }
        initImageLoader();
        gooods_price = (TextView) findViewById(R.id.gooods_price);
        gooods_ico = (ImageView) findViewById(R.id.gooods_ico);
        gooods_info = (TextView) findViewById(R.id.gooods_info);
        gooods_name = (TextView) findViewById(R.id.gooods_name);
        onclickview=findViewById(R.id.onclickview);
        // The URL is serverIP, a slash, then the stored icon path, so path img/a.png is requested
        // as serverIP followed by /img/a.png; a failed load shows the placeholder.
        imageLoader.displayImage(Constant.serverIP+"/"+this.serviceM.getIco(), gooods_ico, options);
        // The price is concatenated as-is with no formatting, so a price of 99 displays as ￥99元.
        gooods_price.setText("￥"+this.serviceM.getPrice()+"元");
        gooods_name.setText(this.serviceM.getName());
        gooods_info.setText(this.serviceM.getIntroduce());
        onclickview.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Logs the click with the current time before the purchase screen opens.
                HBUploadLog.getInstance().upload("click","点击了推荐的健康服务", "视频会诊app导医界面",System.currentTimeMillis(),0);
                GuideEasyActivity.terminate=false;
                // startActivityForResult with request code 1 needs context cast to Activity, and
                // any other Context throws ClassCastException at click time.
                Intent intent=new Intent(context, DrivesBuyActivity.class);
                intent.putExtra("DriveInfo", serviceM);
                intent.putExtra("isav", true);
                intent.putExtra("state", true);
                ((Activity)context).startActivityForResult(intent,1);
            }

        });
    }
    /**
     * ImageLoader.getInstance returns the process-wide loader, so caches are shared across cards.
     * RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
     * memory but drops alpha.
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
                .build();// 构建完成

    }
}

/*
 * Inflates a product card and fills it from an HServiceM with its image and its name. Universal
 * Image Loader fetches the image from Constant.serverIP plus the item's image path. The
 * one-argument constructor inflates the layout, builds the loader options and wires the buy
 * button. The two-argument constructor chains to it first, so imageLoader and options already
 * exist when the image request is made.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.model.HServiceM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class GoodsView extends LinearLayout {

    HServiceM serviceM;
    ImageView gooods_ico;
    TextView gooods_info;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    TextView gooods_buy;
    public GoodsView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.goods_layout,this);
        initImageLoader();
        gooods_buy = (TextView)findViewById(R.id.gooods_buy);
        // The buy button opens DrivesBuyActivity with a fixed driveId of 46, whatever product the
        // card shows.
        gooods_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DrivesBuyActivity.class).putExtra("driveId", 46));
            }
        });
    }
    /** Shows the given product: its picture (a server path) and its name. */
    public GoodsView(final Context context, HServiceM serviceM) {
        this(context);
        this.serviceM = serviceM;
        gooods_ico = (ImageView) findViewById(R.id.gooods_ico);
        gooods_info = (TextView) findViewById(R.id.gooods_info);
        // The URL is the server address, a slash and the stored path, so a base S and a path
        // p/a.png give S/p/a.png.
        imageLoader.displayImage(Constant.serverIP + "/" + serviceM.getProduct_img(), gooods_ico, options);
        gooods_info.setText(serviceM.getProduct_name());
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // The ysmrt drawable is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disc, decoded as RGB_565 with integer-factor subsampling, and
        // faded in over 100 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ysmrt)
                .showImageForEmptyUri(R.drawable.ysmrt)
                .showImageOnFail(R.drawable.ysmrt).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }
}

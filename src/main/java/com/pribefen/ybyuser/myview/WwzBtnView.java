/*
 * Builds one row entry for a Depart: an inflated clickable item with the department's icon, name
 * and count, followed by an empty spacer. All sizes are fractions of a 1920x1080 reference screen.
 * Clicking logs the action through HBUploadLog and opens WwzTwoActivity with the department's id
 * and name. The icon is loaded with Glide.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.WwzTwoActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Depart;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;

public class WwzBtnView extends LinearLayout {
    ImageLoader imageLoader;
    CircleImageView imageView;
    Context mcontext;

    public WwzBtnView(final Context context, final Depart depart) {
        super(context);

        mcontext = context;

        imageLoader = new ImageLoader(context);


        // Example on a 1280x720 screen: 430*1280/1920 = 286 px wide and 100*720/1080 = 66 px high.
        // Multiplying before dividing keeps the integer result close.
        setLayoutParams(new LinearLayout.LayoutParams(430 * MyApplication.screenWidth / 1920, 100 * MyApplication.screenheight / 1080));
        LayoutParams lp = new LayoutParams(380 * MyApplication.screenWidth / 1920, LayoutParams.WRAP_CONTENT);

        // Both sides of the icon are scaled from the screen height, so it stays square: 50 px on a
        // 1080-high screen.
        LayoutParams ivlp = new LayoutParams(50 * MyApplication.screenheight / 1080, 50 * MyApplication.screenheight / 1080);

        View one = LayoutInflater.from(context).inflate(R.layout.wwz_one_item, null, false);
        one.setId(View.generateViewId());
        one.setLayoutParams(lp);


        TextView tv = new TextView(context);
        // An empty TextView that only adds a gap 50/1920 of the screen width after the item.
        tv.setLayoutParams(new LinearLayout.LayoutParams(50 * MyApplication.screenWidth / 1920,
                LayoutParams.WRAP_CONTENT));
        addView(one);
        addView(tv);


        imageView = (CircleImageView) one.findViewById(R.id.wwz_one_item_iv);
        imageView.setLayoutParams(ivlp);
        judgment(depart.getIcon());
        TextView textView = (TextView) one.findViewById(R.id.wwz_one_item_tv);
        textView.setText(depart.getDepartName());
        TextView numbertextView = (TextView) one.findViewById(R.id.wwz_one_item_number_tv);
        numbertextView.setText(depart.getCount() + "");
        // The listeners sit on the inner item, not on this layout, so it is the inner item that
        // takes clicks and focus.
        one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击
                HBUploadLog.getInstance().upload("click", "点击" + depart.getDepartName(), "科室列表页面", System.currentTimeMillis(), 0L);
                Intent intent = new Intent(mcontext, WwzTwoActivity.class);
                intent.putExtra("departId", depart.getId());
                intent.putExtra("departName", depart.getDepartName());
                mcontext.startActivity(intent);
            }
        });

        // Both focus states reload the same icon through judgment.
        one.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    judgment(depart.getIcon());
                } else {
                    judgment(depart.getIcon());
                }
            }
        });

    }


    /**
     * A null URL leaves the image untouched. URLs containing "http:" load as given, and anything
     * else is treated as a path under Constant.serverIP, e.g. "img/a.png" becomes serverIP +
     * "/img/a.png".
     */
    void judgment(String url){
        if (url ==  null) {
            return;
        }

        if (url.contains("http:")) {
            Glide.with(mcontext).load(url).into(imageView);
        } else {
            Glide.with(mcontext).load(Constant.serverIP +"/"+ url).into(imageView);
        }
    }

}

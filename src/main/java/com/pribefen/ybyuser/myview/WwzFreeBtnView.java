/*
 * Builds one clickable department tile for a horizontal row: a fixed-width container holding an
 * inflated item (icon, name, hidden count badge) followed by a blank spacer TextView. The icon is
 * loaded through Glide by judgment, both at construction and on every focus change. Clicking the
 * item opens Wwz_freeActivity with the department's id, name and free count as extras.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.Wwz_freeActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Depart;
import com.pribefen.ybyuser.util.ImageLoader;

public class WwzFreeBtnView extends LinearLayout {
    /**
     * Kept so that judgment, which also runs later from the focus listener, can hand a context to
     * Glide.
     */
    Context mcontext;
    CircleImageView imageView;
    ImageLoader imageLoader;
    CircleImageView number_bg;

    public WwzFreeBtnView(final Context context, final Depart depart) {
        super(context);
        mcontext = context;
        imageLoader = new ImageLoader(context);
        // Sizes are scaled from a 1920x1080 design with integer division: on a 1280-wide screen
        // the tile is 1280*430/1920 = 286 px, the item 253 px and the spacer 33 px, so item plus
        // spacer fill the tile, just as 380 + 50 = 430 at 1920.
        int width= MyApplication.instance.screenWidth*430/1920;
        LayoutParams layout = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layout);
        int width2= MyApplication.instance.screenWidth*380/1920;
        LayoutParams params=new LayoutParams(width2,LayoutParams.MATCH_PARENT);
        // The icon is a square whose side follows screen height: 112 px at 1080 high, 720*112/1080
        // = 74 px at 720 high.
        int heigth=MyApplication.instance.screenheight*112/1080;
        final View one_view = LayoutInflater.from(context).inflate(R.layout.wwz_one_item, null, false);
        one_view.setId(View.generateViewId());
        one_view.setLayoutParams(params);
        TextView heng = new TextView(context);
        int width3= MyApplication.instance.screenWidth*50/1920;
        heng.setLayoutParams(new LayoutParams(width3, LayoutParams.WRAP_CONTENT));
        addView(one_view);
        addView(heng);
        LayoutParams p = new LayoutParams(heigth,
                heigth);
        imageView= (CircleImageView) one_view.findViewById(R.id.wwz_one_item_iv);
        number_bg= (CircleImageView) one_view.findViewById(R.id.number_bg);
        imageView.setLayoutParams(p);
        judgment(depart.getIcon());
        TextView textView= (TextView) one_view.findViewById(R.id.wwz_one_item_tv);
        // An empty or null department name shows a fixed fallback label; the click extras below
        // still carry the raw name.
        if(TextUtils.isEmpty(depart.getDepartName())){
            textView.setText("全科");
        }else{
            textView.setText(depart.getDepartName());
        }
        TextView number_tv= (TextView) one_view.findViewById(R.id.wwz_one_item_number_tv);
        // The count badge and its text are always hidden on this tile.
        number_bg.setVisibility(GONE);
        number_tv.setVisibility(GONE);
        one_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Wwz_freeActivity.class);
                intent.putExtra("departId",depart.getId());
                intent.putExtra("departName",depart.getDepartName());
                // getFreeCount must hold a decimal integer string, otherwise parseInt throws
                // NumberFormatException inside the click handler.
                intent.putExtra("number", Integer.parseInt(depart.getFreeCount()));
                context.startActivity(intent);
            }
        });
        // Both focus states do the same thing: reload the department icon into imageView.
        one_view.setOnFocusChangeListener(new OnFocusChangeListener() {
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
    void judgment(String icon){
        // A null icon leaves the image view as it is.
        if(icon==null){
            return;
        }
       // Values containing "http:" are loaded as full URLs; anything else is treated as a path and
       // prefixed with Constant.serverIP and a slash.
       if(icon.contains("http:")){
           Glide.with(mcontext).load(icon).into(imageView);
       }else{
           Glide.with(mcontext).load(Constant.serverIP+"/"+ icon).into(imageView);
       }
    }

}

/*
 * Builds one order row from a GoodsOrder by inflating a layout and filling its picture, name,
 * price, time and state text. setView looks up the child views, registers this object as click and
 * focus listener for the three buttons and the picture area, and loads the icon through
 * ImageLoader. The given Context must be an Activity, because it is cast for the image load.
 * Focused buttons turn white and unfocused ones orange.
 */
package com.pribefen.ybyuser.myview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybytv.utils.ImageLoader;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.GoodsOrder;

public class MLinearLayout extends LinearLayout implements View.OnClickListener,View.OnFocusChangeListener{
    /**
     * Order state codes compared against order.getState(); values 1 and 2 fall under the "<= 2"
     * branch in setView.
     */
    public static final int  state_waitTel=1;//待致电
    public static final int  state_waitPay=2;//待支付
    public static final int  state_payFinish=3;//支付完成（待使用）
    public static final int  state_userCancel=4;//用户取消
    public static final int  state_timeOut=5;//超时取消
    public static final int  state_finish=6;//已完成

    private GoodsOrder order;
    private Context context;
    private  ImageLoader imageLoader;

    public MLinearLayout(Context context, GoodsOrder order) {
        super(context);
        this.order=order;
        this.context=context;
        imageLoader=new ImageLoader(context);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the width-matching, height-wrapping params are set
        // explicitly before adding it.
        View v= LayoutInflater.from(context).inflate(R.layout.order_server_item, null);
        v.setLayoutParams(params);
        setView(v);
        addView(v);

    }
    private void setView(View v){
        View layoutOrderPic=v.findViewById(R.id.layout_order_pic);
        layoutOrderPic.setOnClickListener(this);
        ImageView orderPic=(ImageView)v.findViewById(R.id.order_pic);
        TextView serverName=(TextView)v.findViewById(R.id.server_name);
        TextView serverJg=(TextView)v.findViewById(R.id.server_jg);
        TextView buyTime=(TextView)v.findViewById(R.id.buy_time);
        TextView buyState=(TextView)v.findViewById(R.id.buy_state);
        Button btnZcBuy=(Button)v.findViewById(R.id.btn_zc_buy);
        Button btnQxBuy=(Button)v.findViewById(R.id.btn_qx_buy);
        Button btnZfBuy=(Button)v.findViewById(R.id.btn_zf_buy);
        TextView nameTxt=(TextView)v.findViewById(R.id.name_txt);

        btnZcBuy.setOnFocusChangeListener(this);
        btnQxBuy.setOnFocusChangeListener(this);
        btnZfBuy.setOnFocusChangeListener(this);

        btnZcBuy.setOnClickListener(this);
        btnQxBuy.setOnClickListener(this);
        btnZfBuy.setOnClickListener(this);

        // Casting the context to Activity throws ClassCastException if the row is built from a
        // non-Activity context.
        imageLoader.UpdateImageViewWitd(order.getGoodsIco(), orderPic, (Activity) context);
        serverName.setText(order.getGoodsName());
        buyTime.setText(order.getAddTime());
        // Concatenating with an empty string turns the numeric price into text.
        serverJg.setText(order.getPrice()+"");
        buyState.setText(order.getStateStr());
        // For every state, whichever branch runs, the pay and cancel buttons end up GONE, leaving
        // only the btn_zc_buy button as inflated.
        if(order.getState()<=2){//待致电或待支付
            btnZfBuy.setVisibility(GONE);//隐藏支付按钮
            btnQxBuy.setVisibility(GONE);//隐藏取消按钮

        }else{

            btnZfBuy.setVisibility(GONE);
            btnQxBuy.setVisibility(GONE);


        }
        // Goods type 1 gets the server_name label; every other type uses sp_name.
        if(order.getGoodsType()==1){
            nameTxt.setText(context.getResources().getString(R.string.server_name));
        }else{
            nameTxt.setText(context.getResources().getString(R.string.sp_name));
        }

    }
    @Override
    public void onClick(View v) {
        // Only the pay button's id has a case; clicks from the picture area and the other two
        // buttons fall through the switch.
        switch (v.getId()){
            case R.id.btn_zf_buy:
                order.getGoodsType();
                break;
        }
    }

    public void CodeValues(int number){

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each of the three buttons switches to white on focus and back to orange on loss; views
        // with other ids are left unchanged.
        switch (v.getId()){
            case R.id.btn_zc_buy:
                if(hasFocus){
                    ((Button)v).setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    ((Button)v).setTextColor(context.getResources().getColor(R.color.orange));
                }
                break;
            case R.id.btn_qx_buy:
                if(hasFocus){
                    ((Button)v).setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    ((Button)v).setTextColor(context.getResources().getColor(R.color.orange));
                }
                break;
            case R.id.btn_zf_buy:
                if(hasFocus){
                    ((Button)v).setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    ((Button)v).setTextColor(context.getResources().getColor(R.color.orange));
                }
                break;
        }
    }
}

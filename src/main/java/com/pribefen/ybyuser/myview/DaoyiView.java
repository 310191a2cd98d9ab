/*
 * Builds one list entry for a guide record: the daoyi_item layout is inflated into this view, its
 * inner daoyi_view is tagged with the record, and setDataView fills in the icon and name. The icon
 * comes from Glide, loaded from Constant.serverIP plus "/" plus the record's icon path, with
 * user_ico shown until the image arrives.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DaoYiM;

/***
 * 导医视图
 *
 */
public class DaoyiView extends LinearLayout {

    private Context context;
    private DaoYiM daoYiM;
    private TextView daoy_name;
    private ImageView daoy_img;
    private View daoyi_view;

    public DaoyiView(Context context,DaoYiM daoYiM) {
        super(context);
        this.context = context;
        this.daoYiM=daoYiM;
        LayoutInflater layoutInflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.daoyi_item,this);
        daoyi_view=findViewById(R.id.daoyi_view);
        // Tagging the inner view with the record lets any code that holds that view read the
        // record back through getTag().
        daoyi_view.setTag(daoYiM);
        daoy_img= (ImageView) findViewById(R.id.daoy_img);
        daoy_name= (TextView) findViewById(R.id.daoy_name);
        setDataView();
    }

    /**
     * 根据导医数据，设置页面显示
     */
    void setDataView() {
        // Any exception in this block, such as one from a null record, is printed and swallowed,
        // so construction still finishes with whatever was set before it.
        try {
            Glide.with(context).load(Constant.serverIP+"/"+daoYiM.getDyIco())
                    .placeholder(R.drawable.user_ico)
                    .into(daoy_img);
            daoy_name.setText(daoYiM.getDyName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

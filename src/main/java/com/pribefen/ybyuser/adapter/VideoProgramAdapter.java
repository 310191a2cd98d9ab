/*
 * Supplies grid cells for a list of VideoProgramBean entries, each cell an image loaded through
 * MyApplication's Glide helper. Cell and image sizes are fixed once in the constructor from the
 * screen size, and one LayoutParams instance of each kind is shared by every cell. Tapping an
 * image opens ShangHaiVideoTwoActivity with that program's image, id, name, description and free
 * status as extras.
 */
package com.pribefen.ybyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.ShangHaiVideoTwoActivity;
import com.pribefen.ybyuser.model.VideoProgramBean;

import java.util.ArrayList;

public class VideoProgramAdapter extends BaseAdapter {
    ArrayList<VideoProgramBean> videoListShow;
    Context mContext;
    int with;
    int high;
    AbsListView.LayoutParams layoutParams;
    RelativeLayout.LayoutParams layoutparams_iv;

    public VideoProgramAdapter(ArrayList<VideoProgramBean> videoListShow) {
        this.videoListShow = videoListShow;
        with = MyApplication.screenWidth;
        high = MyApplication.screenheight;
        // Sizes are scaled from a 1920 by 1080 design: a 1280 by 720 screen gives 1280*432/1920 =
        // 288 by 720*270/1080 = 180, and margins of 6 and 3 pixels after integer truncation.
        layoutParams = new AbsListView.LayoutParams(with * 432 / 1920, high * 270 / 1080);
        layoutparams_iv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutparams_iv.setMargins(with * 10 / 1920, high * 5 / 1080, with * 10 / 1920, high * 5 / 1080);
    }
    @Override
    public int getCount() {
        return videoListShow.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Log.i("VideoProgramAdapter",view+"="+viewGroup);
        // The context is taken from the parent on every call, and the click handler later uses it
        // to start the activity.
        mContext = viewGroup.getContext();
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shanghai_video_gv_item, null);
        inflate.setLayoutParams(layoutParams);
        ImageView shanghai_video_gv_item_shiv = (ImageView) inflate.findViewById(R.id.shanghai_video_gv_item_shiv);
        shanghai_video_gv_item_shiv.setLayoutParams(layoutparams_iv);
        shanghai_video_gv_item_shiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding "" turns the image and id into strings, so a null value arrives as the
                // text "null".
                mContext.startActivity(new Intent(mContext, ShangHaiVideoTwoActivity.class)
                        .putExtra("ProgramImage",videoListShow.get(position).getProgramImage()+"")
                        .putExtra("ProgramId",videoListShow.get(position).getProgramId()+"")
                        .putExtra("name",videoListShow.get(position).getProgramName())
                        .putExtra("Descrip",videoListShow.get(position).getProgramDescription())
                        .putExtra("FreeStaus",videoListShow.get(position).getFreeStaus())
                );
            }
        });
        MyApplication.instance.onGlideLoading(shanghai_video_gv_item_shiv,videoListShow.get(position).getProgramImage());
        return inflate;
    }



}

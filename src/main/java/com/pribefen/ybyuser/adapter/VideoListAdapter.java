/*
 * Lays out VideoProgramBean thumbnails in fixed-size RecyclerView cells, scaling a 1920 by 1080
 * design to the screen size read from MyApplication. Each bind loads the program image and
 * attaches one shared click listener, which finds the clicked program in the view tag keyed by
 * R.id.tag_first. mMeeting refills the list in place and redraws every cell.
 */
package com.pribefen.ybyuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.VideoProgramBean;
import com.pribefen.ybyuser.myview.ShangHaiVideoRl;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewholder> {
    /**
     * The adapter keeps and mutates the caller's list: mMeeting clears and refills this same
     * object.
     */
    ArrayList<VideoProgramBean> mMeetingList;
    View.OnClickListener mOnItemClickListener;
    int with;
    int high;

    /**
     * Field initializers run before the constructor body, so with and high are still 0 here and
     * this yields 0 by 0. onCreateViewHolder builds a new one from the screen size for each cell.
     */
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(with * 480 / 1920, high * 300 / 1080);

    public VideoListAdapter(ArrayList<VideoProgramBean> mMeetingList) {
        this.mMeetingList = mMeetingList;
        with = MyApplication.screenWidth;
        high = MyApplication.screenheight;
    }


    @Override
    public VideoListAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shanghai_video_gv_item, parent, false);
        // On a 1280 by 720 screen this is 1280*480/1920 = 320 by 720*300/1080 = 200 pixels;
        // integer division truncates.
        layoutParams = new RecyclerView.LayoutParams(with * 480 / 1920, high * 300 / 1080);
        view.setLayoutParams(layoutParams);
        return new VideoListAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.MyViewholder holder, final int position) {
        final VideoProgramBean videoProgramBean=mMeetingList.get(position);
        MyApplication.instance.onGlideLoading(holder.shanghai_video_gv_item_shiv,videoProgramBean.getProgramImage());
        holder.shanghai_video_gv_item_shiv.setOnClickListener(mOnItemClickListener);
        // The shared click listener reads the clicked program from this keyed tag; the plain tag
        // is Glide's, which refuses a view whose plain tag is anything else when it is bound again.
        holder.shanghai_video_gv_item_shiv.setTag(R.id.tag_first, videoProgramBean);
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    /**
     * Copying into the held list keeps its identity. Passing in that same list leaves it empty,
     * because clear runs before addAll reads it.
     */
    public void mMeeting(ArrayList<VideoProgramBean> mMeetingList) {
        this.mMeetingList.clear();
        this.mMeetingList.addAll(mMeetingList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        ShangHaiVideoRl shanghai_video_gv_item_shiv;
        TextView shanghai_video_item_tv;

        public MyViewholder(View itemView) {
            super(itemView);
            shanghai_video_gv_item_shiv=(ShangHaiVideoRl)itemView.findViewById(R.id.shanghai_video_gv_item_shiv);
            shanghai_video_item_tv=(TextView)itemView.findViewById(R.id.shanghai_video_item_tv);
            RelativeLayout.LayoutParams layoutparams_iv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            // Margins scale the same way: on a 1280 by 720 screen, 20/1920 of the width gives 13,
            // 20/1080 of the height gives 13, and 15/1080 gives 10.
            layoutparams_iv.setMargins(with * 20 / 1920, high * 20 / 1080, with * 20 / 1920, high * 15 / 1080);
            shanghai_video_gv_item_shiv.setLayoutParams(layoutparams_iv);
        }
    }

}

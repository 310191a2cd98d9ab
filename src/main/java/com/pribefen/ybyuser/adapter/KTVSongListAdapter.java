/*
 * Lists songs as VideoUrl rows showing name, singer, language and a rounded cover image loaded
 * through MyApplication.instance.onGlideLoadRound. The whole row is the click target and carries
 * its VideoUrl as the tag for one shared listener. notifyDataAdapter posts the refresh through the
 * most recently inflated row view.
 */
package com.pribefen.ybyuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.ArrayList;

public class KTVSongListAdapter extends RecyclerView.Adapter<KTVSongListAdapter.MyViewholder> {

    ArrayList<VideoUrl> mMeetingList;
    View.OnClickListener mOnItemClickListener;
    /**
     * Set on each onCreateViewHolder call, so it holds the most recently created row and stays
     * null until the first row is created.
     */
    View view;

    public KTVSongListAdapter(ArrayList<VideoUrl> mMeetingList) {
        this.mMeetingList = mMeetingList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_songlist_adapter_layout, null);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        VideoUrl video = mMeetingList.get(position);
        holder.name.setText(video.getName()+"");
        holder.starName.setText(video.getSungPeopleName()+"");
        holder.languageName.setText(video.getLanguage()+"");
        // The cover comes from video.getUrl(), and the rounding and loading are left to the
        // application's helper.
        MyApplication.instance.onGlideLoadRound(holder.pic, video.getUrl());
        // The tag lets the shared listener find the clicked song by calling getTag on the row.
        holder.itemClickView.setTag(video);
        if (mOnItemClickListener!=null){
            holder.itemClickView.setOnClickListener(mOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Requires at least one row to have been created first, because the post goes through the
     * stored view.
     */
    public void notifyDataAdapter(){
        view.post(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }




    class MyViewholder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView pic;
        TextView starName;
        TextView languageName;
        RelativeLayout itemClickView;

        public MyViewholder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            starName = (TextView) itemView.findViewById(R.id.starName);
            languageName = (TextView) itemView.findViewById(R.id.languageName);
            itemClickView = (RelativeLayout) itemView.findViewById(R.id.itemClickView);
        }
    }
}

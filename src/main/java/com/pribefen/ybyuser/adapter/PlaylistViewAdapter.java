/*
 * Shows the queue of VideoUrl songs as RecyclerView rows, each with a name, singer, duration,
 * language, a collect check box and zhiding and delete buttons. Row 0 is treated as the song now
 * playing: it runs a progress animation and puts focus on its delete button. Rows 0 and 1 hide the
 * zhiding button. The click and check listeners are supplied from outside and shared by all rows,
 * and they find their song through the VideoUrl set as each button's tag.
 */
package com.pribefen.ybyuser.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyuser.R;

/**
 * 已点列表
 */

public class PlaylistViewAdapter extends RecyclerView.Adapter<PlaylistViewAdapter.MyViewholder> {
    private static final String TAG = "PlaylistViewAdapter";
    CumCopyOnWriteArrayList<VideoUrl> videoUrlList;
    View.OnClickListener mOnItemClickListener;
    CheckBox.OnCheckedChangeListener mOnCheckedChangeListener;
    public PlaylistViewAdapter(CumCopyOnWriteArrayList<VideoUrl> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_list_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        Log.i(TAG,"onBindViewHolder="+position);
        VideoUrl videoUrl = videoUrlList.get(position);
        int value = Math.round(10);
        if (value > 5) {
            holder.playlist_item_bg.setBackgroundResource(R.drawable.item_bg_1);

        } else {
            holder.playlist_item_bg.setBackgroundResource(R.drawable.item_bg_2);

        }
        // The progress view's background must be an AnimationDrawable for this cast to work. The
        // animation is started again every time row 0 is bound.
        if(position==0){//正在播放
            holder.zhiding.setVisibility(View.GONE);
            holder.video_progress.setVisibility(View.VISIBLE);
            AnimationDrawable animDrawable = (AnimationDrawable) holder.video_progress.getBackground();
            animDrawable.start();
            holder.delete.requestFocus();
        }else if(position==1){
            // Row 1 also hides zhiding, so the button appears only from index 2 onward.
            holder.zhiding.setVisibility(View.GONE);
            holder.video_progress.setVisibility(View.INVISIBLE);
        } else {
            holder.zhiding.setVisibility(View.VISIBLE);
            holder.video_progress.setVisibility(View.INVISIBLE);

        }
        // Detaches the shared listener before restoring the checked state, so a recycled row does
        // not report a change the user never made. It is attached again after the values are set.
        holder.collect_but.setOnCheckedChangeListener(null);
        try {
            // Only an isCollect of exactly 1 shows as checked. If reading the flag throws, the box
            // keeps whatever state the recycled view had.
            if (videoUrl.getIsCollect() != 1 ) {
                holder.collect_but.setChecked(false);
            } else {
                holder.collect_but.setChecked(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // These tags let the shared listeners tell which song a pressed button belongs to.
        holder.zhiding.setTag(videoUrl);
        holder.delete.setTag(videoUrl);
        holder.collect_but.setTag(videoUrl);

        holder.language.setText(videoUrl.getLanguage());
        holder.duration.setText(videoUrl.getDuration());
        holder.sungPeopleName.setText(videoUrl.getSungPeopleName());
        holder.mvname.setText(videoUrl.getName());

        holder.collect_but.setOnCheckedChangeListener(mOnCheckedChangeListener);
        holder.zhiding.setOnClickListener(mOnItemClickListener);
        holder.delete.setOnClickListener(mOnItemClickListener);

    }

    private String gettime(String string) {
        int a = string.length();
        return string.substring(0, a - 3);
    }

    @Override
    public int getItemCount() {
        Log.i(TAG,"getItemCount="+videoUrlList.size());
        return videoUrlList.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        ImageView video_progress;
        TextView mvname;
        ImageView delete;
        LinearLayout playlist_item_bg;
        ImageView zhiding;
        TextView sungPeopleName;
        TextView duration;
        TextView language;
        CheckBox collect_but;

        public MyViewholder(View itemView) {
            super(itemView);
            video_progress = (ImageView) itemView.findViewById(R.id.video_progress);
            mvname = (TextView) itemView.findViewById(R.id.mvname);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            playlist_item_bg = (LinearLayout) itemView.findViewById(R.id.playlist_item_bg);
            zhiding = (ImageView) itemView.findViewById(R.id.zhiding);

            sungPeopleName = (TextView) itemView.findViewById(R.id.sungPeopleName);
            duration = (TextView) itemView.findViewById(R.id.duration);
            language = (TextView) itemView.findViewById(R.id.language);
            collect_but = (CheckBox) itemView.findViewById(R.id.collect_but);
        }
    }

    /**
     * Set this before rows are bound. Rows bound earlier get a null click listener and keep it
     * until they are bound again.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Like the click listener, this applies only to rows bound after it is set.
     */
    public void setOnCheckedChangeListener(CheckBox.OnCheckedChangeListener onItemClickListener) {
        this.mOnCheckedChangeListener = onItemClickListener;
    }
    /**
     * Posts the refresh to the given view's message queue, so it runs later on that view's UI
     * thread even when called from another thread.
     */
    public void notifyDataSetChanged(View view){view.post(new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    });
    }
}

/*
 * Lists songs as VideoUrl rows showing name, singer, duration and language, each with an add
 * button and a remove button. Both buttons carry the row's VideoUrl as their tag and share one
 * click listener, so the listener picks the action by view id and the song by getTag.
 * notifyDataAdapter posts the refresh through the given view so that it runs on that view's UI
 * thread.
 */
package com.pribefen.ybyuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyuser.R;

public class KTVCollectAdapter extends RecyclerView.Adapter<KTVCollectAdapter.MyViewholder> {

    CumCopyOnWriteArrayList<VideoUrl> mMeetingList;
    View.OnClickListener mOnItemClickListener;

    public KTVCollectAdapter(CumCopyOnWriteArrayList<VideoUrl> mMeetingList) {
        this.mMeetingList = mMeetingList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_collect_adapter_item, null);

        return new MyViewholder(v);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        VideoUrl video = mMeetingList.get(position);
        holder.name.setText(video.getName()+"");
        holder.starName.setText(video.getSungPeopleName()+"");
        // The duration is shown as it is stored, and a null value becomes the text "null".
        holder.time.setText(video.getDuration()+"");
        holder.language.setText(video.getLanguage()+"");
        // Both buttons are tagged with the same VideoUrl object, so the view id is the only thing
        // that tells add from remove.
        holder.remove.setTag(video);
        holder.addSong.setTag(video);
        // The listener is attached only during binding, so it must be set before rows are bound or
        // it misses them.
        if (mOnItemClickListener!=null){
            holder.remove.setOnClickListener(mOnItemClickListener);
            holder.addSong.setOnClickListener(mOnItemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or sizing the RecyclerView throws.
        return mMeetingList.size();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Any view on screen works here, since only its message queue is used to run the refresh later
     * on the UI thread.
     */
    public void notifyDataAdapter(View v){
        v.post(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    class MyViewholder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView starName;
        TextView language;
        ImageView addSong;
        ImageView remove;


        public MyViewholder(View itemView) {
            super(itemView);
            starName = (TextView) itemView.findViewById(R.id.starName);
            time = (TextView) itemView.findViewById(R.id.time);
            language = (TextView) itemView.findViewById(R.id.language);
            name = (TextView) itemView.findViewById(R.id.name);
            addSong = (ImageView) itemView.findViewById(R.id.addSong);
            remove = (ImageView) itemView.findViewById(R.id.remove);
        }
    }
}

/*
 * Lists Meeting items with their name and start and end times, cutting the last three characters
 * off each time string. Clicks and long clicks are forwarded to an OnItemClickListener along with
 * the row's Meeting and position.
 */
package com.pribefen.ybyuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.Meeting;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewholder> {
    ArrayList<Meeting> mMeetingList;
    OnItemClickListener mOnItemClickListener;

    public RecyclerViewAdapter(ArrayList<Meeting> list) {
        this.mMeetingList = list;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_consultation_list_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        final Meeting mMeeting = mMeetingList.get(position);
        holder.endtime.setText("会议结束时间：" + gettime(mMeeting.getEndtime()));
        holder.name.setText("会议名称：" + mMeeting.getName());
        holder.starttime.setText("会议开始时间：" + gettime(mMeeting.getStarttime()));
        // Handlers are attached only if a listener was set before this bind. Without one, a
        // recycled row keeps whatever handlers it already had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(mMeeting, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onLongClick(mMeeting, position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

    }

    /**
     * Drops the last three characters, so "10:30:00" becomes "10:30". A string shorter than three
     * characters throws, and so does null.
     */
    private String gettime(String string) {
        int a = string.length();
        return string.substring(0, a - 3);
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        TextView name;
        TextView starttime;
        TextView endtime;

        public MyViewholder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            starttime = (TextView) itemView.findViewById(R.id.starttime);
            endtime = (TextView) itemView.findViewById(R.id.endtime);
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(Meeting meeting, int position);

        void onLongClick(Meeting meeting, int position);
    }
}

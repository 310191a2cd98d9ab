/*
 * Lists Friend search results as rows with a rounded avatar, a nickname and an invitation button,
 * and keeps the focused row in view. Only the invitation button gets the item and position tags
 * and the listeners, so clicks and focus apply to that button rather than to the whole row. When
 * the button gains focus, the shared focus listener scrolls the stored RecyclerView to that row's
 * position and turns the button's first child text white. When focus is lost, that text turns red.
 * Listeners are attached only if setOnItemClickListener was called before binding.
 */
package com.pribefen.oldchild.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.moldes.Friend;
import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.ArrayList;

public class SearchFriendsAdapter extends RecyclerView.Adapter<SearchFriendsAdapter.MyViewholder> {
    public static String TAG = "SearchFriendsAdapter";

    ArrayList<Friend> mMeetingList;
    View.OnClickListener mOnItemClickListener;
    /**
     * Used only by the focus listener, to scroll and to read color resources.
     */
    RecyclerView mRecyclerView;
    public SearchFriendsAdapter(ArrayList<Friend> mMeetingList, RecyclerView mRecyclerView) {
        this.mMeetingList = mMeetingList;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_friends_adapter, null);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        Friend data = mMeetingList.get(position);
        holder.friendName.setText(""+data.getNickname());
        // The image server prefix from Constant and the friend's userface path are joined by plain
        // concatenation, with no separator added between them.
        MyApplication.instance.onGlideLoadRound(holder.friendIcon, Constant.imageIPserver+data.getUserface());

        holder.invitation.setTag(data);
        holder.invitation.setTag(R.id.tag_first, position);
        if (mOnItemClickListener != null) {
            holder.invitation.setOnClickListener(mOnItemClickListener);
            holder.invitation.setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        ImageView friendIcon;
        TextView friendName;
        BackButton invitation;
        public MyViewholder(View itemView) {
            super(itemView);
            friendIcon= (ImageView) itemView.findViewById(R.id.friendIcon);
            friendName= (TextView) itemView.findViewById(R.id.friendName);
            invitation= (BackButton) itemView.findViewById(R.id.invitation);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }
    public void notifyDataAdapter(View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Unboxing needs tag_first to be set on the view, and bind sets it before attaching
            // this listener.
            int position = (Integer) v.getTag(R.id.tag_first);
            if (hasFocus) {
                mRecyclerView.scrollToPosition(position);
            }
            if (v instanceof BackButton) {
                // Assumes the button's first child is the title TextView; the cast fails
                // otherwise.
                TextView title = (TextView) ((BackButton) v).getChildAt(0);                if (hasFocus) {
                    title.setTextColor(mRecyclerView.getResources().getColor(R.color.white));
                } else {
                    title.setTextColor(mRecyclerView.getResources().getColor(R.color.red_2));
                }
            }
        }
    };
}

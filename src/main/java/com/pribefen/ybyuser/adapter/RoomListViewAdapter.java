/*
 * Shows KTVRoom entries as focusable RecyclerView rows with the room name, a status hint and a
 * follow marker. The hint depends first on whether the room belongs to the signed-in user
 * (MyApplication.getUserId), and otherwise on the room state and online count. Clicks go to one
 * external listener, which reads the KTVRoom from the click view's tag. One shared focus listener
 * recolours the name when a row gains or loses focus.
 */
package com.pribefen.ybyuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.KTVRoom;

import java.util.ArrayList;

/**
 * 房间列表
 */

public class RoomListViewAdapter extends RecyclerView.Adapter<RoomListViewAdapter.MyViewholder> {
    ArrayList<KTVRoom> mMeetingList;
    View.OnClickListener mOnItemClickListener;
    public RoomListViewAdapter(ArrayList<KTVRoom> list) {
        this.mMeetingList = list;
    }

    View view;
    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflated without a parent, so the layout's root width and height attributes are not
         // applied.
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_list_view_adapter_layout, null);
        return new MyViewholder(view);
    }
    /**
     * One instance serves every row. Here v is the itemClickView, so the name view must sit inside
     * it for findViewById to find it. A focused row gets the black name background, and an
     * unfocused row gets the red one.
     */
    View.OnFocusChangeListener mOnFocusChangeListener =new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            TextView tview = (TextView)v.findViewById(R.id.name);
            if(hasFocus){
                tview.setBackgroundResource(R.drawable.room_name_black_bg);
            }else{
                tview.setBackgroundResource(R.drawable.room_name_red_bg);
            }
        }
    };
    @Override
    public void onBindViewHolder(MyViewholder holder,final int position) {
        KTVRoom mMeeting = mMeetingList.get(position);
        holder.name.setText(""+mMeeting.getName());
        // The user's own room shows only "我的房间", with the follow marker hidden. The online status and follow marker below are set
        // only for other users' rooms.
        if(MyApplication.getUserId()==mMeeting.getUid()){
            holder.ktv_hint_txt.setText("我的房间");
            holder.attention.setVisibility(View.INVISIBLE);
            holder.ktv_hint_txt.setBackgroundResource(R.drawable.ktv_room_item_bg_1);
        }else{
            if(mMeeting.getRoomState()==1){//1在线房间  其他为离线房间
                // An online room counts as full only at exactly 2 people, so a count of 1 shows
                // the waiting-for-you hint.
                if(mMeeting.getOnlineCount()!=2){
                    holder.ktv_hint_txt.setText("等待你加入");
                }else{
                    holder.ktv_hint_txt.setText("房间满员");
                }
                holder.ktv_hint_txt.setBackgroundResource(R.drawable.ktv_room_item_bg_1);
            }else{
                holder.ktv_hint_txt.setText("房间离线");
                holder.ktv_hint_txt.setBackgroundResource(R.drawable.ktv_room_item_bg_2);
            }
            // The follow marker is shown only when getIsFollow is exactly 1.
            if(mMeeting.getIsFollow()!=1){
                holder.attention.setVisibility(View.INVISIBLE);
            }else{
                holder.attention.setVisibility(View.VISIBLE);
            }
        }
        // Every row gets the same drawable resource as its icon, not an image specific to the
        // room.
        MyApplication.instance.onGlideLoadRound(holder.roomIcon, R.drawable.da1_03, 50);
        // The click listener finds the room through this tag.
        holder.itemClickView.setTag(mMeeting);
        if (mOnItemClickListener != null) {
            holder.itemClickView.setOnClickListener(mOnItemClickListener);
        }
        // The focus listener is attached on every bind, even when no click listener is set.
        holder.itemClickView.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        ImageView attention;
        ImageView roomIcon;
        TextView ktv_hint_txt;
        TextView name;
        RelativeLayout itemClickView;

        public MyViewholder(View itemView) {
            super(itemView);
            attention = (ImageView) itemView.findViewById(R.id.attention);
            roomIcon = (ImageView) itemView.findViewById(R.id.roomIcon);
            ktv_hint_txt = (TextView) itemView.findViewById(R.id.ktv_hint_txt);
            name = (TextView) itemView.findViewById(R.id.name);
            itemClickView = (RelativeLayout) itemView.findViewById(R.id.itemClickView);
        }
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Posts notifyDataSetChanged onto the given view's message queue, so it runs on that view's UI
     * thread.
     */
    public void notifyDataAdapter(View view){view.post(new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    });
    }
}

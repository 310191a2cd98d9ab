/*
 * Binds RoomDataBean entries to room tiles in a RecyclerView, each showing a type name, a name, a
 * rounded image and a current/total count. Each bind stores the item and its position as tags on
 * the clickable area, so the click listener from setOnItemClickListener can read which room was
 * picked. That listener is attached only if it was set before binding. The same applies to a focus
 * listener that turns the three texts white when focused and black otherwise. notifyDataAdapter
 * posts a full refresh to run later on the given view's queue.
 */
package com.pribefen.oldchild.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.oldchild.moldes.RoomDataBean;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.ArrayList;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.MyViewholder> {
    public static String TAG = "HytypeAdapter";

    /**
     * Kept by reference; the caller edits this list and then calls notifyDataAdapter to redraw.
     */
    ArrayList<RoomDataBean> mMeetingList;
    View.OnClickListener mOnItemClickListener;

    public RoomListAdapter(ArrayList<RoomDataBean> mlist) {
        mMeetingList = mlist;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_list_adapter_item, null);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        RoomDataBean data = mMeetingList.get(position);

        // Concatenating with an empty string turns a null type name into the text "null" instead
        // of passing null to setText.
        holder.roomname.setText("" + data.getTypeName());
        holder.textView.setText(data.getName());
        MyApplication.instance.onGlideLoadRound(holder.icon,data.getImgurl());

        // Builds the count label from curCount and count; for example, 3 and 10 give "3/10".
        holder.index.setText(mMeetingList.get(position).getCurCount()+"/"+mMeetingList.get(position).getCount());


        holder.itemClickView.setTag(data);
        holder.itemClickView.setTag(R.id.tag_first, position);
        if (mOnItemClickListener != null) {
            holder.itemClickView.setOnClickListener(mOnItemClickListener);
            holder.itemClickView.setOnFocusChangeListener(mOnFocusChangeListener);

        }
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        TextView roomname;
        TextView textView;
        TextView index;
        ImageView icon;

        RelativeLayout itemClickView;

        public MyViewholder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            roomname = (TextView) itemView.findViewById(R.id.roomname);
            index = (TextView) itemView.findViewById(R.id.index);
            // This id comes from the lib module's R class, while the other ids come from the app's
            // R.
            icon = (ImageView) itemView.findViewById(com.pribefen.lib.R.id.icon);
            itemClickView = (RelativeLayout) itemView.findViewById(R.id.itemClickView);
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
            TextView msgCount = (TextView) v.findViewById(R.id.index);
            TextView msgTime= (TextView) v.findViewById(R.id.textView);
            TextView msgName= (TextView) v.findViewById(R.id.roomname);
            // Both branches set all three texts, so a tile never keeps a mix of colors after a
            // focus change.
            if (hasFocus) {
                msgName.setTextColor(0xFFFFFFFF);
                msgTime.setTextColor(0xFFFFFFFF);
                msgCount.setTextColor(0xFFFFFFFF);
            } else {
                msgName.setTextColor(0xFF000000);
                msgTime.setTextColor(0xFF000000);
                msgCount.setTextColor(0xFF000000);
            }
        }
    };

}

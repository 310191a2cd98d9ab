/*
 * Shows a list of HyType entries as icon-and-name tiles in a RecyclerView, and swaps each tile's
 * text color and icon as focus moves. onBindViewHolder stores the item, its position and a zero
 * flag as tags on the clickable area, and the shared focus listener reads those tags back to pick
 * an icon. Click and focus listeners are attached only if setOnItemClickListener was called before
 * binding. performClick lets a caller click and focus a tile by position, which runs those same
 * listeners.
 */
package com.pribefen.oldchild.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.oldchild.moldes.HyType;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.ArrayList;

public class HytypeAdapter extends RecyclerView.Adapter<HytypeAdapter.MyViewholder> {
    public static String TAG = "HytypeAdapter";

     /**
      * Held by reference, as passed to the constructor, so the caller edits this list and then
      * calls notifyDataAdapter to redraw.
      */
     ArrayList<HyType> mMeetingList;
    View.OnClickListener mOnItemClickListener;
    public HytypeAdapter(ArrayList<HyType> mList) {
        mMeetingList = mList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_radiobutton, null);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        HyType data = mMeetingList.get(position);
        holder.hytypeName.setText(""+data.getName());
        // The icon string must hold at least two ';'-separated parts. For "a.png;b.png" the
        // unfocused tile loads b.png, and the focus listener switches to a.png.
        MyApplication.instance.onGlideLoad(holder.hytypeIcon,data.getIcon().split(";")[1]);

        holder.itemClickView.setTag(data);
        holder.itemClickView.setTag(R.id.tag_first, position);
        // The focus listener restores the unfocused look only while this tag is 0, and bind always
        // sets it to 0 here.
        holder.itemClickView.setTag(R.id.tag_second, 0);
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
        TextView hytypeName;
        ImageView hytypeIcon;
        RelativeLayout itemClickView;
        public MyViewholder(View itemView) {
            super(itemView);

            hytypeName= (TextView) itemView.findViewById(R.id.hytypeName);
            hytypeIcon= (ImageView) itemView.findViewById(R.id.hytypeIcon);
            itemClickView= (RelativeLayout) itemView.findViewById(R.id.itemClickView);
        }
    }
    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }
    public void notifyDataAdapter(View view) {
        // Posting defers the refresh to a later turn of the view's message queue instead of
        // running it inside the caller's current work.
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
        ImageView msgIcon= (ImageView) v.findViewById(R.id.hytypeIcon);
        TextView msgName= (TextView) v.findViewById(R.id.hytypeName);
        HyType work= (HyType) v.getTag();
        // Reads tag_second, not tag_first, so this is the flag set in bind rather than the adapter
        // position.
        int position = (Integer) v.getTag(R.id.tag_second);
        if (hasFocus) {
            msgName.setTextColor(0xFFFFFFFF);
            MyApplication.instance.onGlideLoad(msgIcon,work.getIcon().split(";")[0]);


        }else if(position==0){
            msgName.setTextColor(0xFF000000);
            MyApplication.instance.onGlideLoad(msgIcon,work.getIcon().split(";")[1]);
        }
    }
};

    /**
     * The item is looked up by adapter position. If it is not attached, no view is found and
     * nothing happens.
     */
    public  void performClick(final int position,final  RecyclerView hyRecyclerview) {



                RecyclerView.ViewHolder holder = hyRecyclerview.findViewHolderForAdapterPosition(position);
                View view = holder == null ? null : holder.itemView.findViewById(R.id.itemClickView);
                if (view != null) {
                    // performClick invokes the click listener once per call.
                    view.performClick();
                    // Requesting focus fires the focus listener, which loads the highlighted icon
                    // and sets white text on this tile.
                    view.requestFocus();
                }

    }



}

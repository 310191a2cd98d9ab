/*
 * Shows a list of strings in a RecyclerView with one text row per string. Each row's click area
 * carries its string as the view tag, so one shared click listener can tell the rows apart through
 * getTag. The adapter keeps the caller's list by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.pribefen.ybyuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

import java.util.ArrayList;

public class AlphabetListAdapter extends RecyclerView.Adapter<AlphabetListAdapter.MyViewholder> {

    ArrayList<String> mMeetingList;
    View.OnClickListener mOnItemClickListener;

    public AlphabetListAdapter(ArrayList<String> mMeetingList) {
        this.mMeetingList = mMeetingList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabet_list_adapter_layout, null);
        return new MyViewholder(v);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        String map = mMeetingList.get(position);
        // Appending an empty string turns a null entry into the text "null" rather than passing
        // null to setText.
        holder.name.setText(map+"");
        holder.itemClickView.setTag(map);
        // The listener is attached only during binding, so a listener registered later reaches
        // only rows bound after that point.
        if (mOnItemClickListener!=null){
            holder.itemClickView.setOnClickListener(mOnItemClickListener);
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




    class MyViewholder extends RecyclerView.ViewHolder {

        TextView name;
        RelativeLayout itemClickView;

        public MyViewholder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            itemClickView = (RelativeLayout) itemView.findViewById(R.id.itemClickView);
        }
    }
}

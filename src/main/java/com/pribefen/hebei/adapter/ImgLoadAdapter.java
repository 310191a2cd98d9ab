/*
 * RecyclerView adapter that shows one image per ActivityFilesBean, each row holding only an
 * ImageView. The list is kept by reference: setData swaps it and redraws every row, while getData
 * hands back the same list, so a caller that edits it must notify the adapter itself. A row click
 * passes the entry and its bind-time position to the registered OnItemClickListener.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribefen.hebei.bean.ActivityFilesBean;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.List;

public class ImgLoadAdapter extends RecyclerView.Adapter<ImgLoadAdapter.MyViewholder> {

    /**
     * Must be set before any row is clicked, because the click handler calls it unguarded.
     */
    OnItemClickListener mOnItemClickListener;
    ViewGroup parent;
    List<ActivityFilesBean> list;
    Context context;

    public ImgLoadAdapter(List<ActivityFilesBean> data, Context activity) {
        this.list = data;
        this.context = activity;
    }

    public List<ActivityFilesBean> getData() {
        return list;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_video_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {

        // An empty URL skips loading and clears the image a recycled holder showed before. A
        // null URL throws here.
        if (!list.get(position).getImgUrl().equals("")) {
            MyApplication.instance.onGlideLoad(holder.icon, list.get(position).getImgUrl());
        } else {
            holder.icon.setImageDrawable(null);
        }

        holder.itemView.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, so it matches the list
                // as it stood then.
                mOnItemClickListener.onClick(list.get(position), position);
            }
        }));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the reference rather than copying. notifyDataSetChanged does no diffing, so every
     * visible holder rebinds.
     */
    public void setData(List<ActivityFilesBean> list2) {
        this.list = list2;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(ActivityFilesBean events, int position);
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public MyViewholder(View view) {
            super(view);

            icon = view.findViewById(com.pribefen.lib.R.id.icon);
        }

    }

    /**
     * The id is the row index, e.g. row 3 has id 3, so an item that moves to another index gets a
     * different id.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

}

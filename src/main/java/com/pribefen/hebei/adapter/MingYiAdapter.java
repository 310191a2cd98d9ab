/*
 * RecyclerView adapter that lists the entries of a MingyiBean's data list, showing name, time,
 * title, two further text fields and an icon loaded through the application's Glide helper. Each
 * field is read by a fresh list.getData().get(position) lookup, so the bean's list must be
 * non-null and unchanged between notifications. A row click hands the entry and its bind-time
 * position to the registered OnItemClickListener.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.hebei.bean.MingyiBean;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MingYiAdapter extends RecyclerView.Adapter<MingYiAdapter.MyViewholder> {

    /**
     * Must be set through setOnItemClickListener before any row is clicked, because the click
     * handler calls it without a null check.
     */
    OnItemClickListener mOnItemClickListener;
    ViewGroup parent;
    MingyiBean list;
    Context context;

    public MingYiAdapter(MingyiBean data, Context activity) {
        this.list = data;
        this.context = activity;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        // Passing the parent still lets the layout's own width and height parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mingyi_liem, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {

        holder.doc_name.setText(list.getData().get(position).getName());
        holder.time.setText(list.getData().get(position).getTime());
        holder.title.setText(list.getData().get(position).getTitle());
        holder.hospital.setText(list.getData().get(position).getKeshi());
        holder.synopsis.setText(list.getData().get(position).getJianjie());
        MyApplication.instance.onGlideLoad(holder.icon, list.getData().get(position).getIcon());
        holder.itemView.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(list.getData().get(position), position);
            }
        }));
    }


    /**
     * True only when a is strictly greater than b. A null argument throws NullPointerException on
     * unboxing.
     */
    public boolean compare(Long a, Long b) {

        return a > b;
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns true only
     * when a is strictly earlier than b. A mismatched string throws ParseException.
     */
    public boolean compare(String a, String b, long SE, long SM) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = df.parse(a);
        Date dt2 = df.parse(b);
        return (dt1.getTime() - dt2.getTime()) < 0;
    }

    /**
     * Drops the last three characters, e.g. "12:30:45" becomes "12:30". Fewer than three
     * characters throws StringIndexOutOfBoundsException.
     */
    private String gettime(String time) {

        return time.substring(0, time.length() - 3);
    }


    @Override
    public int getItemCount() {
        return list.getData().size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(MingyiBean.DataBean events, int position);
    }

    /**
     * Caches the row's views once per holder. title, time and icon come from the com.pribefen.lib
     * R class and the rest from the app's R, so both layouts' ids must exist in the inflated row.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView state;
        public TextView doc_name;
        public TextView hospital;
        public TextView time;
        public TextView synopsis;
        public ImageView icon;

        public MyViewholder(View view) {
            super(view);

            title = view.findViewById(com.pribefen.lib.R.id.title);
            hospital = view.findViewById(R.id.hospital);
            synopsis = view.findViewById(R.id.synopsis);
            state = view.findViewById(R.id.state);
            doc_name = view.findViewById(R.id.doc_name);
            time = view.findViewById(com.pribefen.lib.R.id.time);
            icon = view.findViewById(com.pribefen.lib.R.id.icon);
        }

    }


}

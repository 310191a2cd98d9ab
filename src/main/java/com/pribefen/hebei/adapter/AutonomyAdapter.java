/*
 * RecyclerView adapter that renders each entry of an AutonomyBean's data list as a card: title,
 * reward, participant count, days kept and days left, a progress bar, and an icon loaded through
 * the application's Glide helper. The bean is held by reference, and both binding and counting
 * read list.getData() every time, so that list must be non-null and stay unchanged between
 * notifications. A row click forwards the entry and its bind-time position to the registered
 * OnItemClickListener.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribefen.hebei.bean.AutonomyBean;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AutonomyAdapter extends RecyclerView.Adapter<AutonomyAdapter.MyViewholder> {

    /**
     * Must be set through setOnItemClickListener before any row is clicked, because the click
     * handler calls it without a null check.
     */
    OnItemClickListener mOnItemClickListener;
    ViewGroup parent;
    AutonomyBean list;
    Context context;

    public AutonomyAdapter(AutonomyBean data, Context activity) {
        this.list = data;
        this.context = activity;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.autonomy_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {

        holder.title.setText(list.getData().get(position).getTitle());
        holder.reward.setText(list.getData().get(position).getReward());
        holder.count.setText(list.getData().get(position).getCount() + "人正在坚持");
        // Days left is target minus current; for example, target 21 and current 5 show 16. If
        // current passes target, the number shown is negative.
        int x = list.getData().get(position).getTarget() - list.getData().get(position).getCurrent();
        holder.rate.setText("我已经坚持了" + list.getData().get(position).getCurrent() + "天，还剩" + x + "天");
        MyApplication.instance.onGlideLoad(holder.icon, list.getData().get(position).getIcon());
        // Max is set before progress so the progress value is clamped against this row's target,
        // not the max left over from the row the holder showed before.
        holder.progressBar.setMax(list.getData().get(position).getTarget());
        holder.progressBar.setProgress(list.getData().get(position).getCurrent());
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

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
     * when a is strictly earlier than b. Text that does not match throws ParseException.
     */
    public boolean compare(String a, String b, long SE, long SM) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = df.parse(a);
        Date dt2 = df.parse(b);
        return (dt1.getTime() - dt2.getTime()) < 0;
    }

    /**
     * Drops the last three characters, e.g. "12:30:45" becomes "12:30". A string shorter than
     * three characters throws StringIndexOutOfBoundsException.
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
        void onClick(AutonomyBean.DataBean events, int position);
    }

    /**
     * Looks its views up once per holder. The icon and title ids come from the com.pribefen.lib R
     * class, the others from the app's R.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView reward;
        public ImageView icon;
        public TextView count;
        public TextView rate;
        public ProgressBar progressBar;

        public MyViewholder(View view) {
            super(view);

            progressBar = view.findViewById(R.id.progressBar);
            count = view.findViewById(R.id.count);
            icon = view.findViewById(com.pribefen.lib.R.id.icon);
            reward = view.findViewById(R.id.reward);
            rate = view.findViewById(R.id.rate);
            title = view.findViewById(com.pribefen.lib.R.id.title);
        }

    }


}

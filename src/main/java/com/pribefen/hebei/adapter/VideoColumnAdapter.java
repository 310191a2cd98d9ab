package com.pribefen.hebei.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.VideoColumnModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Column title list. mPosition marks the selected column, and list_text gathers row TextViews that
 * are handed to the listener.
 */
public class VideoColumnAdapter extends RecyclerView.Adapter<VideoColumnAdapter.MyViewholder> {
    List<VideoColumnModel> list;
    Context context;
    ViewGroup parent;
    int mPosition = 0;

    OnItemClickListener mOnItemClickListener;
    List<TextView> list_text = new ArrayList<TextView>();

    public VideoColumnAdapter(List<VideoColumnModel> list, Context context) {
        this.list = list;
        this.context = context;

    }

    public List<VideoColumnModel> getData() {
        return list;
    }

    @Override
    public VideoColumnAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_title_item, parent, false);
        return new VideoColumnAdapter.MyViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(final VideoColumnAdapter.MyViewholder viewholder, final int position) {
        // list_text is restarted whenever the selected row binds, and every later bind appends to
        // it. It therefore follows bind order, not adapter order, and holds each TextView at most
        // once.
        if (position == mPosition) {
            list_text = new ArrayList<>();
            // Only the selected row gets this background here. Other rows get back the background
            // their view was created with.
            viewholder.text.setBackground(context.getResources().getDrawable(R.drawable.video_title_bg));
        } else {
            viewholder.text.setBackground(viewholder.defaultBg);
        }
        if (!list_text.contains(viewholder.text)) {
            list_text.add(viewholder.text);
        }

        viewholder.text.setText(list.get(position).getColumnName());
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mPosition changes without a notify call, so the highlight moves only when rows
                // are next bound.
                mPosition = position;
                mOnItemClickListener.onClick(list_text, list.get(position), position);

            }
        });
    }

    public void setData(List<VideoColumnModel> List) {
        this.list = List;
        notifyDataSetChanged();
    }

    /**
     * True only when A is strictly greater. A null argument throws on unboxing.
     */
    public boolean compare(Long A, Long B) {

        return A > B;
    }

    /**
     * True when A parses to an earlier instant than B. date1 and date2 are not read. HH is the
     * 24-hour field (00-23). An unparsable string throws ParseException.
     */
    public boolean compare(String A, String B, long date1, long date2) throws ParseException {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1;
        dt1 = ft.parse(A);
        Date dt2;
        dt2 = ft.parse(B);
        return dt1.getTime() - dt2.getTime() < 0;

    }

    /**
     * Drops the last three characters, so "hh:mm:ss" shaped text becomes "hh:mm". Input shorter
     * than three characters throws StringIndexOutOfBoundsException.
     */
    private String gettime(String time) {
        return time.substring(0, time.length() - 3);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView text;
        private Drawable defaultBg;

        public MyViewholder(View itemView) {
            super(itemView);
            text = itemView.findViewById(com.pribefen.lib.R.id.text);
            defaultBg = text.getBackground();
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        void onClick(List<TextView> list_text, VideoColumnModel model, int postion);
    }
}

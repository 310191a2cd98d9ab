/*
 * Shows one row per food entry with breakfast, lunch and dinner texts, and tints three icons by
 * the row's position. Clicks go to OnItemClickListener with the entry, its position and a fixed
 * type of 1. The list passed to the constructor is the one read at bind time and at click time.
 * The date and number compare helpers and gettime work only on their arguments.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.hebei.bean.FoodBean;
import com.pribefen.ybyuser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekFoodAdapter extends RecyclerView.Adapter<WeekFoodAdapter.MyViewholder> {
    List<FoodBean.DataBean> list;
    Context context;
    ViewGroup parent;

    /**
     * Must be set through setOnItemClickListener before any row is clicked.
     */
    OnItemClickListener mOnItemClickListener;

    public WeekFoodAdapter(List<FoodBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<FoodBean.DataBean> getData() {
        return list;
    }

    @Override
    public WeekFoodAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekfood_item, parent, false);
        return new WeekFoodAdapter.MyViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(final WeekFoodAdapter.MyViewholder viewholder, final int position) {
        // The three bands cover every position. Positions 0 and 1 get wwz_btn_bg_yellows, 2 to 4
        // get blue, and 5 onward get fenhse, so position 3 is blue. Every bind sets a color, so a
        // recycled row never keeps its old tint.
        if (position < 2) {
            viewholder.icon1.setBackgroundColor(context.getResources().getColor(R.color.wwz_btn_bg_yellows));
            viewholder.icon2.setBackgroundColor(context.getResources().getColor(R.color.wwz_btn_bg_yellows));
            viewholder.icon3.setBackgroundColor(context.getResources().getColor(R.color.wwz_btn_bg_yellows));
        }
        if (position > 1 && position < 5) {
            viewholder.icon1.setBackgroundColor(context.getResources().getColor(R.color.blue));
            viewholder.icon2.setBackgroundColor(context.getResources().getColor(R.color.blue));
            viewholder.icon3.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }
        if (position > 4) {
            viewholder.icon1.setBackgroundColor(context.getResources().getColor(R.color.fenhse));
            viewholder.icon2.setBackgroundColor(context.getResources().getColor(R.color.fenhse));
            viewholder.icon3.setBackgroundColor(context.getResources().getColor(R.color.fenhse));
        }
        // data1 to data3 hold this entry's breakfast, lunch and dinner in that order.
        viewholder.data1.setText(list.get(position).getBreakfast());
        viewholder.data2.setText(list.get(position).getLunch());
        viewholder.data3.setText(list.get(position).getDinner());
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The third argument is always 1 from this adapter. The list is read at click time
                // with the position captured at bind.
                mOnItemClickListener.onClick(list.get(position), position, 1);
            }
        });
    }


    /**
     * Unboxes both values, so a null argument throws NullPointerException. Equal values return
     * false.
     */
    public boolean compare(Long A, Long B) {

        return A > B;
    }

    /**
     * True when A parses to an earlier instant than B. date1 and date2 are not read. HH is the
     * 24-hour field (00-23). Bad input throws ParseException.
     */
    public boolean compare(String A, String B, long date1, long date2) throws ParseException {
        // A new formatter is made on each call. Both strings are read in the default time zone, so
        // the subtraction compares real instants.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1;
        dt1 = ft.parse(A);
        Date dt2;
        dt2 = ft.parse(B);
        return dt1.getTime() - dt2.getTime() < 0;

    }

    private String gettime(String time) {
        // Cuts the last three characters, turning "12:30:45" into "12:30". A string under three
        // characters throws StringIndexOutOfBoundsException.
        return time.substring(0, time.length() - 3);
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so a null list throws here.
        return list.size();
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        public ImageView icon1, icon2, icon3;
        public TextView data1, data2, data3;

        public MyViewholder(View itemView) {
            super(itemView);
            // All six ids come from the app's R, so weekfood_item must define each one.
            icon1 = itemView.findViewById(R.id.icon1);
            icon2 = itemView.findViewById(R.id.icon2);
            icon3 = itemView.findViewById(R.id.icon3);
            data1 = itemView.findViewById(R.id.data1);
            data2 = itemView.findViewById(R.id.data2);
            data3 = itemView.findViewById(R.id.data3);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(FoodBean.DataBean model, int postion, int type);
    }


}

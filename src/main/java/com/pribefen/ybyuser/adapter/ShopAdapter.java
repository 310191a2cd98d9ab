/*
 * Fills RecyclerView rows for a list of DriveInfo products. Each row shows a picture loaded
 * through MyApplication's Glide helper, a sales count, a struck-through old price, the current
 * price with a ￥ prefix, the name, and an introduction with some keywords coloured red. setData
 * swaps the list and redraws everything. A row click passes that row's DriveInfo to the listener
 * set through setOnItemClickListener, which is called without a null check and so must be set
 * first.
 */
package com.pribefen.ybyuser.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DriveInfo;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewholder> {
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached for it.
     */
    List<DriveInfo> driveInfos;
    ViewGroup parent;
    ShopAdapter.OnItemClickListener mOnItemClickListener;

    public ShopAdapter(List<DriveInfo> driveInfos) {
        this.driveInfos = driveInfos;
    }


    public void setData(List<DriveInfo> driveInfos) {
        this.driveInfos = driveInfos;
        notifyDataSetChanged();
    }

    public List<DriveInfo> getData() {
        return driveInfos;
    }


    @Override
    public ShopAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_shop_item, parent, false);
        return new ShopAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final ShopAdapter.MyViewholder holder, final int position) {

        MyApplication.instance.onGlideLoad(holder.image_item,driveInfos.get(position).getIco());
        // Only the exact text "已售：0" hides the sales count, and any other value, including null,
        // shows it. INVISIBLE keeps the view's space, so the row layout does not shift.
        if ("已售：0".equals(driveInfos.get(position).getSales_volume())){
            holder.goods_sales_volume.setVisibility(View.INVISIBLE);
        }else {
            holder.goods_sales_volume.setVisibility(View.VISIBLE);
        }

        holder.goods_sales_volume.setText(driveInfos.get(position).getSales_volume());
        // The strikethrough covers the whole old price string, from index 0 to its length.
        SpannableString spannableString = new SpannableString(driveInfos.get(position).getOldPrice());
        spannableString.setSpan(new StrikethroughSpan(), 0, driveInfos.get(position).getOldPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.goods_virtual_price.setText(spannableString);
        holder.goods_true_value.setText("￥"+driveInfos.get(position).getPrice());
        String info = driveInfos.get(position).getIntroduce();
        // When the introduction is null or empty, goods_details is cleared, so a reused holder
        // does not keep the text it last showed.
        if (!TextUtils.isEmpty(info)){
            // indexOf finds only the first occurrence of each keyword and returns -1 when it is
            // absent; each end index adds the keyword's character count (4, 3 and 3). For "新款血压计",
            // 血压计 starts at 2, so red covers indexes 2 to 5.
            int xuezhi = info.indexOf("智能分析");
            int xuezhi_length = xuezhi+4;
            int sanai = info.indexOf("轻松测");
            int sanai_length = sanai+3;
            int bloodpressure = info.indexOf("血压计");
            int bloodpressure_length = bloodpressure+3;
            // Each span is added only when its start index is 0 or more, because setSpan rejects a
            // negative start.
            SpannableStringBuilder spannableBuilder  = new SpannableStringBuilder(info);
            // each highlighted keyword needs its own span instance
            if (bloodpressure>=0)
            spannableBuilder.setSpan(new ForegroundColorSpan(Color.RED), bloodpressure,bloodpressure_length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (xuezhi>=0)
            spannableBuilder.setSpan(new ForegroundColorSpan(Color.RED), xuezhi,xuezhi_length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (sanai>=0)
            spannableBuilder.setSpan(new ForegroundColorSpan(Color.RED), sanai,sanai_length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.goods_details.setText(spannableBuilder);
        }else {
            holder.goods_details.setText("");
        }
        holder.goods_name.setText(driveInfos.get(position).getName());


        // The click reports the record at the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(driveInfos.get(position));
            }
        });

    }

    /**
     * Drops the last three characters, so "09:30:00" becomes "09:30"; a string shorter than three
     * characters makes substring throw.
     */
    private String gettime(String starttime) {
        return starttime.substring(0, starttime.length() - 3);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so an adapter built with null shows no rows
        // instead of failing.
        if (driveInfos==null)return 0;
        if (driveInfos.size()==0)return 0;
        return driveInfos.size();
    }


    public interface OnItemClickListener {
        public void onClick(DriveInfo call);
    }

    public void setOnItemClickListener(ShopAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }



    /**
     * Caches the six child views of call_shop_item once per inflated row.
     */
    class MyViewholder extends RecyclerView.ViewHolder {

        public ImageView image_item;
        public TextView goods_true_value;
        public TextView goods_virtual_price;
        public TextView goods_name;
        public TextView goods_details;
        public TextView goods_sales_volume;
        public MyViewholder(View itemView) {
            super(itemView);
            image_item = (ImageView) itemView.findViewById(R.id.image_item);
            goods_true_value = (TextView) itemView.findViewById(R.id.goods_true_value);
            goods_virtual_price = (TextView) itemView.findViewById(R.id.goods_virtual_price);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            goods_details = (TextView) itemView.findViewById(R.id.goods_details);
            goods_sales_volume = (TextView) itemView.findViewById(R.id.goods_sales_volume);
        }
    }

}

/*
 * Lists FriendsListModel friends, each row showing an avatar and a display name, and reports row
 * clicks to OnItemClickListener. An avatar path that contains "http" is used as it is, and any
 * other path is prefixed with Constant.serverIPserver. In both cases backslashes become forward
 * slashes. The shown name is the friend's name, or the nickname when the name is empty.
 */
package com.pribefen.ybyuser.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.FriendsListModel;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewholder> {
    List<FriendsListModel> mMeetingList;
    OnItemClickListener mOnItemClickListener;
    /**
     * Holds the parent from the most recent onCreateViewHolder call.
     */
    ViewGroup parent;
    //初始化ImageLoader配置
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public MyAdapter(List<FriendsListModel> mMeetingList) {
        this.mMeetingList = mMeetingList;
        initImageLoader();
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setData(List<FriendsListModel> mMeetingList) {
        this.mMeetingList = mMeetingList;
        notifyDataSetChanged();
    }

    public List<FriendsListModel> getData() {
        return this.mMeetingList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zust_call_item, parent, false);
        return new MyViewholder(v);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {

        // The check matches "http" anywhere in the path and requires headimgurl to be non-null.
        // For example, "img\a.png" becomes Constant.serverIPserver + "img/a.png".
        if (mMeetingList.get(position).getHeadimgurl().contains("http")) {
            imageLoader.displayImage(mMeetingList.get(position).getHeadimgurl().replace("\\", "/"), holder.icon, options);
        } else {
            imageLoader.displayImage(Constant.serverIPserver + mMeetingList.get(position).getHeadimgurl().replace("\\", "/"), holder.icon, options);
        }
        // The name must be non-null. Only an empty name falls back to the nickname, and a name of
        // spaces is shown as it is.
        if (mMeetingList.get(position).getName().equals("")) {
            holder.mTextView.setText(mMeetingList.get(position).getNickname());
        } else {
            holder.mTextView.setText(mMeetingList.get(position).getName());
        }

        // Each bind replaces the row's listener, and the item listener must be set before any row
        // is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same clicked item is passed as both arguments.
                mOnItemClickListener.onClick(mMeetingList.get(position),mMeetingList.get(position));
            }
        });
    }

    private String gettime(String time) {
        // Drops the last three characters, so "08:15:00" becomes "08:15". A string shorter than
        // three characters throws StringIndexOutOfBoundsException.
        return time.substring(0, time.length() - 3);
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private void initImageLoader() {
        // Uses the shared ImageLoader singleton with memory and disk caching, RGB_565 decoding and
        // a 100 ms fade-in, applied to every avatar in onBindViewHolder.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)//保留Exif信息
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .resetViewBeforeLoading(false)//设置图片在下载前是否重置，复位
                .displayer(new FadeInBitmapDisplayer(100, false, false, true))//是否图片加载好后渐入的动画时间
                .build();//构建完成
    }

    public interface OnItemClickListener {
        /**
         * Both parameters receive the same FriendsListModel from onBindViewHolder.
         */
        void onClick(FriendsListModel one,FriendsListModel two);
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        public FrameLayout zust_item_bg;
        public TextView mTextView;
        public CircleImageView icon;

        public MyViewholder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            zust_item_bg = (FrameLayout) itemView.findViewById(R.id.zust_item_bg);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
        }
    }
}

/*
 * Lists RoomDataBean rooms, each row showing the room's name, one room label shared by all rows,
 * and a "current/total" count. Clicks and focus changes are reported through three callback
 * interfaces, whose listeners are set separately. setData swaps both the list and the label and
 * then redraws every row. When a row gains focus, it reports its position and then reports true
 * only for positions 0 to 3. Losing focus always reports false.
 */
package com.pribefen.ybyuser.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.RoomDataBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class DuoRenAdapter extends RecyclerView.Adapter<DuoRenAdapter.MyViewholder> {
    List<RoomDataBean> mMeetingList;
    OnItemClickListener mOnItemClickListener;
    OnFocusChangeListener mOnFocusChangeListener;
    OnFocusNumberListener mOnFocusNumberListener;
    /**
     * Holds the parent from the most recent onCreateViewHolder call.
     */
    ViewGroup parent;
    //初始化ImageLoader配置
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Stays null until setData is called, and a TextView given null shows empty text.
     */
    String room;

    public DuoRenAdapter(List<RoomDataBean> mMeetingList) {
        this.mMeetingList = mMeetingList;
        initImageLoader();
    }

    /**
     * Keeps the given list by reference and redraws all rows, because every row shows the new room
     * label.
     */
    public void setData(List<RoomDataBean> mMeetingList,String room) {
        this.mMeetingList = mMeetingList;
        this.room = room;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list instance, so changes made through it appear after the adapter
     * is notified.
     */
    public List<RoomDataBean> getData() {
        return this.mMeetingList;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false);
        return new MyViewholder(v);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        holder.mTextView.setText(mMeetingList.get(position).getName());
        holder.roomname.setText(room);
        // For example, curCount 3 and count 8 display as "3/8".
        holder.index.setText(mMeetingList.get(position).getCurCount()+"/"+mMeetingList.get(position).getCount());
        // Each bind replaces the row's previous listener, so a recycled row reports its current
        // item. The item listener must be set before any row can be clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read from the current list at click time, using the position
                // captured when the row was bound.
                mOnItemClickListener.onClick(mMeetingList.get(position));
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                     @Override
                                                     public void onFocusChange(View view, boolean b) {
                                                         // Trace: when position 2 gains focus, the number
                                                         // listener gets 2 and the change listener gets true.
                                                         // When position 5 gains focus, they get 5 and false.
                                                         if (b){
                                                             // Both focus listeners must be set before any row
                                                             // can take focus.
                                                             mOnFocusNumberListener.OnFocus(position);
                                                             if (position<4){
                                                                 mOnFocusChangeListener.OnFocus(true);
                                                             }else {
                                                                 mOnFocusChangeListener.OnFocus(false);
                                                             }
                                                         }else {
                                                             mOnFocusChangeListener.OnFocus(false);
                                                         }
                                                     }
                                                 });

    }

    private String gettime(String time) {
        // Drops the last three characters, so "12:30:45" becomes "12:30". A string shorter than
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

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    public void setOnFocusNumberListener(OnFocusNumberListener onFocusNumberListener) {
        this.mOnFocusNumberListener = onFocusNumberListener;
    }

    private void initImageLoader() {
        // Uses the process-wide ImageLoader singleton. The options cache images in memory and on
        // disk, decode them as RGB_565 at two bytes per pixel, and fade them in over 100 ms.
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
        void onClick(RoomDataBean data);
    }
    /**
     * Receives true only when a row at positions 0 to 3 gains focus, and false in every other
     * case.
     */
    public interface OnFocusChangeListener {
        void OnFocus(Boolean isok);
    }
    public interface OnFocusNumberListener {
        void OnFocus(int number);
    }



    class MyViewholder extends RecyclerView.ViewHolder {
        public RelativeLayout item_bg;
        public TextView mTextView;
        public CircleImageView icon;
        public TextView index;
        public TextView roomname;

        public MyViewholder(View itemView) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.index);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            roomname = (TextView) itemView.findViewById(R.id.roomname);
            item_bg = (RelativeLayout) itemView.findViewById(R.id.item_bg);
            icon = (CircleImageView)itemView.findViewById(R.id.icon);
        }
    }
}

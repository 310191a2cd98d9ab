/*
 * Binds a list of RoomDataBean records into RecyclerView rows, each showing an image, a name, an
 * address and one room string that every row shares. setData swaps the list and the room text,
 * then redraws all rows. Row clicks and focus changes call the three listeners set through the
 * setters without null checks, so all three must be set before rows are clicked or focused. Images
 * go through the shared ImageLoader, using options built once in the constructor.
 */
package com.pribefen.ybyuser.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.RoomDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class SJGWAdapter extends RecyclerView.Adapter<SJGWAdapter.MyViewholder> {
    /**
     * Held by reference, not copied, and read directly by getItemCount and each bind, so changes
     * the caller makes to it show only after a redraw is requested.
     */
    List<RoomDataBean> mMeetingList;
    ViewGroup parent;
    SJGWAdapter.OnItemClickListener mOnItemClickListener;
    SJGWAdapter.OnFocusChangeListener mOnFocusChangeListener;
    SJGWAdapter.OnFocusNumberListener mOnFocusNumberListener;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Shown in every row's roomname view; it stays null until setData is first called, because the
     * constructor does not set it.
     */
    String room;

    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public SJGWAdapter(List<RoomDataBean> mMeetingList) {
        this.mMeetingList = mMeetingList;
        initImageLoader();
    }

    /**
     * Replaces the list reference and the shared room text, then redraws every row instead of
     * signalling single-item changes.
     */
    public void setData(List<RoomDataBean> mMeetingList,String room) {
        this.mMeetingList = mMeetingList;
        this.room =room;
        notifyDataSetChanged();
    }

    public List<RoomDataBean> getData() {
        return mMeetingList;
    }


    @Override
    public SJGWAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sjgw_item, parent, false);
        return new SJGWAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final SJGWAdapter.MyViewholder holder, final int position) {
        // A path containing "http" anywhere is used as it is; any other path is joined to
        // Constant.serverIPserver with a "/" between. Backslashes become slashes in both cases, so
        // a stored path "img\a.jpg" loads from serverIPserver + "/img/a.jpg".
        if (mMeetingList.get(position).getImgurl().contains("http")){
            imageLoader.displayImage(mMeetingList.get(position).getImgurl().replace("\\","/"),holder.icon, options);
        }else {
            imageLoader.displayImage(Constant.serverIPserver + "/" + mMeetingList.get(position).getImgurl().replace("\\","/"),holder.icon, options);
        }
        holder.mTextView.setText(mMeetingList.get(position).getName());
        holder.roomname.setText(room);
        holder.address.setText(mMeetingList.get(position).getAddress());
        // Clicks are taken on lm_layout rather than the whole item view, and they hand the
        // listener the record at the position captured when this row was bound.
        holder.lm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(mMeetingList.get(position));
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus first reports the row index, then reports true for rows 0 to 3 and
                // false for row 4 and later; losing focus always reports false. For example,
                // focusing row 5 calls OnFocus(5) and then OnFocus(false).
                if (b) {
                    mOnFocusNumberListener.OnFocus(position);
                    if (position>=4){
                        mOnFocusChangeListener.OnFocus(!b);
                    }else {
                        mOnFocusChangeListener.OnFocus(b);
                    }
                }else {
                    mOnFocusChangeListener.OnFocus(b);
                }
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
        return mMeetingList.size();
    }


    public interface OnItemClickListener {
        public void onClick(RoomDataBean call);
    }

    public void setOnItemClickListener(SJGWAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnFocusChangeListener {
        public void OnFocus(Boolean b);
    }

    public void setOnFocusChangeListener(SJGWAdapter.OnFocusChangeListener mOnFocusChangeListener) {
        this.mOnFocusChangeListener = mOnFocusChangeListener;
    }

    public interface OnFocusNumberListener {
        void OnFocus(int position);
    }

    public void setOnFocusNumberListener(SJGWAdapter.OnFocusNumberListener mOnFocusNumberListener) {
        this.mOnFocusNumberListener = mOnFocusNumberListener;
    }



    /**
     * Looks up the five child views once per inflated row, so binding does not search the layout
     * again.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView icon;
        public TextView address;
        public TextView roomname;
        public LinearLayout lm_layout;

        public MyViewholder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.address);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            roomname = (TextView) itemView.findViewById(R.id.roomname);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            lm_layout = (LinearLayout) itemView.findViewById(R.id.lm_layout);
        }
    }

    /**
     * Takes the library's shared ImageLoader and builds the options once: a placeholder while
     * loading, memory and disk caching, EXIF rotation, stretching to the view size, RGB_565
     * bitmaps at two bytes per pixel, and a 100 ms fade used only for images that come from the
     * memory cache.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
// 显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sjgw_detail)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(100, false, false, true))
                .build();
    }
}

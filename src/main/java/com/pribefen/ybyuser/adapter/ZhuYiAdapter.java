/*
 * Binds a list of DocBean doctors into RecyclerView rows, each with a round picture, the doctor's
 * name, the hospital address and name, and a years-of-practice line. Pictures load through the
 * shared ImageLoader, using options built in the constructor. setData swaps the list and redraws
 * all rows. Item clicks and focus gains go to three listeners set through the setters; they are
 * called without null checks, so all must be set before rows are clicked or focused.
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
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DocBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class ZhuYiAdapter extends RecyclerView.Adapter<ZhuYiAdapter.MyViewholder> {
    /**
     * Must not be null, because getItemCount and every bind read it directly.
     */
    List<DocBean> mMeetingList;
    ViewGroup parent;
    ZhuYiAdapter.OnItemClickListener mOnItemClickListener;
    ZhuYiAdapter.OnFocusChangeListener mOnFocusChangeListener;
    ZhuYiAdapter.OnFocusNumberListener mOnFocusNumberListener;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public ZhuYiAdapter(List<DocBean> mMeetingList) {
        this.mMeetingList = mMeetingList;
        initImageLoader();
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void setData(List<DocBean> mMeetingList) {
        this.mMeetingList = mMeetingList;
        notifyDataSetChanged();
    }

    public List<DocBean> getData() {
        return mMeetingList;
    }


    @Override
    public ZhuYiAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhzy_doc_item, parent, false);
        return new ZhuYiAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final ZhuYiAdapter.MyViewholder holder, final int position) {
        // Paths containing "http" are loaded as they are. Others are appended straight after
        // Constant.serverIPserver with no "/" added, so the stored path must supply any separator.
        // The options built in initImageLoader are passed to the loader.
        if (mMeetingList.get(position).getDocIco().contains("http")){
            imageLoader.displayImage(mMeetingList.get(position).getDocIco().replace("\\","/"),holder.icon,options);
        }else {
            imageLoader.displayImage(Constant.serverIPserver+mMeetingList.get(position).getDocIco().replace("\\","/"),holder.icon,options);
        }
        holder.mTextView.setText(mMeetingList.get(position).getDocName());
        // The address and hospital name are joined with no separator between them.
        holder.index.setText(mMeetingList.get(position).getHosAddress()+mMeetingList.get(position).getHosName());
        // nextInt(17) gives 0 to 16, so the text shows 3 to 19 years. A new value is drawn on
        // every bind, so a row can show a different number each time it is rebound.
        Random random = new Random();
        int i=random.nextInt(17);
        holder.roomname.setText("医龄："+(i+3)+"年");
        // The whole row is clickable and reports the record at the position captured when this row
        // was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(mMeetingList.get(position));
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Only gaining focus reports anything: first the row index, then true. Losing
                // focus calls neither listener.
                if (b) {
                    mOnFocusNumberListener.OnFocus(position);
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
        public void onClick(DocBean call);
    }

    public void setOnItemClickListener(ZhuYiAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnFocusChangeListener {
        public void OnFocus(Boolean b);
    }

    public void setOnFocusChangeListener(ZhuYiAdapter.OnFocusChangeListener mOnFocusChangeListener) {
        this.mOnFocusChangeListener = mOnFocusChangeListener;
    }

    public interface OnFocusNumberListener {
        void OnFocus(int position);
    }

    public void setOnFocusNumberListener(ZhuYiAdapter.OnFocusNumberListener mOnFocusNumberListener) {
        this.mOnFocusNumberListener = mOnFocusNumberListener;
    }



    /**
     * Caches the child views of zhzy_doc_item once per inflated row.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public CircleImageView icon;
        public TextView index;
        public TextView roomname;
        public RelativeLayout item_bg;

        public MyViewholder(View itemView) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.index);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            roomname = (TextView) itemView.findViewById(R.id.roomname);
            item_bg = (RelativeLayout) itemView.findViewById(R.id.item_bg);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Builds the options once: memory and disk caching, EXIF rotation, stretching to the view,
     * RGB_565 bitmaps, and a 100 ms fade only for images from the memory cache. No loading
     * placeholder is set, and resetViewBeforeLoading(false) leaves a reused row's old picture in
     * place until the new one arrives.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
// 显示图片的配置
        options = new DisplayImageOptions.Builder()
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

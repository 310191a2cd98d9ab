/*
 * Binds a list of MystcModel consultation bookings into RecyclerView rows showing the doctor's
 * icon, the doctor's name, the assistant's name and the planned start and end times. On each bind
 * the row works out an entry state from the current time. The window opens getStartMinute minutes
 * before the planned start and closes getEndMinute minutes after the planned end, and a server
 * state of 2 forces the closed state. The row's click handler reads that state and either shows a
 * TextHintPopup or opens Myztc_QueueActivity for a result.
 */
package com.pribefen.ybyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.Myztc_ListActivity;
import com.pribefen.ybyuser.activity.Myztc_QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Meeting;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.popup.TextHintPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyztcAdapter extends RecyclerView.Adapter<MyztcAdapter.MyViewholder> {
    List<MystcModel> list;
    OnItemClickListener mOnItemClickListener;
    Context context;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;
    ViewGroup parent;
    /**
     * The image options are built once here, and every bind reuses the same DisplayImageOptions.
     */
    public MyztcAdapter(List<MystcModel> list, Context context) {
        this.list = list;
        this.context = context;
        initImageLoader();
    }

    /**
     * Replaces the list reference instead of copying the items, then redraws every row, so later
     * changes the caller makes to that list show up on the next bind.
     */
    public void setData(List<MystcModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MystcModel> getData() {
        return list;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myztc_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {
        // Icon paths that contain "http" are loaded as they are, and any other path is prefixed
        // with Constant.serverIPserver. In both cases backslashes become forward slashes, so
        // "upload\a.jpg" loads serverIPserver + "upload/a.jpg".
        if (list.get(position).getDocIco().contains("http")){
            imageLoader.displayImage(list.get(position).getDocIco().replace("\\","/"), holder.icon, options);
        }else {
            imageLoader.displayImage(Constant.serverIPserver+list.get(position).getDocIco().replace("\\","/"), holder.icon, options);
        }
        holder.start_time.setText(list.get(position).getJhStartTime());
        holder.end_time.setText(list.get(position).getJhEndTime());
        holder.doc_name.setText(list.get(position).getDocName());
        holder.aide_name.setText("（医助"+list.get(position).getDocYzName()+"）");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A one-element array, so the click listener below can capture the value. It starts at 0,
        // so if either time fails to parse and the server state is not 2, a click shows the
        // not-started hint.
        final int[] state = {0};
        Boolean end_state = false;
        try {
            //0：还未到可进入时间  1：可进入  2：已过期
            if (compare(format.parse(list.get(position).getJhStartTime()).getTime() - list.get(position).getStartMinute() * 60 *1000, new Date().getTime())){
                state[0] = 0;
            }else {
                if (compare(format.parse(list.get(position).getJhEndTime()).getTime() + list.get(position).getEndMinute() * 60 *1000, new Date().getTime())) {
                    state[0] = 1;
                }else {
                    state[0] = 2;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The server state sets only the label, with one exception: state 2 overrides the time
        // window, so a finished consultation can never be entered, even inside its window.
        switch (list.get(position).getState()){
            case 0://0未开始
                holder.state.setText("未咨询");
                break;
            case 1://1咨询中
                holder.state.setText("咨询中");
                break;
            case 2://2已结束
                end_state = true;
                holder.state.setText("已结束");
                state[0] = 2;
                break;
            default:
                break;
        }
        // Captured for the listener so it can tell a finished consultation (server state 2) from
        // one whose window has merely passed.
        final Boolean finalEnd_state = end_state;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (state[0]){
                     case 0:
                        //本次会诊还未开始，请耐心等待~
                         new TextHintPopup() {
                             @Override
                             public void ondismiss() {

                             }
                         }.show(context, holder.aide_name,"本次会诊还未开始，请耐心等待~");
                         break;
                    case 1:
                        // The context must be a Myztc_ListActivity, or the cast throws. The result
                        // comes back to that activity under request code QUEUE.
                        Intent intent = new Intent(context, Myztc_QueueActivity.class);
                        intent.putExtra("data", list.get(position));
                        ((Myztc_ListActivity)context).startActivityForResult(intent, Myztc_ListActivity.QUEUE);
                        break;
                    case 2:
                        if(finalEnd_state){
                            //本次会诊已结束，谢谢参与~
                            new TextHintPopup() {
                                @Override
                                public void ondismiss() {

                                }
                            }.show(context, holder.aide_name,"本次会诊已结束，谢谢参与~");
                        }else {
                            //本次会诊已过期，请重新预约~
                            new TextHintPopup() {
                                @Override
                                public void ondismiss() {

                                }
                            }.show(context, holder.aide_name,"本次会诊已过期，请重新预约~");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Returns true only when time1 is strictly later than time2. Both values are unboxed, so a
     * null argument throws.
     */
    public boolean compare(Long time1,Long time2){
        if (time1>time2){
            return  true;
        }else {
            return false;
        }
    }
    public boolean compare(String time1, String time2, long start, long end) throws ParseException {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date a = df.parse(time1);
        Date b = df.parse(time2);



        long tt = a.getTime() - b.getTime();

        if (tt < 0) {      //时间早
            return true;
        } else {    //时间晚
            return false;
        }

    }

    private String gettime(String string) {
        int a = string.length();
        return string.substring(0, a - 3);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only has to set values.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView state;
        public TextView doc_name;
        public TextView aide_name;
        public TextView start_time;
        public TextView end_time;
        public CircleImageView icon;
        public MyViewholder(View itemView) {
            super(itemView);
            state = (TextView) itemView.findViewById(R.id.state);
            doc_name = (TextView) itemView.findViewById(R.id.doc_name);
            aide_name = (TextView) itemView.findViewById(R.id.aide_name);
            start_time = (TextView) itemView.findViewById(R.id.start_time);
            end_time = (TextView) itemView.findViewById(R.id.end_time);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(Meeting meeting, int position);

        void onLongClick(Meeting meeting, int position);
    }


    /**
     * Uses the process-wide ImageLoader singleton, which must be initialised with a configuration
     * before displayImage is called. Images are cached in memory and on disk, rotated by their
     * EXIF data and decoded as RGB_565. They fade in over 100 ms only when they come from the
     * memory cache. The view is not cleared before loading, so a recycled row keeps its old icon
     * until the new one arrives.
     */
    private void initImageLoader() {
        this.imageLoader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(100, false,
                        false, true))
                .build();
    }
}

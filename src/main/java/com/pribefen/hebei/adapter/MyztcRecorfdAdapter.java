/*
 * RecyclerView adapter for MystcModel booking records that shows the doctor's avatar, the booked
 * time window, the doctor and assistant names, and a status label. When a row is bound, it sorts
 * the record into not started, in progress or over: it compares now with a window that opens
 * getStartMinute minutes before the start time and closes getEndMinute minutes after the end time,
 * and a server state of 2 then forces over. The row click acts on that bind-time result after
 * first requiring a camera. It shows a hint popup or opens Myztc_QueueActivity for a result
 * through a cast to MyztcBxActivity. Avatars load through Universal Image Loader, using options
 * that the constructor builds once.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.hebei.activity.MyztcBxActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.Myztc_ListActivity;
import com.pribefen.ybyuser.activity.Myztc_QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Meeting;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.popup.TextHintPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyztcRecorfdAdapter extends RecyclerView.Adapter<MyztcRecorfdAdapter.MyViewholder> {
    public static final String TAG = "MyztcRecorfdAdapter";
    OnItemClickListener mOnItemClickListener;
    ViewGroup parent;
    List<MystcModel> list;
    Context context;
    /**
     * imageLoader and options are filled by initImageLoader in the constructor, so they are ready
     * before the first bind.
     */
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public MyztcRecorfdAdapter(List<MystcModel> data, Context activity) {
        this.list = data;
        this.context = activity;
        initImageLoader();
    }

    public List<MystcModel> getData() {
        return list;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder=");
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myztc_item_record, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {
        Log.i(TAG, "onBindViewHolder=" + position);
        // A path containing "http" is used as is; any other path is prefixed with
        // Constant.serverIPserver. Backslashes become forward slashes in both cases, e.g.
        // "upload\a.png" becomes serverIPserver + "upload/a.png".
        if (list.get(position).getDocIco().contains("http")) {
            imageLoader.displayImage(list.get(position).getDocIco().replace("\\", "/"), holder.icon, options);
        } else {
            imageLoader.displayImage(Constant.serverIPserver + list.get(position).getDocIco().replace("\\", "/"), holder.icon, options);
        }
        // Each end of the window is formatted by strToDate. A time that cannot be parsed shows as
        // an empty string.
        holder.zxunTimes.setText(strToDate(list.get(position).getJhStartTime()) + "-" + strToDate(list.get(position).getJhEndTime()));
        holder.doc_name.setText(list.get(position).getDocName());
        holder.aide_name.setText("（医助" + list.get(position).getDocYzName() + "）");
        // 0=未开始 1=进行中 2=已过期或已结束
        int timeState = 0;
        Boolean isEnd = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Worked example: start 10:00 with startMinute 15 opens the window at 09:45. Before
            // 09:45 the state stays 0. Otherwise, with end 11:00 and endMinute 10, a time before
            // 11:10 gives 1 and a later one gives 2. On a ParseException the state stays 0.
            if (!compare(df.parse(list.get(position).getJhStartTime()).getTime() - list.get(position).getStartMinute() * 60 * 1000, new Date().getTime())) {
                timeState = compare(df.parse(list.get(position).getJhEndTime()).getTime() + list.get(position).getEndMinute() * 60 * 1000, new Date().getTime()) ? 1 : 2;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A server state of 2 overrides the time check and sets isEnd, which later picks the
        // "ended" hint over the "expired" one. States 0 and 1 keep the time-based result, and any
        // other value sets no label.
        int i = list.get(position).getState();
        switch (i) {
            case 0:
                holder.state.setText("未咨询");
                break;
            case 1:
                holder.state.setText("咨询中");
                break;
            case 2:
                isEnd = true;
                holder.state.setText("已结束");
                timeState = 2;
                break;
        }
        // Copied into effectively final locals for the listener. Their values are fixed at bind
        // time, so a row that passes its start time while on screen keeps its old behaviour until
        // it is rebound.
        int finalTimeState = timeState;
        Boolean finalIsEnd = isEnd;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no camera, only the hint is shown and the time state is never consulted.
                if (!MyApplication.iSCameras()) {
                    new TextHintPopup() {
                        @Override
                        public void ondismiss() {
                        }
                    }.show(context, holder.aide_name, "请在机顶盒上插上摄像头后进行名医咨询~");
                    return;
                }
                switch (finalTimeState) {
                    case 0:
                        new TextHintPopup() {
                            @Override
                            public void ondismiss() {
                            }
                        }.show(context, holder.aide_name, "本次会诊还未开始，请耐心等待~");
                        break;
                    case 1:
                        Intent intent = new Intent(context, Myztc_QueueActivity.class);
                        // Putting the model in an Intent extra requires MystcModel to be
                        // Serializable or Parcelable.
                        intent.putExtra("data", list.get(position));
                        ((MyztcBxActivity) context).startActivityForResult(intent, Myztc_ListActivity.QUEUE);
                        HBUploadLog.getInstance().upload("click", "点击预约记录" + list.get(position).getDocName(),
                                "名医咨询页面", System.currentTimeMillis(), 0L);
                        break;
                    case 2:
                        // isEnd separates a consultation the server marked finished from one whose
                        // time window simply lapsed.
                        if (finalIsEnd) {
                            new TextHintPopup() {
                                @Override
                                public void ondismiss() {
                                }
                            }.show(context, holder.aide_name, "本次会诊已结束，谢谢参与~");
                        } else {
                            new TextHintPopup() {
                                @Override
                                public void ondismiss() {
                                }
                            }.show(context, holder.aide_name, "本次会诊已过期，请重新预约~");
                        }
                        break;
                }
            }
        });
    }


    /**
     * True only when a is strictly greater than b. In the time check above, this means the window
     * has not yet opened or has not yet closed.
     */
    public boolean compare(Long a, Long b) {

        return a > b;
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" and returns true only when a is strictly
     * earlier than b. A mismatched string throws ParseException.
     */
    public boolean compare(String a, String b, long SE, long SM) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = df.parse(a);
        Date dt2 = df.parse(b);
        return (dt1.getTime() - dt2.getTime()) < 0;
    }

    /**
     * Drops the last three characters, e.g. "12:30:45" becomes "12:30". Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    private String gettime(String time) {

        return time.substring(0, time.length() - 3);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the listener only; the row click handler above does its own navigation and does not
     * call it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(Meeting events, int position);

        void onLongClick(Meeting events, int position);
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        public TextView state;
        public TextView doc_name;
        public TextView aide_name;
        public TextView zxunTimes;
        public CircleImageView icon;

        public MyViewholder(View view) {
            super(view);
            state = view.findViewById(R.id.state);
            doc_name = view.findViewById(R.id.doc_name);
            aide_name = view.findViewById(R.id.aide_name);
            zxunTimes = view.findViewById(R.id.zxunTimes);
            icon = view.findViewById(com.pribefen.lib.R.id.icon);
        }

    }

    /**
     * Uses the shared ImageLoader singleton, which must already be configured for the application.
     * The options cache in memory and on disk, honour EXIF orientation, stretch to the view's
     * exact size, decode as RGB_565 (two bytes per pixel), and fade in over 100 ms. With
     * resetViewBeforeLoading(false), a recycled holder keeps its old avatar until the new one
     * arrives.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否緩存都內存中
                .cacheOnDisc(true) // 是否緩存到sd卡上
                .considerExifParams(true)
                //缩放方式分别为填充整个ImageView、保留图片的长宽比、适应整个ImageView
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).displayer(new FadeInBitmapDisplayer(100, false, false, true)).build();

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns month, day, hour and
     * minute without zero padding, so 09:05 shows as "9:5". Year and second are read but not used.
     * Any exception, including text that does not match, yields "".
     */
    public static String strToDate(String strDate) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(strDate);
            Calendar c = Calendar.getInstance(); // 用于格式化日期,作用是取得月。
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;// 月是从0开始的。要加1；
            int day = c.get(Calendar.DAY_OF_MONTH); // 日；
            int hour = c.get(Calendar.HOUR_OF_DAY); // 小时
            int minute = c.get(Calendar.MINUTE); // 分钟；
            int second = c.get(Calendar.SECOND); // 秒钟；

            String strTime = "";
            strTime = month + "月" + day + "日" + hour + ":" + minute;
            return strTime;

        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Lists recorded videos as rows with an icon and a name, and forwards the clicked VideoM and its
 * position to OnItemClickListener. setData replaces the list and rebinds every row through
 * notifyDataSetChanged. Binding row 0 keeps that item view in view. FocusableView, and mHandler
 * when it gets message 1, use it to give the first row focus. The compare helpers and gettime act
 * only on their arguments.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.VideoM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoRecordAdapter extends RecyclerView.Adapter<VideoRecordAdapter.MyViewholder> {
    List<VideoM> list;
    View view;
    Context context;
    ViewGroup parent;
    /**
     * setOnItemClickListener must be called before the first click.
     */
    OnItemClickListener mOnItemClickListener;

    public VideoRecordAdapter(List<VideoM> list, Context context) {
        this.list = list;
        this.context = context;

    }

    public List<VideoM> getData() {
        return list;
    }

    @Override
    public VideoRecordAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_record_item, parent, false);
        return new VideoRecordAdapter.MyViewholder(inflate);
    }


    @Override
    public void onBindViewHolder(final VideoRecordAdapter.MyViewholder viewholder, final int position) {
        // The icon URL is Constant.serverIPserver followed by getIcon, so icon values are paths
        // relative to that server.
        MyApplication.instance.onGlideLoad(viewholder.image, Constant.serverIPserver + list.get(position).getIcon());
        if (position == 0) {
            // Stays null until row 0 binds, and until then the focus calls do nothing.
            view = viewholder.itemView;
        }
        viewholder.text.setText(list.get(position).getVideoName());

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The list is read when the click happens, using the position captured at bind.
                // setData rebinds, so the two stay aligned.
                mOnItemClickListener.onClick(list.get(position), position);

            }
        });
    }

    public void setData(List<VideoM> List) {
        this.list = List;
        notifyDataSetChanged();
    }

    /**
     * Takes the same focus steps as mHandler's case 1, but as a direct call.
     */
    public void FocusableView() {
        if (view != null) {
            view.requestFocus();
            view.setFocusableInTouchMode(true);
        }
    }

    /**
     * Unboxes both values, so null throws NullPointerException. Equal values return false.
     */
    public boolean compare(Long A, Long B) {

        return A > B;
    }

    /**
     * True when A parses to an earlier instant than B. date1 and date2 are not read. HH is the
     * 24-hour field (00-23). Bad input throws ParseException.
     */
    public boolean compare(String A, String B, long date1, long date2) throws ParseException {
        // A new formatter on each call parses both strings in the same default time zone, so the
        // difference of their instants is meaningful.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1;
        dt1 = ft.parse(A);
        Date dt2;
        dt2 = ft.parse(B);
        return dt1.getTime() - dt2.getTime() < 0;

    }

    private String gettime(String time) {
        // Removes the last three characters, so "12:30:45" gives "12:30". Input shorter than three
        // characters throws StringIndexOutOfBoundsException.
        return time.substring(0, time.length() - 3);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Tied to the looper of the thread that constructs the adapter, because it is created with no
     * looper argument.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    if (view != null) {
                        view.requestFocus();
                        view.setFocusableInTouchMode(true);
                    }
                    break;
            }
        }
    };


    class MyViewholder extends RecyclerView.ViewHolder {
        public LinearLayout item;
        public TextView text;
        public ImageView image;

        public MyViewholder(View itemView) {
            super(itemView);
            // R.id.item comes from the app's R, while text and image come from com.pribefen.lib.R.
            // The layout must define all three.
            item = itemView.findViewById(R.id.item);
            text = itemView.findViewById(com.pribefen.lib.R.id.text);
            image = itemView.findViewById(com.pribefen.lib.R.id.image);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        void onClick(VideoM model, int postion);
    }
}

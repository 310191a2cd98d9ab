/*
 * Shows doctors as rows with an avatar, name, department and price label, and reports clicks
 * through OnItemClickListener. The caller passes the list in and may swap it with setData, which
 * calls notifyDataSetChanged so every row rebinds against the new list. Binding row 0 stores its
 * item view in view. FocusableView, and mHandler on message 1, use that view to move focus to the
 * first row. All rows share one clickTime, so a quick burst of presses reaches the listener once.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.CircleImageView;

import java.util.List;

public class MyzxServiceAdapter extends RecyclerView.Adapter<MyzxServiceAdapter.MyViewholder> {
    List<DoctorM> list;
    View view;
    Context context;
    ViewGroup parent;

    OnItemClickListener mOnItemClickListener;
    /**
     * Starts at construction time, so a click within 200 ms of creating the adapter is dropped as
     * well.
     */
    long clickTime = System.currentTimeMillis();

    public MyzxServiceAdapter(List<DoctorM> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<DoctorM> getData() {
        return list;
    }

    @Override
    public MyzxServiceAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.myzx_service_ltem, parent, false);
        return new MyzxServiceAdapter.MyViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyzxServiceAdapter.MyViewholder viewholder, final int position) {
        // The avatar URL is Constant.serverIPserver followed by the doctor's icon value, so
        // getDocIco is expected to return a path relative to that server.
        MyApplication.instance.onGlideLoad(viewholder.image, Constant.serverIPserver+list.get(position).getDocIco());
        viewholder.name.setText(list.get(position).getDocName());
        viewholder.department.setText(list.get(position).getDepartName());
        // Wraps the raw price in a fixed label, so a price of 50 shows as 价格：50元/次.
        viewholder.price.setText("价格："+list.get(position).getDocPrice()+"元/次");
        if (position==0){
            // Only set while position 0 binds. If row 0 has never been bound, view stays null and
            // the focus requests do nothing.
            view=viewholder.itemView;
        }
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Ignore clicks arriving within 200 ms of the previous one
                if ((System.currentTimeMillis() - clickTime) < 200) {
                    return;
                }
                // Only accepted clicks move clickTime. With an accepted click at 1000 ms, a click
                // at 1150 is dropped because 150 < 200, and one at 1250 passes because 250 ≥ 200.
                clickTime = System.currentTimeMillis();
                // setOnItemClickListener must have been called before any click gets here. The
                // list is read at click time, using the position captured at bind.
                mOnItemClickListener.onClick(list.get(position), position);
            }
        });
    }

    public void setData(List<DoctorM> List) {
        this.list = List;
        notifyDataSetChanged();
    }

    public void FocusableView() {
        if (view != null) {
            view.requestFocus();
            view.setFocusableInTouchMode(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the adapter.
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
        public CircleImageView image;
        public TextView name, department, price;

        public MyViewholder(View itemView) {
            super(itemView);
            // The image id comes from com.pribefen.lib.R, while the other ids come from the app's R.
            // The item layout must define all of them.
            image = itemView.findViewById(com.pribefen.lib.R.id.image);
            name = itemView.findViewById(R.id.name);
            department = itemView.findViewById(R.id.department);
            price = itemView.findViewById(R.id.price);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        void onClick(DoctorM model, int postion);
    }
}

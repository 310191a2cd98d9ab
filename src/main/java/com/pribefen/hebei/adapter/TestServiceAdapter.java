/*
 * Shows DriveInfo items as image tiles and forwards each click to OnItemClickListener with the
 * item and its position. setData replaces the list and rebinds every row. Binding row 0 records
 * its item view in view. FocusableView, or a message with what 1 on mHandler, then puts focus on
 * the first tile.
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

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DriveInfo;

import java.util.List;

public class TestServiceAdapter extends RecyclerView.Adapter<TestServiceAdapter.MyViewholder> {
    List<DriveInfo> list;
    View view;
    Context context;
    ViewGroup parent;

    OnItemClickListener mOnItemClickListener;

    public TestServiceAdapter(List<DriveInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<DriveInfo> getData() {
        return list;
    }

    @Override
    public TestServiceAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_service_ltem, parent, false);
        return new TestServiceAdapter.MyViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(final TestServiceAdapter.MyViewholder viewholder, final int position) {
        // The pic3 value goes to the image loader as it is, with no server prefix, so it must
        // already be a full URL.
        MyApplication.instance.onGlideLoad(viewholder.image, list.get(position).getPic3());
        if (position == 0) {
            // Holds the view of the holder that last bound row 0. It is null until that happens,
            // and until then FocusableView does nothing.
            view = viewholder.itemView;
        }

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Every click reaches the listener, with no time filter. The listener must be set
                // before the first click. The list is read at click time, using the position
                // captured at bind.
                mOnItemClickListener.onClick(list.get(position), position);
            }
        });
    }

    public void setData(List<DriveInfo> List) {
        this.list = List;
        notifyDataSetChanged();
    }

    /**
     * Runs the same focus step that mHandler runs for message 1, but as a direct call.
     */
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
     * Uses the looper of the thread that constructs the adapter, because no looper is passed in.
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
        public ImageView image;

        public MyViewholder(View itemView) {
            super(itemView);
            // The id comes from com.pribefen.lib.R, so test_service_ltem must define that id.
            image = itemView.findViewById(com.pribefen.lib.R.id.image);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(DriveInfo model, int postion);
    }
}

/*
 * Shows a focusable popup that lists the times of clinic numbers; tapping a time calls select,
 * which closes the popup. The adapter reads the list given to the constructor each time it binds a
 * row, so changes to that list show after the list view refreshes.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.ClinicNum;

import java.util.List;

public class SelectHIDPopup extends PopupWindow {


    private Context context;//上下文
    private ListView hidlist;//listview
    private List<ClinicNum> hids;//诊号集合


    /**
     * hids must be non-null because the adapter calls size on it. The context inflates both the
     * popup layout and each row.
     */
    public SelectHIDPopup(Context context, List<ClinicNum> hids) {
        this.context = context;
        this.hids = hids;
        initPopuptWindow();
    }

    @SuppressLint("InlinedApi")
    public void initPopuptWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_hid, null);
        this.setContentView(view);
        this.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
//设置挂件属性   
        this.setOutsideTouchable(true);

        this.setFocusable(true);

        // 设置弹出窗体的背景   
        this.setBackgroundDrawable(new BitmapDrawable());

        hidlist = (ListView) view.findViewById(R.id.hidlist);

        ADP adp = new ADP();
        hidlist.setAdapter(adp);
        hidlist.setItemsCanFocus(true);
    }

    class ADP extends BaseAdapter {
        @Override
        public int getCount() {
            return hids.size();
        }

        @Override
        public Object getItem(int position) {
            // The adapter exposes no item objects or ids; taps are handled by the listener on each
            // row's time view.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled. The listener is set again on every
            // bind, so a reused row reports its current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.yuyue_hidlist_item, null);
            }
            TextView time = (TextView) convertView.findViewById(R.id.yuyue_hidlist_time);
            time.setText(hids.get(position).getHtime());
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            return convertView;
        }


    }


    /**
     * Only dismisses the popup; the position is passed so that an overriding subclass can act on
     * the chosen entry.
     */
    public void select(int position) {
        this.dismiss();
    }
}

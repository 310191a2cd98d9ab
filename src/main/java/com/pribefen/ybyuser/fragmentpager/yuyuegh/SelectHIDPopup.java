/*
 * Drop-down popup listing clinic slots by time. The constructor stores the context and slot list,
 * inflates pop_select_hid and fills its ListView through the inner adapter. Tapping a row's time
 * text calls select with that row's position; the base select only dismisses, so callers override
 * it to use the index and call super to close.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.ClinicNum;

import java.util.List;

public class SelectHIDPopup extends PopupWindow {
	private Context context;
	private ListView hidlist;
	private List<ClinicNum> hids;

	public SelectHIDPopup(Context _context,List<ClinicNum> _hids) {
		this.context = _context;
		this.hids=_hids;
		initPopuptWindow();
	}
	/**
	 * getCount follows hids directly, so the list must not be null when the popup is built.
	 */
	class ADP extends BaseAdapter {
		@Override
		public int getCount() {
			return hids.size();
		}

		/**
		 * getItem and getItemId return placeholders; selection goes through each row's click
		 * listener, not ListView item clicks.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.yuyue_hidlist_item, null);
			}
			TextView yuyue_hidlist_time = (TextView) convertView
					.findViewById(R.id.yuyue_hidlist_time);
			yuyue_hidlist_time.setText(hids.get(position).getHtime());
		    // The listener is set again on every bind because convertView is reused, which keeps
		    // position matching the row now shown.
		    yuyue_hidlist_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
			return convertView;
		}
	};
	/**
	 * Base behaviour only closes the popup; subclasses call super and then act on index.
	 */
	public void select(int index){
		dismiss();
	}
	public void initPopuptWindow() {
		View hospidalParent = LayoutInflater.from(context).inflate(
				R.layout.pop_select_hid, null);
		this.setContentView(hospidalParent);
		this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A non-null background lets the popup close on outside touches.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.hidlist = (ListView) hospidalParent
				.findViewById(R.id.hidlist);
		ADP adp = new ADP();
		hidlist.setAdapter(adp);
		hidlist.setItemsCanFocus(true);
	}
}

/*
 * Full-screen popup for choosing whom to call: a list of FriendInfo entries, a text field for a
 * typed number, and the user's own id in the title. show stores the anchor view, activity and
 * list, builds the window in initView and shows it centered. Choosing a list row passes that
 * FriendInfo to callFriend. The confirm button passes the typed text to callEditFriend and closes
 * the window, and the cancel button only closes it.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.FriendInfo;
import com.pribefen.ybyuser.myview.ListItemView;

import java.util.ArrayList;

/**
 * 选择好友弹出框
 */
public abstract class CallFriendPopup {
	GuidePopupE mPopupWindow;
	View view;
	ArrayList<FriendInfo> list;
	ListView lv;
	Activity activity;
	EditText ed;
	View rmsg;
	TextView title_tv;
	ListItemView btn_qd, btn_qx;

	private void initView() {
		rmsg = LayoutInflater.from(view.getContext()).inflate(
				R.layout.call_friend_popup, null);
		btn_qd = (ListItemView) rmsg.findViewById(R.id.call_friend_zb_qd);
		btn_qx = (ListItemView) rmsg.findViewById(R.id.call_friend_zb_qx);
		btn_qd.setA(0);
		title_tv = (TextView) rmsg.findViewById(R.id.call_friend_myPhone_tv);
		ed = (EditText) rmsg.findViewById(R.id.call_friend_ed);
		ed.setNextFocusDownId(R.id.call_friend_zb_qd);

		// An empty list leaves the ListView with no adapter or click handler; list must not be
		// null, since its size is read here.
		if (list.size() >= 1) {
			lv = (ListView) rmsg.findViewById(R.id.call_friend_lv);
			lv.setAdapter(new ADP());
			lv.setOnItemClickListener(new OnItemClickListener() {

				// Picking a row leaves the window open; the subclass decides what happens next.
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					callFriend(list.get(position));
				}
			});
		}
		
		ed.requestFocus();
		// Each touch sets the input type to TYPE_NULL, and returning false lets the EditText still
		// handle the touch.
		ed.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ed.setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
		// A newline separates the label from the user id so they show on two lines.
		title_tv.setText("我的号码" + "\n" + MyApplication.getUserId());
		btn_qd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					callEditFriend(ed.getText().toString());
					// The typed text is handed over before the window closes, and it may be empty.
					mPopupWindow.dismiss();
				}
			}
		});
		btn_qx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});

		// Fills the parent in both directions.
		mPopupWindow = new GuidePopupE(rmsg, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void show(View v, Activity activity, ArrayList<FriendInfo> list) {
		// The flag is set here, and reset when the popup fails to show.
		MyToast.makeText("4=popupWindowShow="+Constant.popupWindowShow);
		Constant.popupWindowShow = true;
		this.view = v;
		this.list = list;
		this.activity = activity;
		initView();
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			Constant.popupWindowShow = false;
		}

	}
	public abstract void callEditFriend(String editFriend);
	public abstract void callFriend(FriendInfo f);

	/**
	 * Adapter that reads directly from list and uses each row's position as its id.
	 */
	private class ADP extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds only the item bound by the latest getView call.
		 */
		FriendInfo friendInfo;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			viewHolder holder;
			// A row is inflated only when there is no view to recycle. Its four TextViews are
			// looked up once and kept in a viewHolder tag, so recycled rows skip the lookups.
			if (convertView == null) {
				holder = new viewHolder();
				LayoutInflater li = LayoutInflater.from(activity);
				view = li.inflate(R.layout.call_gridview_item, null);
				holder.tv_name = (TextView) view
						.findViewById(R.id.listview_item_tv_name);
				holder.tv_userId = (TextView) view
						.findViewById(R.id.listview_item_tv_userid);
				holder.tv_time = (TextView) view
						.findViewById(R.id.listview_item_tv_time);
				holder.tv_longTime = (TextView) view
						.findViewById(R.id.listview_item_tv_longtime);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (viewHolder) view.getTag();
			}
			friendInfo = list.get(position);
			holder.tv_name.setText(friendInfo.getFriendName());
			holder.tv_userId.setText(friendInfo.getUserId());
			holder.tv_time.setText(friendInfo.getTime());
			holder.tv_longTime.setText(friendInfo.getLongTime());
			return view;

		}

		class viewHolder {
			TextView tv_name;

			TextView tv_userId;

			TextView tv_time;

			TextView tv_longTime;
		}

	}

}

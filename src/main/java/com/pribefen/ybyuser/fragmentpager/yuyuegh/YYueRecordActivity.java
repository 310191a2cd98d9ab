/*
 * Shows the user's appointment records one at a time, with previous and next buttons and a cancel
 * action. onResume calls load, whose YuyueGetList callback stores the list and posts a message to
 * handler, and the handler updates the views. Message codes are 1 for list loaded, 2 for load
 * failure, 3 for cancel success and 4 for cancel failure. Cancelling opens YuyueCancelPopup for
 * confirmation, then loadCancel sends the request, and success triggers a reload.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.Order;
import com.pribefen.ybyuser.fragmentpager.webserver.YuyueCancel;
import com.pribefen.ybyuser.fragmentpager.webserver.YuyueGetList;

import java.util.List;

public class YYueRecordActivity extends Activity implements View.OnClickListener {

	private View layout_load, layout_no;
	private TextView tv_msg;
	private Button back;
	private View my_lv;
	private TextView hos_name, dep_name, doc_name, user_name, user_phone, type,
			clinicDate, msg, tv_numb;
	private Button btn, btn_s, btn_x;
	private Order order;
	private View show_btn;
	private List<Order> orders;
	/**
	 * Zero-based position of the shown order; it is not reset by load, so it survives returning to
	 * the activity and cancel reloads.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyuerecord_layout);
		layout_load = findViewById(R.id.layout_load);
		layout_no = findViewById(R.id.layout_no);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		my_lv = findViewById(R.id.my_lv);
		hos_name = (TextView) findViewById(R.id.hos_name);
		dep_name = (TextView) findViewById(R.id.dep_name);
		doc_name = (TextView) findViewById(R.id.doc_name);
		user_name = (TextView) findViewById(R.id.user_name);
		user_phone = (TextView) findViewById(R.id.user_phone);
		type = (TextView) findViewById(R.id.type);
		clinicDate = (TextView) findViewById(R.id.clinicDate);
		msg = (TextView) findViewById(R.id.msg);
		btn = (Button) findViewById(R.id.btn);
		btn_s = (Button) findViewById(R.id.btn_s);
		btn_x = (Button) findViewById(R.id.btn_x);
		btn.setOnClickListener(this);
		btn_s.setOnClickListener(this);
		btn_x.setOnClickListener(this);
		show_btn = findViewById(R.id.show_btn);
		tv_numb = (TextView) findViewById(R.id.tv_numb);
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	/**
	 * Runs on every onResume; codes other than 1 and 0 post nothing, so the loading view stays up.
	 */
	void load() {
		new YuyueGetList() {
			@Override
			public void handleResponse(ResObj res) {
				// orders is assigned here, before the message is posted, so the handler reads the
				// new list.
				if (res.getRET_CODE() == 1) {
					orders = res.getList();
					handler.obtainMessage(1, res.getMessage()).sendToTarget();
				} else if (res.getRET_CODE() == 0) {

					handler.obtainMessage(2, res.getMessage()).sendToTarget();
				}
			}
		}.excute();
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null list with code 1 changes nothing on screen.
				if (orders != null) {
					if (orders.size() > 0) {
						layout_load.setVisibility(View.GONE);
						layout_no.setVisibility(View.GONE);
						my_lv.setVisibility(View.VISIBLE);
						// index is kept across reloads, so the same position is shown again,
						// or the last entry if the list has become shorter.
						if (index > orders.size() - 1) {
							// For example index 4 with a 3-entry list becomes 2.
							index = orders.size() - 1;
						}
						order = orders.get(index);
						setViewOrder();
					} else {

						layout_load.setVisibility(View.GONE);
						layout_no.setVisibility(View.VISIBLE);
						my_lv.setVisibility(View.GONE);
						// An empty list shows the server's message in the no-records layout.
						tv_msg.setText((String) msg.obj);
					}
				}
				break;
			case 2:
				layout_load.setVisibility(View.GONE);
				layout_no.setVisibility(View.VISIBLE);
				my_lv.setVisibility(View.GONE);
				tv_msg.setText((String) msg.obj);
				break;
			case 4:
				String st4 = (String) msg.obj;
				Toast.makeText(YYueRecordActivity.this, st4, Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:

				String st3 = (String) msg.obj;
				Toast.makeText(YYueRecordActivity.this, st3, Toast.LENGTH_SHORT)
						.show();
				// Reloading refreshes the shown record after a cancel, keeping the same index.
				load();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn:

			// Acts on the order currently displayed; the button is shown only when that order's
			// getCanCancel is 1, and back(true) starts the cancel request.
			YuyueCancelPopup cancel = new YuyueCancelPopup(YYueRecordActivity.this,
					order.getRegID()) {
				@Override
				public void back(boolean isok) {
					if (isok) {
						loadCancel();
					}
				}
			};
			cancel.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_s:
			// Index 0 is the lower bound; the toast replaces moving.
			if (index <= 0) {
				Toast.makeText(YYueRecordActivity.this, "已是第一条了？？？",
						Toast.LENGTH_SHORT).show();
				break;
			}
			index--;
			order = orders.get(index);
			setViewOrder();
			break;
		case R.id.btn_x:
			// The upper bound is the last list position, e.g. index 2 in a 3-entry list.
			if (index >= orders.size() - 1) {
				Toast.makeText(YYueRecordActivity.this, "已是最后一条了？？？",
						Toast.LENGTH_SHORT).show();
				return;
			}
			index++;
			order = orders.get(index);
			setViewOrder();
			break;
		}

	}

	/**
	 * Code 1 posts message 3, which reloads; every other code posts message 4 with the server's
	 * message.
	 */
	void loadCancel() {
		new YuyueCancel(order.getRegID()) {

			@Override
			public void handleResponse(ResObj res) {
				if (res.getRET_CODE() == 1) {
					handler.obtainMessage(3, res.getMessage()).sendToTarget();
				} else {
					handler.obtainMessage(4, res.getMessage()).sendToTarget();
				}
			}
		}.excute();
	}

	void setViewOrder() {
		if (order != null) {
			// One-based counter, e.g. index 0 of 3 orders shows 1/3.
			tv_numb.setText((index + 1) + "/" + orders.size());
			hos_name.setText(order.getHospitalName());
			dep_name.setText(order.getDeptName());
			doc_name.setText(order.getDoctorName());
			user_name.setText(order.getPatientName());
			user_phone.setText(order.getPhoneNum());
			clinicDate.setText(order.getClinicDate());
			msg.setText(order.getMessage());
			// Only types 0 and 1 set a label; any other value leaves the previous order's text.
			if ("0".equals(order.getBusinessType())) {
				type.setText("预约");
			} else if ("1".equals(order.getBusinessType())) {
				type.setText("挂号");
			}
			// Values other than 0 or 1 leave the cancel button's visibility as it was.
			if(order.getCanCancel()==1){
				btn.setVisibility(View.VISIBLE);
			}else if(order.getCanCancel()==0){
				btn.setVisibility(View.GONE);
			}
		}
	}

}

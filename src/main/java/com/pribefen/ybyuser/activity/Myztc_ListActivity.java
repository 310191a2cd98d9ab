/*
 * Shows the appointment list passed in as a MystcBean under the "data" extra, in a three-column
 * vertical grid with a focus border attached. When the list is empty, it shows a hint panel
 * instead. initAllMembersView builds the HTTP helper first, then reads the extra, then creates the
 * border, and only then builds the grid, because createData needs both data and border. When a
 * QUEUE result comes back, the list is fetched again from the same endpoint as MyztcActivity and
 * swapped into the adapter. On destroy, a browse entry covering the screen's lifetime is uploaded.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.MyztcAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.MystcBean;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.popup.TextHintPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Myztc_ListActivity extends BasicActivity {
	/**
	 * This is the request code that onActivityResult reacts to.
	 */
	public static int QUEUE = 1;
	RecyclerView recyclerView;
	TextView textHint;
	LinearLayout linHint;
	Button back;
	private BorderView border;
	MyztcAdapter adapter;
	public int EXIT = 1;
	public int END_EXIT = 2;
	MystcBean data;
	List<MystcModel> list =new ArrayList<>();
	/**
	 * Set when the instance is created; onDestroy uses it as the start time of the browse log.
	 */
	long hbstarttime =System.currentTimeMillis();
	@Override
	public int getContentViewId() {
		return R.layout.activity_myztc_list;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		initHttp();
		// Must be read before testRecyclerViewGridLayout; if it is absent, createData builds no
		// adapter.
		data = (MystcBean) getIntent().getSerializableExtra("data");
		this.border = new BorderView<>(this);
		this.border.setBackgroundResource(R.drawable.border_f);
		testRecyclerViewGridLayout();
		// The border drawable shows whether the back button has focus: border_f when it is focused
		// and border_gread when it is not.
		back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					border.setBackgroundResource(R.drawable.border_f);
				}else {
					border.setBackgroundResource(R.drawable.border_gread);
				}
			}
		});
	}
	void getFriendsList() {
		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("uid", MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getUserYyList", mJsonObject.toString());
	}
	private HttpControl mHttpControl;
	private void initHttp() {
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String subUrl, JSONObject jobj, String tag) {
				try {
					Log.e("网络请求", jobj.toString());
					int status = jobj.getInt("status");
					if (subUrl.equals("/ybysys/rest/tyjkController/getUserYyList")) {
						if (status == 1) {
							final MystcBean mystcBean= JsonHelper.getObjectMapper().readValue(jobj.toString(), MystcBean.class);
							// View.post runs the update on the UI thread, because this callback is
							// not guaranteed to be on it.
							recyclerView.post(new Runnable() {
								@Override
								public void run() {
									// An empty reply still resets the adapter, so old items
									// disappear while the hint shows; a non-empty reply is also
									// kept in list.
									if(mystcBean.getData().size()==0){
										adapter.setData(mystcBean.getData());
										textHint.setText("您当前没有会诊！");
										linHint.setVisibility(View.VISIBLE);
									}else {
										list=mystcBean.getData();
										linHint.setVisibility(View.GONE);
										adapter.setData(mystcBean.getData());
									}
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	private void testRecyclerViewGridLayout() {
		recyclerView = (RecyclerView) findViewById(R.id.secondRecyclerView);
		// The grid has three spans; for example, seven items fill rows of 3, 3 and 1.
		GridLayoutManager mLayoutManager = new TvGridLayoutManagerScrolling(this, 3);
		mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		// The RecyclerView itself does not take focus.
		recyclerView.setFocusable(false);
		this.border.attachTo(recyclerView);
		createData(recyclerView);
	}
	private void createData(RecyclerView recyclerView) {
		// With no extra, no adapter is set and the hint panel keeps its layout visibility.
		if (data != null){
			if(data.getData().size()==0){
				// The adapter is created in both branches, so later setData calls in
				// handleResponse find one.
				adapter = new MyztcAdapter(data.getData(), this);
				recyclerView.setAdapter(adapter);
				textHint.setText("暂时没有添加好友，快去添加好友吧！");
				linHint.setVisibility(View.VISIBLE);
			}else {
				linHint.setVisibility(View.GONE);
				adapter = new MyztcAdapter(data.getData(), this);
				recyclerView.setAdapter(adapter);
				// Starts a non-empty list at its first item.
				recyclerView.scrollToPosition(0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only QUEUE results that carry an Intent are handled. "data" defaults to false and
		// "state" defaults to 1, so a result carrying data=true with no state takes the first
		// branch. Any state other than 1 or 2 is ignored.
		if (requestCode == QUEUE) {
			if (data != null) {
				//1 强制退出
				//2正常退出
				Boolean datagrid = data.getBooleanExtra("data", false);
				int state = data.getIntExtra("state", 1);
				if (datagrid) {
					if (state == 1) {
						new TextHintPopup() {
							@Override
							public void ondismiss() {

							}
						}.show(Myztc_ListActivity.this, textHint, "医助已退出本次会诊~");
						// After the popup, the list is fetched again and focus moves to the back
						// button; the state-2 branch does the same with a different message.
						this.getFriendsList();
						back.requestFocus();
					} else if (state == 2) {
						new TextHintPopup() {
							@Override
							public void ondismiss() {

							}
						}.show(Myztc_ListActivity.this, textHint, "本次会诊已结束，谢谢参与~");
						this.getFriendsList();
						back.requestFocus();
					}
					
				}
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the span from hbstarttime to now under "browse".
		HBUploadLog.getInstance().upload("browse", "", "名医咨询列表页",hbstarttime,System.currentTimeMillis());

	}
	/**
	 * Called by the binding when back is clicked, and closes the screen.
	 */
	public void onViewClicked() {
	finish();
	}
}

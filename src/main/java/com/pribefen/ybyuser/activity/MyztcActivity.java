/*
 * Provides a screen with two buttons that are bound and wired to onViewClicked by
 * MyztcActivity_ViewBinding. The daoyi button opens a CallGuideDoctorDialog. The mingyi button
 * posts the current user id to the appointment-list endpoint. The reply comes back asynchronously
 * in the HttpControl callback built by initHttp. With status 1, the whole reply is parsed into a
 * MystcBean and handled through mHandler: an empty list shows a text hint popup, and a non-empty
 * list starts Myztc_ListActivity with the bean attached.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.MyztcAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.MystcBean;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.myview.MyztcButton;
import com.pribefen.ybyuser.popup.TextHintPopup;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyztcActivity extends BasicActivity {
	/**
	 * Assigned by MyztcActivity_ViewBinding, not here; daoyi also serves as the anchor view for
	 * the empty-list popup.
	 */
	MyztcButton daoyi;
	MyztcButton mingyi;
	MyztcAdapter adapter;
	List<MystcModel> list = new ArrayList<>();
	CallGuideDoctorDialog mCallGuideDoctorDialog;
	private HttpControl mHttpControl;
	@Override
	public int getContentViewId() {
		return R.layout.activity_myztc;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// Creates mHttpControl, which both getFriendsList and onDestroy dereference, so this must
		// run before any click on mingyi.
		initHttp();
	}
	void getFriendsList() {
		JSONObject mJsonObject = new JSONObject();
		try {
			// A failing put is only printed, and the post below still goes out.
			mJsonObject.put("uid", MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request does not block; its reply reaches handleResponse, which matches it by this
		// same sub-URL string.
		mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getUserYyList", mJsonObject.toString());
	}

	private void initHttp() {
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String subUrl, JSONObject jobj, String tag) {
				try {
					Log.e("网络请求", jobj.toString());
					int status = jobj.getInt("status");
					if (subUrl.equals("/ybysys/rest/tyjkController/getUserYyList")) {
						// Only status 1 is acted on; any other status is dropped without feedback.
						if (status == 1) {
							 // The full reply object is mapped, not just a nested field; getData()
							 // then yields the list of MystcModel.
							 final MystcBean mystcBean= JsonHelper.getObjectMapper().readValue(jobj.toString(), MystcBean.class);
							// The UI work runs through mHandler rather than directly inside the
							// network callback.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// With an empty list, no screen is opened and a hint popup is
									// shown next to daoyi; its ondismiss does nothing.
									if(mystcBean.getData().size()==0){
										new TextHintPopup() {
											@Override
											public void ondismiss() {
												
											}
										}.show(MyztcActivity.this, daoyi, "你的微信号没有预约名医咨询，所以你暂时不能使用此功能~");

									}else {

										Intent mIntent = new Intent(MyztcActivity.this, Myztc_ListActivity.class);
										// Myztc_ListActivity reads this extra back with
										// getSerializableExtra("data") and casts it to MystcBean.
										mIntent.putExtra("data", mystcBean);
										startActivity(mIntent);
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

	@Override
	protected void onDestroy() {
		// The HTTP helper is shut down before the superclass teardown.
		mHttpControl.shutdown();
		super.onDestroy();
	}

	public void onViewClicked(View view) {
		// Both bound buttons route here, and the branch is chosen by the clicked view's id.
		switch (view.getId()) {
		case R.id.daoyi:
			// A new dialog is built on each click and replaces the previous reference.
			mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "名医直通车");
			mCallGuideDoctorDialog.show();
			break;
		case R.id.mingyi:
			getFriendsList();
			break;
		}
	}
}

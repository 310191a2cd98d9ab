/*
 * Activity that lists, in a grid, the devices of one type bound to the current user. onCreate
 * builds the HTTP client and an adapter over the shared list, reads devType, then requests the
 * bound devices. getBleTypes posts the query; the HTTP callback parses the reply into
 * bindDeviceBean and signals handler, which copies the data into list and refreshes the grid. The
 * list is requested again after BindPopupActivity returns RESULT_OK and after a successful unbind
 * in the popup.
 */
package com.pribefen.ybytv.blood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybytv.popup.BindPopupActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BindDeviceBean;
import com.pribefen.ybyuser.model.GprsInsModel;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SugarGPRS extends Activity {
	/**
	 * Request code used to recognise the BindPopupActivity result in onActivityResult.
	 */
	public static final int rqesCode_Sim = 15;
	GprsAdapter gprsAdapter;
	Button addSugarIns;
	BindDeviceBean bindDeviceBean;
	ArrayList<GprsInsModel> list = new ArrayList<GprsInsModel>();
	GridView gridview;
	MyApplication application;
	int uid;
	private HttpControl mHttpControl;
	int devType=0;
	/**
	 * Taken when the activity object is built; onDestroy reports the span from here to teardown.
	 */
	long hbstarttime = System.currentTimeMillis();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gprs_sugar_layout);
		initHttp();
		application = (MyApplication) getApplication();
		
		gridview = (GridView) findViewById(R.id.gridview);
		addSugarIns = (Button) findViewById(R.id.addSugarIns);
		gprsAdapter = new GprsAdapter(list, SugarGPRS.this);
		gridview.setAdapter(gprsAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long id) {
				MyToast.makeText("SugarGPRS=OnItemClickListener");
				// The anonymous subclass overrides back so a successful unbind requests the list
				// again.
				new GprsPopup(){
					@Override
					public void back(){
						getBleTypes();
					}
				}.getGprsPopup(SugarGPRS.this, view, list.get(arg2).getDevName(), list.get(arg2).getDevIco(), list.get(arg2).getDevSIM());
			}
		});
		// Defaults to 1 when the extra is absent; only 2 and 3 change the button text, any other
		// value keeps the layout's text.
		devType=getIntent().getIntExtra("devType", 1);
		if(devType==2){
			addSugarIns.setText("添加血糖仪");
		}else if(devType==3){
			addSugarIns.setText("添加血压仪");
		}
		uid = MyApplication.getUser().getId();
		getBleTypes();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HBUploadLog.getInstance().upload("browse", "", "GPRS设备绑定界面" , hbstarttime, System.currentTimeMillis());
	}

	public void addClick(View v) {
		// Passes uid and devType on, so the new device is bound for the same user and type shown
		// here.
		startActivityForResult(new Intent(this,BindPopupActivity.class).putExtra("uid", uid).putExtra("devType", devType), rqesCode_Sim);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled results leave the list as it is.
		if (requestCode == rqesCode_Sim && resultCode == RESULT_OK) {
			getBleTypes();
		}
	}


	final static public int GprsLiSt = 1;

	/**
	 * Created while the activity is constructed on the main thread, so list and adapter changes
	 * run on the UI thread. Only GprsLiSt is handled; the message 0 sent on failure matches no
	 * case and leaves the grid unchanged.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GprsLiSt:
				list.clear();
				// bindDeviceBean is written by the HTTP callback before the message is sent, so
				// the data is already parsed when read here.
				list.addAll(bindDeviceBean.getData());
				gprsAdapter.notifyDataSetChanged();
				break;

			}
		}
	};

	void getBleTypes() {
		JSONObject jsonContent = new JSONObject();
		try {
			jsonContent.put("uid", uid);
			jsonContent.put("devType", devType);
			// Asks for the first page only, at most 100 devices.
			jsonContent.put("pageSize", 100);
			jsonContent.put("pageCurrent", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl
				.sendTextPost("/ybysys/rest/healthDeviceController/getBindDevice", jsonContent.toString());
	}

	private void initHttp() {
		mHttpControl = new HttpControl() {
			@Override
			public void handleResponse(String oper, JSONObject jsonFromServer,
					String jsonstr) {
				try {
					Log.e("网络请求", "" + jsonFromServer.toString());
					int status = jsonFromServer.getInt("status");
					if (oper.equals("/ybysys/rest/healthDeviceController/getBindDevice")) {
						// Parsed before status is checked, so a failure reply also replaces
						// bindDeviceBean; if parsing throws, the catch prints the error and no
						// message is sent.
						bindDeviceBean = JsonHelper.getObjectMapper().readValue(
								jsonFromServer.toString(),
								BindDeviceBean.class);
						if (status != 1) {
							handler.obtainMessage(0).sendToTarget();
						} else {
							handler.sendEmptyMessage(GprsLiSt);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

}

/*
 * Manual entry form for one blood pressure reading. The date row opens a picker that updates c and
 * the label, and the three number fields open numberPopup. Save checks the fields, builds a
 * BloodPressure record, stores it through BloodpressureSv, sets a per-user flag and closes. Browse
 * time is uploaded on destroy.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybytv.db.BloodpressureSv;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.DateSelectPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.ToastUtil;
import com.pribefen.ybyuser.util.UUIDUtil;

import java.util.Calendar;

/** 血压手动输入
 */


public class PManualInputActivity extends com.pribefen.ybyuser.BaseActivity implements View.OnClickListener {

	private ImageView booldpressureinput_back; // 返回键
	private Button save; // 保存按钮

	private TextView tv_date;
	private View set_xdate; // 日期
	
	private EditText et_her_txt; //心率
	private EditText et_sys_txt; //收缩
	private EditText et_dis_txt; //舒张

	/**
	 * Created in setUpView, which onCreate runs before onResume reads it.
	 */
	private Calendar c = null; // 选择的日期
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.boold_pressureinput_layout);
		setUpView();
		addListener();
	}

	@Override
	protected void onResume() {
		// Each resume shows the date held in c, so a picked date survives a pause.
		Calendar cale = c;
		tv_date.setText(DateSelectPopup.calendarToString(cale));
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		HBUploadLog.getInstance().upload("browse", "",
				"血压手动输入界面",hbstarttime,System.currentTimeMillis());
	}

   /**
    * Set when the activity is constructed, so the logged span starts before onCreate.
    */
   long hbstarttime = System.currentTimeMillis();


	private void setUpView() {

		booldpressureinput_back = (ImageView) findViewById(R.id.booldpressureinput_back);
		save = (Button) findViewById(R.id.save);
		
		tv_date = (TextView) findViewById(R.id.tv_date);
		
		set_xdate = findViewById(R.id.set_xdate);
		
		et_her_txt = (EditText) findViewById(R.id.et_her_txt);
		et_sys_txt = (EditText) findViewById(R.id.et_sys_txt);
		et_dis_txt = (EditText) findViewById(R.id.et_dis_txt);
		
		c = Calendar.getInstance();
		
	}

	private void addListener() {
		
		// Only the systolic field gets a focus listener, so it also opens the number popup on
		// focus, not only on click.
		et_sys_txt.setOnFocusChangeListener(this);
		
		et_her_txt.setOnClickListener(this);
		et_sys_txt.setOnClickListener(this);
		et_dis_txt.setOnClickListener(this);
		set_xdate.setOnClickListener(this);
		booldpressureinput_back.setOnClickListener(this);
		save.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		View[] editv = null;
		switch (v.getId()) {
		case R.id.save: {
			String sys = et_sys_txt.getText().toString().trim();
			String dis = et_dis_txt.getText().toString().trim();
			String her = et_her_txt.getText().toString().trim();
			// The label becomes a time string. '/' turns into '-' and '时' into ':', the last
			// character is dropped, and ':' plus the current second is appended. The second is not
			// zero-padded: a label ending "08时30分" at second 5 gives "08:30:5".
			String time = tv_date.getText().toString().trim().replace('/', '-')
					.replace('时', ':');
			time = time.substring(0, time.length() - 1) + ":"
					+ Calendar.getInstance().get(Calendar.SECOND);
			// Any empty field shows err_msg, and break leaves the switch without saving.
			if (StringUtils.strIsNull(sys) || StringUtils.strIsNull(dis)
					|| StringUtils.strIsNull(her)) {
				ToastUtil.showToast(PManualInputActivity.this,
						R.string.err_msg, 0, Calendar.getInstance()
								.getTimeInMillis());

				break;
			}
			
			int sysi,disi,heri;
			// A value that is not an integer, or overflows int, lands in the catch block. A value
			// under 10 shows the_min_data_ten; either way nothing is saved.
			try {
				sysi = Integer.parseInt(sys);
				disi = Integer.parseInt(dis);
				heri = Integer.parseInt(her);
				if( sysi < 10 || disi < 10 || heri < 10){
					ToastUtil.showToast(PManualInputActivity.this, R.string.the_min_data_ten, 0, Calendar.getInstance().getTimeInMillis());
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(PManualInputActivity.this, R.string.msg_blood_values_err, 0, Calendar.getInstance().getTimeInMillis());
				break;
			}
			// The upper limits are 250 for systolic and diastolic and 220 for heart rate. Only the
			// first failing field is cleared for re-entry.
			if(sysi > 250){
				ToastUtil.showToast(PManualInputActivity.this, R.string.systxt, 0, Calendar.getInstance().getTimeInMillis());
				et_sys_txt.setText("");
				break;
			}
			if(disi > 250){
				ToastUtil.showToast(PManualInputActivity.this, R.string.distxt, 0, Calendar.getInstance().getTimeInMillis());
				et_dis_txt.setText("");
				break;
			}
			if(heri >220){
				ToastUtil.showToast(PManualInputActivity.this, R.string.heartstxt, 0, Calendar.getInstance().getTimeInMillis());
				et_her_txt.setText("");
				break;
			}
			
			Calendar cal = TimeHelper.fromDateTimeStr(time);
			
			BloodpressureSv sv = new BloodpressureSv(PManualInputActivity.this);
			BloodPressure bloodpressure = new BloodPressure();
			
			//id处理
			bloodpressure.setId(UUIDUtil.GenerateGUID());
			
			//userId
			bloodpressure.setUserId(MyApplication.getUserId());
			// The record takes a fresh GUID, the current user id and the family id from the user
			// object.
			bloodpressure.setfId(MyApplication.getUser().getFamily().getfId());
			//设备数据设置为待定
			bloodpressure.setDeviceAddress("-1");
			bloodpressure.setFlag(1);
			
			bloodpressure.setDatetime(cal);
			bloodpressure.setSysdata(sysi);
			bloodpressure.setDisdata(disi);
			bloodpressure.setHerdata(heri);
			sv.add(bloodpressure);
			ToastUtil.showToast(PManualInputActivity.this, R.string.msg_save_ok, 0, Calendar.getInstance().getTimeInMillis());
			//血压推荐医生标记
			MyApplication.instance.config.setPro("key_tuijiandoc_pressure"+MyApplication.getUserId(), 1);
			finish();
			break;
		}

		case R.id.booldpressureinput_back:
			finish();
			break;
		case R.id.set_xdate:
			new DateSelectPopup() {
				@Override
				public Calendar getDate(Calendar c) {
					tv_date.setText(DateSelectPopup.calendarToString(c));
					PManualInputActivity.this.c = c;
					return null;
				}

			}.dateSelectPopup(PManualInputActivity.this, tv_date);
			break;
		case R.id.et_sys_txt:
			// Each field passes numberPopup the views that follow it in entry order, ending with
			// the save button.
			editv = new View[] { et_dis_txt,et_her_txt  ,save};
			numberPopup(et_sys_txt, false,true, editv);
			break;
		case R.id.et_dis_txt:
			editv = new View[] { et_her_txt ,save};
			numberPopup(et_dis_txt, false,true, editv);
			break;
		case R.id.et_her_txt:
			editv = new View[] { save};
			numberPopup(et_her_txt, false,true, editv);
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			switch (v.getId()) {
			case R.id.et_sys_txt:
				View[] editv = new View[] { et_dis_txt,et_her_txt  ,save};
				numberPopup(et_sys_txt, false,true, editv);
				break;
			}
		}
	}

}

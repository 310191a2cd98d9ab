/*
 * Records one manually entered body temperature for the current user and family. onCreate sets the
 * time to now, onResume shows it, and the date picker replaces it. Saving checks that the value is
 * between 35.0 and 43.0, stores a TemperatureM through the application's temperature service, and
 * sets or deletes a per-user preference key depending on whether the reading is outside 35.5 to
 * 37.3.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybyuser.BaseActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.DateSelectPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.Calendar;

public class MaurInputActivity extends BaseActivity implements View.OnClickListener,   
												View.OnFocusChangeListener, TextWatcher{

	/**
	 * Holds the picked time and is shown again on every resume; saving reads the label text, not
	 * this field.
	 */
	private Calendar c = null;
	private View set_xdate;
	private EditText temperature_value;
	private Button save;
	private TextView tv_date;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.temperature_inputlayout);
		set_xdate = findViewById(R.id.set_xdate);
		tv_date=(TextView) findViewById(R.id.tv_date);
		temperature_value=(EditText) findViewById(R.id.temperature_value);
		save=(Button) findViewById(R.id.save);
		temperature_value.setOnFocusChangeListener(this);
		temperature_value.addTextChangedListener(this);
		set_xdate.setOnClickListener(this);
		save.setOnClickListener(this);
		c=Calendar.getInstance();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Calendar cd=c;
		tv_date.setText(DateSelectPopup.calendarToString(cd));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_xdate:
			DateSelectPopup dsp=new DateSelectPopup() {
				
				@Override
				public Calendar getDate(Calendar cal) {
					tv_date.setText(DateSelectPopup.calendarToString(cal));
					c=cal;
					return null;
				}
			};
			dsp.dateSelectPopup(this, tv_date);
			break;
		case R.id.save:
			//判断填写的体温值
			String temperature=temperature_value.getText().toString().trim();
			String date=tv_date.getText().toString().trim().replace('/','-').replace('时', ':');
			//获取系统当前时间秒数
			Calendar cc=Calendar.getInstance();
			int mm=cc.get(Calendar.SECOND);
			// Same conversion as the blood-sugar screen: the label's last character is replaced by
			// ":" plus the current clock second.
			date=date.substring(0, date.length()-1)+":"+mm;
			if (StringUtils.strIsNull(temperature)) {
				Toast.makeText(this, R.string.temperature_data_null, Toast.LENGTH_SHORT).show();
				return;
			}else {
				// The bounds are inclusive, so 35.0 and 43.0 are accepted; a rejected value also
				// clears the field.
				if (Float.parseFloat(temperature)<35.0||Float.parseFloat(temperature)>43.0) {
					Toast.makeText(this, R.string.temperature_data_max, Toast.LENGTH_SHORT).show();
					temperature_value.setText("");
					return;
				}else {
					//填写体温
					Calendar time=TimeHelper.fromDateTimeStr(date);
					TemperatureM temperatureM=new TemperatureM();
					String id=TimeHelper.toDateTimeStr(time);
					// The id is "userId,familyId,time", so a second save with the same user,
					// family and time to the second updates that record through addOrUpdate
					// instead of adding one.
					id=MyApplication.getUserId()+","+MyApplication.getUser().getFamily().getfId()+","+id;
					temperatureM.setId(id);
					temperatureM.setUserId(MyApplication.getUserId());
					temperatureM.setfId(MyApplication.getUser().getFamily().getfId());
					temperatureM.setDeviceAddress("-1");
					temperatureM.setFlag(1);
					temperatureM.setDatetime(time);
					temperatureM.setTemperaturedata(Float.parseFloat(temperature));
					MyApplication.instance.temperatureSv.addOrUpdate(temperatureM);
					Toast.makeText(this, R.string.msg_save_ok, Toast.LENGTH_LONG).show();
					//判断体温是否异常
					if (Float.parseFloat(temperature)>37.3||Float.parseFloat(temperature)<35.5) {
						MyApplication.instance.config.setPro("key_tuijiandoc_temperature"+MyApplication.getUserId(), 1);
					}else {
						application.config.deletePro("key_tuijiandoc_temperature"+MyApplication.getUser().getId());
					}
					this.finish();
				}
			}
			
			break;
		case R.id.temperature_value:
			numberPopup(temperature_value, false, true, 1);
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus&&v.getId() == R.id.temperature_value){
			numberPopup(temperature_value, false, true, 1);
		}

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text returns early, which also covers the call caused by clearing the field below.
		if (s.toString()==null||s.toString().equals("")) {
			return;
		}else {
			try {
				Float.parseFloat(s.toString());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "请正确输入体温值！！", Toast.LENGTH_SHORT).show();
				// Clearing here fires this watcher again with empty text, which returns at the
				// check above.
				temperature_value.setText("");
			}
		}
		
	}


	@Override
	public void afterTextChanged(Editable s) {
		
	}
}

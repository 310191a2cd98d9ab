/*
 * Lets the user record a weight reading by hand and store it as a Weight record. Each edit of the
 * weight box recomputes BMI from the family member's height and writes it into the BMI box. The
 * date row opens a DateSelectPopup whose pick is kept in c and shown in tv_date; onResume redraws
 * that label from c. Save checks both numbers, turns the shown date text back into a date-time,
 * writes the record through WeightSv and closes. Focus and Enter/centre keys on either box call
 * numberPopup, and the window's system soft keyboard is suppressed.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.db.WeightSv;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybyuser.BaseActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.DateSelectPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.TimeHelper;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * 手动添加体重
 */
public class WMaurInputActivity extends BaseActivity implements OnClickListener,
		OnFocusChangeListener, OnKeyListener {

	private View set_xdate;// 设置时间
	private TextView tv_date;// 显示时间
	private EditText weight_value;// 体重
	private EditText bmi_value;// BMI数值

	private Button save;// 保存

	/**
	 * Date of the reading: set to now at the end of onCreate, replaced by the picker, and read by
	 * onResume, which runs after onCreate so it never sees null here.
	 */
	private Calendar c = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight_inputlayyout);

		set_xdate = findViewById(R.id.set_xdate);
		tv_date = (TextView) findViewById(R.id.tv_date);
		weight_value = (EditText) findViewById(R.id.weight_value);
		bmi_value = (EditText) findViewById(R.id.bmi_value);
		save = (Button) findViewById(R.id.save);

		set_xdate.setOnClickListener(this);
		save.setOnClickListener(this);
		weight_value.setOnFocusChangeListener(this);
		bmi_value.setOnFocusChangeListener(this);
		weight_value.setOnKeyListener(this);
		bmi_value.setOnKeyListener(this);

		//手动获取体重后，BMI的值立马自动出来
		weight_value.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is skipped, so clearing the weight leaves the last BMI in place.
				if(s.toString() != null && !s.toString().equals("")){
					float numb = 0f;
					try{
						numb=Float.parseFloat(s.toString());
					}catch(Exception e){
						e.printStackTrace();
						Toast.makeText(WMaurInputActivity.this,getResources().getString(R.string.zqinput_weights),Toast.LENGTH_SHORT).show();
						bmi_value.setText("");
						weight_value.setText("");
						return;
					}
					// Height is held in centimetres and divided by 100 to get metres, so BMI = kg
					// / m²: 60 kg at 160 cm gives 60 / (1.6 × 1.6) = 23.4375.
					float bim = numb / (BaseActivity.application.user.getFamily().getfHeight()/100.0F * (BaseActivity.application.user.getFamily().getfHeight()/100.0F));
					// Formatting and then parsing back rounds to one decimal, so 22.857 is shown
					// as 22.9. A zero height gives BMI 0.
					DecimalFormat fnum2 = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
					// US symbols force a dot separator, so the parseFloat below still works on
					// devices whose locale writes decimals with a comma.
					String dd2 = fnum2.format(bim);
					bim = Float.isInfinite(bim) || Float.isNaN(bim) ? 0f : Float.parseFloat(dd2);
					// This watcher listens only on weight_value, so filling bmi_value here does
					// not re-trigger it.
					bmi_value.setText(bim + "");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		//初始化时间
		c = Calendar.getInstance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume and shows the date held in c, so a picked date survives a
		// pause.
		Calendar cal=c;
		tv_date.setText(DateSelectPopup.calendarToString(cal));
		TCAgent.onPageStart(this, "体重手动输入界面");
	}

	@Override
	protected void onPause() {
		TCAgent.onPageEnd(this, "体重手动输入界面");
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set_xdate:
				// When the popup hands back a calendar through getDate, the label and c are both
				// updated, so save and a later onResume use the picked date; the returned null is
				// not used here.
				DateSelectPopup dsp = new DateSelectPopup() {
					@Override
					public Calendar getDate(Calendar mCal) {
						tv_date.setText(DateSelectPopup
								.calendarToString(mCal));
						c = mCal;

						return null;
					}
				};
				dsp.dateSelectPopup(this, tv_date);
				break;
			case R.id.save:
				//保存
				String weightdata = weight_value.getText().toString().trim();//体重
				String bimdata = bmi_value.getText().toString().trim();//BMI
				String timedata = tv_date.getText().toString().trim();//时间
				
				
				// Rebuilds a date-time string from the label: '/' becomes '-', '时' becomes ':',
				// the final character is cut, then ':' and the current second (0–59, not
				// zero-padded) are appended.
				String date = timedata;
				date = date.replace('/', '-');
				date = date.replace('时', ':');
				date = date.substring(0, date.length() - 1);
				date = date + ":" + Calendar.getInstance().get(Calendar.SECOND);
				
				if(StringUtils.strIsNull(weightdata)){
					Toast.makeText(this, R.string.weight_data_null, Toast.LENGTH_LONG).show();
				}else if(StringUtils.strIsNull(bimdata)){
					Toast.makeText(this, R.string.bmi_data_null, Toast.LENGTH_LONG).show();
				}else{
					float wdata = Float.parseFloat(weightdata);
					// A weight of exactly 0 or above 500 is refused and both boxes are cleared.
					if(wdata > 500 || wdata == 0){
						Toast.makeText(this,getResources().getString(R.string.zuidweight_vlues),Toast.LENGTH_SHORT).show();
						weight_value.setText("");
						bmi_value.setText("");
					}else{
						float bdata ;
						try{
							bdata = Float.parseFloat(bimdata);
						}catch(NumberFormatException e){
							e.printStackTrace();
							bmi_value.setText("");
							Toast.makeText(this, getResources().getString(R.string.zqinputbmi), Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Parsing and reformatting through TimeHelper gives the id below the same
						// time text that the record's datetime holds.
						Calendar time = TimeHelper.fromDateTimeStr(date);
						WeightSv weightSv = new WeightSv(this);
						Weight obj = new Weight();
						String timeStr = TimeHelper.toDateTimeStr(time);
						// The id joins user id, family member id and time, so two saves for the
						// same member at the same formatted time produce the same id.
						String id = MyApplication.instance.user.getId()+","+MyApplication.instance.user.getFamily().getfId()+","+timeStr;
						obj.setId(id);
						obj.setUserId(MyApplication.instance.user.getId());
						obj.setfId(MyApplication.instance.user.getFamily().getfId());
						obj.setDeviceAddress("-1");//手动添加设置值
						obj.setFlag(1);
						obj.setDatetime(time);
						obj.setBmidata(bdata);
						obj.setWeightdata(wdata);
						weightSv.addOrUpdate(obj);
						Toast.makeText(this, R.string.msg_save_ok, Toast.LENGTH_LONG).show();
						// The key carries the user id, so this value of 1 is stored per user.
						MyApplication.instance.config.setPro("key_tuijiandoc_weight" + MyApplication.instance.user.getId(), 1);
						finish();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus opens the number popup only when the box is empty; a box that already has
		// text needs Enter or the centre key (see onKey).
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.weight_value://手动输入体重
				String weight = weight_value.getText().toString().trim();
				if (StringUtils.strIsNull(weight)) {
					numberPopup(weight_value, false, true, 1);
				}
				break;
			case R.id.bmi_value://手动输入BMI
				String bmi = bmi_value.getText().toString().trim();
				if (StringUtils.strIsNull(bmi)) {
					numberPopup(bmi_value, false, true, 1);
				}
				break;
			default:
				break;
			}
		}
		
		// Runs on both gain and loss of focus: hides the soft keyboard and adds
		// FLAG_ALT_FOCUSABLE_IM, which makes the focusable window act as if it needs no input
		// method. Any failure, such as getCurrentFocus() returning null, is ignored.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			this.getWindow().addFlags(flags);
		} catch (Exception ex) {

		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true consumes Enter/centre so the EditText does not act on them; every other
		// key returns false and reaches the box.
		if (v.getId() == R.id.weight_value) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				numberPopup(weight_value, false, true, 1);
				return true;
			}
		} else if (v.getId() == R.id.bmi_value) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				numberPopup(bmi_value, false, true, 1);
				return true;
			}
		}
		return false;
	}

}

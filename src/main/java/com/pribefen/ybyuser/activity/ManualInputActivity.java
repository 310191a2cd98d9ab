/*
 * Records one manually entered blood-sugar reading for the current user and family. onCreate reads
 * a meal-period state from the intent, and onResume highlights the matching period button and
 * shows the picked time, which starts as now. The eight period buttons run TimeMsg, which warns
 * when the picked hour falls outside that period and stores the state, then restyle the buttons.
 * The edit box is limited by the text watchers to at most 33.3 with two decimals. Saving parses
 * the time label and value, writes a Bloodsugar row through BloodsugarSv, sets a per-user
 * preference flag and closes the screen.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybytv.db.BloodsugarSv;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybyuser.BaseActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.DateSelectPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.ToastUtil;
import com.pribefen.ybyuser.util.UUIDUtil;

import java.util.Calendar;

public class ManualInputActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	private EditText et_text_values;
	private Button rdbtn1, rdbtn2, rdbtn3, rdbtn4, rdbtn5, rdbtn6, rdbtn7,
			rdbtn8, btn_save;
	private TextView tv_date;
	private View manual_date;
	/**
	 * Static, so every instance shares it; setUpView resets date to now on each create, and the
	 * picker callback replaces it.
	 */
	static Calendar dateinpu, date;
	BloodsugarSv bloodsugarSv;
	private String type;
	private ImageView booldsugarinput_back;
	/**
	 * These eight codes are passed only to TimeMsg, which turns them into the stored state values
	 * 1 to 8; for example BEFOR_BREAKFAST (3) becomes state 1 and BMORNG (10) becomes state 8.
	 */
	public static final int BEFOR_BREAKFAST = 3;
	public static final int AFTER_BREAKFAST = 4;
	public static final int BEFOR_LUNCH = 5;
	public static final int AFTER_LUNCH = 6;
	public static final int BEFOR_DINNER = 7;
	public static final int AFTER_DINNER = 8;
	public static final int BEFOR_SLEEP = 9;
	public static final int BMORNG = 10;
	/**
	 * Stays -1 when the intent carries no "state" and no period button has been pressed, and that
	 * -1 is saved on the record as is.
	 */
	int state=-1;
	/**
	 * Set when the instance is built, so the browse log sent in onDestroy covers the whole life of
	 * the screen.
	 */
	long hbstarttime=System.currentTimeMillis();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boold_suagrinput_layout);
		setUpView();
		addListener();
		bloodsugarSv = new BloodsugarSv(ManualInputActivity.this);
		// Read after addListener but before onResume, which is where this value first styles the
		// buttons.
		state=getIntent().getIntExtra("state", -1);
	}

	@Override
	protected void onResume() {// 当activity获得焦点时，接着执行
		// Each resume shows the picked time (now until one is picked) in the label again and
		// re-highlights the button for the current state.
		tv_date.setText(DateSelectPopup.calendarToString(date));
		setBtnByState(state);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs a "browse" event from hbstarttime to the moment the screen is destroyed.
		HBUploadLog.getInstance().upload("browse", "", "血糖手动输入界面", hbstarttime, System.currentTimeMillis());
	}
	private void setUpView() {
		booldsugarinput_back = (ImageView) findViewById(R.id.booldsugarinput_back);
		btn_save = (Button) findViewById(R.id.btn_save);
		tv_date = (TextView) findViewById(R.id.tv_date);
		manual_date = findViewById(R.id.manual_date);
		rdbtn1 = (Button) findViewById(R.id.rdbtn1);
		rdbtn2 = (Button) findViewById(R.id.rdbtn2);
		rdbtn3 = (Button) findViewById(R.id.rdbtn3);
		rdbtn4 = (Button) findViewById(R.id.rdbtn4);
		rdbtn5 = (Button) findViewById(R.id.rdbtn5);
		rdbtn6 = (Button) findViewById(R.id.rdbtn6);
		rdbtn7 = (Button) findViewById(R.id.rdbtn7);
		rdbtn8 = (Button) findViewById(R.id.rdbtn8);
		et_text_values = (EditText) findViewById(R.id.et_text_values);
		// Replaces the shared static calendar with the current time, so each newly created screen
		// starts at now rather than at an earlier pick.
		date = Calendar.getInstance();
		et_text_values.addTextChangedListener(this);
		// 设置编译框下个焦点为保持按钮
		et_text_values.setNextFocusRightId(R.id.btn_save);
		btn_save.setNextFocusLeftId(R.id.et_text_values);
	}

	/**
	 * 添加单击事件
	 */
	private void addListener() {
		et_text_values.setOnFocusChangeListener(this);
		et_text_values.setOnClickListener(this);
		booldsugarinput_back.setOnClickListener(this);
		manual_date.setOnClickListener(this);
		rdbtn1.setOnClickListener(this);
		rdbtn2.setOnClickListener(this);
		rdbtn3.setOnClickListener(this);
		rdbtn4.setOnClickListener(this);
		rdbtn5.setOnClickListener(this);
		rdbtn6.setOnClickListener(this);
		rdbtn7.setOnClickListener(this);
		rdbtn8.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	/**
	 * 根据传入的状态值为相应按钮设置状态及背景色
	 * 
	 * @param state
	 */
	void setBtnByState(int state) {
		// States 1 to 7 select rdbtn1 to rdbtn7 and state 8 selects rdbtn8; any other value, such
		// as the default -1, leaves every button and type unchanged.
		if (state == 8) {
			
			setButtonView();
			type = getResources().getString(R.string.bmorng);
			rdbtn8.setBackgroundResource(R.drawable.btn_linc2_tyle);
			rdbtn8.setTextColor(getResources().getColor(R.color.white));
			
		} else if (state == 1) {
			setButtonView();
			type = getResources().getString(R.string.befor_breakfast);
			rdbtn1.setBackgroundResource(R.drawable.btn_zc2_tyle);
			rdbtn1.setTextColor(getResources().getColor(R.color.white));
			
		} else if (state == 2) {
			setButtonView();
			type = getResources().getString(R.string.after_breakfast);
			rdbtn2.setBackgroundResource(R.drawable.btn_zc2_tyle);
			rdbtn2.setTextColor(getResources().getColor(R.color.white));
		
		} else if (state == 3) {
			setButtonView();
			type = getResources().getString(R.string.befor_lunch);
			rdbtn3.setBackgroundResource(R.drawable.btn_wc2_tyle);
			rdbtn3.setTextColor(getResources().getColor(R.color.white));
			
		} else if (state == 4) {
			setButtonView();
			type = getResources().getString(R.string.after_lunch);
			rdbtn4.setBackgroundResource(R.drawable.btn_wc2_tyle);
			rdbtn4.setTextColor(getResources().getColor(R.color.white));
		
		} else if (state == 5) {
			setButtonView();
			type = getResources().getString(R.string.befor_dinner);
			rdbtn5.setBackgroundResource(R.drawable.btn_wanc2_tyle);
			rdbtn5.setTextColor(getResources().getColor(R.color.white));
			
		} else if (state == 6) {
			setButtonView();
			type = getResources().getString(R.string.after_dinner);
			rdbtn6.setBackgroundResource(R.drawable.btn_wanc2_tyle);
			rdbtn6.setTextColor(getResources().getColor(R.color.white));
		
		} else if (state == 7) {
			setButtonView();
			type = getResources().getString(R.string.befor_sleep);
			rdbtn7.setBackgroundResource(R.drawable.btn_suiq2_tyle);
			rdbtn7.setTextColor(getResources().getColor(R.color.white));
			
		}
	}

	/**
	 * 按钮信息初始化
	 */
	private void setButtonView() {
		// Puts all eight buttons back to their unselected look and colour; each selection calls
		// this first so that only one button stays highlighted.
		rdbtn1.setBackgroundResource(R.drawable.btn_zc1_tyle);
		rdbtn2.setBackgroundResource(R.drawable.btn_zc1_tyle);
		rdbtn3.setBackgroundResource(R.drawable.btn_wc1_tyle);
		rdbtn4.setBackgroundResource(R.drawable.btn_wc1_tyle);
		rdbtn5.setBackgroundResource(R.drawable.btn_wanc1_tyle);
		rdbtn6.setBackgroundResource(R.drawable.btn_wanc1_tyle);
		rdbtn7.setBackgroundResource(R.drawable.btn_suiq1_tyle);
		rdbtn8.setBackgroundResource(R.drawable.btn_linc1_tyle);
		rdbtn1.setTextColor(getResources().getColor(R.color.lvse));
		rdbtn2.setTextColor(getResources().getColor(R.color.lvse));
		rdbtn3.setTextColor(getResources().getColor(R.color.fenhse));
		rdbtn4.setTextColor(getResources().getColor(R.color.fenhse));
		rdbtn5.setTextColor(getResources().getColor(R.color.cengse));
		rdbtn6.setTextColor(getResources().getColor(R.color.cengse));
		rdbtn7.setTextColor(getResources().getColor(R.color.weilanse));
		rdbtn8.setTextColor(getResources().getColor(R.color.danzise));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.booldsugarinput_back:
			finish();
			break;
		case R.id.btn_save:
			String values = et_text_values.getText().toString().trim();
			// The label is turned into a string TimeHelper can parse: slashes become dashes and
			// '时' becomes a colon.
			String date = tv_date.getText().toString().trim().replace('/', '-')
					.replace('时', ':');
			//获取系统当前时间秒数
			Calendar cc = Calendar.getInstance();
			int mm = cc.get(Calendar.SECOND);
			// The label's last character is dropped and ":" plus the current clock second is
			// appended, so the saved time takes its seconds from the moment of saving; the second
			// is not zero-padded, so second 5 gives ":5".
			date = date.substring(0, date.length() - 1) + ":" + mm;
			// The time is parsed before the value is checked, so this runs even when the save is
			// then rejected.
			Calendar time = TimeHelper.fromDateTimeStr(date);
			if (StringUtils.strIsNull(values)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.msg_blood_values, 0,Calendar.getInstance().getTimeInMillis());
				return;
			}
			// A value typed as ".5" becomes "0.5" before parsing; onTextChanged also skips its
			// checks for a leading dot.
			if (values.charAt(0) == '.') {
				String sv = "0" + values;
				values = sv;
			}
			float data = 0.0f;
			// 判断数值输入正确
			try {
				data = Float.parseFloat(values);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.msg_blood_values_err, 0,Calendar.getInstance().getTimeInMillis());
				return;
			}
			// Zero is rejected with the same message as unparsable input.
			if (Float.parseFloat(values) == 0.0f) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.msg_blood_values_err, 0,Calendar.getInstance().getTimeInMillis());
				return;
			}
			
			System.out.println("type=" + type);
			// 数据填充
			Bloodsugar bloodsugar = new Bloodsugar();
			bloodsugar.setId(UUIDUtil.GenerateGUID());
			bloodsugar.setUserId(MyApplication.getUserId());
			bloodsugar.setfId(MyApplication.getUser().getFamily().getfId());
			bloodsugar.setData(data);
			// Every manual record gets the same device address "-1" and flag 1.
			bloodsugar.setDeviceAddress("-1");
			bloodsugar.setFlag(1);
			// The state comes from the intent or the last period button pressed, not from type,
			// which is only printed.
			bloodsugar.setState(state);
			bloodsugar.setDatetime(time);
			// 数据存取到数据库
			bloodsugarSv.add(bloodsugar);
			ToastUtil.showToast(ManualInputActivity.this,
					R.string.msg_save_ok, 0,Calendar.getInstance().getTimeInMillis());
			// Sets the per-user "key_tuijiandoc_sugar" preference to 1 after every successful
			// save, whatever the value.
			MyApplication.instance.config.setPro(
					"key_tuijiandoc_sugar" + MyApplication.getUserId(), 1);
			finish();
			break;
		case R.id.rdbtn1:
			// TimeMsg runs first, so it warns about the hour and sets state, then the buttons are
			// restyled; the warning never blocks the selection.
			TimeMsg(BEFOR_BREAKFAST);
			setButtonView();
			type = getResources().getString(R.string.befor_breakfast);
			rdbtn1.setBackgroundResource(R.drawable.btn_zc2_tyle);
			rdbtn1.setTextColor(getResources().getColor(R.color.white));
			break;

		case R.id.rdbtn2:
			TimeMsg(AFTER_BREAKFAST);
			setButtonView();
			type = getResources().getString(R.string.after_breakfast);
			rdbtn2.setBackgroundResource(R.drawable.btn_zc2_tyle);
			rdbtn2.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rdbtn3:
			TimeMsg(BEFOR_LUNCH);
			setButtonView();
			type = getResources().getString(R.string.befor_lunch);
			rdbtn3.setBackgroundResource(R.drawable.btn_wc2_tyle);
			rdbtn3.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rdbtn4:
			TimeMsg(AFTER_LUNCH);
			setButtonView();
			type = getResources().getString(R.string.after_lunch);
			rdbtn4.setBackgroundResource(R.drawable.btn_wc2_tyle);
			rdbtn4.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rdbtn5:
			TimeMsg(BEFOR_DINNER);
			setButtonView();
			type = getResources().getString(R.string.befor_dinner);
			rdbtn5.setBackgroundResource(R.drawable.btn_wanc2_tyle);
			rdbtn5.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rdbtn6:
			TimeMsg(AFTER_DINNER);
			setButtonView();
			type = getResources().getString(R.string.after_dinner);
			rdbtn6.setBackgroundResource(R.drawable.btn_wanc2_tyle);
			rdbtn6.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rdbtn7:
			TimeMsg(BEFOR_SLEEP);
			setButtonView();
			type = getResources().getString(R.string.befor_sleep);
			rdbtn7.setBackgroundResource(R.drawable.btn_suiq2_tyle);
			rdbtn7.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.rdbtn8:
			TimeMsg(BMORNG);
			setButtonView();
			type = getResources().getString(R.string.bmorng);
			rdbtn8.setBackgroundResource(R.drawable.btn_linc2_tyle);
			rdbtn8.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.manual_date:
			// 获取时间菜单
			DateSelectPopup dsp = new DateSelectPopup() {
				@Override
				public Calendar getDate(Calendar cal) {
					tv_date.setText(DateSelectPopup.calendarToString(cal));
					// The picked calendar is kept here for onResume; saving reads the label
					// text and not this field.
					ManualInputActivity.date = cal;
					return null;
				}
			};
			// The popup calls back into getDate above, which updates both the label and the shared
			// static date.
			dsp.dateSelectPopup(this, tv_date);
			break;
		case R.id.et_text_values:
			numberPopup(et_text_values, false,
					true, 1);
			break;
		}
	}

	
	/**
	 * 时间状态输入错误，进行提示
	 * @param state
	 */
	private void TimeMsg(int state) {
		//提取时间信息
		String date = tv_date.getText().toString().trim();
		// 14 stays the hour when the text between the last space and the last '时' is not a number.
		int hour = 14;
		try {
			// The hour is the number between the last space and the last '时' in the label; a label
			// ending in " 09时30分" gives 9.
			hour = Integer.parseInt(date.substring(date.lastIndexOf(" ") + 1,
					date.lastIndexOf("时")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		//判断时间状态输入
		switch (state) {
		case BEFOR_BREAKFAST:
			// The bounds are inclusive and neighbouring periods share their edge hours, so hour 7
			// passes both before and after breakfast.
			if (!(hour >= 4 && hour <= 7)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			// The state is set whether or not the warning was shown.
			this.state = 1;
			break;
		case AFTER_BREAKFAST:
			if (!(hour >= 7 && hour <= 10)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 2;
			break;
		case BEFOR_LUNCH:
			if (!(hour >= 10 && hour <= 12)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 3;
			break;
		case AFTER_LUNCH:
			if (!(hour >= 12 && hour <= 13)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 4;
			break;
		case BEFOR_DINNER:
			if (!(hour >= 13 && hour <= 16)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 5;
			break;
		case AFTER_DINNER:
			if (!(hour >= 16 && hour <= 21)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 6;
			break;
		case BEFOR_SLEEP:
			if (!(hour >= 21 && hour <= 23)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 7;
			break;
		case BMORNG:
			// Hours 0 to 4 pass here, and 4 also passes the before-breakfast check.
			if (!(hour >= 24 || hour <= 4)) {
				ToastUtil.showToast(ManualInputActivity.this,
						R.string.time_msg, 0,Calendar.getInstance().getTimeInMillis());
			}
			this.state = 8;
			break;
		default:
			break;
		}
	}

	/**
	 * 传入文本改变事件
	 * 
	 * @param s
	 * @param start
	 * @param before
	 * @param count
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text, such as after the field is cleared below, returns at once.
		if (!"".equals(s.toString()) && s != null) {
			if (s.toString().charAt(0) == '.') {
				return;
			}
			try {
				if (Float.parseFloat(s.toString()) > 33.3) {
					// Anything above 33.3 is wiped; wiping fires this watcher again with empty
					// text, which then returns early.
					et_text_values.setText("");
					ToastUtil.showToast(ManualInputActivity.this,
							R.string.numbMAx, 0,Calendar.getInstance().getTimeInMillis());
				}
			} catch (NumberFormatException e) {
				// Text that does not parse only raises a message here; the text is left in the
				// field.
				ToastUtil
						.showToast(ManualInputActivity.this,
								R.string.msg_blood_values_err, 0,Calendar.getInstance().getTimeInMillis());
				e.printStackTrace();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 传入文本改变事件,设定输入的小数点后最多保留两位小数，无小数点时最多四位
	 * 
	 * @param s
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int point = text.indexOf(".");
		// A dot at index 0 is treated like no dot and falls to the four-character rule.
		if (point > 0) {
			if ((text.length() - point - 1) > 2) {
				// Removes the third decimal digit; "5.123" has point 1 and three decimals, so
				// delete(4, 5) leaves "5.12".
				s.delete(point + 3, point + 4);
			}
		} else {
			if (text.length() > 4) {
				// Without a dot the fifth character is removed, so "12345" becomes "1234".
				s.delete(4, 5);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the value box opens the same number popup as clicking it.
		if (v.getId() == R.id.et_text_values && hasFocus) {
			numberPopup(et_text_values, false,
					true, 1);
		}
		super.onFocusChange(v, hasFocus);
	}
}

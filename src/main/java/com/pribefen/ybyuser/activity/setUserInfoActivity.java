/*
 * Lets the user set sex, age and height with the D-pad or with vertical swipes, then stores the
 * values on MyApplication.getUser() when submit is clicked. Each value view has neighbor views
 * above and below that change in step with it, which gives the look of a scrolling picker. The sex
 * views toggle, while the age and height views step by one. Focus changes restyle the focused view
 * and set isAge or isHeight, and these flags decide which lower neighbor gates a decrement. After
 * submit the activity returns WeightActivity.Result_OK, and when the back key reaches a value view
 * it sets Result_ON.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.Calendar;

public class setUserInfoActivity extends Activity implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
	private Button submit;
	private TextView sax;
	private TextView sax_down;
	private TextView age;
	private TextView age_up;
	private TextView age_down;
	private TextView height;
	private TextView height_up;
	private TextView height_down;
	/**
	 * Set by focus and by touch on the age or height view; onkeyDown only lowers values while the
	 * matching flag is set.
	 */
	boolean isAge = false;
	boolean isHeight = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_dlg);
		setUpView();//初始化控件
		addListener();//给每个控件添加弹件
		// Starts with focus on the sex view so the first D-pad keys go to it.
		sax.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setUpView() {
		sax = (TextView) findViewById(R.id.sax);
		sax_down = (TextView) findViewById(R.id.sax_down);
		age = (TextView) findViewById(R.id.age);
		age_up = (TextView) findViewById(R.id.age_up);
		age_down = (TextView) findViewById(R.id.age_down);
		height = (TextView) findViewById(R.id.height);
		height_up = (TextView) findViewById(R.id.height_up);
		height_down = (TextView) findViewById(R.id.height_down);
		submit = (Button) findViewById(R.id.submit);
	}

	private void addListener() {
		sax.setOnFocusChangeListener(this);
		age.setOnFocusChangeListener(this);
		height.setOnFocusChangeListener(this);
		sax.setOnKeyListener(this);
		age.setOnKeyListener(this);
		height.setOnKeyListener(this);
		submit.setOnFocusChangeListener(this);
		submit.setOnClickListener(this);
		// Returning true consumes the touch, so the view's own touch handling, such as focus on
		// tap, does not run. A swipe in either direction toggles sex, and a tap with no vertical
		// movement changes nothing.
		sax.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// y1 is shared by all three touch listeners and holds the y of the last press,
					// which the matching release compares against.
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float yy = event.getY();
					if (yy - y1 > 0) {
						saxKeyDown(sax);
						saxKeyDown(sax_down);
					} else if (yy - y1 < 0) {
						saxKeyDown(sax);
						saxKeyDown(sax_down);
					}
				}
				return true;
			}
		});
		age.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on age makes it the active field for onkeyDown even when focus is
				// elsewhere.
				isAge = true;
				isHeight = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float yy = event.getY();
					// A release below the press, which is a downward swipe, steps age and both
					// neighbors down; an upward swipe steps them up.
					if (yy - y1 > 0) {
						onkeyDown(age);
						onkeyDown(age_up);
						onkeyDown(age_down);
					} else if (yy - y1 < 0) {
						onkeyUp(age);
						onkeyUp(age_down);
						onkeyUp(age_up);
					}
				}
				return true;
			}
		});
		height.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isAge = false;
				isHeight = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float yy = event.getY();
					if (yy - y1 > 0) {
						onkeyDown(height);
						onkeyDown(height_up);
						onkeyDown(height_down);
					} else if (yy - y1 < 0) {
						onkeyUp(height);
						onkeyUp(height_down);
						onkeyUp(height_up);
					}
				}
				return true;
			}
		});
	}

	private float y1;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The result is set on both the press and the release of back. Back is not a D-pad case,
		// so the method still returns false and the default back handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent returnData = new Intent();
			this.setResult(WeightActivity.Result_ON, returnData);
		}
		if (v instanceof TextView) {
			// Only key presses are handled; releases fall through to false.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (v.getId() == R.id.sax) {
						saxKeyDown(sax);
						saxKeyDown(sax_down);
					} else if (v.getId() == R.id.age) {
						onkeyDown(age);
						onkeyDown(age_up);
						onkeyDown(age_down);
					} else if (v.getId() == R.id.height) {
						onkeyDown(height);
						onkeyDown(height_up);
						onkeyDown(height_down);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					if (v.getId() == R.id.sax) {
						saxKeyDown(sax);
						saxKeyDown(sax_down);
					} else if (v.getId() == R.id.age) {
						onkeyUp(age);
						onkeyUp(age_down);
						onkeyUp(age_up);
					} else if (v.getId() == R.id.height) {
						onkeyUp(height);
						onkeyUp(height_down);
						onkeyUp(height_up);
					}
					break;
				default:
					// Other keys return false so that the system and other views still receive
					// them.
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * The guard reads age_down or height_down on each call, and when it reads 0 no view changes.
	 * Example: age 20, age_up 21 and age_down 19 become 19, 20 and 18; with age_down at 0, a
	 * downward step leaves all three alone. Every parsed view must hold integer text, or parseInt
	 * throws.
	 */
	private void onkeyDown(TextView tv) {
		int ageInt = Integer.parseInt(tv.getText().toString().trim());
		int age_upInt = Integer.parseInt(age_down.getText().toString().trim());
		int height_upInt = Integer.parseInt(height_down.getText().toString().trim());
		if (isAge && age_upInt != 0) {
			ageInt = ageInt - 1;
			tv.setText(ageInt + "");
		}
		if (isHeight && height_upInt != 0) {
			ageInt = ageInt - 1;
			tv.setText(ageInt + "");
		}
	}

	/**
	 * Raises the value by one with no upper limit and no flag check.
	 */
	private void onkeyUp(TextView tv) {
		int intString = Integer.parseInt(tv.getText().toString().trim());
		intString = intString + 1;
		tv.setText(intString + "");
	}

	private void saxKeyDown(TextView tv) {

		String s = tv.getText().toString().trim();
		// Any text other than 男 becomes 男, so a blank field becomes 男 on its first toggle.
		tv.setText(s.equals("男") ? "女" : "男");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			String sexString = sax.getText().toString().trim();
			String ageString = age.getText().toString().trim();
			String heightString = height.getText().toString().trim();
			// Only submit uses this listener. The birth year is the current year minus the entered
			// age, and the birthday is fixed at 1 January of that year. Age and height must parse
			// as numbers, or submit throws before the result is set.
			int birthdayInt = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(ageString);
			Calendar birthday = TimeHelper.fromDateStr(birthdayInt + "-01-01");
			// Gender is 1 for 男 and 0 for any other text.
			if (sexString.equals("男")) {
				MyApplication.getUser().setGender(1);
			} else {
				MyApplication.getUser().setGender(0);
			}
			MyApplication.getUser().setHeight(Double.parseDouble(heightString));
			MyApplication.getUser().setBirthday(birthday);
			Intent returnData = new Intent();
			this.setResult(WeightActivity.Result_OK, returnData);
		}
		finish();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Button is checked first because it is also a TextView; without the early return the
		// submit button would reach the branch below.
		if (v instanceof Button) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				((TextView) v).setTextColor(Color.WHITE);
			} else {
				v.setBackgroundResource(R.drawable.submit_bg);
				((TextView) v).setTextColor(getResources().getColor(R.color.orange2));
			}
			return;
		}
		if (v instanceof TextView) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				((TextView) v).setTextColor(Color.WHITE);
				if (v.getId() == R.id.age) {
					isAge = true;
				} else if (v.getId() == R.id.height) {
					isHeight = true;
				}
			} else {
				// Losing focus clears the background and turns off the matching flag, so D-pad
				// steps down no longer pass onkeyDown's check until the flag is set again.
				v.setBackgroundDrawable(null);
				((TextView) v).setTextColor(getResources().getColor(R.color.orange2));
				if (v.getId() == R.id.age) {
					isAge = false;
				} else if (v.getId() == R.id.height) {
					isHeight = false;
				}
			}
		}
	}
}

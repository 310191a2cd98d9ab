/*
 * Shows a two-page personal centre. Page 0 fills profile, balance and account fields from
 * MyApplication.instance.user. Page 1 lists consultation doctors fetched one page at a time from
 * GetZiXunMsgSev, with up to four cards in each full-screen list row. The grxx and zxjl tabs, the
 * ViewPager's page listener, clicks and focus changes all keep the shown page and each tab's
 * selected state in step. Page 0's view fields are bound only when the pager inflates that page;
 * setYeDk and a broadcast receiver later write to them.
 */
package com.pribefen.ybyuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.activity.GuideActivity;
import com.pribefen.ybyuser.activity.MyPurseActivity;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.ZoomButton;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.GetZiXunMsgSev;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;
import java.util.List;

/**
 * Listens to its own tab views for both clicks and focus changes, so a tap and a focus move switch
 * pages the same way.
 */
public class PersonalcenterActivity extends Activity implements View.OnClickListener, android.view.View.OnFocusChangeListener
 {
	/**
	 * Created and registered at the end of onCreate and unregistered in onDestroy.
	 */
	iNfoBroadRecever broadRecever;
	View grxx, zxjl;
	ImageView iv_grxx, iv_zxjl;
	TextView tv_grxx, tv_zxjl;
	private ViewPager mViewPager;
	private MyApplication myApplication;
	/**
	 * Screen size in pixels, filled by setHWItem before the adapter is set; getView derives row
	 * and card sizes from it.
	 */
	private int xwidth, xheight;
	/**
	 * Card margin in dp; dip2px converts it, so at density 1.5 it becomes 15 px.
	 */
	private int margin = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.personalcenter_layout);
		// Runs before the pager adapter is set because getView uses imageLoader and options for
		// doctor photos.
		initImageLoader();
		myApplication = (MyApplication) getApplication();
		myApplication.acticitys.add(PersonalcenterActivity.this);
		grxx = findViewById(R.id.grxx);
		zxjl = findViewById(R.id.zxjl);
		zxjl.setOnClickListener(this);
		grxx.setOnClickListener(this);
		grxx.setOnFocusChangeListener(this);
		zxjl.setOnFocusChangeListener(this);
		iv_grxx = (ImageView) findViewById(R.id.iv_grxx);
		iv_zxjl = (ImageView) findViewById(R.id.iv_zxjl);
		tv_grxx = (TextView) findViewById(R.id.tv_grxx);
		tv_zxjl = (TextView) findViewById(R.id.tv_zxjl);
		// Row sizes in getView depend on xwidth and xheight, so this must run before the adapter
		// is attached.
		setHWItem();
		mViewPager = (ViewPager) findViewById(R.id.mviewpager);
		// With only two pages, a limit of 4 keeps both pages alive, so the views bound in
		// instantiateItem stay attached.
		mViewPager.setOffscreenPageLimit(4);// 预加载
		mViewPager.setPageMargin(50);
		mViewPager.setAdapter(new MyPagerAdapter());// 视图页面适配器设定
		mViewPager.setCurrentItem(0);
		// Page 0 is shown first, so its tab starts selected; the page listener keeps the tabs in
		// step afterwards.
		grxx.setSelected(true);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageSelected(int id)
			{
				if (id == 0)
				{
					grxx.setSelected(true);
					zxjl.setSelected(false);
				}
				else
				{
					zxjl.setSelected(true);
					grxx.setSelected(false);
				}
			}
		});
		broadRecever = new iNfoBroadRecever();
		// Only this action is delivered; onReceive checks it again before refreshing.
		registerReceiver(broadRecever, new IntentFilter("ACTION_UPDATE_USER_INFO_MSG"));
	}

	private void setHWItem()
	{

		// 获得当前窗口的宽和高
		DisplayMetrics metric = new DisplayMetrics();
		// Reads the full display size in pixels, for example 480 by 800, into xwidth and xheight.
		getWindowManager().getDefaultDisplay().getMetrics(metric);// 屏幕宽（像素，如：480px）
		xwidth = metric.widthPixels;
		xheight = metric.heightPixels;// 屏幕高（像素，如：800p）
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		// Adds 0.5 before the int cast to round to the nearest pixel: 40 dp at density 1.5 gives
		// 60.5, returned as 60.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onResume()
	{
		try
		{
			// Paired with the add in onPause; the last argument is 1 here and 2 there, and a
			// failure is only printed.
			MyApplication.instance.userOpreationSV.add(40, "", 1);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		// Refreshes the balance texts each time the screen returns, for example from the recharge
		// screen.
		setYeDk();
		// Paired with onPageEnd in onPause under the same page name.
		TCAgent.onPageStart(this, "个人中心界面");
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		try
		{
			MyApplication.instance.userOpreationSV.add(40, "", 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		TCAgent.onPageEnd(this, "个人中心界面");
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (broadRecever != null)
			unregisterReceiver(broadRecever);
	}

	/**
	 * After a user-info update broadcast, shows the broadcast's text as a toast when that extra is
	 * present, then refreshes page 0 from MyApplication.instance.user using the same field rules
	 * as instantiateItem.
	 */
	private class iNfoBroadRecever extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Null when the sender attached no extra, and then no toast is shown.
			UpdateUserInfoM infoM = (UpdateUserInfoM) intent.getSerializableExtra("UpdateUserInfoM");
			if ("ACTION_UPDATE_USER_INFO_MSG".equals(action))
			{
				if (infoM != null)
				{
					Toast.makeText(PersonalcenterActivity.this, infoM.getTxtInfo(), Toast.LENGTH_SHORT).show();
				}

				// A null user leaves every field as it was.
				if (MyApplication.instance.user != null)
				{
					address.setText(MyApplication.instance.user.getAddress());
					tel.setText(MyApplication.instance.user.getTel());

					// When StringUtils.strIsNull holds for both address and tel, the button shows
					// set_avatar_change_ws; otherwise it shows set_avatar_change_xg.
					if (StringUtils.strIsNull(MyApplication.instance.user.getAddress())
							&& StringUtils.strIsNull(MyApplication.instance.user.getTel()))
					{
						xiugai.setText(getResources().getString(R.string.set_avatar_change_ws));
					}
					else
					{
						xiugai.setText(getResources().getString(R.string.set_avatar_change_xg));
					}

					// A zero or negative height or weight leaves the previous text in place
					// instead of writing 0.
					if (MyApplication.instance.user.getHeight() > 0)
					{
						height.setText(String.valueOf(MyApplication.instance.user.getHeight()));
					}

					if (MyApplication.instance.user.getWeight() > 0)
					{
						weight.setText(String.valueOf(MyApplication.instance.user.getWeight()));

					}

					// Only 1 selects the man label; every other value, including 0, shows the
					// woman label.
					if (MyApplication.instance.user.getGender() == 1)
					{
						gender.setText(getResources().getString(R.string.set_gender_man));
					}
					else
					{
						gender.setText(getResources().getString(R.string.set_gender_woman));
					}
					try
					{

						// Age is the plain difference of calendar years, so a birthday still ahead
						// this year adds one year; any exception is printed and the age text is
						// left unchanged.
						int nowYear = Calendar.getInstance().get(Calendar.YEAR);
						int oldYear = MyApplication.instance.user.getBirthday().get(Calendar.YEAR);
						age.setText((nowYear - oldYear) + "");

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// Unlike setYeDk, these two texts get no yuan suffix.
					yue.setText(String.valueOf(MyApplication.instance.user.getMoneyAccount()));
					dikou.setText(String.valueOf(MyApplication.instance.user.getMoneyGrand()));
					zhanghao.setText(getResources().getString(R.string.yby_numb)
							+ MyApplication.instance.user.getId());
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// A tap switches the page directly; onPageSelected then updates both tabs' selected
		// states.
		switch (v.getId())
		{
		case R.id.zxjl:
			mViewPager.setCurrentItem(1);
			zxjl.setSelected(true);
			try
			{
				MyApplication.instance.userOpreationSV.add(40, "", 9);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case R.id.grxx:
			mViewPager.setCurrentItem(0);
			grxx.setSelected(true);
			try
			{
				MyApplication.instance.userOpreationSV.add(40, "", 8);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Appends the yuan string to both balances; the null checks skip fields that page 0 has not
	 * bound yet.
	 */
	void setYeDk()
	{
		if (dikou != null)
			dikou.setText(MyApplication.instance.user.getMoneyGrand()
					+ getResources().getString(R.string.yuan));
		if (yue != null)
			yue.setText(MyApplication.instance.user.getMoneyAccount()
					+ getResources().getString(R.string.yuan));
	}

	public void onBack(View vie)
	{
		finish();
	}

	/**
	 * Page 0 views, null until instantiateItem inflates position 0; the receiver and setYeDk write
	 * to them.
	 */
	EditText address, tel;
	TextView weight, height, age, gender, yue, dikou, zhanghao;
	ZoomButton xiugai, qhzh, recharge;

	/**
	 * Supplies the two fixed pages: position 0 inflates grzx_layout and fills the profile, and any
	 * other position inflates zxjl_layout and starts loading doctors. Its onClick handles page 0's
	 * three buttons and page 1's tv_top and tv_next paging controls.
	 */
	private class MyPagerAdapter extends PagerAdapter implements View.OnClickListener
	{

		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// Each page is the inflated view itself, since instantiateItem returns mView as the
			// key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager) container).removeView((ImageView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View mView = null;
			if (position == 0)
			{
				mView = LayoutInflater.from(PersonalcenterActivity.this).inflate(
						R.layout.grzx_layout, null);
				address = (EditText) mView.findViewById(R.id.address);
				tel = (EditText) mView.findViewById(R.id.tel);

				weight = (TextView) mView.findViewById(R.id.weight);
				height = (TextView) mView.findViewById(R.id.height);
				age = (TextView) mView.findViewById(R.id.age);
				gender = (TextView) mView.findViewById(R.id.gender);
				yue = (TextView) mView.findViewById(R.id.yue);
				dikou = (TextView) mView.findViewById(R.id.dikou);
				zhanghao = (TextView) mView.findViewById(R.id.zhanghao);

				xiugai = (ZoomButton) mView.findViewById(R.id.xiugai);
				qhzh = (ZoomButton) mView.findViewById(R.id.qhzh);
				recharge = (ZoomButton) mView.findViewById(R.id.recharge);

				xiugai.setOnClickListener(this);
				qhzh.setOnClickListener(this);
				recharge.setOnClickListener(this);

				// Pressing up from any of the three buttons moves focus back to the grxx tab.
				xiugai.setNextFocusUpId(R.id.grxx);
				qhzh.setNextFocusUpId(R.id.grxx);
				recharge.setNextFocusUpId(R.id.grxx);
				
				xiugai.setFocusable(false);
				qhzh.setFocusable(false);
				recharge.setFocusable(false);
				
				// Keep focus on the tab first; the buttons become focusable after a delay
				grxx.requestFocus();
				// After 2000 ms all three buttons become focusable again; focus already on grxx
				// stays there.
				grxx.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						xiugai.setFocusable(true);
						qhzh.setFocusable(true);
						recharge.setFocusable(true);
					}
				}, 2000);

				if (MyApplication.instance.user != null)
				{
					address.setText(MyApplication.instance.user.getAddress());
					tel.setText(MyApplication.instance.user.getTel());
					
					if (StringUtils.strIsNull(MyApplication.instance.user.getAddress())
							&& StringUtils.strIsNull(MyApplication.instance.user.getTel()))
					{
						xiugai.setText(getResources().getString(R.string.set_avatar_change_ws));
					}
					else
					{
						xiugai.setText(getResources().getString(R.string.set_avatar_change_xg));
					}

					if (MyApplication.instance.user.getHeight() > 0)
					{
						height.setText(String.valueOf(MyApplication.instance.user.getHeight()));
					}

					if (MyApplication.instance.user.getWeight() > 0)
					{
						weight.setText(String.valueOf(MyApplication.instance.user.getWeight()));

					}

					if (MyApplication.instance.user.getGender() == 1)
					{
						gender.setText(getResources().getString(R.string.set_gender_man));
					}
					else
					{
						gender.setText(getResources().getString(R.string.set_gender_woman));
					}
					if (isXiuGai)
					{

					}
					try
					{

						int nowYear = Calendar.getInstance().get(Calendar.YEAR);
						int oldYear = MyApplication.instance.user.getBirthday().get(Calendar.YEAR);
						age.setText((nowYear - oldYear) + "");

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					yue.setText(String.valueOf(MyApplication.instance.user.getMoneyAccount()));
					dikou.setText(String.valueOf(MyApplication.instance.user.getMoneyGrand()));
					zhanghao.setText(getResources().getString(R.string.yby_numb)
							+ MyApplication.instance.user.getId() + "");

				}
			}
			else
			{
				mView = LayoutInflater.from(PersonalcenterActivity.this).inflate(
						R.layout.zxjl_layout, null);
				lv = (ListView) mView.findViewById(R.id.lv);
				// Each selected row is pulled to the top edge, so one full-screen row shows at a
				// time.
				lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3)
					{
						lv.setSelectionFromTop(position, 0);
						// Lets the list take focus before its children after each selection
						// change.
						parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
						parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					}
				});
				tv_no = (TextView) mView.findViewById(R.id.tv_no);
				tv_top = (TextView) mView.findViewById(R.id.tv_top);
				tv_next = (TextView) mView.findViewById(R.id.tv_next);
				tv_top.setOnClickListener(this);
				tv_next.setOnClickListener(this);
				tv_numb = (TextView) mView.findViewById(R.id.tv_numb);
				doctorAdapter = new DoctorListAdapter();
				lv.setAdapter(doctorAdapter);
				// Lets the tj_zx buttons inside rows receive focus.
				lv.setItemsCanFocus(true);
				// Starts the first request for page 1; tv_no stays visible until data arrives,
				// because getCount returns 0 while docs is null.
				loadDoc();
			}
			((ViewPager) container).addView(mView, position);
			return mView;
		}

		TextView tv_top, tv_next, tv_numb;
		ListView lv;
		TextView tv_no;
		private DoctorListAdapter doctorAdapter;
		/**
		 * One list row per array, each array holding the doctors for one row's cards; each
		 * successful response replaces the whole list.
		 */
		private List<DoctorM[]> docs;

		/**
		 * Builds one full-screen row per DoctorM array and shows that array's doctors in the row's
		 * four cards.
		 */
		private class DoctorListAdapter extends BaseAdapter
		{

			@Override
			public int getCount()
			{
				// Also toggles lv and tv_no: null or empty docs hides the list and shows tv_no.
				// The ListView calls this after setAdapter and notifyDataSetChanged, so visibility
				// follows the data.
				int i = 0;
				if (docs == null)
				{
					lv.setVisibility(View.GONE);
					tv_no.setVisibility(View.VISIBLE);
				}
				else if (docs.size() <= 0)
				{
					lv.setVisibility(View.GONE);
					tv_no.setVisibility(View.VISIBLE);
				}
				else
				{

					lv.setVisibility(View.VISIBLE);
					tv_no.setVisibility(View.GONE);
					i = docs.size();

				}
				return i;
			}

			@Override
			public Object getItem(int position)
			{
				return docs.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			/**
			 * Index of the first hidden card in the row being built; getView resets it to 4,
			 * meaning all cards visible.
			 */
			int nullider = 4;

			@SuppressLint("ViewHolder")
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View view = null;
				view = LayoutInflater.from(PersonalcenterActivity.this).inflate(
						R.layout.zxji_doc_item, null);
				// The row is screen width minus 40 dp by five sixths of screen height: at 480x800
				// and density 1.5 that is 420 by 666 px.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(xwidth
						- dip2px(PersonalcenterActivity.this, 40), xheight * 5 / 6);
				view.setLayoutParams(params);

				nullider = 4;
				final LinearLayout includ1 = (LinearLayout) view.findViewById(R.id.item1);
				final LinearLayout includ2 = (LinearLayout) view.findViewById(R.id.item2);
				final LinearLayout includ3 = (LinearLayout) view.findViewById(R.id.item3);
				final LinearLayout includ4 = (LinearLayout) view.findViewById(R.id.item4);

				// Each card gets half the row width after four margins, and half the row height
				// after four margins and the 55 dp footer: at 480x800 and density 1.5 that is
				// (480-60-60)/2 = 180 by (666-60-83)/2 = 261 px.
				final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						(xwidth - dip2px(PersonalcenterActivity.this, 40) - dip2px(
								PersonalcenterActivity.this, margin) * 4)
								/ 2,
						(xheight * 5 / 6 - dip2px(PersonalcenterActivity.this, margin) * 4 - dip2px(
								PersonalcenterActivity.this, 55)) / 2);

				// Each card has a 10 dp margin on every side, so the size above subtracts four
				// margins in each direction.
				params2.setMargins(dip2px(PersonalcenterActivity.this, margin),
						dip2px(PersonalcenterActivity.this, margin),
						dip2px(PersonalcenterActivity.this, margin),
						dip2px(PersonalcenterActivity.this, margin));

				includ1.setLayoutParams(params2);
				includ2.setLayoutParams(params2);
				includ3.setLayoutParams(params2);
				includ4.setLayoutParams(params2);

				// The footer keeps the row width and a height of 55 dp, which matches the 55 dp
				// taken from the card height.
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(xwidth
						- dip2px(PersonalcenterActivity.this, 40), dip2px(PersonalcenterActivity.this, 55));

				LinearLayout rView = (LinearLayout) view.findViewById(R.id.rView);
				rView.setLayoutParams(params3);
				TextView jumb_numb = (TextView) rView.findViewById(R.id.jumb_numb);
				// Shows the row's place among all rows, for example 1/3 for the first of three.
				jumb_numb.setText((position + 1) + "/" + docs.size());
				includ1.setTag(1);
				includ2.setTag(2);
				includ3.setTag(3);
				includ4.setTag(4);

				// The last row hides the jumb indicator; every other row animates down_data inside
				// it.
				if (docs.size() == position + 1)
				{
					rView.findViewById(R.id.jumb).setVisibility(View.INVISIBLE);
				}
				else
				{
					rView.findViewById(R.id.jumb).setVisibility(View.VISIBLE);
					// slideAnimation is one shared instance, so each call sets its timing again
					// before restarting it.
					slideAnimation.setDuration(800);
					slideAnimation.setRepeatCount(6);
					slideAnimation.setRepeatMode(Animation.REVERSE);
					rView.findViewById(R.id.jumb).findViewById(R.id.down_data)
							.startAnimation(slideAnimation);
				}

				ViewHolder holder = new ViewHolder();
				holder.includArray = new LinearLayout[] { includ1, includ2, includ3, includ4 };
				view.setTag(holder);

				ViewHolder holder1 = (ViewHolder) view.getTag();
				// Once an empty slot is found, it and all later slots are hidden
				for (int i = 0; i < docs.get(position).length; i++)
				{
					// For [a, null, c, d], index 0 is shown, index 1 is null so nullider becomes
					// 1, then indexes 2 and 3 are hidden because i >= nullider, even though c and
					// d exist.
					if (docs.get(position)[i] == null || i >= nullider)
					{
						nullider = i;
						// INVISIBLE keeps the card's space, so the visible cards keep their
						// positions.
						holder1.includArray[i].setVisibility(View.INVISIBLE);
					}
					else
					{
						holder1.includArray[i].setVisibility(View.VISIBLE);
						holder1.includArray[i].setTag(R.id.tag_second, docs.get(position)[i]);
						final CircleImageView imageView = (CircleImageView) holder1.includArray[i]
								.findViewById(R.id.doc_ioc);
						ZoomButton tj_zx = (ZoomButton) holder1.includArray[i].findViewById(R.id.tj_zx);
						TextView doc_name = (TextView) holder1.includArray[i].findViewById(R.id.doc_name);
						TextView doc_title = (TextView) holder1.includArray[i].findViewById(R.id.doc_title);
						TextView doc_dep = (TextView) holder1.includArray[i].findViewById(R.id.doc_dep);
						TextView doc_good = (TextView) holder1.includArray[i].findViewById(R.id.doc_good);
						TextView doc_time = (TextView) holder1.includArray[i].findViewById(R.id.doc_time);
						RatingBar room_ratingbar = (RatingBar) holder1.includArray[i]
								.findViewById(R.id.room_ratingbar);
						final DoctorM doctorM = docs.get(position)[i];
						// The doctor's icon path is appended to the service's base address;
						// loading, empty and failed images all show the doc_ico placeholder from
						// options.
						imageLoader.displayImage("http://www.health-service.example/"
								+ doctorM.getDocIco().toString(), imageView, options);
						doc_name.setText(doctorM.getDocName());
						doc_title.setText(doctorM.getTitleName());
						doc_dep.setText(doctorM.getDepartName());
						// A blank getDataTxt clears the text, so the zx_nr label does not appear
						// alone.
						if (!TextUtils.isEmpty(doctorM.getDataTxt()))
						{
							doc_good.setText(getResources().getString(R.string.zx_nr) + " "
									+ doctorM.getDataTxt());
						}
						else
						{
							doc_good.setText("");
						}

						doc_time.setText(doctorM.getDataTimes());
						room_ratingbar.setRating(doctorM.getDocGrade());
						tj_zx.setTag(i);
						if (position == 0)
						{
							// On the first row, pressing up from a card's button moves focus to
							// the zxjl tab.
							tj_zx.setNextFocusUpId(R.id.zxjl);
						}
						tj_zx.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								try
								{
									MyApplication.instance.userOpreationSV.add(40, "", 13);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
								// Opens GuideActivity with the chosen doctor and an mType of 1,
								// then finishes this screen.
								Intent intent = new Intent(PersonalcenterActivity.this, GuideActivity.class);
								intent.putExtra("DoctorM", doctorM);
								intent.putExtra("mType", 1);
								startActivity(intent);
								finish();
							}
						});
					}
				}
				return view;
			}

			/**
			 * Holds the four card layouts in order item1 to item4, matching the index into the
			 * doctor array.
			 */
			private class ViewHolder
			{
				LinearLayout[] includArray;
			}
		}

		/**
		 * 1-based page number sent to the service; tv_top and tv_next keep it between 1 and
		 * pageCurrent.
		 */
		private int page = 1;

		/**
		 * Requests one page of up to pageSize rows for the current user. A return code of 1 stores
		 * the page count and new docs and posts message 1. A code of 0 posts the error and calls
		 * loadDoc again after 5000 ms with the same page, which repeats while the service keeps
		 * returning 0. Any other code does nothing.
		 */
		private void loadDoc()
		{
			new GetZiXunMsgSev(MyApplication.instance.user.getId() + "", page, pageSize, 1)
			{

				@Override
				public void handleRespone(GetZiXunMsgSev.ResObj resObj)
				{
					if (resObj.getRET_CODE() == 1)
					{
						pageCurrent = resObj.getPageCount();
						docs = resObj.getDoctorMs();
						// The handler was created on the main thread together with the adapter, so
						// notifyDataSetChanged runs there whatever thread delivered the response.
						handler.sendEmptyMessage(1);
					}
					else if (resObj.getRET_CODE() == 0)
					{
						String error = resObj.getError();
						handler.obtainMessage(2, error).sendToTarget();
						tv_no.postDelayed(new Runnable()
						{

							@Override
							public void run()
							{
								loadDoc();
							}
						}, 5000);
					}
				}
			}.excute();
		}

		/**
		 * Total page count from the last successful response; until then it is 0, which makes
		 * tv_next do nothing.
		 */
		private int pageCurrent;
		private int pageSize = 100;
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 1:
					doctorAdapter.notifyDataSetChanged();
					break;
				case 2:
					String error = (String) msg.obj;
					break;
				default:
					break;
				}
			}
		};

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.xiugai:
				try
				{
					MyApplication.instance.userOpreationSV.add(40, "", 10);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
				new UpBleRwmPopup()
				{

					@Override
					public void back()
					{

					}

				}.show(
						v,
						PersonalcenterActivity.this,
						"http://www.health-service.example/ZixunDocPages/personalInfo.aspx?id="
								+ MyApplication.instance.user.getId(), R.string.ewm_userinfo);

				break;
			case R.id.qhzh:
				try
				{
					MyApplication.instance.userOpreationSV.add(40, "", 11);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
				// LoginActivity is started without finishing this screen, unlike the tj_zx action.
				Intent intent1 = new Intent(PersonalcenterActivity.this, LoginActivity.class);
				startActivity(intent1);

				break;
			case R.id.recharge:
				try
				{
					MyApplication.instance.userOpreationSV.add(40, "", 12);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				final Intent intent2 = new Intent(PersonalcenterActivity.this, MyPurseActivity.class);
				startActivity(intent2);
				break;
			case R.id.tv_top:
				// Example: page 2 goes to page 1 and reloads; on page 1 the tap does nothing.
				if (page > 1)
				{
					page -= 1;
					loadDoc();
				}
				break;
			case R.id.tv_next:
				// Example: with pageCurrent 3, page 2 goes to page 3 and reloads; a further tap
				// does nothing.
				if (page < pageCurrent)
				{
					page += 1;
					loadDoc();
				}
				break;

			default:
				break;
			}
		}

		boolean isXiuGai = true;

		/**
		 * Moves the view from one own height below its place up to its place; getView sets 800 ms,
		 * 6 repeats and REVERSE, so it runs seven times in all.
		 */
		TranslateAnimation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// When a tab gains focus, the page switches as on a click, and both tabs swap background,
		// icon and text colour. Losing focus changes nothing, so the styling moves only when the
		// other tab gains focus.
		switch (v.getId())
		{
		case R.id.zxjl:
			if (hasFocus)
			{
				mViewPager.setCurrentItem(1);
				zxjl.setSelected(true);
				try
				{
					MyApplication.instance.userOpreationSV.add(40, "", 9);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				grxx.setBackgroundResource(R.drawable.btn_infoselect);
				iv_grxx.setImageResource(R.drawable.icon_grzx_n);
				tv_grxx.setTextColor(getResources().getColor(R.color.s_lanse));
				zxjl.setBackgroundResource(R.drawable.btn_infoselects);
				iv_zxjl.setImageResource(R.drawable.icon_zxjl_s);
				tv_zxjl.setTextColor(getResources().getColor(R.color.white));
			}
			break;
		case R.id.grxx:
			if (hasFocus)
			{
				mViewPager.setCurrentItem(0);
				grxx.setSelected(true);
				try
				{
					MyApplication.instance.userOpreationSV.add(40, "", 8);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				grxx.setBackgroundResource(R.drawable.btn_infoselects);
				iv_grxx.setImageResource(R.drawable.icon_grzx_s);
				tv_grxx.setTextColor(getResources().getColor(R.color.white));
				zxjl.setBackgroundResource(R.drawable.btn_infoselect);
				iv_zxjl.setImageResource(R.drawable.icon_zxjl_n);
				tv_zxjl.setTextColor(getResources().getColor(R.color.s_lanse));
			}
			break;

		default:
			break;
		}

	}
	protected ImageLoader imageLoader;

	DisplayImageOptions options;

	private void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		// The doc_ico placeholder covers loading, an empty URI and failure; images are cached in
		// memory and on disk, RGB_565 uses 2 bytes per pixel instead of 4, and images fade in over
		// 100 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.doc_ico)
				.showImageForEmptyUri(R.drawable.doc_ico)
				.showImageOnFail(R.drawable.doc_ico).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}

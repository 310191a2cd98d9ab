/*
 * Builds the video-consultation screen: it inflates a layout, asks the server for doctors matching
 * the department, city, hospital and "mine" filter fields, and shows them in a ListView. Row 0 is
 * a header with the service picture and texts, three filter selectors and a checkbox, and each
 * later row shows one VideoDoctorMode array as four card slots. Server replies go through the
 * Handler to handleMessage, which refills the shared doctorMode list and refreshes the adapter,
 * while filter or checkbox changes call notifyData again. onCreateView must run first, and the
 * spinner fields exist only once the adapter has built row 0. Clicking a card puts a detail view
 * into parentFrame and sends MedicalServiceActivity.handler a message that carries this screen's
 * root view.
 */
package com.pribefen.ybyuser.fragmentpager.sphz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.VideoDoctorMode;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerCityPopup;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerPopup;
import com.pribefen.ybyuser.fragmentpager.webserver.GetVideoConsultsDocService;
import com.pribefen.ybyuser.fragmentpager.webserver.GetVideoConsultsDocService.ResObj;
import com.pribefen.ybyuser.popup.SpinnerHosPitalPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Method;
import java.util.ArrayList;

//视频问诊
public class VideoConsultsMainView implements Callback, OnClickListener,
		OnFocusChangeListener {

	// 视频问诊专家适配器
	MyDoctorAdapter myDactorAdapter;

	public static VideoConsultsMainView newInstance() {
		return new VideoConsultsMainView();
	}

	Activity activity;
	FuWuMode fw;
	LinearLayout frame;
	int index;
	FrameLayout waitView;
	View lastView;
	Handler handler;
	// ProgressBar
	LinearLayout progressBar1;
	/** ListView */
	ListView listview_doctor;
	TextView name, tips, feature;
	ViewFlipper viewFlipper;
	ImageView sImageView;
	FrameLayout parentFrame;

	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	// 箭头按钮
	ImageView jiazaigenduo;
	FrameLayout xiangxia;
	LinearLayout xiangshnag;

	// 请求后台几个参数设置默认值
	int departNameId;
	int cityId;
	int hosId;
	int mine;
	int creatId;

	/**
	 * width is five sixths of the screen width in pixels and height is the value from
	 * getDisplayScreenHeight; both set the card geometry in MyDoctorAdapter.
	 */
	int width, height;

	/**
	 * This single list object is handed to MyDoctorAdapter, so handleMessage refills it in place
	 * instead of replacing it, which keeps the adapter looking at the same data.
	 */
	ArrayList<VideoDoctorMode[]> doctorMode = new ArrayList<VideoDoctorMode[]>();

	/**
	 * Allows one automatic retry after a failed request; it is cleared when that retry starts and
	 * set again on the next success.
	 */
	boolean secondRequest = true;

	/**
	 * Caches its arguments, builds the Handler and image options, inflates the layout and measures
	 * the screen, then starts the first request before it creates the adapter.
	 */
	public LinearLayout onCreateView(Activity activity, FuWuMode fw, int index,
			FrameLayout parentFrame) {
		this.activity = activity;
		this.fw = fw;
		this.index = index;
		this.parentFrame = parentFrame;
		// The Handler is bound to the looper of the thread calling onCreateView, so response
		// messages run handleMessage on that thread.
		handler = new Handler(this);
		initImageLoader();
		frame = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.private_doctor_main_view_layout, null);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 列表宽度
		width = dm.widthPixels * 5 / 6;
		height = getDisplayScreenHeight();
		progressBar1 = (LinearLayout) frame.findViewById(R.id.progressBar1);
		waitView = (FrameLayout) frame.findViewById(R.id.waitView);
		listview_doctor = (ListView) frame.findViewById(R.id.listview_doctor);
		// 箭头按钮
		jiazaigenduo = (ImageView) frame.findViewById(R.id.jiazaigenduo);
		initView();

		// 初始化为默认值－1
		cityId = -1;
		// The reply is only handled after this call returns, by way of the Handler queue, so
		// initAdapter on the next line has already set myDactorAdapter when handleMessage uses it.
		notifyData();
		initAdapter(height);
		return frame;
	}

	/**
	 * Images are cached in memory and on disk, decoded as RGB_565 with in-sample scaling, and
	 * faded in over 100 ms; the same options serve the header picture and every doctor icon.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder() //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.considerExifParams(true) //
				// 显示到的最大尺寸
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
				.bitmapConfig(Bitmap.Config.RGB_565) //
				.resetViewBeforeLoading(false) //
				.displayer(new FadeInBitmapDisplayer(100, false, false, true)) //
				.build();
	}

	/**
	 * 通过后台得到list数据
	 */
	public void notifyData() {
		// Sends the user id, 1, Integer.MAX_VALUE and the current departNameId, cityId, hosId and
		// mine, so every filter change only has to update a field before calling this.
		GetVideoConsultsDocService s = new GetVideoConsultsDocService(activity,
				MyApplication.getUserId(), 1, Integer.MAX_VALUE, departNameId,
				cityId, hosId, mine) {
			@Override
			public void handleResponse(ResObj obj) {
				// A return code of 1 posts message 0 with the result; any other code posts 0x01,
				// which shows a toast, and retries once. For example, fail → retry with
				// secondRequest false → fail again gives only the toast and no further request.
				if (obj.getRET_CODE() == 1) {
					handler.obtainMessage(0x0, obj).sendToTarget();
					secondRequest = true;
				} else {
					handler.obtainMessage(0x01, obj).sendToTarget();
					if (secondRequest) {
						secondRequest = false;
						notifyData();
					}
				}
			}
		};
		s.excute();
	}

	/**
	 * Looks up the up and down arrow containers again each time. When there is more than one
	 * doctor group, it starts the bouncing arrow animation and shows the down arrow.
	 */
	public void initView() {
		xiangxia = (FrameLayout) frame.findViewById(R.id.xiangxia);
		xiangshnag = (LinearLayout) frame.findViewById(R.id.xiangshang);
		if (doctorMode.size() > 1) {
			jiazaigenduo.startAnimation(ta);
			xiangxia.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds the adapter over the shared doctorMode list and installs the selection handling that
	 * scrolls rows in pairs and toggles the arrows.
	 */
	public void initAdapter(int height) {
		// 控制box放大或缩小
		myDactorAdapter = new MyDoctorAdapter(activity, doctorMode, width,
				height);
		listview_doctor.setAdapter(myDactorAdapter);
		myDactorAdapter.notifyDataSetChanged();
		listview_doctor.setItemsCanFocus(true);
		// Returning false leaves every key to the ListView's normal handling.
		listview_doctor.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		listview_doctor
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Rows are aligned in pairs, so an odd position scrolls to the even row
						// above it. For example, selecting position 3 brings row 2 to the top in
						// 200 ms.
						if (position % 2 == 0) {
							listview_doctor.smoothScrollToPositionFromTop(
									position, 0, 200);
						} else {
							listview_doctor.smoothScrollToPositionFromTop(
									position - 1, 0, 200);
						}
						currentPosition = position;
						// Row indexes run from 0 to doctorMode.size(), so the down arrow is hidden
						// only on the last doctor row.
						if (position < doctorMode.size()) {
							xiangxia.setVisibility(View.VISIBLE);
							jiazaigenduo.startAnimation(ta);
						} else {
							xiangxia.setVisibility(View.INVISIBLE);
						}
						// The up arrow appears only once selection has moved past the first pair
						// of rows (positions 0 and 1).
						if (position > 1) {
							xiangshnag.setVisibility(View.VISIBLE);
						} else {
							xiangshnag.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * listView每一项的数据格式
	 * 
	 */
	public class MyDoctorAdapter extends BaseAdapter implements
			OnFocusChangeListener, OnClickListener {

		/**
		 * This field is overwritten in the constructor with the outer shared list, so the empty
		 * list it starts with is never read.
		 */
		ArrayList<VideoDoctorMode[]> doctorMode = new ArrayList<VideoDoctorMode[]>();
		View videoConsultsDoctorDetailsView;
		Context context;
		int itemWidth, itemheight;
		FrameLayout.LayoutParams itemParams;
		MyAnimation myAnimation = new MyAnimation(40, 100);
		MyAnimationExit myAnimationExit = new MyAnimationExit(40, 100);
		int itemSpacing, marginTop, listHeight, toHeight, countHeight;

		public int getCountHeight() {
			return countHeight;
		}

		public void setCountHeight(int countHeight) {
			this.countHeight = countHeight;
		}

		/**
		 * Worked example with listWidth 1600 and listHeight 1080: itemSpacing 64, itemWidth 320,
		 * itemheight 320*3/2-20 = 460, this.listHeight 530, toHeight 540, marginTop (530-460)/2 =
		 * 35.
		 */
		public MyDoctorAdapter(Context context,
				ArrayList<VideoDoctorMode[]> doctorMode, int listWidth,
				int listHeight) {
			this.context = context;
			this.doctorMode = doctorMode;

			this.itemSpacing = listWidth / 25;
			itemWidth = listWidth / 5;
			itemheight = itemWidth * 3 / 2 - 20;
			this.listHeight = listHeight / 2 - 10;
			toHeight = listHeight / 2;
			marginTop = (this.listHeight - itemheight) / 2;
		}

		@Override
		public int getCount() {
			// The extra count is the header at position 0, so list row n (n ≥ 1) shows
			// doctorMode.get(n - 1).
			return doctorMode.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds a row's four card slots, indexed like the positions inside that row's
		 * VideoDoctorMode array.
		 */
		public class ViewHolder {
			LinearLayout[] includArray;

		}

		/**
		 * Inflates a new view on each call. Position 0 gives the header, which also assigns the
		 * outer name/tips/feature and spinner fields, and any other position gives a row of doctor
		 * cards.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (position == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.server_top_item_layout, null);
				// The header takes half of the height passed to the adapter (toHeight), the same
				// amount that marginTop is centred within.
				view.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, toHeight));
				// These assignments store the header's views in the outer fields, and
				// handleMessage later reads spinner1 through them.
				name = (TextView) view.findViewById(R.id.name);
				tips = (TextView) view.findViewById(R.id.tips);
				feature = (TextView) view.findViewById(R.id.feature);

				spinner1 = (RelativeLayout) view.findViewById(R.id.spinner1);
				spinner2 = (RelativeLayout) view.findViewById(R.id.spinner2);
				spinner2.setVisibility(View.VISIBLE);
				spinner2.setOnClickListener(VideoConsultsMainView.this);
				spinner2.setOnFocusChangeListener(VideoConsultsMainView.this);

				spinner3 = (RelativeLayout) view.findViewById(R.id.spinner3);
				spinner3.setVisibility(View.VISIBLE);
				spinner3.setOnClickListener(VideoConsultsMainView.this);
				spinner3.setOnFocusChangeListener(VideoConsultsMainView.this);

				((TextView) view.findViewById(R.id.textView1)).setText(diqu);
				((TextView) view.findViewById(R.id.textView2))
						.setText(keshiname);
				((TextView) view.findViewById(R.id.textView3))
						.setText(hospitalName);

				// 箭头动画设置
				ta.setDuration(800);
				// The down-arrow animation (ta) slides from one own height above back into place,
				// 800 ms per pass, repeated six times with the direction reversed each time.
				ta.setRepeatCount(6);
				ta.setRepeatMode(Animation.REVERSE);

				spinner1.setOnClickListener(VideoConsultsMainView.this);
				spinner1.setOnFocusChangeListener(VideoConsultsMainView.this);

				viewFlipper = (ViewFlipper) view
						.findViewById(R.id.viewFlipper);
				// The pic string is split on ';' and only the first entry is loaded, as a path
				// after Constant.serverIP and a slash.
				String[] ss = fw.getPic().split(";");
				sImageView = new ImageView(activity);
				sImageView.setScaleType(ScaleType.FIT_XY);
				imageLoader.displayImage(Constant.serverIP + "/" + ss[0],
						sImageView, options);
				viewFlipper.addView(sImageView);
				name.setText(fw.getCateName());
				tips.setText(fw.getTips());
				feature.setText(fw.getFeature());

				CheckBox checkBox = (CheckBox) view
						.findViewById(R.id.checkBox1);
				checkBox.setVisibility(View.VISIBLE);
				// The checkbox mirrors mine: 1 shows it checked. Toggling it sets mine to 1 or 0,
				// marks closeFouse and requests the list again.
				if (mine == 1) {
					checkBox.setChecked(true);
				}
				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mine = 1;
						} else {
							mine = 0;
						}
						closeFouse = true;
						notifyData();
					}
				});

			} else {
				// Each doctor row holds four absolutely positioned slots inside a FrameLayout.
				view = LayoutInflater.from(context).inflate(
						R.layout.doctor_list_item, null);
				view.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, -1));
				final LinearLayout includ1 = (LinearLayout) view
						.findViewById(R.id.includ1);
				final LinearLayout includ2 = (LinearLayout) view
						.findViewById(R.id.includ2);
				final LinearLayout includ3 = (LinearLayout) view
						.findViewById(R.id.includ3);
				final LinearLayout includ4 = (LinearLayout) view
						.findViewById(R.id.includ4);
				// The last row and the other rows get the same layout. With the example numbers
				// the slot left margins are 64, 448, 832 and 1216, so slot four ends at 1536 and
				// also has a right margin of 35.
				if (position == doctorMode.size()) {
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
					includ1.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing + itemSpacing + itemWidth,
							marginTop, 0, marginTop);
					includ2.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing)
							* 2, marginTop, 0, marginTop);
					includ3.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing)
							* 3, marginTop, marginTop, marginTop);
					includ4.setLayoutParams(itemParams);
				} else {
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
					includ1.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing + itemSpacing + itemWidth,
							marginTop, 0, marginTop);
					includ2.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing)
							* 2, marginTop, 0, marginTop);
					includ3.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							itemheight);
					itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing)
							* 3, marginTop, marginTop, marginTop);
					includ4.setLayoutParams(itemParams);
				}

				// The adapter itself scales cards on focus and opens the detail view on click.
				includ1.setOnFocusChangeListener(this);
				includ2.setOnFocusChangeListener(this);
				includ3.setOnFocusChangeListener(this);
				includ4.setOnFocusChangeListener(this);
				includ1.setOnClickListener(this);
				includ2.setOnClickListener(this);
				includ3.setOnClickListener(this);
				includ4.setOnClickListener(this);

				// Left and right D-pad presses move focus along the chain slot1↔slot2↔slot3↔slot4
				// and are consumed. Other keys, up and down among them, return false so the
				// ListView moves between rows.
				includ1.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								includ2.requestFocus();
								return true;
							}
						}
						return false;
					}
				});

				includ2.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								includ1.requestFocus();
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								includ3.requestFocus();
								return true;
							}
						}
						return false;
					}
				});

				includ3.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								includ2.requestFocus();
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								includ4.requestFocus();
								return true;
							}
						}
						return false;
					}
				});
				includ4.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								includ3.requestFocus();
								return true;
							}
						}
						return false;
					}
				});

				ViewHolder viewHolder = new ViewHolder();
				viewHolder.includArray = new LinearLayout[] { includ1, includ2,
						includ3, includ4 };
				view.setTag(viewHolder);

				// Loops over the group array and shows a slot for each non-null doctor; a null
				// entry hides its slot but keeps its space.
				for (int i = 0; i < doctorMode.get(position - 1).length; i++) {
					if (doctorMode.get(position - 1)[i] != null) {
						viewHolder.includArray[i].setVisibility(View.VISIBLE);
						// tag_first holds the group index and tag_second the doctor, and onClick
						// reads tag_second.
						viewHolder.includArray[i].setTag(R.id.tag_first,
								position - 1);
						viewHolder.includArray[i].setTag(R.id.tag_second,
								doctorMode.get(position - 1)[i]);
						imageLoader
								.displayImage(doctorMode.get(position - 1)[i]
										.getDocIco(),
										(ImageView) viewHolder.includArray[i]
												.findViewById(R.id.doc_ico),
										options);
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.doc_feature))
								.setText("主治："
										+ doctorMode.get(position - 1)[i]
												.getDocFeature());
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.doc_name))
								.setText(doctorMode.get(position - 1)[i]
										.getDocName()
										+ "    "
										+ doctorMode.get(position - 1)[i]
												.getTitleName());
						// The current-price view is always hidden on these cards.
						viewHolder.includArray[i]
								.findViewById(R.id.sevPriceNow).setVisibility(
										View.INVISIBLE);
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.doc_hosName))
								.setText(doctorMode.get(position - 1)[i]
										.getHosName());
					} else {
						viewHolder.includArray[i].setVisibility(View.INVISIBLE);
					}
				}
			}
			return view;
		}

		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			// The focused card plays the enlarge animation. On focus loss the exit animation
			// plays, and after 150 ms the animation is cleared from the view.
			if (hasFocus) {
				v.startAnimation(myAnimation);
			} else {
				v.startAnimation(myAnimationExit);
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setAnimation(null);
					}
				}, 150);
			}
		}

		@Override
		public void onClick(View v) {
			// Builds the detail view for the clicked card's doctor and shows it alone in
			// parentFrame.
			videoConsultsDoctorDetailsView = VideoConsultsDoctorDetailsView
					.newInstance().onCreateView(activity, (VideoDoctorMode) v
							.getTag(R.id.tag_second));
			parentFrame.removeAllViews();
			parentFrame.addView(videoConsultsDoctorDetailsView);

			// Message 4 carries this screen's index in arg1 and, in obj, a BackView wrapping this
			// screen's root layout and the clicked slot's id.
			Message m = new Message();
			m.what = 4;
			m.arg1 = index;
			m.obj = new BackView(frame, v.getId());
			MedicalServiceActivity.handler.sendMessage(m);
		}
	}

	// 问诊选项属性
	RelativeLayout spinner1, spinner2, spinner3;
	// 科室，城市，医院属性
	String keshiname = "全部科室";
	String diqu = "全部地区";
	String hospitalName = "全部医院";
	// 从服务器接受到的数据
	ArrayList<CityModel> cityList = new ArrayList<CityModel>();
	// 城市对应的医院列表
	ArrayList<HospitalModel> hospitalModelList = new ArrayList<HospitalModel>();
	ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
			Animation.RELATIVE_TO_PARENT, 1.0f,
			Animation.RELATIVE_TO_PARENT, 1.0f);
	// 箭头（向下）
	TranslateAnimation ta = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

	// 科室接受到的数据
	ArrayList<DepartmentMode> departmentList = new ArrayList<DepartmentMode>();

	/**
	 * Set when a filter or the checkbox changes. The next successful response calls the activity's
	 * closeFouse once and then clears it.
	 */
	boolean closeFouse;

	// 弹出地区、科室、医院选择界面
	@Override
	public void onClick(final View v) {
		// Each selector works the same way: it swaps the arrow drawable while the popup is open,
		// restores it in select, and passes the list from the last response plus the current id.
		switch (v.getId()) {
		case R.id.spinner1:
			final RelativeLayout rl = (RelativeLayout) v;
			rl.getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerCityPopup() {
				@Override
				public String select(CityModel t) {
					if (t != null) {
						((TextView) rl.getChildAt(0)).setText(t.getCityName());
						// Only a different id triggers a new request. The label field is set in
						// the same callback, before the posted response is handled, so the rebuilt
						// header shows the new name.
						if (cityId != t.getCityId()) {
							cityId = t.getCityId();
							notifyData();
							diqu = t.getCityName();
							closeFouse = true;
						}
					}
					rl.getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), cityList, cityId);
			break;
		case R.id.spinner2:
			final RelativeLayout rl2 = (RelativeLayout) v;
			rl2.getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerPopup() {
				@Override
				public String select(DepartmentMode t) {
					if (t != null) {
						((TextView) rl2.getChildAt(0)).setText(t
								.getDepartName());
						if (departNameId != t.getDepartNameId()) {
							departNameId = t.getDepartNameId();
							notifyData();
							keshiname = t.getDepartName();
							closeFouse = true;
						}
					}
					rl2.getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), departmentList,
					departNameId);
			break;
		case R.id.spinner3:
			final RelativeLayout rl3 = (RelativeLayout) v;
			rl3.getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerHosPitalPopup() {
				@Override
				public String select(HospitalModel t) {
					if (t != null) {
						((TextView) rl3.getChildAt(0)).setText(t.getHosName());
						if (hosId != t.getId()) {
							hosId = t.getId();
							notifyData();
							hospitalName = t.getHosName();
							closeFouse = true;
						}
					}
					rl3.getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), hospitalModelList,
					hosId);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * Index, within cityList, of the default city returned by the server.
	 */
	int listIndex;

	@Override
	public boolean handleMessage(Message msg) {
		// Message 0 carries a successful ResObj and 0x01 a failed one. handleMessage always
		// returns false.
		switch (msg.what) {
		case 0:
			// The filter lists and the default city and department are taken over only when the
			// reply has a non-empty city list; otherwise the earlier lists and ids stay.
			if (((ResObj) msg.obj).getCityList() != null
					&& ((ResObj) msg.obj).getCityList().size() > 0) {
				cityList = ((ResObj) msg.obj).getCityList();
				departmentList = ((ResObj) msg.obj).getDepartsList();
				hospitalModelList = ((ResObj) msg.obj).getHospitalModelList();

				listIndex = ((ResObj) msg.obj)
						.getDefaultCityIndex();// 拿到网络请求到的默认城市在列表中的下标
				cityId = ((ResObj) msg.obj)
						.getDefaultCityId();
				departNameId = ((ResObj) msg.obj)
						.getDefaultDepartId();

				// spinner1 is assigned while the adapter builds the header row, so this branch
				// relies on row 0 having been built already.
				RelativeLayout rl2 = spinner1;
				diqu = cityList.get(listIndex).getCityName();
				((TextView) rl2.getChildAt(0)).setText(cityList.get(listIndex)
						.getCityName());
			}

			// Replacing the contents rather than the reference keeps the adapter's list in step.
			// initView then sets the arrows before the adapter refreshes.
			doctorMode.clear();
			doctorMode.addAll(((ResObj) msg.obj).getDoctorList());
			initView();
			myDactorAdapter.notifyDataSetChanged();
			if (closeFouse) {
				closeFouse = false;
				((MedicalServiceActivity) activity).closeFouse();
			}
			spinner1.setVisibility(View.VISIBLE);
			spinner2.setVisibility(View.VISIBLE);
			spinner3.setVisibility(View.VISIBLE);
			// The list content becomes visible and the progress indicator is hidden only after a
			// successful reply; failures leave both as they were.
			waitView.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.INVISIBLE);
			break;
		case 0x01:
			Toast.makeText(activity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Last selected list position, written by onItemSelected.
	 */
	int currentPosition;

	/**
	 * Returns the display height in pixels, chosen by platform level: heightPixels below
	 * HONEYCOMB_MR2, a reflective getRealHeight call at exactly that level, and a reflective
	 * getRawHeight call above it.
	 */
	public int getDisplayScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		int windowManagerHeight = 0;
		display.getMetrics(dm);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			windowManagerHeight = dm.heightPixels;
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
			// If this reflective call throws, the result stays 0, because this branch has no
			// fallback.
			try {
				Method mt = display.getClass().getMethod("getRealHeight");
				windowManagerHeight = (Integer) mt.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			// If getRawHeight cannot be called, heightPixels is used instead.
			try {
				Method mt = display.getClass().getMethod("getRawHeight");
				windowManagerHeight = (Integer) mt.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
				windowManagerHeight = dm.heightPixels;
			}
		}
		return windowManagerHeight;
	}
}

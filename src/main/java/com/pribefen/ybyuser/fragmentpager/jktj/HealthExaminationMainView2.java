/*
 * Shows one category of services as a focus-driven list: a header row with the category's name,
 * tips, feature text, first picture and a city selector, then rows of up to four service cells.
 * onCreateView inflates the layout, sizes the cells from the screen metrics, sets the adapter and
 * calls notifyData. The request's reply reaches handleMessage through the handler, which fills the
 * city list once and refills serverList, the list the adapter reads. Selecting a row scrolls the
 * list in pairs of positions and toggles the up and down arrows. Clicking a cell swaps the parent
 * frame to a detail view, and picking another city requests the list again.
 */
package com.pribefen.ybyuser.fragmentpager.jktj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerCityPopup;
import com.pribefen.ybyuser.fragmentpager.webserver.getOtherService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class HealthExaminationMainView2 implements Handler.Callback, View.OnClickListener,
		View.OnFocusChangeListener {

	// 当前打开的体检项目详情页面
	public static FrameLayout healthExaminationView;

	/**
	 * One entry per list row, each an array of service models for that row's cells, with null for
	 * an empty cell. The adapter is given this same instance, so handleMessage must refill it in
	 * place with clear and addAll; assigning a new list here would leave the adapter showing the
	 * old one.
	 */
	ArrayList<OtherServicesModel[]> serverList = new ArrayList<OtherServicesModel[]>();
	/**
	 * Stays empty until a successful reply carries cities; handleMessage copies the reply's list
	 * only while this is empty, so the first list received is what the popup uses from then on.
	 */
	ArrayList<CityModel> cityList = new ArrayList<CityModel>();

	ListView listview_doctor;
	MyOtherAdapter myDactorAdapter;
	ViewFlipper viewFlipper;
	ImageView sImageView, jiazaigenduo;
	Handler handler;
	Activity activity;
	int height;
	int width;
	LinearLayout progressBar1;
	// 记录wait界面
	FrameLayout waitView;
	FrameLayout parentFrame;
	TextView name, tips, feature;
	TextView city;
	LinearLayout cityItem;
	View lastView;
	/**
	 * City filter sent with every request; onCreateView sets it to -1 before the first call, and
	 * the city popup replaces it with the picked city's id.
	 */
	int cityId;
	int lastCityId;
	int index;
	LinearLayout mainlinearLayout;
	FuWuMode fw;
	int orgId;
	/**
	 * Set when a different city is picked and cleared by the next successful reply, which then
	 * calls the activity's closeFouse once.
	 */
	boolean closeFouse;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Allows one automatic retry: a failed reply clears it before retrying, and only a successful
	 * reply sets it back.
	 */
	boolean secondRequest = true;

	public static HealthExaminationMainView2 newInstance() {
		return new HealthExaminationMainView2();
	}

	/**
	 * Call order matters: the handler and image options must exist before the adapter and the
	 * request use them, and the adapter must be set before notifyData so handleMessage has
	 * something to refresh.
	 */
	public View onCreateView(Activity acty, FuWuMode fw, int index,
			FrameLayout parentFrame) {
		this.parentFrame = parentFrame;
		this.index = index;
		this.fw = fw;
		this.activity = acty;
		handler = new Handler(this);
		initImageLoader();
		mainlinearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.health_examination_main_view_layout, null);

		listview_doctor = (ListView) mainlinearLayout
				.findViewById(R.id.listview_doctor);
		progressBar1 = (LinearLayout) mainlinearLayout
				.findViewById(R.id.progressBar1);

		waitView = (FrameLayout) mainlinearLayout.findViewById(R.id.waitView);
		DisplayMetrics dm = new DisplayMetrics();
		acty.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The four cells share five sixths of the screen width; on a 1920x1080 screen width is
		// 1600 and height 1080.
		width = dm.widthPixels * 5 / 6;
		height = dm.heightPixels;

		// On this first call serverList is still empty, so initView only hides the down arrow.
		initView();

		cityId = -1;
		initAdapter(height);
		jiazaigenduo = (ImageView) mainlinearLayout
				.findViewById(R.id.jiazaigenduo);
		// These settings complete ta; with 6 repeats in reverse mode the arrow slides down and
		// back over 7 passes of 800 ms each.
		ta.setDuration(800);// 设置动画持续时间
		ta.setRepeatCount(6);// 设置重复次数
		ta.setRepeatMode(Animation.REVERSE);
		notifyData();
		return mainlinearLayout;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.zymrbg)
				.showImageOnFail(R.drawable.zymrbg)
				.showImageOnLoading(R.drawable.zymrbg).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(200, false, false, true))
				.build();
	}

	public void notifyData() {
		// The reply comes back through handleResponse and is handed on as a Message, so the view
		// updates run on the thread whose looper the handler was built with in onCreateView.
		new getOtherService(activity, 1, Integer.MAX_VALUE, fw.getFuwu_id(),
				orgId, cityId) {
			@Override
			public void handleResponse(getOtherService.ResObj resobj) {

				if (resobj.getRET_CODE() == 1) {

					Message message = HealthExaminationMainView2.this.handler.obtainMessage(0, resobj);
					message.sendToTarget();
					HealthExaminationMainView2.this.secondRequest = true;
				} else {
					Message message = HealthExaminationMainView2.this.handler.obtainMessage(1, resobj);
					message.sendToTarget();

					// 失败时自动重试一次
					if (HealthExaminationMainView2.this.secondRequest) {
						HealthExaminationMainView2.this.secondRequest = false;
						HealthExaminationMainView2.this.notifyData();
					}
				}
			}
		}.excute();
	}

	FrameLayout xiangxia;
	LinearLayout xiangshnag;

	/**
	 * Shows the down arrow and starts its bounce only when there is more than one row of services;
	 * otherwise the arrow is hidden but keeps its space.
	 */
	public void initView() {

		xiangxia = (FrameLayout) mainlinearLayout.findViewById(R.id.xiangxia);
		xiangshnag = (LinearLayout) mainlinearLayout
				.findViewById(R.id.xiangshang);
		if (serverList.size() > 1) {
			xiangxia.setVisibility(View.VISIBLE);
			jiazaigenduo.startAnimation(ta);
		} else {
			xiangxia.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Last list position reported by the selection listener, counting the header as position 0.
	 */
	public int currentPosition;

	public void initAdapter(int height) {
		myDactorAdapter = new MyOtherAdapter(activity, serverList, width,
				height);
		listview_doctor.setAdapter(myDactorAdapter);
		myDactorAdapter.notifyDataSetChanged();
		listview_doctor.setItemsCanFocus(true);
		listview_doctor
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View selectedView,
							int itemPosition, long id) {
						int position = itemPosition;
						// 每屏显示两行，滚动到偶数行的位置
						if (itemPosition % 2 == 0) {
							listview_doctor.smoothScrollToPositionFromTop(itemPosition,
									0, 200);
						} else {
							listview_doctor.smoothScrollToPositionFromTop(
									itemPosition - 1, 0, 200);
						}
						currentPosition = itemPosition;
						// The adapter has serverList.size()+1 positions, the last being
						// serverList.size(); with 4 rows the down arrow shows at positions 0 to 2
						// and hides at 3 and 4.
						if (position < serverList.size() - 1) {
							xiangxia.setVisibility(View.VISIBLE);

							jiazaigenduo.startAnimation(ta);

						} else {
							xiangxia.setVisibility(View.INVISIBLE);
						}

						// Positions 0 and 1 form the first screen, so the up arrow appears from
						// position 2 on.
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
	 * Feeds the ListView a header at position 0 and one row of four focusable cells per serverList
	 * entry, laid out from the width computed in onCreateView and the outer height.
	 */
	public class MyOtherAdapter extends BaseAdapter implements
			View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
		Context context;
		ArrayList<OtherServicesModel[]> otherServicesList = new ArrayList<OtherServicesModel[]>();

		int itemSpacing, itemWidth;
		FrameLayout.LayoutParams itemParams;
		MyAnimation myAnimation = new MyAnimation(40, 100);
		MyAnimationExit myAnimationExit = new MyAnimationExit(40, 100);

		int marginTop;
		int countHeight;
		int listHeight;
		int normalItemheight;
		int toHeight;

		public int getCountHeight() {
			return countHeight;
		}

		public void setCountHeight(int countHeight) {
			this.countHeight = countHeight;
		}

		public MyOtherAdapter(Context acty,
				ArrayList<OtherServicesModel[]> otherServicesList, int width,
				int height) {
			this.context = acty;
			// Keeps the caller's list rather than a copy, so changes to serverList appear after
			// notifyDataSetChanged.
			this.otherServicesList = otherServicesList;
			// Four cells and five gaps fill the width exactly: with width 1600, spacing is 64 and
			// a cell 320, and 4*320+5*64 = 1600; cell height is 320*3/2-20 = 460.
			itemSpacing = width / 25;
			itemWidth = width / 5;
			normalItemheight = itemWidth * 3 / 2 - 20;
			// Reads the outer height field, not the parameter; with height 1080, listHeight is 530
			// and marginTop (530-460)/2 = 35 centres the cells, while the header row gets 540.
			listHeight = HealthExaminationMainView2.this.height / 2 - 10;
			toHeight = HealthExaminationMainView2.this.height / 2;
			marginTop = (listHeight - normalItemheight) / 2;
		}

		@Override
		public int getCount() {
			// One more than the row count, for the header at position 0; getView reads row
			// position-1.
			return otherServicesList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("wqs", "================"+position);
			View view;

			// Each call inflates a new view; convertView is not reused.
			if (position == 0) {
				// 第一行为服务介绍头部
				view = LayoutInflater.from(context).inflate(
						R.layout.server_top_item_layout, null);

				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, toHeight);
				view.setLayoutParams(layoutParams);
				// Building the header reassigns the outer name, tips, feature and spinner1 fields,
				// so they point at the newest header; handleMessage needs spinner1 set before it
				// handles the first reply.
				name = (TextView) view.findViewById(R.id.name);
				tips = (TextView) view.findViewById(R.id.tips);
				feature = (TextView) view.findViewById(R.id.feature);
				spinner1 = (RelativeLayout) view.findViewById(R.id.spinner1);
				spinner1.setOnClickListener(HealthExaminationMainView2.this);
				spinner1.setOnFocusChangeListener(HealthExaminationMainView2.this);
				TextView tv = (TextView) view.findViewById(R.id.textView1);
				// diqu is set by the first reply and the city popup, so a rebuilt header shows the
				// current city.
				tv.setText(diqu);

				viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
				// The picture field holds paths separated by semicolons; only the first is loaded,
				// relative to the server address.
				String[] ss = fw.getPic().split(";");

				sImageView = new ImageView(activity);

				sImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(Constant.serverIP+"/" + ss[0], sImageView,
						options);
				viewFlipper.addView(sImageView);

				name.setText(fw.getCateName());
				tips.setText(fw.getTips());
				feature.setText(fw.getFeature());
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.otherservice_list_item, null);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.FILL_PARENT);
				view.setLayoutParams(layoutParams);

				final FrameLayout includ1 = (FrameLayout) view
						.findViewById(R.id.includ1);
				final FrameLayout includ2 = (FrameLayout) view
						.findViewById(R.id.includ2);
				final FrameLayout includ3 = (FrameLayout) view
						.findViewById(R.id.includ3);
				final FrameLayout includ4 = (FrameLayout) view
						.findViewById(R.id.includ4);
				if (position == otherServicesList.size() - 1) {
					// Cell k, counting from 0, gets left margin itemSpacing +
					// k*(itemSpacing+itemWidth), which is 64, 448, 832 and 1216 for width 1600;
					// only the fourth cell also has a right margin.
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing, marginTop, 0,
							marginTop);
					includ1.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + itemSpacing
							+ itemWidth, marginTop, 0, marginTop);
					includ2.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth)
							* 2, marginTop, 0, marginTop);
					includ3.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth)
							* 3, marginTop, marginTop, marginTop);
					includ4.setLayoutParams(itemParams);
				} else {
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing, marginTop, 0,
							marginTop);
					includ1.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + itemSpacing
							+ itemWidth, marginTop, 0, marginTop);
					includ2.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth)
							* 2, marginTop, 0, marginTop);
					includ3.setLayoutParams(itemParams);

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth)
							* 3, marginTop, marginTop, marginTop);
					includ4.setLayoutParams(itemParams);
				}

				includ1.setOnFocusChangeListener(this);
				includ2.setOnFocusChangeListener(this);
				includ3.setOnFocusChangeListener(this);
				includ4.setOnFocusChangeListener(this);
				includ4.setOnClickListener(this);
				includ1.setOnClickListener(this);
				includ2.setOnClickListener(this);
				includ3.setOnClickListener(this);
				// Left and right D-pad presses move focus between neighbouring cells directly; any
				// key a listener does not handle returns false, so the default focus search takes
				// over, as for up, down, left on the first cell or right on the fourth.
				includ1.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							includ2.requestFocus();
							return true;
						}

						return false;
					}
				});

				includ2.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							// 左
							if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								includ1.requestFocus();
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								// 右
								includ3.requestFocus();
								return true;
							}
						}
						return false;
					}
				});

				includ3.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							// 左
							if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								includ2.requestFocus();
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								// 右
								includ4.requestFocus();
								return true;
							}
						}
						return false;
					}
				});

				includ4.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							// 左
							if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								includ3.requestFocus();
								return true;
							}
						}
						return false;
					}
				});

				// The holder has four cells, so a row array may hold at most four models.
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.includArray = new FrameLayout[] { includ1, includ2,
						includ3, includ4 };
				view.setTag(viewHolder);
				// position-1 skips the header row.
				for (int i = 0; i < otherServicesList.get(position - 1).length; i++) {
					if (otherServicesList.get(position - 1)[i] != null) {
						viewHolder.includArray[i].setVisibility(View.VISIBLE);
						// tag_second holds the model that onClick reads to open the detail view;
						// tag_first holds the row index.
						viewHolder.includArray[i].setTag(R.id.tag_first,
								Integer.valueOf(position - 1));
						viewHolder.includArray[i].setTag(R.id.tag_second,
								otherServicesList.get(position - 1)[i]);
						imageLoader
								.displayImage(
										Constant.serverIP
												+ "/"
												+ otherServicesList
														.get(position - 1)[i].getSevIco(),
										(ImageView) viewHolder.includArray[i]
												.findViewById(R.id.imageView),
										options);
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.sevName)).setText(otherServicesList
								.get(position - 1)[i].getSevName());
						// A price containing "-1" is not written, so the layout's own text for
						// that field stays.
						if (!otherServicesList.get(position - 1)[i]
								.getSevPriceNow().contains("-1"))
							((TextView) viewHolder.includArray[i]
									.findViewById(R.id.sevPriceNow))
									.setText(otherServicesList
											.get(position - 1)[i]
											.getSevPriceNow());
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.jigou)).setText(otherServicesList
								.get(position - 1)[i].getSevOrgName());
					} else {
						// INVISIBLE rather than GONE keeps the empty cell's space, so the other
						// cells stay in their places.
						viewHolder.includArray[i].setVisibility(View.INVISIBLE);

					}
				}
			}

			return view;
		}

		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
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
		public void onClick(View view) {

			// The detail view is built from the model in the clicked cell's tag_second, kept in
			// the static field, and replaces everything in the parent frame.
			healthExaminationView = HealthExaminationView.newInstance()
					.onCreateView(
							activity,
							(OtherServicesModel) view
									.getTag(R.id.tag_second));

			parentFrame.removeAllViews();
			parentFrame.addView(healthExaminationView);
			// Sends what 4 to the activity's static handler, with the page index in arg1 and a
			// BackView holding this page's root view and the clicked cell's id.
			Message message = new Message();
			message.what = 4;
			message.arg1 = index;
			message.obj = new BackView(mainlinearLayout, view.getId());
			MedicalServiceActivity.handler.sendMessage(message);
		}

		public class ViewHolder {
			FrameLayout[] includArray;
		}

		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			Log.e("wqs", view.getId() + "==" + keyCode);
			return false;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The city list comes only from the first reply that has one. Its default index picks
			// the name shown on the selector and stored in diqu for rebuilt headers.
			if (((getOtherService.ResObj) msg.obj).getCityList() != null && cityList.size() == 0) {
				cityList = (((getOtherService.ResObj) msg.obj).getCityList());
				listIndex = ((getOtherService.ResObj) msg.obj).getDefaultCityIndex();

				((TextView) spinner1.getChildAt(0)).setText(cityList.get(
						listIndex).getCityName());
				diqu = cityList.get(listIndex).getCityName();
			}

			serverList.clear();
			serverList.addAll(((getOtherService.ResObj) msg.obj).getServerList());
			// initView runs after serverList is replaced, so the arrow check sees the new
			// data size.
			initView();
			myDactorAdapter.notifyDataSetChanged();
			// Set by a city change; the activity's closeFouse runs once, for the first successful
			// reply after it.
			if (closeFouse) {
				closeFouse = false;
				((MedicalServiceActivity) activity).closeFouse();
			}

			// Only a successful reply shows the content area and selector and hides the progress
			// bar; a failure leaves them as they were.
			waitView.setVisibility(View.VISIBLE);
			spinner1.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.INVISIBLE);
			break;

		case 1:
			// The network-error toast appears for each failed reply, including the retried one.
			Toast.makeText(activity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

	int listIndex;

	/**
	 * Handles clicks on the header's city selector; its second child's background switches while
	 * the popup is open and switches back when select is called.
	 */
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.spinner1: 
			((RelativeLayout) v).getChildAt(1).setBackgroundResource(
					R.drawable.sjbai2);
			new SpinnerCityPopup() {

				@Override
				public String select(CityModel model) {
					if (model != null) {
						((TextView) ((RelativeLayout) v).getChildAt(0))
								.setText(model.getCityName());
						// Picking the current city again sends no request; a different city stores
						// its id, requests again and records the name for the header.
						if (HealthExaminationMainView2.this.cityId != model.getCityId()) {
							HealthExaminationMainView2.this.cityId = model.getCityId();

							HealthExaminationMainView2.this.notifyData();

							HealthExaminationMainView2.this.diqu = model.getCityName();
							HealthExaminationMainView2.this.closeFouse = true;
						}
					}
					((RelativeLayout) v).getChildAt(1).setBackgroundResource(
							R.drawable.sjbai1);
					return null;

				}

			}.getSpinnerPopup(activity, v, v.getWidth(), cityList, cityId);
			break;
		}
	}

	/**
	 * diqu holds the city name the header shows; it starts as the all-regions label and is updated
	 * by the first reply's default city and by the popup.
	 */
	String keshiname = "全部科室", diqu = "全部地区";

	/**
	 * Assigned each time getView builds the header row.
	 */
	RelativeLayout spinner1;
	ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
			Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
	/**
	 * Slides the arrow from one of its own heights above down into place; duration and repeats are
	 * added in onCreateView.
	 */
	TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
			0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
			Animation.RELATIVE_TO_SELF, 0);

	/**
	 * Also registered as the city selector's focus listener, where it takes no action.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}
}

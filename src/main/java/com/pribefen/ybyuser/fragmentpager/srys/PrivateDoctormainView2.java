/*
 * Builds a remote-control-friendly screen that lists private doctors four to a row, under a header
 * that shows a service's name, tips, feature text and picture, with two drop-downs that filter the
 * list by city and by department. onCreateView inflates the layout, measures the screen, starts a
 * fetch with notifyData and attaches MyDoctorAdapter. The fetch result comes back through the
 * Handler to handleMessage, which refills the row list that the adapter shares and then refreshes
 * it. Picking a different city or department in a popup stores the new id and fetches again.
 * Clicking a doctor card replaces the parent frame's content with a detail view and sends a
 * message to the hosting activity's static handler.
 */
package com.pribefen.ybyuser.fragmentpager.srys;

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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.fragmentpager.mode.PrivateDoctorModel;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerCityPopup;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerPopup;
import com.pribefen.ybyuser.fragmentpager.webserver.GetPrivateDoctorService;
import com.pribefen.ybyuser.fragmentpager.webserver.GetPrivateDoctorService.ResObj;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * Serves as the Handler callback for fetch results, as the click and focus listener for the two
 * header drop-downs, and as the owner of the list adapter.
 */
public class PrivateDoctormainView2 implements Callback, OnClickListener,
		OnFocusChangeListener {
	Activity activity;
	LinearLayout frame;
	FrameLayout waitView;
	ListView listview_doctor;
	LinearLayout progressBar1;
	int height;
	int width;
	FrameLayout xiangxia;
	LinearLayout xiangshang;
	MyDoctorAdapter myDactorAdapter;
	int currentPosition;
	ImageView jiazaigenduo;
	RelativeLayout spinner1;
	RelativeLayout spinner2;
	Handler handler;
	/**
	 * Each element is one row of the doctor list, holding up to four doctors; a null slot leaves
	 * that card hidden. The adapter holds this same instance, so it must be refilled in place and
	 * never reassigned.
	 */
	ArrayList<PrivateDoctorModel[]> privateDoctorModellList = new ArrayList<PrivateDoctorModel[]>();
	/**
	 * Allows one automatic retry after a failed fetch. A failure clears it when it starts the
	 * retry, and a success sets it again, so a run of failures produces at most one extra request.
	 */
	boolean secondRequest = true;
	TextView name;
	TextView tips;
	TextView feature;
	ViewFlipper viewFlipper;
	ImageView sImageView;
	FuWuMode fw;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	int index;
	FrameLayout parentFrame;
	/**
	 * Set when a popup selection triggers a new fetch, so that handleMessage calls the activity's
	 * closeFouse once after the new data arrives.
	 */
	boolean closeFouse;
	/**
	 * Reset to -1 in onCreateView before the first fetch; handleMessage replaces it with the
	 * server's default city once a city list arrives.
	 */
	int cityId;
	int departNameId;
	ArrayList<CityModel> cityList = new ArrayList<CityModel>();
	ScaleAnimation sa = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
			Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
	/**
	 * Slides the load-more hint in from one view height above its own position. The header row in
	 * getView sets its duration to 800 ms, with six reverse repeats.
	 */
	TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
			0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	int creatId;
	View lastView;
	/**
	 * These two labels are written into the header's two drop-downs whenever the header row is
	 * inflated, so a selection survives the header being rebuilt.
	 */
	String keshiname = "全部科室";
	String diqu = "全部地区";
	/**
	 * Index into cityList of the server's default city, used to label the city drop-down.
	 */
	int listIndex;
	ArrayList<DepartmentMode> departmentList = new ArrayList<DepartmentMode>();

	public static PrivateDoctormainView2 newInstance() {
		PrivateDoctormainView2 privateDoctormainView = new PrivateDoctormainView2();

		return privateDoctormainView;
	}

	/**
	 * Runs its steps in order: it creates the Handler, measures the screen, looks up views, resets
	 * cityId, starts the fetch and finally creates the adapter. Returns the inflated root, which
	 * the caller places on screen.
	 */
	public LinearLayout onCreateView(Activity activity, FuWuMode fw, int index,
			FrameLayout parentFrame) {
		this.activity = activity;
		this.fw = fw;
		this.index = index;
		this.parentFrame = parentFrame;
		handler = new Handler(this);
		initImageLoader();
		frame = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.private_doctor_main_view_layout, null);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// Uses five sixths of the screen width as the content width. For example, a
		// 1920-pixel-wide screen gives 1600.
		width = 5 * width / 6;
		height = getDisplayScreenHeight();
		progressBar1 = (LinearLayout) frame.findViewById(R.id.progressBar1);
		waitView = (FrameLayout) frame.findViewById(R.id.waitView);
		listview_doctor = (ListView) frame.findViewById(R.id.listview_doctor);
		jiazaigenduo = (ImageView) frame.findViewById(R.id.jiazaigenduo);
		initView();
		cityId = -1;
		notifyData();
		initAdapter(height);
		return frame;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(100, false, false, true))
				.build();
	}

	/**
	 * Queries the service with the current department and city ids, asking for page 1 with a page
	 * size of Integer.MAX_VALUE. The reply is handed to the main thread through the Handler: what
	 * 0 carries a successful result and what 1 carries a failed one.
	 */
	public void notifyData() {
		GetPrivateDoctorService getPrivateDoctorService = new GetPrivateDoctorService(
				activity, 1, Integer.MAX_VALUE, departNameId, cityId) {

			@Override
			public void handleResponse(ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					PrivateDoctormainView2.this.handler.obtainMessage(0, obj).sendToTarget();
					secondRequest = true;

				} else {
					PrivateDoctormainView2.this.handler.obtainMessage(1, obj).sendToTarget();
					// retry once after a failed request
					if (secondRequest) {
						secondRequest = false;
						notifyData();
					}
				}

			}
		};
		getPrivateDoctorService.excute();
	}

	/**
	 * Shows the down hint and plays its slide animation only when there is more than one row of
	 * doctors. Otherwise it cancels the animation and hides the hint, which keeps its layout
	 * space.
	 */
	public void initView() {
		xiangxia = (FrameLayout) frame.findViewById(R.id.xiangxia);
		xiangshang = (LinearLayout) frame.findViewById(R.id.xiangshang);
		if (privateDoctorModellList.size() > 1) {
			jiazaigenduo.startAnimation(ta);
			xiangxia.setVisibility(View.VISIBLE);
		} else {
			ta.cancel();
			xiangxia.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The height passed in becomes the header row's height and decides the vertical size of the
	 * doctor cards.
	 */
	public void initAdapter(int height) {
		myDactorAdapter = new MyDoctorAdapter(activity, privateDoctorModellList,
				width, height);
		listview_doctor.setAdapter(myDactorAdapter);
		myDactorAdapter.notifyDataSetChanged();
		listview_doctor.setItemsCanFocus(true);
		listview_doctor.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		listview_doctor.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are scrolled to in pairs, with an odd position snapping to the even
				// position just before it. For example, selecting row 3 or row 2 brings row 2 to
				// the top, and the scroll lasts 200 ms.
				if (position % 2 == 0) {
					listview_doctor.smoothScrollToPositionFromTop(position, 0,
							200);
				} else {
					listview_doctor.smoothScrollToPositionFromTop(position - 1,
							0, 200);
				}
				currentPosition = position;
				// The last adapter position equals the row count because of the header at position
				// 0. So the down hint is hidden only on the last row, and the up hint appears only
				// from position 2 onward.
				if (currentPosition < privateDoctorModellList.size()) {
					xiangxia.setVisibility(View.VISIBLE);
					jiazaigenduo.startAnimation(ta);
				} else {
					xiangxia.setVisibility(View.INVISIBLE);
				}

				if (currentPosition > 1) {
					xiangshang.setVisibility(View.VISIBLE);
				} else {
					xiangshang.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * For what 0, it relies on initAdapter having run and on the header row having been built,
	 * since it uses myDactorAdapter and spinner1. It always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// City, department and default ids are taken from the reply only when it carries a
			// non-empty city list; otherwise the earlier filters stay as they are.
			if (((ResObj) msg.obj).getCityList() != null
					&& ((ResObj) msg.obj).getCityList().size() > 0) {
				cityList = ((ResObj) msg.obj).getCityList();
				departmentList = ((ResObj) msg.obj).getDepartsList();
				listIndex = ((ResObj) msg.obj).getDefaultCityIndex();
				cityId = ((ResObj) msg.obj).getDefaultCityId();
				departNameId = ((ResObj) msg.obj)
						.getDefaultDepartId();
				diqu = cityList.get(listIndex).getCityName();
				((TextView) spinner1.getChildAt(0 )).setText(cityList.get(
						listIndex).getCityName());
			}
			// The list is cleared and refilled rather than replaced, because the adapter keeps a
			// reference to this same list.
			privateDoctorModellList.clear();
			privateDoctorModellList.addAll(((ResObj) msg.obj)
					.getPrivateDoctorList());
			initView();
			myDactorAdapter.notifyDataSetChanged();
			if (closeFouse) {
				closeFouse = false;
				((MedicalServiceActivity) activity).closeFouse();
			}
			// Once data is shown, the drop-downs and the content area appear and the loading
			// indicator is hidden.
			spinner1.setVisibility(View.VISIBLE);
			spinner2.setVisibility(View.VISIBLE);
			waitView.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.INVISIBLE);

			break;
		case 1:
			Toast.makeText(activity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * Position 0 is the header and each later position p shows row p-1 of the shared list, so
	 * there is always one more item than there are rows. Cards expand on focus and open a detail
	 * view when clicked.
	 */
	public class MyDoctorAdapter extends BaseAdapter implements
			OnFocusChangeListener, OnClickListener {

		Context context;
		/**
		 * This initial list is discarded because the constructor assigns the outer view's list to
		 * this field.
		 */
		ArrayList<PrivateDoctorModel[]> privateDoctorModellList = new ArrayList<PrivateDoctorModel[]>();
		int itemWidth;
		MyAnimation myAnimation = new MyAnimation(40, 100);
		MyAnimationExit myAnimationExit = new MyAnimationExit(40, 100);

		int itemSpacing;// item同父控件之间的距离

		int listHeight;
		int countHeight;
		int normalItemheight;
		int toHeight;
		int marginTop;

		public int getCountHeight() {
			return countHeight;
		}

		public void setCountHeight(int countHeight) {
			this.countHeight = countHeight;
		}

		FrameLayout.LayoutParams itemParams;// item的布局参数

		public MyDoctorAdapter(Context context,
				ArrayList<PrivateDoctorModel[]> privateDoctorModellList,
				int width, int height) {
			super();
			this.context = context;
			this.privateDoctorModellList = privateDoctorModellList;

			// Sizes are derived from the content width and the screen height. For example, a width
			// of 1600 and a height of 1080 give a spacing of 64, a card width of 320, a card
			// height of 3*320/2-20 = 460, a header height of 540, a list height of 530 and a
			// vertical margin of (530-460)/2 = 35.
			itemSpacing = width / 25;
			itemWidth = width / 5;

			normalItemheight = 3 * itemWidth / 2 - 20;
			toHeight = height / 2;
			listHeight = height / 2 - 10;
			marginTop = (listHeight - normalItemheight) / 2;
		}

		@Override
		public int getCount() {
			return privateDoctorModellList.size() + 1;

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			LinearLayout[] includArray;
		}

		View privateDoctorsDetailsView;
		
		/**
		 * Inflates a new view on every call, ignoring convertView. Each time the header is built,
		 * it reassigns the outer fields name, tips, feature, spinner1, spinner2 and viewFlipper to
		 * that new header.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (position == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.server_top_item_layout, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, toHeight));

				name = (TextView) convertView.findViewById(R.id.name);
				tips = (TextView) convertView.findViewById(R.id.tips);
				feature = (TextView) convertView.findViewById(R.id.feature);
				spinner1 = (RelativeLayout) convertView
						.findViewById(R.id.spinner1);
				spinner2 = (RelativeLayout) convertView
						.findViewById(R.id.spinner2);
				spinner2.setVisibility(View.VISIBLE);
				spinner2.setOnClickListener(PrivateDoctormainView2.this);
				spinner2.setOnFocusChangeListener(PrivateDoctormainView2.this);
				
				((TextView) convertView.findViewById(R.id.textView1))
				.setText(diqu);
				((TextView) convertView.findViewById(R.id.textView2))
						.setText(keshiname);
				ta.setDuration(800);
				ta.setRepeatCount(6);
				ta.setRepeatMode(Animation.REVERSE);
				spinner1.setOnClickListener(PrivateDoctormainView2.this);
				spinner1.setOnFocusChangeListener(PrivateDoctormainView2.this);
				viewFlipper = (ViewFlipper) convertView
						.findViewById(R.id.viewFlipper);

				// Only the first entry of the semicolon-separated picture list is loaded, as a
				// path relative to Constant.serverIP. Each time the header is rebuilt, one new
				// ImageView is added to its new flipper.
				String[] ss = fw.getPic().split(";");
				sImageView = new ImageView(activity);
				sImageView.setScaleType(ScaleType.FIT_XY);
				imageLoader.displayImage(Constant.serverIP + "/" + ss[0],
						sImageView, options);
				viewFlipper.addView(sImageView);

				name.setText(fw.getCateName());
				tips.setText(fw.getTips());
				feature.setText(fw.getFeature());
				
				return convertView;
			} else {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.doctor_list_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				final LinearLayout includ1 = (LinearLayout) convertView
						.findViewById(R.id.includ1);
				final LinearLayout includ2 = (LinearLayout) convertView
						.findViewById(R.id.includ2);
				final LinearLayout includ3 = (LinearLayout) convertView
						.findViewById(R.id.includ3);
				final LinearLayout includ4 = (LinearLayout) convertView
						.findViewById(R.id.includ4);

				// Both branches apply the same layout. The cards are placed side by side at left
				// margins of spacing + k*(spacing + width) for k from 0 to 3. With the example
				// sizes these are 64, 448, 832 and 1216, so the fourth card ends at 1536 and has a
				// right margin of 35.
				if (position == privateDoctorModellList.size()) {

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
					includ1.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + itemSpacing + itemWidth,
							marginTop, 0, marginTop);
					includ2.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 2, marginTop, 0, marginTop);
					includ3.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 3, marginTop, marginTop, marginTop);
					includ4.setLayoutParams(itemParams);
				} else {

					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
					includ1.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + itemSpacing + itemWidth,marginTop, 0, marginTop);
					includ2.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 2, marginTop, 0, marginTop);
					includ3.setLayoutParams(itemParams);
					itemParams = new FrameLayout.LayoutParams(itemWidth,
							normalItemheight);
					itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 3, marginTop, marginTop, marginTop);
					includ4.setLayoutParams(itemParams);
				}

				/** 绑定焦点改变事件 */
				includ1.setOnFocusChangeListener(this);
				includ2.setOnFocusChangeListener(this);
				includ3.setOnFocusChangeListener(this);
				includ4.setOnFocusChangeListener(this);

				/** 绑定点击事件 */
				includ1.setOnClickListener(this);
				includ2.setOnClickListener(this);
				includ3.setOnClickListener(this);
				includ4.setOnClickListener(this);

				// The D-pad left and right keys move focus directly between neighbouring cards in
				// a row and consume the key press. Any other key, or a move past either end of the
				// row, returns false and is left to the list's normal handling.
				includ1.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								includ2.requestFocus();
								return true;

							default:
								return false;
							}
						}
						return false;
					}
				});

				includ2.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								includ3.requestFocus();
								return true;
							case KeyEvent.KEYCODE_DPAD_LEFT:
								includ1.requestFocus();
								return true;

							default:
								return false;
							}
						}
						return false;
					}
				});

				includ3.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								includ4.requestFocus();
								return true;
							case KeyEvent.KEYCODE_DPAD_LEFT:
								includ2.requestFocus();
								return true;

							default:
								return false;
							}
						}
						return false;
					}
				});
				includ4.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_LEFT:
								includ3.requestFocus();
								return true;

							default:
								return false;
							}
						}
						return false;
					}
				});

				// The holder is attached as the row's tag, but a fresh one is built on every call.
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.includArray = new LinearLayout[] { includ1, includ2,
						includ3, includ4 };
				convertView.setTag(viewHolder);
				// The loop goes up to the length of the row's array and indexes a holder array of
				// four cards, so each row must hold at most four entries.
				for (int i = 0; i < privateDoctorModellList.get(position - 1).length; i++) {
					if (privateDoctorModellList.get(position - 1)[i] != null) {
						viewHolder.includArray[i].setVisibility(View.VISIBLE);
						// The row index and the doctor model are stored as tags on the card. The
						// click handler reads the model back from tag_second.
						viewHolder.includArray[i]
								.setTag(R.id.tag_first, position - 1);
						viewHolder.includArray[i].setTag(R.id.tag_second,
								privateDoctorModellList.get(position - 1)[i]);
						imageLoader
								.displayImage(
										privateDoctorModellList
												.get(position - 1)[i]
												.getDoc_ico(),
										(ImageView) (viewHolder.includArray[i])
												.findViewById(R.id.doc_ico),
										options);
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.doc_feature))
								.setText("主治："
										+ privateDoctorModellList.get(
												position - 1)[i]
												.getDoc_feature());
						((TextView) viewHolder.includArray[i]
								.findViewById(R.id.doc_name))
								.setText(privateDoctorModellList.get(
										position - 1)[i].getDoc_name()
										+ "    "
										+ privateDoctorModellList.get(
												position - 1)[i].getDoc_title());
						// The price text is filled in only when the price string does not contain
						// "-1"; otherwise the layout's own text for that field is left in place.
						if (!privateDoctorModellList.get(position - 1)[i]
								.getSevPriceNow().contains("-1")) {
							((TextView) viewHolder.includArray[i]
									.findViewById(R.id.sevPriceNow))
									.setText("￥"
											+ privateDoctorModellList.get(
													position - 1)[i]
													.getSevPriceNow()
											+ "元");
						}

					} else {
						// INVISIBLE rather than GONE, so a short last row keeps its cards in their
						// fixed columns.
						viewHolder.includArray[i].setVisibility(View.INVISIBLE);
					}
				}

				return convertView;
			}
		}

		/**
		 * Focus gain plays the enter animation. Focus loss plays the exit animation and clears the
		 * view's animation 150 ms later.
		 */
		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			if (hasFocus) {
				v.startAnimation(myAnimation);
			} else {
				v.startAnimation(myAnimationExit);
				v.postDelayed(new Runnable() {
					public void run() {
						v.setAnimation(null);
					}
				}, 150);
			}
		}

		/**
		 * Builds the detail view from the clicked card's model and makes it the only child of
		 * parentFrame. It then sends message 4 to the activity's static handler, carrying this
		 * page's index, the list root and the clicked card's id.
		 */
		@Override
		public void onClick(View v) {
			privateDoctorsDetailsView = PrivateDoctorsDetailsView
					.newInstance().onCreateView(
							activity,
							(PrivateDoctorModel) v
									.getTag(R.id.tag_second));
			parentFrame.removeAllViews();
			parentFrame.addView(privateDoctorsDetailsView);

			Message message = new Message();
			message.what = 4;
			message.arg1 = index;
			message.obj = new BackView(frame, v.getId());

			MedicalServiceActivity.handler.sendMessage(message);
		}
	}

	/**
	 * Both drop-downs follow the same pattern. The arrow image, which is child 1, switches to
	 * sjbai2 while the popup is open and back to sjbai1 when a choice returns. A null choice
	 * changes nothing else, and choosing the item already selected does not trigger a new fetch.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.spinner1:
			((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerCityPopup() {
				@Override
				public String select(CityModel mode) {
					if (mode != null) {
						((TextView) ((RelativeLayout) v).getChildAt(0)).setText(mode
								.getCityName());
						// A changed id is stored before notifyData reads it. closeFouse is then
						// set so that the activity's focus handling runs after the new data
						// arrives.
						if (cityId != mode.getCityId()) {
							cityId = mode.getCityId();
							notifyData();
							diqu = mode.getCityName();
							closeFouse = true;
						}
					}
					((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), cityList, cityId);
			break;

		case R.id.spinner2:
			((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerPopup() {

				@Override
				public String select(DepartmentMode mode) {
					if (mode != null) {
						((TextView) ((RelativeLayout) v).getChildAt(0 )).setText(mode
								.getDepartName());
						if (departNameId != mode.getDepartNameId()) {
							departNameId = mode.getDepartNameId();
							notifyData();
							keshiname = mode.getDepartName();
							closeFouse = true;
						}
					}
					((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), departmentList,
					departNameId);

			break;
		}
	}

	/**
	 * Below API level 13 it returns the metrics height. At level 13 it calls getRealHeight by
	 * reflection, and the result stays 0 if that call throws. Above level 13 it calls getRawHeight
	 * by reflection and falls back to the metrics height if that call throws.
	 */
	public int getDisplayScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = this.activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int sdkInt = Build.VERSION.SDK_INT;
		int screenHeight = 0;
		if (sdkInt < Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenHeight = metrics.heightPixels;
		} else if (sdkInt == Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Integer realHeight = (Integer) display.getClass().getMethod("getRealHeight").invoke(display);
				screenHeight = realHeight.intValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sdkInt > Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Integer rawHeight = (Integer) display.getClass().getMethod("getRawHeight").invoke(display);
				screenHeight = rawHeight.intValue();
			} catch (Exception e) {
				e.printStackTrace();
				screenHeight = metrics.heightPixels;
			}
		}
		return screenHeight;
	}
}

/*
 * Builds and runs a hospital page for a given activity: a top picture slideshow, an introduction
 * text, a hospital list, a seven-card doctor carousel and a horizontal strip of service cards.
 * onCreateView inflates the layout and sizes the carousel from the screen metrics in fillInDate,
 * then notifyData requests data; the reply arrives in handleMessage as message 3 or 4, and message
 * 3 fills the hospitals, services and doctors. Two timers post messages 5 and 6 to drive the
 * slideshow and reset the introduction scroll. Arrow keys on the focus frame and swipes over the
 * carousel rotate the cards one slot, and the circulation counter decides which doctor each
 * entering card shows.
 */
package com.pribefen.ybyuser.fragmentpager.lstd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.DoctorMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.ServiceModel;
import com.pribefen.ybyuser.fragmentpager.popup.DoctorDetailsPopup;
import com.pribefen.ybyuser.fragmentpager.webserver.GetHosDocService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance is the key and focus listener for the carousel focus frame and also the callback
 * for its own handler, so every posted message ends in handleMessage below.
 */
public class HospitalView implements View.OnFocusChangeListener, View.OnKeyListener,
		Handler.Callback, View.OnClickListener {

	public static HospitalView newInstance() {
		return new HospitalView();
	}

	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	Activity activity;
	View viewHos;
	// 视图层
	FrameLayout parent, parentUp;
	FrameLayout kuankuang, fuwuItem, parentFrame;
	/**
	 * The seven carousel cards by slot, from left (0) to right (6); slot 3 is the large center
	 * card under the focus frame, and slots 0 and 6 are kept invisible at rest. Each rotation
	 * reshuffles the array, so an index names a slot, not a card.
	 */
	FrameLayout[] viewSet;
	LinearLayout frameLinear;
	ImageView imageview, sImageView;
	TextView hosIntroduction, name, spinner;
	LinearLayout hospitalItem;
	LinearLayout.LayoutParams rparamsLinearLayout;
	FrameLayout waitView;
	// 视图层布局变量
	int scrollWidth, scrollHeight, scrollWidth2, scrollHeight2;
	int textHeight;
	int width;
	int height;
	int scrollDistance;
	LinearLayout progressBar1;
	/**
	 * Index into pics for the top picture, raised by message 5 and taken modulo pics.length
	 * wherever it is used.
	 */
	int topInder;
	ArrayList<HospitalModel> hospitalList = new ArrayList<HospitalModel>();
	ArrayList<ServiceModel> serverList = new ArrayList<ServiceModel>();
	AlphaAnimation aa = new AlphaAnimation(1, (float) 0.1);
	FrameLayout.LayoutParams rparams;
	float x1;
	FrameLayout toppicandtext;
	TextView hosTips;
	/**
	 * topTimer posts message 5 every 10 s and timerTimer posts message 6 every 100 ms; both are
	 * null while the root view is detached.
	 */
	Timer topTimer, timerTimer;
	String[] pics;
	FrameLayout serviceDetailsView;
	FrameLayout fuwulist;
	LinearLayout hosList;
	MyAnimation myAnimation = new MyAnimation(20, 100);
	MyAnimationExit myAnimationExit = new MyAnimationExit(20, 100);
	Handler handler;
	int toptitleHeight;
	HorizontalScrollView scrollView;
	/**
	 * Duration in ms of one carousel animation, and the key throttle window: 400 for single
	 * presses, 200 while a key repeats fast. initViewLeft and initViewRight also use it to pick
	 * the drawing order.
	 */
	int spaceTime = 400;
	ScrollView titleFrame;
	TextView hosInstroduce;

	/**
	 * Order matters here: the fields read by fillInDate and notifyData (activity, ids, hosmodel,
	 * screen size) must be set before those calls, and initImageLoader must run before any
	 * displayImage call.
	 */
	public View onCreateView(final Activity activity, HospitalModel hosmodel,
			int categoryId, int departId, FrameLayout parentFrame, int index) {
		application=(MyApplication) activity.getApplication();
		this.index = index;
		this.parentFrame = parentFrame;
		this.activity = activity;
		this.categoryId = categoryId;
		this.departId = departId;
		this.hosmodel = hosmodel;
		initImageLoader();
		nametextSize = activity.getResources().getDimensionPixelSize(
				R.dimen.shade_min_textsize);
		teshetextSize = activity.getResources().getDimensionPixelSize(
				R.dimen.teshe_shade_min_textsize);
		// The handler is bound to the Looper of the thread calling onCreateView; timer threads and
		// the service callback reach the views only by posting to it.
		handler = new Handler(this);
		frameLinear = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.hospitalfragment_layout, null);
		frameLinear.setLayoutParams(rparamsLinearLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		hosList = (LinearLayout) frameLinear.findViewById(R.id.hosList);
		parent = (FrameLayout) frameLinear.findViewById(R.id.parent);
		parentUp = (FrameLayout) frameLinear.findViewById(R.id.parentUp);
		fuwulist = (FrameLayout) frameLinear.findViewById(R.id.fuwulist);
		progressBar1 = (LinearLayout) frameLinear
				.findViewById(R.id.progressBar1);
		waitView = (FrameLayout) frameLinear.findViewById(R.id.waitView);
		// 滑动切换医生：向右滑同向左键，向左滑同向右键
		waitView.setOnTouchListener(new View.OnTouchListener() {
			// x1 is stored on ACTION_DOWN; on ACTION_UP the sign of x2 - x1 picks the direction,
			// and equal positions rotate nothing. Returning true consumes every touch on waitView.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float x2 = event.getX();
					keyChang = false;
					if (x2 - x1 > 0) {
						viewSet[0].setVisibility(View.VISIBLE);
						viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
						// One step back: addInderLeft then names the doctor for the card that
						// enters at the left end.
						circulation--;
						if (keyChang) {
							view = viewSet[viewSet.length - 1];
							for (int i = viewSet.length - 1; i >= 0; i--) {
								if (i > 0) {
									viewSet[i] = viewSet[i - 1];
									viewSet[i].setLayoutParams(paramsSet[i - 1]);
								} else {
									viewSet[0] = view;
									viewSet[0].setLayoutParams(paramsSet[viewSet.length - 1]);
								}
							}
						} else {
							// The card leaving at the right end is reused as the entering card and
							// refilled with the previous doctor before the array is shifted.
							view = viewSet[viewSet.length - 1];
							if (doctorModeList.size() != 0) {
								imageLoader.displayImage(doctorModeList.get(
										addInderLeft()).getImageHead(),
										(ImageView) view.getChildAt(0), options);
								((TextView) view.findViewById(R.id.name))
										.setText(doctorModeList.get(addInderLeft())
												.getName());
								((TextView) view.findViewById(R.id.titleName))
										.setText(doctorModeList.get(addInderLeft())
												.getTitleName());
								((TextView) view.findViewById(R.id.teshe))
										.setText(doctorModeList.get(addInderLeft())
												.getDocFeature());
							}
							// Each card moves up one index but is laid out at its current slot;
							// startAnimLeft then slides it one slot to the right.
							for (int i = viewSet.length - 1; i >= 0; i--) {
								if (i > 0) {
									viewSet[i] = viewSet[i - 1];
									viewSet[i].setLayoutParams(paramsSet[i - 1]);
								} else {
									viewSet[0] = view;
									viewSet[0].setLayoutParams(paramsSet[viewSet.length - 1]);
								}
							}
						}
						// Text sizes and drawing order must be set before the animation starts, as
						// the animation only scales and moves the cards.
						initViewLeft(viewSet);
						startAnimLeft(viewSet);
					} else if (x2 - x1 < 0) {
						viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
						viewSet[0].setVisibility(View.VISIBLE);
						// One step forward: addInderRight names the doctor for the card entering
						// at the right end, and the array shifts down one index, mirroring the
						// branch above.
						circulation++;
						if (keyChang) {
							view = viewSet[0];
							for (int i = 0; i < viewSet.length; i++) {
								if (i == viewSet.length - 1) {
									viewSet[i] = view;
									viewSet[i].setLayoutParams(paramsSet[0]);
								} else {
									viewSet[i] = viewSet[i + 1];
									viewSet[i].setLayoutParams(paramsSet[i + 1]);
								}
							}
						} else {
							view = viewSet[0];
							if (doctorModeList.size() != 0) {
								imageLoader.displayImage(doctorModeList.get(
										addInderRight()).getImageHead(),
										(ImageView) view.getChildAt(0), options);
								((TextView) view.findViewById(R.id.name))
										.setText(doctorModeList.get(addInderRight())
												.getName());
								((TextView) view.findViewById(R.id.titleName))
										.setText(doctorModeList.get(addInderRight())
												.getTitleName());
								((TextView) view.findViewById(R.id.teshe))
										.setText(doctorModeList.get(addInderRight())
												.getDocFeature());
							}
							for (int i = 0; i < viewSet.length; i++) {
								if (i < viewSet.length - 1) {
									viewSet[i] = viewSet[i + 1];
									viewSet[i + 1].setLayoutParams(paramsSet[i + 1]);
								} else {
									viewSet[i] = view;
									view.setLayoutParams(paramsSet[0]);
								}
							}
						}
						initViewRight(viewSet);
						startAnimRight(viewSet);
					}
				}
				return true;
			}
		});
		toppicandtext = (FrameLayout) frameLinear
				.findViewById(R.id.toppicandtext);
		name = (TextView) frameLinear.findViewById(R.id.hosname);
		hosIntroduction = (TextView) frameLinear
				.findViewById(R.id.hosIntroduction);
		imageview = (ImageView) frameLinear.findViewById(R.id.imageview);
		// pics may be null; the display below and message 5 both check it first.
		pics = hosmodel.getHosTopPic();
		topTexts = hosmodel.getTopTxt();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size must be known before fillInDate, which sizes every carousel slot and the
		// service strip from it.
		width = dm.widthPixels;
		height = dm.heightPixels;
		fillInDate(LayoutInflater.from(activity));
		// hosId must be set before notifyData, which sends it with the request.
		hosId = hosmodel.getId();
		notifyData();
		if (pics != null && pics.length > 0) {
			if (imageview != null)
				imageLoader.displayImage(pics[topInder % pics.length], imageview, options);
		}
		hosIntroduction.setText(topTexts);
		titleFrame = (ScrollView) frameLinear.findViewById(R.id.titleFrame);
		// The introduction box is half the carousel width and 20% of the screen height;
		// scrollWidth comes from fillInDate, so this has to follow that call.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				scrollWidth / 2, (int) (height * 0.20F));
		params1.setMargins(50, 0, 0, 20);
		titleFrame.setLayoutParams(params1);
		titleFrame.setFocusable(false);
		// Runs once after the first layout, when titleFrame has a real height; the listener
		// removes itself first so later layouts do not repeat it.
		titleFrame.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						titleFrame
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						toptitleHeight = titleFrame.getHeight();
						// With a box height of 200 px the text scrolls to 50 - 200 = -150; message
						// 6 then scrolls it back to 0 and records textHeight.
						hosIntroduction.scrollTo(0, scrollDistance = 50
								- toptitleHeight);
						handler.sendEmptyMessage(6);
					}
				});
		name.setText(hosmodel.getHosName());
		// Fades from full to 0.1 alpha in 1000 ms and back once in reverse, so one slideshow step
		// takes 2000 ms.
		aa.setDuration(1000);
		aa.setRepeatCount(1);
		aa.setRepeatMode(AlphaAnimation.REVERSE);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The next picture is loaded as the fade starts; message 5 starts this animation
				// only when pics holds more than one picture.
				if (pics.length > 0 && imageview != null) {
					imageLoader.displayImage(pics[topInder % pics.length],
							imageview, options);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// startTimers runs here, so the attach callback below finds topTimer set and does not
		// start a second pair.
		startTimers();
		frameLinear.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (topTimer == null) {
					startTimers();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Detaching stops both timers and nulls them, which lets the attach callback
				// restart them when the page is shown again.
				if (topTimer != null) {
					topTimer.cancel();
					topTimer = null;
				}
				if (timerTimer != null) {
					timerTimer.cancel();
					timerTimer = null;
				}
			}
		});
		return frameLinear;
	}

	void startTimers() {
		// A running timer is cancelled first, so a second call (onCreateView again, or the view
		// attached again) keeps only one posting. Timer threads only post messages; the views are
		// changed in handleMessage.
		if (topTimer != null) {
			topTimer.cancel();
			topTimer = null;
		}
		topTimer = new Timer();
		// The first slideshow step comes after 10 s, then one every 10 s.
		topTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.obtainMessage(5).sendToTarget();
			}
		}, 1000 * 10, 1000 * 10);
		if (timerTimer != null) {
			timerTimer.cancel();
			timerTimer = null;
		}
		timerTimer = new Timer();
		// Message 6 is posted every 100 ms from 100 ms on, keeping the introduction scrolled to
		// the top.
		timerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.obtainMessage(6).sendToTarget();
			}
		}, 100, 100);
	}

	/**
	 * Uses the shared ImageLoader singleton and one option set for every image here: memory and
	 * disc cache, RGB_565 bitmaps, view cleared before loading and a 100 ms fade in.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * Each call sends a new request for the current hosId, categoryId and departId. handleResponse
	 * only posts messages, so the views change on the handler thread: code 1 posts message 3 with
	 * the hospital model, any other code posts message 4.
	 */
	public void notifyData() {
		/************** 获取相关科室下的医院********************/
		GetHosDocService getHosDocService = new GetHosDocService(activity,
				hosId, categoryId, departId) {

			@Override
			public void handleResponse(GetHosDocService.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(3, resObj.getHospital())
							.sendToTarget();
				} else {
					handler.obtainMessage(4, resObj.getString())
							.sendToTarget();
				}
			}
		};
		getHosDocService.excute();

	}

	/**
	 * Layout params for the seven slots, computed once in fillInDate; on each rotation the cards
	 * are given these objects again, so the slots keep fixed positions.
	 */
	FrameLayout.LayoutParams[] paramsSet = new FrameLayout.LayoutParams[7];
	/**
	 * Horizontal step between slots, scrollWidth / 6.
	 */
	int Spacing;
	int itemWidth;
	int itemHeight;

	/**
	 * Example on a 1920x1080 screen: scrollHeight = 399, scrollHeight2 = 369, scrollWidth = 1600,
	 * Spacing = 266 and scalX = 26. These numbers are used in the comments below.
	 */
	@SuppressWarnings("deprecation")
	public void fillInDate(LayoutInflater inflater) {
		viewSet = new FrameLayout[7];
		scrollHeight = (int) (height * 0.37F);
		scrollHeight2 = scrollHeight - 30;
		scrollWidth2 = scrollHeight2 * 1;
		scrollWidth = 5 * width / 6;
		Spacing = scrollWidth / 6;
		parent.setLayoutParams(rparams = new FrameLayout.LayoutParams(
				scrollWidth, scrollHeight));
		parentUp.setLayoutParams(rparams);
		// Replaces the default scalX of 80 with a tenth of the slot step, here 26.
		scalX = Spacing / 10;
		int dimensionPixelSize = activity.getResources()
				.getDimensionPixelSize(R.dimen.ysspacing_radius);
		for (int i = 0; i < viewSet.length; i++) {
			// Slots 0 to 3 grow by a factor of 1 + scalArg per step toward the center; slots 4 to
			// 6 use exponent 6 - i, so slot 4 mirrors slot 2, slot 5 mirrors slot 1 and slot 6
			// mirrors slot 0.
			if (i <= 3) {
				itemHeight = (int) (scrollHeight2 * Math.pow(1 + scalArg, i)
						* 5 / 9);
				itemWidth = (int) (scrollWidth2 * Math.pow(1 + scalArg, i) * 5 / 9);
				view = (FrameLayout) LayoutInflater.from(activity).inflate(
						R.layout.fuwu_doctor_item_layout, null);

				paramsSet[i] = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				// For slot 3 in the example: 369 * 1.2164^3 * 5 / 9 gives 368 px square; left =
				// 266 * 3 - 184 - 0 = 614 and top = (399 - 368) / 2 = 15. For slot 0, left = 0 -
				// 102 - 3 * 26 = -180, outside the area.
				paramsSet[i].setMargins(Spacing * i - itemWidth / 2
						- (3 - i) * scalX, (scrollHeight - itemHeight) / 2, 0,
						0);
				view.setLayoutParams(paramsSet[i]);
				viewSet[i] = view;
				// The focus frame is placed only once, around the center slot, and is larger by
				// ysspacing_radius with half of that on each side, so it surrounds the card.
				if (i == 3) {
					kuankuang = (FrameLayout) LayoutInflater.from(activity)
							.inflate(R.layout.yiyuan_kuankuang_layout, null);
					// rparams is replaced here for the frame; parent and parentUp keep the earlier
					// object.
					rparams = new FrameLayout.LayoutParams(
							itemWidth + dimensionPixelSize, itemHeight
									+ dimensionPixelSize);
					rparams.setMargins(Spacing * i - itemWidth / 2
							- (3 - i) * scalX - dimensionPixelSize / 2,
							(scrollHeight - itemHeight) / 2
									- dimensionPixelSize / 2, 0, 0);
					kuankuang.setLayoutParams(rparams);
					// The frame is the focus and key target for the carousel; onKey and
					// onFocusChange act only when its id is R.id.kuangkuang.
					kuankuang.setOnFocusChangeListener(this);
					kuankuang.setOnKeyListener(this);
					kuankuang.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the detail popup for the doctor in the center slot; nothing
							// happens before any doctor is loaded.
							if (doctorModeList.size() != 0) {
								DoctorDetailsPopup doctorDetailsPopup = new DoctorDetailsPopup();
								doctorDetailsPopup.getDoctorDetailsPopup(
										activity, v,
										doctorModeList.get(inderHospital()));
							}
						}
					});
					parentUp.addView(kuankuang);
				}
			} else {
				itemHeight = (int) (scrollHeight2
						* Math.pow(1 + scalArg, viewSet.length - 1 - i) * 5 / 9);
				itemWidth = (int) (scrollWidth2
						* Math.pow(1 + scalArg, viewSet.length - 1 - i) * 5 / 9);
				view = (FrameLayout) LayoutInflater.from(activity).inflate(
						R.layout.fuwu_doctor_item_layout, null);
				paramsSet[i] = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsSet[i].setMargins(Spacing * i - itemWidth / 2
						- (3 - i) * scalX, (scrollHeight - itemHeight) / 2, 0,
						0);
				view.setLayoutParams(paramsSet[i]);
				viewSet[i] = view;
			}
		}
		// The end slots stay hidden at rest and are shown only while a rotation animates.
		viewSet[viewSet.length - 1].setVisibility(View.INVISIBLE);
		viewSet[0].setVisibility(View.INVISIBLE);
		initViewAnim(viewSet);

		scrollView = (HorizontalScrollView) frameLinear
				.findViewById(R.id.scrollView);
		// The service strip spans the full width and 20% of the screen height, with 20 px side
		// margins.
		rparamsLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (height * 0.20F));
		rparamsLinearLayout.setMargins(20, 0, 20, 10);
		scrollView.setLayoutParams(rparamsLinearLayout);
		fuwulist = (FrameLayout) scrollView.findViewById(R.id.fuwulist);
		scrollView.setFocusable(false);
		scrollView.setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Scale step between neighbouring slots; 1.2164^3 is about 1.8, so the center card is about
	 * 1.8 times the size of an end card.
	 */
	float scalArg = (float) 0.2164;

	/**
	 * Children added later draw on top, so the order 0, 1, 2, 6, 5, 4, 3 puts the center card
	 * above both neighbours. Text sizes use the same power as the card's slot, so text grows with
	 * the card.
	 */
	public void initViewAnim(FrameLayout[] viewSet) {
		parent.removeAllViews();
		parent.addView(viewSet[0]);
		parent.addView(viewSet[1]);
		parent.addView(viewSet[2]);
		parent.addView(viewSet[6]);
		parent.addView(viewSet[5]);
		parent.addView(viewSet[4]);
		parent.addView(viewSet[3]);
		for (int i = 0; i < viewSet.length; i++) {
			if (i <= 3) {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg, i)));

			} else {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - 1 - i)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - 1 - i)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg,
								viewSet.length - 1 - i)));
			}

		}
	}

	int hosId, categoryId, departId;

	/**
	 * Rows are appended and never cleared; message 3 calls this only while hospitalList is empty,
	 * so the list is built once. Each row's tag holds the boxed hospital id for the click handler.
	 */
	public void updateHospital(ArrayList<HospitalModel> hospitalList) {
		this.hospitalList = hospitalList;
		for (int i = 0; i < hospitalList.size(); i++) {
			hospitalItem = (LinearLayout) LayoutInflater.from(activity)
					.inflate(R.layout.hospitalname_layout, null, false);
			spinner = (TextView) hospitalItem.findViewById(R.id.textView);
			spinner.setText(hospitalList.get(i).getHosName());
			hospitalItem.getChildAt(0).setTag(hospitalList.get(i).getId());
			if (hosId == hospitalList.get(i).getId()) {
				hospitalItem.getChildAt(0).setBackgroundResource(
						R.drawable.keshi_select_default_bg);
				lastView = hospitalItem.getChildAt(0);
			}
			hospitalItem.getChildAt(0).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicking the current hospital does nothing. Otherwise the page
							// reloads for the new id (message 3 then refreshes the services and
							// doctors) and the highlight moves to this row.
							if (hosId != (Integer) v.getTag()) {
								hosId = (Integer) v.getTag();
								notifyData();
								v.setBackgroundResource(R.drawable.keshi_select_default_bg);
								if (lastView != null)
									lastView.setBackgroundResource(R.drawable.keshi_default_bg);
								lastView = v;
							}
						}
					});
			hosList.addView(hospitalItem);
		}
	}

	FrameLayout view;
	ArrayList<DoctorMode> doctorModeList = new ArrayList<DoctorMode>();

	/**
	 * Slot i shows doctor i % n, so with 3 doctors slots 0 to 6 show 0, 1, 2, 0, 1, 2, 0. This
	 * matches circulation = 6, where the center slot shows doctor (6 - 3) % n. With an empty list
	 * the cards keep their earlier content.
	 */
	public void updateDoctor(ArrayList<DoctorMode> doctorModeList) {
		this.doctorModeList = doctorModeList;
		if (doctorModeList.size() > 0) {
			for (int i = 0; i < viewSet.length; i++) {
				imageLoader.displayImage(doctorModeList.get(i % doctorModeList.size())
						.getImageHead(), (ImageView) viewSet[i]
						.findViewById(R.id.imageview), options);
				((TextView) viewSet[i].findViewById(R.id.name))
						.setText(doctorModeList.get(i % doctorModeList.size())
								.getName());
				((TextView) viewSet[i].findViewById(R.id.titleName))
						.setText(doctorModeList.get(i % doctorModeList.size())
								.getTitleName());
				((TextView) viewSet[i].findViewById(R.id.teshe))
						.setText(doctorModeList.get(i % doctorModeList.size())
								.getDocFeature());
			}
		}

	}

	/**
	 * Running counter for service card ids; it keeps growing across calls to updateServer.
	 */
	int creatId;
	MyApplication application;

	public void updateServer(ArrayList<ServiceModel> ServiceList) {
		this.serverList = ServiceList;
		// Earlier cards are removed first, so each reply replaces the whole strip.
		fuwulist.removeAllViews();
		for (int i = 0; i < ServiceList.size(); i++) {
			RelativeLayout fuwu = (RelativeLayout) LayoutInflater
					.from(activity).inflate(R.layout.fuwu_layout_item, null);
			ImageView imageview = (ImageView) fuwu.findViewById(R.id.imageview);
			TextView price = (TextView) fuwu.findViewById(R.id.price);
			TextView jieshao = (TextView) fuwu.findViewById(R.id.jieshao);
			TextView name = (TextView) fuwu.findViewById(R.id.name);

			imageLoader.displayImage(ServiceList.get(i).getSevIco(), imageview, options);
			jieshao.setText(ServiceList.get(i).getSevTips1());
			// Any price text containing -1 hides the price field instead of showing it.
			if (ServiceList.get(i).getSevPriceNow().contains("-1")) {
				price.setVisibility(View.INVISIBLE);
			} else
				price.setText(ServiceList.get(i).getSevPriceNow());
			name.setText(ServiceList.get(i).getSevName());
			// Three cards fill the strip width less 160 px. With scrollWidth 1600 each card is 480
			// px wide, and the left margins are 20, 520 and 1020.
			FrameLayout.LayoutParams pararms = new FrameLayout.LayoutParams(
					(scrollWidth - 80 - 80) / 3, FrameLayout.LayoutParams.MATCH_PARENT);
			pararms.setMargins((scrollWidth - 80 - 80) / 3 * i + 20 * (i + 1),
					0, 0, 0);
			fuwu.setLayoutParams(pararms);
			fuwu.setTag(ServiceList.get(i));
			// The last card consumes DPAD_RIGHT and the first consumes DPAD_LEFT, so focus stops
			// at the strip ends. With a single card the left listener replaces the right one,
			// because setOnKeyListener keeps only one listener.
			if (i == ServiceList.size() - 1) {
				fuwu.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int arg1, KeyEvent event) {
						return KeyEvent.KEYCODE_DPAD_RIGHT == arg1;
					}
				});
			}
			if (i == 0) {
				fuwu.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int arg1, KeyEvent event) {
						return KeyEvent.KEYCODE_DPAD_LEFT == arg1;
					}
				});
			}
			fuwu.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View v, boolean hasFocus) {
					if (hasFocus) {
						v.startAnimation(myAnimation);
					} else {
						v.startAnimation(myAnimationExit);
						// The exit animation is cleared 200 ms after focus leaves.
						v.postDelayed(new Runnable() {
							public void run() {
								v.setAnimation(null);
							}
						}, 200);
					}
				}
			});
			// Ids continue from the previous value: starting at 0 the cards get 1, 3, 6, 10.
			fuwu.setId(creatId = creatId + i + 1);
			fuwu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MedicalServiceActivity.fouseFalseTitle();
					// The details view replaces everything in parentFrame. Message 4 to
					// MedicalServiceActivity carries this page's index, its root view and the
					// clicked card's id.
					serviceDetailsView = ServiceDetailsView.newInstance()
							.onCreateView(activity,
									(ServiceModel) v.getTag(), hosId,
									departId, parentFrame);
					parentFrame.removeAllViews();
					parentFrame.addView(serviceDetailsView);
					Message message = new Message();
					message.what = 4;
					message.arg1 = HospitalView.this.index;
					message.obj = new BackView(frameLinear, v.getId());
					MedicalServiceActivity.handler.sendMessage(message);
				}
			});
			fuwulist.addView(fuwu);
		}
	}

	/**
	 * The currently highlighted hospital row, which is reset to the plain background on the next
	 * switch.
	 */
	View lastView;
	HospitalModel hosmodel;
	String topTexts;
	int index;
	/**
	 * Rotation counter: right steps add one and left steps subtract one. With the start value 6,
	 * the addInder methods and inderHospital line up with the slots that updateDoctor fills.
	 */
	int circulation = 6;
	boolean keyChang = false;
	boolean retried;
	int selectHos;

	public void initView1() {
		if (spaceTime > 200) {
			parent.removeAllViews();
			parent.addView(viewSet[0]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
		} else {
			parent.removeAllViews();
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[0]);
		}
		for (int i = 0; i < viewSet.length; i++) {
			if (i <= 3) {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i - 1)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i - 1)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg, i - 1)));
			} else {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - i)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - i)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg,
								viewSet.length - i)));
			}
		}
	}

	/**
	 * last is the time of the last posted key step; lastKeyCode is the last arrow direction, 0
	 * before any arrow.
	 */
	long last;
	int lastKeyCode = 0;
	/**
	 * Set when a step came inside the fast window; the next ACTION_UP posts one extra step and
	 * clears it.
	 */
	boolean longPress = false;

	/**
	 * 为方向键绑定Action事件
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.e("MedicalServiceFragment", keyCode + "========" + event.getAction());
		long currentTimeMillis = new Date().getTime();
		// Only the focus frame is handled; for any other view false is returned and the key gets
		// its default handling.
		switch (v.getId()) {
		case R.id.kuangkuang:// 图片滚动事件
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) { // 向左
					// keyChang marks a reversal against the previous arrow key. 0 means no arrow
					// key has been seen yet, so the first press never counts as a reversal.
					if (lastKeyCode != KeyEvent.KEYCODE_DPAD_LEFT && lastKeyCode != 0)
						keyChang = true;
					else
						keyChang = false;
					// Each handled arrow press is consumed, so focus does not leave the frame
					// while the carousel turns.
					lastKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
					// Two checks against spaceTime: the first picks the window and the second,
					// using the new value, decides whether to post. With spaceTime 400 and presses
					// 500 ms apart, 500 > 350 keeps 400 and posts. At 300 ms, 300 <= 350 switches
					// to 200, and 300 > 150 posts. At 100 ms, 100 <= 150, so the step is dropped.
					if (currentTimeMillis - last > spaceTime - 50) {
						spaceTime = 400;
					} else {
						spaceTime = 200;
						longPress = true;
					}
					if (currentTimeMillis - last > spaceTime - 50) {
						handler.obtainMessage(2).sendToTarget();
						last = currentTimeMillis;
					}
					return true;
				} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) { // 向右
					if (lastKeyCode != KeyEvent.KEYCODE_DPAD_RIGHT && lastKeyCode != 0)
						keyChang = true;
					else
						keyChang = false;
					lastKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
					if (currentTimeMillis - last > spaceTime - 50) {
						spaceTime = 400;
					} else {
						spaceTime = 200;
						longPress = true;
					}
					if (currentTimeMillis - last > spaceTime - 50) {
						handler.obtainMessage(1).sendToTarget();
						last = currentTimeMillis;
					}
					return true;
				}
				return false;
			case KeyEvent.ACTION_UP:
				// Releasing a key restores the slow window, so the next single press animates at
				// 400 ms.
				spaceTime = 400;
				if (longPress) {
					longPress = false;
					if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
						handler.obtainMessage(2).sendToTarget();
						return true;
					} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
						handler.obtainMessage(1).sendToTarget();
						return true;
					}
				}
				return false;
			case KeyEvent.ACTION_MULTIPLE:
				return false;

			default:
				return false;
			}
		default:
			return false;
		}
	}

	/**
	 * The frame shows its border drawable only while it has focus.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v.getId() == R.id.kuangkuang) {
				v.setBackgroundResource(R.drawable.kuang);
			}
		} else {
			if (v.getId() == R.id.kuangkuang) {
				v.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Message 1 rotates right and 2 rotates left; 3 applies loaded data and 4 shows the server
	 * error toast; 5 advances the slideshow and 6 resets the introduction scroll. Returning false
	 * lets Handler.handleMessage run too, which does nothing for a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 点击向右键
				// 显示动画
				viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
				viewSet[0].setVisibility(View.VISIBLE);
				// From 6 to 7, so with 10 doctors the card entering at slot 6 shows doctor 7 % 10
				// = 7.
				circulation++;
				view = viewSet[0];
				if(doctorModeList.size()!=0){
				imageLoader.displayImage(doctorModeList.get(
						addInderRight()).getImageHead(),
						(ImageView) view.getChildAt(0), options);
				((TextView) view.findViewById(R.id.name))
						.setText(doctorModeList.get(addInderRight())
								.getName());
				((TextView) view.findViewById(R.id.titleName))
						.setText(doctorModeList.get(addInderRight())
								.getTitleName());
				((TextView) view.findViewById(R.id.teshe))
						.setText(doctorModeList.get(addInderRight())
								.getDocFeature());}
				// Each card moves down one index but keeps its current slot's layout;
				// startAnimRight then slides it one slot left.
				for (int i = 0; i < viewSet.length; i++) {
					if (i < viewSet.length - 1) {
						viewSet[i] = viewSet[i + 1];
						viewSet[i + 1].setLayoutParams(paramsSet[i + 1]);
					} else {
						viewSet[i] = view;
						view.setLayoutParams(paramsSet[0]);
					}
				}
				initViewRight(viewSet);
				startAnimRight(viewSet);
				break;
		case 2:// 点击向左键
				// 显示动画
				viewSet[0].setVisibility(View.VISIBLE);
				viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
				// From 6 to 5: addInderLeft gives (5 - 6 % 10) % 10 = -1, corrected to 9, the
				// doctor before 0.
				circulation--;
				view = viewSet[viewSet.length - 1];
				if(doctorModeList.size()!=0){
				imageLoader.displayImage(doctorModeList.get(
						addInderLeft()).getImageHead(),
						(ImageView) view.getChildAt(0), options);
				((TextView) view.findViewById(R.id.name))
						.setText(doctorModeList.get(addInderLeft())
								.getName());
				((TextView) view.findViewById(R.id.titleName))
						.setText(doctorModeList.get(addInderLeft())
								.getTitleName());
				((TextView) view.findViewById(R.id.teshe))
						.setText(doctorModeList.get(addInderLeft())
								.getDocFeature());}
				// Each card moves up one index but keeps its current slot's layout; startAnimLeft
				// then slides it one slot right.
				for (int i = viewSet.length - 1; i >= 0; i--) {
					if (i > 0) {
						viewSet[i] = viewSet[i - 1];
						viewSet[i].setLayoutParams(paramsSet[i - 1]);
					} else {
						viewSet[0] = view;
						viewSet[0].setLayoutParams(paramsSet[viewSet.length - 1]);
					}
				}

				initViewLeft(viewSet);
				startAnimLeft(viewSet);
				break;
		case 3:
			hosmodel = (HospitalModel) msg.obj;
			// Data without doctors is treated as a parse failure. A toast is shown and the same
			// request is sent again once; a failed resend is not repeated.
			if (hosmodel != null && hosmodel.getDoctorList().size() > 0) {
				 
				try {
					// The counter is reset because updateDoctor fills the slots from doctor 0
					// again; retried is cleared so a later empty reply gets its one resend.
					circulation=6;
					retried = false;
					pics = hosmodel.getHosTopPic();
					topTexts = hosmodel.getTopTxt();
					name.setText(hosmodel.getHosName());
					topInder=0;
					if (pics.length > 0 && imageview != null) {
						imageLoader.displayImage(pics[topInder % pics.length],
								imageview, options);
					}
					hosIntroduction.setText(topTexts);
					// The hospital list is built only from the first successful reply; replies
					// after a hospital switch update only the services and doctors.
					if(hospitalList.size()==0) updateHospital(hosmodel.getHosList());
					updateServer(hosmodel.getServerList());
					updateDoctor(hosmodel.getDoctorList());
					toppicandtext.setVisibility(View.VISIBLE);
					waitView.setVisibility(View.VISIBLE);
					progressBar1.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Read right after setText, so this may still be the height from before the new
				// text is laid out; message 6 reads it again every 100 ms.
				textHeight = hosIntroduction.getHeight();
				break;

			} else {
				Toast.makeText(activity, "JSON解析异常", Toast.LENGTH_SHORT).show();
				if (!retried) {
					retried = true;
					notifyData();
				} else
					retried = false;
			}

			break;
		case 4:
			Toast.makeText(activity, "服务器无法处理请求！请稍后再试",
					Toast.LENGTH_SHORT).show();
			break;
		// The index moves on first, and the animation's start callback loads pics[topInder %
		// pics.length].
		case 5:// 顶部图片轮播
			topInder++;
			if (pics != null && pics.length > 1) {
				imageview.startAnimation(aa);
			}
			// Kept small; it is only used modulo pics.length, so the reset just restarts the
			// sequence.
			if (topInder > 1000) {
				topInder = 0;
			}
			break;
		case 6:
			// Keeps the introduction at its top and refreshes textHeight on every tick of
			// timerTimer.
			textHeight = hosIntroduction.getHeight();
			hosIntroduction.scrollTo(0, 0);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Cards are laid out at their previous slot i + 1, so text sizes use that slot's power, and
	 * startAnimRight scales them to slot i. In fast mode the order 0 to 6 draws higher indices on
	 * top.
	 */
	public void initViewRight(FrameLayout[] viewSet) {
		if (spaceTime > 200) {
			parent.removeAllViews();
			parent.addView(viewSet[0]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
		} else {
			parent.removeAllViews();
			parent.addView(viewSet[0]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[3]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[6]);
		}
		for (int i = 0; i < viewSet.length; i++) {

			if (i < 3) {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i + 1)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i + 1)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg, i + 1)));
			} else {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - i - 2)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - i - 2)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg,
								viewSet.length - i - 2)));
			}
		}
	}

	/**
	 * Cards are laid out at their previous slot i - 1, so text sizes use that slot's power, for
	 * example 7 - i on the right side. In fast mode the order 6 to 0 draws lower indices on top.
	 */
	public void initViewLeft(FrameLayout[] viewSet) {

		if (spaceTime > 200) {
			parent.removeAllViews();
			parent.addView(viewSet[0]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
		} else {

			parent.removeAllViews();
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[0]);
		}
		for (int i = 0; i < viewSet.length; i++) {
			if (i <= 3) {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i - 1)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg, i - 1)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg, i - 1)));

			} else {
				TextView nametext = (TextView) viewSet[i]
						.findViewById(R.id.name);
				nametext.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - i)));
				TextView titleName = (TextView) viewSet[i]
						.findViewById(R.id.titleName);
				titleName.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (nametextSize * Math.pow(1 + scalArg,
								viewSet.length - i)));
				TextView teshe = (TextView) viewSet[i]
						.findViewById(R.id.teshe);
				teshe.setTextSize(
						android.util.TypedValue.COMPLEX_UNIT_PX,
						(float) (teshetextSize * Math.pow(1 + scalArg,
								viewSet.length - i)));
			}
		}
	}

	/**
	 * 获取相关位置上的Doctor
	 */
	public int inderHospital() {
		// Doctor in the center slot, (circulation - 3) mod n, kept non-negative: with 4 doctors
		// and circulation 1, -2 % 4 = -2 becomes 2. With an empty list the previous selectHos is
		// returned.
		if (doctorModeList.size() != 0)
			selectHos = (circulation - 3) % doctorModeList.size();
		if (selectHos < 0)
			selectHos = doctorModeList.size() + selectHos;
		return selectHos;
	}

	int jiuz;

	/**
	 * 获取相关位置上的Doctor
	 */
	synchronized public int addInderLeft() {
		// % binds tighter than -, so this is (circulation - (6 % n)) % n, which is the same value
		// mod n as circulation - 6. With n = 4 and circulation 5: (5 - 2) % 4 = 3. With an empty
		// list the division by zero is caught and the previous jiuz is returned.
		try {
			jiuz = (circulation - 6 % doctorModeList.size())
					% doctorModeList.size();
			if (jiuz < 0)
				jiuz = doctorModeList.size() + jiuz;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jiuz;
	}

	int j;

	/**
	 * Doctor for the card entering at the right, circulation mod n made non-negative. With an
	 * empty list the division by zero is caught and the previous j is returned.
	 */
	synchronized public int addInderRight() {
		try {
			j = circulation % doctorModeList.size();
			if (j < 0)
				j = doctorModeList.size() + j;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return j;
	}

	@Override
	public void onClick(View v) {

	}

	AnimatorSet viewPagerAnim;

	/**
	 * Animator slots 0 to 6 hold translations, 7 to 13 scaleX and 14 to 20 scaleY, all played
	 * together over spaceTime. Slots 0 to 3 grow by one step and slots 4 to 6 shrink by one,
	 * matching a move one slot to the right.
	 */
	private void startAnimLeft(View[] view) {
		Animator[] animator = new Animator[view.length * 3];
		for (int i = 0; i < view.length; i++) {
			animator[i] = translationAnim(view[i], 0, Spacing + scalX);
		}
		for (int i = 0; i < view.length; i++) {
			if (i <= 3) {
				animator[view.length + i] = scaleXAnim(view[i], 1,
						1 + scalArg);
				animator[view.length * 2 + i] = scaleYAnim(view[i], 1,
						1 + scalArg);
			} else {
				animator[view.length + i] = scaleXAnim(view[i], 1,
						1 / (1 + scalArg));
				animator[view.length * 2 + i] = scaleYAnim(view[i], 1,
						1 / (1 + scalArg));
			}
		}
		CircleAnimListenerLeft listener = new CircleAnimListenerLeft();
		viewPagerAnim = new AnimatorSet();
		viewPagerAnim.setDuration(spaceTime);
		viewPagerAnim.playTogether(animator);
		viewPagerAnim.start();
		// In slow mode the center card is raised above the others; in fast mode the order set by
		// initViewLeft is kept.
		if (spaceTime > 200) {
			view[3].bringToFront();
		}
		viewPagerAnim.addListener(listener);
	}
	
	/**
	 * When the left rotation ends, the card now at slot 6 is hidden again.
	 */
	private class CircleAnimListenerLeft extends AnimatorListenerAdapter {
		@Override
		public void onAnimationEnd(Animator animation) {
			viewSet[viewSet.length - 1].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Mirrors startAnimLeft: each card slides left by Spacing + scalX, slots 0 to 2 shrink by one
	 * step and slots 3 to 6 grow by one.
	 */
	private void startAnimRight(View[] view) {
		Animator[] animator = new Animator[view.length * 3];
		for (int i = 0; i < view.length; i++) {
			animator[i] = translationAnim(view[i], 0, -Spacing - scalX);
		}
		for (int i = 0; i < view.length; i++) {
			if (i < 3) {
				animator[view.length + i] = scaleXAnim(view[i], 1,
						1 / (1 + scalArg));
				animator[view.length * 2 + i] = scaleYAnim(view[i], 1,
						1 / (1 + scalArg));
			} else {
				animator[view.length + i] = scaleXAnim(view[i], 1,
						1 + scalArg);
				animator[view.length * 2 + i] = scaleYAnim(view[i], 1,
						1 + scalArg);
			}
		}
		CircleAnimListenerRight listener = new CircleAnimListenerRight();
		viewPagerAnim = new AnimatorSet();
		viewPagerAnim.setDuration(spaceTime);
		viewPagerAnim.playTogether(animator);
		viewPagerAnim.start();
		if (spaceTime > 200) {
			view[3].bringToFront();
		}
		viewPagerAnim.addListener(listener);
	}

	/**
	 * When the right rotation ends, the card now at slot 0 is hidden again.
	 */
	private class CircleAnimListenerRight extends AnimatorListenerAdapter {
		@Override
		public void onAnimationEnd(Animator animation) {
			viewSet[0].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * ObjectAnimator drives the view's setTranslationX, setScaleX and setScaleY setters by these
	 * property names.
	 */
	private Animator translationAnim(Object view, float start, float end) {
		return ObjectAnimator.ofFloat(view, "translationX", start, end);
	}

	private Animator scaleXAnim(Object view, float start, float end) {
		return ObjectAnimator.ofFloat(view, "scaleX", start, end);
	}

	private Animator scaleYAnim(Object view, float start, float end) {
		return ObjectAnimator.ofFloat(view, "scaleY", start, end);
	}

	/**
	 * Defaults only; onCreateView replaces both with pixel sizes from dimension resources.
	 */
	float nametextSize = 13, teshetextSize = 10;
	/**
	 * Overwritten in fillInDate with Spacing / 10, so 80 is used only before that call.
	 */
	int scalX = 80;
}

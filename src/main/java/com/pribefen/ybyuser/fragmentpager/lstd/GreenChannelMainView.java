/*
 * Builds and drives a medical-service screen: a header with the service's picture and texts, a
 * seven-card carousel of hospitals with a focus frame over the middle card, two filter spinners,
 * and a horizontally scrolling row of the middle hospital's services. onCreateView inflates the
 * layout, computes card geometry from the screen size and calls notifyData, whose response reaches
 * handleMessage as message 3 and fills the carousel through updateHospital. D-pad keys on the
 * frame post messages 1 and 2, and horizontal swipes run the same moves inline; each move shifts
 * viewSet one slot, refills the wrapped card, reorders and animates the cards. The animation-end
 * listeners then reload the service row for the new middle hospital. All of this shares the
 * circulation counter, viewSet and hospitalList, and expects onCreateView to run first.
 */
package com.pribefen.ybyuser.fragmentpager.lstd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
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
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.ServiceModel;
import com.pribefen.ybyuser.fragmentpager.mode.bigmodel.JiuYiLvSeTongDaoModel;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerCityPopup;
import com.pribefen.ybyuser.fragmentpager.popup.SpinnerPopup;
import com.pribefen.ybyuser.fragmentpager.webserver.GetCityAndDivisionAddHospitalServer;
import com.pribefen.ybyuser.fragmentpager.webserver.GetCityAndDivisionAddHospitalServer.ResObj;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Carousel slot k (0 to 6) shows hospital (circulation - 6 + k) mod size: updateHospital sets
 * circulation to 6 and slot k to k % size, a right move increments circulation and loads slot 6
 * from addInderRight, and a left move decrements it and loads slot 0 from addInderLeft, so slot 3
 * is the one inderHospital returns.
 */
public class GreenChannelMainView implements Handler.Callback,
		OnClickListener,OnFocusChangeListener,OnKeyListener {

	Handler handler;
	Activity activity;
	LinearLayout mainLinearLayout;
	ViewFlipper viewFlipper;
	ImageView sImageView;
	TextView name, tips, feature;
	LinearLayout progressBar1;
	FrameLayout waitView;
	FuWuMode fw;
	int index;
	int height, width;
	/**
	 * parent holds the seven cards and parentUp the focus frame; both get the scrollWidth x
	 * scrollHeight params in onCreateView.
	 */
	FrameLayout parent, parentUp;
	LayoutParams rparams;
	/**
	 * Layout params for the seven slots, built once in onCreateView; slot sizes grow by the factor
	 * 1 + scalArg from each end toward slot 3.
	 */
	FrameLayout.LayoutParams[] paramsSet = new FrameLayout.LayoutParams[7];
	FrameLayout serviceDetailsView;
	LinearLayout hospitalView;
	/**
	 * Card views by current slot; the array is rotated in place on every move so index 0 is the
	 * leftmost card and 3 the middle one.
	 */
	FrameLayout[] viewSet = new FrameLayout[7];
	FrameLayout view;
	FrameLayout kuankuang;
	FrameLayout parentFrame;
	FrameLayout fuwulist;
	/**
	 * Step counter for the carousel; it starts at 6, is reset to 6 by updateHospital, changes by
	 * one per move and is reduced modulo the list size by the index methods.
	 */
	int circulation = 6;
	int scrollWidth, scrollHeight, scrollWidth2, scrollHeight2;
	int itemWidth, itemHeight;
	int Spacing;
	/**
	 * Overwritten with Spacing / 10 in onCreateView before any slot geometry is computed; it adds
	 * an extra horizontal offset per slot away from the middle.
	 */
	int scalX = 80;
	/**
	 * Per-slot growth factor: 1.2164 cubed is about 1.80, so the middle card and its text are
	 * about 1.8 times an end card.
	 */
	float scalArg = 0.2164f;
	/**
	 * Running id source for cards and service items; onCreateView yields 0, 1, 3, 6, 11, 17, 24
	 * and updateServer keeps adding j + 1.
	 */
	int creatId = 0;
	HorizontalScrollView scrollView;
	/**
	 * Time in milliseconds of the last move posted from a key-down, used by the throttle in onKey.
	 */
	long last;
	int selectHos;
	int jiuz;
	int j;
	int departNameId;//科室
	int cityId;
	int countryId;//国ID
	int departId;//科室
	int pageSize;//分页参数
	int page;//分页参数
	int categoryId;
	HospitalModel hosModel;

	int listIndex;
	
	View lastView;
	
	JiuYiLvSeTongDaoModel jylstd=new JiuYiLvSeTongDaoModel();


	/**
	 * Returns the list index of the middle card, (circulation - 3) mod size with a negative
	 * remainder folded back: with 5 hospitals, circulation 6 gives 3 and circulation 2 gives -1,
	 * then 4. With an empty list the division throws, the exception is swallowed and the previous
	 * selectHos is returned.
	 */
	public int inderHospital()// 获取当中医院
	{
		try {
			selectHos = (circulation - 3) % hospitalList.size();
		} catch (Exception e) {

		}
		if (selectHos < 0) {
			selectHos = hospitalList.size() + selectHos;
		}
		return selectHos;

	}

	/**
	 * Index for the card entering at slot 0 on a left move, congruent to circulation - 6; 6 % size
	 * binds first, so with 5 hospitals and circulation 5 it computes (5 - 1) % 5 = 4, the same as
	 * -1 folded back. Java's % keeps the dividend's sign, hence the adjustment below.
	 */
	public synchronized int addInderLeft()// 获取最左边医院
	{
		jiuz = (circulation - 6 % hospitalList.size()) % hospitalList.size();
		if (jiuz < 0) {
			jiuz = hospitalList.size() + jiuz;
		}
		return jiuz;

	}

	/**
	 * Index for the card entering at slot 6 on a right move: circulation mod size, folded into 0
	 * to size - 1.
	 */
	public synchronized int addInderRight() {
		j = circulation % hospitalList.size();
		if (j < 0) {
			j = hospitalList.size() + j;
		}
		return j;

	}
	int[] location = new int[4];
	/**
	 * Serves both as the move animation duration and as the base of the key-repeat gap: 400
	 * normally, 200 while a key is held.
	 */
	int spaceTime = 400;
	/**
	 * Set when a key-down arrives sooner than the allowed gap; on key-up it triggers one extra
	 * move.
	 */
	boolean longPress = false;
	/**
	 * Stays 0 until the first arrow key, so keyChang is false on the first press.
	 */
	int lastKeyCode=0;


	public static GreenChannelMainView newInstance() {
		return new GreenChannelMainView();
	}

	/**
	 * Message 1 shifts the cards toward slot 0 with circulation up, 2 does the opposite, and 3
	 * applies the server response. Returning false leaves the message to the Handler's own
	 * handleMessage as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// Both end cards are made visible before the shift because the animation-end listeners
			// hide an end slot after each move.
			viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
			viewSet[0].setVisibility(View.VISIBLE);
			circulation++;
			// The wrapped view is loaded with the next hospital on every step, a direction reversal too.
			view = viewSet[0];
			imageLoader
					.displayImage(hospitalList.get(addInderRight())
							.getHosIco(), ((ImageView) view.getChildAt(0)),
							options);
			((TextView) view.findViewById(R.id.name)).setText(hospitalList
					.get(addInderRight()).getHosName());
			((TextView) view.findViewById(R.id.teshe))
					.setText(hospitalList.get(addInderRight())
							.getHosFeature());
			// Shifts every card down one slot and wraps the old slot-0 card to slot 6. Each card
			// keeps the params of the slot it held before the move (paramsSet[i + 1], and
			// paramsSet[0] for the wrapped one), and the animation, starting from translation 0
			// and scale 1, carries it over. Example: the card going from slot 4 to 3 translates by
			// -(Spacing + scalX), exactly the gap between those slot centres, and grows by 1 +
			// scalArg.
			for (int i = 0; i < viewSet.length; i++) {
				if (i < viewSet.length - 1) {
					viewSet[i] = viewSet[i + 1];
					viewSet[i + 1].setLayoutParams(paramsSet[i + 1]);
				} else {
					viewSet[i] = view;
					view.setLayoutParams(paramsSet[0]);
				}
			}

			// Reorders the children for drawing and sizes the text for the pre-move slots, since
			// the scale animation supplies the rest.
			initViewRight(viewSet);
			startAnimRight(viewSet);
		}
			break;
		case 2: {
			viewSet[0].setVisibility(View.VISIBLE);
			viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
			circulation--;
			view = viewSet[viewSet.length - 1];
			imageLoader
					.displayImage(hospitalList.get(addInderLeft())
							.getHosIco(), ((ImageView) view.getChildAt(0)),
							options);
			((TextView) view.findViewById(R.id.name)).setText(hospitalList
					.get(addInderLeft()).getHosName());
			((TextView) view.findViewById(R.id.teshe))
					.setText(hospitalList.get(addInderLeft())
							.getHosFeature());
			// Mirror of message 1: cards shift up one slot, the old slot-6 card wraps to slot 0,
			// and each keeps the params of its previous slot (paramsSet[i - 1], and paramsSet[6]
			// for the wrapped one).
			for (int i = viewSet.length - 1; i >= 0; i--) {
				if (i <= 0) {
					viewSet[0] = view;
					viewSet[0].setLayoutParams(paramsSet[viewSet.length - 1]);
				} else {
					viewSet[i] = viewSet[i - 1];
					viewSet[i].setLayoutParams(paramsSet[i - 1]);
				}
			}

			initViewLeft(viewSet);
			startAnimLeft(viewSet);
		}
			break;
			case 3:{
				try {
					ResObj rb=(ResObj)msg.obj;
					// Only a response with at least one hospital replaces the data; otherwise the
					// current carousel stays and a toast is shown.
					if(rb.getFblist().getHospitalList().size()>0){
						// City and department lists and the default ids are taken only when the
						// response has cities; countryId is also set from the default city id.
						if(rb.getFblist().getCityList().size()>0){
							cityList=rb.getFblist().getCityList();
							departmentList=rb.getFblist().getDepartmentList();
							//id设为默认的
							cityId=rb.getDefaultCityId();
							countryId=rb.getDefaultCityId();
							departId=rb.getDefaultDepartId();
							listIndex=rb.getDefaultCityIndex();
							((TextView)spinner2.getChildAt(0)).setText(cityList.get(listIndex).getCityName());
						}
						// updateHospital needs the new list before it fills the cards; the
						// spinners and card area are shown and the progress view hidden only after
						// that.
						hospitalList=rb.getFblist().getHospitalList();
						updateHospital();
						spinner2.setVisibility(View.VISIBLE);
						spinner1.setVisibility(View.VISIBLE);
						waitView.setVisibility(View.VISIBLE);
						progressBar1.setVisibility(View.INVISIBLE);
					}else{
						Toast.makeText(activity, R.string.notdata, Toast.LENGTH_LONG).show();
					}
					
				} catch (Exception e) {
					// Any failure while applying the response is printed, and the screen keeps
					// whatever was applied before it.
					e.printStackTrace();
				}
				
			}
			
		}
		return false;
	}

	/**
	 * Builds one AnimatorSet for a left move: entry i is the translation of card i, i + 7 its X
	 * scale and i + 14 its Y scale, all from neutral values. Cards in slots 0 to 3 grow by 1 +
	 * scalArg and slots 4 to 6 shrink, matching a shift toward slot 6.
	 */
	private void startAnimLeft(View[] setViews) {
		Animator[] animators = new Animator[setViews.length * 3];
		for (int i = 0; i < setViews.length; i++) {// 位移动画
			animators[i] = translationAnim(setViews[i], 0, Spacing + scalX);
		}
		for (int i = 0; i < setViews.length; i++) {// 缩放动画
			if (i <= 3) {
				animators[setViews.length + i] = scaleXAnim(setViews[i], 1,
						1 + scalArg);
				animators[(setViews.length * 2) + i] = scaleYAnim(setViews[i],
						1, 1 + scalArg);
			} else {
				animators[setViews.length + i] = scaleXAnim(setViews[i], 1,
						1 / (1 + scalArg));
				animators[(setViews.length * 2) + i] = scaleYAnim(setViews[i],
						1, 1 / (1 + scalArg));
			}

		}
		CircleAnimListenerLeft circleAnimListener = new CircleAnimListenerLeft();
		viewPagerAnim = new AnimatorSet();
		viewPagerAnim.setDuration(spaceTime);
		viewPagerAnim.playTogether(animators);
		viewPagerAnim.start();
		// At normal speed the middle card is moved to the end of the parent's child list so it
		// draws over its neighbours; during a held key (spaceTime 200) the drawing order from
		// initViewLeft is kept.
		if (spaceTime > 200)
			setViews[3].bringToFront();
		// The listener hides the card in the outgoing slot and reloads the service row once the
		// set finishes.
		viewPagerAnim.addListener(circleAnimListener);
	}

	/**
	 * Mirror for a right move: translation -(Spacing + scalX), slots 0 to 2 shrink and slots 3 to
	 * 6 grow.
	 */
	private void startAnimRight(View[] setViews) {
		Animator[] animators = new Animator[setViews.length * 3];
		for (int i = 0; i < setViews.length; i++) {// 位移动画
			animators[i] = translationAnim(setViews[i], 0, -Spacing - scalX);
		}
		for (int i = 0; i < setViews.length; i++) {// 缩放动画
			if (i < 3) {
				animators[setViews.length + i] = scaleXAnim(setViews[i], 1,
						1 / (1 + scalArg));
				animators[(setViews.length * 2) + i] = scaleYAnim(setViews[i],
						1, 1 / (1 + scalArg));
			} else {
				animators[setViews.length + i] = scaleXAnim(setViews[i], 1,
						1 + scalArg);
				animators[(setViews.length * 2) + i] = scaleYAnim(setViews[i],
						1, 1 + scalArg);
			}

		}
		CircleAnimListenerRight circleAnimListener = new CircleAnimListenerRight();
		viewPagerAnim = new AnimatorSet();
		viewPagerAnim.setDuration(spaceTime);
		viewPagerAnim.playTogether(animators);
		viewPagerAnim.start();
		if (spaceTime > 200)
			setViews[3].bringToFront();
		viewPagerAnim.addListener(circleAnimListener);
	}

	/**
	 * Animates translationX from value to startValue; the second argument is the start and the
	 * third the end.
	 */
	private Animator translationAnim(Object target, float value,
			float startValue) {
		return ObjectAnimator.ofFloat(target, "translationX", value, startValue);
	}

	private Animator scaleXAnim(Object target, float l, float value2) {
		return ObjectAnimator.ofFloat(target, "scaleX", l, value2);
	}

	private Animator scaleYAnim(Object target, float l, float value2) {
		return ObjectAnimator.ofFloat(target, "scaleY", l, value2);
	}

	float nametextSize=13;
	float teshetextSize=10;
	/**
	 * True while a failed request may still be retried once.
	 */
	boolean secondRequest=true;
	/**
	 * Requests the hospitals, cities and departments for this service with page 1 and page size
	 * Integer.MAX_VALUE, filtered by the current departId, countryId and cityId. A result code
	 * other than 1 triggers one retry; secondRequest stays false after a failed retry, so later
	 * failures are not retried until a success sets it back to true. Success is handed to the
	 * handler as message 3, so the views are updated on the handler's thread.
	 */
	public void notifyData() {
		//请求数据
		GetCityAndDivisionAddHospitalServer getCityAndDivisionServer  = new GetCityAndDivisionAddHospitalServer (activity,fw.getFuwu_id(), 1, Integer.MAX_VALUE, departId, countryId, cityId) {
			
			@Override
			public void handleResponse(ResObj response) {
				if(response.getRET_CODE()==1){
					GreenChannelMainView.this.handler.obtainMessage(3, response).sendToTarget();
					secondRequest=true;
				}else if(secondRequest){
					secondRequest=false;
					notifyData();
				}
			}
		};
		getCityAndDivisionServer.excute();
	}

	/**
	 * Must be called before any other method: it stores the arguments, creates the handler on the
	 * calling thread, builds all views and geometry, and starts the first data request.
	 */
	public View onCreateView(Activity activity, FuWuMode fw, int index,FrameLayout parentFrame) {
		this.parentFrame =parentFrame;
		this.fw = fw;
		this.activity = activity;
		this.index = index;
		initImageLoader();
		// Text sizes come from resources in pixels and replace the defaults of 13 and 10; every
		// later setTextSize call uses COMPLEX_UNIT_PX with them.
		nametextSize=activity.getResources().getDimension(R.dimen.shade_min_textsize);
		teshetextSize=activity.getResources().getDimension(R.dimen.teshe_shade_min_textsize);
		handler = new Handler(this);
		mainLinearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(  
				R.layout.medical_guide_layout, null);
		viewFlipper = (ViewFlipper) mainLinearLayout.findViewById(R.id.viewFlipper);

		name = (TextView) mainLinearLayout.findViewById(R.id.name);
		 tips = (TextView)mainLinearLayout.findViewById(R.id.tips);
		 feature= (TextView)mainLinearLayout.findViewById(R.id.feature);
		 progressBar1=(LinearLayout)mainLinearLayout.findViewById(R.id.progressBar1);
		 waitView=(FrameLayout)mainLinearLayout.findViewById(R.id.waitView);
		 // Only the first ';'-separated picture path is shown, prefixed with the server address.
		 String [] arr=fw.getPic().split(";");
		sImageView=new ImageView(activity);
		sImageView.setScaleType(ScaleType.FIT_XY);
		imageLoader.displayImage(Constant.serverIP+"/"+arr[0], sImageView,options);
		viewFlipper.addView(sImageView);
		
		
		
		name.setText(fw.getCateName());
		tips.setText(fw.getTips());
		feature.setText(fw.getFeature());
		parent = (FrameLayout) mainLinearLayout.findViewById(R.id.parent);
		parentUp = (FrameLayout) mainLinearLayout.findViewById(R.id.parentUp);
		// Worked geometry for a 1920 x 1080 screen: scrollHeight 399, scrollHeight2 369,
		// scrollWidth2 492 (4:3), scrollWidth 1600 and Spacing 266.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		viewSet = new FrameLayout[7];
		scrollHeight = (int) (height * 0.37f);
		scrollHeight2 = scrollHeight - 30;
		scrollWidth2 = scrollHeight2 * 4 / 3;
		scrollWidth = width * 5 / 6;
		Spacing = scrollWidth / 6;
		rparams = new FrameLayout.LayoutParams(scrollWidth, scrollHeight);
		parent.setLayoutParams(rparams);
		parentUp.setLayoutParams(rparams);
		
		// Swipes on the card area: only the horizontal distance between the down and up events
		// counts, and the listener consumes every event.
		waitView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float x2 = event.getX();
					float offset = x2 - x1;
					keyChang = false;
					// A swipe to the right runs the same left move as message 2, and a swipe to
					// the left runs the right move of message 1; a zero offset does nothing.
					if (offset > 0) {

						viewSet[0].setVisibility(View.VISIBLE);
						viewSet[viewSet.length - 1]
								.setVisibility(View.VISIBLE);
						circulation--;
						if (keyChang) {
							view = viewSet[viewSet.length - 1];
							for (int i = viewSet.length - 1; i >= 0; i--) {
								if (i <= 0) {
									viewSet[0] = view;
									viewSet[0]
											.setLayoutParams(paramsSet[viewSet.length - 1]);
								} else {
									viewSet[i] = viewSet[i - 1];
									viewSet[i].setLayoutParams(paramsSet[i - 1]);
								}
							}
						} else {
							view = viewSet[viewSet.length - 1];
							imageLoader.displayImage(hospitalList.get(
									addInderLeft()).getHosIco(),
									((ImageView) view.getChildAt(0)), options);
							((TextView) view.findViewById(R.id.name))
									.setText(hospitalList.get(addInderLeft())
											.getHosName());
							((TextView) view.findViewById(R.id.teshe))
									.setText(hospitalList.get(addInderLeft())
											.getHosFeature());
							for (int i = viewSet.length - 1; i >= 0; i--) {
								if (i <= 0) {
									viewSet[0] = view;
									viewSet[0].setLayoutParams(paramsSet[viewSet.length - 1]);
								} else {
									viewSet[i] = viewSet[i - 1];
									viewSet[i]
											.setLayoutParams(paramsSet[i - 1]);
								}
							}
						}

						initViewLeft(viewSet);
						startAnimLeft(viewSet);
						
					} else if (offset < 0) {

						viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
						viewSet[0].setVisibility(View.VISIBLE);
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
							imageLoader
									.displayImage(
											hospitalList
													.get(addInderRight())
													.getHosIco(),
											((ImageView) view.getChildAt(0)),
											options);
							((TextView) view.findViewById(R.id.name))
									.setText(hospitalList.get(addInderRight())
											.getHosName());
							((TextView) view.findViewById(R.id.teshe))
									.setText(hospitalList.get(addInderRight())
											.getHosFeature());
							for (int i = 0; i < viewSet.length; i++) {
								if (i < viewSet.length - 1) {
									viewSet[i] = viewSet[i + 1];
									viewSet[i + 1]
											.setLayoutParams(paramsSet[i + 1]);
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
		// With Spacing 266 this gives 26.
		scalX = Spacing / 10;
		int spacing = activity.getResources().getDimensionPixelSize(
				R.dimen.yyspacing_radius);// 宽框增加距离
		// Slots 0 to 3 use exponent i and slots 4 to 6 use 6 - i, so sizes mirror around the
		// middle. A card's left margin is its centre i * Spacing - scalX * (3 - i) minus half its
		// width; in the 1080p example slot 3 is 491 x 368 with margins 553 and 15, and slot 0 is
		// 273 x 205 with margins -214 and 97.
		for (int i = 0; i < viewSet.length; i++) {
			if (i <= 3) {
				itemHeight = (int) (Math.pow(1 + scalArg, i) * scrollHeight2 * 5 / 9.0);
				itemWidth = (int) (Math.pow(1 + scalArg, i) * scrollWidth2 * 5 / 9.0);
				paramsSet[i] = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsSet[i].setMargins(
						i * Spacing - (itemWidth / 2) - scalX * (3 - i),
						(scrollHeight - itemHeight) / 2, 0, 0);

				view = (FrameLayout) LayoutInflater.from(activity).inflate(
						R.layout.scroll_item_layout, null);
				view.setLayoutParams(paramsSet[i]);
				creatId = creatId + i;
				view.setId(creatId);
				viewSet[i] = view;

				// The focus frame is laid over slot 3 only, enlarged by spacing pixels in each
				// dimension and shifted by half of that so it stays centred on the middle card; it
				// receives key, click and focus events through this class.
				if (i == 3) {
					rparams = new FrameLayout.LayoutParams(itemWidth
							+ spacing, itemHeight + spacing);
					rparams.setMargins(
							i * Spacing - (itemWidth / 2) - scalX
									* (3 - i) - spacing / 2,
							(scrollHeight - itemHeight) / 2 - spacing / 2, 0, 0);
					kuankuang = (FrameLayout) LayoutInflater.from(activity)
							.inflate(R.layout.yiyuan_kuankuang_layout, null);
					kuankuang.setLayoutParams(rparams);
					kuankuang.setOnFocusChangeListener(this);
					kuankuang.setOnClickListener(this);
					kuankuang.setOnKeyListener(this);
					parentUp.addView(kuankuang);
				}

			} else {
				itemHeight = (int) (Math.pow(1 + scalArg, viewSet.length - 1
						- i) * scrollHeight2 * 5 / 9.0);
				itemWidth = (int) (Math.pow(1 + scalArg, viewSet.length - 1 - i)
						* scrollWidth2 * 5 / 9.0);
				paramsSet[i] = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsSet[i].setMargins(i * Spacing - (itemWidth / 2)
						- scalX * (3 - i),
						(scrollHeight - itemHeight) / 2, 0, 0);
				view = (FrameLayout) LayoutInflater.from(activity).inflate(
						R.layout.scroll_item_layout, null);
				view.setLayoutParams(paramsSet[i]);
				creatId = creatId + i + 1;
				view.setId(creatId);
				viewSet[i] = view;
			}
		}
		

		// Text sizes follow the same per-slot exponents as the card sizes.
		for (int i = 0; i < viewSet.length; i++) {
			if (i <= 3) {
				TextView name = (TextView) viewSet[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(nametextSize*Math.pow(1 + scalArg, i)));
				TextView teshe = (TextView) viewSet[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(teshetextSize*Math.pow(1 + scalArg, i)));
			} else {
				TextView name = (TextView) viewSet[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(nametextSize*Math.pow(1 + scalArg, viewSet.length-1-i)));
				TextView teshe = (TextView) viewSet[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)( teshetextSize*Math.pow(1 + scalArg, viewSet.length-1-i)));
			}
		}
		// The end slots start hidden; they become visible only during a move, when a card enters
		// or leaves through them.
		viewSet[viewSet.length - 1].setVisibility(View.INVISIBLE);
		viewSet[0].setVisibility(View.INVISIBLE);
		initViewAnim(viewSet);
		// The service row takes the full width minus 20-pixel side margins and a quarter of the
		// screen height, pinned to the bottom.
		rparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(height*0.25f));
		rparams.setMargins(20, 0, 20, 20);
		rparams.gravity=Gravity.BOTTOM;
		scrollView=(HorizontalScrollView)mainLinearLayout.findViewById(R.id.scrollView);
		scrollView.setLayoutParams(rparams);
		fuwulist=(FrameLayout)scrollView.findViewById(R.id.fuwulist);
		scrollView.setFocusable(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		// spinner及初始化数据
		 spinner1=(RelativeLayout)mainLinearLayout.findViewById(R.id.spinner1);
		 spinner1.setOnClickListener(this);
		 spinner1.setOnFocusChangeListener(this);
		 spinner2=(RelativeLayout)mainLinearLayout.findViewById(R.id.spinner2);
		 spinner2.setOnClickListener(this);
		 spinner2.setOnFocusChangeListener(this);
		 // All filter ids start at -1 for the first request; message 3 replaces them with the
		 // server's defaults.
		 cityId=-1;//城市ID
		 departId=-1;
		 countryId=-1;//国家ID
		notifyData();
		 
		return mainLinearLayout;
	}
	protected ImageLoader imageLoader;

	DisplayImageOptions options;

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();// 获得单例
		options = new DisplayImageOptions.Builder()// 配置参数
				.cacheInMemory(true) // 设置下载的图片是否缓存内存中
				.cacheOnDisc(true) // 设置下载的图片是否保存本机
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片可以放大（要填满ImageView必须配置memoryCacheExtraOptions大于Imageview）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(100, false, false, true))// 渐入动画100毫秒，仅从内存加载时渐入
				.build();// 构建完成

	}

	/**
	 * Works only after onCreateView, which creates the focus frame.
	 */
	public void requestFouse()// 请求焦点
	{
		kuankuang.requestFocus();

	}

	/**
	 * Resets circulation to 6 so slot i shows hospital i % size: with 2 hospitals the slots show
	 * 0, 1, 0, 1, 0, 1, 0, and the middle card shows hospital 1, whose services fill the row. The
	 * list must not be empty, since the modulo would divide by zero.
	 */
	public void updateHospital()// 需要调用显示医院
	{
		circulation=6;
		for (int i = 0; i < viewSet.length; i++) {
			int indexs = i % hospitalList.size();
			imageLoader
					.displayImage(hospitalList.get(indexs).getHosIco(),
							((ImageView) viewSet[i].findViewById(R.id.imageview)),
							options);
			((TextView) viewSet[i].findViewById(R.id.name)).setText(hospitalList
					.get(indexs).getHosName());
			((TextView) viewSet[i].findViewById(R.id.teshe))
					.setText(hospitalList.get(indexs).getHosFeature());
		}
		updateServer(hospitalList.get(3 % hospitalList.size()).getServerList());
		inderHospital();

	}

	/**
	 * Rebuilds the service row from prodList, one inflated item per service, placed by absolute
	 * left margins inside the FrameLayout. Items are a third of (scrollWidth - 160) wide with
	 * 20-pixel gaps; with scrollWidth 1600 each is 480 wide and item j starts at 480 * j + 20 * (j
	 * + 1), so 20, 520, 1020. The last item gets a 40-pixel right margin that extends the scroll
	 * range.
	 */
	public void updateServer(final ArrayList<ServiceModel> prodList) {// 需要重复调用服务
		fuwulist.removeAllViews();
		for (int j = 0; j < prodList.size(); j++) {
			RelativeLayout rl=(RelativeLayout) LayoutInflater.from(activity).inflate(
					R.layout.fuwu_layout_item, null);
			ImageView imageview=(ImageView)rl.findViewById(R.id.imageview);
			TextView price=(TextView)rl.findViewById(R.id.price);
			TextView jieshao=(TextView)rl.findViewById(R.id.jieshao);
			TextView name=(TextView)rl.findViewById(R.id.name);
			imageLoader.displayImage(prodList.get(j).getSevIco(),imageview,options);
			jieshao.setText(prodList.get(j).getSevTips1());
			// A price text containing "-1" hides the price view instead of showing it.
			if(prodList.get(j).getSevPriceNow().contains("-1"))
			{
				price.setVisibility(View.INVISIBLE);
			}else{
				
				price.setText(prodList.get(j).getSevPriceNow());
				}
			name.setText(prodList.get(j).getSevName());
			LayoutParams rparams=new LayoutParams((scrollWidth-80-80)/3, LayoutParams.MATCH_PARENT);
		if(j==prodList.size()-1)
		{
			
			rparams.setMargins((scrollWidth-80-80)/3*j+(j+1)*20, 0, 40, 0);
		}else{
			
			rparams.setMargins((scrollWidth-80-80)/3*j+(j+1)*20, 0, 0, 0);
		}
			rl.setLayoutParams(rparams);
			creatId += j + 1;
			rl.setId(creatId);
			// The ServiceModel tag is read by the click handler, and the position under tag_first
			// by the key handler.
			rl.setTag(prodList.get(j));
			// Plays the enter animation on focus; on loss it plays the exit animation and clears
			// it from the view 200 ms later.
			rl.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {

						v.startAnimation(myAnimation);

					} else {
						v.startAnimation(myAnimationExit);
					    v.postDelayed(new Runnable(){ 
					        public void run() { 
					            v.setAnimation(null); 
					        } 
					    }, 200); 
					}
				}
			});
			rl.setTag(R.id.tag_first, j);
			rl.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					v.getLocationOnScreen(location);
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {

						// Left scrolls the row back by an item width plus 40 only for positions up
						// to size - 3, and the first item consumes the key so focus cannot leave
						// the row to the left. Example with 5 services: positions 0 to 2 scroll, 3
						// and 4 do not.
						case KeyEvent.KEYCODE_DPAD_LEFT:
							if ((Integer) v.getTag(R.id.tag_first) <= prodList
									.size() - 3) {
								scrollView.scrollBy(
										-(((scrollWidth - 80 - 80) / 3) + 40), 0);
							}
							if ((Integer) v.getTag(R.id.tag_first) == 0) {
								return true;
							} else {
								return false;
							}

						// Right scrolls forward from position 2 on, and the last item consumes the
						// key to keep focus in the row.
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if ((Integer) v.getTag(R.id.tag_first) > 1) {
								scrollView.scrollBy(
										((scrollWidth - 80 - 80) / 3) + 40, 0);
							}
							if ((Integer) v.getTag(R.id.tag_first) == prodList
									.size() - 1) {
								return true;
							} else {
								return false;
							}

						}

					}
					return false;
				}
			});
			rl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the service details for the middle hospital and the selected
					// department in place of this screen's content, then sends message 4 with this
					// screen's index, root layout and the clicked item's id to
					// MedicalServiceActivity's handler.
					MedicalServiceActivity.fouseFalseTitle();
					serviceDetailsView = ServiceDetailsView.newInstance()  
							.onCreateView(activity, (ServiceModel)v.getTag(),GreenChannelMainView.this.hospitalList.get(GreenChannelMainView.this.inderHospital()).getId(),departNameId,GreenChannelMainView.this.parentFrame);
					parentFrame.removeAllViews();
					parentFrame.addView(serviceDetailsView);
					Message message = new Message();
					message.what=4;
					message.arg1=index;
					message.obj=new BackView(mainLinearLayout,v.getId());
					MedicalServiceActivity.handler.sendMessage(message);

				}
			});

			fuwulist.addView(rl);
		}
		
		
	}

	
	/**
	 * Adds the cards to parent as 0, 1, 2, 6, 5, 4, 3, so the outer cards draw first and the
	 * middle one last, on top; text sizes use the resting per-slot exponents.
	 */
	public void initViewAnim(FrameLayout[] views) {
		parent.removeAllViews();
		parent.addView(views[0]);
		parent.addView(views[1]);
		parent.addView(views[2]);
		parent.addView(views[6]);
		parent.addView(views[5]);
		parent.addView(views[4]);
		parent.addView(views[3]);
		for (int i = 0; i < views.length; i++) {
			if (i <= 3) {
				TextView name = (TextView) views[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(nametextSize*Math.pow(1 + scalArg, i)));
				TextView teshe = (TextView) views[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(teshetextSize*Math.pow(1 + scalArg, i)));

			} else {
				TextView name = (TextView) views[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)( nametextSize*Math.pow(1 + scalArg, views.length-1 - i)));
				TextView teshe = (TextView) views[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(teshetextSize*Math.pow(1 + scalArg, views.length-1 - i)));

			}
		}
	}

	/**
	 * Called after a right shift but before the animation. At normal speed the drawing order keeps
	 * the middle card on top; during a held key cards are added left to right, so each draws over
	 * its left neighbour. Text sizes use the exponent of each card's previous slot (i + 1 on the
	 * left side, 5 - i on the right), since the scale animation provides the change.
	 */
	public void initViewRight(FrameLayout[] views) {
		if (spaceTime > 200) {
			parent.removeAllViews();
			parent.addView(views[0]);
			parent.addView(views[1]);
			parent.addView(views[2]);
			parent.addView(views[6]);
			parent.addView(views[5]);
			parent.addView(views[4]);
			parent.addView(views[3]);
		} else {
			parent.removeAllViews();
			parent.addView(views[0]);
			parent.addView(views[1]);
			parent.addView(views[2]);
			parent.addView(views[3]);
			parent.addView(views[4]);
			parent.addView(views[5]);
			parent.addView(views[6]);
		}
		for (int i = 0; i < views.length; i++) {
			if (i < 3) {
				TextView name = (TextView) views[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(nametextSize*Math.pow(1 + scalArg, i+1)));
				TextView teshe = (TextView) views[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(teshetextSize*Math.pow(1 + scalArg, i+1)));

			} else {
				TextView name = (TextView) views[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(nametextSize*Math.pow(1 + scalArg,views.length-i-2)));
				TextView teshe = (TextView) views[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(teshetextSize*Math.pow(1 + scalArg, views.length-i-2)));

			}
		}
	}

	/**
	 * Mirror for a left shift: during a held key cards are added right to left, and text sizes use
	 * exponents i - 1 and 7 - i, the slot each card came from.
	 */
	public void initViewLeft(FrameLayout[] views) {
		if (spaceTime > 200) {
			parent.removeAllViews();
			parent.addView(views[0]);
			parent.addView(views[1]);
			parent.addView(views[2]);
			parent.addView(views[6]);
			parent.addView(views[5]);
			parent.addView(views[4]);
			parent.addView(views[3]);
		} else {
			parent.removeAllViews();
			parent.addView(views[6]);
			parent.addView(views[5]);
			parent.addView(views[4]);
			parent.addView(views[3]);
			parent.addView(views[2]);
			parent.addView(views[1]);
			parent.addView(views[0]);
		}
		for (int i = 0; i < views.length; i++) {
			if (i <= 3) {
				TextView name = (TextView) views[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)( nametextSize*Math.pow(1 + scalArg, i-1)));
				TextView teshe = (TextView) views[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(teshetextSize*Math.pow(1 + scalArg, i-1)));

			} else {

				TextView name = (TextView) views[i].findViewById(R.id.name);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(nametextSize*Math.pow(1 + scalArg, views.length-i)));
				TextView teshe = (TextView) views[i].findViewById(R.id.teshe);
				teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)( teshetextSize*Math.pow(1 + scalArg, views.length-i)));

			}
		}
	}


	/**
	 * The frame case sends message 4 first, then shows HospitalView for the middle hospital in
	 * parentFrame and tries to focus its frame, ignoring any exception from that lookup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kuangkuang:

			Message message = new Message();
			message.what = 4;
			message.arg1=index;
			message.obj=new BackView(mainLinearLayout,v.getId());
			MedicalServiceActivity.handler.sendMessage(message);
			hospitalView=(LinearLayout) HospitalView.newInstance().onCreateView(activity,hospitalList.get(inderHospital()),
					fw.getFuwu_id(),departNameId,parentFrame,index);
			parentFrame.removeAllViews();
			parentFrame.addView(hospitalView);
			try {
				
				hospitalView.findViewById(R.id.kuangkuang).requestFocus();
			} catch (Exception e) {
			}


			break;
		// Department picker: the arrow icon is switched while the popup is open, and a new request
		// is made only when a different department is picked; departId follows departNameId.
		case R.id.spinner1:
		{
			((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerPopup() {
				
				@Override
				public String select(DepartmentMode string) {
					if(string!=null){
						((TextView)((RelativeLayout)v).getChildAt(0)).setText(string.getDepartName());
						if(departNameId!=string.getDepartNameId()){
							departNameId=string.getDepartNameId();
							departId=departNameId;
							notifyData();
						}
					}
					((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), departmentList,departNameId);
			}
			break;
		// City picker: only cityId changes before the new request; countryId keeps its last value.
		case R.id.spinner2:
		{
			((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
			new SpinnerCityPopup() {
				
				@Override
				public String select(CityModel string) {
					if(string!=null){
						((TextView)((RelativeLayout)v).getChildAt(0)).setText(string.getCityName());
						if(cityId!=string.getCityId()){
							cityId=string.getCityId();
							notifyData();
						}
						
					}
					((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity, v, v.getWidth(), cityList, cityId);
		}
		}

	}

	/**
	 * Focus styling only: the frame gets the kuang background while focused, spinner1 swaps its
	 * arrow icon, and spinner2 sets white text in both states.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {

			switch (v.getId()) {
			case R.id.kuangkuang:
				v.setBackgroundResource(R.drawable.kuang);

				break;
			case R.id.spinner1:
				((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
				break;
			case R.id.spinner2:
				((TextView)((RelativeLayout)v).getChildAt(0)).setTextColor(Color.WHITE);
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.kuangkuang:
				v.setBackgroundDrawable(null);
				break;
			case R.id.spinner1:
				((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjc1);
				break;
			case R.id.spinner2:
				((TextView)((RelativeLayout)v).getChildAt(0)).setTextColor(Color.WHITE);
				break;
			}
		}
	}
	/**
	 * X of the last ACTION_DOWN on the card area, read on ACTION_UP.
	 */
	float x1;
	/**
	 * Holds the animator set of the most recent move.
	 */
	AnimatorSet viewPagerAnim;
	MyAnimation myAnimation = new MyAnimation(20, 100);
	MyAnimationExit myAnimationExit = new MyAnimationExit(20, 100);

	RelativeLayout spinner1;
	RelativeLayout spinner2;
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;
	/**
	 * Starts empty and is replaced by message 3; every index method reduces modulo its size.
	 */
	ArrayList<HospitalModel> hospitalList=new ArrayList<HospitalModel>();
	ArrayList<CityModel> cityList=new ArrayList<CityModel>();
	ArrayList<DepartmentMode> departmentList=new ArrayList<DepartmentMode>();
	public void initWebData() 
	{
	}

	// 按键方向是否与上次不同
	boolean keyChang = false;


	/**
	 * Only the focus frame's left and right keys are handled; each key-down consumes the key and
	 * posts message 2 (left) or 1 (right) when enough time has passed since the last posted move,
	 * and other keys return false.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		long time = new Date().getTime();
		switch (v.getId()) {
		case R.id.kuangkuang:
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:

				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

					// True only when the previous arrow key was the other direction.
					keyChang = lastKeyCode != KeyEvent.KEYCODE_DPAD_LEFT&& lastKeyCode !=0?true:false;
					lastKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
					// Two-stage throttle: a gap above spaceTime - 50 restores spaceTime to 400, a
					// shorter one marks a long press and drops it to 200, and the move is posted
					// only if the gap beats the updated threshold of 350 or 150. With repeats
					// every 100 ms after a press at 0: at 100 it sets 200 and posts nothing, at
					// 200 it restores 400 and posts nothing, at 300 it sets 200 and posts, so a
					// held key moves every 300 ms with 200 ms animations.
					if (time - last > spaceTime - 50) {
						spaceTime = 400;
					} else {
						longPress = true;
						spaceTime = 200;
					}
					if (time - last > spaceTime - 50) {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
						last = time;
					}
					return true;

				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					keyChang = lastKeyCode != KeyEvent.KEYCODE_DPAD_RIGHT && lastKeyCode !=0?true:false;
					lastKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
					if (time - last > spaceTime - 50) {
						spaceTime = 400;
					} else {
						longPress = true;
						spaceTime = 200;
					}
					if (time - last > spaceTime - 50) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						last = time;
					}
					return true;
				}

				return false;
			// Releasing resets spaceTime to 400; after a long press one more move is posted in the
			// released direction and the flag is cleared.
			case KeyEvent.ACTION_UP:
				spaceTime = 400;
				if (longPress) {
					longPress = false;
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						return true;
					}

					return false;

				} else {
					return false;
				}

			}

		}
		return false;
	}

	/**
	 * After a left move the card that moved into slot 6 is hidden and the row is reloaded with the
	 * new middle hospital's services.
	 */
	private class CircleAnimListenerLeft extends AnimatorListenerAdapter {

		@Override
		public void onAnimationEnd(Animator animation) {
			viewSet[viewSet.length - 1].setVisibility(View.INVISIBLE);
			updateServer(GreenChannelMainView.this.hospitalList.get(
					GreenChannelMainView.this.inderHospital()).getServerList());

		}
	}

	/**
	 * After a right move slot 0 is hidden instead, and the row is reloaded the same way.
	 */
	private class CircleAnimListenerRight extends AnimatorListenerAdapter {

		@Override
		public void onAnimationEnd(Animator animation) {
			viewSet[0].setVisibility(View.INVISIBLE);
			updateServer(GreenChannelMainView.this.hospitalList.get(
					GreenChannelMainView.this.inderHospital()).getServerList());

		}
	}

}

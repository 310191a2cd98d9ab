/*
 * Builds and drives an appointment page that lets the user pick a province and city, then browse
 * that city's hospitals in a seven-slot carousel steered by the left and right D-pad keys.
 * onCreateView inflates the layout, sizes the seven slot views and the focus frame, and starts the
 * chained loads loadProvince → loadCity → loadHospital. On a non-empty hospital list, loadHospital
 * posts message 3 so that updateHospital fills the slots. Key events on the focus frame post
 * messages 1 and 2. handleMessage rotates viewSet, reloads the one view that wraps around and
 * starts an AnimatorSet whose end listener updates the description of the centre hospital. The
 * fields circulation, viewSet, hospitals and spaceTime are shared by all of these steps.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.City;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.fragmentpager.mode.Hospital;
import com.pribefen.ybyuser.fragmentpager.mode.Province;
import com.pribefen.ybyuser.fragmentpager.webserver.GetCity;
import com.pribefen.ybyuser.fragmentpager.webserver.Gethospital;
import com.pribefen.ybyuser.fragmentpager.webserver.getProvince;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Date;
import java.util.List;

public class YuyueGhMainView implements View.OnClickListener,View.OnFocusChangeListener,View.OnKeyListener,Handler.Callback{
	FrameLayout view;
	FrameLayout kuankuang;
	/**
	 * Holds the seven slot views ordered by their visual position, left to right. Slot 3 is the
	 * centre under the focus frame. handleMessage rotates the entries, so a given index does not
	 * keep the same view.
	 */
	FrameLayout[] viewSet = new FrameLayout[7];
	LinearLayout hospitalView;
	/**
	 * Holds one fixed layout (size and margins) per slot index. Views move between slots by taking
	 * the params of a neighbouring slot.
	 */
	FrameLayout.LayoutParams[] paramsSet = new FrameLayout.LayoutParams[7];
	FrameLayout.LayoutParams rparams;
	FrameLayout parent;
	FrameLayout parentUp;
	LinearLayout mainview;
	Activity activity;
	AnimatorSet viewPagerAnim;
	int width;
	int height;
	FrameLayout waitView;
	int scrollHeight;
	int scrollHeight2;
	int scrollWidth;
	int scrollWidth2;
	FrameLayout down_layout;
	TextView tv_hos_info;
	int itemHeight;
	int itemWidth;
	int Spacing;
	/**
	 * Sets the extra horizontal step per slot. onCreateView recomputes it as Spacing/10, so
	 * adjacent slot centres are Spacing+scalX apart.
	 */
	int scalX = 80;
	/**
	 * Sets the growth factor per step toward the centre. Each slot is 1.2164 times the size of its
	 * outer neighbour, so slot 3 is about 1.2164^3 ≈ 1.80 times slot 0.
	 */
	float scalArg = 0.2164f;
	int creatId = 0;
	float nametextSize = 13f;
	float teshetextSize = 10f;
	FrameLayout parentFrame;
	int index;
	
	private TextView tv_sf;
	private TextView tv_cs;
	private ImageView iv_sf;
	private ImageView iv_cs;
	
	private ImageView iv_yy;
	private View spinner1;
	private View spinner2;
	private View spinner3;
	
	private View progressBar1;
	private View select_layout;
	private View hos_layout;
	
	private ImageView top_img;
	
	private List<Province> provinces;
	private List<City> cities;
	private List<Hospital> hospitals;
	private String ProvinceId;
	private String cityId;
	int selectHos;
	int jiuz;
	int j;
	
	private String[] pics;
	/**
	 * Counts carousel steps. updateHospital resets it to 6; right steps add one and left steps
	 * subtract one. Slot i then shows hospital (circulation-6+i) mod n.
	 */
	int circulation=6;
	
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	
	private FuWuMode fw;
	
	public static YuyueGhMainView newInstance() {
		return new YuyueGhMainView();
    }
	
	@SuppressLint("InflateParams")
	public View onCreateView(Activity activity,FuWuMode fw,int index,FrameLayout parentFrame)
	{
		this.parentFrame=parentFrame;
		this.fw=fw;
		this.activity=activity;
		this.index=index;
		initImageLoader();
		// Must exist before loadProvince runs, because the load callbacks post toast and refresh
		// messages to it.
		handler=new Handler(this);
		mainview = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.yuyuegh_fragment, null); //传入XML文件的LinearLayout方式
		top_img=(ImageView)mainview.findViewById(R.id.top_img);
		// The top image is the first ';'-separated entry of the service's picture string, appended
		// to the server address.
		String[] pics=fw.getPic().split(";");
		if (pics!=null&&pics.length>0) {
			imageLoader.displayImage(Constant.serverIP+"/"+pics[0],top_img,options);
		}
		nametextSize=activity.getResources().getDimension(R.dimen.shade_min_textsize);
		teshetextSize=activity.getResources().getDimension(R.dimen.teshe_shade_min_textsize);
		tv_sf=(TextView) mainview.findViewById(R.id.tv_sf);
		tv_cs=(TextView) mainview.findViewById(R.id.tv_cs);
		iv_sf=(ImageView) mainview.findViewById(R.id.iv_sf);
		iv_cs=(ImageView) mainview.findViewById(R.id.iv_cs);
		iv_yy=(ImageView) mainview.findViewById(R.id.iv_yy);
		spinner1=mainview.findViewById(R.id.spinner1);
		spinner2=mainview.findViewById(R.id.spinner2);
		spinner3=mainview.findViewById(R.id.spinner3);
		spinner1.setOnClickListener(this);
		spinner2.setOnClickListener(this);
		spinner3.setOnClickListener(this);
		progressBar1=mainview.findViewById(R.id.progressBar1);
		select_layout=mainview.findViewById(R.id.select_layout);
		hos_layout=mainview.findViewById(R.id.hos_layout);
		loadProvince();
		
		
		
		parent = (FrameLayout) mainview.findViewById(R.id.parent); //得到XML文件中的FrameLayout
		parentUp=(FrameLayout) mainview.findViewById(R.id.parentUp); //得到XML文件中的FrameLayout
		DisplayMetrics metric = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric); //获取当前屏幕的像素 
		width = metric.widthPixels;
		height = metric.heightPixels;

		viewSet = new FrameLayout[7]; //创建指定个数的FrameLayout，重复使用这些FrameLayout
		// Example for a 1280x720 screen: scrollHeight = 266, scrollHeight2 = 236, scrollWidth =
		// 1066, scrollWidth2 = 236*4/3 = 314, Spacing = 177 and scalX = 17.
		scrollHeight=(int)(height*0.37f);
		scrollHeight2=scrollHeight-30;
		scrollWidth=width*5/6;
		scrollWidth2=scrollHeight2*4/3;
		Spacing=scrollWidth/6; //每个item的宽度和中心点距
		rparams=new FrameLayout.LayoutParams(scrollWidth, scrollHeight);
		parent.setLayoutParams(rparams);
		parentUp.setLayoutParams(rparams);
		scalX=Spacing/10; //每个item 水平方向上X轴 每次的移动值
		int spacing_radius=activity.getResources().getDimensionPixelSize(R.dimen.yyspacing_radius);
		// Slot sizes grow as a power of 1.2164 toward index 3 and shrink again past it; indices
		// 4..6 mirror 2..0. Each slot is vertically centred in the scroll area.
		for (int i = 0; i < viewSet.length; i++) 
		{
			if (i<=3) {
				// With the example numbers, slot 0 is 174x131 and slot 3 is (int)(314*1.7998*5/9)
				// = 313 wide by 235 high.
				itemHeight=(int)(scrollHeight2*(Math.pow((1+scalArg), i))*5/9);
				itemWidth=(int)(scrollWidth2*(Math.pow((1+scalArg), i))*5/9);
				paramsSet[i]=new FrameLayout.LayoutParams(itemWidth, itemHeight);
				// The left margin puts the slot centre at i*(Spacing+scalX) - 3*scalX. With the
				// example numbers the centres are 194 px apart, which is exactly the distance the
				// animations translate each view.
				paramsSet[i].setMargins(Spacing*i-itemWidth/2-scalX*(3-i), (scrollHeight-itemHeight)/2, 0, 0);
				view = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.scroll_item_layout, null); 
				view.setLayoutParams(paramsSet[i]);
				// Produces the ids 0, 1, 3, 6 for slots 0..3 and 11, 17, 24 in the else branch, so
				// every slot view gets a different id.
				creatId+=i;
				view.setId(creatId);
				viewSet[i] = view;
				// The focus frame sits on parentUp over slot 3. It is larger than that slot by
				// spacing_radius and offset by half of it, so it surrounds the centre view evenly.
				// It is the only view that receives the focus, click and key listeners.
				if (i==3) {
					rparams=new FrameLayout.LayoutParams(itemWidth+spacing_radius, itemHeight+spacing_radius); 
					rparams.setMargins(Spacing*i-itemWidth/2-scalX*(3-i)-spacing_radius/2, (scrollHeight-itemHeight)/2-spacing_radius/2, 0, 0); 
					kuankuang=(FrameLayout) LayoutInflater.from(activity).inflate(R.layout.yiyuan_kuankuang_layout, null); 
					kuankuang.setLayoutParams(rparams);
					kuankuang.setOnFocusChangeListener(this);
					kuankuang.setOnClickListener(this);
					kuankuang.setOnKeyListener(this);
					parentUp.addView(kuankuang);
				}
			}else {
				// Uses the exponent 6-i, so slot 4 matches slot 2, slot 5 matches slot 1 and slot
				// 6 matches slot 0.
				itemHeight=(int)(scrollHeight2*(Math.pow((1+scalArg), viewSet.length-1-i))*5/9);
				itemWidth=(int)(scrollWidth2*(Math.pow((1+scalArg), viewSet.length-1-i))*5/9);
				paramsSet[i]=new FrameLayout.LayoutParams(itemWidth, itemHeight);
				paramsSet[i].setMargins(Spacing*i-itemWidth/2-scalX*(3-i), (scrollHeight-itemHeight)/2, 0, 0);
				view = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.scroll_item_layout, null); 
				view.setLayoutParams(paramsSet[i]);
				creatId=creatId+i+1;
				view.setId(creatId);
				viewSet[i] = view;
			}
		} //为每一个item设置属性
		// Scales text sizes by the same power as the slot size, so the labels grow toward the
		// centre together with their frames.
		for (int i = 0; i < viewSet.length; i++) {
			if (i<=3) {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), i))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), i))));
			}else {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), viewSet.length-1-i))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), viewSet.length-1-i))));
			}
		}
		// The two end slots stay hidden at rest, so five hospitals are visible. handleMessage
		// shows them only while a step animates.
		viewSet[viewSet.length-1].setVisibility(View.INVISIBLE);
		viewSet[0].setVisibility(View.INVISIBLE);
		initViewAnim(viewSet);
		// The description panel is anchored to the bottom. It takes a quarter of the screen
		// height, with 20 px margins on the left, right and bottom.
		rparams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(height*0.25f));
		rparams.setMargins(20, 0, 20, 20);
		rparams.gravity=Gravity.BOTTOM;
		down_layout=(FrameLayout) mainview.findViewById(R.id.down_layout);
		down_layout.setLayoutParams(rparams);
		tv_hos_info=(TextView) mainview.findViewById(R.id.tv_hos_info);
		
		return mainview;
	}
	
	/**
	 * 从数组第3个头像开始 头像的排列顺序
	 * @param viewSet
	 */
	public void initViewAnim(FrameLayout[] viewSet)
	{
		// Child order sets the drawing order: later children draw on top. Adding 0,1,2 and then
		// 6,5,4,3 makes each view overlap its outer neighbour and puts the centre slot on top.
		parent.removeAllViews(); //移除所有的子view
		parent.addView(viewSet[0]); //前3个头像顺序放入
		parent.addView(viewSet[1]);
		parent.addView(viewSet[2]);
		
		parent.addView(viewSet[6]); //后4个头像逆序放入，中间的头像在最上层
		parent.addView(viewSet[5]);
		parent.addView(viewSet[4]);
		parent.addView(viewSet[3]);
		
		for (int i = 0; i < viewSet.length; i++) {
			if (i<=3) {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), i))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), i))));
			}else {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), viewSet.length-1-i))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), viewSet.length-1-i))));
			}
		}
		
	}

	
	/**
	 * 加载省份列表
	 */
	void loadProvince()
	{
		// On success with a non-empty list, selects the first province and chains into loadCity.
		// An empty list leaves only the placeholder text. Return codes other than 1 and 0 change
		// nothing.
		getProvince pr=new getProvince(){

			@Override
			public void handleResponse(ResObj in) {
				if (in.getRET_CODE()==1) {
					provinces=in.getProvinces();
					if (provinces!=null&&provinces.size()>0) {
						// 当前选择位置
						ProvinceId=provinces.get(0).getProvinceCode();
						tv_sf.setText(provinces.get(0).getProvinceName());
						loadCity(ProvinceId);
					}else {
						tv_sf.setText("选择省份");
					}
				}else if (in.getRET_CODE()==0){
					System.out.println(in.getMessage());
					tv_sf.setText("选择省份");
					// Posts the error text as message 4, so handleMessage shows it as a toast on
					// the handler's looper.
					handler.obtainMessage(4, in.getMessage()).sendToTarget();
				}
			}
		};
		pr.excute();
	}
	
	void loadCity(String provinceid)
	{
		// Works like loadProvince one level down: the first city becomes the selection and
		// loadHospital follows. Failures show the placeholder and a toast.
		new GetCity(provinceid){

			@Override
			public void handleResponse(ResObj in) {
				if (in.getRET_CODE()==1) {
					cities=in.getCities();
					if (cities!=null&&cities.size()>0) {
						// 当前选择位置
						cityId=cities.get(0).getCityCode();
						tv_cs.setText(cities.get(0).getCityName());
						loadHospital();
					}else {
						tv_cs.setText("选择城市");
					}
				}else if (in.getRET_CODE()==0){
					tv_cs.setText("选择城市");
					handler.obtainMessage(4, in.getMessage()).sendToTarget();
					System.out.println(in.getMessage());
				}
			}
			
		}.excute();
	}
	
	
	/**
	 * 动画滑轮向右拨动，即为右动，view向左移动
	 * @param viewSet
	 */
	private void startAnimRight(View[] viewSet)
	{
		// Packs three animators per view into one array: translations in [0,7), scaleX in [7,14)
		// and scaleY in [14,21). All of them play together for spaceTime ms.
		Animator[] animators = new Animator[viewSet.length*3];
		for (int i = 0; i < viewSet.length; i++) {
			animators[i] = translationAnim(viewSet[i], 0, -Spacing-scalX);
		}
		for (int i = 0; i < viewSet.length; i++) {
			// Before this runs, handleMessage has given viewSet[i] the params of slot i+1. Moving
			// left by one spacing, views 0..2 head toward smaller slots and shrink by 1/1.2164,
			// while views 3..5 head toward larger slots and grow. After the animation each view
			// looks like slot i.
			if (i<3) {
				animators[i+viewSet.length] = scaleXAnim(viewSet[i], 1.0f, 1.0f/(1+scalArg));
				animators[i+viewSet.length*2] = scaleYAnim(viewSet[i], 1.0f, 1.0f/(1+scalArg));
			}else {
				animators[i+viewSet.length] = scaleXAnim(viewSet[i], 1.0f, 1.0f*(1+scalArg));
				animators[i+viewSet.length*2] = scaleYAnim(viewSet[i], 1.0f, 1.0f*(1+scalArg));
			}
		}
		CircleAnimListenerRight animListener = new CircleAnimListenerRight(); //动画监听器
		viewPagerAnim = new AnimatorSet(); //组合动画
		viewPagerAnim.setDuration(spaceTime); //设置动画时间
		viewPagerAnim.playTogether(animators); //设置动画
		viewPagerAnim.start(); //启动动画
		if (spaceTime>200) {
			viewSet[3].bringToFront(); //将屏幕中间的头像显示在最前面
		}
		// The listener is added after start(), which still works because onAnimationEnd fires
		// later on the same looper.
		viewPagerAnim.addListener(animListener); //添加动画监听器
	}
	/**
	 * 动画滑轮向左拨动，即为左动，view向右移动
	 * @param viewSet
	 */
	private void startAnimLeft(View[] viewSet)
	{
		Animator[] animators = new Animator[viewSet.length*3];
		for (int i = 0; i < viewSet.length; i++) {
			// This is the mirror of startAnimRight: views carry the params of slot i-1 and move
			// right by one spacing. Views 1..3 grow into larger slots and views 4..6 shrink.
			animators[i] = translationAnim(viewSet[i], 0, Spacing+scalX);
		}
		for (int i = 0; i < viewSet.length; i++) {
			if (i<=3) {
				animators[i+viewSet.length] = scaleXAnim(viewSet[i], 1.0f, 1.0f*(1+scalArg));
				animators[i+viewSet.length*2] = scaleYAnim(viewSet[i], 1.0f, 1.0f*(1+scalArg));
			}else {
				animators[i+viewSet.length] = scaleXAnim(viewSet[i], 1.0f, 1.0f/(1+scalArg));
				animators[i+viewSet.length*2] = scaleYAnim(viewSet[i], 1.0f, 1.0f/(1+scalArg));
			}
		}
		CircleAnimListenerLeft animListener = new CircleAnimListenerLeft(); //动画监听器
		viewPagerAnim = new AnimatorSet(); //组合动画
		viewPagerAnim.setDuration(spaceTime); //设置动画时间
		viewPagerAnim.playTogether(animators); //设置动画
		viewPagerAnim.start(); //启动动画
		if (spaceTime>200) {
			viewSet[3].bringToFront(); //将屏幕中间的头像显示在最前面
		}
		viewPagerAnim.addListener(animListener); //添加动画监听器
	}
	
	
	/**
	 * 沿X轴平移动画
	 * @param view
	 * @param x1
	 * @param x2
	 * @return
	 */
	private Animator translationAnim(Object view, float x1 ,float x2){
		// The animators target the View properties translationX, scaleX and scaleY, which keep
		// their final values after the animation ends. The next step resets them to 0 and 1 when
		// its animation starts.
		return ObjectAnimator.ofFloat(view, "translationX", x1, x2);
	}
	/**
	 * 沿X轴放大动画
	 * @param view
	 * @param x1
	 * @param x2
	 * @return
	 */
	private Animator scaleXAnim(Object view, float x1, float x2){
		return ObjectAnimator.ofFloat(view, "scaleX", x1, x2);
	}
	
	/**
	 * 沿Y轴放大动画
	 * @param view
	 * @param y1
	 * @param y2
	 * @return
	 */
	private Animator scaleYAnim(Object view, float y1, float y2){
		return ObjectAnimator.ofFloat(view, "scaleY", y1, y2);
	}
	//跟换动画结束
	
	void updateHosinfo(String info)
	{
		tv_hos_info.setText(info);
	}
	
	public Handler handler;//消息接收
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:{///向右跟换动画
			// Both end slots are shown during the step so that the views entering and leaving can
			// be seen.
			viewSet[viewSet.length-1].setVisibility(View.VISIBLE);
			viewSet[0].setVisibility(View.VISIBLE);
			circulation++;
			
			if (keyChang) {
				// The leftmost view wraps to index 6 with the content for hospital circulation mod
				// n. It keeps paramsSet[0], so it is translated one spacing further left. With the
				// example numbers it ends wholly left of x = 0.
				FrameLayout temp=view=viewSet[0];
				imageLoader.displayImage(hospitals.get(addInderRight()).getHospitalImg(),(ImageView)temp.getChildAt(0),options);
				TextView name=(TextView)temp.findViewById(R.id.name);
				name.setText(hospitals.get(addInderRight()).getHospitalName());
				TextView teshe=(TextView)temp.findViewById(R.id.teshe);
				teshe.setText(hospitals.get(addInderRight()).getHospitalAddr());
				// Shifts every view down one index while it keeps the params of its current slot.
				// The animation then carries it visually into its new slot.
				for (int i = 0; i < viewSet.length; i++) {
					if(i==viewSet.length-1){
						viewSet[i]=temp;
						viewSet[i].setLayoutParams(paramsSet[0]);
						break;
					}
					viewSet[i]=viewSet[i+1];
					viewSet[i].setLayoutParams(paramsSet[i+1]);
				}
			}else {
				FrameLayout temp=view=viewSet[0];
				imageLoader.displayImage(hospitals.get(addInderRight()).getHospitalImg(),(ImageView)temp.getChildAt(0),options);
				TextView name=(TextView)temp.findViewById(R.id.name);
				name.setText(hospitals.get(addInderRight()).getHospitalName());
				TextView teshe=(TextView)temp.findViewById(R.id.teshe);
				teshe.setText(hospitals.get(addInderRight()).getHospitalAddr());
				for (int i = 0; i < viewSet.length; i++) {
					if(i==viewSet.length-1){
						viewSet[i]=temp;
						viewSet[i].setLayoutParams(paramsSet[0]);
						break;
					}
					viewSet[i]=viewSet[i+1];
					viewSet[i].setLayoutParams(paramsSet[i+1]);
				}
			}
			// Re-adds the children for the new order and resets text sizes before the animation
			// starts.
			initViewRight(viewSet); //会掉初始化头像显示顺序
			startAnimRight(viewSet); //开始滑动
			break;
		}
		case 2:
			viewSet[0].setVisibility(View.VISIBLE);
			viewSet[viewSet.length-1].setVisibility(View.VISIBLE);
			circulation--;
			if (keyChang) {
				// The rightmost view wraps to index 0 with the content for hospital
				// (circulation-6) mod n. It takes paramsSet[6] and moves one spacing further
				// right.
				FrameLayout temps=view=viewSet[viewSet.length-1];
				imageLoader.displayImage(hospitals.get(addInderLeft()).getHospitalImg(),(ImageView)temps.getChildAt(0),options);
				TextView name=(TextView)temps.findViewById(R.id.name);
				name.setText(hospitals.get(addInderLeft()).getHospitalName());
				TextView teshe=(TextView)temps.findViewById(R.id.teshe);
				teshe.setText(hospitals.get(addInderLeft()).getHospitalAddr());
				// Walks from the top index down so each entry is copied before it is overwritten.
				// Index 0 receives the saved view.
				for (int i = viewSet.length-1; i >=0; i--) {
					if(i>0){
						viewSet[i]=viewSet[i-1];
						viewSet[i].setLayoutParams(paramsSet[i-1]);
					}else {
						viewSet[i]=temps;
						viewSet[i].setLayoutParams(paramsSet[viewSet.length-1]);
					}
				}
				
			}else {
				FrameLayout temps=view=viewSet[viewSet.length-1];
				imageLoader.displayImage(hospitals.get(addInderLeft()).getHospitalImg(),(ImageView)temps.getChildAt(0),options);
				TextView name=(TextView)temps.findViewById(R.id.name);
				name.setText(hospitals.get(addInderLeft()).getHospitalName());
				TextView teshe=(TextView)temps.findViewById(R.id.teshe);
				teshe.setText(hospitals.get(addInderLeft()).getHospitalAddr());
				for (int i = viewSet.length-1; i >=0; i--) {
					if(i>0){
						viewSet[i]=viewSet[i-1];
						viewSet[i].setLayoutParams(paramsSet[i-1]);
					}else {
						viewSet[i]=temps;
						viewSet[i].setLayoutParams(paramsSet[viewSet.length-1]);
					}
				}
			}
			initViewLeft(viewSet); //会掉初始化头像显示顺序
			startAnimLeft(viewSet); //开始滑动
			break;
		case 3:
			updateHospital();
			break;
		case 4:
			String tip=(String) msg.obj;
			Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Returning false tells the Handler that this callback did not fully handle the message,
		// but the message has already been processed here.
		return false;
	}

	
	public synchronized int addInderLeft()
	{
		// Gives the hospital for the view entering at slot 0 after a left step. Java's % keeps the
		// sign, so a negative result is wrapped. Example: n = 5 and circulation = 5 gives -1 % 5 =
		// -1, corrected to 4.
		jiuz=(circulation-6)%hospitals.size();
		if (jiuz<0) {
			jiuz+=hospitals.size();
		}
		return jiuz;
	}
	
	public synchronized int addInderRight()
	{
		// Gives the hospital for the view entering at slot 6 after a right step. Example: after
		// the first right step circulation is 7, so with n = 5 the new view shows hospital 2.
		j=circulation%hospitals.size();
		if (j<0) {
			j+=hospitals.size();
		}
		return j;
	}
	
	/**
	 * 向左滑动
	 * @param viewSet
	 */
	public void initViewLeft(FrameLayout[] viewSet)
	{
		// At normal speed the centre view is kept on top. During fast repeated steps (spaceTime
		// 200) the views stack strictly in index order, with index 0 topmost for left steps.
		if (spaceTime>200) {
			parent.removeAllViews();
			parent.addView(viewSet[0]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
		}
		else {
			parent.removeAllViews(); //移除所有的子view
			parent.addView(viewSet[6]); //从最后一个开始逆序放Image头像
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[0]);
		}
	
		// Text sizes follow the params each view holds now, not its target slot. View i holds slot
		// i-1, so the exponent is i-1 up to index 4 and 7-i after that. View 0 holds slot 6 and
		// gets -1.
		for (int i = 0; i < viewSet.length; i++) {
			if (i<=3) {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), i-1))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), i-1))));
			}else {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), viewSet.length-i))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), viewSet.length-i))));
			}
		}
		
	}
	
	/**
	 * 向右滑动
	 * @param viewSet
	 */
	public void initViewRight(FrameLayout[] viewSet)
	{
		if (spaceTime>200) {
			parent.removeAllViews();
			parent.addView(viewSet[0]);
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			
			parent.addView(viewSet[6]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[3]);
		}else {
			parent.removeAllViews(); //移除所有的子view
			parent.addView(viewSet[0]); //从第一个开始顺序放Image头像
			parent.addView(viewSet[1]);
			parent.addView(viewSet[2]);
			parent.addView(viewSet[3]);
			parent.addView(viewSet[4]);
			parent.addView(viewSet[5]);
			parent.addView(viewSet[6]);
		}
		
		// View i holds the params of slot i+1, so the exponent is i+1 for i < 3 and 5-i otherwise.
		// View 6, which holds slot 0, gets -1.
		for (int i = 0; i < viewSet.length; i++) {
			if (i<3) {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), i+1))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), i+1))));
			}else {
				TextView nameTextView=(TextView) viewSet[i].findViewById(R.id.name);
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(nametextSize*(Math.pow((1+scalArg), viewSet.length-i-2))));
				TextView tesheTextView=(TextView) viewSet[i].findViewById(R.id.teshe);
				tesheTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)(teshetextSize*(Math.pow((1+scalArg), viewSet.length-i-2))));
			}
		}
	}
	
	
	
	
	/**
	 * Set in onKey when the arrow direction changes from the previous key press.
	 */
	boolean keyChang=false;
	/**
	 * 动画滑轮向左移动后的动画监听器
	 */
	private class CircleAnimListenerLeft extends AnimatorListenerAdapter {

		@Override
		public void onAnimationEnd(Animator animation) {
			// After a left step the view that moved past slot 6 is hidden. The description
			// switches to the new centre hospital.
			viewSet[viewSet.length-1].setVisibility(View.INVISIBLE);
			updateHosinfo(hospitals.get(inderHospital()).getHospitalDescription());
		}
		
	}
	/**
	 * 动画滑轮向右移动后的动画监听器
	 *
	 */
	private class CircleAnimListenerRight extends AnimatorListenerAdapter {

		@Override
		public void onAnimationEnd(Animator animation) {
			// After a right step the view that moved past slot 0 is hidden.
			viewSet[0].setVisibility(View.INVISIBLE);
			updateHosinfo(hospitals.get(inderHospital()).getHospitalDescription());
		}
		
	}
	
	/**
	 * 更新医院信息列表
	 */
	public void updateHospital()
	{
		// Resets the step counter and fills slot i with hospital i mod n. Example: with n = 2 the
		// slots show 0,1,0,1,0,1,0 and the centre shows hospital 1, matching 3 % 2 in the
		// description below.
		circulation=6;
		for (int i = 0; i < viewSet.length; i++) {
			int currentIndex=i%hospitals.size();
			imageLoader.displayImage(hospitals.get(currentIndex).getHospitalImg(),(ImageView)viewSet[i].findViewById(R.id.imageview),options);
			TextView name=(TextView)viewSet[i].findViewById(R.id.name);
			name.setText(hospitals.get(currentIndex).getHospitalName());
			TextView teshe=(TextView)viewSet[i].findViewById(R.id.teshe);
			teshe.setText(hospitals.get(currentIndex).getHospitalAddr());
		}
		updateHosinfo(hospitals.get(3%hospitals.size()).getHospitalDescription());
		inderHospital();
	}
	
	public int inderHospital()
	{
		try {
			// If the modulo throws (a zero-size list divides by zero), the exception is swallowed
			// and the previous selectHos is returned.
			selectHos=(circulation-3)%hospitals.size();
		} catch (Exception e) {
		}
		if (selectHos<0) {
			selectHos+=hospitals.size();
		}
		return selectHos;
	}
	
	long last;
	/**
	 * Gives the animation duration in ms and the throttle window of onKey, which is spaceTime-50.
	 * It drops to 200 while a key repeats and returns to 400 when the key is released.
	 */
	int spaceTime=400; //滑动具体和间隔时间 用于长按控制刷新频率
	boolean longPress=false; //长按按键ACTION_DOWN
	int lastKeyCode=0;//上一个按键的 key code
	
	private void initImageLoader()
	{
		imageLoader=ImageLoader.getInstance();
		// The shared ImageLoader singleton caches images in memory and on disk and decodes them as
		// RGB_565. The fade-in displayer animates for 100 ms, and by its flag order only images
		// served from the memory cache fade.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(false)//设置图片加载过程中图片显示
		.displayer(new FadeInBitmapDisplayer(100, false,false, true))		
		.build();	
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking the focus frame posts what=4, the page index and a BackView of this page's root
		// view to the activity's handler. That is a separate handler from this class's toast
		// message 4. The click then replaces parentFrame's content with a detail view for the
		// centre hospital.
		case R.id.kuangkuang:
			Message msg = new Message();
			msg.what = 4;
			msg.arg1=index;
			msg.obj = new BackView(mainview,v.getId());
			MedicalServiceActivity.handler.sendMessage(msg);
			hospitalView = (LinearLayout)YuyueGHospitalView.newInstance().onCreateView(activity, hospitals.get(inderHospital()),parentFrame,index);
			parentFrame.removeAllViews();
			parentFrame.addView(hospitalView);
			// If the detail view has no kuangkuang child, findViewById yields null and the
			// resulting exception is swallowed, so focus is simply not moved.
			try {
				View vv=hospitalView.findViewById(R.id.kuangkuang);
				vv.requestFocus();
			} catch (Exception e) {
			}
			break;
		case R.id.spinner1:
			// Swaps the arrow drawable while the popup is open and restores it in the select
			// callback. A null selection only restores the arrow. A real one reloads the cities
			// and then the hospitals.
			iv_sf.setBackgroundResource(R.drawable.sjc1);
			new selectProvincePopup(){

				@Override
				public String select(Province info) {
					iv_sf.setBackgroundResource(R.drawable.sjc2);
					if (info!=null) {
						ProvinceId=info.getProvinceCode();
						tv_sf.setText(info.getProvinceName());
						loadCity(ProvinceId);
					}
					return null;
				}

			}.getSpinnerPopup(activity, v, v.getWidth(), provinces, ProvinceId);
			break;
		case R.id.spinner2:
			// Picking a city reloads hospitals directly. The province and its city list stay as
			// they are.
			iv_cs.setBackgroundResource(R.drawable.sjc1);
			new selectCityPopup(){

				@Override
				public String select(City info) {
					iv_cs.setBackgroundResource(R.drawable.sjc2);
					if (info!=null) {
						cityId=info.getCityCode();
						tv_cs.setText(info.getCityName());
						loadHospital();
					}
					return null;
				}

			}.getSpinnerPopup(activity, v, v.getWidth(), cities, cityId);
			break;
		case R.id.spinner3:
			// Opens the appointment records screen.
			activity.startActivity(new Intent(activity,YYueRecordActivity.class));
			break;

		default:
			break;
		}
	}
	
	void loadHospital()
	{
		// Loads hospitals for the selected city. Only a non-empty result reveals the selectors and
		// carousel and posts message 3. Empty or failed results hide them and leave the progress
		// bar showing.
		new Gethospital(cityId,"","") {
			
			@Override
			public void handleResponse(ResObj in) {
				if (in.getRET_CODE()==1) {
					hospitals=in.getHospitals();
					if (hospitals!=null&&hospitals.size()>0) {
						progressBar1.setVisibility(View.GONE);
						select_layout.setVisibility(View.VISIBLE);
						hos_layout.setVisibility(View.VISIBLE);
						handler.sendEmptyMessage(3);
					}else {
						progressBar1.setVisibility(View.VISIBLE);
						select_layout.setVisibility(View.GONE);
						hos_layout.setVisibility(View.GONE);
					}
				}else if (in.getRET_CODE()==0){
					System.out.println(in.getMessage());
					progressBar1.setVisibility(View.VISIBLE);
					select_layout.setVisibility(View.GONE);
					hos_layout.setVisibility(View.GONE);
					handler.obtainMessage(4, in.getMessage()).sendToTarget();
				}
			}
		}.excute();
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the focus frame reacts: it shows the kuang background while focused and has none
		// otherwise.
		if (hasFocus) {
			if (v.getId()==R.id.kuangkuang) {
				v.setBackgroundResource(R.drawable.kuang);
			}
		}else {
			if (v.getId()==R.id.kuangkuang) {
				v.setBackgroundDrawable(null);
			}
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reads wall-clock milliseconds to space out steps while a D-pad key repeats. Keys other
		// than left and right, and events from other views, return false so they propagate.
		long now=new Date().getTime();
		if (v.getId()!=R.id.kuangkuang) {
			return false;
		}
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {
				// keyChang is true only when the arrow differs from the previous one. The first
				// press (lastKeyCode 0) counts as no change. The wrapped view always gets the
				// hospital of the slot it enters.
				if (lastKeyCode!=KeyEvent.KEYCODE_DPAD_LEFT&&lastKeyCode!=0) {
					keyChang=true;
				}else {
					keyChang=false;
				}
				lastKeyCode=keyCode;
				// The first check picks the duration and the second decides whether to step.
				// Example with key repeats every 50 ms: a step is sent at t = 0. At t = 200, 200 >
				// 150 resets spaceTime to 400, but 200 > 350 fails. At t = 250, spaceTime drops to
				// 200 and 250 > 150 sends the next fast step.
				if (now-last>spaceTime-50) {
					spaceTime=400;
				}else {
					spaceTime=200;
					longPress=true;
				}
				if (now-last>spaceTime-50) {
					handler.obtainMessage(2).sendToTarget();
					last=now;
				}
				return true;
			}else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (lastKeyCode!=KeyEvent.KEYCODE_DPAD_RIGHT&&lastKeyCode!=0) {
					keyChang=true;
				}else {
					keyChang=false;
				}
				lastKeyCode=keyCode;
				if (now-last>spaceTime-50) {
					spaceTime=400;
				}else {
					spaceTime=200;
					longPress=true;
				}
				
				if (now-last>spaceTime-50) {
					handler.obtainMessage(1).sendToTarget();
					last=now;
				}
				return true;
			}
			break;
		// Release restores the normal duration. After a held key it sends one more step in the
		// same direction, without the time check.
		case KeyEvent.ACTION_UP:
			spaceTime=400;
			if (longPress) {
				longPress=false;
				if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {
					handler.obtainMessage(2).sendToTarget();
					return true;
				}else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {
					handler.obtainMessage(1).sendToTarget();
					return true;
				}
			}
			break;

		default:
			break;
		}
		return false;
	}

}

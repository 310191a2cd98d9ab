/*
 * Shows a browsable grid of private doctors for one medical service: a rotating banner, the
 * service's name, tips and feature text, two filter selectors (department and city), and a
 * focus-driven list whose rows each hold up to four doctor tiles. onCreateView builds the views
 * and sends the first request, and the adapter is only created once the list has been laid out.
 * Each GetPrivateDoctorService response is posted back through the Handler to handleMessage, which
 * refills the row list shared with the adapter. Picking a department or city re-runs the request,
 * and clicking a tile swaps the parent frame to a doctor detail view and notifies
 * MedicalServiceActivity.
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
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
 * 私人医生列表
 */
public class PrivateDoctormainView implements Callback,OnClickListener,OnFocusChangeListener{
	Activity activity;
	LinearLayout frame;
	ListView listview_doctor;
	FrameLayout waitView;
	RelativeLayout spinner1;
	RelativeLayout spinner2;
	TextView tips;
	TextView name;
	TextView feature;
	ImageView sImageView;
	ViewFlipper viewFlipper;
	LinearLayout progressBar1;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * One entry per list row; each array holds the doctors for that row's tiles, with null slots
	 * hidden. The adapter keeps this same list object, so it must be cleared and refilled in place
	 * rather than reassigned.
	 */
	ArrayList<PrivateDoctorModel[]> privateDoctorModellList = new ArrayList<PrivateDoctorModel[]>();
	ArrayList<CityModel> cityList =new ArrayList<CityModel>();
	MyDoctorAdapter myDactorAdapter;
	/**
	 * Forwarded as arg1 of the message sent to MedicalServiceActivity when a doctor tile is
	 * clicked.
	 */
	int index;//当前数值
 	int creatId;
 	int width;
 	int height;
	ImageView jiazaigenduo;
	LinearLayout xiangshnag;
	FrameLayout xiangxia;
	/**
	 * Row index last reported by the list's item-selected callback.
	 */
	int currentPosition;
	FrameLayout parentFrame;

	ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_PARENT, 1f,
			Animation.RELATIVE_TO_PARENT, 1f);
	/**
	 * Moves the view from one full height of itself above its place down to its place. With the
	 * 800 ms duration, 6 repeats and REVERSE mode set in onCreateView, this makes the "more below"
	 * arrow bounce.
	 */
	TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,  0,
			TranslateAnimation.RELATIVE_TO_SELF, -1f,TranslateAnimation.RELATIVE_TO_SELF, 0);

	ArrayList<DepartmentMode> departmentList =new ArrayList<DepartmentMode>();
	public static PrivateDoctormainView newInstance(){
		return new PrivateDoctormainView();
	}
 
	/**
	 * Created in onCreateView on the calling thread, so service callbacks are delivered to
	 * handleMessage on that thread's looper.
	 */
	Handler handler;
	FuWuMode fw;

	/**
	 * Must run before any other method here, because it sets activity, handler, frame and the view
	 * fields the rest of the class uses. It returns the inflated root, which also serves as the
	 * view handed back in BackView on tile click.
	 */
	public LinearLayout onCreateView(Activity activity,FuWuMode fw,int index,FrameLayout parentFrame){
		this.activity=activity;
		this.fw=fw;
		this.index=index;
		this.parentFrame=parentFrame;
		handler=new Handler(this);
		initImageLoader();
		frame =(LinearLayout) LayoutInflater.from(activity).inflate(R.layout.private_doctor_layout, null);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Grid width is five sixths of the screen width; for example, a 1920 px wide screen gives
		// 1600.
		width=dm.widthPixels*5/6;
		height=getDisplayScreenHeight();
		progressBar1=(LinearLayout)frame.findViewById(R.id.progressBar1);
		waitView=(FrameLayout) frame.findViewById(R.id.waitView);
		listview_doctor=(ListView) frame.findViewById(R.id.listview_doctor);
		viewFlipper=(ViewFlipper) frame.findViewById(R.id.viewFlipper);
		name=(TextView) frame.findViewById(R.id.name);
		tips=(TextView) frame.findViewById(R.id.tips);
		feature=(TextView) frame.findViewById(R.id.feature);
		// The service picture field is a ';'-separated list of server-relative paths, and each one
		// becomes a full-size page of the banner flipper.
		String [] ss=fw.getPic().split(";");
		for(int i=0;i<ss.length;i++){
			sImageView=new ImageView(activity);
			sImageView.setScaleType(ScaleType.FIT_XY);
			imageLoader.displayImage(Constant.serverIP+"/"+ss[i],sImageView,options);
			viewFlipper.addView(sImageView);
		}
		// Flip animations and the 10-second interval are set only when there is more than one
		// picture.
		if(ss.length>1){
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity,R.anim.leave_up));
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.enter_down_all));
			viewFlipper.setFlipInterval(10000);
		}
		viewFlipper.startFlipping();
		name.setText(fw.getCateName());
 		tips.setText(fw.getTips());
		feature.setText(fw.getFeature());
		// The row list is still empty at this point, so initView takes the hide branch and does
		// not yet touch jiazaigenduo, which is looked up further down.
		initView();
 		listview_doctor.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){
			@Override
 			public void onGlobalLayout() {
				// The listener removes itself so the adapter is built only once, after the first
				// layout pass. It sizes rows to 60% of the screen height, e.g. 1080 gives 648.
				listview_doctor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				initAdapter((int) (height*0.6));
			}
		});
		// The first request sends city -1 with the default department id 0; the reply supplies the
		// default city and department.
		cityId=-1;
		notifyData();
		spinner1=(RelativeLayout) frame.findViewById(R.id.spinner1);
		spinner1.setOnClickListener(this);
		spinner1.setOnFocusChangeListener(this);
		spinner2=(RelativeLayout) frame.findViewById(R.id.spinner2);
		spinner2.setOnClickListener(this);
		spinner2.setOnFocusChangeListener(this);
		jiazaigenduo=(ImageView) frame.findViewById(R.id.jiazaigenduo);
		// Bounce timing for the down arrow, set here because the animation is first started only
		// after data arrives.
		ta.setDuration(800);
		ta.setRepeatCount(6);
		ta.setRepeatMode(Animation.REVERSE);
		return frame;
	}
	/**
	 * Shared loader options, used for both banner and doctor images: memory and disk caching,
	 * RGB_565 bitmaps (two bytes per pixel), and a 100 ms fade-in.
	 */
	private void initImageLoader(){
		imageLoader =ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(false)//设置图片在下载前是否重置，复位  
        .displayer(new FadeInBitmapDisplayer(100,false,false,true))//是否图片加载好后渐入的动画时间  

		.build();
	}
	/**
	 * Requests page 1 with Integer.MAX_VALUE as the page size for the current department and city.
	 * The result reaches handleMessage as what 0 (success) or 1 (any other code).
	 */
	public void notifyData(){
 		(new GetPrivateDoctorService(activity,1,Integer.MAX_VALUE,departNameId,cityId){
			@Override
			public void handleResponse(ResObj resobj) {
				if (resobj.getRET_CODE() == 1) {
					handler.obtainMessage(0,resobj).sendToTarget();
				}else{
					handler.obtainMessage(1,resobj).sendToTarget();
				}
			}
		}).excute();
	}
	/**
	 * Shows the down arrow and starts its bounce only when there is more than one row, and hides
	 * and cancels it otherwise.
	 */
	public void initView(){
		xiangxia=(FrameLayout) frame.findViewById(R.id.xiangxia);
		xiangshnag=(LinearLayout) frame.findViewById(R.id.xiangshang);
		if(privateDoctorModellList.size()>1){
			jiazaigenduo.startAnimation(ta);
			xiangxia.setVisibility(View.VISIBLE);
		}else{
			ta.cancel();
			xiangxia.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * heightList is the height each row is centred in; the adapter derives tile size from width
	 * and vertical margins from this value.
	 */
	public void initAdapter(int heightList){
 		myDactorAdapter=new MyDoctorAdapter(activity,privateDoctorModellList,width,heightList);
  		listview_doctor.setAdapter(myDactorAdapter);
		myDactorAdapter.notifyDataSetChanged();
 		listview_doctor.setItemsCanFocus(true);
		listview_doctor.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false leaves all key handling to the list and the tile listeners.
				return false;
			}
		});
		listview_doctor.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Scrolls the selected row to the top over 150 ms so one row at a time fills the
				// view.
				listview_doctor.smoothScrollToPositionFromTop(position, 0,150);
 				currentPosition=position;
				// The down arrow shows unless the last row is selected, and the up arrow shows
				// unless the first row is. For example, with 3 rows, position 0 shows only down
				// and position 2 shows only up.
				if(position<privateDoctorModellList.size()-1){
					xiangxia.setVisibility(View.VISIBLE);
					jiazaigenduo.startAnimation(ta);
				}else{
					xiangxia.setVisibility(View.INVISIBLE);
				}
				if(position>0){
					xiangshnag.setVisibility(View.VISIBLE);
				}else{
					xiangshnag.setVisibility(View.INVISIBLE);
				}
			}
 			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
 		case 0:
			// Filter data is replaced only when the reply has a non-empty city list. The city and
			// department ids then take the server's defaults, and the city selector label comes
			// from the default index.
			if(((ResObj) msg.obj).getCityList()!=null&&((ResObj) msg.obj).getCityList().size()>0){
 				cityList=((ResObj) msg.obj).getCityList();
 				departmentList=((ResObj) msg.obj).getDepartsList();
				listIndex=((ResObj) msg.obj).getDefaultCityIndex();
				cityId=((ResObj) msg.obj).getDefaultCityId();
				departNameId=((ResObj) msg.obj).getDefaultDepartId();
				((TextView)spinner2.getChildAt(0)).setText(cityList.get(listIndex).getCityName());
				
			}
			// Cleared and refilled in place so the adapter, which holds this same list, sees the
			// new rows.
			privateDoctorModellList.clear();
			privateDoctorModellList.addAll(((ResObj) msg.obj).getPrivateDoctorList());
			initView();
			myDactorAdapter.notifyDataSetChanged();
	 		spinner1.setVisibility(View.VISIBLE);
			spinner2.setVisibility(View.VISIBLE);
			// The filters and content appear and the loading indicator hides only after the first
			// successful reply.
			waitView.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.INVISIBLE);
 			break;
		case 1:
			// Any reply code other than 1 only shows a network error toast and leaves the current
			// list unchanged.
			Toast.makeText(activity, "网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
 			break;
 		}
 		return false;
	}
	/**
	 * Current filter state: listIndex is the default city's position in cityList, and cityId and
	 * departNameId are sent by notifyData.
	 */
	int listIndex;
	int cityId;
	int departNameId;
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.spinner1:
			((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
 			new SpinnerPopup(){
 				@Override
				public String select(DepartmentMode departmentMode) {
 					if(departmentMode!=null){
 						((TextView)((RelativeLayout)v).getChildAt(0)).setText(departmentMode.getDepartName());
 						// The request is re-sent only when the chosen department differs from the
 						// current one, so picking the same entry does not reload.
 						if(departNameId!=departmentMode.getDepartNameId()){
 							departNameId=departmentMode.getDepartNameId();
 							notifyData();
 						}
 					}
 					((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity,v,v.getWidth(),departmentList,departNameId);
			break;
		case R.id.spinner2:
			((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
 			new SpinnerCityPopup(){
 				@Override
				public String select(CityModel cityModel) {
 					if(cityModel!=null){
 						((TextView)((RelativeLayout)v).getChildAt(0)).setText(cityModel.getCityName());
 						// As with departments, only a different city id triggers notifyData.
 						if(cityId!=cityModel.getCityId()){
 							cityId=cityModel.getCityId();
    						notifyData();
 						}
 					}
 					((RelativeLayout)v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
					return null;
				}
			}.getSpinnerPopup(activity,v,v.getWidth(),cityList,cityId);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	public int getDisplayScreenHeight() {
		// On API levels below 13 this uses heightPixels. On level 13 it calls getRealHeight by
		// reflection, and the result stays 0 if that throws. Above 13 it calls getRawHeight by
		// reflection and falls back to heightPixels on failure.
		int displayScreenHeight = 0;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			displayScreenHeight = dm.heightPixels;
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				displayScreenHeight = (Integer) Display.class.getMethod(
						"getRealHeight").invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				displayScreenHeight = (Integer) Display.class.getMethod(
						"getRawHeight").invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
				displayScreenHeight = dm.heightPixels;
			}
		}
		return displayScreenHeight;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
 		
	}
	/**
	 * Adapter over the shared row list. Each row view holds four fixed tiles that the D-pad moves
	 * between, and tiles react to focus and clicks.
	 */
	public class MyDoctorAdapter extends BaseAdapter implements OnFocusChangeListener,OnClickListener
	{
		Context context;
		ArrayList<PrivateDoctorModel[]> privateDoctorModellList =new ArrayList<PrivateDoctorModel[]>();
		private int itemWidth;//单项宽度
		private int itemheight;//单项高度
		private int marginTop;//上边距边距
		private int itemSpacing;//项目之间间距
		private int countHeight;//总高度
		FrameLayout.LayoutParams itemParams;
 		MyAnimation myAnimation=new MyAnimation(40,100);
		MyAnimationExit myAnimationExit=new MyAnimationExit(40,100);
		
		View privateDoctorsDetailsView;
 	
		public int getCountHeight() {
			return countHeight;
		}
		public void setCountHeight(int countHeight) {
			this.countHeight = countHeight;
		}
		/**
		 * Sizes derive from the grid width. With width 1600 and hight 648: spacing 64, tile
		 * 320×480, marginTop (648-480)/2 = 84, and countHeight 480+128 = 608.
		 */
		public MyDoctorAdapter(Context context,ArrayList<PrivateDoctorModel[]> privateDoctorModellList,int width,int hight)
		{
			this.context=context;
			this.privateDoctorModellList=privateDoctorModellList;
			itemSpacing=width/25;
			itemWidth=width/5;
			itemheight=itemWidth*3/2;
			marginTop=(hight-itemheight)/2;
			countHeight=itemheight+itemSpacing*2;
		}
		public int getCount() {
 			return privateDoctorModellList.size();
		}

		public Object getItem(int position) {
			return privateDoctorModellList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView == null) {
 				convertView=LayoutInflater.from(context).inflate(R.layout.doctor_list_item, null);
 				// Row layout params are set only for new views; recycled views keep theirs from
 				// the ViewHolder path below.
 				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				final LinearLayout includ1 =(LinearLayout) convertView.findViewById(R.id.includ1);
				final LinearLayout includ2 =(LinearLayout) convertView.findViewById(R.id.includ2);
				final LinearLayout includ3 =(LinearLayout) convertView.findViewById(R.id.includ3);
				final LinearLayout includ4 =(LinearLayout) convertView.findViewById(R.id.includ4);
				// Both branches place tiles at left margins spacing + k·(tile + spacing) for k =
				// 0..3, e.g. 64, 448, 832 and 1216 for width 1600. Only the fourth tile gets a
				// right margin.
				if(position==(privateDoctorModellList.size()-1)){
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing,marginTop,0,marginTop);
					includ1.setLayoutParams(itemParams);
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing+itemSpacing+itemWidth,marginTop,0,marginTop);
					includ2.setLayoutParams(itemParams);
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing+(itemWidth+itemSpacing)*2,marginTop,0,marginTop);
					includ3.setLayoutParams(itemParams);
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing+(itemWidth+itemSpacing)*3,marginTop,marginTop,marginTop);
					includ4.setLayoutParams(itemParams);
				}else{
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing,marginTop,0,marginTop);
					includ1.setLayoutParams(itemParams);
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing+itemSpacing+itemWidth,marginTop,0,marginTop);
					includ2.setLayoutParams(itemParams);
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing+(itemWidth+itemSpacing)*2,marginTop,0,marginTop);
					includ3.setLayoutParams(itemParams);
					itemParams=new FrameLayout.LayoutParams(itemWidth, itemheight);
					itemParams.setMargins(itemSpacing+(itemWidth+itemSpacing)*3,marginTop,marginTop,marginTop);
					includ4.setLayoutParams(itemParams);
				}
				// The adapter itself handles focus and clicks for every tile.
				includ1.setOnFocusChangeListener(this);
				includ2.setOnFocusChangeListener(this);
				includ3.setOnFocusChangeListener(this);
				includ4.setOnFocusChangeListener(this);
				
				includ1.setOnClickListener(this);
				includ2.setOnClickListener(this);
				includ3.setOnClickListener(this);
				includ4.setOnClickListener(this);

				// Only key-down events are handled: left and right D-pad keys move focus to the
				// neighbouring tile in the same row. Other keys, and left on the first tile or
				// right on the last, return false and fall through to default handling.
				includ1.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							switch (keyCode) {
 							case KeyEvent.KEYCODE_DPAD_RIGHT:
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
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_LEFT:
								includ1.requestFocus();
								return true;
	 						case KeyEvent.KEYCODE_DPAD_RIGHT:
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
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_LEFT:
								includ2.requestFocus();
								return true;
	 						case KeyEvent.KEYCODE_DPAD_RIGHT:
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
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_LEFT:
								includ3.requestFocus();
								return true;
 							}
						}
						return false;
					}
				});

 				// The holder caches the four tiles in slot order, so array index i matches element
 				// i of a row.
 				holder = new ViewHolder();
				LinearLayout[] includArray=new LinearLayout[]{includ1,includ2,includ3,includ4};
				holder.includArray=includArray;
				convertView.setTag(holder);
             }else {
            	holder =(ViewHolder) convertView.getTag();
 			}
 			// Loops over the row array's length, which must not exceed the four tiles. Null slots
 			// are hidden, and filled ones are tagged with the row position and the doctor for the
 			// focus and click handlers.
 			for (int i = 0; i < privateDoctorModellList.get(position).length; i++) {
 				if (privateDoctorModellList.get(position)[i]== null) {
					holder.includArray[i].setVisibility(View.INVISIBLE);
				}else{
					holder.includArray[i].setVisibility(View.VISIBLE);
					holder.includArray[i].setTag(R.id.tag_first,position);
					holder.includArray[i].setTag(R.id.tag_second, privateDoctorModellList.get(position)[i]);
 					imageLoader.displayImage(privateDoctorModellList.get(position)[i].getDoc_ico(), ((ImageView)holder.includArray[i].findViewById(R.id.doc_ico)),options);
					((TextView)holder.includArray[i].findViewById(R.id.doc_feature)).setText("主治："+privateDoctorModellList.get(position)[i].getDoc_feature());
					((TextView)holder.includArray[i].findViewById(R.id.doc_name)).setText(privateDoctorModellList.get(position)[i].getDoc_name()+"    "+privateDoctorModellList.get(position)[i].getDoc_title());
					// A price string containing "-1" is shown as empty text instead of a price.
					if(!privateDoctorModellList.get(position)[i].getSevPriceNow().contains("-1")){
						((TextView)holder.includArray[i].findViewById(R.id.sevPriceNow)).setText("￥"+privateDoctorModellList.get(position)[i].getSevPriceNow()+"元");
					}else{
						((TextView)holder.includArray[i].findViewById(R.id.sevPriceNow)).setText("");
					}
 				}
			}
			return convertView;
		}
		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			// A focused tile plays the enter animation and scrolls its row, read from tag_first,
			// to the top.
			if (hasFocus) {
				v.startAnimation(myAnimation);
				listview_doctor.smoothScrollToPositionFromTop((Integer) v.getTag(R.id.tag_first), 0,150);
			} else {
				v.startAnimation(myAnimationExit);
				// After losing focus, the exit animation is cleared from the tile after 150 ms.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setAnimation(null);
					}
				}, 150);
			}
		}
		public class ViewHolder{
  			LinearLayout[] includArray;
		}

		@Override
		public void onClick(View v) {
			// The detail view is built from the doctor stored in tag_second and replaces
			// everything in parentFrame.
			privateDoctorsDetailsView=PrivateDoctorsDetailsView.newInstance().onCreateView(activity, (PrivateDoctorModel) v.getTag(R.id.tag_second));
			parentFrame.removeAllViews();
			parentFrame.addView(privateDoctorsDetailsView);
			// Message 4 hands MedicalServiceActivity this view's index, plus a BackView holding
			// the list root and the clicked tile's id.
			Message msg=new Message();
			msg.what=4;
			msg.arg1=index;
			msg.obj=new BackView(frame, v.getId());
			MedicalServiceActivity.handler.sendMessage(msg);
		}
	}
 }

/*
 * Builds one hospital's booking page: a header with name, description and banner, a department
 * picker, a carousel of seven doctor circles with a focus frame over the middle slot, and a
 * horizontal strip of the middle doctor's schedules. onCreateView inflates and sizes everything,
 * loadDepartment picks the first department, loadSchedule fetches that department's doctors, and
 * message 3 on the handler runs updateHospital to fill the circles and the strip. Left and right
 * keys on the frame post messages 1 and 2, which rotate viewSet, refill the circle entering at the
 * far end and animate; when the animation ends the strip is rebuilt. The shared counter
 * circulation ties slots to doctors: the middle slot shows doctor (circulation-3) modulo the
 * doctor count.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.Department;
import com.pribefen.ybyuser.fragmentpager.mode.Doctor;
import com.pribefen.ybyuser.fragmentpager.mode.Hospital;
import com.pribefen.ybyuser.fragmentpager.mode.Schedules;
import com.pribefen.ybyuser.fragmentpager.webserver.GetDepartment;
import com.pribefen.ybyuser.fragmentpager.webserver.GetSchedule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Date;
import java.util.List;

/**
 * 挂号医院统一的UI  多医院之间的切换 带动画 每个医院的头部基本信息
 *
 */
public class YuyueGHospitalView implements View.OnClickListener,View.OnFocusChangeListener,View.OnKeyListener,Handler.Callback{
    /**
     * Host activity, used for inflating layouts, reading dimensions and metrics, showing toasts
     * and opening popups; it is set only in onCreateView, so every other method needs that call
     * first.
     */
    Activity activity;
    LinearLayout frameLinear;
    Hospital hospital;
    TextView hosname;
    TextView hosIntroduction;
    ScrollView titleFrame;
    HorizontalScrollView scrollView;
    FrameLayout fuwulist;

    View spinner1;
    TextView tv_ks;
    ImageView iv_ks;
    /**
     * Department list from the GetDepartment response; it stays null until a successful response
     * arrives and is handed to the picker popup as is.
     */
    List<Department> departments;
    /**
     * Department whose doctors are shown; it is set by the first department in loadDepartment or
     * by a choice in the picker, and its name is copied onto a doctor before either popup or the
     * details view opens.
     */
    Department department_selected;
    String urlbackground="http://media.example/upload/servicePics/banner4.png";//背景图
    String urlschedules="http://media.example/upload/servicePics/2015-08-11/jyfwpic.png";//排版
    ViewGroup schedulesDetailsView;
    FrameLayout waitView;
    ImageView imageview;// 医院的背景图
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    DisplayImageOptions options;
    DisplayImageOptions options_doc;

    int width;//屏幕宽度
    int height;//屏幕高度
    int scrollWidth;//视图分配的总宽度
    int scrollHeight;//视图分配的总高度
    int scrollWidth2;//视图圈圈的宽度
    int scrollHeight2;//视图圈圈的高度
    FrameLayout parent;
    FrameLayout parentUp;
    FrameLayout.LayoutParams rparams;
    FrameLayout kuankuang;
    int Spacing;//图圈间距
    FrameLayout view;
    /**
     * The seven circle views in left-to-right slot order; slot 3 is the middle one under the focus
     * frame. Moves rotate the views through this array instead of recreating them.
     */
    FrameLayout[] viewSet=new FrameLayout[7];
    /**
     * Fixed layout params of each slot, computed once in onCreateView; when a view moves into a
     * new array index it takes the params of the slot it is leaving, and the translation animation
     * carries it to its new slot.
     */
    FrameLayout.LayoutParams[] paramsSet = new FrameLayout.LayoutParams[7];
    View select_layout;
    View doc_layout;
    View progressBar1;
    View layout_top;
    /**
     * Overwritten in onCreateView with Spacing/10, so this starting value is never used for
     * layout.
     */
    int scalX=80;//图圈X轴方向的偏移
    /**
     * Each slot nearer the middle is 1.2164 times larger than the slot outside it, so slot 3 is
     * about 1.2164^3 ≈ 1.80 times the size of slot 0 or 6.
     */
    float scalArg=0.2164f;//图圈增大系数
    int itemHeight;//图圈大圈的高度
    int itemWidth;//图圈大圈的宽度
    /**
     * Running id counter shared by the circles and the schedule items, so the ids keep growing;
     * the circles get 0, 1, 3, 6, 11, 17 and 24 in slot order.
     */
    int creatId=0;//设置View id
    float nametextSize=13; // 正常1.0f倍的大小
    float teshetextSize=10; // 正常1.0f倍的大小
    /**
     * Position counter of the carousel: updateHospital resets it to 6, a right move adds one, a
     * left move subtracts one. The middle slot shows doctor (circulation-3) mod size, slot 6 shows
     * circulation mod size and slot 0 shows (circulation-6) mod size.
     */
    int circulation=6;//选择医生的位置计数
    List<Doctor> doctors;
    String deptCode;
    /**
     * Last doctor index computed by inderHospital; it keeps its old value when that computation
     * throws.
     */
    int selectHos;// 当前选中医生的位置
    /**
     * Returns a fresh instance with no views; onCreateView must be called before any other method.
     */
    public static YuyueGHospitalView newInstance() {
        return new YuyueGHospitalView();
    }
    /**
     * Page position passed in by the caller; it goes out as arg1 of the back message when a
     * schedule is opened.
     */
    int index;
    /**
     * Container whose children are replaced by the schedule details view when a schedule item is
     * clicked.
     */
    FrameLayout parentFrame;
    /**
     * 医院信息
     * @param activity
     * @param mHospital 医院对象
     * @param index_int 当前医院的位置
     */
    public View onCreateView(Activity activity, Hospital mHospital, FrameLayout mParentFrame,int index_int) {
        // The fields are stored first because the network callback started below reads hospital
        // and activity.
        this.activity = activity;
        hospital = mHospital;
        parentFrame = mParentFrame;
        index = index_int;
        // Must run before the first displayImage call below, since it creates imageLoader and both
        // option sets.
        initImageLoader();
        // The handler calls back into handleMessage of this object on the looper of the calling
        // thread; loadDepartment below can post to it, so it is created before that call.
        handler= new Handler(this);
        frameLinear = (LinearLayout) View.inflate(activity, R.layout.yuyueghospitalview_layout, null);
        // The dimension resources replace the default sizes of 13 and 10; these are the text sizes
        // of the outermost slots, in pixels.
        nametextSize = activity.getResources().getDimension(R.dimen.shade_min_textsize);
        teshetextSize = activity.getResources().getDimension(R.dimen.teshe_shade_min_textsize);
        layout_top = frameLinear.findViewById(R.id.layout_top);
        select_layout = frameLinear.findViewById(R.id.select_layout);
        doc_layout = frameLinear.findViewById(R.id.doc_layout);
        progressBar1 = frameLinear.findViewById(R.id.progressBar1);
        hosname = (TextView) frameLinear.findViewById(R.id.hosname);
        hosname.setText(hospital.getHospitalName());
        hosIntroduction = (TextView) frameLinear.findViewById(R.id.hosIntroduction);
        hosIntroduction.setText(hospital.getHospitalDescription());
        spinner1 = frameLinear.findViewById(R.id.spinner1);
        spinner1.setOnClickListener(this);
        // Up keeps focus on the picker, while down and right move it to the focus frame over the
        // middle circle.
        spinner1.setNextFocusUpId(R.id.spinner1);
        spinner1.setNextFocusDownId(R.id.kuangkuang);
        spinner1.setNextFocusRightId(R.id.kuangkuang);

        tv_ks = (TextView) frameLinear.findViewById(R.id.tv_ks);
        iv_ks = (ImageView) frameLinear.findViewById(R.id.iv_ks);

        imageview = (ImageView) frameLinear.findViewById(R.id.imageview);
        imageLoader.displayImage(urlbackground, imageview, options);
        // Started only after tv_ks is found, because a successful or failed response writes the
        // department name or a placeholder into it.
        loadDepartment();

        parent = (FrameLayout) frameLinear.findViewById(R.id.parent);
        parentUp = (FrameLayout) frameLinear.findViewById(R.id.parentUp);


        // Screen size in pixels drives every carousel measure below.
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        width = d.widthPixels;
        height = d.heightPixels;

        viewSet = new FrameLayout[7];
        // Example on a 1920 × 1080 screen: scrollHeight = 399, scrollHeight2 = 369, scrollWidth2 =
        // 369, scrollWidth = 1600 and Spacing = 266, which makes scalX 26 further down.
        scrollHeight = (int)(height*0.37f);
        scrollHeight2=scrollHeight-30;
        scrollWidth2=(int) (1f*scrollHeight2);
        scrollWidth=5*width/6;
        Spacing=scrollWidth/6;

        // The same params object is used for both containers, so the focus frame in parentUp lines
        // up with the circles in parent.
        rparams = new FrameLayout.LayoutParams(scrollWidth,scrollHeight);
        parent.setLayoutParams(rparams);
        parentUp.setLayoutParams(rparams);

        scalX=Spacing/10;

        int radiusSpacing = activity.getResources().getDimensionPixelSize(R.dimen.yyspacing_radius);  //半径差

        // 7次循环，出来7个圆圈
        for (int j = 0; j < viewSet.length; j++) {
            if(j<=3){
                // With scrollHeight2 = 369, slot 0 is 369*5/9 = 205 pixels high and slot 3 is
                // 369*1.7998*5/9 ≈ 368.
                itemHeight=(int) (scrollHeight2*Math.pow(1+scalArg,j)*5/9);
                itemWidth=(int) (scrollWidth2*Math.pow(1+scalArg,j)*5/9);

                paramsSet[j] = new FrameLayout.LayoutParams(itemWidth,itemHeight);
                // The left margin puts the circle's centre at Spacing*j, pulled toward the middle
                // by scalX for each slot of distance; slot 3 has no shift, and for slots past 3
                // the term turns positive. Example: slot 3 with width 368 and Spacing 266 gets
                // 798-184 = 614. The top margin centres the circle vertically.
                paramsSet[j].setMargins(Spacing*j-itemWidth/2-(3-j)*scalX,(scrollHeight-itemHeight)/2, 0, 0);

                view =(FrameLayout)LayoutInflater.from(activity).inflate(R.layout.scroll_item_layout, null);
                view.setLayoutParams(paramsSet[j]);
                creatId=creatId+j;
                view.setId(creatId);

                viewSet[j] = view;
                if(j==3){
                    // The focus frame is radiusSpacing larger than the middle circle, and its
                    // margins are shifted back by half of that so it stays centred on slot 3.
                    rparams = new FrameLayout.LayoutParams(itemWidth+radiusSpacing,itemHeight+radiusSpacing);

                    rparams.setMargins(Spacing*j-itemWidth/2-(3-j)*scalX-radiusSpacing/2,(scrollHeight-itemHeight)/2-radiusSpacing/2, 0, 0);

                    kuankuang =(FrameLayout)LayoutInflater.from(activity).inflate(R.layout.yiyuan_kuankuang_layout, null);
                    kuankuang.setLayoutParams(rparams);

                    kuankuang.setOnFocusChangeListener(this);
                    kuankuang.setOnClickListener(this);
                    kuankuang.setOnKeyListener(this);
                    parentUp.addView(kuankuang);
                }

            }else{
                itemHeight=(int) (scrollHeight2*Math.pow(1+scalArg,viewSet.length-1-j)*5/9);
                itemWidth=(int) (scrollWidth2*Math.pow(1+scalArg,viewSet.length-1-j)*5/9);

                paramsSet[j] = new FrameLayout.LayoutParams(itemWidth,itemHeight);
                paramsSet[j].setMargins(Spacing*j-itemWidth/2-(3-j)*scalX,(scrollHeight-itemHeight)/2, 0, 0);

                view =(FrameLayout)LayoutInflater.from(activity).inflate(R.layout.scroll_item_layout, null);
                view.setLayoutParams(paramsSet[j]);
                // The +1 keeps this series of ids on from the series of the first four slots.
                creatId=creatId+j+1;
                view.setId(creatId);

                viewSet[j] = view;
            }
        }
        // 设置name 大小
        for (int j = 0; j < viewSet.length; j++) {
            if(j<=3){
                TextView name = (TextView) viewSet[j].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),j)));
                TextView teshe = (TextView) viewSet[j].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),j)));
            }else{
                TextView name = (TextView) viewSet[j].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),viewSet.length-1-j)));
                TextView teshe = (TextView) viewSet[j].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),viewSet.length-1-j)));
            }
        }

        // The two end slots are kept hidden at rest; they only become visible while a move
        // animates.
        viewSet[viewSet.length-1].setVisibility(View.INVISIBLE);
        viewSet[0].setVisibility(View.INVISIBLE);

        initViewAnim(viewSet);

        // 最近门诊
        LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(height*0.25f));
        mapParams.setMargins(20, 0, 20, 20);
        mapParams.gravity = Gravity.BOTTOM;
        scrollView = (HorizontalScrollView) frameLinear.findViewById(R.id.scrollView);
        scrollView.setLayoutParams(mapParams);
        fuwulist = (FrameLayout) scrollView.findViewById(R.id.fuwulist);
        // The scroll view itself does not take focus, so focus goes straight to the schedule items
        // inside it.
        scrollView.setFocusable(false);
        scrollView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        return frameLinear;
    }


    /**
     * Later children draw on top, so the order 0, 1, 2, 6, 5, 4, 3 puts the middle slot above all
     * others and each slot above the ones outside it. The text sizes match those set in
     * onCreateView.
     */
    @SuppressLint("NewApi")
    public void initViewAnim(FrameLayout[] view) {
        parent.removeAllViews();
        parent.addView(view[0]);
        parent.addView(view[1]);
        parent.addView(view[2]);

        parent.addView(view[6]);
        parent.addView(view[5]);
        parent.addView(view[4]);
        parent.addView(view[3]);

        for (int i = 0; i < view.length; i++) {
            if(i<=3){
                TextView name = (TextView) view[i].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),i)));
                TextView teshe = (TextView) view[i].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),i)));
            }else{
                TextView name = (TextView) view[i].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),view.length-1-i)));
                TextView teshe = (TextView) view[i].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),view.length-1-i)));
            }

        }
    }

    /**
     * 更新数据
     */
    public void updateHospital(){
        // Called through message 3 once loadSchedule has stored a non-empty list, so the modulo
        // below never divides by zero. Resetting the counter lines the slots up again: slot j
        // shows doctor j mod size, e.g. with 4 doctors the slots show 0, 1, 2, 3, 0, 1, 2.
        circulation=6;
        for (int j = 0; j < viewSet.length; j++) {
            int inderHospital = j%doctors.size();
            imageLoader.displayImage(doctors.get(inderHospital).getDoctorImg(), (ImageView) viewSet[j].findViewById(R.id.imageview), options_doc);
            String s = doctors.get(inderHospital).getDoctorClinicType();
            // A null clinic type adds no suffix, an empty string or "0" adds the ordinary label,
            // "1" adds the specialist label, and any other value is appended as it is.
            if(s==null){
                s="";
            }else if(s.equals("")||s.equals("0")){
                s = "(普通号)";
            }else if(s.equals("1")){
                s = "(专家号)";
            }
            ((TextView) viewSet[j].findViewById(R.id.name)).setText(doctors.get(inderHospital).getDoctorName()+s);
            ((TextView) viewSet[j].findViewById(R.id.teshe)).setText(doctors.get(inderHospital).getDoctorTitle());
        }
        // Slot 3 holds doctor 3 mod size, the same index inderHospital gives for circulation 6, so
        // the strip starts with the middle doctor's schedules.
        int inderHospital = 3%doctors.size();


        updateServer(doctors.get(inderHospital).getSchedules());


        // Refreshes selectHos for the reset counter; the return value is not needed here.
        inderHospital();
    }


    /**
     * 服务列表 一天中的一个医生  可以有很多个号的
     * @param schedules 一组号的数据
     */
    public void updateServer(List<Schedules> schedules){
        // Rebuilds the strip from scratch each time, so an empty list leaves it empty.
        fuwulist.removeAllViews();
        for (int i = 0; i < schedules.size(); i++) {
            RelativeLayout schedules_layout_item = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.schedules_layout_item,  null);
            ImageView imageview = (ImageView) schedules_layout_item.findViewById(R.id.imageview);// 背景图
            TextView price = (TextView) schedules_layout_item.findViewById(R.id.price);
            TextView jieshao = (TextView) schedules_layout_item.findViewById(R.id.jieshao);
            TextView name= (TextView) schedules_layout_item.findViewById(R.id.name);
            imageLoader.displayImage(urlschedules, imageview, options);
            if(schedules.get(i).getScheduleHasHID()==1){
                jieshao.setText("有号");
            }else{
                jieshao.setText("无号");
            }
            // An amount whose text contains "-1" hides the price field instead of showing it.
            if((""+schedules.get(i).getAmount()).contains("-1")){
                price.setVisibility(View.INVISIBLE);
            }else{
                price.setText("￥"+schedules.get(i).getAmount()+"元");
            }




            name.setText(schedules.get(i).getClinicDate()+" "+schedules.get(i).getClinicDuration());
            // Each item is a third of scrollWidth less 160 pixels, placed by absolute left margins
            // with 20 pixels before each item. Example with scrollWidth 1600: width 480, left
            // margins 20, 520, 1020. The last item also gets a 40 pixel right margin so the scroll
            // range reaches past it.
            FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams((scrollWidth-80-80)/3,FrameLayout.LayoutParams.MATCH_PARENT);
            if(i==schedules.size()-1){
                rparams.setMargins((scrollWidth-80-80)/3*i+(i+1)*20,0,40,0);//设置元素之间的间距
            }else{
                rparams.setMargins((scrollWidth-80-80)/3*i+(i+1)*20,0,0,0);//设置元素之间的间距
            }

            schedules_layout_item.setLayoutParams(rparams);
            creatId=creatId+i+1;
            schedules_layout_item.setId(creatId);
            // The schedule object is read back by the click listener, while tag_first below holds
            // the item's position for the key listener.
            schedules_layout_item.setTag(schedules.get(i));
            schedules_layout_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.startAnimation(myAnimation);
                    } else {
                        // The exit animation gets 200 ms before the view's animation is cleared.
                        v.startAnimation(myAnimationExit);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setAnimation(null);
                            }
                        }, 200);
                    }
                }
            });
            schedules_layout_item.setTag(R.id.tag_first, i);
            schedules_layout_item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    v.getLocationOnScreen(location);
                    if (event.getAction() ==  KeyEvent.ACTION_DOWN) {
                        // Up returns focus to the frame over the middle circle. Left and right
                        // scroll the strip by one item width plus 40 pixels and then fall through
                        // so the default focus search moves to the neighbour; at the first or last
                        // item the key is consumed so focus cannot leave the strip sideways.
                        // Example with 5 items: right scrolls from positions 2 and up, left
                        // scrolls from positions 0 to 2.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                kuankuang.requestFocus();
                                return true;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if((Integer) v.getTag(R.id.tag_first)<=schedules.size()-3){
                                    scrollView.scrollBy(-((scrollWidth-80-80)/3+40), 0);
                                }
                                if((Integer) v.getTag(R.id.tag_first) == 0)
                                    return true;
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if((Integer) v.getTag(R.id.tag_first)>1){
                                    scrollView.scrollBy((scrollWidth-80-80)/3+40, 0);
                                }
                                if((Integer) v.getTag(R.id.tag_first) == schedules.size()-1)
                                    return true;
                                break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

            schedules_layout_item.setOnClickListener(new View.OnClickListener() {// 打开 SchedulesDetailsView .java 预约界面
                @Override
                public void onClick(View v) {
                    // The doctor is the one in the middle slot when the click happens, while the
                    // schedule comes from the clicked item's tag.
                    if(doctors.get(inderHospital()).getHasHID()==0){
                        Toast.makeText(activity, "已预约满！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Doctor doctor = doctors.get(inderHospital());
                    doctor.setDeptName(department_selected.getDeptName());
                    MedicalServiceActivity.fouseFalseTitle();
                    schedulesDetailsView = SchedulesDetailsView.newInstance().
                            onCreateView(activity, doctor, (Schedules)v.getTag(), parentFrame);
                    // The details view replaces everything in parentFrame, including this page.
                    parentFrame.removeAllViews();
                    parentFrame.addView(schedulesDetailsView);
                    // 回退标识，预约界面
                    Message msgg = new Message();
                    msgg.what = 4;
                    msgg.arg1 = index;
                    msgg.obj = new BackView(frameLinear,v.getId());// 当前的界面
                    MedicalServiceActivity.handler.sendMessage(msgg);
                }
            });
            fuwulist.addView(schedules_layout_item);

        }
    }

   /**
     * 判断当前医生的位置，从而挑选数据源
     */
    public int inderHospital(){
        // Java's % keeps the sign of the left operand, so a negative counter gives a value between
        // -size+1 and -1, and one addition of size maps it into range. Example with 4 doctors and
        // circulation 1: (1-3)%4 = -2, then 4-2 = 2. A null or empty doctor list makes this throw,
        // and the exception is swallowed so selectHos keeps its last value.
        try{
            selectHos = (circulation-3)%doctors.size();
        }catch (Exception e) {
        }
        if(selectHos<0){
            selectHos = doctors.size()+selectHos;
        }

        return selectHos;
    }

    Handler handler;

    /**
     * Messages 1 and 2 move the carousel right and left, 3 fills it after a load, and 4 shows the
     * string in obj as a toast. Returning false leaves the Handler free to run its own
     * handleMessage too.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 右边
                imgCircleRight();
                break;
            case 2:// 左边
                imgCircleLeft();
                break;
            case 3:
                updateHospital();
                break;
            case 4:
                String str = (String) msg.obj;
                Toast.makeText(activity,str, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * Time of the last move started from a key press, compared in onKey to pick the animation
     * speed.
     */
    long last;
    int lastKeyCode=0;//记录上次按键值
    int spaceTime=400;//动画执行时间
    /**
     * The end slots are made visible before the move so both can be seen while they slide. After
     * circulation++ the view leaving slot 0 is refilled with doctor circulation mod size, the
     * doctor three places right of the new middle. The rotation then shifts every view one index
     * left, each keeping the params of the slot it leaves, and puts the refilled view at index 6
     * with slot 0's params.
     */
    private void imgCircleRight() {
        viewSet[0].setVisibility(View.VISIBLE);
        viewSet[viewSet.length-1].setVisibility(View.VISIBLE);
        circulation++;

        // The outgoing first view is filled with the next doctor before it moves to the right end,
        // on a direction change too.
        view = viewSet[0];// 第一张图
        //设置图片和文字内容
        imageLoader.displayImage(doctors.get(addInderRight()).getDoctorImg(), (ImageView) view.getChildAt(0), options_doc);
        String s = doctors.get(addInderRight()).getDoctorClinicType();
        if(s==null){
            s="";
        }else if(s.equals("")||s.equals("0")){
            s = "(普通号)";
        }else if(s.equals("1")){
            s = "(专家号)";
        }
        ((TextView) view.findViewById(R.id.name)).setText(doctors.get(addInderRight()).getDoctorName()+s);
        ((TextView) view.findViewById(R.id.teshe)).setText(doctors.get(addInderRight()).getDoctorTitle());
        //数据替换
        for (int i = 0; i < viewSet.length; i++) {
            if (i < (viewSet.length - 1)) {
                viewSet[i] = viewSet[i + 1];
                viewSet[i + 1].setLayoutParams(paramsSet[i + 1]);
            } else {
                viewSet[i] = view;
                viewSet[i].setLayoutParams(paramsSet[0]);
            }
        }

        initViewRight(viewSet);
        startAnimRight(viewSet);
    }

    /**
     * Every view slides left by Spacing+scalX, which maps the centre of slot i+1 exactly onto the
     * centre of slot i. Views now at indexes 0 to 2 shrink by 1/1.2164 and the others grow by
     * 1.2164, so each view reaches the size of its new slot. Translation and scale start from 0
     * and 1 each time because the layout params were just reset to the old slot.
     */
    private void startAnimRight(View[] v) {

        Animator[] animatorSet = new Animator[v.length*3];
        for (int i = 0; i < v.length; i++) {
            animatorSet[i] = translationAnim(v[i], 0,-Spacing-scalX);
        }
        for (int i = 0; i < v.length; i++) {
            if(i<3){
                animatorSet[v.length+i] = scaleXAnim(v[i], 1,1/(scalArg+1));
                animatorSet[2*v.length+i] = scaleYAnim(v[i], 1,1/(scalArg+1));
            }else{
                animatorSet[v.length+i] = scaleXAnim(v[i], 1,1+scalArg);
                animatorSet[2*v.length+i] = scaleYAnim(v[i], 1,1+scalArg);
            }
        }
        CircleAnimListenerRight animListener = new CircleAnimListenerRight();
        // 三种动画同时执行
        viewPagerAnim = new AnimatorSet();
        viewPagerAnim.setDuration(spaceTime);
        viewPagerAnim.playTogether(animatorSet);
        viewPagerAnim.start();
        if(spaceTime>200){
            v[3].bringToFront();// 快速切换时不调整层级
        }
        viewPagerAnim.addListener(animListener);
    }
    /**
     * The mirror of startAnimRight: views slide right by Spacing+scalX, those now at indexes 0 to
     * 3 grow and those at 4 to 6 shrink.
     */
    private void startAnimLeft(View[] v) {

        Animator[] animatorSet = new Animator[v.length*3];
        for (int i = 0; i < v.length; i++) {
            animatorSet[i] = translationAnim(v[i], 0,Spacing+scalX);
        }
        for (int i = 0; i < v.length; i++) {
            if(i<=3){
                animatorSet[v.length+i] = scaleXAnim(v[i], 1,1+scalArg);
                animatorSet[2*v.length+i] = scaleYAnim(v[i], 1,1+scalArg);
            }else{
                animatorSet[v.length+i] = scaleXAnim(v[i], 1,1/(scalArg+1));
                animatorSet[2*v.length+i] = scaleYAnim(v[i], 1,1/(scalArg+1));
            }
        }
        CircleAnimListenerLeft animListener = new CircleAnimListenerLeft();
        // 三种动画同时执行
        viewPagerAnim = new AnimatorSet();
        viewPagerAnim.setDuration(spaceTime);
        viewPagerAnim.playTogether(animatorSet);
        viewPagerAnim.start();
        if(spaceTime>200){
            v[3].bringToFront();// 快速切换时不调整层级
        }
        viewPagerAnim.addListener(animListener);
    }
    AnimatorSet viewPagerAnim;
    /**
     * Animates the view's translationX, which stays at the end value until the next move's
     * animation starts again from 0.
     */
    private Animator translationAnim(Object target, float values1,float values2) {
        return ObjectAnimator.ofFloat(target,
                "translationX", values1, values2);
    }
    private Animator scaleXAnim(Object target, float values1,float values2) {
        return ObjectAnimator.ofFloat(target, "scaleX",
                values1, values2);
    }
    private Animator scaleYAnim(Object target, float values1,float values2) {
        return ObjectAnimator.ofFloat(target, "scaleY",
                values1, values2);
    }
    /**
     * When a left move ends, the view now at slot 6 is hidden again and the strip shows the new
     * middle doctor's schedules.
     */
    private class CircleAnimListenerLeft extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            viewSet[viewSet.length-1].setVisibility(View.INVISIBLE);

            updateServer(doctors.get(inderHospital()).getSchedules());

        }
    }
    /**
     * When a right move ends, the view now at slot 0 is hidden again and the strip is rebuilt for
     * the new middle doctor.
     */
    private class CircleAnimListenerRight extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            viewSet[0].setVisibility(View.INVISIBLE);
            updateServer(doctors.get(inderHospital()).getSchedules());

        }
    }
    /**
     * 判断当前医生的位置，从而挑选数据源(左移动的时候)
     */
    int jiuz;
    /**
     * Doctor index for the view entering slot 0 on a left move, three places left of the middle.
     * Subtracting 6%size gives the same result after normalising as subtracting 6. Example with 4
     * doctors, circulation 5: (5-2)%4 = 3, and the middle is (5-3)%4 = 2. When doctors is null the
     * previous result is returned.
     */
    public synchronized int addInderLeft(){
        if (doctors != null) {
            jiuz = (circulation-(6%doctors.size()))%doctors.size();   // 核心代码，数据源 位置
            if(jiuz<0){
                jiuz = doctors.size()+jiuz;
            }
        }

        return jiuz;
    }

    /**
     * 判断当前医生的位置，从而挑选数据源(右移动的时候)
     */
    int j;
    /**
     * Doctor index for the view entering slot 6 on a right move, three places right of the middle;
     * a negative remainder is moved into range by adding size. When doctors is null the previous
     * result is returned.
     */
    public synchronized int addInderRight(){
        if (doctors != null) {
            j = circulation%doctors.size();
            if(j<0){
                j = doctors.size()+j;
            }
        }
        return j;
    }

    boolean keyChang=false;
    boolean longPress=false;
    /**
     * 向左移动   切换医生
     */
    private void imgCircleLeft() {
        // The mirror of imgCircleRight: after circulation-- the view leaving slot 6 is refilled
        // with the doctor three places left of the new middle, every view shifts one index right
        // keeping the params of the slot it leaves, and the refilled view goes to index 0 with
        // slot 6's params.
        viewSet[viewSet.length - 1].setVisibility(View.VISIBLE);
        viewSet[0].setVisibility(View.VISIBLE);
        circulation--;

        view = viewSet[viewSet.length-1];// 最后一张图
        String s = doctors.get(addInderLeft()).getDoctorClinicType();
        if(s==null){
            s="";
        }else if(s.equals("")||s.equals("0")){
            s = "(普通号)";
        }else if(s.equals("1")){
            s = "(专家号)";
        }

        //设置图片和文字内容
        imageLoader.displayImage(doctors.get(addInderLeft()).getDoctorImg(), (ImageView) view.getChildAt(0), options_doc);

        ((TextView) view.findViewById(R.id.name)).setText(doctors.get(addInderLeft()).getDoctorName()+s);
        ((TextView) view.findViewById(R.id.teshe)).setText(doctors.get(addInderLeft()).getDoctorTitle());
        //数据替换
        for (int i = viewSet.length-1; i>=0; i--) {
            if(i>0){
                viewSet[i] = viewSet[i-1];
                viewSet[i].setLayoutParams(paramsSet[i-1]);
            }else{
                viewSet[i] = view;
                viewSet[0].setLayoutParams(paramsSet[viewSet.length-1]);
            }
        }

        initViewLeft(viewSet);
        startAnimLeft(viewSet);
    }
    /**
     * At normal speed the middle slot is drawn on top as in initViewAnim; on fast moves the views
     * are stacked from slot 6 up to slot 0. Text sizes use the slot each view is leaving (exponent
     * i-1, or 7-i on the right side), since the scale animation then grows or shrinks the text
     * together with the view.
     */
    @SuppressLint("NewApi")
    public void initViewLeft(FrameLayout[] view) {

        if(spaceTime>200){
            parent.removeAllViews();
            parent.addView(view[0]);
            parent.addView(view[1]);
            parent.addView(view[2]);

            parent.addView(view[6]);
            parent.addView(view[5]);
            parent.addView(view[4]);
            parent.addView(view[3]);
        }else{
            parent.removeAllViews();
            parent.addView(view[6]);
            parent.addView(view[5]);
            parent.addView(view[4]);
            parent.addView(view[3]);
            parent.addView(view[2]);
            parent.addView(view[1]);
            parent.addView(view[0]);
        }
        for (int i = 0; i < view.length; i++) {
            if(i<=3){
                TextView name = (TextView) view[i].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),i-1)));
                TextView teshe = (TextView) view[i].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),i-1)));
            }else{
                TextView name = (TextView) view[i].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),view.length-i)));
                TextView teshe = (TextView) view[i].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),view.length-i)));
            }
        }
    }
    /**
     * 向右移动时重排视图
     */
    public void initViewRight(FrameLayout[] view) {
        // At normal speed the middle slot is drawn on top; on fast moves the views are simply
        // added from slot 0 to slot 6. Text sizes match the slot each view is leaving (exponent
        // i+1, or 5-i on the right side) for the same reason as in initViewLeft.
        if(spaceTime>200){
            parent.removeAllViews();
            parent.addView(view[0]);
            parent.addView(view[1]);
            parent.addView(view[2]);

            parent.addView(view[6]);
            parent.addView(view[5]);
            parent.addView(view[4]);
            parent.addView(view[3]);
        }else{
            parent.removeAllViews();
            parent.addView(view[0]);
            parent.addView(view[1]);
            parent.addView(view[2]);
            parent.addView(view[3]);
            parent.addView(view[4]);
            parent.addView(view[5]);
            parent.addView(view[6]);
        }

        for (int i = 0; i < view.length; i++) {
            if(i<3){
                TextView name = (TextView) view[i].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),i+1)));
                TextView teshe = (TextView) view[i].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),i+1)));
            }else{
                TextView name = (TextView) view[i].findViewById(R.id.name);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nametextSize*Math.pow((1+scalArg),view.length-i-2)));
                TextView teshe = (TextView) view[i].findViewById(R.id.teshe);
                teshe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (teshetextSize*Math.pow((1+scalArg),view.length-i-2)));
            }
        }
    }

    /**
     * Only the focus frame is handled here. A left or right press compares the time since the last
     * move with spaceTime-50 twice: first to choose 400 or 200 ms, then against the new value to
     * decide whether to move. Example: spaceTime 400 and a gap of 300 ms gives 300 < 350, so
     * spaceTime becomes 200 and longPress is set; then 300 > 150 posts the move with a 200 ms
     * animation. A gap over 350 ms always moves at 400 ms.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        long now = new Date().getTime();
        switch (v.getId()) {
            case R.id.kuangkuang:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:// 按下
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                keyChang = (lastKeyCode != KeyEvent.KEYCODE_DPAD_LEFT) && lastKeyCode != 0 ? true : false;
                                lastKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                                if(now - last > spaceTime - 50){
                                    spaceTime = 400;

                                }else{
                                    spaceTime = 200;//动画执行时间
                                    longPress = true;
                                }
                                if(now - last > spaceTime - 50){
                                    handler.obtainMessage(2).sendToTarget();
                                    last = now;
                                }
                                // Left and right are consumed so focus stays on the frame while
                                // the carousel turns.
                                return true;

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                keyChang = (lastKeyCode != KeyEvent.KEYCODE_DPAD_RIGHT) && lastKeyCode != 0 ? true : false;
                                lastKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                                if(now - last > spaceTime - 50){
                                    spaceTime = 400;
                                }else{
                                    spaceTime = 200;//动画执行时间
                                    longPress = true;
                                }

                                if(now - last > spaceTime - 50){
                                    handler.obtainMessage(1).sendToTarget();
                                    last = now;
                                }
                                return true;
                            default:
                                break;
                        }
                        break;
                    case KeyEvent.ACTION_UP:// 抬起
                        // Releasing a key restores the normal speed, and after a fast series one
                        // more move in the same direction is posted and the key is consumed.
                        spaceTime = 400;
                        if(longPress){
                            longPress = false;

                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    handler.obtainMessage(2).sendToTarget();
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    handler.obtainMessage(1).sendToTarget();
                                    return true;
                                default:
                                    break;
                            }
                        }

                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * The focus frame shows its border drawable only while it has focus.
     */
    @SuppressLint("NewApi")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            switch (v.getId()) {
                case R.id.kuangkuang:
                    v.setBackgroundResource(R.drawable.kuang);
                    break;
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.kuangkuang:
                    v.setBackgroundDrawable(null);
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Clicking the frame opens the detail popup of the middle doctor. Clicking the picker swaps
     * its arrow icon and opens the department list with the current code; choosing a department
     * stores it and reloads the doctors, and the arrow is restored on any callback, including a
     * null one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kuangkuang:
                Doctor doctor = doctors.get(inderHospital());
                doctor.setDeptName(department_selected.getDeptName());
                new DoctorDetailsPopup().getDoctorDetailsPopup(activity, v, doctor);
                break;
            case R.id.spinner1:
                iv_ks.setBackgroundResource(R.drawable.sjc1);
                new selectdepartPopup() {
                    @Override
                    public String select(Department department) {
                        if (department != null) {
                            department_selected = department;
                            deptCode = department.getDeptCode();
                            tv_ks.setText(department.getDeptName());
                            loadSchedule();
                        }
                        iv_ks.setBackgroundResource(R.drawable.sjc2);
                        return null;
                    }
                }.getSpinnerPopup(activity, v, v.getWidth(), departments, deptCode);
                break;
            default:
                break;
        }
    }
    //加载科室
    void loadDepartment(){
        // A return code of 0 clears the name to the placeholder and posts the server message as a
        // toast through message 4; any other code except 1 changes nothing.
        new GetDepartment(hospital.getHospitalID()) {
            @Override
            public void handleResponse(ResObj in) {
                // The first department is selected by default and its doctors are loaded.
                if (in.getRET_CODE() == 1) {
                    departments = in.getDepartments();
                    if (departments != null && departments.size() > 0) {
                        department_selected = departments.get(0);
                        deptCode = department_selected.getDeptCode();
                        tv_ks.setText(department_selected.getDeptName());
                        loadSchedule();
                    } else {
                        tv_ks.setText("选择科室");
                    }
                } else if (in.getRET_CODE() == 0) {
                    tv_ks.setText("选择科室");
                    handler.obtainMessage(4, in.getMessage()).sendToTarget();
                }
            }
        }.excute();
    }

    //加载某天某科的无号有号
    void loadSchedule(){
        // Each doctor gets the hospital name before the list is shown. The carousel is filled
        // through message 3 on this object's handler; a failed or empty result hides the doctor
        // area, and code 0 also posts the server message as a toast.
        new GetSchedule(hospital.getHospitalID(), deptCode) {
            @Override
            public void handleResponse(ResObj in) {
                // Only a non-empty list shows the doctors, through message 3.
                if (in.getRET_CODE() == 1 && in.getDoctors() != null && in.getDoctors().size() > 0) {
                    doctors = in.getDoctors();
                    for (Doctor doctor : doctors) {
                        doctor.setHospitalName(hospital.getHospitalName());
                    }
                    progressBar1.setVisibility(View.GONE);
                    doc_layout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(3);
                } else {
                    doc_layout.setVisibility(View.GONE);
                    if (in.getRET_CODE() == 0) {
                        handler.obtainMessage(4, in.getMessage()).sendToTarget();
                    }
                }
            }
        }.excute();
    }

    /**
     * Focus animations played by the schedule items when they gain or lose focus.
     */
    MyAnimation myAnimation =  new MyAnimation(20,100);// 进入
    MyAnimationExit myAnimationExit = new MyAnimationExit(20, 100);// 退出

    int[] location = new int[4];

    /**
     * 初始化图片加载
     */
    private void initImageLoader() {
        // Both option sets cache in memory and on disk, read EXIF orientation, decode at an
        // integer sample size in RGB_565, clear the view before loading and fade in over 100 ms.
        // The doctor set also shows the default doctor icon while loading, for an empty URI and
        // when a load fails.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型，
                .resetViewBeforeLoading(true)
                .displayer(
                        new FadeInBitmapDisplayer(100))
                .build();

        options_doc = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_doc)
                .showImageForEmptyUri(R.drawable.ico_doc)
                .showImageOnFail(R.drawable.ico_doc).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型，
                .resetViewBeforeLoading(true)
                .displayer(
                        new FadeInBitmapDisplayer(100))
                .build();
    }
}

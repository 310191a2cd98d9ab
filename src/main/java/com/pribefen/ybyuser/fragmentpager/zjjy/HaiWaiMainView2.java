/*
 * Builds a D-pad driven list page of services: a header row with category text, a banner image and
 * a city selector, then rows of up to four service tiles loaded through GetHaiWaiService.
 * onCreateView inflates the layout, sizes the rows from the screen, attaches the adapter and
 * starts the first request. Successful responses reach handleMessage through a Handler, which
 * refills the serverList shared with the adapter and refreshes it. Picking another city in the
 * popup changes cityId and repeats the request. Clicking a tile replaces parentFrame's content
 * with a detail view and sends a message to MedicalServiceActivity's handler.
 */
package com.pribefen.ybyuser.fragmentpager.zjjy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.pribefen.ybyuser.fragmentpager.webserver.GetHaiWaiService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class HaiWaiMainView2 implements Handler.Callback, View.OnFocusChangeListener, View.OnClickListener {
    LinearLayout mainlinearLayout;
    ViewFlipper viewFlipper;
    ImageView sImageView;
    TextView name;
    TextView tips;
    TextView feature;
    TextView city;
    LinearLayout cityItem;
    /**
     * Some header widgets (spinner1, name, tips, feature) are assigned inside the adapter's
     * getView for position 0, not in onCreateView, and are later read by handleMessage and
     * onClick.
     */
    int lastCityId;
    View lastView;
    FuWuMode fw;
    Activity activity;
    ListView listview_doctor;
    Handler handler;
    MyOtherAdapter myDactorAdapter;
    /**
     * Each element is one list row holding up to four services; a null slot leaves that tile
     * hidden. The adapter holds this same list instance, so clearing and refilling it in
     * handleMessage is what updates the rows.
     */
    ArrayList<OtherServicesModel[]> serverList = new ArrayList<OtherServicesModel[]>();
    ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 1,
            Animation.RELATIVE_TO_PARENT, 1);//缩放动画
    /**
     * Slides the "more below" arrow down from one height above its own position; getView sets its
     * duration and repetition when the header row is built.
     */
    TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);//箭头平移动画
    FrameLayout xiangxia;
    LinearLayout xiangshnag;
    RelativeLayout spinner1;
    LinearLayout progressBar1;
    FrameLayout waitView;
    ArrayList<CityModel> cityList = new ArrayList<CityModel>();
    int listIndex;
    ImageView jiazaigenduo;
    String keshiname = "全部科室";//记录科室
    String diqu = "全部地区";//记录地区
    /**
     * Written by the list's selection listener with the selected adapter position, where 0 is the
     * header row.
     */
    public int currentPosition;//列表当前位置
    /**
     * Set when a city change starts a reload; handleMessage consumes it once, after the new data
     * arrives.
     */
    boolean closeFouse;//控制焦点

    //记录页面宽高
    int width;
    int height;

    //显示图片参数
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public static HaiWaiMainView2 newInstance() {
        return new HaiWaiMainView2();
    }

    FrameLayout parentFrame;
    int index;

    /**
     * The order matters: handler and image options must exist before any response or getView call,
     * width and height must be known before initAdapter sizes the rows, and the request starts
     * last with cityId -1.
     */
    public View onCreateView(Activity activity, FuWuMode fw, int index, FrameLayout parentFrame) {
        this.parentFrame = parentFrame;
        this.index = index;
        this.fw = fw;//服务页面顶部文字资料
        this.activity = activity;
        initImageLoader();
        handler = new Handler(this);
        mainlinearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.hai_wai_main_view_layout, null);
        //初始化内部控件
        listview_doctor = (ListView) mainlinearLayout.findViewById(R.id.listview_doctor);
        //获取物理分辨率
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adapter lays out four tiles across this reduced width; for example, a
        // 1920-pixel-wide screen gives 1600.
        width = dm.widthPixels * 5 / 6;
        height = dm.heightPixels;

        // At this point serverList is still empty, so initView only looks up the arrow views and
        // does not start the arrow animation.
        initView();
        //加载进度条
        progressBar1 = (LinearLayout) mainlinearLayout.findViewById(R.id.progressBar1);
        waitView = (FrameLayout) mainlinearLayout.findViewById(R.id.waitView);
        jiazaigenduo = (ImageView) mainlinearLayout.findViewById(R.id.jiazaigenduo);
        initAdapter(height);
        // Passed to the service as the city filter for the first load; the city popup later
        // replaces it with the chosen city's id.
        cityId = -1;
        notifyData();
        return mainlinearLayout;
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Memory and disk caching, RGB_565 bitmaps and a 100 ms fade-in are shared by the banner
        // and every tile image.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100, false, false, true))
                .build();
    }

    int orgId;
    int cityId;

    /**
     * Requests page 1 with Integer.MAX_VALUE as the second argument for the current orgId and
     * cityId. A success is handed to the UI handler as message 0; any other return code schedules
     * the same request again one second later, with no limit on retries.
     */
    public void notifyData() {
        new GetHaiWaiService(activity, 1, Integer.MAX_VALUE, orgId, cityId) {
            @Override
            public void handleResponse(GetHaiWaiService.ResObj paramResObj) {
                if (paramResObj.getRET_CODE() == 1) {
                    // Routes the response through handleMessage, so views and serverList are only
                    // changed from the handler's thread.
                    handler.obtainMessage(0, paramResObj).sendToTarget();
                } else {
                    // 请求失败时一秒后重试
                    mainlinearLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyData();
                        }
                    }, 1000);
                }
            }
        }.excute();
    }

    /**
     * Called on creation and after each successful load. It shows the down arrow and starts its
     * animation only when there is more than one row of services.
     */
    public void initView() {
        xiangxia = (FrameLayout) mainlinearLayout.findViewById(R.id.xiangxia);
        xiangshnag = (LinearLayout) mainlinearLayout.findViewById(R.id.xiangshang);
        if (serverList.size() > 1) {
            xiangxia.setVisibility(View.VISIBLE);
            jiazaigenduo.startAnimation(ta);
        }
    }

    /**
     * Position 0 is the header row; position n (n ≥ 1) shows row n-1 of otherServicesList, which
     * is why getCount adds one.
     */
    public class MyOtherAdapter extends BaseAdapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
        Context context;
        ArrayList<OtherServicesModel[]> otherServicesList = new ArrayList<OtherServicesModel[]>();

        public MyOtherAdapter(Context context,
                              ArrayList<OtherServicesModel[]> otherServicesList, int width, int height) {
            super();
            this.context = context;
            this.otherServicesList = otherServicesList;

            // With width 1600: spacing 64, tile width 320, tile height 320*3/2-20 = 460.
            this.itemSpacing = width / 25;
            this.itemWidth = width / 5;
            this.normalItemheight = (itemWidth * 3 / 2) - 20;

            // With a 1080-pixel screen height: a service row is 530 high, the header 540, and
            // marginTop (530-460)/2 = 35 centres a tile vertically in its row.
            this.listHeight = height / 2 - 10;
            this.toHeight = height / 2;
            this.marginTop = (listHeight - normalItemheight) / 2;
        }

        @Override
        public int getCount() {
            return otherServicesList.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        public class ViewHolder {
            FrameLayout[] includArray;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        FrameLayout healthExaminationView;
        MyAnimation myAnimation = new MyAnimation(40, 100);
        MyAnimationExit myAnimationExit = new MyAnimationExit(40, 100);//两个动画
        FrameLayout.LayoutParams itemParams;
        int itemSpacing;
        int itemWidth;
        int normalItemheight;
        int listHeight;
        int toHeight;
        int marginTop;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("wqs", "================" + position);
            // A new row is inflated on every call and convertView is ignored, so listeners and
            // tags from a previous position never carry over.
            if (position != 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.otherservice_list_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listHeight));
                final FrameLayout includ1 = (FrameLayout) convertView.findViewById(R.id.includ1);
                final FrameLayout includ2 = (FrameLayout) convertView.findViewById(R.id.includ2);
                final FrameLayout includ3 = (FrameLayout) convertView.findViewById(R.id.includ3);
                final FrameLayout includ4 = (FrameLayout) convertView.findViewById(R.id.includ4);
                // The last row gets the same four tile layouts as the other rows.
                if (position == otherServicesList.size()) {//设置最后一项的margin
                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    // Tile k (0-based) starts at itemSpacing + k*(itemWidth+itemSpacing): with the
                    // numbers above 64, 448, 832 and 1216; only the fourth tile also gets a right
                    // margin.
                    itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
                    includ1.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing + itemSpacing + itemWidth, marginTop, 0, marginTop);
                    includ2.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing) * 2, marginTop, 0, marginTop);
                    includ3.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing) * 3, marginTop, marginTop, marginTop);
                    includ4.setLayoutParams(itemParams);
                } else {
                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
                    includ1.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing + itemSpacing + itemWidth, marginTop, 0, marginTop);
                    includ2.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing) * 2, marginTop, 0, marginTop);
                    includ3.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, normalItemheight);
                    itemParams.setMargins(itemSpacing + (itemWidth + itemSpacing) * 3, marginTop, marginTop, marginTop);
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

                // Left and right move focus explicitly between the four tiles of the same row.
                // Left from the first tile is consumed and posts message 7 to
                // MedicalServiceActivity's handler; any other key returns false and falls through
                // to default handling.
                includ1.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                includ2.requestFocus();
                                return true;
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                MedicalServiceActivity.handler.sendEmptyMessage(7);
                                return true;
                            }
                        }
                        return false;
                    }
                });
                includ2.setOnKeyListener(new View.OnKeyListener() {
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
                includ3.setOnKeyListener(new View.OnKeyListener() {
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
                // Right from the fourth tile is not consumed, so the default focus search decides
                // where focus goes.
                includ4.setOnKeyListener(new View.OnKeyListener() {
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
                ViewHolder holder = new ViewHolder();
                holder.includArray = new FrameLayout[]{includ1, includ2, includ3, includ4};
                convertView.setTag(holder);
                // Assumes each row array has at most four entries, since includArray has four
                // slots. A null entry makes its tile INVISIBLE rather than GONE, so the remaining
                // tiles keep their positions.
                for (int i = 0; i < otherServicesList.get(position - 1).length; i++) {
                    if (otherServicesList.get(position - 1)[i] != null) {
                        holder.includArray[i].setVisibility(View.VISIBLE);
                        // The row index and the service model are stored on the tile; onClick
                        // reads the model back from tag_second.
                        holder.includArray[i].setTag(R.id.tag_first, position - 1);
                        holder.includArray[i].setTag(R.id.tag_second, otherServicesList.get(position - 1)[i]);
                        // Image paths from the service are relative and are joined to
                        // Constant.serverIP with a slash.
                        imageLoader.displayImage(Constant.serverIP + "/" + otherServicesList.get(position - 1)[i].getSevIco(), (ImageView) holder.includArray[i].findViewById(R.id.imageView), options);
                        ((TextView) holder.includArray[i].findViewById(R.id.sevName)).setText(otherServicesList.get(position - 1)[i].getSevName());
                        // When the current price text contains "-1", the price view keeps whatever
                        // text the layout gives it.
                        if (!otherServicesList.get(position - 1)[i].getSevPriceNow().contains("-1")) {
                            ((TextView) holder.includArray[i].findViewById(R.id.sevPriceNow)).setText(otherServicesList.get(position - 1)[i].getSevPriceNow());
                        }
                        // The organisation label is shown only when the service has a non-empty
                        // organisation name; otherwise it is removed from the layout.
                        if (!TextUtils.isEmpty(otherServicesList.get(position - 1)[i].getSevOrgName())) {
                            holder.includArray[i].findViewById(R.id.jigou).setVisibility(View.VISIBLE);
                            ((TextView) holder.includArray[i].findViewById(R.id.jigou)).setText(otherServicesList.get(position - 1)[i].getSevOrgName());
                        } else {
                            holder.includArray[i].findViewById(R.id.jigou).setVisibility(View.GONE);
                        }
                    } else {
                        holder.includArray[i].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.server_top_item_layout, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, toHeight));
                // These header widgets are stored in fields of the outer class, so each rebuild of
                // row 0 replaces the references that handleMessage and the city click handler use.
                name = (TextView) convertView.findViewById(R.id.name);
                tips = (TextView) convertView.findViewById(R.id.tips);
                feature = (TextView) convertView.findViewById(R.id.feature);
                spinner1 = (RelativeLayout) convertView.findViewById(R.id.spinner1);
                TextView tv = (TextView) convertView.findViewById(R.id.textView1);
                // The header shows the last chosen region name, so a rebuilt header keeps the
                // user's selection.
                tv.setText(diqu);
                // 800 ms per pass, repeated six more times with reverse, gives a back-and-forth
                // bounce of the arrow.
                ta.setDuration(800);
                ta.setRepeatCount(6);
                ta.setRepeatMode(Animation.REVERSE);

                spinner1.setOnClickListener(HaiWaiMainView2.this);
                spinner1.setOnFocusChangeListener(HaiWaiMainView2.this);

                viewFlipper = (ViewFlipper) convertView.findViewById(R.id.viewFlipper);

                // The banner uses only the first entry of the ';'-separated picture list.
                String[] ss = fw.getPic().split(";");
                sImageView = new ImageView(activity);
                sImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoader.displayImage(Constant.serverIP + "/" + ss[0], sImageView, options);
                viewFlipper.addView(sImageView);

                name.setText(fw.getCateName());
                tips.setText(fw.getTips());
                feature.setText(fw.getFeature());
            }
            return convertView;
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
        public void onClick(View v) {
            // Uses the service model stored on the tile as tag_second; only tiles set up in
            // getView carry that tag.
            healthExaminationView = HaiWaiDetailView.newInstance().onCreateView(activity, (OtherServicesModel) v.getTag(R.id.tag_second));
            parentFrame.removeAllViews();
            parentFrame.addView(healthExaminationView);

            Message msg = new Message();
            msg.what = 4;
            msg.arg1 = index;
            // Message 4 carries this page's index in arg1 and a BackView holding the list layout
            // and the clicked tile's id.
            msg.obj = new BackView(mainlinearLayout, v.getId());
            MedicalServiceActivity.handler.sendMessage(msg);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.e("wqs", v.getId() + "==" + keyCode + "");
            return false;
        }
    }

    /**
     * The adapter receives serverList itself, not a copy, which is why handleMessage only needs to
     * refill that list and call notifyDataSetChanged.
     */
    public void initAdapter(int height) {
        myDactorAdapter = new MyOtherAdapter(activity, serverList, width, height);
        listview_doctor.setAdapter(myDactorAdapter);
        myDactorAdapter.notifyDataSetChanged();

        // Lets focus go into the tiles inside a row rather than stopping on the row itself.
        listview_doctor.setItemsCanFocus(true);
        listview_doctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls to the nearest even position so that two rows share the top of the
                // screen; for example, selecting row 3 scrolls to row 2 and selecting row 4
                // scrolls to row 4.
                if (position % 2 == 0) {
                    listview_doctor.smoothScrollToPositionFromTop(position, 0, 200);
                } else {
                    listview_doctor.smoothScrollToPositionFromTop(position - 1, 0, 200);
                }
                currentPosition = position;
                // The last service row sits at position serverList.size(), so the down arrow shows
                // only while a further row exists below.
                if (position < serverList.size()) {
                    xiangxia.setVisibility(View.VISIBLE);
                    jiazaigenduo.startAnimation(ta);
                } else {
                    xiangxia.setVisibility(View.INVISIBLE);
                }
                // The up arrow appears only once the selection has moved past the header and the
                // first service row.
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

    @Override
    public boolean handleMessage(Message msg) {
        int code = msg.what;
        switch (code) {
            case 0:
                // The city list is taken only from the first response that has one. Later reloads
                // after a city change keep the existing list and label.
                if (((GetHaiWaiService.ResObj) msg.obj).getCityList() != null && cityList.size() == 0) {
                    cityList = ((GetHaiWaiService.ResObj) msg.obj).getCityList();
                    listIndex = ((GetHaiWaiService.ResObj) msg.obj).getDefaultCityIndex();
                    ((TextView) spinner1.getChildAt(0)).setText(cityList.get(listIndex).getCityName());
                }
                initView();
                // Replaces all rows in place; a response with an empty server list clears the
                // page.
                serverList.clear();
                serverList.addAll(((GetHaiWaiService.ResObj) msg.obj).getServerList());
                myDactorAdapter.notifyDataSetChanged();
                // After a reload caused by a city change, the activity is told once through
                // closeFouse.
                if (closeFouse) {
                    closeFouse = false;
                    ((MedicalServiceActivity) activity).closeFouse();
                }
                // The content area is revealed and the loading indicator hidden only after data
                // has arrived.
                waitView.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.INVISIBLE);
                break;
            case 1:
                Toast.makeText(activity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false reports that the message was not fully consumed.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(final View v) {
        // Only the city selector in the header uses this listener. Its second child's background
        // is swapped while the popup is open and restored in select.
        if (v.getId() == R.id.spinner1) {
            ((RelativeLayout) v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
            //弹出地区选择框
            new SpinnerCityPopup() {
                @Override
                public String select(CityModel entry) {
                    if (entry != null) {
                        ((TextView) ((RelativeLayout) v).getChildAt(0)).setText(entry.getCityName());
                        // Reselecting the current city changes nothing. A new city updates the
                        // filter, reloads the list, and records the name that the header will show
                        // when rebuilt.
                        if (cityId != entry.getCityId()) {
                            cityId = entry.getCityId();
                            notifyData();
                            diqu = entry.getCityName();
                            closeFouse = true;
                        }
                    }
                    ((RelativeLayout) v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
                    return null;
                }
            }.getSpinnerPopup(activity, v, v.getWidth(), cityList, cityId);
        }
    }
}

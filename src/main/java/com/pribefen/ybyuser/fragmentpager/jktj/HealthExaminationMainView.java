/*
 * Builds a page for one service category: a flipping image banner, the category's name, tips and
 * features, a city picker, and a list whose rows each hold up to four clickable service cards.
 * onCreateView inflates the layout, starts the banner and calls notifyData, which asks
 * getOtherService for the category's services in the current city. The reply comes back through
 * handler to handleMessage, which refills serverList and refreshes the adapter. The adapter is
 * only built after the list has been laid out, because card sizes depend on the list's height.
 * Choosing a different city fetches again, and clicking a card replaces parentFrame's content with
 * a detail view and notifies MedicalServiceActivity.handler.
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
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class HealthExaminationMainView implements Handler.Callback, View.OnClickListener, View.OnFocusChangeListener {
    ImageView sImageView;
    ViewFlipper viewFlipper;
    /**
     * Static, so it holds the detail view most recently opened from any instance of this class.
     */
    public static FrameLayout healthExaminationView;
    LinearLayout mainlinearLayout;
    TextView name, tips, feature, city;
    ListView listview_doctor;
    FrameLayout xiangxia;
    /**
     * One element per list row; each array holds the models for that row's cards, and a null entry
     * leaves its card hidden. The adapter receives this same list object, so changes made here are
     * what it shows.
     */
    ArrayList<OtherServicesModel[]> serverList = new ArrayList<OtherServicesModel[]>();
    ArrayList<CityModel> cityList = new ArrayList<CityModel>();
    int lastCityId, cityId;
    MyOtherAdapter myDactorAdapter;
    int index;
    public int currentPosition;
    Activity activity;
    int width, height, orgId;
    ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 1f);
    LinearLayout xiangshnag, progressBar1;
    ImageView jiazaigenduo;
    RelativeLayout spinner1;
    /**
     * Slides the more-below indicator in from one full height above its place. onCreateView sets
     * 800 ms, six repeats and REVERSE, so it runs seven times, about 5.6 s, and ends at rest.
     */
    TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
    FrameLayout waitView, parentFrame;
    int listIndex;
    FuWuMode fw;
    Handler handler;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    View lastView;

    public static HealthExaminationMainView newInstance() {
        return new HealthExaminationMainView();
    }

    /**
     * Must be called on a thread with a Looper, since Handler(this) binds to the calling thread;
     * every later handleMessage call runs there.
     */
    public View onCreateView(Activity activity, FuWuMode fw, int index, FrameLayout parentFrame) {
        this.parentFrame = parentFrame;
        this.index = index;
        this.fw = fw;
        this.activity = activity;
        handler = new Handler(this);
        initImageLoader();
        mainlinearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.healthexamination_layout, null);
        listview_doctor = (ListView) mainlinearLayout.findViewById(R.id.listview_doctor);
        name = (TextView) mainlinearLayout.findViewById(R.id.name);
        tips = (TextView) mainlinearLayout.findViewById(R.id.tips);
        progressBar1 = (LinearLayout) mainlinearLayout.findViewById(R.id.progressBar1);
        waitView = (FrameLayout) mainlinearLayout.findViewById(R.id.waitView);
        feature = (TextView) mainlinearLayout.findViewById(R.id.feature);
        spinner1 = (RelativeLayout) mainlinearLayout.findViewById(R.id.spinner1);
        spinner1.setOnClickListener(this);
        spinner1.setOnFocusChangeListener(this);
        viewFlipper = (ViewFlipper) mainlinearLayout.findViewById(R.id.viewFlipper);
        // Each ';'-separated path in the category's picture string becomes one banner image loaded
        // from Constant.serverIP; "a.jpg;b.jpg" gives two images and turns on the flip animations.
        String[] s = fw.getPic().split(";");
        for (int i = 0; i < s.length; i++) {
            sImageView = new ImageView(activity);
            sImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(Constant.serverIP + "/" + s[i], sImageView, options);
            viewFlipper.addView(sImageView);
        }
        // With a single image no animations or interval are set, so startFlipping below has
        // nothing to flip to.
        if (s.length > 1) {
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.leave_up));
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.enter_down_all));
            viewFlipper.setFlipInterval(10000);
        }
        viewFlipper.startFlipping();
        name.setText(fw.getCateName());
        tips.setText(fw.getTips());
        feature.setText(fw.getFeature());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card grid is laid out in five sixths of the screen width, for example 1600 px on a
        // 1920 px screen.
        width = displayMetrics.widthPixels * 5 / 6;
        height = displayMetrics.heightPixels;
        // serverList is still empty at this point, so this call only hides the more-below
        // indicator.
        initView();
        // The listener runs once, at the first layout, because the list's height is needed to size
        // the cards and is only known after layout.
        listview_doctor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //先去除监听器，否则会出现多次调用的问题。
                listview_doctor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initAdapter(listview_doctor.getHeight());
            }
        });
        // The first request is sent with city id -1; handleMessage then takes the city list and
        // default city from the reply.
        cityId = -1;
        jiazaigenduo = (ImageView) mainlinearLayout.findViewById(R.id.jiazaigenduo);
        ta.setDuration(800);
        ta.setRepeatCount(6);
        ta.setRepeatMode(Animation.REVERSE);
        // Started before the list is laid out, so the reply can arrive before or after initAdapter
        // has run.
        notifyData();
        return mainlinearLayout;
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Every image on this page uses the same placeholder for loading, empty and failed states.
        // Images are cached in memory and on disk, decoded as RGB_565, and faded in over 200 ms.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zymrbg) // resource or drawable
                .showImageForEmptyUri(R.drawable.zymrbg) // resource or drawable
                .showImageOnFail(R.drawable.zymrbg) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(200, false, false, true))
                .build();
    }

    public void notifyData() {
        // The request carries the category's fuwu id, orgId and the current cityId, together with
        // 1 and Integer.MAX_VALUE as passed.
        new getOtherService(activity, 1, Integer.MAX_VALUE, fw.getFuwu_id(), orgId, cityId) {
            @Override
            public void handleResponse(final getOtherService.ResObj resObj) {
                // RET_CODE 1 is treated as success (message 0); any other code becomes message 1.
                // Sending through handler hands the result to handleMessage on the thread that
                // created the handler.
                if (resObj.getRET_CODE() == 1) {
                    handler.obtainMessage(0, resObj).sendToTarget();
                } else {
                    handler.obtainMessage(1, resObj).sendToTarget();
                }
            }
        }.excute();
    }

    /**
     * Called again after each data load. It shows the more-below indicator only when there are at
     * least two rows, and starts its slide animation.
     */
    public void initView() {
        xiangxia = (FrameLayout) mainlinearLayout.findViewById(R.id.xiangxia);
        xiangshnag = (LinearLayout) mainlinearLayout.findViewById(R.id.xiangshang);
        if (serverList.size() > 1) {
            xiangxia.setVisibility(View.VISIBLE);
            jiazaigenduo.startAnimation(ta);
        } else {
            xiangxia.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The adapter's card sizes are fixed from listviewHeight when it is built here; later data
     * only changes what the rows show.
     */
    public void initAdapter(int listviewHeight) {
        myDactorAdapter = new MyOtherAdapter(activity, serverList, width, listviewHeight);
        listview_doctor.setAdapter(myDactorAdapter);
        myDactorAdapter.notifyDataSetChanged();
        listview_doctor.setItemsCanFocus(true);
        // Selection is tracked so the up and down indicators match the selected row. With three
        // rows, row 0 shows only the down indicator, row 1 shows both, and row 2 shows only the up
        // indicator.
        listview_doctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> listView, View itemView, int positon, long position) {
                // The selected row is scrolled to the top of the list over 200 ms, so each row
                // fills the viewport as it gets focus.
                listview_doctor.smoothScrollToPositionFromTop(positon, 0, 200);
                currentPosition = positon;
                if (positon < serverList.size() - 1) {
                    xiangxia.setVisibility(View.VISIBLE);
                    jiazaigenduo.startAnimation(ta);
                } else {
                    xiangxia.setVisibility(View.INVISIBLE);
                }
                if (positon > 0) {
                    xiangshnag.setVisibility(View.VISIBLE);
                } else {
                    xiangshnag.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> listView) {
            }
        });
    }

    public class MyOtherAdapter extends BaseAdapter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
        Context context;
        int itemWidth, itemheight, marginTop, countHeight, itemSpacing;
        FrameLayout.LayoutParams itemParams;
        ArrayList<OtherServicesModel[]> otherServicesList = new ArrayList<OtherServicesModel[]>();
        MyAnimation myAnimation = new MyAnimation(40, 100);
        MyAnimationExit myAnimationExit = new MyAnimationExit(40, 100);

        /**
         * Example with width 1600 and list height 600: itemSpacing is 64, itemWidth is 320,
         * itemheight is 480, marginTop is (600-480)/2 = 60 and countHeight is 600. If the list is
         * shorter than a card, marginTop becomes negative.
         */
        public MyOtherAdapter(Context context, ArrayList<OtherServicesModel[]> otherServicesList, int width, int listviewHeight) {
            super();
            this.context = context;
            this.otherServicesList = otherServicesList;
            //itemSpacing可控制item之间的距离
            this.itemSpacing = width / 25;
            this.itemWidth = width / 5;
            this.itemheight = itemWidth * 3 / 2;
            this.marginTop = (listviewHeight - itemheight) / 2;
            this.countHeight = itemheight + marginTop * 2;
        }

        public int getCountHeight() {
            return countHeight;
        }

        public void setCountHeight(int countHeight) {
            this.countHeight = countHeight;
        }

        @Override
        public int getCount() {
            return otherServicesList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.e("wqs", "================" + position);
            ViewHolder holder;
            // A row view is reused only when it is not the last row; the last row is always
            // inflated fresh, and its holder is set up again.
            if (convertView == null || position == otherServicesList.size() - 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.otherservice_list_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final FrameLayout includ1 = (FrameLayout) convertView.findViewById(R.id.includ1);
                final FrameLayout includ2 = (FrameLayout) convertView.findViewById(R.id.includ2);
                final FrameLayout includ3 = (FrameLayout) convertView.findViewById(R.id.includ3);
                final FrameLayout includ4 = (FrameLayout) convertView.findViewById(R.id.includ4);
                if (position == otherServicesList.size() - 1) {
                    // Cards are laid out left to right, each starting one spacing plus one card
                    // width after the last. With the numbers above, their left edges are 64, 448,
                    // 832 and 1216, so the fourth card ends at 1536, within 1600.
                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
                    includ1.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing + itemSpacing + itemWidth, marginTop, 0, marginTop);
                    includ2.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 2, marginTop, 0, marginTop);
                    includ3.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    // Only the fourth card gets a right margin, and it uses marginTop as that
                    // margin.
                    itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 3, marginTop, marginTop, marginTop);
                    includ4.setLayoutParams(itemParams);
                } else {
                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing, marginTop, 0, marginTop);
                    includ1.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing + itemSpacing + itemWidth, marginTop, 0, marginTop);
                    includ2.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 2, marginTop, 0, marginTop);
                    includ3.setLayoutParams(itemParams);

                    itemParams = new FrameLayout.LayoutParams(itemWidth, itemheight);
                    itemParams.setMargins(itemSpacing + (itemSpacing + itemWidth) * 3, marginTop, marginTop, marginTop);
                    includ4.setLayoutParams(itemParams);
                }
                // All four cards share the adapter's focus and click handling; each card's key
                // handling is set up separately below.
                includ1.setOnFocusChangeListener(this);
                includ2.setOnFocusChangeListener(this);
                includ3.setOnFocusChangeListener(this);
                includ4.setOnFocusChangeListener(this);

                includ4.setOnClickListener(this);
                includ1.setOnClickListener(this);
                includ2.setOnClickListener(this);
                includ3.setOnClickListener(this);

                // Left and right moves focus only within the row, from card 1 to card 4. Only
                // key-down presses are consumed; every other key, including left on card 1 and
                // right on card 4, returns false and goes to the default focus search.
                includ1.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                includ2.requestFocus();
                                return true;
                            }

                        }

                        return false;
                    }
                });
                includ2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View arg0, int keyCode, KeyEvent event) {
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
                    public boolean onKey(View arg0, int keyCode, KeyEvent event) {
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
                includ4.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                includ3.requestFocus();
                                return true;
                            }

                        }

                        return false;
                    }
                });
                holder = new ViewHolder();
                holder.includArray = new FrameLayout[]{includ1, includ2, includ3, includ4};
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row's array may have at most four entries, since entry i is drawn into card i
            // of includArray.
            for (int i = 0; i < otherServicesList.get(position).length; i++) {
                if (otherServicesList.get(position)[i] != null) {
                    holder.includArray[i].setVisibility(View.VISIBLE);
                    // tag_first holds the row position, used by onFocusChange to scroll, and
                    // tag_second holds the model, used by onClick to open details. Only cards with
                    // a model get these tags.
                    holder.includArray[i].setTag(R.id.tag_first, position); // listview中的item位置position
                    holder.includArray[i].setTag(R.id.tag_second, otherServicesList.get(position)[i]);
                    imageLoader.displayImage(Constant.serverIP + "/" + otherServicesList
                            .get(position)[i].getSevIco(), (ImageView) holder.includArray[i].findViewById(R.id.imageView), options);

                    ((TextView) holder.includArray[i].findViewById(R.id.sevName)).setText(otherServicesList
                            .get(position)[i].getSevName());
                    // A price containing "-1" is not written, and the text view is left empty.
                    if (!otherServicesList.get(position)[i].getSevPriceNow().contains("-1")) {
                        ((TextView) holder.includArray[i].findViewById(R.id.sevPriceNow)).setText(otherServicesList.get(position)[i]
                                .getSevPriceNow());
                    } else {
                        ((TextView) holder.includArray[i].findViewById(R.id.sevPriceNow)).setText("");
                    }
                    ((TextView) holder.includArray[i].findViewById(R.id.jigou)).setText(otherServicesList.get(position)[i].getSevOrgName());
                } else {
                    holder.includArray[i].setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            FrameLayout[] includArray;
        }

        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            if (hasFocus) {
                v.startAnimation(myAnimation);
                listview_doctor.smoothScrollToPositionFromTop(
                        (Integer) v.getTag(R.id.tag_first), 0, 150);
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
            // The clicked card's model, taken from tag_second, builds the detail view, which then
            // replaces everything in parentFrame.
            healthExaminationView = HealthExaminationView.newInstance().onCreateView(activity, (OtherServicesModel) view.
                    getTag(R.id.tag_second));
            parentFrame.removeAllViews();
            parentFrame.addView(healthExaminationView);
            Message msg = new Message();
            // Message 4 tells MedicalServiceActivity which page index the click came from and
            // hands it a BackView holding this list view and the clicked card's id.
            msg.what = 4;
            msg.arg1 = index;
            msg.obj = new BackView(mainlinearLayout, view.getId());
            MedicalServiceActivity.handler.sendMessage(msg);

        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only logs the key; returning false lets normal key handling continue.
            Log.e("wqs", view.getId() + "==" + keyCode);
            return false;
        }
    }

    /**
     * 数据处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 carries a successful reply and message 1 a failed one; returning false reports
        // that the message was not fully handled.
        switch (msg.what) {
            case 0:
                // The city list is taken only from the first reply that has one, so later city
                // changes keep the same list. The spinner label then shows the city at the reply's
                // default index.
                if (((getOtherService.ResObj) msg.obj).getCityList() != null && cityList.size() == 0) {
                    cityList = ((getOtherService.ResObj) msg.obj).getCityList();
                    listIndex = ((getOtherService.ResObj) msg.obj).getDefaultCityIndex();
                    ((TextView) spinner1.getChildAt(0)).setText(cityList.get(listIndex).getCityName());
                }
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds this same list object.
                serverList.clear();
                serverList.addAll(((getOtherService.ResObj) msg.obj).getServerList());
                // Relies on the adapter built by initAdapter after the first layout.
                myDactorAdapter.notifyDataSetChanged();
                // Updates the more-below indicator for the new row count; then the content and
                // city picker are shown and the progress view is hidden.
                initView();
                waitView.setVisibility(View.VISIBLE);
                spinner1.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // The toast reads "Network error, please try again later!"
                Toast.makeText(activity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.spinner1:
                ((RelativeLayout) v).getChildAt(1).setBackgroundResource(R.drawable.sjbai2);
                new SpinnerCityPopup() {
                    @Override
                    public String select(CityModel model) {
                        if (model != null) {
                            ((TextView) ((RelativeLayout) v).getChildAt(0)).setText(model.getCityName());
                            // Picking the city already in use only updates the label, while a
                            // different city stores its id and sends a new request.
                            if (cityId != model.getCityId()) {
                                cityId = model.getCityId();
                                notifyData();

                            }
                        }
                        ((RelativeLayout) v).getChildAt(1).setBackgroundResource(R.drawable.sjbai1);
                        return null;
                    }
                }.getSpinnerPopup(activity, v, v.getWidth(), cityList, cityId);
                break;
            default:
                break;
        }

    }

    /**
     * Registered on spinner1 in onCreateView; focus changes on it have no effect.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}

/*
 * Shows a video library as a strip of column tabs loaded from the server above a three-wide grid
 * of the programs in the selected column. Startup reads an optional preferred column id from the
 * intent, builds the views and requests the column list. The HTTP callback parses each reply into
 * a shared bean field and posts a numbered message, and the handler then switches between the
 * loading, no-data and content views. A column reply builds the tabs, picks the selected column
 * and requests its programs, and a tab click repeats that request for another column. Tapping a
 * program opens a detail activity with the program's fields and the selected column's free status.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.VideoListAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.ListByColumnBean;
import com.pribefen.ybyuser.model.ShanghaiVideoLeft;
import com.pribefen.ybyuser.model.ShanghaiVideoM;
import com.pribefen.ybyuser.model.ShanghaiVideoMTwo;
import com.pribefen.ybyuser.model.VideoColumnBean;
import com.pribefen.ybyuser.model.VideoColumnModel;
import com.pribefen.ybyuser.model.VideoProgramBean;
import com.pribefen.ybyuser.util.JsonHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so views can route clicks to onClick below, which reacts only to
 * the back button.
 */
public class ShangHaiVideoLActivity2 extends BasicActivity implements View.OnClickListener {

    /**
     * imageLoader is the library's shared instance; options are configured in initImageLoader.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * Full-size item params whose margins are scaled to the screen in setinitView.
     */
    RelativeLayout.LayoutParams layoutparams_iv;
    ArrayList<ShanghaiVideoLeft> shanghaiVideoLefts;

    /**
     * Program grid; it gets its layout manager and adapter in initAllMembersView.
     */
    RecyclerView videoList;

    /**
     * Grid adapter; it wraps videoProgramBeanList itself, so replies refill that list in place
     * rather than replacing it.
     */
    VideoListAdapter mMeetingadapter;

    /**
     * Program rows shown in the grid, shared between the HTTP callback, which refills it, and the
     * adapter, which reads it.
     */
    ArrayList<VideoProgramBean> videoProgramBeanList = new ArrayList<>();

    /**
     * Created in initHttp; both request methods post through it, and its handleResponse override
     * is where every reply arrives.
     */
    private HttpControl mHttpControl;

    MyApplication myApplication;
    /**
     * Screen width and height from MyApplication, used to scale sizes designed for a 1920×1080
     * layout.
     */
    int with, high;
    int number;
    /**
     * The activity itself, kept so listeners can build intents.
     */
    Context mContext;

    /**
     * Container for the column tabs; addTopTitle appends one item per column to it, and the
     * handler hides it when no columns could be loaded.
     */
    private LinearLayout lm_lv;
    /**
     * Status overlays: load_layout holds the spinning progress image while a request is pending,
     * and no_layout holds tv_nodata for empty or failed results.
     */
    private View load_layout, no_layout;
    private TextView tv_nodata;
    private ImageView progress;
    private AnimationDrawable animationDrawablel;

    private List<VideoProgramBean[]> videos = null;

    /**
     * Handler created with no Looper, so it is bound to the thread that constructs the activity;
     * the HTTP callback posts here instead of touching views. Codes: 1 columns loaded, 2 columns
     * failed, 3 programs loaded, 4 programs failed. Cases 2 and 4 expect msg.obj to be a String.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reads videoColumnBean, which handleResponse set before sending this message;
                    // a null or empty list falls through to the no-data branch.
                    if (videoColumnBean.getData() != null && videoColumnBean.getData().size() > 0) {
                        load_layout.setVisibility(View.GONE);
                        no_layout.setVisibility(View.GONE);
                        lm_lv.setVisibility(View.VISIBLE);
                        // Builds the tabs first, because updateView can only highlight tabs
                        // already recorded in layouts.
                        addTopTitle();
                        // Stays true until a column matches the requested default id.
                        Boolean bl = true;

                        for (VideoColumnModel videoColumnmodel : videoColumnBean.getData()) {
                            // defaul is the intent's id extra, or -1 when it is absent. Example:
                            // columns with ids 5, 7 and 9 and defaul 7 select 7; defaul -1 matches
                            // none, so the fallback below picks 5.
                            if (videoColumnmodel.getColumnId() == defaul) {
                                bl = false;
                                currentColumn = videoColumnmodel.getColumnId();
                                FreeStaus = videoColumnmodel.getFreeStaus();
                            }
                        }
                        // Falls back to the first column only if nothing matched and no column has
                        // been chosen yet; currentColumn starts at 0, so on the first load a
                        // missing match selects the first column.
                        if (bl && currentColumn == 0) {
                            currentColumn = videoColumnBean.getData().get(0).getColumnId();
                            FreeStaus = videoColumnBean.getData().get(0).getFreeStaus();
                        }

                        // The spinner keeps running here; it is stopped only when the program
                        // reply arrives as message 3 or 4.
                        updateView();
                        getVideoProgram(currentColumn);
                    } else {
                        // No columns: stop the spinner and hide the tab strip as well, since there
                        // is nothing to select.
                        animationDrawablel.stop();
                        load_layout.setVisibility(View.GONE);
                        no_layout.setVisibility(View.VISIBLE);
                        lm_lv.setVisibility(View.GONE);
                        tv_nodata.setText("暂时没有视频数据....");
                    }
                    break;
                case 2:
                    // Either the server's msg or the fixed failure text from the catch in
                    // handleResponse.
                    String temp3 = (String) msg.obj;
                    animationDrawablel.stop();
                    load_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.VISIBLE);
                    // Unlike case 4, the tab strip is hidden, because there are no columns to
                    // switch to.
                    lm_lv.setVisibility(View.GONE);
                    tv_nodata.setText(temp3);
                    break;
                case 3:
                    videos = new ArrayList<>();
                    // The grid content already sits in videoProgramBeanList, and both branches
                    // notify, so an empty reply also clears the previous column's grid.
                    if (listByColumnBean.getData() != null && listByColumnBean.getData().size() > 0) {
                        animationDrawablel.stop();
                        load_layout.setVisibility(View.GONE);
                        no_layout.setVisibility(View.GONE);
                        lm_lv.setVisibility(View.VISIBLE);
                        mMeetingadapter.notifyDataSetChanged();

                    } else {
                        mMeetingadapter.notifyDataSetChanged();
                        animationDrawablel.stop();
                        load_layout.setVisibility(View.GONE);
                        no_layout.setVisibility(View.VISIBLE);
                        // The tabs stay visible so another column can be picked while the no-data
                        // text shows.
                        lm_lv.setVisibility(View.VISIBLE);
                        tv_nodata.setText("暂时没有视频数据....");
                    }
                    break;
                case 4:
                    String temp4 = (String) msg.obj;
                    animationDrawablel.stop();
                    load_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.VISIBLE);
                    // A failed program request keeps the tab strip visible so the user can choose
                    // another column.
                    lm_lv.setVisibility(View.VISIBLE);
                    tv_nodata.setText(temp4);
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_library_shanghai2;
    }

    /**
     * Startup order matters: mHttpControl must exist before getVideoColumn sends, defaul must be
     * read before a column reply is handled, and setinitView must bind lm_lv and the spinner
     * before the handler uses them.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        // Sets defaul, which case 1 compares against each column id.
        initdata();
        initImageLoader();
        ButterKnife.bind(this);
        // Binds the status views and starts the spinner that the handler later stops.
        setinitView();
        // Requests the column list; its reply comes back through handleResponse as message 1 or 2.
        getVideoColumn();
        // Three items per row.
        videoList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps this list instance; handleResponse clears and refills it, and case 3
        // notifies the adapter.
        mMeetingadapter = new VideoListAdapter(videoProgramBeanList);
        // Item clicks open the program detail activity.
        mMeetingadapter.setOnItemClickListener(mOnClickListener);
        videoList.setAdapter(mMeetingadapter);


    }

    /**
     * Caches screen metrics, registers the activity with MyApplication, binds the status views and
     * starts the loading animation.
     */
    void setinitView() {
        myApplication = MyApplication.instance;
        MyApplication.addActivity(this);
        with = MyApplication.screenWidth;
        high = MyApplication.screenheight;
        // Scaled from a 1920×1080 design with integer division; on a 1280×720 screen this gives
        // 1280*480/1920 = 320 by 720*300/1080 = 200.
        AbsListView.LayoutParams layoutparams_ll = new AbsListView.LayoutParams(
                with * 480 / 1920, high * 300 / 1080);
        layoutparams_iv = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins use the same scale: 1280*20/1920 = 13 (13.33 truncated) horizontally and
        // 720*15/1080 = 10 vertically.
        layoutparams_iv.setMargins(with * 20 / 1920, high * 15 / 1080,
                with * 20 / 1920,
                high * 15 / 1080);
        mContext = this;
        lm_lv = (LinearLayout) findViewById(R.id.lm_lv);
        load_layout = findViewById(R.id.load_layout);
        no_layout = findViewById(R.id.no_layout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        progress = (ImageView) findViewById(R.id.progress);
        // The progress image's background must be an AnimationDrawable, otherwise this cast
        // throws; the handler stops this same instance.
        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();

    }

    /**
     * Last parsed column reply, written by handleResponse and read by the handler and addTopTitle.
     */
    VideoColumnBean videoColumnBean;

    /**
     * Requests the first page of up to 100 columns for this app's id; later pages are not fetched.
     */
    void getVideoColumn() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", 100);
            jsonObject.put("pageCurrent", 1);
            jsonObject.put("appId", Constant.appID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoColumn", jsonObject.toString());
    }

    /**
     * Last parsed program reply, written by handleResponse and read by case 3.
     */
    ListByColumnBean listByColumnBean;

    /**
     * Requests up to 100 programs of one column; handleResponse matches the reply by this path and
     * fills the grid list.
     */
    void getVideoProgram(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The column id chosen in case 1 or by a tab click.
            jsonObject.put("columnId", id);
            jsonObject.put("pageSize", 100);
            jsonObject.put("pageCurrent", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoProgramListByColumn", jsonObject.toString());
    }

    /**
     * Builds the HTTP client and routes each reply by its request path to the column handling or
     * the program handling.
     */
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            // Parses the reply into a bean and posts a handler message instead of updating views
            // here; only the handler changes the UI.
            @Override
            public void handleResponse(String function, JSONObject jsonObject, String state) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目" + jsonObject.toString());
                    // A missing "status" key, or a body that fails to parse, throws. The catch
                    // then sends the failure message for the request, so the loading view is
                    // replaced by an error text.
                    int statu = jsonObject.getInt("status");
                    // The request path tells which call this reply belongs to; a reply for any
                    // other path posts nothing unless parsing throws.
                    if (function.equals("/ybysys/rest/docController/getVideoColumn")) {
                        // The body is mapped before the status check, so even a failure reply must
                        // fit VideoColumnBean to deliver its msg; a mapping error goes to the
                        // catch.
                        videoColumnBean = JsonHelper.getObjectMapper().readValue(
                                jsonObject.toString(), VideoColumnBean.class);
                        // Status 1 means success; any other value shows the server's msg through
                        // case 2.
                        if (statu != 1) {
                            handler.obtainMessage(2, videoColumnBean.getMsg()).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else if (function.equals("/ybysys/rest/docController/getVideoProgramListByColumn")) {

                        listByColumnBean = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), ListByColumnBean.class);
                        if (statu != 1) {
                            handler.obtainMessage(4, listByColumnBean.getMsg()).sendToTarget();
                        } else {
                            // Refilled in place because the adapter holds this list instance; a
                            // null data list leaves the grid empty.
                            videoProgramBeanList.clear();
                            if (listByColumnBean.getData() != null) {
                                videoProgramBeanList.addAll(listByColumnBean.getData());
                            }
                            // Case 3 then notifies the adapter and shows either the content or the
                            // no-data view.
                            handler.sendEmptyMessage(3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is routed by path: column errors go to case 2, which hides the
                    // tabs, and everything else goes to case 4.
                    handler.obtainMessage(
                            "/ybysys/rest/docController/getVideoColumn".equals(function) ? 2 : 4,
                            "数据加载失败，请稍后重试").sendToTarget();
                }
            }
        };
    }

    /**
     * Parallel lists filled by addTopTitle: index i holds column i's tab layout and its name
     * label, and updateView relies on both lists having the same length.
     */
    private List<RelativeLayout> layouts = new ArrayList<>();
    private List<TextView> textviews = new ArrayList<>();
    /**
     * Id of the selected column; 0 until the first column reply picks one.
     */
    private int currentColumn = 0;
    /**
     * Free status of the selected column, passed to the detail activity.
     */
    private int FreeStaus = 0;
    /**
     * Preferred column id from the intent's id extra; -1 means none was given.
     */
    int defaul = -1;

    /**
     * Grid item listener handed to the adapter.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Relies on each grid item's tag_first tag being its VideoProgramBean.
            VideoProgramBean program = (VideoProgramBean) v.getTag(R.id.tag_first);
            Intent intent = new Intent(mContext, ShangHaiVideoTwoActivity.class);
            // Prefixing with an empty string turns the values into text, so a null value becomes
            // the text null rather than a missing extra.
            intent.putExtra("ProgramImage", "" + program.getProgramImage());
            intent.putExtra("ProgramId", "" + program.getProgramId());
            intent.putExtra("name", program.getProgramName());
            intent.putExtra("Descrip", program.getProgramDescription());
            // This is the selected column's status, not a value of the program itself.
            intent.putExtra("FreeStaus", FreeStaus);
            startActivity(intent);
        }
    };

    /**
     * Adds one tab per column to lm_lv and records it in layouts and textviews. Each call appends,
     * and neither the lists nor lm_lv are cleared first.
     */
    private void addTopTitle() {
        for (int i = 0; i < videoColumnBean.getData().size(); i++) {
            // Inflated without a parent, so the item has no layout params and lm_lv applies its
            // default ones on addView; only the last item gets explicit wrap-content params.
            LinearLayout llayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.void_lm_item, null);
            if (i == videoColumnBean.getData().size() - 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llayout.setLayoutParams(layoutParams);
            }
            RelativeLayout lm_layout = (RelativeLayout) llayout.findViewById(R.id.lm_layout);
            TextView tv_line = (TextView) llayout.findViewById(R.id.tv_line);
            ImageView iv_icon = (ImageView) llayout.findViewById(R.id.icon);
            TextView lm_name = (TextView) llayout.findViewById(R.id.lm_name);
            lm_name.setText(videoColumnBean.getData().get(i).getColumnName());
            lm_layout.setFocusableInTouchMode(false);
            // The column model is stored as the tag so that updateView and the click listener can
            // read its id and free status back.
            lm_layout.setTag(videoColumnBean.getData().get(i));
            // Status 1 and status 2 pick different icons; any other value keeps whatever the item
            // layout defines.
            if (videoColumnBean.getData().get(i).getFreeStaus() == 1) {
                iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.xianmian));
            } else if (videoColumnBean.getData().get(i).getFreeStaus() == 2) {
                iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.fufeidoc));
            }
            lm_name.setTag(videoColumnBean.getData().get(i));
            // Switching columns selects the new one, re-highlights the tabs, shows the spinner and
            // requests its programs; the old grid stays until message 3 or 4 arrives.
            lm_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    VideoColumnModel vc = (VideoColumnModel) v.getTag();
                    // currentColumn and FreeStaus change before the reply comes back, so a grid
                    // item tapped in the meantime carries the new column's free status.
                    currentColumn = vc.getColumnId();
                    FreeStaus = vc.getFreeStaus();
                    updateView();
                    // Restarts the same drawable that message 3 or 4 stops.
                    animationDrawablel.start();
                    load_layout.setVisibility(View.VISIBLE);
                    no_layout.setVisibility(View.GONE);
                    lm_lv.setVisibility(View.VISIBLE);
                    getVideoProgram(currentColumn);
                }
            });
            // Only the last tab has its divider hidden.
            if (i == videoColumnBean.getData().size() - 1) {
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
            lm_lv.addView(llayout);
            layouts.add(lm_layout);
            textviews.add(lm_name);
        }
    }

    /**
     * Resets every tab to the normal background, then gives the selected one the highlighted
     * background and focus. Example: ids 5, 7 and 9 with currentColumn 7 highlight the second tab;
     * an id not in the list highlights none.
     */
    private void updateView() {
        for (int fff = 0; fff < layouts.size(); fff++) {
            layouts.get(fff).setBackgroundResource(R.drawable.red_bg_button);
            textviews.get(fff).setTextColor(getResources().getColor(R.color.white));
            if (((VideoColumnModel) layouts.get(fff).getTag()).getColumnId() == currentColumn) {
                // With duplicate ids, each match is highlighted and focus ends on the last one.
                layouts.get(fff).requestFocus();
                layouts.get(fff).setBackgroundResource(R.drawable.red_bg_button_2);
                textviews.get(fff).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Image options: a placeholder while loading, memory and disc caching, EXIF orientation,
     * power-of-two subsampling, RGB_565 at two bytes per pixel instead of four for ARGB_8888, a
     * view reset before each load and a 100 ms fade-in.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    /**
     * Only the back view finishes the activity; clicks on other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;

        }

    }

    /**
     * Reads the preferred column id, then builds a fixed catalogue of four groups. Each group is a
     * list of sections, and each section is a list of titled video entries plus an image path
     * under Constant.serverIP.
     */
    void initdata() {
        // Without an intent, defaul stays -1, which matches no column id.
        if (getIntent() != null) {
            defaul = getIntent().getIntExtra("id", -1);
        }
        shanghaiVideoLefts = new ArrayList<>();
        // Sections of the first group; entries keep their insertion order.
        ArrayList<ShanghaiVideoM> temp = new ArrayList<>();
        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos = new ArrayList<>();
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("宝宝穿衣的学问", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/baobaochuanyidexuewen.mp4"));
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("吃蔬菜的小贴士", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/chishucaidexiaotieshi.mp4"));
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("出生成绩单", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/chushengchengjidan.mp4"));
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("儿童正确使用电子产品", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/ertongzhengqueshiyongdianzichanpin.mp4"));
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("孩子得了抽动症", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/haizidelechoudongzheng.mp4"));
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("儿童忌口食物", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/ertongjikoushiwu.mp4"));
        shanghaiVideoMTwos.add(new ShanghaiVideoMTwo("健康-讲座类妇幼保健如何应对宝宝食物过敏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-jiangzuoleifuyoubaojianruheyingduibaobaoshiwuguomin.mp4"));
        // A section is built from its name, its video list and an image path; the first group gets
        // five sections.
        temp.add(new ShanghaiVideoM("婴幼儿健康", shanghaiVideoMTwos, Constant.serverIP + "/tyjk/images/婴幼儿健康.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos2 = new ArrayList<>();
        shanghaiVideoMTwos2.add(new ShanghaiVideoMTwo("胎儿也会生病成片", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/taieryehuishengbingchengpian.mp4"));
        shanghaiVideoMTwos2.add(new ShanghaiVideoMTwo("婴幼儿常见病成片", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/yingyouerchangjianbingchengpian.mp4"));
        shanghaiVideoMTwos2.add(new ShanghaiVideoMTwo("健康-讲座类妇幼保健乳牙的防护", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-jiangzuoleifuyoubaojianruyadefanghu.mp4"));
        shanghaiVideoMTwos2.add(new ShanghaiVideoMTwo("健康-讲座类妇幼保健儿童的视力发育", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-jiangzuoleifuyoubaojianertongdeshilifayu.mp4"));
        temp.add(new ShanghaiVideoM("婴幼儿健康 疾病知识", shanghaiVideoMTwos2, Constant.serverIP + "/tyjk/images/婴幼儿疾病.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos3 = new ArrayList<>();
        shanghaiVideoMTwos3.add(new ShanghaiVideoMTwo("动作训练游戏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/dongzuoxunlianyouxi.mp4"));
        shanghaiVideoMTwos3.add(new ShanghaiVideoMTwo("观察和训练游戏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/guanchahexunlianyouxi.mp4"));
        shanghaiVideoMTwos3.add(new ShanghaiVideoMTwo("数学训练游戏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shuxuexunlianyouxi.mp4"));
        shanghaiVideoMTwos3.add(new ShanghaiVideoMTwo("思维训练游戏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/siweixunlianyouxi.mp4"));
        shanghaiVideoMTwos3.add(new ShanghaiVideoMTwo("想象训练游戏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/xiangxiangxunlianyouxi.mp4"));
        shanghaiVideoMTwos3.add(new ShanghaiVideoMTwo("语言训练游戏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/yuyanxunlianyouxi.mp4"));
        temp.add(new ShanghaiVideoM("婴幼儿健康 亲子游戏", shanghaiVideoMTwos3, Constant.serverIP + "/tyjk/images/亲子游戏.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos4 = new ArrayList<>();
        shanghaiVideoMTwos4.add(new ShanghaiVideoMTwo("生命家庭健康：一岁看大，三岁看老1", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shengmingjiatingjiankangyisuikandasansuikanlao1.mp4"));
        shanghaiVideoMTwos4.add(new ShanghaiVideoMTwo("生命家庭健康：一岁看大，三岁看老3", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shengmingjiatingjiankangyisuikandasansuikanlao3.mp4"));
        shanghaiVideoMTwos4.add(new ShanghaiVideoMTwo("生命家庭健康：一岁看大，三岁看老4", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shengmingjiatingjiankangyisuikandasansuikanlao4.mp4"));
        shanghaiVideoMTwos4.add(new ShanghaiVideoMTwo("生命家庭健康：一岁看大，三岁看老5", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shengmingjiatingjiankangyisuikandasansuikanlao5.mp4"));
        shanghaiVideoMTwos4.add(new ShanghaiVideoMTwo("生命家庭健康：一岁看大，三岁看老6", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shengmingjiatingjiankangyisuikandasansuikanlao6.mp4"));
        shanghaiVideoMTwos4.add(new ShanghaiVideoMTwo("生命家庭健康：一岁看大，三岁看老2", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shengmingjiatingjiankangyisuikandasansuikanlao2.mp4"));
        temp.add(new ShanghaiVideoM("婴幼儿健康 一岁看大三岁看老系列", shanghaiVideoMTwos4, Constant.serverIP + "/tyjk/images/一岁看大系列.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos5 = new ArrayList<>();
        shanghaiVideoMTwos5.add(new ShanghaiVideoMTwo("现代人科学做月子", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/xiandairenkexuezuoyuezi.mp4"));
        temp.add(new ShanghaiVideoM("孕产护理知识", shanghaiVideoMTwos5, Constant.serverIP + "/tyjk/images/孕产知识.png"));

        // First group, holding the five sections above.
        shanghaiVideoLefts.add(new ShanghaiVideoLeft("育儿宝典", temp));
        // Sections of the second group.
        ArrayList<ShanghaiVideoM> temp2 = new ArrayList<>();

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos6 = new ArrayList<>();
        shanghaiVideoMTwos6.add(new ShanghaiVideoMTwo("老年起居养生之“居室养生”", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/laonianqijuyangshengzhijushiyangsheng.mp4"));
        shanghaiVideoMTwos6.add(new ShanghaiVideoMTwo("老年起居养生之“睡眠养生”", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/laonianqijuyangshengzhishuimianyangsheng.mp4"));
        shanghaiVideoMTwos6.add(new ShanghaiVideoMTwo("起居养生之—晨起养生", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/qijuyangshengzhichenqiyangsheng.mp4"));
        shanghaiVideoMTwos6.add(new ShanghaiVideoMTwo("起居养生之—盥洗养生", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/qijuyangshengzhihuanxiyangsheng.mp4"));
        shanghaiVideoMTwos6.add(new ShanghaiVideoMTwo("老年起居养生之“衣着养生”", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/laonianqijuyangshengzhiyizhuoyangsheng.mp4"));

        temp2.add(new ShanghaiVideoM("老年保健 起居养生系列", shanghaiVideoMTwos6, Constant.serverIP + "/tyjk/images/老年保健.png"));


        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos7 = new ArrayList<>();
        shanghaiVideoMTwos7.add(new ShanghaiVideoMTwo("调理与进补", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/tiaoliyujinbu.mp4"));
        shanghaiVideoMTwos7.add(new ShanghaiVideoMTwo("不是人参的参", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/bushirenshendeshen.mp4"));
        shanghaiVideoMTwos7.add(new ShanghaiVideoMTwo("枫斗", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/fengdou.mp4"));
        shanghaiVideoMTwos7.add(new ShanghaiVideoMTwo("解读肿瘤标志物", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jieduzhongliubiaozhiwu.mp4"));
        temp2.add(new ShanghaiVideoM("中医养生", shanghaiVideoMTwos7, Constant.serverIP + "/tyjk/images/中医养生.png"));

        // Second group, with two sections.
        shanghaiVideoLefts.add(new ShanghaiVideoLeft("养生堂", temp2));
        // Sections of the third group.
        ArrayList<ShanghaiVideoM> temp3 = new ArrayList<>();

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos8 = new ArrayList<>();
        shanghaiVideoMTwos8.add(new ShanghaiVideoMTwo("生活中的抑郁之1发现生活中的抑郁1-什么是抑郁", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/87.mp4"));
        shanghaiVideoMTwos8.add(new ShanghaiVideoMTwo("生活中的抑郁之2发现生活中的抑郁2-抑郁的主要症状", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/88.mp4"));
        shanghaiVideoMTwos8.add(new ShanghaiVideoMTwo("生活中的抑郁之3发现生活中的抑郁3-五大特征发现生活中的抑郁", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/89.mp4"));
        shanghaiVideoMTwos8.add(new ShanghaiVideoMTwo("生活中的抑郁之4发现生活中的抑郁4-诱发抑郁的危险因素", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/90.mp4"));
        shanghaiVideoMTwos8.add(new ShanghaiVideoMTwo("生活中的抑郁之5发现生活中的抑郁5-心理量表测定发现抑郁", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/91.mp4"));
        temp3.add(new ShanghaiVideoM("生活中不可轻视的心理问题-抑郁", shanghaiVideoMTwos8, Constant.serverIP + "/tyjk/images/生活中不可轻视的心理问题-抑郁.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos9 = new ArrayList<>();
        shanghaiVideoMTwos9.add(new ShanghaiVideoMTwo("双向抑郁之1什么是双向抑郁", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/92.mp4"));
        shanghaiVideoMTwos9.add(new ShanghaiVideoMTwo("双向抑郁之2双向抑郁的危害", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/93.mp4"));
        shanghaiVideoMTwos9.add(new ShanghaiVideoMTwo("双向抑郁之3双向抑郁的识别", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/94.mp4"));
        shanghaiVideoMTwos9.add(new ShanghaiVideoMTwo("双向抑郁之4双向抑郁的治疗", "http://203.0.113.1:8080/media/video2/medianewftp/1280720jiankang/95.mp4"));
        temp3.add(new ShanghaiVideoM("什么是双向抑郁", shanghaiVideoMTwos9, Constant.serverIP + "/tyjk/images/什么是双向抑郁.png"));

        // Third group, with two sections.
        shanghaiVideoLefts.add(new ShanghaiVideoLeft("心理研究院", temp3));

        // Sections of the fourth group; six are added below.
        ArrayList<ShanghaiVideoM> temp4 = new ArrayList<>();

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos10 = new ArrayList<>();
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("科普类话健康乘车，请系好安全带", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/kepuleihuajiankangchengcheqingxihaoanquandai.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("科普类话健康倒时差", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/kepuleihuajiankangdaoshicha.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("科普类话健康高原反应", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/kepuleihuajiankanggaoyuanfanying.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("科普类话健康旅途健康", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/kepuleihuajiankanglvtujiankang.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("看电影", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/kandianying.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("话健康7-3（打呼噜）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang7-3dahulu.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("话健康8-4（健康睡眠）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang8-4jiankangshuimian.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("话健康8-7（筷子）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang8-7kuaizi.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康春捂", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangchunwu.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康春夏季花粉过敏", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangchunxiajihuafenguomin.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康电脑族的自我保健", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangdiannaozudeziwobaojian.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康高原反应", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankanggaoyuanfanying.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康家有宠物", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangjiayouchongwu.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康健康使用洗衣机", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangjiankangshiyongxiyiji.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康泡温泉", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangpaowenquan.mp4"));
        shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康-科普类话健康正确洗手预防流感", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangzhengquexishouyufangliugan.mp4"));
         shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("健康午睡", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangwushui.mp4"));
          shanghaiVideoMTwos10.add(new ShanghaiVideoMTwo("手机的常识", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/shoujidechangshi.mp4"));
        temp4.add(new ShanghaiVideoM("话健康", shanghaiVideoMTwos10, Constant.serverIP + "/tyjk/images/话健康.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos11 = new ArrayList<>();
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("冠心病", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/guanxinbing.mp4"));
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("贫血（上）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/pinxue1.mp4"));
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("贫血（下）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/pinxue2.mp4"));
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("心肌炎", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/xinjiyan.mp4"));
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("胸痛知多少", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/xiongtongzhiduoshao.mp4"));
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("干细胞临床研究的那些事儿", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/ganxibaolinchuangyanjiu.mp4"));
        shanghaiVideoMTwos11.add(new ShanghaiVideoMTwo("脑梗与腔梗", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/naogengyuqianggeng.mp4"));
        temp4.add(new ShanghaiVideoM("疾病知识", shanghaiVideoMTwos11, Constant.serverIP + "/tyjk/images/疾病知识.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos12 = new ArrayList<>();
        shanghaiVideoMTwos12.add(new ShanghaiVideoMTwo("健康-科普类话健康养成洗手好习惯", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangyangchengxishouhaoxiguan.mp4"));
        shanghaiVideoMTwos12.add(new ShanghaiVideoMTwo("健康三人谈：健康睡眠", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangsanrentanjiankangshuimian.mp4"));
        shanghaiVideoMTwos12.add(new ShanghaiVideoMTwo("健康三人谈：美容的误区", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangsanrentanmeirongdewuqu.mp4"));
        shanghaiVideoMTwos12.add(new ShanghaiVideoMTwo("健康三人谈：瘦身那点事", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangsanrentanshoushennadianshi.mp4"));
        shanghaiVideoMTwos12.add(new ShanghaiVideoMTwo("健康三人谈：小心宅出抑郁症", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangsanrentanxiaoxinzhaichuyiyuzheng.mp4"));
        temp4.add(new ShanghaiVideoM("生活百科", shanghaiVideoMTwos12, Constant.serverIP + "/tyjk/images/生活百科.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos13 = new ArrayList<>();
        shanghaiVideoMTwos13.add(new ShanghaiVideoMTwo("高血压的ABCDE药物（上）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/gaoxueyadeABCDEyaowu1.mp4"));
        shanghaiVideoMTwos13.add(new ShanghaiVideoMTwo("高血压的ABCDE药物（下）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/gaoxueyadeABCDEyaowu2.mp4"));
        temp4.add(new ShanghaiVideoM("药物知识", shanghaiVideoMTwos13, Constant.serverIP + "/tyjk/images/药物知识.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos14 = new ArrayList<>();
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("保护眼睛预防近视", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/baohuyanjingyufangjinshi.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("打击无证行医", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/dajiwuzhengxingyi.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("打击违规医疗广告", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/dajiweiguiyiliaoguanggao.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("放射卫生之电离辐射", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/fangsheweishengzhidianlifushe.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("抗（抑）菌制剂不是药品", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/kangjunzhijibushiyaopin.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("代孕的危害", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/daiyundeweihai.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("医疗废物的信息化管理", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/yiliaofeiwudexinxihuaguanli.mp4"));
        shanghaiVideoMTwos14.add(new ShanghaiVideoMTwo("孕产期保健关键信息提醒", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/yunchanqibaojianguanjianxinxitixing.mp4"));
        temp4.add(new ShanghaiVideoM("医疗宣传动画", shanghaiVideoMTwos14, Constant.serverIP + "/tyjk/images/医疗宣传动画.png"));

        ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos15 = new ArrayList<>();
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("话健康7-5（每天6克盐）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang7-5meitian6keyan.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("话健康7-7（食品标签知多少）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang7-7shipinbiaoqianzhiduoshao.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("话健康8-10（限量饮酒）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang8-10xianliangyinjiu.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("健康-科普类话健康又到火锅红火时", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangyoudaohuoguohonghuoshi.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("话健康7-1（步行与健康）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huanjiankang7-1buxingyujiankang.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("话健康7-8（四季锻炼）", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/huajiankang7-8sijiduanlian.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("健康-科普类话健康四季锻炼有讲究", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankang-kepuleihuajiankangsijiduanlianyoujiangjiu.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("白领饮水小学问", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/bailingyinshuixiaoxuewen.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("健康三人谈：素食未必健康", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangsanrentansushiweibijiankang.mp4"));
        shanghaiVideoMTwos15.add(new ShanghaiVideoMTwo("健康三人谈：小儿按摩", "http://203.0.113.1:8080/media/video2/medianewftp/guoxinyanshi180208/1280720/jiankangsanrentanxiaoeranmo.mp4"));
        temp4.add(new ShanghaiVideoM("饮食健康", shanghaiVideoMTwos15, Constant.serverIP + "/tyjk/images/饮食健康.png"));

        // Fourth and last group; shanghaiVideoLefts now holds four entries in this order.
        shanghaiVideoLefts.add(new ShanghaiVideoLeft("生活小百科", temp4));


    }
}

/*
 * Shows a two-pane video library: a column menu built from a column query on the left, and a paged
 * grid of that column's programs on the right. On start it reads an optional "id" extra as the
 * preferred column and posts the column query. Each HttpControl response is parsed into a bean
 * field and a numbered message is sent to the handler, which switches the loading, empty and
 * content views and starts the next request. The full program list sits in videoListAll. It is
 * shown nine at a time through videoListShow, which is only cleared and refilled in place before
 * the adapter is notified.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.VideoProgramAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.ListByColumnBean;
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

public class ShangHaiVideoLActivity extends BasicActivity implements View.OnClickListener {
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initHttp must run first so mHttpControl exists when getVideoColumn posts. setinitView
        // must run before any response arrives, because the handler touches the views it looks up.
        initHttp();
        if (getIntent() != null) {
            // defaul stays -1 without an "id" extra, so no column id matches it and the handler
            // falls back to the first column.
            defaul = getIntent().getIntExtra("id", -1);
        }
        initImageLoader();
        setinitView();
        getVideoColumn();
    }

    // bound in ShangHaiVideoLActivity_ViewBinding
    ImageView previousPage;
    TextView pagesMsg;
    ImageView nextPage;
    private LinearLayout lm_lv;// 左侧视频目录
    GridView gridView;// 右侧视频节目
    int with;
    int high;
    private View load_layout;
    private View no_layout;
    private ImageView progress;
    private AnimationDrawable animationDrawablel;
    private TextView tv_nodata;
    MyApplication myApplication;
    Context mContext;

    void setinitView() {
        myApplication = MyApplication.instance;
        MyApplication.addActivity(this);
        with = MyApplication.screenWidth;
        high = MyApplication.screenheight;
        mContext = this;
        lm_lv = (LinearLayout) findViewById(R.id.lm_lv);
        load_layout = findViewById(R.id.load_layout);
        no_layout = findViewById(R.id.no_layout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        progress = (ImageView) findViewById(R.id.progress);
        // The progress view's background must be an AnimationDrawable or this cast throws. It is
        // started at once so the spinner runs while the column query is pending.
        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();
        gridView = (GridView) this.findViewById(R.id.shanghai_video_library_gv);
        // This is the same videoListShow instance that the response callback and onViewClicked
        // later clear and refill before notifyDataSetChanged.
        gridView.setAdapter(mVideoProgramAdapter = new VideoProgramAdapter(videoListShow));
    }

    /**
     * Message codes: 1 means the column query succeeded, 2 means it failed with the text in obj, 3
     * means a page of programs is ready in videoListShow, and 4 means the program query failed
     * with the text in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (videoColumnBean.getData() != null
                        && videoColumnBean.getData().size() > 0) {
                    load_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.GONE);
                    lm_lv.setVisibility(View.VISIBLE);
                    // The grid stays invisible until the program response reaches case 3.
                    gridView.setVisibility(View.INVISIBLE);
                    addTopTitle();
                    Boolean dd = true;
                    // The loop keeps the last column whose id equals defaul. For example, defaul 7
                    // with columns 3, 7 and 9 makes 7 current, along with its free status.
                    for (VideoColumnModel model : videoColumnBean.getData()) {
                        if (model.getColumnId() == defaul) {
                            dd = false;
                            currentColumn = model.getColumnId();
                            FreeStaus = model.getFreeStaus();
                        }
                    }
                    // With no match, the first column is taken only while currentColumn is still
                    // 0, so a column chosen earlier is kept.
                    if (dd) {
                        if (currentColumn == 0) {
                            currentColumn = videoColumnBean.getData().get(0)
                                    .getColumnId();
                            FreeStaus = videoColumnBean.getData().get(0)
                                    .getFreeStaus();
                        }
                    }
                    updateView();
                    getVideoProgram(currentColumn, FreeStaus);
                } else {
                    animationDrawablel.stop();
                    load_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.VISIBLE);
                    lm_lv.setVisibility(View.GONE);
                    gridView.setVisibility(View.INVISIBLE);
                    tv_nodata.setText("暂时没有视频数据....");
                }
                break;
            case 2:
                String error = (String) msg.obj;
                animationDrawablel.stop();
                load_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
                lm_lv.setVisibility(View.GONE);
                gridView.setVisibility(View.INVISIBLE);
                tv_nodata.setText(error);

                break;
            case 3:
                videos = new ArrayList<VideoProgramBean[]>();
                if (listByColumnBean.getData() != null
                        && listByColumnBean.getData().size() > 0) {
                    animationDrawablel.stop();
                    load_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.GONE);
                    lm_lv.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);

                    // Page 1 greys out the previous arrow and the last page greys out the next
                    // arrow. With a single page, both are greyed.
                    if (curenrpage == 1) {
                        previousPage.setFocusable(false);
                        previousPage
                                .setBackgroundResource(R.drawable.previous_page_click_fasle);
                    } else {
                        nextPage.setFocusable(true);
                        previousPage.setBackgroundResource(R.drawable.previous_page_bg);
                    }
                    if (curenrpage == countpage) {
                        nextPage.setFocusable(false);
                        nextPage.setBackgroundResource(R.drawable.next_page_click_fasle);
                    } else {
                        nextPage.setFocusable(true);
                        nextPage.setBackgroundResource(R.drawable.next_page_bg);
                    }
                    // Focus goes to the one arrow that is still focusable. When both or neither
                    // are focusable, focus is left where it is.
                    if (nextPage.isFocusable() && !previousPage.isFocusable()) {
                        nextPage.requestFocus();
                    } else if (!nextPage.isFocusable()
                            && previousPage.isFocusable()) {
                        previousPage.requestFocus();
                    }
                    // For page 2 of 3 this reads "（2/共3页）".
                    pagesMsg.setText("（" + curenrpage + "/共" + countpage + "页）");

                    mVideoProgramAdapter.notifyDataSetChanged();
                } else {
                    animationDrawablel.stop();
                    load_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.VISIBLE);
                    // Unlike case 2, the column menu stays visible here, so another column can
                    // still be picked.
                    lm_lv.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                    tv_nodata.setText("暂时没有视频数据....");
                }
                break;
            case 4:
                String errorStr = (String) msg.obj;
                animationDrawablel.stop();
                load_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
                lm_lv.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                tv_nodata.setText(errorStr);

                break;

            }

        };

    };
    /**
     * videoListAll holds every program of the current column, and videoListShow holds the up to
     * nine programs on the current page.
     */
    ArrayList<VideoProgramBean> videoListAll = new ArrayList();
    ArrayList<VideoProgramBean> videoListShow = new ArrayList();
    VideoProgramAdapter mVideoProgramAdapter;
    private List<VideoProgramBean[]> videos = null;
    VideoColumnBean videoColumnBean;
    ListByColumnBean listByColumnBean;
    /**
     * A value of 0 means no column has been chosen yet; case 1 checks for this before falling back
     * to the first column.
     */
    private int currentColumn = 0;
    private int FreeStaus = 0;

    /**
     * 获取视频目录
     */
    void getVideoColumn() {
        JSONObject jb = new JSONObject();
        try {
            // All columns are asked for in one page of up to 100.
            jb.put("pageSize", 100);
            jb.put("pageCurrent", 1);
            jb.put("appId", Constant.appID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through handleResponse, which tells the requests apart by this same
        // path string.
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoColumn", jb.toString());
    }

    /**
     * 获取视频列表
     */
    void getVideoProgram(int currentColumn, int FreeStaus) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("freeStaus", FreeStaus);
            jb.put("columnId", currentColumn);
            // Up to 1000 programs come back in one page; paging into groups of nine is done
            // locally.
            jb.put("pageSize", 1000);
            jb.put("pageCurrent", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoProgramListByColumn", jb.toString());
    }

    private HttpControl mHttpControl;

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            // method is the request path, jobj is the parsed body and json is the raw text. View
            // changes are passed to the handler as messages rather than made here.
            public void handleResponse(String method, JSONObject jobj,
                    String json) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目" + jobj.toString());
                    // A status of 1 means success. Any other value sends the failure message
                    // carrying the server's msg text.
                    int status = jobj.getInt("status");
                    // Any exception, for example a missing "status", is printed and sends the
                    // matching failure message.
                    if (method.equals("/ybysys/rest/docController/getVideoColumn")) {// 视频栏目查询
                        videoColumnBean = JsonHelper.getObjectMapper()
                                .readValue(jobj.toString(),
                                        VideoColumnBean.class);
                        if (status != 1) {
                            ShangHaiVideoLActivity.this.handler.obtainMessage(2, videoColumnBean.getMsg())
                                    .sendToTarget();
                        } else {
                            ShangHaiVideoLActivity.this.handler.sendEmptyMessage(1);
                        }
                    }

                    else if (method.equals("/ybysys/rest/docController/getVideoProgramListByColumn")) {// 视频节目查询
                        listByColumnBean = JsonHelper.getObjectMapper()
                                .readValue(jobj.toString(),
                                        ListByColumnBean.class);
                        if (status != 1) {
                            ShangHaiVideoLActivity.this.handler.obtainMessage(4, listByColumnBean.getMsg())
                                    .sendToTarget();
                        } else {
                            org.json.JSONObject json1 = new org.json.JSONObject(
                                    json);
                            // freeStaus is read from the top level of the raw body. If it is
                            // missing, an exception is thrown and caught below, which sends
                            // message 4.
                            int freeStaus = json1.getInt("freeStaus");
                            videoListAll = listByColumnBean.getData() != null ? listByColumnBean.getData()
                                    : new ArrayList<VideoProgramBean>();

                            if (videoListAll != null) {
                                for (VideoProgramBean programBean : videoListAll) {
                                    // Every program is stamped with the free status from the
                                    // response.
                                    programBean.setFreeStaus(freeStaus);
                                }
                            }
                            videoListShow.clear();
                            // After a new column loads, the first page is always the first nine
                            // programs.
                            for (int i = 0; i < 9
                                    && i < videoListAll.size(); i++) {
                                videoListShow.add(videoListAll.get(i));
                            }
                            curenrpage = 1;
                            // This is the ceiling of size / 9. For example, 20 programs give 2 + 1
                            // = 3 pages, and 18 programs give exactly 2.
                            countpage = videoListAll.size() / 9
                                    + (videoListAll.size() % 9 > 0 ? 1 : 0);
                            ShangHaiVideoLActivity.this.handler.sendEmptyMessage(3);

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure on the column path maps to message 2, and a failure on any other
                    // path maps to message 4.
                    ShangHaiVideoLActivity.this.handler.obtainMessage(
                            "/ybysys/rest/docController/getVideoColumn".equals(method) ? 2 : 4,
                            "数据加载失败").sendToTarget();
                }
            }
        };
    }

    /**
     * These two lists run in parallel: index i holds the clickable layout and the name view of
     * menu row i. addTopTitle fills them and updateView reads them.
     */
    private List<RelativeLayout> layouts = new ArrayList<RelativeLayout>();
    private List<TextView> textviews = new ArrayList<TextView>();

    /**
     * 添加左侧栏目
     */
    private void addTopTitle() {
        // Each column inflates its own row. The row layout is tagged with the column model so the
        // click listener and updateView can read the column id back from the view.
        for (int i = 0; i < videoColumnBean.getData().size(); i++) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.void_lm_item, null);
            RelativeLayout layout = (RelativeLayout) ll
                    .findViewById(R.id.lm_layout);
            TextView tv = (TextView) ll.findViewById(R.id.tv_line);
            ImageView icon = (ImageView) ll.findViewById(R.id.icon);

            TextView textView = (TextView) ll.findViewById(R.id.lm_name);
            textView.setText(videoColumnBean.getData().get(i).getColumnName());

            layout.setFocusableInTouchMode(false);
            layout.setTag(videoColumnBean.getData().get(i));
            // Free status 1 and free status 2 get different icons; any other value leaves the icon
            // from the layout.
            if (videoColumnBean.getData().get(i).getFreeStaus() == 1) {
                icon.setImageResource(R.drawable.xianmian);
            } else if (videoColumnBean.getData().get(i).getFreeStaus() == 2) {
                icon.setImageResource(R.drawable.fufeidoc);
            }

            textView.setTag(videoColumnBean.getData().get(i));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoColumnModel model = (VideoColumnModel) v.getTag();
                    // A click makes this column current, shows the spinner and asks for its
                    // programs. The page counter is reset to 1 when that response arrives.
                    ShangHaiVideoLActivity.this.currentColumn = model
                            .getColumnId();
                    ShangHaiVideoLActivity.this.FreeStaus = model
                            .getFreeStaus();
                    updateView();

                    animationDrawablel.start();
                    load_layout.setVisibility(View.VISIBLE);
                    no_layout.setVisibility(View.GONE);
                    lm_lv.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                    getVideoProgram(currentColumn, FreeStaus);
                }
            });// 为每个目录添加点击事件

            // The separator line is hidden only under the last row.
            if (i == videoColumnBean.getData().size() - 1) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }

            lm_lv.addView(ll);// 布局方式添加到菜单项中

            this.layouts.add(layout);
            this.textviews.add(textView);
        }
    }

    /**
     * 更新已选中情况
     */
    private void updateView() {
        // Every row is reset to the normal background. Only the row whose tagged column id equals
        // currentColumn gets the selected background and focus; if no row matches, nothing is
        // highlighted.
        for (int i = 0; i < layouts.size(); i++) {
            layouts.get(i).setBackgroundResource(R.drawable.red_bg_button);
            textviews.get(i).setTextColor(getResources().getColor(R.color.white));
            if (((VideoColumnModel) layouts.get(i).getTag()).getColumnId() == currentColumn) {
                layouts.get(i).requestFocus();
                layouts.get(i).setBackgroundResource(
                        R.drawable.red_bg_button_2);
                textviews.get(i).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * curenrpage is 1-based and countpage is the number of nine-item pages in videoListAll; both
     * are set in the response callback and here in onViewClicked.
     */
    int defaul = -1;
    int curenrpage = 1;
    int countpage = 1;

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Images show a loading placeholder, are cached in memory and on disk, are decoded as
        // RGB_565 and fade in over 100 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(null).showImageOnFail(null)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    @Override
    public void onClick(View v) {
        // Only the view with the id back finishes the activity.
        if (v.getId() == R.id.back) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills previousPage, pagesMsg and nextPage and wires both arrows to onViewClicked.
        // Case 3 of the handler needs these views.
        ButterKnife.bind(this);
    }

    /**
     * A click recomputes countpage and moves one page within 1 to countpage. It then refills
     * videoListShow with indexes (page - 1) * 9 up to page * 9 and sends message 3 to redraw. For
     * example, 20 programs on page 2 with next pressed go to page 3, which shows indexes 18 and
     * 19.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.next_page:
            countpage = videoListAll.size() / 9
                    + (videoListAll.size() % 9 > 0 ? 1 : 0);

            // On the last page, pressing next keeps the page where it is, and the same slice is
            // shown again.
            if (curenrpage + 1 > countpage) {
                curenrpage = countpage;
            } else {
                curenrpage++;
            }
            videoListShow.clear();
            for (int i = (curenrpage - 1) * 9; i < 9 * curenrpage
                    && i < videoListAll.size(); i++) {
                videoListShow.add(videoListAll.get(i));

            }
            previousPage.setFocusable(true);
            handler.sendEmptyMessage(3);

            break;
        case R.id.previous_page:
            countpage = videoListAll.size() / 9
                    + (videoListAll.size() % 9 > 0 ? 1 : 0);
            // On page 1, pressing previous stays on page 1.
            if (curenrpage - 1 < 1) {
                curenrpage = 1;
            } else {
                curenrpage--;
            }

            videoListShow.clear();
            for (int i = (curenrpage - 1) * 9; i < 9 * curenrpage
                    && i < videoListAll.size(); i++) {
                videoListShow.add(videoListAll.get(i));

            }
            nextPage.setFocusable(true);
            handler.sendEmptyMessage(3);
            break;

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_library_shanghai;
    }
}

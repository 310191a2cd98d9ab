/*
 * Shows a two-pane video browser: a vertical list of video columns and a five-span grid of that
 * column's programs. On start it builds both lists around one shared focus border, creates the
 * HTTP client, and requests the columns. handleResponse parses each reply by URL, swaps in the new
 * list and posts a message to the Handler, which refreshes the matching adapter or hides the
 * loading layout. The first column's programs load by themselves after the columns arrive.
 * Clicking a column loads its programs, and clicking a program opens its detail screen.
 */
package com.pribefen.hebei.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.hebei.adapter.VideoColumnAdapter;
import com.pribefen.hebei.adapter.VideoProAdapter;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.VideoDetailsActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.ListByColumnBean;
import com.pribefen.ybyuser.model.VideoColumnBean;
import com.pribefen.ybyuser.model.VideoColumnModel;
import com.pribefen.ybyuser.model.VideoProgramBean;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoShopActivity extends BasicActivity {

    @BindView(R.id.firstRecyclerView)
    RecyclerView LRecyclerView;

    @BindView(R.id.secondRecyclerView)
    RecyclerView GRecyclerView;

    @BindView(com.pribefen.lib.R.id.progress)
    ImageView progress;

    @BindView(R.id.load_layout)
    LinearLayout loadLayout;

    /**
     * A single BorderView is attached to both RecyclerViews, so it must exist before either layout
     * method runs.
     */
    BorderView border;
    /**
     * Stays true until the first grid refresh, so message 3 is sent only once in the activity's
     * life.
     */
    Boolean isone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        border.getEffect().setScale(1.07f);
        // The cast assumes the progress view's background is an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();
        // The adapters are built before any request goes out, so the Handler's refresh messages
        // always find them non-null.
        RecyclerViewLinerLayout();
        RecyclerViewGridLayout();
        // mHttpControl has to exist before getVideoColumn, which posts through it.
        initHttp();
        getVideoColumn();
    }

    private  void RecyclerViewLinerLayout(){
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.VERTICAL);
        LRecyclerView.setLayoutManager(l);
        LRecyclerView.setFocusable(false);
        border.attachTo(LRecyclerView);
        // The adapter gets the current llist, but responses replace llist with a new list, so the
        // Handler must push it with setData.
        adapter = new VideoColumnAdapter(llist, this);
        LRecyclerView.setAdapter(adapter);
        LRecyclerView.scrollToPosition(0);

        // Highlights only the clicked title: with three titles and pos 1, index 1 gets the
        // selected background and 0 and 2 go transparent. It then requests that column's programs
        // and logs the click.
        adapter.setOnItemClickListener(new VideoColumnAdapter.OnItemClickListener() {
            @Override
            public void onClick(List<TextView> gList,VideoColumnModel data, int pos) {
                for (int i = 0; i < gList.size(); i++) {
                    if (pos == i) {
                        gList.get(i).setBackground(getResources().getDrawable(R.drawable.video_title_bg));
                    } else {
                        gList.get(i).setBackgroundColor(getResources().getColor(com.pribefen.lib.R.color.transparent));
                    }
                }
                getVideoProgram(data.getColumnId());
                HBUploadLog.getInstance().upload("click", "点击视频栏目"+data.getColumnName(),"视频栏目页面",System.currentTimeMillis(),0);
            }
        });
    }

    private   void RecyclerViewGridLayout(){
        // Five items per row.
        TvGridLayoutManagerScrolling l = new TvGridLayoutManagerScrolling(this,5);
        l.setOrientation(TvGridLayoutManagerScrolling.VERTICAL);
        // Spacing 0 adds no offset around grid items.
        GRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        GRecyclerView.setLayoutManager(l);
        GRecyclerView.setFocusable(false);
        border.attachTo(GRecyclerView);
        vadapter = new VideoProAdapter(glist, this);
        GRecyclerView.setAdapter(vadapter);
        GRecyclerView.scrollToPosition(0);

        vadapter.setOnItemClickListener(new VideoProAdapter.OnItemClickListener() {
            @Override
            public void onClick(VideoProgramBean data, int pos) {
                // Ids and image are joined with "" so they always go in as strings; a null value
                // becomes the text "null".
                Intent i = new Intent(VideoShopActivity.this, VideoDetailsActivity.class);
                i.putExtra("ProgramImage", data.getProgramImage() + "");
                i.putExtra("ProgramId", data.getProgramId() + "");
                i.putExtra("name", data.getProgramName());
                i.putExtra("Descrip", data.getProgramDescription());
                startActivity(i);
                HBUploadLog.getInstance().upload("click", "点击"+data.getProgramName(),"视频栏目页面",System.currentTimeMillis(),0);

            }
        });
    }


    /**
     * Assigned in the two layout methods and updated from the Handler.
     */
    VideoColumnAdapter adapter;
    VideoProAdapter vadapter;


    /**
     * Message codes: 1 pushes llist to the column adapter, 2 pushes glist to the program adapter,
     * 3 calls FocusableView on the program adapter, 4 hides the loading layout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LinerLayoutnotify();
                    break;
                case 2:
                    GridLayoutnotify();
                    break;
                case 3:
                    if (vadapter != null) {
                        vadapter.FocusableView();
                    }
                    break;
                case 4:
                    loadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Both lists are replaced whole by network responses, never edited in place.
     */
    List<VideoColumnModel> llist = new ArrayList<VideoColumnModel>();
    List<VideoProgramBean> glist = new ArrayList<VideoProgramBean>();

    //通知适配器更新数据
    private void LinerLayoutnotify() {
        adapter.setData(llist);

    }

    /**
     * After new programs are set, message 3 is sent on the first refresh only, and message 4 hides
     * the loading layout; both wait 50 ms.
     */
    private void GridLayoutnotify() {
        vadapter.setData(glist);
        if (isone) {
            handler.sendEmptyMessageDelayed(3, 50);
            isone = false;
        }
        handler.sendEmptyMessageDelayed(4,50);

    }

    /**
     * 网络请求
     */
    private HttpControl mHttpControl;

    private void initHttp() {
        // One client serves both endpoints; handleResponse tells them apart by the URL path.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String url, JSONObject response, String responseInfo) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目" + response.toString());
                    // status is read before the URL is matched. If status is missing, this throws
                    // and the catch below drops the whole response and hides the loading layout.
                    int status = response.getInt("status");
                    if (url.equals("/ybysys/rest/docController/getVideoColumn")) {
                        VideoColumnBean bean1 = JsonHelper.getObjectMapper().readValue(
                                response.toString(), VideoColumnBean.class);
                        if (status == 1) {
                            llist = bean1.getData();
                            handler.sendEmptyMessage(1);
                            // The first column's programs load automatically. With an empty column
                            // list no program request goes out, so message 4 hides the loading
                            // layout instead.
                            if (bean1.getData().isEmpty()) {
                                handler.sendEmptyMessage(4);
                            } else {
                                getVideoProgram(bean1.getData().get(0).getColumnId());
                            }
                        }
                    } else if (url.equals("/ybysys/rest/docController/getVideoProgramListByColumn")) {
                        ListByColumnBean bean2 = JsonHelper.getObjectMapper().readValue(
                                response.toString(), ListByColumnBean.class);
                        if (status == 1) {
                            // Whichever program response arrives last decides what the grid shows,
                            // even if the user has clicked another column since.
                            glist = bean2.getData();
                            handler.sendEmptyMessage(2);

                        }
                    }
                } catch (Exception e) {
                    // A parse failure still hides the loading layout, so the screen is not left
                    // stuck loading.
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        };
    }



    /**
     * Asks for the first page of up to 100 columns for this app. If a put fails, the partly filled
     * JSON is still sent.
     */
    void getVideoColumn() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", 100);
            json.put("pageCurrent", 1);
            json.put("appId", Constant.appID);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoColumn", json.toString());

    }

    /**
     * Shows the loading layout through the Handler, then requests up to 100 programs of the
     * column. Message 4, sent after a response or a failure, hides it again.
     */
    void getVideoProgram(int columnId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadLayout.setVisibility(View.VISIBLE);
            }
        });
        JSONObject json = new JSONObject();
        try {
            json.put("columnId", columnId);
            json.put("pageSize", 100);
            json.put("pageCurrent", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoProgramListByColumn", json.toString());
    }


    //动画
    AnimationDrawable animationDrawablel;


    /**
     * Applies the same offset on all four sides of each item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_video_shop;
    }


    /**
     * Set when the activity object is created; onDestroy reports the span from here to destruction
     * as the browse time.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "视频栏目页面", hbstarttime, System.currentTimeMillis());
    }

}

/*
 * Shows a four-column grid of items fetched from the server, with a loading animation until the
 * reply arrives and a hint when nothing comes back. Setup runs in initAllMembersView, which builds
 * the HTTP client, focus border, progress animation and grid before it sends the list request,
 * because the reply path needs both the client and the adapter. Replies arrive in handleResponse,
 * which parses them into the shared list field and posts numbered messages to the handler so that
 * view changes run on the handler's thread. Two buttons switch between the grid and a detail
 * image, and a third opens a call dialog. Clicks and the time spent on the page are logged through
 * HBUploadLog.
 */
package com.pribefen.hebei.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.hebei.adapter.TestServiceAdapter;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.BleListByTypeBean;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestServiceActivity extends BasicActivity {
    @BindView(R.id.tijian)
    RelativeLayout tijian;//健康体检
    @BindView(R.id.call)
    RelativeLayout call;//呼叫客服
    @BindView(R.id.jiedu)
    RelativeLayout jiedu;//专业解读
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.detail)
    ImageView detail;//专业解读详情
    @BindView(R.id.progress)
    ImageView progress;//progress图
    @BindView(R.id.load_layout)
    LinearLayout loadLayout;//加载界面
    @BindView(R.id.hint)
    TextView hint;//提示
    @BindView(R.id.tijian_txt)
    TextView tijianTxt;
    @BindView(R.id.jiedu_txt)
    TextView jieduTxt;

    /**
     * Created in initHttp and used by getBleListByType, so initHttp must run before any request is
     * sent.
     */
    private HttpControl mHttpControl;
    BorderView border;
    AnimationDrawable animationDrawablel;
    TestServiceAdapter testServiceAdapter;
    BleListByTypeBean bleListByTypeBean;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    /**
     * Message codes: 1 pushes the current list into the adapter, 2 hides the loading layout, 3
     * shows the hint and 4 hides it. The handler is built without an explicit Looper, so it runs
     * on the thread that constructed the activity.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GridLayoutnotify();
                    break;
                case 2:
                    loadLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    hint.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    hint.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Starts empty and is handed to the adapter. A successful reply replaces this reference rather
     * than its contents, so the new list has to be passed to the adapter again through setData.
     */
    List<DriveInfo> list = new ArrayList<>();
    /**
     * Captured when the activity object is constructed; onDestroy reports it as the start of the
     * browse span.
     */
    long hbstarttime=System.currentTimeMillis();
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Order matters here: the client must exist before the request is sent, and the adapter
        // must exist before a reply can trigger message 1.
        initHttp();
        initBorderView();
        initProgress();
        RecyclerViewGridLayout();
        getBleListByType(20);
    }

    private void initProgress() {
        // The cast requires the progress image's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();
    }

    private void initBorderView() {
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        // A scale of 1.07 makes the effect 7% larger than the view it borders.
        border.getEffect().setScale(1.07f);
        border.attachTo(main);
        border.attachTo(mRecyclerView);
    }

    /**
     * Builds the body {type, pageSize 100, pageCurrent 1}, so only the first page of at most 100
     * items is requested; the reply is processed by handleResponse, set up in initHttp.
     */
    void getBleListByType(int type) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", type);
            jo.put("pageSize", 100);
            jo.put("pageCurrent", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getBleListByType", jo.toString());
    }

    /**
     * Runs from the handler on message 1 and passes the list that handleResponse just assigned.
     */
    private void GridLayoutnotify() {
        testServiceAdapter.setData(list);
    }

    private void RecyclerViewGridLayout() {
        // Four columns laid out vertically, so 20 items fill 5 rows.
        GridLayoutManager g = new TvGridLayoutManagerScrolling(this, 4);
        g.setOrientation(GridLayoutManager.VERTICAL);
        // A space of 0 gives every item zero offset on all four sides.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        mRecyclerView.setLayoutManager(g);
        mRecyclerView.setFocusable(false);
        // The adapter starts with the empty list; items appear only after GridLayoutnotify calls
        // setData.
        testServiceAdapter = new TestServiceAdapter(list, this);
        mRecyclerView.setAdapter(testServiceAdapter);
        mRecyclerView.setSelected(true);
        mRecyclerView.scrollToPosition(0);
        // Each item click opens CommodityPageAcivity with the clicked DriveInfo as the "DriveInfo"
        // extra, then logs the item's name.
        testServiceAdapter.setOnItemClickListener(new TestServiceAdapter.OnItemClickListener() {
            @Override
            public void onClick(DriveInfo item, int position) {
                Intent intent = new Intent(TestServiceActivity.this, CommodityPageAcivity.class);
                intent.putExtra("DriveInfo", item);
                startActivity(intent);
                HBUploadLog.getInstance().upload("click", "点击商品" + item.getName(), "体检服务页面", System.currentTimeMillis(), 0);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_test_service;
    }

    private void initHttp() {
        // Requests go to Constant.serverIPserver, and the AES constants are passed for encoding
        // requests and decoding replies.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String url, JSONObject json, String cookie) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目" + json.toString());

                    // getInt throws if status is missing or not numeric. The catch below swallows
                    // that, so message 2 is never sent and the loading layout stays visible.
                    int status = json.getInt("status");
                    // Sent before the URL check, so any reply that carries a status hides the
                    // loading layout, even one for a different URL.
                    handler.sendEmptyMessage(2);
                    if (url.equals("/ybysys/rest/docController/getBleListByType")) {
                        if (status == 1) {

                            // Maps the whole reply with the JsonHelper ObjectMapper. A mapping
                            // failure lands in the catch, so the loading layout is already hidden
                            // but no hint is shown.
                            bleListByTypeBean = JsonHelper.getObjectMapper().readValue(json.toString(), BleListByTypeBean.class);
                            list = bleListByTypeBean.getData();
                            // Null or empty data, like a status other than 1, ends in message 3,
                            // which shows the hint.
                            if (null != list && list.size() != 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                                //请求体检商品列表，没有服务端返回的错误信息
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * tijian and jiedu act as a two-way toggle. The chosen one gets the _t background and the
     * other gets _f, and only one of the grid and the detail image stays visible.
     */
    @OnClick({R.id.tijian, R.id.call, R.id.jiedu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tijian://健康体检
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                mRecyclerView.setVisibility(View.VISIBLE);
                detail.setVisibility(View.GONE);
                HBUploadLog.getInstance().upload("click", "点击健康体检按钮", "体检服务页面", System.currentTimeMillis(), 0);
                break;
            case R.id.call://呼叫客服
                // A new dialog is built on every click, anchored to the clicked view and given the
                // page name.
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "体检服务");
                mCallGuideDoctorDialog.show();
                HBUploadLog.getInstance().upload("click", "点击呼叫客服", "体检服务页面",System.currentTimeMillis(), 0);
                break;
            case R.id.jiedu://专业解读
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                mRecyclerView.setVisibility(View.GONE);
                detail.setVisibility(View.VISIBLE);
                HBUploadLog.getInstance().upload("click", "点击专业解读", "体检服务页面", System.currentTimeMillis(), 0);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs a browse event that spans from hbstarttime to now.
        HBUploadLog.getInstance().upload("browse","","健康体检界面",hbstarttime,System.currentTimeMillis());
    }
    /**
     * Gives every item the same offset on all four sides; this activity uses 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 0;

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


}

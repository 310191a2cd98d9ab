/*
 * Shows a four-column grid of items fetched from the server with type 22, with a loading animation
 * until a reply arrives and a hint view for a failed or empty reply. initAllMembersView sets up
 * the HTTP client, border, animation and grid, then sends the request. handleResponse parses the
 * reply and posts numbered messages to handler, which makes the view changes. Two buttons switch
 * between the grid and a detail image, a third opens a call dialog, and picking an item opens
 * CommodityPageAcivity; page time and clicks are reported through HBUploadLog.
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

import butterknife.ButterKnife;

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

public class AdviserBxActivity extends BasicActivity {
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    RecyclerView mRecyclerView;
    TestServiceAdapter testServiceAdapter;
    AnimationDrawable animationDrawablel;
    BorderView border;
    RelativeLayout main;
    LinearLayout loadLayout;
    ImageView progress;
    TextView hint;
    /**
     * Package-private so AdviserBxActivity_ViewBinding can assign these directly and route their
     * clicks to onViewClicked.
     */
    RelativeLayout call, jiedu, tijian;
    TextView tijianTxt, jieduTxt;
    ImageView detail;
    BleListByTypeBean bleListByTypeBean;
    private HttpControl mHttpControl;
    /**
     * Taken when the activity object is constructed and used as the start of the browse event sent
     * in onDestroy.
     */
    long hbstarttime=System.currentTimeMillis();
    /**
     * Built with the activity, so messages run on that thread's Looper. Codes: 1 fills the
     * adapter, 2 hides the loading layout, 3 shows the hint, 4 hides it.
     */
    Handler handler = new Handler() {
        @Override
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
     * Starts empty and is given to the adapter at setup; a successful reply replaces this
     * reference, so the adapter sees new data only through GridLayoutnotify.
     */
    List<DriveInfo> list = new ArrayList<>();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        initHttp();
        initBorderView();
        initProgress();
        RecyclerViewGridLayout();
        getBleListByType(22);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","健康保险页面",hbstarttime,System.currentTimeMillis());

    }

    private void initProgress() {
        // The progress view's background must be an AnimationDrawable, or this cast throws.
        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();

    }

    private void initBorderView() {
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        border.getEffect().setScale(1.07f);
        border.attachTo(main);
        border.attachTo(mRecyclerView);

    }


    /**
     * Asks for the first page of up to 100 items, e.g. {"type":22,"pageSize":100,"pageCurrent":1};
     * handleResponse acts only on a reply whose cmd equals this path.
     */
    void getBleListByType(int type) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("type", type);
            obj.put("pageSize", 100);
            obj.put("pageCurrent", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHttpControl.sendTextPost("/ybysys/rest/docController/getBleListByType", obj.toString());


    }

    /**
     * Runs from handler message 1, after handleResponse has replaced list.
     */
    private void GridLayoutnotify() {
        testServiceAdapter.setData(list);
    }

    /**
     * The adapter starts over the still-empty list; SpaceItemDecoration(0) adds no gap between
     * items.
     */
    private void RecyclerViewGridLayout() {
        GridLayoutManager linearLayoutManager = new TvGridLayoutManagerScrolling(this, 4);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusable(false);
        testServiceAdapter = new TestServiceAdapter(list, this);
        mRecyclerView.setAdapter(testServiceAdapter);
        mRecyclerView.setSelected(true);
        mRecyclerView.scrollToPosition(0);
        // Passes the clicked DriveInfo under the key "DriveInfo", then logs a click named after
        // the item.
        testServiceAdapter.setOnItemClickListener(new TestServiceAdapter.OnItemClickListener() {
            @Override
            public void onClick(DriveInfo infos, int positions) {
                Intent it = new Intent(AdviserBxActivity.this, CommodityPageAcivity.class);
                it.putExtra("DriveInfo", infos);
                startActivity(it);
                HBUploadLog.getInstance().upload("click","点击"+infos.getName(),"健康保险页面",System.currentTimeMillis(),0);
            }
        });

    }


    public AdviserBxActivity() {
        // Required empty public constructor
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {

            @Override
            public void handleResponse(String cmd, JSONObject retObj, String path) {

                try {
                    Log.e("网络请求", "加载左侧视频栏目" + retObj.toString());
                    // A reply without an int status throws here, before message 2, so the loading
                    // layout stays visible.
                    int status = retObj.getInt("status");

                    // Any reply that gets this far hides the loading layout, whatever its cmd.
                    handler.sendEmptyMessage(2);

                    if (cmd.equals("/ybysys/rest/docController/getBleListByType")) {

                        if (status != 1) {
                            handler.sendEmptyMessage(3);
                        } else {
                            // A parse failure lands in the catch with loading hidden but no hint
                            // shown.
                            bleListByTypeBean = JsonHelper.getObjectMapper().readValue(retObj.toString(), BleListByTypeBean.class);
                            list = bleListByTypeBean.getData();

                            // A null or empty list shows the hint and leaves the grid unchanged; a
                            // status 1 reply with 5 items sends 2 then 1, so the grid shows those
                            // 5.
                            if (list == null||list.size()==0) {
                                handler.sendEmptyMessage(3);
                                return;
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Applies the same space on all four sides of each item.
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

    /**
     * Every id that AdviserBxActivity_ViewBinding looks up must be in this layout, or binding
     * throws.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_adviser_bx;
    }

    /**
     * tijian shows the grid and hides detail, jiedu does the reverse, each swapping the _t and _f
     * backgrounds of the two label texts; call builds a CallGuideDoctorDialog from the clicked
     * view with a title. Each case logs a click.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tijian:
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                mRecyclerView.setVisibility(View.VISIBLE);
                detail.setVisibility(View.GONE);
                HBUploadLog.getInstance().upload("click","点击保险套餐","健康保险页面",System.currentTimeMillis(),0);
                break;
            case R.id.call:
                mCallGuideDoctorDialog=new CallGuideDoctorDialog(view,"保险顾问");
                mCallGuideDoctorDialog.show();
                HBUploadLog.getInstance().upload("click","点击呼叫客服","健康保险页面",System.currentTimeMillis(),0);
                break;
            case R.id.jiedu:
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                mRecyclerView.setVisibility(View.GONE);
                detail.setVisibility(View.VISIBLE);
                HBUploadLog.getInstance().upload("click","点击专业解读","健康保险页面",System.currentTimeMillis(),0);
                break;
        }
    }

}

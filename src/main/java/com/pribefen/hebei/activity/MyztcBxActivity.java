/*
 * Runs a two-tab page: one tab shows a four-column grid of doctors fetched from the server, the
 * other shows the user's appointment records, fetched each time that tab is opened.
 * initAllMembersView builds the HTTP client, the focus border, the spinner and both grids, then
 * requests the doctor list. handleResponse routes each reply by its request path, refills the
 * matching list in place and posts a UI update. A Handler shows or hides the loading layout
 * through message codes 5 and 2, and page stays and clicks are reported through HBUploadLog.
 */
package com.pribefen.hebei.activity;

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

import com.pribefen.hebei.adapter.MyztcRecorfdAdapter;
import com.pribefen.hebei.adapter.MyzxServiceAdapter;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.Meeting;
import com.pribefen.ybyuser.model.MystcBean;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.response.GetHzDoc;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名医咨询预约
 */
public class MyztcBxActivity extends BasicActivity {

    public static final String TAG = "MyztcBxActivity";


    public MyztcBxActivity() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_myztc_bx;
    }

    RecyclerView mRecyclerView;//名医列表

    RelativeLayout main;//整个页面
    ImageView progress;
    RelativeLayout tijian;
    RelativeLayout call;
    RelativeLayout jiedu;
    LinearLayout loadLayout;
    TextView tijianTxt;
    TextView jieduTxt;
    RelativeLayout parent1;
    RelativeLayout parent2;
    /**
     * Created in initHttp; getHzDoc and getUserYyList both use it, so initHttp must run before
     * either request is sent.
     */
    private HttpControl mHttpControl;
    //名医列表适配器
    MyzxServiceAdapter testServiceAdapter;
    //我的预约中心适配器
    MyztcRecorfdAdapter mMyzxServiceAdapterRecord;
    TextView textHint,textHint1;
    BorderView border;
    AnimationDrawable animationDrawablel;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    RecyclerView mRecyclerViewRecord;//预约中心
    /**
     * Captured when the activity object is built and sent with the current time in onDestroy as
     * the span of the browse event.
     */
    long hbstarttime=System.currentTimeMillis();
    /**
     * Both page numbers stay at 1, because nothing in this class assigns them again.
     */
    int pageCurrent=1;
    int recordPageCurrent=1;
    /**
     * Code 1 pushes the doctor list into its adapter, 2 hides the loading layout and 5 shows it;
     * any other code matches no case and does nothing.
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
                case 5:
                    loadLayout.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };


    /**
     * Both lists are refilled in place with clear and addAll rather than replaced, so
     * notifyDataSetChanged on the adapter built over them is what redraws the grid.
     */
    ArrayList<MystcModel> dataRecord = new ArrayList<>();//预约数据
    ArrayList<DoctorM> DoctorMList = new ArrayList<>();//名医列表数据


    /**
     * The order matters: the HTTP client must exist before getHzDoc, and both grids and adapters
     * must be set up before a reply can try to update them. The loading layout is shown right
     * after the request goes out.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        initBorderView();
        initProgress();
        RecyclerViewGridLayout();
        RecyclerViewGridLayoutRecord();
        getHzDoc(pageCurrent);
        handler.sendEmptyMessage(5);

    }

    /**
     * Reports the whole stay on the page, from hbstarttime to now, as one browse event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","名医咨询预约页面",hbstarttime,System.currentTimeMillis());
    }

    /**
     * The progress view's background must be an AnimationDrawable, or the cast throws
     * ClassCastException.
     */
    private void initProgress() {

        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();
    }

    /**
     * One BorderView with a 1.07 scale effect is attached to the page root and to both grids.
     */
    private void initBorderView() {
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        border.getEffect().setScale(1.07f);
        border.attachTo(main);
        border.attachTo(mRecyclerView);
        border.attachTo(mRecyclerViewRecord);

    }

    /**
     * Builds a JSON body with user id, app id, a fixed page size of 100 and the given page number,
     * and posts it; the reply comes back later through handleResponse under this same path. A
     * JSONException is only printed, so the body is still sent with whatever fields were set
     * before the failure.
     */
    void getHzDoc(int recordPageCurrent) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", MyApplication.getUserId());
            obj.put("appId", Constant.appID);
            obj.put("pageSize", 100);
            obj.put("pageCurrent", recordPageCurrent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getHzDoc", obj.toString());
    }

    /**
     * Same as getHzDoc but without appId. The path here has no leading slash, and handleResponse
     * compares against exactly this string, so the two must stay identical.
     */
    void getUserYyList(int recordPageCurrent) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", MyApplication.getUserId());
            obj.put("pageSize", 100);
            obj.put("pageCurrent", recordPageCurrent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("ybysys/rest/tyjkController/getUserYyList", obj.toString());
    }

    /**
     * Passes the current doctor list to the adapter through setData; handler message 1 is what
     * triggers it.
     */
    private void GridLayoutnotify() {

        testServiceAdapter.setData(DoctorMList);
    }

    //RecyclerView菜单
    private void RecyclerViewGridLayout() {
        // Four columns that fill row by row, top to bottom.
        GridLayoutManager mLayoutManager = new TvGridLayoutManagerScrolling(this,4);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // A spacing of 0 adds no gap between cells.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The grid is not focusable itself, so focus lands on its item views.
        mRecyclerView.setFocusable(false);
        testServiceAdapter = new MyzxServiceAdapter(DoctorMList, this);
        mRecyclerView.setAdapter(testServiceAdapter);
        mRecyclerView.setSelected(true);
        mRecyclerView.scrollToPosition(0);


        // Choosing a doctor opens a CallGuideDoctorDialog anchored on the grid with that doctor
        // and mode 1, then logs a click event that names the doctor. Click events pass 0 as their
        // end time.
        testServiceAdapter.setOnItemClickListener(new MyzxServiceAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoctorM doctor, int position) {
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(mRecyclerView, doctor, 1);
                mCallGuideDoctorDialog.show();
                HBUploadLog.getInstance().upload("click","点击医生"+doctor.getDocName(),"名医咨询预约页面",System.currentTimeMillis(),0);
            }
        });
    }

    /**
     * Gives every item the same margin on all four sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 0, as both grids use it, all four offsets are 0.
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
        }
    }

    //RecyclerView菜单
    private void RecyclerViewGridLayoutRecord() {
        // Same grid setup as the doctor list, but for appointment records backed by dataRecord.
        GridLayoutManager mLayoutManager = new TvGridLayoutManagerScrolling(this,4);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewRecord.addItemDecoration(new SpaceItemDecoration(0));
        mRecyclerViewRecord.setLayoutManager(mLayoutManager);
        mRecyclerViewRecord.setFocusable(false);
        mMyzxServiceAdapterRecord = new MyztcRecorfdAdapter(dataRecord, this);
        mRecyclerViewRecord.setAdapter(mMyzxServiceAdapterRecord);
        mRecyclerViewRecord.setSelected(true);
        mRecyclerViewRecord.scrollToPosition(0);

        mMyzxServiceAdapterRecord.setOnItemClickListener(new MyztcRecorfdAdapter.OnItemClickListener() {
            @Override
            public void onClick(Meeting menuItem, int position) {
            }
            public void onLongClick(Meeting menuItem, int position) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields and click handlers through MyztcBxActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    private void initHttp() {
        // Subclasses HttpControl inline so that every reply for this page is handled in
        // handleResponse below.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            // The status is read before anything else. If it is missing, the exception is
            // logged and the loading layout is hidden.
            public void handleResponse(String url, JSONObject res, String errcode) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目" + res.toString());
                    int status = res.getInt("status");
                    // Hides the loading layout for any reply that carries a status, before the
                    // path and status are checked.
                    handler.sendEmptyMessage(2);
                    if (url.equals("/ybysys/rest/tyjkController/getHzDoc")) {
                        // A failed status leaves the doctor list and its hint as they were.
                        if (status != 1) {
                            handler.sendEmptyMessage(3);
                        } else {
                            // Maps the whole response onto GetHzDoc with Jackson. If the mapping
                            // fails, the catch below is reached before clear, so the old list
                            // survives.
                            final GetHzDoc mGetHzDoc = JsonHelper.getObjectMapper().readValue(res.toString(), GetHzDoc.class);
                            DoctorMList.clear();
                            DoctorMList.addAll(mGetHzDoc.getData());
                            Log.i(TAG, "mGetHzDoc.getData().size()>" + mGetHzDoc.getData().size());
                            // The visible changes are posted to run on the grid's UI thread after
                            // the list has been refilled.
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(2);
                                    // For example, 0 doctors shows the "no doctor to book" hint,
                                    // while 3 doctors hides the hint and redraws the grid.
                                    if (DoctorMList.size()>0) {
                                        textHint1.setVisibility(View.GONE);
                                        testServiceAdapter.notifyDataSetChanged();
                                    }else{
                                        textHint1.setText("您当前没有可以预约的名师！");
                                        textHint1.setVisibility(View.VISIBLE);
                                    }
                                }

                            });
                        }

                    }else if (url.equals("ybysys/rest/tyjkController/getUserYyList")) {
                        // Only status 1 changes anything; any other status leaves the records and
                        // their hint untouched.
                        if (status == 1) {
                            final MystcBean mystcBean = JsonHelper.getObjectMapper().readValue(res.toString(), MystcBean.class);
                            dataRecord.clear();
                            dataRecord.addAll(mystcBean.getData());
                            Log.i(TAG, "mystcBean.getData().size()>" + mystcBean.getData().size());
                            mRecyclerViewRecord.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(2);
                                    // Uses the parsed bean's list size, which matches what was
                                    // just copied into dataRecord.
                                    if (  mystcBean.getData().size()==0){
                                        textHint.setText("您当前没有预约名师会诊！");
                                        textHint.setVisibility(View.VISIBLE);
                                    }else{
                                        textHint.setVisibility(View.GONE);
                                        mMyzxServiceAdapterRecord.notifyDataSetChanged();
                                    }
                                }

                            });
                        }
                    }

                } catch (Exception e) {
                    // Errors from readValue or getData also land here, not only a missing status.
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        };
    }


    /**
     * Tijian and jiedu act as two tabs that swap which panel is visible; call opens a dialog for
     * reaching a human adviser.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tijian:
                Log.i(TAG, "R.id.tijian");
                // The selected tab gets the _t background and the other gets _f.
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                parent2.setVisibility(View.GONE);
                parent1.setVisibility(View.VISIBLE);
                HBUploadLog.getInstance().upload("click","点击名医列表","名医咨询预约页面",System.currentTimeMillis(),0);
                break;
            case R.id.call:
                // This dialog takes a label string instead of a doctor, unlike the one opened from
                // the doctor grid.
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "保险顾问");
                mCallGuideDoctorDialog.show();
                HBUploadLog.getInstance().upload("click","点击呼叫客服","名医咨询预约页面",System.currentTimeMillis(),0);
                break;
            case R.id.jiedu:
                Log.i(TAG, "R.id.jiedu");
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.VISIBLE);
                // The records are fetched again on every switch to this tab, with the loading
                // layout shown until the reply arrives.
                handler.sendEmptyMessage(5);
                getUserYyList(recordPageCurrent);
                HBUploadLog.getInstance().upload("click","点击预约记录","名医咨询预约页面",System.currentTimeMillis(),0);

                break;
        }
    }
}

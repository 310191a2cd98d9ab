/*
 * Shows a recipe screen with a horizontal per-day list, seven day/date labels, two tabs that
 * toggle between the meals area and a detail image, and a call button. initAllMembersView builds
 * the focus border, sets up the list and its adapter over dataBeanList, creates the HTTP client
 * and then posts the recipe request with the user id. The response handler parses the payload and
 * keeps it in foodBean. It then refills dataBeanList on the UI thread, writes the day labels and
 * refreshes the adapter. Screen time and each tap are reported through HBUploadLog.
 */
package com.pribefen.hebei.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.hebei.adapter.WeekFoodAdapter;
import com.pribefen.hebei.bean.FoodBean;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.response.GetRecipes;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviserYyActivity extends BasicActivity {

    @BindView(R.id.foods_layout)
    RelativeLayout foods_layout;
    @BindView(R.id.tijian)
    RelativeLayout tijian;
    @BindView(R.id.call)
    RelativeLayout call;
    @BindView(R.id.jiedu)
    RelativeLayout jiedu;

    @BindView(R.id.main)
    RelativeLayout main;
    BorderView border;
    @BindView(R.id.detail)
    ImageView detail;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.tijian_txt)
    TextView tijianTxt;
    @BindView(R.id.jiedu_txt)
    TextView jieduTxt;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.one_week)
    TextView oneWeek;
    @BindView(R.id.one_date)
    TextView oneDate;
    @BindView(R.id.two_week)
    TextView twoWeek;
    @BindView(R.id.two_date)
    TextView twoDate;
    @BindView(R.id.three_week)
    TextView threeWeek;
    @BindView(R.id.three_date)
    TextView threeDate;
    @BindView(R.id.four_week)
    TextView fourWeek;
    @BindView(R.id.four_date)
    TextView fourDate;
    @BindView(R.id.five_week)
    TextView fiveWeek;
    @BindView(R.id.five_date)
    TextView fiveDate;
    @BindView(R.id.six_week)
    TextView sixWeek;
    @BindView(R.id.six_date)
    TextView sixDate;
    @BindView(R.id.seven_week)
    TextView sevenWeek;
    @BindView(R.id.seven_date)
    TextView sevenDate;
    private HttpControl mHttpControl;
    private String TAG="AdviserYyActivity";
    WeekFoodAdapter adapter;
    /**
     * This is captured when the activity object is constructed; onDestroy reports it with the
     * destroy time as the browse interval.
     */
    long hbstarttime = System.currentTimeMillis();

    //呼叫营养顾问弹框
    CallGuideDoctorDialog mCallGuideDoctorDialog;

    /**
     * Holds the last parsed payload. getdata reads its day list, so it must be set before getdata
     * runs.
     */
    FoodBean foodBean;
    /**
     * This list object is handed to WeekFoodAdapter. Responses clear and refill it in place rather
     * than assigning a new list.
     */
    List<FoodBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Order matters: the adapter must exist before a response reaches
        // adapter.notifyDataSetChanged, and mHttpControl must exist before getRecipes sends
        // through it.
        initBorderView();
        RecyclerViewGridLayout();
        initHttp();
        getRecipes();
    }

    public void getRecipes() {
        JSONObject json = new JSONObject();
        // If put fails, the exception is only printed and the request is still sent with whatever
        // the object holds.
        try {
            json.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //发送文本方式request
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getRecipes",
                json.toString());
    }

    private void initHttp() {
        //初始化网络控制类
        mHttpControl = new HttpControl(Constant.serverIPserver ) {
            // The path check routes the response. Responses for other paths, or with a status
            // other than 1, change nothing.
            @Override
            public void handleResponse(final String servletName,
                                       final JSONObject response, final String callbackText) {
                try {
                    Log.e("网络请求","加载左侧视频栏目"+response.toString());
                    // getInt throws if status is missing or not numeric; that lands in the catch
                    // below and the screen stays as it was.
                    int code = response.getInt("status");
                    //判断状态
                    if (servletName
                            .equals("/ybysys/rest/userTvController/getRecipes")) {
                        if (code == 1) {

                            // The whole response text is mapped again into GetRecipes by the
                            // mapper from JsonHelper; a mapping failure is likewise only logged.
                            GetRecipes mHttpResponse = JsonHelper
                                    .getObjectMapper().readValue(
                                            response.toString(),
                                            GetRecipes.class);

                            foodBean = mHttpResponse.getData();
                            // If the day list is null, newData.size() throws, which also ends in
                            // the catch.
                            final List<FoodBean.DataBean> newData = mHttpResponse.getData().getData();
                            Log.i(TAG, "getRecipes>" + newData.size());

                            // The list change, the label writes and the adapter refresh are posted
                            // together to the UI thread, the only place they touch views.
                            AdviserYyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(newData);
                                    getdata();
                                  adapter.notifyDataSetChanged();
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "getRecipes>" + e.getMessage());
                }
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "营养顾问界面",
                hbstarttime, System.currentTimeMillis());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_adviser_yy;
    }

    private void initBorderView() {
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        border.getEffect().setScale(1.07f);
        border.attachTo(main);
    }

    /**
     * Copies the week and date of day-list entries 1 through 7 into the one..seven labels. Entry 0
     * sets no label and entries past 7 are ignored. For example, a list of 5 entries fills labels
     * one to four and leaves labels five to seven with their earlier text.
     */
    private void getdata() {


        for (int i=0;i<foodBean.getData().size();i++){
            if(i==1){
                oneWeek.setText(foodBean.getData().get(i).getWeek());
                oneDate.setText(foodBean.getData().get(i).getDate());
            }
            if(i==2){
                twoWeek.setText(foodBean.getData().get(i).getWeek());
                twoDate.setText(foodBean.getData().get(i).getDate());
            }
            if(i==3){
                threeWeek.setText(foodBean.getData().get(i).getWeek());
                threeDate.setText(foodBean.getData().get(i).getDate());
            }
            if(i==4){
                fourWeek.setText(foodBean.getData().get(i).getWeek());
                fourDate.setText(foodBean.getData().get(i).getDate());
            }
            if(i==5){
                fiveWeek.setText(foodBean.getData().get(i).getWeek());
                fiveDate.setText(foodBean.getData().get(i).getDate());
            }
            if(i==6){
                sixWeek.setText(foodBean.getData().get(i).getWeek());
                sixDate.setText(foodBean.getData().get(i).getDate());
            }
            if(i==7){
                sevenWeek.setText(foodBean.getData().get(i).getWeek());
                sevenDate.setText(foodBean.getData().get(i).getDate());
            }

        }

    }

    private void RecyclerViewGridLayout() {

        // Sets up a horizontal list with a 10-pixel spacing decoration; the RecyclerView itself is
        // made non-focusable.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        createData(recyclerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void createData(RecyclerView recyclerView) {
        // The adapter starts over the still-empty dataBeanList, so rows appear only after a
        // successful response refills it.
        adapter = new WeekFoodAdapter(dataBeanList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Splits space evenly left and right and adds it below. With 10, each item gets 5 px on each
     * side, so neighbours sit 10 px apart, with 10 px at the bottom and none on top. Odd values
     * lose a pixel to integer division: 9 gives 4 + 4.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space/2;
            outRect.bottom = space;
            outRect.right = space/2;

        }
    }
    /**
     * One handler serves three views, chosen by id. tijian and jiedu are two tabs that swap their
     * highlight backgrounds and toggle foods_layout against detail, so one of the two is visible.
     * call opens the call dialog. Each tap is logged with the current time and 0 as the end time.
     */
    @OnClick({R.id.tijian, R.id.call, R.id.jiedu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tijian:
                tijianTxt.setBackground(getResources().getDrawable( R.drawable.tijian_icon_bg_t));
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                foods_layout.setVisibility(View.VISIBLE);
                detail.setVisibility(View.GONE);
                HBUploadLog.getInstance().upload("click","点击一日三餐","营养顾问页面", System.currentTimeMillis(),0);
                break;
            case R.id.call:
                //呼叫导医
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "营养顾问");
                mCallGuideDoctorDialog.show();
                HBUploadLog.getInstance().upload("click","点击呼叫营养顾问","营养顾问页面", System.currentTimeMillis(),0);
                break;
            case R.id.jiedu:
                jieduTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_t));
                tijianTxt.setBackground(getResources().getDrawable(R.drawable.tijian_icon_bg_f));
                foods_layout.setVisibility(View.GONE);
                detail.setVisibility(View.VISIBLE);

                HBUploadLog.getInstance().upload("click", "点击专业解读", "营养顾问页面", System.currentTimeMillis(), 0);
                break;
        }
    }
}

/*
 * Shows a week's recommended food plan handed over as JSON in the "data" intent extra. getdata
 * parses it into a FoodBean and fills seven pairs of weekday and date labels. The same data list
 * then feeds a horizontal list through WeekFoodAdapter. The back button closes the screen, and
 * onDestroy reports how long the page was open.
 */
package com.pribefen.hebei.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.hebei.adapter.WeekFoodAdapter;
import com.pribefen.hebei.bean.FoodBean;
import com.pribefen.hebei.bean.MingyiBean;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class WeekFoodActivity extends BasicActivity {

    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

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
    FoodBean foodBean;
    /**
     * Focus border, attached only to the back button.
     */
    BorderView border;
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
        border.attachTo(back);
        // getdata has to run first, because createData reads foodBean.getData() when building the
        // adapter.
        getdata();
        RecyclerViewGridLayout();
    }

    private void getdata() {
        if (getIntent() != null) {
            foodBean = JsonHelper.Json2obj(getIntent().getStringExtra("data"), FoodBean.class);
            // Maps list index j to label pair j: index 1 fills one_week and one_date, up to index
            // 7 for seven. Index 0 fills no label and indexes past 7 are ignored, so with eight
            // entries entries 1 to 7 are shown.
            for (int j = 0; j < foodBean.getData().size(); j++) {
                if (j == 1) {
                    oneWeek.setText(foodBean.getData().get(j).getWeek());
                    oneDate.setText(foodBean.getData().get(j).getDate());
                }
                if (j == 2) {
                    twoWeek.setText(foodBean.getData().get(j).getWeek());
                    twoDate.setText(foodBean.getData().get(j).getDate());
                }
                if (j == 3) {
                    threeWeek.setText(foodBean.getData().get(j).getWeek());
                    threeDate.setText(foodBean.getData().get(j).getDate());
                }
                if (j == 4) {
                    fourWeek.setText(foodBean.getData().get(j).getWeek());
                    fourDate.setText(foodBean.getData().get(j).getDate());
                }
                if (j == 5) {
                    fiveWeek.setText(foodBean.getData().get(j).getWeek());
                    fiveDate.setText(foodBean.getData().get(j).getDate());
                }
                if (j == 6) {
                    sixWeek.setText(foodBean.getData().get(j).getWeek());
                    sixDate.setText(foodBean.getData().get(j).getDate());
                }
                if (j == 7) {
                    sevenWeek.setText(foodBean.getData().get(j).getWeek());
                    sevenDate.setText(foodBean.getData().get(j).getDate());
                }
            }
        }
    }

    private   void RecyclerViewGridLayout(){
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A spacing of 10 gives each item 5 px left, 5 px right and 10 px below.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setLayoutManager(l);
        recyclerView.setFocusable(false);
        createData(recyclerView);
    }

    List<MingyiBean> list = new ArrayList<MingyiBean>();
    WeekFoodAdapter adapter;

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The parameter is the RecyclerView; the adapter gets foodBean's own data list.
     */
    private void createData(RecyclerView glist) {
        adapter = new WeekFoodAdapter(foodBean.getData(), this);
        glist.setAdapter(adapter);
        glist.scrollToPosition(0);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Half the spacing on each side, so neighbours are a full space apart, e.g. 5 + 5 =
            // 10. No top offset is set.
            outRect.left = space/2;
                outRect.bottom = space;
                outRect.right = space / 2;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_week_food;
    }




    /**
     * Set when the activity object is created and used as the browse start time in onDestroy.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "推荐食谱页面", hbstarttime, System.currentTimeMillis());
    }
}

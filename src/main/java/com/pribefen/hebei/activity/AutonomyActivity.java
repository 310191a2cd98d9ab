/*
 * Shows a vertical list built from JSON passed in the launching intent under the key "date", with
 * a back button that closes the screen. initAllMembersView creates the focus border first. getData
 * then parses the extra into an AutonomyBean and, only when that gives a non-null bean, sets up
 * the list, attaches the border and installs the adapter. Tapping any item shows a fixed popup
 * anchored to the back button. Time on screen is reported on destroy.
 */
package com.pribefen.hebei.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.hebei.adapter.AutonomyAdapter;
import com.pribefen.hebei.bean.AutonomyBean;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.popup.TextHintPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

public class AutonomyActivity extends BasicActivity {
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    BorderView border;
    AutonomyAdapter adapter;

    AutonomyBean autonomyBean = null;
    long hbstarttime = System.currentTimeMillis();

    String values;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // border must exist before getData runs, because RecyclerViewGridLayout attaches it to the
        // list.
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        border.getEffect().setScale(1.05f);
        getData();
        // Swaps the border background while back has focus and restores the normal one when focus
        // leaves.
        back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    border.setBackgroundResource(R.drawable.border_f);
                } else {
                    border.setBackgroundResource(R.drawable.white_light_11);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_autonomy;
    }

    private void RecyclerViewGridLayout() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        // The border is attached only here, so without valid intent data it stays detached.
        border.attachTo(recyclerView);
        createData(recyclerView);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void createData(RecyclerView recyclerView) {
        adapter = new AutonomyAdapter(autonomyBean,this);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        // Every item click shows the same popup regardless of data or position; its dismiss
        // callback does nothing.
        adapter.setOnItemClickListener(new AutonomyAdapter.OnItemClickListener() {
            @Override
            public void onClick(AutonomyBean.DataBean data, int position) {
                TextHintPopup mTextHintPopup = new TextHintPopup() {
                    @Override
                    public void ondismiss() {

                    }
                };
                mTextHintPopup.show(AutonomyActivity.this, back, "已结束，谢谢参与~");
            }
        });
    }
    private void getData() {
        if (getIntent() != null) {
            values = getIntent().getStringExtra("date");
        }
        // A missing or empty extra, or JSON that Json2obj turns into null, leaves autonomyBean
        // null and the list without a layout manager or adapter.
        if (values != null && !values.equals("")) {
            autonomyBean = JsonHelper.Json2obj(values, AutonomyBean.class);
            if (autonomyBean != null) {
                RecyclerViewGridLayout();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports a browse event from activity construction to now.
        HBUploadLog.getInstance().upload("browse", "", "健康自律页面",
                hbstarttime, System.currentTimeMillis());
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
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

}

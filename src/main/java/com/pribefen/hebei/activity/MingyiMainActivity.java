/*
 * Shows a two-column grid built from a JSON string passed in the intent extra "date". getData
 * parses it into a MingyiBean and, only if parsing yields an object, finds the RecyclerView, lays
 * it out and attaches an adapter. Selecting any item only shows a popup saying the event has ended
 * and thanking the user. The list's border highlight follows the back button's focus, and back
 * finishes the activity.
 */
package com.pribefen.hebei.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.pribefen.hebei.adapter.MingYiAdapter;
import com.pribefen.hebei.bean.MingyiBean;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.popup.TextHintPopup;
import com.pribefen.ybyuser.util.JsonHelper;

public class MingyiMainActivity extends BasicActivity {
    Button back;
    String values;
    MingyiBean list=null;
    RecyclerView recyclerView;
    BorderView border;
    MingYiAdapter adapter;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The border must exist before getData, because getData may call RecyclerViewGridLayout,
        // which attaches it.
        border = new BorderView(this);
        border.setBackgroundResource(com.pribefen.ybyuser.R.drawable.white_light_11);
        getData();
        back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    border.setBackgroundResource(com.pribefen.ybyuser.R.drawable.border_f);
                } else {
                    border.setBackgroundResource(com.pribefen.ybyuser.R.drawable.white_light_11);
                }

            }
        });

    }
    private void RecyclerViewGridLayout() {
        // The list is looked up again by id here, then configured.
        recyclerView=(RecyclerView)findViewById(R.id.secondRecyclerView);
        //设置网格布局为2列，垂直排列
        GridLayoutManager layoutManager = new TvGridLayoutManagerScrolling(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //        设置recyclerview 內建装饰器
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        border.attachTo(recyclerView);
        createData(recyclerView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills back and recyclerView through MingyiMainActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_mingyi_main;
    }

    public void onViewClicked() {
        finish();
    }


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

    private void createData(RecyclerView recyclerView){
        // The adapter receives the whole parsed bean rather than a list.
        adapter=new MingYiAdapter(list,MingyiMainActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.setOnItemClickListener(new MingYiAdapter.OnItemClickListener(){

            @Override
            public void onClick(MingyiBean.DataBean mbean, int position) {
                TextHintPopup popup = new TextHintPopup() {
                    @Override
                    public void ondismiss() {

                    }
                };
                popup.show(MingyiMainActivity.this,back,"已结束，谢谢参与~");
            }
        });
    }

    private void getData() {
        if (getIntent() != null) {
            // The JSON is read from the extra named "date".
            values= getIntent().getStringExtra("date");
        }
        if (values != null && !values.equals("")) {
            // A null parse result leaves the grid without a layout manager or adapter.
            list = JsonHelper.Json2obj(values, MingyiBean.class);
            if(list!=null){
                RecyclerViewGridLayout();  //列表填充
            }
        }
    }
}

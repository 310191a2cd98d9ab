/*
 * Lists locally stored watched-video records (VideoM rows from the DAO) in a five-column grid, and
 * plays a record in UrlVideoPlay when it is clicked. initAllMembersView starts the loading
 * animation, builds the grid and adapter around glist, and then starts the database load. The load
 * runs on a worker thread and reports through mHandle. Message 1 switches to the no-data layout,
 * and message 2 replaces glist's contents and refreshes the adapter. Screen time is uploaded in
 * onDestroy.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.hebei.adapter.VideoRecordAdapter;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.util.HBUploadLog;

import java.util.ArrayList;
import java.util.List;

public class HistoryVideoActivity extends BasicActivity {

    public static final String TAG = "HistoryVideoActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LinearLayout loadLayout;
    @BindView(R.id.no_layout)
    LinearLayout noLayout;
    @BindView(R.id.progress)
    ImageView progress;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.back)
    Button back;
    AnimationDrawable animationDrawablel;
    BorderView border;
    VideoRecordAdapter vadapter;
    /**
     * Set when the activity is built and sent in onDestroy as the start of the browse period.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The progress view's background has to be an AnimationDrawable, or this cast fails.
        animationDrawablel = (AnimationDrawable) progress.getBackground();
        animationDrawablel.start();
        // A focus frame that scales the focused grid item to 1.07 and is attached to the grid
        // below.
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.white_light_11);
        border.getEffect().setScale(1.07f);
        // Builds the adapter before the load starts, so vadapter exists when message 2 arrives.
        RecyclerViewGridLayout();
        initVideoList();
    }

    private void RecyclerViewGridLayout() {
        //5列显示布局
        TvGridLayoutManagerScrolling gridLayout = new TvGridLayoutManagerScrolling(this, 5);
        gridLayout.setOrientation(GridLayoutManager.VERTICAL);//方向
        // Zero offsets on every side, so items sit flush.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0));
        recyclerView.setLayoutManager(gridLayout);//给布局管理器添加布局方式
        // The list itself takes no focus, so focus goes to its items.
        recyclerView.setFocusable(false);
        border.attachTo(recyclerView);
        // The adapter holds glist itself, which is why message 2 refills that list rather than
        // replacing it.
        vadapter = new VideoRecordAdapter(glist, this);
        recyclerView.setAdapter(vadapter);
        recyclerView.scrollToPosition(0);
        vadapter.setOnItemClickListener(new VideoRecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(VideoM mvideoM, int position) {
                // Passes the record's URL, saved position and the record itself, with index 0 and
                // an empty URL list.
                Intent intent = new Intent(HistoryVideoActivity.this, UrlVideoPlay.class)
                        .putExtra("video_url", mvideoM.getVideoUrl())
                        .putExtra("CurrentPosition", mvideoM.getCurrentPosition())
                        .putExtra("videoIndex", 0)
                        .putExtra("mVideoM", mvideoM)
                        .putStringArrayListExtra("videoUrls", new ArrayList<String>());
                startActivity(intent);
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_history_video;
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Built on the thread that creates the activity, so its messages run there and may touch
     * views.
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadLayout.setVisibility(View.GONE);
                    noLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loadLayout.setVisibility(View.GONE);
                    glist.clear();
                    // Clears then refills the shared list in place before notifying the adapter.
                    glist.addAll((List<VideoM>) msg.obj);
                    vadapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    List<VideoM> glist = new ArrayList<>();

    public void initVideoList() {
        // The database is read off the UI thread; glist, the same list the adapter holds, is
        // refilled on the UI thread. The count query is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initVideoList>" + MyApplication.daoSession.getVideoMDao().queryBuilder().count());
                List<VideoM> list = MyApplication.daoSession.getVideoMDao().queryBuilder().list();
                // An empty table shows the no-data layout after a one-second delay; otherwise the
                // rows are sent at once.
                if (list.size() == 0) {
                    mHandle.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mHandle.obtainMessage(2, list).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Applies the same space offset to all four sides of every item.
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
    protected void onDestroy() {
        // Drops pending messages, including a delayed message 1, so they do not touch views after
        // the activity is destroyed.
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","视频观看记录页面",hbstarttime,System.currentTimeMillis());
    }
}

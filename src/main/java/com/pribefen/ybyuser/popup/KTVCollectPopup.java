/*
 * Shows a full-screen popup that lists the user's song collection in a four-column grid, loading
 * it from the server each time it opens. show sets a loading label and posts getSongList. The
 * HttpControl built in initHttp receives the reply, fills alphabetList and refreshes the adapter;
 * closing the popup empties the list again. An item's add button queues that song through
 * KTVTuttiServer. Its remove button sends the collectSong request with state 0 and drops the song
 * from the local list at once. Toasts and label changes are posted through views, so they run on
 * the UI thread.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.KTVCollectAdapter;
import com.pribefen.ybyuser.response.GetSongList;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONObject;

public class KTVCollectPopup {

    View parent;
    Context mContext;
    GuidePopupE mPopupWindow;
    KTVCollectAdapter mAlphabetListAdapter;
    /**
     * Backing list handed to KTVCollectAdapter; it is refilled on each successful getSongList
     * reply and emptied when the popup closes.
     */
    CumCopyOnWriteArrayList<VideoUrl> alphabetList = new CumCopyOnWriteArrayList<>();

    /*******
     * View  Start
     ************/
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.songListView)
    RecyclerView songListView;
    @BindView(R.id.progress)
    TextView progress;

    /*******
     * View  end
     ************/
    int width;
    int height;
    MucMember mMucMember;
    GetSongList mCreateRoom;
    private HttpControl mHttpControl;
    /**
     * Future returned for the song-list request; it is cancelled once a reply with status 1
     * arrives.
     */
    ScheduledFuture getSongList;

    public KTVCollectPopup(View parent) {
        this.parent = parent;
        mContext = parent.getContext();
        initView();
    }

    public void initView() {

        View viewPop_interface = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktvcollectpopup_layout, null);
        //添加View注解
        ButterKnife.bind(this, viewPop_interface);
        //创建pop
        mPopupWindow = new GuidePopupE(viewPop_interface, MyApplication.screenWidth, MyApplication.screenheight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing on dismiss means the next show starts with an empty grid until its new
                // reply arrives.
                alphabetList.clear();
                mAlphabetListAdapter.notifyDataAdapter(parent);

            }
        });
        // initHttp must run before show, because getSongList uses mHttpControl; the constructor
        // calls both here, so a new popup is ready to show.
        initAlphabetListRecyclerView();
        initHttp();
    }
    /**
     * recyclerView设置间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Offset in pixels added to the left and top of every item, with nothing on the right or
         * bottom; initAlphabetListRecyclerView passes 20, so each cell is pushed 20 px right and
         * 20 px down.
         */
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            outRect.left = space;
            outRect.top = space;
        }
    }

    /**
     * 初始化 alphabetlist
     */
    public void initAlphabetListRecyclerView() {
        // Four columns: a full page of 200 songs fills 50 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        songListView.setLayoutManager(gridLayoutManager);
        //添加itemview之间的间距
        songListView.addItemDecoration(new SpaceItemDecoration(20));
        mAlphabetListAdapter = new KTVCollectAdapter(alphabetList);
        mAlphabetListAdapter.setOnItemClickListener(mSongOnClickListener);
        songListView.setAdapter(mAlphabetListAdapter);
    }

    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    public void show() {
        // The label is reset before each load; the reply handler then replaces it with the
        // no-songs text or blank text.
        progress.setText("正在加载中");
        getSongList();
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onDismiss();
    }

    public void makeText(final String txt) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One listener is shared by every item; it tells add from remove by the clicked view's id and
     * reads the song from the view's tag.
     */
    View.OnClickListener mSongOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VideoUrl tag = (VideoUrl)v.getTag();
            switch (v.getId()) {
                //添加歌单
                case R.id.addSong:
                    // insertSongs takes a list, so the single song is wrapped in a new one-element
                    // list.
                    CumCopyOnWriteArrayList<VideoUrl> list = new CumCopyOnWriteArrayList<>();
                    list.add(tag);
                    KTVTuttiServer.getInstance().insertSongs(list);
                    makeText("添加歌单成功！");
                    break;
                case R.id.remove:
                    // State 0 is sent for this song id; the item is removed locally at once, and
                    // the server reply only produces a toast.
                    collectSong(0,tag.getId());
                    // Every entry with the same id is removed, so duplicates go as well.
                    for (VideoUrl url :alphabetList) {
                        if (url.getId() == tag.getId()) {
                            alphabetList.remove(url);
                        }
                    }
                    mAlphabetListAdapter.notifyDataAdapter(parent);
                    break;
            }
        }
    };

    void getSongList() {
        JSONObject submitJson = new JSONObject();
        try {
            // Asks for page 1 with a page size of 200, sets the collect and recommend flags to 1
            // and sends an empty search string.
            submitJson.put("uid", MyApplication.getUserId());
            submitJson.put("isOrder", 1);
            submitJson.put("searchCollect", 1);
            submitJson.put("searchRecommend", 1);
            submitJson.put("searchChar", "");
            submitJson.put("pageCurrent", 1);
            submitJson.put("pageSize", 200);

        } catch (Exception e) {
            // A failing put is only printed; the request is still sent with the fields added so
            // far.
            e.printStackTrace();
        }
        getSongList = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/getSongList", submitJson.toString(), 5000);
    }
    /**
     * 收藏歌曲。
     */
    void collectSong(int state,int songId) {
        JSONObject submitJson = new JSONObject();
        try {
            submitJson.put("uid", MyApplication.getUserId());
            submitJson.put("state", state);
            submitJson.put("songId",songId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No future is kept here; the reply handler only turns this request's status into a
        // success or failure toast.
        mHttpControl.sendTextPost("/ybysys/rest/ktvController/collectSong", submitJson.toString());
    }

    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String path, JSONObject jsonObject, String ip) {
                try {
                    Log.e(path , jsonObject.toString());

                    if (path.equals("/ybysys/rest/ktvController/getSongList")) { //获取所有的歌。

                        if (jsonObject.getInt("status") != 1) {
                            makeText("获取歌曲失败");
                        } else {
                            mCreateRoom = JsonHelper.Json2obj(jsonObject.toString(), GetSongList.class);
                            if (getSongList != null) {
                                getSongList.cancel(true);
                            }
                            // Label updates are posted to the progress view: a size of 0 gives the
                            // no-songs text, and any other count clears the label.
                            progress.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCreateRoom.getData().size() == 0) {
                                        progress.setText("没有收藏歌曲");
                                    } else {
                                        progress.setText("");
                                    }
                                }
                            });
                            alphabetList.clear();
                            alphabetList.addAll(mCreateRoom.getData());
                            // The list is replaced as a whole, so a repeated reply does not
                            // duplicate songs.
                            mAlphabetListAdapter.notifyDataAdapter(parent);
                        }

                    } else if (path.equals("/ybysys/rest/ktvController/collectSong")) {
                        if (jsonObject.getInt("status")!=1) {
                            makeText("操作失败！");
                        } else {
                            makeText("操作成功！");
                        }
                    }

                } catch (Exception e) {
                    // A parsing or missing-key error is printed and the reply is otherwise
                    // ignored, so the previous list stays on screen.
                    e.printStackTrace();
                }
            }
        };
    }
}

/*
 * Shows the user's KTV rooms and song queue, and lets the user open a room, ask to join another
 * user's room, reorder or remove songs, and collect songs. The room list and song list are fetched
 * with scheduled posts through one HttpControl, whose handleResponse picks a branch by request
 * path, refills the shared lists in place and cancels the matching future after the first good
 * reply. Tapping the room MyApplication holds opens it as host. Tapping any other room stores it
 * in mKTVRoom and shows the select popup. A later KTVDataEvent of type 45 then opens that stored
 * room as a guest.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.event.KTVDataEvent;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.adapter.PlaylistViewAdapter;
import com.pribefen.ybyuser.adapter.RoomListViewAdapter;
import com.pribefen.ybyuser.model.KTVRoom;
import com.pribefen.ybyuser.popup.KTVCollectPopup;
import com.pribefen.ybyuser.popup.KTVSelectPopup;
import com.pribefen.ybyuser.response.GetRoomList;
import com.pribefen.ybyuser.response.GetSongList;

import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class KTVRoomListActivity extends BasicActivity {

    Button back;
    TextView roomName;
    Button editRoom;
    Button searchSong;
    VideoView videoView;
    RecyclerView roomlistView;
    TextView adapterDataView;
    Button favoriteBut;
    RecyclerView playlistView;


    private static final String TAG = "KTVRoomListActivity";



    /**
     * Created in initAllMembersView; shown for rooms other than the current one and dismissed when
     * a type 45 or 46 event arrives.
     */
    KTVSelectPopup mKTVSelectPopup;

    public void onBackClicked() {
        finish();

    }

    public void onEditRoomClicked() {

    }

    public void onSearchSongClicked() {

    }

    /**
     * mKTVCollectPopup is only built at the end of initAllMembersView, so this handler relies on
     * that setup having finished.
     */
    public void onFavoriteButClicked() {
        mKTVCollectPopup.show();
    }

    KTVCollectPopup mKTVCollectPopup;

    @Override
    public int getContentViewId() {
        return R.layout.activity_ktvroomlist;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Must run first: getRoomList and getSongList below post through mHttpControl, which stays
        // null until initHttp builds it.
        initHttp();

        // The adapters must exist before the requests go out, because the response handler refills
        // their lists and notifies them.
        initRoomlistView();
        initPlaylistView();

        getRoomList();
        getSongList();

        // Undone in onDestroy; while registered, onKTVDataEvent receives the replies to join
        // requests.
        EventBus.getDefault().register(this);

        // Shows the room held by MyApplication, which KTVWelcomeActivity sets before opening this
        // screen.
        roomName.setText(MyApplication.getKTVRoom().getName());


        mKTVCollectPopup = new KTVCollectPopup(playlistView);
        mKTVSelectPopup = new KTVSelectPopup(playlistView);


    }

    @Override
    protected void onDestroy() {
        // Cancelling both futures stops the scheduled posts after the activity is gone; the null
        // checks cover a request whose future was never assigned.
        if (getRoomList != null) getRoomList.cancel(true);
        if (mgetSongList != null) mgetSongList.cancel(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shared with mRoomListViewAdapter by reference; the response handler clears and refills it
     * rather than replacing it, so the adapter sees new data.
     */
    ArrayList<KTVRoom> mKTVRoomList = new ArrayList<KTVRoom>();
    RoomListViewAdapter mRoomListViewAdapter;


    public void initRoomlistView() {
        // Rooms are laid out four per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        roomlistView.setLayoutManager(mLayoutManager);

        mRoomListViewAdapter = new RoomListViewAdapter(mKTVRoomList);
        mRoomListViewAdapter.setOnItemClickListener(mRoomListOnClickListener);
        roomlistView.setAdapter(mRoomListViewAdapter);


    }


    PlaylistViewAdapter mPlaylistViewAdapter;

    public void initPlaylistView() {

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        playlistView.setLayoutManager(mLayoutManager);

        mPlaylistViewAdapter = new PlaylistViewAdapter(videoUrlList);
        mPlaylistViewAdapter.setOnItemClickListener(mPlaylistOnClickListener);
        mPlaylistViewAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
        playlistView.setAdapter(mPlaylistViewAdapter);


    }


    /**
     * Last room tapped that was not the current room or was; onKTVDataEvent opens this field on a
     * type 45 reply, so a second tap before the reply changes which room is opened.
     */
    KTVRoom mKTVRoom;

    View.OnClickListener mRoomListOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mKTVRoom = (KTVRoom) v.getTag();

            // Only the room MyApplication already holds opens straight away, with ktvhost true;
            // every other room goes through the select popup and waits for a reply event.
            if (MyApplication.getKTVRoom().getId() == mKTVRoom.getId()) {

                startActivity(new Intent(KTVRoomListActivity.this, KTVRoomActivity.class).putExtra("mKTVRoom", mKTVRoom).putExtra("ktvhost", true));
            } else {
                mKTVSelectPopup.show(mKTVRoom);
            }


        }
    };

    View.OnClickListener mPlaylistOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view's tag holds the song and its id picks the action; ids other than
            // delete and zhiding do nothing.
            VideoUrl ktv = (VideoUrl) v.getTag();
            int id = v.getId();
            switch (id) {
                case R.id.delete:
                    KTVTuttiServer.getInstance().removeSongS(ktv);
                    break;
                case R.id.zhiding:
                    KTVTuttiServer.getInstance().setTopSong(ktv);

                    break;


            }

        }
    };


    /**
     * Future of the scheduled room-list post; the response handler cancels it after the first
     * status-1 reply.
     */
    ScheduledFuture getRoomList;

    /**
     * Asks for the first page of 20 rooms for the current user; a JSONException skips the send and
     * leaves getRoomList null.
     */
    void getRoomList() {


        JSONObject json = new JSONObject();
        try {
            json.put("uid", MyApplication.getUserId());


            json.put("isOrder", 1);
            json.put("pageCurrent", 1);
            json.put("pageSize", 20);

            getRoomList = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/getRoomList", json.toString(), 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    ScheduledFuture mgetSongList;

    /**
     * Same shape as getRoomList but asks for 50 songs and keeps its future in mgetSongList.
     */
    void getSongList() {

        JSONObject json = new JSONObject();
        try {
            json.put("uid", MyApplication.getUserId());

            json.put("isOrder", 1);
            json.put("pageCurrent", 1);
            json.put("pageSize", 50);

            mgetSongList = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/getSongList", json.toString(), 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private HttpControl mHttpControl;

    private void initHttp() {

        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String filePath, JSONObject json, String result) {

                try {
                    if (filePath.equals("/ybysys/rest/ktvController/getRoomList")) {
                        if (json.getInt("status") == 1) {
                            GetRoomList res = JsonHelper.Json2obj(json.toString(), GetRoomList.class);

                            // Clear then addAll keeps the same list object the adapter was built
                            // with.
                            mKTVRoomList.clear();
                            mKTVRoomList.addAll(res.getData());
                            mRoomListViewAdapter.notifyDataAdapter(roomlistView);

                            // Stops further scheduled sends once the room list has arrived.
                            getRoomList.cancel(true);
                        }
                    } else if (filePath.equals("/ybysys/rest/ktvController/getSongList")) {

                        if (json.getInt("status") == 1) {
                            GetSongList res = JsonHelper.Json2obj(json.toString(), GetSongList.class);
                            // Replaced in place for the same reason as the room list, then
                            // mgetSongList is cancelled after this first good reply.
                            videoUrlList.clear();

                            videoUrlList.addAll(res.getData());


                            mPlaylistViewAdapter.notifyDataSetChanged(playlistView);
                            mgetSongList.cancel(true);
                        }
                    } else if (filePath.equals("/ybysys/rest/ktvController/collectSong")) {

                        if (json.getInt("status") == 1) {

                            // The collect reply is read again from the raw result text: state 1
                            // gives the collected message, any other value the uncollected one.
                            JSONObject jsonObj = new JSONObject(result);
                            int state = jsonObj.getInt("state");
                            if (state == 1) {
                                makeText("收藏成功！");
                            } else {
                                makeText("取消收藏成功！");
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }


    /**
     * Song queue shown by mPlaylistViewAdapter and refilled from the getSongList response.
     */
    CumCopyOnWriteArrayList<VideoUrl> videoUrlList = new CumCopyOnWriteArrayList<VideoUrl>();

    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton ButtonView, boolean isChecked) {

            // The checkbox tag holds the song; checking collects it and unchecking cancels the
            // collect.
            VideoUrl ktv = (VideoUrl) ButtonView.getTag();

            collectSong(ktv, isChecked);
        }
    };

    /**
     * Sends one unscheduled post with state 1 when checked or 0 when unchecked, plus the song id;
     * the reply is handled by the collectSong branch of handleResponse.
     */
    void collectSong(VideoUrl ktv, boolean isChecked) {


        JSONObject json = new JSONObject();
        try {
            json.put("uid", MyApplication.getUserId());

            if (isChecked) {//收藏
                json.put("state", 1);
            } else {//取消收藏
                json.put("state", 0);
            }
            json.put("songId", ktv.getId());


            mHttpControl.sendTextPost("/ybysys/rest/ktvController/collectSong", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Gives each item an offset of space pixels on its left and top only, with none on the right
     * or bottom.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            outRect.left = this.space;
            outRect.top = this.space;
        }
    }


    /**
     * Runs on the main thread. Types 45 and 46 both close the select popup. Type 45 also opens
     * mKTVRoom with ktvhost false. All other types are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKTVDataEvent(KTVDataEvent event) {
        Log.i(TAG, "onKTVDataEvent" + event.getmRoomMessage().getMsgType());


        switch (event.getmRoomMessage().getMsgType()) {

            case 45://同意
                mKTVSelectPopup.onDismiss();
                makeText("对方同意你加入房间！");

                startActivity(new Intent(this, KTVRoomActivity.class).putExtra("mKTVRoom", mKTVRoom).putExtra("ktvhost", false));
                break;
            case 46://拒绝
                mKTVSelectPopup.onDismiss();
                makeText("对方拒绝你加入房间！");

                break;
            default:
                break;
        }

    }


}

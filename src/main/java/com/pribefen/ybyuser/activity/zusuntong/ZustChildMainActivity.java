/*
 * Runs a TV-style screen with three tabs, a friends grid, an add-friend QR code and a message
 * list, all filled from server replies. initAllMembersView builds the views, creates one
 * HttpControl and fires the friends, messages and Wx bind requests. Every reply goes to the single
 * handleResponse, which picks a branch by request path, parses the JSON into a bean and posts the
 * view changes to the main thread. The fields position (current tab), list and list_msg (the last
 * data received) decide whether hints appear and whether views are rebuilt. onKeyDown and the tab
 * focus listeners turn the tabs' focusability off and on, so focus stays inside the grid or
 * message list until a tab is focused again.
 */
package com.pribefen.ybyuser.activity.zusuntong;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.oldchild.moldes.GetWxBind;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.adapter.MyAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.FriendsListBean;
import com.pribefen.ybyuser.model.FriendsListModel;
import com.pribefen.ybyuser.model.MesBean;
import com.pribefen.ybyuser.model.MesModel;
import com.pribefen.ybyuser.model.TvCodeListBean;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.myview.view.widget.TvGridLayoutManagerScrolling;
import com.pribefen.ybyuser.popup.AddFriendsPopup;
import com.pribefen.ybyuser.popup.MyBindChildWeChatPopup;
import com.pribefen.ybyuser.popup.Zust_User_Popup;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZustChildMainActivity extends BasicActivity {
    @BindView(R.id.back)
    Button back;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zust__child_main;
    }

    @BindView(R.id.textHint)
    TextView textHint;
    @BindView(R.id.linHint)
    LinearLayout linHint;
    @BindView(R.id.linCall)
    LinearLayout linCall;
    @BindView(R.id.linAdd)
    LinearLayout linAdd;
    @BindView(R.id.linMsg)
    LinearLayout linMsg;
    @BindView(R.id.msg_hint)
    TextView msg_hint;
    @BindView(R.id.imgCall)
    ImageView callImage;
    @BindView(R.id.callText)
    TextView callText;
    @BindView(R.id.imgAdd)
    ImageView addImage;
    @BindView(R.id.addText)
    TextView addText;
    @BindView(R.id.imgMsg)
    ImageView msgImage;
    @BindView(R.id.bindingTV)
    Button bindingTV;
    @BindView(R.id.msgText)
    TextView msgText;
    @BindView(R.id.lin_msg_tab)
    RelativeLayout linMsgTab;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.lin_call_tab)
    LinearLayout linCallTab;
    @BindView(R.id.lin_add_tab)
    LinearLayout linAddTab;
    @BindView(R.id.lm_lv)
    LinearLayout lm_lv;

    /**
     * One BorderView attached to the friends grid; its background is border_red while focus has
     * entered the grid (set in onKeyDown) and border_f otherwise.
     */
    private BorderView border;
    /**
     * Created in initHttp and shared by every request method, so it must exist before any get*
     * call is made.
     */
    private HttpControl mHttpControl;
    RecyclerView secondRecyclerView;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Order matters: init wires the tab focus listeners, and initHttp must run before the
        // three requests below or mHttpControl would still be null.
        init();
        initHttp();
        // The QR code encodes the goAddFriend URL with the current user's id, e.g. uid 42 ends the
        // text with "?uid=42"; its pixel size comes from R.dimen.ewm_h.
        sweep(erweima, Constant.weiXinAddress+"/ybysys/rest/zstController/goAddFriend?uid="+MyApplication.getUserId(), R.dimen.ewm_h);
        // border is created before testRecyclerViewGridLayout, which attaches it to the grid.
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.border_f);
        // Builds the adapter over the empty list field, so the friends reply handler finds a
        // non-null adapter.
        testRecyclerViewGridLayout();

        getFriendsList();
        getMes();
        getWxBind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the bind state on each resume so the bindingTV label follows changes made
        // while this screen was hidden.
        getWxBind();
    }

    /**
     * Sends the user id; the getWxBind branch of handleResponse updates the bindingTV label and
     * copies profile fields into MyApplication.
     */
    void getWxBind() {
        JSONObject obj = new JSONObject();
        try {
            //绑定界面的参数
            obj.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind", obj.toString());
    }

    void getFriendsList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the scheduled variant with a 2000 argument, unlike the bind and TV-list requests;
        // the reply branch compares sizes with list, so a reply with an unchanged count leaves the
        // grid as it is.
        mHttpControl.sendScheduledTextPost("/ybysys/rest/tyjkController/getFriendsList", obj.toString(),
                2000);
    }

    /**
     * Called from a grid click with the friend's wxid passed as openid; a status 1 reply opens
     * Zust_User_Popup for that friend.
     */
    void getFriendsTvList(String openid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("openid", openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getFriendsTvList", obj.toString());
    }

    /**
     * Asks for page 1 with a page size of 100; the reply drives the message rows, the unread badge
     * and the empty-messages hint.
     */
    void getMes() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", MyApplication.getUserId());
            obj.put("pageCurrent", 1);
            obj.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendScheduledTextPost("/ybysys/rest/tyjkController/getMes", obj.toString(),
                2000);
    }

    /**
     * ids carries one message id as a string. It is sent on focus for type 0 rows and on click for
     * unhandled type 1 rows. handleResponse has no branch for this path, so its reply changes
     * nothing on screen.
     */
    void setMes(String ids) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/setMes", obj.toString());
    }

    private String TAG = "ZustChildMainActivity";
    GetWxBind mGetWxBind;

    private void initHttp() {
        // One callback serves every request; the path strings compared below must match the ones
        // passed to the send methods exactly, or the reply falls through every branch.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject json, String flag) {
                try {
                    Log.e("网络请求", json.toString());
                    // status is read before any branch; if the key is missing, getInt throws a
                    // JSONException and the catch below drops the whole reply.
                    int status = json.getInt("status");
                    if (url.equals("/ybysys/rest/tyjkController/getFriendsTvList")) {
                        if (status == 1) {
                            // Kept in a field because the posted Runnable reads it later, when the
                            // UI thread runs it.
                            tvCodeListBean = JsonHelper.getObjectMapper().readValue(
                                    json.toString(), TvCodeListBean.class);
                            // View.post queues the block on the main thread, where views may be
                            // changed.
                            linAdd.post(new Runnable() {
                                @Override
                                public void run() {
                                    String youName;
                                    // Display name falls back to the nickname only when name is
                                    // empty, e.g. name "" and nickname "Tom" gives "Tom".
                                    if(friendlist.getName().equals("")){
                                        youName = friendlist.getNickname();
                                    }else {
                                        youName = friendlist.getName();
                                    }
                                    new Zust_User_Popup().creatView(linAdd, ZustChildMainActivity.this,
                                            tvCodeListBean.getData(), friendlist.getHeadimgurl(),
                                            youName,friendlist.getWxid());
                                }
                            });
                        }
                    } else if (url.equals("/ybysys/rest/tyjkController/getMes")) {
                        if (status == 1) {
                            mesBean = JsonHelper.getObjectMapper().readValue(
                                    json.toString(), MesBean.class);
                            linAdd.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With null data no view changes, but list_msg becomes null
                                    // below; the messages tab listener treats null like an empty
                                    // list.
                                    if (mesBean.getData() != null) {
                                        // Empty list: clears all rows and hides the badge; the
                                        // hint is shown only if the messages tab is the current
                                        // one.
                                        if (mesBean.getData().size() == 0) {
                                            lm_lv.removeAllViews();
                                            msg_hint.setVisibility(View.GONE);
                                            if (position == 2) {
                                                linMsgTab.setFocusable(true);
                                                textHint.setText("暂时还没有消息");
                                                linHint.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (position == 2) {
                                                linHint.setVisibility(View.GONE);
                                            }
                                            // The badge uses getCount, which is separate from the
                                            // number of rows, e.g. count 3 shows "3" and count 0
                                            // hides the badge.
                                            if (mesBean.getCount() == 0) {
                                                msg_hint.setVisibility(View.GONE);
                                            } else {
                                                msg_hint.setVisibility(View.VISIBLE);
                                                msg_hint.setText(mesBean.getCount() + "");
                                            }
                                            // Rows are rebuilt only when the message count differs
                                            // from the previous reply, e.g. 5 new against 0 held;
                                            // a reply of the same size leaves titles and read
                                            // labels as they were.
                                            if (list_msg.size() != mesBean.getData().size()) {
                                                addTopTitle();
                                                if(position == 2){
                                                    linMsgTab.setFocusable(true);
                                                    linMsgTab.requestFocus();
                                                }
                                            }
                                        }
                                    }
                                    // Stored after the comparison, so the next reply is compared
                                    // against this one.
                                    list_msg = mesBean.getData();
                                }
                            });
                        }
                    } else if (url.equals("/ybysys/rest/tyjkController/getFriendsList")) {
                        if (status == 1) {
                            final FriendsListBean friendsListBean = JsonHelper.getObjectMapper().readValue(
                                    json.toString(), FriendsListBean.class);
                            linAdd.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty reply always clears the adapter. Focus is pulled
                                    // back to the friends tab only when the previous list held
                                    // friends, and only while that tab is current.
                                    if (friendsListBean.getData().size() == 0) {
                                        adapter.setData(friendsListBean.getData());
                                        if(position == 0){
                                            if (list.size() != 0) {
                                                linCallTab.setFocusable(true);
                                                linCallTab.requestFocus();
                                            }
                                            textHint.setText("暂时没有添加好友，快去添加好友吧！");
                                            linHint.setVisibility(View.VISIBLE);
                                        }
                                    } else {

                                        if(position == 0){
                                            linHint.setVisibility(View.GONE);
                                        }
                                        // Same size check as for messages: a reply with an
                                        // unchanged count does not reset the grid or move focus.
                                        if (list.size() != friendsListBean.getData().size()) {
                                            adapter.setData(friendsListBean.getData());
                                            if (position == 0) {
                                                linCallTab.setFocusable(true);
                                                linCallTab.requestFocus();
                                            }
                                        }
                                    }
                                    // Saved after the check, so it becomes the baseline for the
                                    // next reply and for the friends tab hint.
                                    list = friendsListBean.getData();
                                }
                            });
                        }
                    } else if (url.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        // isBind is read without looking at status; a missing key throws and skips
                        // this whole branch.
                        isBind = json.getInt("isBind");
                        Log.i(TAG, "isBind>11111111111");
                        // Only 1 and 2 are handled; any other value leaves the label unchanged.
                        switch (isBind) {
                            case 1: {
                                // Parsed for the nickname shown on the label. The raw strings
                                // below go into static MyApplication fields; if one key is
                                // missing, getString throws after the label update is already
                                // queued, and the later fields keep their old values.
                                mGetWxBind = JsonHelper.getObjectMapper().readValue(json.toString(), GetWxBind.class);
                                Log.i(TAG, "getWxBind>11111111111");
                                bindingTV.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindingTV.setText(mGetWxBind.getNickname() + "(已绑定)");
                                    }
                                });
                                Log.i(TAG, "getWxBind>12333333");
                                MyApplication.headimgurl = json.getString("headimgurl");
                                MyApplication.nickname = json.getString("nickname");
                                MyApplication.tvName = json.getString("tvName");
                                MyApplication.wxid = json.getString("wxid");
                                break;
                            }
                            case 2: {
                                bindingTV.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindingTV.setText("绑定微信");
                                    }
                                });
                                break;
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
     * Current tab: 0 friends, 1 add, 2 messages. The tab focus listeners set it, and the reply
     * handlers read it so that hints and focus requests apply only to the visible tab.
     */
    private int position = 0;

    /**
     * Rebuilds every message row from mesBean. The listeners keep the index into the data the rows
     * were built from, so they act on the message shown in the row.
     */
    private void addTopTitle() {
        lm_lv.removeAllViews();
        final List<MesModel> rowData = mesBean.getData();
        // A one-element array serves as the counter; finalI copies its value each pass so every
        // listener keeps its own row index. The loop bound re-reads mesBean on each pass.
        for (final int[] i = {0}; i[0] < mesBean.getData().size(); i[0]++) {
            LayoutInflater mInflater = LayoutInflater.from(ZustChildMainActivity.this);
            // Inflated with no parent, then added to lm_lv at the end of the pass.
            View layout = mInflater.inflate(R.layout.zust_msg_item, null);
            final LinearLayout lm_layout = (LinearLayout) layout.findViewById(R.id.lm_layout);
            lm_layout.setFocusableInTouchMode(false);
            TextView msg_title = (TextView) layout.findViewById(R.id.msg_title);
            final TextView state = layout.findViewById(R.id.state);

            msg_title.setText(mesBean.getData().get(i[0]).getTitle());
            // readState 0 shows the unread label; any other value shows the read label.
            if (mesBean.getData().get(i[0]).getReadState() == 0) {
                state.setText("【未读】");
            } else {
                state.setText("【已读】");
            }
            final int finalI = i[0];
            // Focusing a type 0 row reports it read through setMes; the row's label is not changed
            // here.
            lm_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (rowData.get(finalI).getType() == 0) {
                            setMes(rowData.get(finalI).getId() + "");
                        }
                    }
                }
            });
            // Only type 1 rows with handleState 0 react to clicks; any other click does nothing.
            lm_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowData.get(finalI).getType() == 1 && rowData.get(finalI).getHandleState() == 0) {
                        setMes(rowData.get(finalI).getId() + "");

                        // When the popup calls back, this row stops taking clicks, so the same
                        // request cannot be opened twice from it.
                        new AddFriendsPopup() {
                            @Override
                            public void back() {
                                lm_layout.setClickable(false);
                            }
                        }.creatView(lm_layout,
                                ZustChildMainActivity.this, rowData.get(finalI).getId(), rowData.get(finalI).getDetail()
                        );
                        // Only the local label changes; the stored readState stays as it was
                        // received.
                        state.setText("【已读】");
                    }
                }
            });
            lm_lv.addView(layout);
        }
    }




    /**
     * Latest parsed message reply; addTopTitle builds its rows from it.
     */
    MesBean mesBean;
    /**
     * Data from the previous message reply, used for the size comparison and the empty-hint check;
     * it may become null.
     */
    List<MesModel> list_msg = new ArrayList<>();
    /**
     * The friend last clicked in the grid; the TV-list reply reads it to name, picture and id the
     * popup.
     */
    FriendsListModel friendlist = null;
    TvCodeListBean tvCodeListBean;
    MyAdapter adapter;
    /**
     * Friends from the previous reply; the size comparison and the friends tab hint use it.
     */
    List<FriendsListModel> list = new ArrayList<>();
    RecyclerView recyclerView;

    private void testRecyclerViewGridLayout() {

        recyclerView = (RecyclerView) findViewById(R.id.secondRecyclerView);
        // A four-column grid that scrolls vertically.
        GridLayoutManager mLayoutManager = new TvGridLayoutManagerScrolling(this, 4);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The grid itself does not take focus, so focus moves to its items.
        recyclerView.setFocusable(false);
        border.attachTo(recyclerView);
        createData(recyclerView);

    }

    private void createData(RecyclerView mRecyclerView) {
        // The adapter starts over the empty list; later replies replace its data through setData.
        adapter = new MyAdapter(list);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.scrollToPosition(0);//让RecyclerView处于顶部
        adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onClick(FriendsListModel data, FriendsListModel friendlist) {
                getFriendsTvList(data.getWxid());
                ZustChildMainActivity.this.friendlist = friendlist;
            }
        });

    }

    private void init() {
        // Each tab's focus listener makes all tabs and back focusable again, undoing the locks set
        // in onKeyDown, and swaps the icons and text colours to mark the active tab.
        linCallTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    position = 0;
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                    callImage.setImageResource(R.drawable.zust_call_w);
                    callText.setTextColor(getResources().getColor(R.color.white));
                    addImage.setImageResource(R.drawable.zust_add_g);
                    addText.setTextColor(getResources().getColor(R.color.white_gray));
                    msgImage.setImageResource(R.drawable.zust_msg_g);
                    msgText.setTextColor(getResources().getColor(R.color.white_gray));
                }
                if (hasFocus) {
                    linCall.setVisibility(View.VISIBLE);
                    // With no friends held, the friends hint text is set and shown.
                    if (list.size() == 0) {

                        border.setBackgroundResource(R.drawable.border_f);
                        textHint.setText("暂时没有添加好友，快去添加好友吧！");
                        linHint.setVisibility(View.VISIBLE);
                    }
                    linAdd.setVisibility(View.GONE);
                    linMsg.setVisibility(View.GONE);
                }
            }
        });
        linAddTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    position = 1;
                    // Leaving the grid for the add tab resets the border to its unfocused look.
                    border.setBackgroundResource(R.drawable.border_f);
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                    callImage.setImageResource(R.drawable.zust_call_g);
                    callText.setTextColor(getResources().getColor(R.color.white_gray));
                    addImage.setImageResource(R.drawable.zust_add_w);
                    addText.setTextColor(getResources().getColor(R.color.white));
                    msgImage.setImageResource(R.drawable.zust_msg_g);
                    msgText.setTextColor(getResources().getColor(R.color.white_gray));
                }
                if (hasFocus) {
                    // The add tab shows only the QR panel and hides any hint.
                    linHint.setVisibility(View.GONE);
                    linCall.setVisibility(View.GONE);
                    linAdd.setVisibility(View.VISIBLE);
                    linMsg.setVisibility(View.GONE);
                }
            }
        });
        linMsgTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    position = 2;
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                    callImage.setImageResource(R.drawable.zust_call_g);
                    callText.setTextColor(getResources().getColor(R.color.white_gray));
                    addImage.setImageResource(R.drawable.zust_add_g);
                    addText.setTextColor(getResources().getColor(R.color.white_gray));
                    msgImage.setImageResource(R.drawable.zust_msg_w);
                    msgText.setTextColor(getResources().getColor(R.color.white));

                }
                if (hasFocus) {
                    if (position == 2) {
                        linMsgTab.setFocusable(true);
                        linMsgTab.requestFocus();
                        textHint.setText("暂时还没有消息");
                        linHint.setVisibility(View.VISIBLE);
                    }
                    textHint.setText("暂时还没有消息");
                    linCall.setVisibility(View.GONE);
                    linAdd.setVisibility(View.GONE);
                    linMsg.setVisibility(View.VISIBLE);
                    // The last call decides: the hint shows when list_msg is null or empty, and is
                    // hidden otherwise.
                    linHint.setVisibility(list_msg == null || list_msg.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Focusing back or bindingTV also lifts the tab locks, so focus can move freely along the
        // top row again.
        back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    back.setFocusable(true);
                    bindingTV.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                }
            }
        });
        bindingTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    back.setFocusable(true);
                    bindingTV.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                }
            }
        });

    }

    Boolean isend = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of DPAD_DOWN is handled, using the id of the view that holds focus before
        // the move.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            int currentId = getWindow().getDecorView().findFocus().getId();
            switch (currentId) {
                // Moving down from the friends tab while friends exist turns the border red and
                // makes the other tabs and back unfocusable, so focus goes into the grid and
                // cannot jump back to them; with an empty grid nothing is locked.
                case R.id.lin_call_tab: {
                    if (adapter != null) {
                        if (adapter.getData() != null) {
                            if (adapter.getData().size() != 0) {
                                border.setBackgroundResource(R.drawable.border_f);
                                border.setBackgroundResource(R.drawable.border_red);
                                table = true;
                                linAddTab.setFocusable(false);
                                linMsgTab.setFocusable(false);
                                back.setFocusable(false);
                            }
                        }
                    }
                }
                break;
                // Moving down from the messages tab locks the other tabs and back, whether or not
                // any messages exist.
                case R.id.lin_msg_tab: {
                        table = true;
                        linCallTab.setFocusable(false);
                        linAddTab.setFocusable(false);
                        back.setFocusable(false);
                }
                break;
                default:
                    break;
            }

        }
        // Always passes the key on, so the normal focus move still happens after the flags are
        // set.
        return super.onKeyDown(keyCode, event);
    }

    Boolean table = false;

    int isBind;

    /**
     * Draws a QR code of txtCode into imageview at the pixel size of the given dimension resource;
     * any error is printed and the image is left as it was.
     */
    public void sweep(ImageView imageview, String txtCode, int mDrawable) {
        try {
            Bitmap bitmap = EncodingHandler.createQRCode(txtCode, getResources().getDimensionPixelSize(mDrawable), ZustChildMainActivity.this);
            imageview.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clicks repeat the focus listeners' panel switching and tab unlocking, but do not change
     * position or the tab icons.
     */
    @OnClick({R.id.back, R.id.lin_call_tab, R.id.lin_add_tab, R.id.lin_msg_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_call_tab:
                table = false;
                back.setFocusable(true);
                linCallTab.setFocusable(true);
                linAddTab.setFocusable(true);
                linMsgTab.setFocusable(true);

                linCall.setVisibility(View.VISIBLE);
                // Only the hint text is set here; its visibility stays as the focus listener left
                // it.
                textHint.setText("暂时没有添加好友，快去添加好友吧！");
                linAdd.setVisibility(View.GONE);
                linMsg.setVisibility(View.GONE);
                break;
            case R.id.lin_add_tab:
                border.setBackgroundResource(R.drawable.border_f);
                table = false;
                back.setFocusable(true);
                linCallTab.setFocusable(true);
                linAddTab.setFocusable(true);
                linMsgTab.setFocusable(true);

                linCall.setVisibility(View.GONE);

                linAdd.setVisibility(View.VISIBLE);
                linMsg.setVisibility(View.GONE);
                break;
            case R.id.lin_msg_tab:
                table = false;
                back.setFocusable(true);
                linCallTab.setFocusable(true);
                linAddTab.setFocusable(true);
                linMsgTab.setFocusable(true);

                textHint.setText("暂时还没有消息");
                linCall.setVisibility(View.GONE);
                linAdd.setVisibility(View.GONE);
                linMsg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initHttp ran.
        if (mHttpControl != null) {
            mHttpControl.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods to this activity's views.
        ButterKnife.bind(this);
    }
    /**
     * Opens the bind popup with the current isBind value and 1; when it calls back, getWxBind runs
     * again so the label shows the new state.
     */
    @OnClick(R.id.bindingTV)
    public void onViewClicked() {
        new MyBindChildWeChatPopup() {

            @Override
            public void back() {
                //绑定界面回传刷新
                getWxBind();
            }
        }.show(MyApplication.instance, lm_lv,isBind,1);
    }


}

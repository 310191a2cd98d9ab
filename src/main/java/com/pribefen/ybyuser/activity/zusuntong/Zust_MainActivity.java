/*
 * Runs a D-pad driven screen with three tabs: a grid of the user's friends, a QR code for adding
 * the user as a friend, and a list of incoming messages. initAllMembersView installs the tab focus
 * listeners, creates the HttpControl, draws the QR code and builds the grid and its adapter before
 * sending the friends and messages requests, because the reply handlers use that adapter and those
 * views. Replies are parsed in HttpControl.handleResponse, picked by URL, and applied to views in
 * a Runnable posted to linAdd. The fields position and table are written by the focus, click and
 * key handlers, and decide which pane a reply updates and which tabs may take focus.
 */
package com.pribefen.ybyuser.activity.zusuntong;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.pribefen.ybyuser.popup.Zust_User_Popup;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class Zust_MainActivity extends BasicActivity {

    /**
     * Bound by ButterKnife: lin_call_tab, lin_add_tab and lin_msg_tab are the tab headers,
     * lin_call, lin_add and lin_msg are their panes, lm_lv holds the message rows and msg_hint is
     * the unread badge.
     */
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.lin_call_tab)
    LinearLayout linCallTab;
    @BindView(R.id.lin_add_tab)
    LinearLayout linAddTab;
    @BindView(R.id.lin_msg_tab)
    RelativeLayout linMsgTab;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.textHint)
    TextView textHint;
    @BindView(R.id.linHint)
    LinearLayout linHint;
    @BindView(R.id.secondRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lin_call)
    LinearLayout linCall;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_msg)
    LinearLayout linMsg;
    @BindView(R.id.lm_lv)
    LinearLayout lm_lv;
    @BindView(R.id.msg_hint)
    TextView msg_hint;
    /**
     * Index of the tab that last gained focus: 0 for friends, 1 for the QR code pane, 2 for
     * messages. The reply handlers show the hint or refocus a tab only when this matches their own
     * pane.
     */
    private int position = 0;
    MyAdapter adapter;
    TvCodeListBean tvCodeListBean;
    private HttpControl mHttpControl;
    MesBean mesBean;
    /**
     * Messages from the previous getMes reply. The next reply compares its size with this list to
     * decide whether the rows are rebuilt, and then replaces it.
     */
    List<MesModel> list_msg = new ArrayList<>();
    /**
     * Friend whose grid entry was clicked last. It is read when the TV-list reply builds the
     * popup.
     */
    FriendsListModel friendlist = null;
    /**
     * Friends from the last getFriendsList reply, compared by size with the next reply. The
     * initial empty list is the one handed to the adapter in createData.
     */
    List<FriendsListModel> list = new ArrayList<>();//数据源
    /**
     * Focus frame attached to the friends grid. Its background switches between border_f and
     * border_red.
     */
    private BorderView border;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The focus listeners are installed first, so focus given to the call tab later already
        // runs that tab's listener and sets position and the visible pane.
        init();
        // The HttpControl has to exist before getFriendsList and getMes below, which send through
        // it.
        initHttp();
        linCallTab.post(new Runnable() {
            @Override
            public void run() {
                //注意UI操作必须在主线程中执行，否则会崩溃
                linCallTab.setFocusable(true);
            }
        });
        // QR code of the add-friend address with this user's uid appended, sized by the ewm_h
        // dimension.
        sweep(erweima, Constant.weiXinAddress + "/ybysys/rest/zstController/goAddFriend?uid=" + MyApplication.getUserId(), R.dimen.ewm_h);
        // border is created before testRecyclerViewGridLayout attaches it to the grid, and that
        // call also creates the adapter that the friends reply later fills.
        border = new BorderView(this);
        border.setBackgroundResource(R.drawable.border_f);
        testRecyclerViewGridLayout();
        // Both requests go through sendScheduledTextPost with 2000 as the last argument. The
        // handlers compare each result with the previous one, so a reply with the same count
        // leaves the rows alone.
        getFriendsList();
        getMes();

    }

    //中杏通获取朋友列表
    void getFriendsList() {
        JSONObject jsonObject = new JSONObject();
        // The body is {"uid": userId}. A JSONException is only printed, and the body is sent as
        // built so far.
        try {
            jsonObject.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Handled by the getFriendsList branch of handleResponse.
        mHttpControl.sendScheduledTextPost("/ybysys/rest/tyjkController/getFriendsList", jsonObject.toString(), 2000);

    }

    //获取好友的电视列表
    void getFriendsTvList(String openid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is openid, although the caller in createData passes the friend's wxid.
            jsonObject.put("openid", openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One-off request. Its reply opens Zust_User_Popup for friendlist.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getFriendsTvList", jsonObject.toString());

    }

    //获取消息信息
    void getMes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            // Only the first page of up to 100 messages is requested, so addTopTitle builds at
            // most 100 rows.
            jsonObject.put("pageCurrent", 1);
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendScheduledTextPost("/ybysys/rest/tyjkController/getMes", jsonObject.toString(), 2000);

    }

    //消息是否已读
    void setMes(String ids) {
        JSONObject jsonObject = new JSONObject();
        try {
            // In every call in this class, ids is a single message id written as a decimal string.
            jsonObject.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No branch in handleResponse matches this URL, so the reply is only logged.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/setMes", jsonObject.toString());

    }

    private void initHttp() {
        // handleResponse reads status, and only replies with status 1 are turned into the bean for
        // their URL through the ObjectMapper from JsonHelper. Any exception, including a missing
        // status field, is printed and the reply is dropped.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject json, String parmas) {
                try {
                    Log.e("网络请求", json.toString());
                    int status = json.getInt("status");
                    if (url.equals("/ybysys/rest/tyjkController/getFriendsTvList")) {
                        if (status == 1) {
                            tvCodeListBean = JsonHelper.getObjectMapper().readValue(
                                    json.toString(), TvCodeListBean.class);
                            // Views are touched only inside Runnables posted to linAdd, which run
                            // on the main thread.
                            linAdd.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty name falls back to the nickname: name "" with
                                    // nickname "A" shows "A".
                                    String name;
                                    if (friendlist.getName().equals("")) {
                                        name = friendlist.getNickname();
                                    } else {
                                        name = friendlist.getName();
                                    }
                                    // Popup anchored on linAdd with the friend's TV list, avatar
                                    // URL, display name and wxid.
                                    new Zust_User_Popup().creatView(linAdd, Zust_MainActivity.this, tvCodeListBean.getData(), friendlist.getHeadimgurl(), name, friendlist.getWxid());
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
                                    // A null data list skips every view update, but list_msg is
                                    // still replaced below.
                                    if (mesBean.getData() != null) {
                                        // Empty list: the unread badge is hidden and, on the
                                        // messages tab, the no-messages hint is shown.
                                        if (mesBean.getData().size() == 0) {
                                            msg_hint.setVisibility(View.GONE);
                                            if (position == 2) {
                                                if (list_msg != null && list_msg.size() != 0) {
                                                    linMsgTab.setFocusable(true);
                                                    linMsgTab.requestFocus();
                                                }
                                                textHint.setText("暂时还没有消息");
                                                linHint.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (position == 2) {
                                                linHint.setVisibility(View.GONE);
                                            }
                                            // getCount drives the badge: 0 hides it, and 3 shows
                                            // "3".
                                            if (mesBean.getCount() == 0) {
                                                msg_hint.setVisibility(View.GONE);
                                            } else {
                                                msg_hint.setVisibility(View.VISIBLE);
                                                msg_hint.setText(mesBean.getCount() + "");
                                            }
                                            // Rows are rebuilt only when the message count differs
                                            // from the previous reply. For example, 5 followed by
                                            // 5 leaves the rows as they are even if read states
                                            // changed, while 5 followed by 6 rebuilds all six.
                                            if (list_msg.size() != mesBean.getData().size()) {
                                                addTopTitle();
                                                if (position == 2) {
                                                    linMsgTab.setFocusable(true);
                                                    linMsgTab.requestFocus();
                                                }
                                            }

                                        }
                                    }
                                    // Kept for the size comparison on the next reply.
                                    list_msg = mesBean.getData();
                                }
                            });
                        }
                    } else if (url.equals("/ybysys/rest/tyjkController/getFriendsList")) {
                        if (status == 1) {
                            FriendsListBean friendsListBean = JsonHelper.getObjectMapper().readValue(
                                    json.toString(), FriendsListBean.class);
                            linAdd.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty list is still passed to the adapter so the grid is
                                    // cleared.
                                    if (friendsListBean.getData().size() == 0) {
                                        adapter.setData(friendsListBean.getData());
                                        if (position == 0) {
                                            // Focus returns to the call tab only if the grid had
                                            // friends before, that is, when its entries have just
                                            // disappeared.
                                            if (list.size() != 0) {
                                                linCallTab.setFocusable(true);
                                                linCallTab.requestFocus();
                                            }
                                            textHint.setText("暂时没有添加好友，快去添加好友吧！");
                                            linHint.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (position == 0) {
                                            linHint.setVisibility(View.GONE);
                                        }
                                        // As with messages, the adapter data is reset only when
                                        // the friend count changes.
                                        if (list.size() != friendsListBean.getData().size()) {
                                            adapter.setData(friendsListBean.getData());
                                            if (position == 0) {
                                                linCallTab.setFocusable(true);
                                                linCallTab.requestFocus();
                                            }
                                        }
                                    }
                                    // Kept for the next size comparison and for the empty check in
                                    // the call tab's focus listener.
                                    list = friendsListBean.getData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

    }

    //消息
    private void addTopTitle() {
        // Rows are rebuilt from scratch out of mesBean, one inflated zust_msg_item per message in
        // list order.
        lm_lv.removeAllViews();
        List<MesModel> rowData = mesBean.getData();
        for (int i = 0; i < mesBean.getData().size(); i++) {
            LinearLayout rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.zust_msg_item, null);
            LinearLayout lm_layout = (LinearLayout) rootView.findViewById(R.id.lm_layout);
            lm_layout.setFocusableInTouchMode(false);
            TextView msg_title = (TextView) rootView.findViewById(R.id.msg_title);
            TextView state = (TextView) rootView.findViewById(R.id.state);
            msg_title.setText(mesBean.getData().get(i).getTitle());
            // readState 0 labels the row unread, and any other value labels it read.
            if (mesBean.getData().get(i).getReadState() == 0) {
                state.setText("【未读】");
            } else {
                state.setText("【已读】");
            }
            // Copied so the listeners can capture it. They read the data the rows were built
            // from, so the index keeps pointing at the message shown in the row.
            int itemIndex = i;
            // Each time a row of type 0 gains focus, setMes is sent for its id.
            lm_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        if (rowData.get(itemIndex).getType() == 0) {
                            setMes(rowData.get(itemIndex).getId() + "");
                        }
                    }
                }
            });
            lm_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click acts only on type 1 rows whose handleState is 0. It sends setMes,
                    // opens AddFriendsPopup with the message id and detail, and relabels the row
                    // as read.
                    if (rowData.get(itemIndex).getType() == 1) {
                        if (rowData.get(itemIndex).getHandleState() == 0) {
                            setMes(rowData.get(itemIndex).getId() + "");
                            new AddFriendsPopup() {
                                @Override
                                public void back() {
                                    // The popup's back callback makes this row unclickable.
                                    lm_layout.setClickable(false);
                                }
                            }.creatView(lm_layout, Zust_MainActivity.this, rowData.get(itemIndex).getId(), rowData.get(itemIndex).getDetail());
                            state.setText("【已读】");
                        }
                    }
                }
            });
            // Rows are added in message order, so row i shows message i of rowData.
            lm_lv.addView(rootView);
        }
    }


    /**
     * Looks up the bound recyclerView again by id, then gives it a vertical four-column
     * TvGridLayoutManagerScrolling with the border frame attached.
     */
    private void testRecyclerViewGridLayout() {
        recyclerView = (RecyclerView) findViewById(R.id.secondRecyclerView);
        GridLayoutManager layoutManager = new TvGridLayoutManagerScrolling(this, 4);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        border.attachTo(recyclerView);
        createData(recyclerView);
    }

    private void createData(final RecyclerView recyclerView) {
        // The adapter starts on the empty list field. Replies to getFriendsList replace its data
        // through setData.
        adapter = new MyAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onClick(FriendsListModel wxid, FriendsListModel friendlist) {
                getFriendsTvList(wxid.getWxid());
                Zust_MainActivity.this.friendlist = friendlist;
            }
        });

    }

    /**
     * When a tab gains focus, its listener records position, clears table, makes every tab and
     * back focusable, shows its own pane and hides the other two. When it loses focus, it paints
     * the tab #be9a1b if table is set by a D-pad down lock and #333333 otherwise.
     */
    private void init() {
        linCallTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    position = 0;
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                }
                if (b) {
                    linCall.setVisibility(View.VISIBLE);
                    // With no friends, the hint is shown at once rather than waiting for the next
                    // reply.
                    if (list.size() == 0) {
                        border.setBackgroundResource(R.drawable.border_f);
                        textHint.setText("暂时没有添加好友，快去添加好友吧！");
                        linHint.setVisibility(View.VISIBLE);
                    }
                    linAdd.setVisibility(View.GONE);
                    linMsg.setVisibility(View.GONE);
                    linCallTab.setBackgroundColor(Color.parseColor("#fad552"));
                } else {
                    if (table) {
                        linCallTab.setBackgroundColor(Color.parseColor("#be9a1b"));
                    } else {
                        linCallTab.setBackgroundColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
        linAddTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    position = 1;
                    // Resets the grid frame to border_f, which undoes the border_red set when the
                    // friends tab was locked.
                    border.setBackgroundResource(R.drawable.border_f);
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                }
                if (b) {
                    linHint.setVisibility(View.GONE);
                    linCall.setVisibility(View.GONE);
                    linAdd.setVisibility(View.VISIBLE);
                    linMsg.setVisibility(View.GONE);
                    linAddTab.setBackgroundColor(Color.parseColor("#fad552"));
                } else {
                    if (table) {
                        linAddTab.setBackgroundColor(Color.parseColor("#be9a1b"));
                    } else {
                        linAddTab.setBackgroundColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
        linMsgTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    position = 2;
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(true);
                    linAddTab.setFocusable(true);
                    linMsgTab.setFocusable(true);
                }
                if (b) {
                    // position was just set to 2, so this block always runs. The lines after it
                    // set the text again and hide linHint, so the pane ends with the hint hidden
                    // until a getMes reply shows it.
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
                    linHint.setVisibility(View.GONE);
                    linMsgTab.setBackgroundColor(Color.parseColor("#fad552"));
                } else {
                    if (table) {
                        linMsgTab.setBackgroundColor(Color.parseColor("#be9a1b"));
                    } else {
                        linMsgTab.setBackgroundColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
        // When back gains focus, the call and add tabs become unfocusable and the messages tab is
        // painted in the locked color, so the messages tab is the only tab that can take focus
        // next.
        back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    table = false;
                    back.setFocusable(true);
                    linCallTab.setFocusable(false);
                    linAddTab.setFocusable(false);
                    linMsgTab.setFocusable(true);
                }
                if (b) {
                    linMsgTab.setBackgroundColor(Color.parseColor("#be9a1b"));
                }
            }
        });
    }


    //按下方向键时锁定当前标签，焦点进入内容区域
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only an ACTION_DOWN of DPAD_DOWN is examined. In every case super.onKeyDown
                // still receives the event.
                View focus = getWindow().getDecorView().findFocus();
                int fid = focus.getId();
                switch (fid) {
                    case R.id.lin_msg_tab:

                        // Locks the messages tab: table keeps its locked color when it loses
                        // focus, and the other two tabs and back stop taking focus while the
                        // messages tab stays focusable.
                        table = true;
                        linCallTab.setFocusable(false);
                        linAddTab.setFocusable(false);
                        back.setFocusable(false);
                        break;
                    case R.id.lin_call_tab:

                        // The friends tab locks only when the adapter has entries. With no friends
                        // the key changes nothing here, so all tabs stay free.
                        if (adapter != null) {
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                break;
                            } else {
                                border.setBackgroundResource(R.drawable.border_f);
                                // The second call wins, so the grid frame ends as border_red while
                                // the friends tab is locked.
                                border.setBackgroundResource(R.drawable.border_red);
                                table = true;
                                linAddTab.setFocusable(false);
                                linMsgTab.setFocusable(false);
                                back.setFocusable(false);

                            }
                        }

                        break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True while a tab is locked by D-pad down. It is cleared whenever a tab or back gains focus,
     * or a tab is clicked.
     */
    Boolean table = false;

    /**
     * Encodes httpUrl as a QR bitmap whose pixel size comes from the dimension resource ewm_h. On
     * any failure the trace is printed and the ImageView keeps its previous image.
     */
    public void sweep(ImageView imageView, String httpUrl, int ewm_h
    ) {
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(httpUrl, getResources().getDimensionPixelSize(ewm_h), this);
            imageView.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks mirror the focus listeners: back finishes the activity, and each tab clears table,
     * makes every tab focusable and shows its pane. A click on the call tab sets the hint text but
     * leaves linHint's visibility unchanged.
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
                textHint.setText("暂时没有添加好友，快去添加好友吧！");
                linAdd.setVisibility(View.GONE);
                linMsg.setVisibility(View.GONE);
                linCallTab.setBackgroundColor(Color.parseColor("#fad552"));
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
                linAddTab.setBackgroundColor(Color.parseColor("#fad552"));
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
                linMsgTab.setBackgroundColor(Color.parseColor("#fad552"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mHttpControl is set only in initHttp, hence the null check. shutdown runs before
        // super.onDestroy.
        if (mHttpControl != null) {
            mHttpControl.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        // Layout resource that supplies every view bound by the @BindView fields above.
        return R.layout.activity_zust__main;
    }
}

/*
 * Shows a row of room-type tabs above a four-column grid of rooms, loads both from the server, and
 * joins a room when one is clicked. init creates the HTTP client, grid and adapter, then requests
 * the type list. That reply builds the tabs and requests the rooms of the first type, and picking
 * another tab requests that type's rooms. One HttpControl sends all three requests, and its
 * handleResponse branches on the request path and posts view changes. keyCode and the tab focus
 * listeners share title_position, check_title, isFocus and top to move D-pad focus between grid
 * and tabs.
 */
package com.pribefen.ybyuser.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.DuoRenActivity;
import com.pribefen.ybyuser.activity.KTVActivity;
import com.pribefen.ybyuser.activity.TVCallActivity;
import com.pribefen.ybyuser.adapter.DuoRenAdapter;
import com.pribefen.ybyuser.model.DuoRenRoomBean;
import com.pribefen.ybyuser.model.HyTypeListBean;
import com.pribefen.ybyuser.model.RoomDataBean;
import com.pribefen.ybyuser.response.SetHyState;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoRenFragment extends BaseFragment  {


    @BindView(R.id.duoren_title)
    LinearLayout duoren_title;
    @BindView(R.id.secondRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.shuaxin)
    TextView shuaxin;
    @BindView(R.id.enter)
    TextView enter;

    String TAG = "DuoRenFragment";

    DuoRenAdapter adapter;
    Unbinder unbinder;
    /**
     * Id of the room last sent by setHyState.
     */
    int hyid;
    HyTypeListBean hyTypeListBean;
    DuoRenRoomBean ktvRoomBean;
    TVCallActivity tvCallActivity;
    /**
     * Last parsed join reply; it is passed whole as an Intent extra to the room activity.
     */
    SetHyState mSetHyState;
    /**
     * One tab per entry of hyTypeListBean's data, in the same order, so an index works for both
     * lists.
     */
    List<TextView> textViewList = new ArrayList<>();
    /**
     * Set by the adapter's focus listener and consumed by the next DPAD_UP in keyCode.
     */
    Boolean top = false;
    String roomname = "";//房间名字
    /**
     * Index of the selected tab, used in textViewList and in hyTypeListBean.getData().
     */
    private int title_position = 0;
    /**
     * Set by key presses and read once by a tab's focus-loss handler, which then locks focus to
     * that tab.
     */
    private Boolean check_title = false;
    private HttpControl mHttpControl;
    /**
     * True while a tab holds focus; keyCode only hands focus from the grid to a tab when this is
     * false.
     */
    private Boolean isFocus = false;

    /**
     * Rooms of the current tab, replaced by each list reply; its size picks the right-key rule in
     * keyCode.
     */
    List<RoomDataBean> friendList = new ArrayList<>();
    RoomDataBean friendlist = null;
    /**
     * Grid position last reported by the adapter's focus-number listener.
     */
    int adaptersion=0;
    /**
     * False while a join request is in flight, so further room clicks are ignored until the reply
     * or its failure is handled.
     */
    boolean leisure = true;



    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: mHttpControl must exist before getHyTypeList sends, and the adapter must
        // exist before a list reply calls setData.
        initHttp();
        RecyclerViewGridLayout();
        getHyTypeList();
    }



    /**
     * Shows the shuaxin view (state 1) and asks for the rooms of typeId; the matching reply in
     * handleResponse hides it again.
     */
    void getHyListByTypeId(int typeId) {
        // Posting to a view runs the visibility change on the UI thread whatever thread calls
        // this.
        enter.post(new Runnable() {
            @Override
            public void run() {
                setState(1);
            }
        });
        JSONObject ddd = new JSONObject();
        try {
            // Asks for the first page with a page size of 100.
            ddd.put("pageCurrent", 1);
            ddd.put("pageSize", 100);
            ddd.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path = "/ybysys/rest/manyCallController/getHyListByTypeId";
        mHttpControl.sendTextPost(path, ddd.toString());
    }


    /**
     * Hides all three status views, then shows at most one: 0 none, 1 shuaxin, 2 enter, 3 nodata;
     * any other value leaves all hidden.
     */
    private void setState(int state) {
        shuaxin.setVisibility(View.GONE);
        enter.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);


        switch (state) {
            case 0:
                break;
            case 1:
                shuaxin.setVisibility(View.VISIBLE);
                break;
            case 2:
                enter.setVisibility(View.VISIBLE);
                break;
            case 3:
                nodata.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Requests the type list whose reply builds the tabs through addDRTitle and loads the first
     * type's rooms.
     */
    void getHyTypeList() {


        JSONObject ddd = new JSONObject();
        try {
            ddd.put("ywlx", 3);
            ddd.put("pageCurrent", 1);
            ddd.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path = "/ybysys/rest/manyCallController/getHyTypeList";
        mHttpControl.sendTextPost(path, ddd.toString());

    }


    // Moves focus between the title row and the room grid at the grid's edges
    public void keyCode(TVCallActivity tvCallActivity, int keyCode) {
        switch (keyCode) {
            // Down and Up arm check_title, so the tab that next loses focus stays the only
            // focusable one.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                check_title = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                check_title = true;
                // When the adapter last reported top, Up clears the flag and makes
                // tvCallActivity.duoren unfocusable.
                if (top) {
                    top = false;
                    tvCallActivity.duoren.setFocusable(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // At the last tab, Right arms check_title.
                if(title_position+1==textViewList.size()) {
                    check_title = true;
                }
                if (!isFocus) {
                    // With 8 rooms, positions 3 and 7 give (n+1)%4==0, so Right there sends focus
                    // to the tab at title_position. With 3 rooms, only position 2, the last, does.
                    // get(title_position++) uses the old index.
                    if(friendList.size()>3) {
                        if (((adaptersion + 1) % 4 == 0 && title_position != textViewList.size())) {
                            textViewList.get(title_position++).requestFocus();
                            tvCallActivity.mReturn = true;
                        }
                    }else if(friendList.size()==adaptersion+1){
                        if (( title_position != textViewList.size())) {
                            textViewList.get(title_position++).requestFocus();
                            tvCallActivity.mReturn = true;
                        }
                    }
                }

                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (title_position == 0) {
                    check_title = true;
                }
                // Left hands focus to a tab only from the first column: positions 0, 4 and 8 give
                // (n+1)%4==1. It never does so when title_position is 0.
                if (!isFocus && (title_position != 0)&&((adaptersion + 1) % 4 == 1 && title_position != textViewList.size()) ) {
                    textViewList.get(title_position--).requestFocus();
                    tvCallActivity.mReturn = true;
                }
                break;
        }

    }

    /**
     * Must be called before any tab gains or loses focus, because the tab focus listener uses
     * tvCallActivity.duoren.
     */
    public void setActivity(TVCallActivity tvCallActivity) {
        this.tvCallActivity = tvCallActivity;
    }



    /**
     * Sends a state-1 change for room hyid and the current user; the reply opens a room activity
     * or reports the room full.
     */
    void setHyState(int hyid) {
        this.hyid = hyid;

        JSONObject ddd = new JSONObject();
        try {
            ddd.put("uid", MyApplication.getUserId());
            ddd.put("hyId", hyid);
            ddd.put("state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path = "/ybysys/rest/manyCallController/setHyState";
        mHttpControl.sendTextPost(path, ddd.toString());

    }

    private void initHttp() {
        // Each reply is logged, then status is read from parmes and the request path picks the
        // branch. Any exception, including a missing status or a mapping failure, is caught and
        // printed. For the join path it also restores leisure so clicks work again.
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String requestPath, JSONObject parmes, String response) {
                try {
                    Log.e(TAG, "" + requestPath.toString());
                    Log.e(TAG, "" + response.toString());
                    Log.e(TAG, "" + parmes.toString());

                    int status = parmes.getInt("status");

                    if (requestPath.equals("/ybysys/rest/manyCallController/setHyState")) {


                        mSetHyState = JsonHelper.getObjectMapper().readValue(parmes.toString(), SetHyState.class);

                            // leisure is restored whatever the status.
                            leisure=true;

                        if (status == 1) {
                            // The room has space while the data list is no longer than count: with
                            // count 4, four entries open the room and five show the full toast.
                            if(mSetHyState.getData().size()<=mSetHyState.getRoom().getCount()) {
                                    // Rooms with typeId 3 open KTVActivity under the extra
                                    // "mMeeting"; others open DuoRenActivity under "mSetHyState".
                                    if (mSetHyState.getRoom().getTypeId() != 3) {
                                        if (mSetHyState.getData().size() <= mSetHyState.getRoom().getCount()) {
                                            startActivity(new Intent(MyApplication.instance, DuoRenActivity.class).putExtra("mSetHyState", mSetHyState));
                                        }

                                    } else {
                                        Intent intent = new Intent(getActivity(), KTVActivity.class);
                                        intent.putExtra("mMeeting", mSetHyState);
                                        startActivity(intent);
                                    }
                            }else{
                                // When full, shows a toast and reloads the current tab's rooms.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),"当前房间人数已满",Toast.LENGTH_SHORT).show();
                                        getHyListByTypeId(hyTypeListBean.getData().get(title_position).getId());
                                    }
                                });
                            }
                        }

                            leisure=true;


                    } else if (requestPath.equals("/ybysys/rest/manyCallController/getHyListByTypeId")) {


                        // The indicator is hidden before parsing, so it also disappears when
                        // status is not 1.
                        enter.post(new Runnable() {
                            @Override
                            public void run() {
                                setState(0);
                            }
                        });
                        ktvRoomBean = JsonHelper.getObjectMapper().readValue(parmes.toString(), DuoRenRoomBean.class);
                        if (status == 1) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {

                                    // The new list replaces friendList and goes to the adapter
                                    // with the current tab's name; an empty list shows nodata.
                                    friendList = ktvRoomBean.getData();
                                    adapter.setData(friendList, hyTypeListBean.getData().get(title_position).getName());
                                    if (friendList.size() == 0) {
                                        setState(3);


                                    }
                                }
                            });
                        }
                    } else if (requestPath.equals("/ybysys/rest/manyCallController/getHyTypeList")) {
                        hyTypeListBean = JsonHelper.getObjectMapper().readValue(parmes.toString(), HyTypeListBean.class);
                        if (status == 1) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only when types exist: build the tabs, then load the rooms
                                    // of the first type.
                                    if (hyTypeListBean.getData().size() != 0) {
                                        addDRTitle();
                                        getHyListByTypeId(hyTypeListBean.getData().get(0).getId());
                                    }
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if ("/ybysys/rest/manyCallController/setHyState".equals(requestPath)) {
                        leisure = true;
                    }
                }
            }

        };
    }



    /**
     * Builds one TextView tab per type. Only the first starts focusable with the blue_select
     * background and the rest are unfocusable with blue_bg, so the D-pad enters the row at the
     * first tab. finalI fixes each tab's index for its listeners.
     */
    private void addDRTitle() {
        duoren_title.removeAllViews();
        for (int i = 0; i < hyTypeListBean.getData().size(); i++) {
            int finalI = i;
            final TextView textView = new TextView(getActivity());
            textView.setPadding(20, 10, 20, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 20, 0);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(20);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackground(getResources().getDrawable(R.drawable.blue_bg));
            textView.setText(hyTypeListBean.getData().get(i).getName());
            if (i == 0) {
                textView.setFocusable(true);
                textView.setBackground(getResources().getDrawable(R.drawable.blue_select));
            } else {
                textView.setFocusable(false);
            }
            textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Any focus change on a tab makes duoren focusable again, undoing the Up
                    // handling in keyCode.
                    tvCallActivity.duoren.setFocusable(true);
                    // On gaining focus, every tab goes back to blue_bg and becomes focusable so
                    // Left and Right can travel the row. A different tab reloads its rooms, and
                    // title_position is updated.
                    if (hasFocus) {
                        for (TextView textView : textViewList) {
                            textView.setBackground(getResources().getDrawable(R.drawable.blue_bg));
                            textView.setFocusable(true);
                        }
                        isFocus =true;
                        check_title =false;
                        Log.e("title_position",title_position+"*"+ finalI);
                        if(title_position != finalI)
                            getHyListByTypeId(hyTypeListBean.getData().get(finalI).getId());
                        title_position = finalI;
                    }else {
                        isFocus=false;
                        // On losing focus after a key press armed check_title, this tab alone
                        // stays focusable and highlighted, so focus coming back to the row lands
                        // on it.
                        if (check_title) {
                            check_title = false;
                            for (int i = 0; i < textViewList.size(); i++) {
                                if (textViewList.get(i) == textView) {
                                    textViewList.get(i).setFocusable(true);
                                    textViewList.get(i).setBackground(getResources().getDrawable(R.drawable.blue_select));
                                } else {
                                    textViewList.get(i).setFocusable(false);

                                }
                            }
                        }
                    }
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click reloads only when it selects a different tab.
                    if(title_position != finalI)
                        getHyListByTypeId(hyTypeListBean.getData().get(finalI).getId());
                    title_position = finalI;
                }
            });
            textViewList.add(textView);
            duoren_title.addView(textView);
        }

    }



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_duoren;
    }

    private void RecyclerViewGridLayout() {
        // Four columns, matching the %4 tests in keyCode.
        int totalSpanCount = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), totalSpanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid itself is not focusable, so focus goes to its items.
        recyclerView.setFocusable(false);
        createData(recyclerView);
    }

    private void createData(RecyclerView recyclerView) {
        // The adapter starts with the empty friendList; list replies supply data later through
        // setData.
        adapter = new DuoRenAdapter(friendList);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.setOnItemClickListener(new DuoRenAdapter.OnItemClickListener() {
            @Override
            public void onClick(RoomDataBean mRoom) {
                // Clicks are ignored until a tab exists for title_position.
                if (textViewList.size() > title_position) {
                    Log.i(TAG, "isFastDoubleClick111="+leisure);
                    // Joins only when BaseFragment.isFastDoubleClick() returns true and no join is
                    // in flight; leisure stays false until the reply is handled.
                    if (BaseFragment.isFastDoubleClick() && leisure) {
                        leisure =false;
                        roomname = mRoom.getName();
                        setHyState(mRoom.getId());
                    }
                }
            }
        });
        adapter.setOnFocusChangeListener(new DuoRenAdapter.OnFocusChangeListener() {

            @Override
            public void OnFocus(Boolean state) {
                top = state;
            }
        });

        adapter.setOnFocusNumberListener(new DuoRenAdapter.OnFocusNumberListener() {
            @Override
            public void OnFocus(int number) {
                adaptersion = number;
            }
        });

    }

}

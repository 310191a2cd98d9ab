package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.SJGWAdapter;
import com.pribefen.ybyuser.model.DuoRenRoomBean;
import com.pribefen.ybyuser.model.HyTypeListBean;
import com.pribefen.ybyuser.model.RoomDataBean;
import com.pribefen.ybyuser.response.SetHyState;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rooms of the first room type, with their pictures and addresses (SJGWAdapter). A click asks
 * to join the room (setHyState) and opens it as the room list of the multi-person calls does:
 * type 3 in KTVActivity, the others in DuoRenActivity.
 */
public class SjGWActivity extends BasicActivity {
    public static final String TAG = "SjGWActivity";
    static final String PATH = "/ybysys/rest/manyCallController/";

    SJGWAdapter adapter;
    /** The room type's name, shown on every room. */
    String room = "";
    private HttpControl mHttpControl;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sjgw;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.sjgw_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new SJGWAdapter(new ArrayList<RoomDataBean>());
        adapter.setOnItemClickListener(new SJGWAdapter.OnItemClickListener() {
            @Override
            public void onClick(RoomDataBean room) {
                post("setHyState", "uid", MyApplication.getUserId(), "hyId", room.getId(), "state", 1);
            }
        });
        adapter.setOnFocusChangeListener(new SJGWAdapter.OnFocusChangeListener() {
            @Override
            public void OnFocus(Boolean b) {
            }
        });
        adapter.setOnFocusNumberListener(new SJGWAdapter.OnFocusNumberListener() {
            @Override
            public void OnFocus(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        initHttp();
        post("getHyTypeList", "ywlx", 3, "pageCurrent", 1, "pageSize", 100);
    }

    void post(String call, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost(PATH + call, body.toString());
    }

    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String requestPath, JSONObject parmes, String response) {
                try {
                    if (parmes.getInt("status") != 1) {
                        return;
                    }
                    if (requestPath.equals(PATH + "getHyTypeList")) {
                        HyTypeListBean types = JsonHelper.getObjectMapper().readValue(parmes.toString(), HyTypeListBean.class);
                        if (types.getData().size() != 0) {
                            room = types.getData().get(0).getName();
                            post("getHyListByTypeId", "pageCurrent", 1, "pageSize", 100, "typeId", types.getData().get(0).getId());
                        }
                    } else if (requestPath.equals(PATH + "getHyListByTypeId")) {
                        final DuoRenRoomBean rooms = JsonHelper.getObjectMapper().readValue(parmes.toString(), DuoRenRoomBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setData(rooms.getData(), room);
                            }
                        });
                    } else if (requestPath.equals(PATH + "setHyState")) {
                        final SetHyState state = JsonHelper.getObjectMapper().readValue(parmes.toString(), SetHyState.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (state.getData().size() > state.getRoom().getCount()) {
                                    Toast.makeText(SjGWActivity.this, "当前房间人数已满", Toast.LENGTH_SHORT).show();
                                } else if (state.getRoom().getTypeId() == 3) {
                                    startActivity(new Intent(SjGWActivity.this, KTVActivity.class).putExtra("mMeeting", state));
                                } else {
                                    startActivity(new Intent(SjGWActivity.this, DuoRenActivity.class).putExtra("mSetHyState", state));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, requestPath + ": " + e);
                }
            }
        };
    }
}

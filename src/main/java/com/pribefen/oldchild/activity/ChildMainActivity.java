/*
 * Shows channel types and the rooms of the selected type, and joins a room over HTTP. At start it
 * requests the type list. The reply fills the one-column list and, after a second, clicks its
 * first row, which requests that type's rooms for the four-column grid. Tapping a room, when
 * joining is open and the camera is usable, posts a join request. A status 1 reply whose member
 * list fits the room count opens DuoRenChildActivity with the parsed reply. A second client on
 * another server looks up the user's own room id, which is then joined through the first client.
 * Each client's handleResponse routes replies by URL.
 */
package com.pribefen.oldchild.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.utils.CameraManager;
import com.pribefen.oldchild.adapter.HytypeAdapter;
import com.pribefen.oldchild.adapter.RoomListAdapter;
import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.moldes.GetRoomBean;
import com.pribefen.oldchild.moldes.HyType;
import com.pribefen.oldchild.moldes.RoomDataBean;
import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.oldchild.popup.TextPopup;
import com.pribefen.oldchild.respose.GetHyListByTypeId;
import com.pribefen.oldchild.respose.GetHyTypeList;
import com.pribefen.oldchild.respose.SetHyState;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.zusuntong.ZustChildMainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildMainActivity extends BasicActivity {

    String TAG = "ChildMainActivity";
    @BindView(R.id.hytypeRecyclerView)
    RecyclerView hytypeRecyclerView;
    @BindView(R.id.roomListRecyclerView)
    RecyclerView roomListRecyclerView;
    /**
     * Client for Constant.serverIPserver, created in initHttp. It must exist before getHyTypeList,
     * getHyListByTypeId, setHyState or oldKidsetHyState run, since all of them post through it.
     */
    HttpControl mHttpControl;
    @BindView(R.id.backButton)
    BackButton backButton;

    /**
     * The adapters are built over these two lists. The response handlers clear and refill them in
     * place, so each adapter keeps seeing the same list object.
     */
    ArrayList<HyType> mHyTypeList = new ArrayList<>();
    ArrayList<RoomDataBean> mRoomDataBeanList = new ArrayList<>();
    HytypeAdapter mHytypeAdapter;
    RoomListAdapter mRoomListAdapter;
    TextPopup mTextPopup;

    @Override
    public int getContentViewId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Order matters: the client and both adapters must exist before getHyTypeList sends,
        // because its reply writes into mHyTypeList and notifies mHytypeAdapter.
        initHttp();
        initHytypeAdapter();
        initRoomListAdapter();
        getHyTypeList();

        initOtherHttp();

        backButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                backButton.setFocusable(true);
            }
        },5000);
        // Anchored to the back button. Both response handlers and the room click listener use it
        // to show messages for 3000 ms.
        mTextPopup = new TextPopup(backButton);
    }

    public void initHytypeAdapter() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        hytypeRecyclerView.setLayoutManager(mGridLayoutManager);
        mHytypeAdapter = new HytypeAdapter(mHyTypeList);
        mHytypeAdapter.setOnItemClickListener(mOnHyTypeItemClickListener);
        hytypeRecyclerView.setAdapter(mHytypeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initRoomListAdapter() {
        mRoomListAdapter = new RoomListAdapter(mRoomDataBeanList);
        mRoomListAdapter.setOnItemClickListener(mOnRoomListItemClickListener);
        roomListRecyclerView.setAdapter(mRoomListAdapter);
        // Rooms use four columns, while the type list uses one.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        roomListRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    @OnClick(R.id.backButton)
    public void onViewClicked() {
        finish();
    }

    /**
     * Asks for page 1 with up to 15 channel types, with ywlx set to 3. The reply is handled under
     * the same URL in initHttp.
     */
    void getHyTypeList() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("pageCurrent", 1);
            jobj.put("pageSize", 15);
            jobj.put("ywlx", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String a = jobj.toString();
        mHttpControl.sendTextPost("/ybysys/rest/manyCallController/getHyTypeList", a);
    }

    /**
     * Only page 1 is requested, with a page size of 200. The reply replaces the whole room list.
     */
    void getHyListByTypeId(int typeId) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("pageCurrent", 1);
            jobj.put("pageSize", 200);
            jobj.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String a = jobj.toString();
        mHttpControl.sendTextPost("/ybysys/rest/manyCallController/getHyListByTypeId", a);
    }

    public void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject jb, String resultCode) {

                try {
                    // status is read before dispatching on the URL. A reply without it throws and
                    // ends in the catch below, which only logs.
                    int status = jb.getInt("status");
                    if (url.equals("/ybysys/rest/oldKidController/setHyState")) {// 请求加入聊天室
                        SetHyState mSetHyState = JsonHelper.getObjectMapper().readValue(jb.toString(), SetHyState.class);
                        if (status == 1) {
                            // Opens the room only when the reply's member list is no longer than
                            // the room count. For example, 4 members with count 4 opens it; 5
                            // members with count 4 does nothing and shows no message.
                            if (mSetHyState.getData().size() <= mSetHyState.getRoom().getCount()) {
                                // Only this path, reached from GetRoom through oldKidsetHyState,
                                // replaces the room name with a fixed string. The
                                // manyCallController path below keeps the server's name.
                                mSetHyState.getRoom().setName("老伙伴聊天室");
                                startActivity(new Intent(ChildMainActivity.this.instance, DuoRenChildActivity.class).putExtra("mSetHyState", mSetHyState));
                            }

                        } else if (status == 2) {
                            String msg = jb.getString("msg");
                            mTextPopup.show(msg,3000);
                        }
                    } else if (url.equals("/ybysys/rest/manyCallController/getHyTypeList")) {// 加载频道类型
                        if (status == 1) {
                            Log.e(TAG, "response=" + jb.toString());
                            GetHyTypeList mGetHyTypeList = JsonHelper.getObjectMapper().readValue(jb.toString(), GetHyTypeList.class);

                            // isClose equal to 1 turns joining off, so room taps show a notice
                            // instead. Any other value turns joining back on.
                            if (mGetHyTypeList.getIsClose()==1){
                               isjump = false;
                            }else{
                                isjump = true;
                            }

                            mHyTypeList.clear();
                            mHyTypeList.addAll(mGetHyTypeList.getData());
                            mHytypeAdapter.notifyDataAdapter(hytypeRecyclerView);

                            // Posted on backButton. After 1000 ms it clicks row 0, which runs
                            // mOnHyTypeItemClickListener and so loads rooms for the first type.
                            backButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHytypeAdapter.performClick(0, hytypeRecyclerView);
                                }
                            }, 1000);
                        }
                    } else if (url.equals("/ybysys/rest/manyCallController/getHyListByTypeId")) {// 加载房间列表数据
                        if (status == 1) {
                            Log.e(TAG, "response=" + jb.toString());
                            GetHyListByTypeId mGetHyListByTypeId = JsonHelper.getObjectMapper().readValue(jb.toString(), GetHyListByTypeId.class);
                            mRoomDataBeanList.clear();
                            mRoomDataBeanList.addAll(mGetHyListByTypeId.getData());
                            mRoomListAdapter.notifyDataAdapter(roomListRecyclerView);
                        }
                    } else if (url.equals("/ybysys/rest/manyCallController/setHyState")) {// 请求加入聊天室
                        SetHyState mSetHyState = JsonHelper.getObjectMapper().readValue(jb.toString(), SetHyState.class);
                        if (status == 1) {
                            if (mSetHyState.getData().size() <= mSetHyState.getRoom().getCount()) {
                                startActivity(new Intent(ChildMainActivity.this.instance, DuoRenChildActivity.class).putExtra("mSetHyState", mSetHyState));
                            }

                        } else if (status == 2) {
                            String msg = jb.getString("msg");
                            mTextPopup.show(msg,3000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, url + e.toString());
                }
            }
        };
    }

    public interface UType {
        /**
         * 游客
         */
        public int yz = 0;
        /**
         * 用户
         */
        public int user = 1;
        /**
         * 医护
         */
        public int doc = 2;
    }

    /**
     * Adds space pixels on the left and right of each item, leaving top and bottom at 0. Adjacent
     * items therefore sit 2 * space apart; for example, space 10 gives a 20 px gap.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {             //设置间距，px为单位
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view); //获取View的position
            outRect.left = space;                                  //设置左间距
            outRect.right = space;                                //设置右间距

        }

    }


    @OnClick({R.id.backButton, R.id.jump_one, R.id.jump_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.jump_one:
                // Taps within 1500 ms of the previous one are ignored. With no IPTV user, nothing
                // is requested.
                if (!isFastDoubleClick(1500)) {
                    if (MyApplication.getmIptvUser()!=null){
                        GetRoom(MyApplication.getmIptvUser().getUserid());
                    }
                }
                break;
            case R.id.jump_two:
                // Opens ZustChildMainActivity without any request.
                goToNextActivity(ZustChildMainActivity.class);
                break;
        }
    }

    /**
     * Starts as true, so rooms can be joined until a type-list reply reports isClose 1.
     */
    Boolean isjump = true;
    View.OnClickListener mOnHyTypeItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The adapter supplies the HyType as the view tag and its position under tag_first.
            // The position is compared with the adapter position of each visible row. tag_second is set
            // to 1 for the selected row and 0 for the others.
            HyType mHyType = (HyType) v.getTag();
            int pos = (Integer) v.getTag(R.id.tag_first);
            for (int i = 0; i < hytypeRecyclerView.getChildCount(); i++) {
                View view = hytypeRecyclerView.getChildAt(i);
                int childPos = hytypeRecyclerView.getChildAdapterPosition(view);
                view = view.findViewById(R.id.itemClickView);
                if (childPos == pos) {
                    view.setTag(R.id.tag_second, 1);
                    view.setBackgroundResource(R.drawable.column_but_true_bg);
                } else {
                    view.setTag(R.id.tag_second, 0);
                    view.setBackgroundResource(R.drawable.column_but_false_bg);
                }
            }
            // Any tap on a type row, including the delayed click on row 0, replaces the room grid
            // with that type's rooms.
            getHyListByTypeId(mHyType.getId());
        }
    };

    View.OnClickListener mOnRoomListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // isjump is checked before the camera, so when joining is closed the camera is never
            // probed.
            if (isjump) {
                if (CameraManager.isCameraCanUse()) {
                    RoomDataBean mRoomDataBean = (RoomDataBean) v.getTag();
                    setHyState(mRoomDataBean.getId());
                } else {
                    mTextPopup.show("你的摄像头不可用！聊天室需要摄像头",3000);
                }
            }else{
                mTextPopup.show("敬请期待~",3000);
            }
        }
    };

    /**
     * Joins room hyId as the current user with state 1. The reply is handled in the
     * manyCallController setHyState branch.
     */
    void setHyState(int hyId) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("uid", MyApplication.getUserId());
            jobj.put("hyId", hyId);
            jobj.put("state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String a = jobj.toString();
        mHttpControl.sendTextPost("/ybysys/rest/manyCallController/setHyState", a);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check runs on every resume, so returning from a room checks again.
        updateApp();
    }

    void updateApp() {

        new UpdateAppUtil(this, Constant.serverIPserver, MyApplication.getUserId(), 1, Constant.appID, new UpdateAppUtil.VsersionInfo() {
            @Override
            public void vsersionInfo(Context context, VersionM versionM, String info, UpdateAppUtil u) {
                // A null versionM means no dialog is shown and no message either.
                if (versionM != null) {
                UpdateDialog mUpdateDialog = new UpdateDialog(context, versionM.getApDownloadUrl(), versionM.getApUpdateExplain(), u);
                mUpdateDialog.setTitle("版本更新");
                mUpdateDialog.show();
                ChildMainActivity.this.makeText("" + info);
            }
        }
        }).checkUpdates();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Client for Constant.otherIPserver with encryption and decoding turned off. Only GetRoom
     * posts through it.
     */
    private HttpControl mHttpOtherControl;

//   获取用户的房间号
    void  GetRoom(String userid){

        if (TextUtils.isEmpty(userid)){
            return;
        }
        String url="/iptv/getroom";
        // The body is sent as a key=value string, not JSON; for example, user 42 gives userid=42.
        String a = "userid=" + userid;

        mHttpOtherControl.sendTextPost(url, a);

    }


    private  void  initOtherHttp(){
        mHttpOtherControl=new HttpControl(Constant.otherIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {
            @Override
            public void handleResponse(String url, JSONObject jb, String err) {

                try {
                    Log.e(url, jb.toString());
                    if (url.equals("/iptv/getroom")) {//房间信息
                        GetRoomBean mGetIptvUser = JsonHelper.Json2obj(jb.toString(), GetRoomBean.class);
                        Log.i(TAG, "mGetIptvUser=" + mGetIptvUser.getMsg());
                        // Only msg "ok" with a non-empty room id goes on to oldKidsetHyState. Any
                        // other msg shows the reply's msg for 3000 ms. A null msg does nothing.
                        if (mGetIptvUser.getMsg()!=null){
                        switch (mGetIptvUser.getMsg()) {
                            case "ok":
                                String roomid = mGetIptvUser.getData().getRoomid();
                                if (!roomid.equals("")) {
                                    oldKidsetHyState(mGetIptvUser.getData().getRoomid());
                                }
                                break;
                                    default:
                                        String msg = jb.getString("msg");
                            mTextPopup.show(msg,3000);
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
     * Joins by groupId, the room id from the other server, instead of by hyId. Its reply arrives
     * in the oldKidController branch of initHttp.
     */
    void oldKidsetHyState(String groupId) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("uid", MyApplication.getUserId());
            jobj.put("groupId", groupId);
            jobj.put("state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String a = jobj.toString();
        mHttpControl.sendTextPost("/ybysys/rest/oldKidController/setHyState", a);
    }
}

/*
 * Shows a full-screen popup that lists the current user's friends in a five-column grid and, when
 * one is tapped, invites that friend into the chat room. show sets a loading hint, requests the
 * friend list from the other server and displays the window. The response refills the shared
 * mFriendList that the adapter draws from. A tap fetches that friend's user info from the default
 * server, and a usable txCode leads to an invite through ChatRoomServer. Results reach the user
 * through the hint text or a toast posted to the parent view.
 */
package com.pribefen.oldchild.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pribefen.callcenter.control.ChatRoomServer;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.oldchild.adapter.SearchFriendsAdapter;
import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.moldes.Friend;
import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.oldchild.respose.GetFriends;
import com.pribefen.oldchild.respose.GetUserInfo;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.UserM;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchFriendsPopup{
    View parent;



    PopupWindow mPopupWindow;
    BackButton backButton;
    RecyclerView mRecyclerView;
    TextView textHint;

      Context mContext;
    Toast makeText;
    Long time;
    /**
     * This list is shared by reference with the adapter, so responses clear and refill it in place
     * rather than replacing it.
     */
    ArrayList<Friend>mFriendList=new ArrayList<> ();

       private HttpControl mHttpControl;
       private HttpControl mHttpOtherControl;


     public SearchFriendsPopup(View parent) {
        this.parent = parent;
        mContext=parent.getContext();
        initView();
        initOtherHttp();

         initHttp();
    }

    public void initView() {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.search_friends_popup, null);
        // Binding fills backButton, mRecyclerView and textHint and wires the back button to
        // onViewClicked. initAlphabetListRecyclerView needs mRecyclerView, so it must run after
        // this line.
        ButterKnife.bind(this,view);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });

        initAlphabetListRecyclerView();
    }

     SearchFriendsAdapter mSearchFriendsAdapter;


    public void initAlphabetListRecyclerView() {

        GridLayoutManager manager=new GridLayoutManager(mContext,5);
        mRecyclerView.setLayoutManager(manager);

        // Each cell gets 20 pixels of space on its left and top from SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));

        // The adapter holds mFriendList itself, so later changes to that list appear after
        // notifyDataAdapter.
        mSearchFriendsAdapter = new SearchFriendsAdapter(mFriendList, mRecyclerView);
        mSearchFriendsAdapter.setOnItemClickListener(friendOnClickListener);

        mRecyclerView.setAdapter(mSearchFriendsAdapter);





    }

    /*点击好友：邀请其加入聊天室*/
    View.OnClickListener friendOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must tag each item view with its Friend, whose user id starts the
            // getUserInfo request.
            Friend  friend=(Friend)v.getTag();

            getUserInfo(friend.getUserid());

        }
    };

    /**
     * Called through the back button binding. It closes the window but leaves any request already
     * sent running.
     */
    public void onViewClicked() {
        mPopupWindow.dismiss();
    }

    public void show(){

        textHint.setText("正在获取好友列表...");
        // getUser() must be non-null here. An empty user id sends no request, so the loading
        // hint stays.
        getfriends(MyApplication.getUser().getUserid());
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    MucMember mMucMember;
    /*获取好友信息*/
    void getUserInfo(String userId){

        if (TextUtils.isEmpty(userId)){
            return;
        }

        JSONObject object=new JSONObject();
        try{
            // A JSON error here is only logged, and the request is still sent with whatever the
            // object holds.
            object.put("userid",userId);
        }catch (Exception e){
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/oldKidController/getUserInfo", object.toString());
    }

    void getfriends(String userId)  {
        if (TextUtils.isEmpty(userId)){
            return;
        }

        // Only the first page of up to 200 friends is requested, so friends beyond 200 never
        // appear.
        mHttpOtherControl.sendTextPost("/iptv/friends","userid="+userId+"&page=1&pagesize=200");
    }


    private void  initOtherHttp(){


        // This client talks to Constant.otherIPserver with neither encryption nor decoding, unlike
        // the default client used for user info.
        mHttpOtherControl = new HttpControl(Constant.otherIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {

            @Override
            public void handleResponse(String url, JSONObject jsonObject, String statusCode) {
                try {
                    Log.e(url, jsonObject.toString());
                    if (url.equals("/iptv/friends")) {
                        GetFriends mFriends = JsonHelper.Json2obj(jsonObject.toString(), GetFriends.class);
                        // Only the msg value ok is handled. Any other msg, or a null one, leaves
                        // the list and the loading hint as they were.
                        if (mFriends.getMsg() != null) {

                            switch (mFriends.getMsg()) {

                                case "ok": {
                                    mFriendList.clear();

                                    mFriendList.addAll(mFriends.getData());

                                    mSearchFriendsAdapter.notifyDataAdapter(mRecyclerView);

                                    textHint.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An empty data array shows the no-friends message.
                                            // Otherwise the hint is cleared so that only the grid
                                            // shows.
                                            if (mFriendList.size()==0){
                                                textHint.setText("没有好友！");
                                            }else{
                                                textHint.setText("");
                                            }

                                        }
                                    });

                                }
                                break;


                            }
                        }






                        return;
                    }

                }catch (Exception e){
                    // Parse errors end here, including a null data list passed to addAll, and the
                    // hint changes to the failure message.
                    e.printStackTrace();
                    textHint.post(new Runnable() {
                        @Override
                        public void run() {
                            textHint.setText("获取好友列表失败！");
                        }
                    });
                }

            }
        };


    }


    private void initHttp() {

        mHttpControl = new HttpControl() {

            @Override
            public void handleResponse(String url, JSONObject jsonObject, String statusCode) {
                try {
                    Log.e(url, jsonObject.toString());
                    if (url.equals("/ybysys/rest/oldKidController/getUserInfo")) {
                        // Only status 1 counts as success. Any other value, such as 0, shows the
                        // invite-failed toast.
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            makeText("邀请好友失败！");
                        } else {

                            GetUserInfo getUserInfo = JsonHelper.Json2obj(jsonObject.toString(), GetUserInfo.class);
                            UserM data = getUserInfo.getData();
                            // The txCode must pass TextYbyUtils.minLength with 2, and it then
                            // becomes the invited member's bare JID.
                            if (TextYbyUtils.minLength(data.getTxCode(),2)){

                                MucMember member=new MucMember();
                                member.setUserBareJid(data.getTxCode());
                                // 发送命令消息给好友让他加入聊天室
                                ChatRoomServer.getInstance().sendCatRoomMsg(member,4);

                                makeText("消息已经发送,等待对方加入..");

                            }else{

                                makeText("此好友未开通聊天室功能！");

                            }
                        }
                        return;
                    }


                } catch (Exception e) {
                    // Errors in this handler are only logged, so a failed lookup after a tap shows
                    // no message.
                    e.printStackTrace();
                }
            }
        };

    }



    public void makeText(final String text) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled first, so rapid messages replace one another
                // instead of queuing.
                if (makeText!=null){
                    makeText.cancel();
                }
                makeText = Toast.makeText(parent.getContext(), ""+text , Toast.LENGTH_SHORT);
                makeText.show();
            }
        });

    }



    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The gap in pixels applied to the left and top of every item.
         */
        private final int space;



        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int p=parent.getChildAdapterPosition(view);


            {

                // Every item gets the same left offset, including items in the first column.
                outRect.left = space;



            }
            outRect.top=space;
        }
       }

}

/*
 * Shows an incoming chat-room invitation and sends the user's reply through ChatRoomServer.
 * Declining sends code 7 and closes the screen. Accepting sends code 6 and starts a scheduled
 * setHyState post with the room id. The HttpControl built in initHttp handles the reply. The
 * scheduled future in setHyState is shared by the reject handler, the success branch and
 * onDestroy, and each of them cancels it.
 */
package com.pribefen.oldchild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.ChatRoomServer;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.oldchild.respose.SetHyState;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends BasicActivity {
    HttpControl mHttpControl;
    @BindView(R.id.textHint)
    TextView textHint;
    @BindView(R.id.reject)
    BackButton reject;
    @BindView(R.id.agree)
    BackButton agree;

    /**
     * Serialized extra "mChatRoomMsg" from the starting Intent. It must be present, because
     * initAllMembersView reads its event type without a null check.
     */
    ChatRoomMsg mChatRoomMsg;
    /**
     * Future of the pending setHyState post. It stays null until the user agrees.
     */
    ScheduledFuture setHyState;
    private static final String TAG = "MsgActivity";

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mChatRoomMsg = (ChatRoomMsg) getIntent().getSerializableExtra("mChatRoomMsg");
        // The invitation text is filled in only for event type 4. Any other type leaves the
        // layout's own hint.
        if (mChatRoomMsg.getEventType() == 4) {
            textHint.setText("【" + mChatRoomMsg.getSendUser().getNickname() + "】邀请你加入聊天室");
        }
        // Must run before the agree button can be used, because setHyState posts through
        // mHttpControl.
        initHttp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.reject)
    public void onRejectClicked() {
        // The decline is sent before the future is cancelled and the activity finishes, so it goes
        // out even if the user had already agreed.
        ChatRoomServer.getInstance().sendCatRoomMsg(mChatRoomMsg.getSendUser(), 7);
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        finish();
    }

    @OnClick(R.id.agree)
    public void onAgreeClicked() {


        ChatRoomServer.getInstance().sendCatRoomMsg(mChatRoomMsg.getSendUser(), 6);
        //发送同意
        textHint.setText("正在加入房间..");
        setHyState(mChatRoomMsg.getCatRoomId());
    }

    //签到
    void setHyState(int hyId) {
        // Cancelling the earlier future first keeps repeated agree clicks from leaving several
        // scheduled posts running.
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("uid", MyApplication.getUserId());
            postObj.put("hyId", hyId);
            postObj.put("state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned future is kept so a success, a reject or onDestroy can stop the request.
        setHyState = mHttpControl.sendScheduledTextPost("/ybysys/rest/manyCallController/setHyState", postObj.toString(), 3000);
    }

    public void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String flag, JSONObject res, String requestData) {

                int status = 0;

                try {
                    // A reply without "status" throws here and is only logged by the catch below.
                    status = res.getInt("status");


                    if (flag.equals("/ybysys/rest/manyCallController/setHyState")) {
                        SetHyState mSetHyState = JsonHelper.getObjectMapper().readValue(res.toString(), SetHyState.class);

                        // A status other than 1 is ignored, so the scheduled post stays in place.
                        // Replies that arrive after finish() has started are skipped.
                        if (status == 1 && !MsgActivity.this.isFinishing()) { //签到成功
                            if (setHyState != null) {
                                setHyState.cancel(true);
                            }
                            // The room is entered when the member list is no larger than the room
                            // count. For example, 4 members with a count of 4 enters, and 5
                            // members shows the full-room message instead.
                            if (mSetHyState.getData().size() <= mSetHyState.getRoom().getCount()) { //成功
                                // The parsed SetHyState is passed to DuoRenChildActivity as the
                                // "mSetHyState" extra.
                                startActivity(new Intent(instance, DuoRenChildActivity.class).putExtra("mSetHyState", mSetHyState));
                                finish();
                            } else {
                                makeText("当前房间人数已满");
                                finish();
                            }

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, flag + e.toString());
                }
            }

        };
    }

    @Override
    protected void onDestroy() {
        if (setHyState != null) {
            setHyState.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.msg_activity;
    }
}

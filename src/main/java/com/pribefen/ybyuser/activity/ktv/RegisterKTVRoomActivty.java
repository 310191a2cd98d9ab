/*
 * Runs a three-step flow for creating a KTV room. First the user must tick the agreement box. Then
 * a frame is taken from the camera view and previewed with a generated room name. Finally the
 * picture and name are posted to the createRoom endpoint. ButterKnife fills the view fields in
 * onCreate, initAllMembersView shows the camera layout and builds the HTTP handler and loading
 * popup, and the click handlers switch between the camera layout and the preview (shut) layout.
 * The response handler closes the popup, stores the new room, opens the room list and finishes
 * this screen 200 ms later.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.callcenter.utils.CameraManager;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.myview.MonitorCameraView;
import com.pribefen.ybyuser.popup.base.LoadingPopup;
import com.pribefen.ybyuser.response.CreateRoom;
import com.pribefen.ybyuser.util.BitmapUtil;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterKTVRoomActivty extends BasicActivity {

    MonitorCameraView camreView;
    CheckBox agreeCheck;

    RelativeLayout registerCameraLayout;
    ImageView roomIco;
    TextView roomName;

    Button register;
    RelativeLayout registerShutLayout;
    ImageView icon;


    /**
     * Frame taken in onNextStepClicked. It may be null, and it is base64-encoded and sent as the
     * room picture when register is clicked.
     */
    Bitmap mBitmap;
    /**
     * Name shown in the preview and sent to the server; for example, user id 42 gives "TV42"
     * followed by the fixed suffix.
     */
    String roomNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_registerktvroom;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        registerCameraLayout.setVisibility(View.VISIBLE);
        camreView.setVisibility(View.VISIBLE);
        agreeCheck.requestFocus();
        // Must run before any register click, because createRoom sends through mHttpControl.
        initHttp();
        // The popup is shown in onRegisterClicked and closed only by the createRoom response
        // handler; its dismiss callback does nothing.
        mLoadingPopup = new LoadingPopup(registerShutLayout) {
            @Override
            public void onDismiss() {

            }
        };

        // Without a camera, the icon view gets a fixed drawable with corners rounded by 10.
        if (!CameraManager.iSCameras()) {
            MyApplication.instance.onGlideLoadRound(icon, R.drawable.da1_03, 10);
        }
    }

    public void onAgreeCheckClicked() {

    }

    public void onNextStepClicked() {
        // If the agreement is unchecked, the camera layout stays and a toast is shown instead.
        if (agreeCheck.isChecked()) {
            registerCameraLayout.setVisibility(View.GONE);
            registerShutLayout.setVisibility(View.VISIBLE);
            mBitmap = camreView.getPictBitmap();
            if (mBitmap != null) {
                MyApplication.instance.onGlideLoadRound(roomIco, mBitmap, 30);
            } else {
                // With no captured frame, the retake button is hidden and the default drawable is
                // used as the room icon.
                rephotograph.setVisibility(View.GONE);
                MyApplication.instance.onGlideLoadRound(roomIco, R.drawable.da1_03, 30);
            }

            roomNameStr = "TV" + MyApplication.getUserId() + "的房间";
            roomName.setText(roomNameStr);
            // Focus ends on the retake button when it is visible; when it is GONE it cannot take
            // focus, so focus stays on register.
            register.requestFocus();
            rephotograph.requestFocus();
        } else {
            makeText("同意相关协议之后才能继续使用！");
        }
    }

    Button rephotograph;

    /**
     * mBitmap is kept until the next press of next step replaces it.
     */
    public void onRephotographClicked() {
        registerShutLayout.setVisibility(View.GONE);
        registerCameraLayout.setVisibility(View.VISIBLE);
    }

    Button nextStep;
    ScheduledFuture createRoom;
    private HttpControl mHttpControl;
    LoadingPopup mLoadingPopup;

    public void onRegisterClicked() {
        mLoadingPopup.show("正在创建房间！");
        // Image and name come from the last next-step press.
        createRoom(BitmapUtil.bitmap2base64(mBitmap), roomNameStr);
    }

    @Override
    protected void onDestroy() {
        // Hides the camera view before the base class tears down.
        camreView.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * Posts a scheduled request to the same createRoom path with search and paging fields, passing
     * 5000 as the last argument, and keeps the returned future in createRoom. Replies go through
     * the same handler as createRoom.
     */
    void createRoom2() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("searchUid", MyApplication.getUserId());
            jsonObject.put("isOrder", 1);
            jsonObject.put("pageCurrent", 1);
            jsonObject.put("pageSize", 1);
            createRoom = mHttpControl.sendScheduledTextPost("/ybysys/rest/ktvController/createRoom", jsonObject.toString(), 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends uid, name and pic as JSON; a JSONException is only printed and no request is sent.
     */
    void createRoom(String roomPic, String roomName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("name", roomName);
            jsonObject.put("pic", roomPic);
            mHttpControl.sendTextPost("/ybysys/rest/ktvController/createRoom", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String url, JSONObject json, String msg) {
                try {
                    // Replies for any other path are ignored.
                    if (url.equals("/ybysys/rest/ktvController/createRoom")) {
                        int status = json.getInt("status");
                        // Closing before the status check dismisses the popup for success and
                        // failure alike; a missing status key throws first and skips this.
                        mLoadingPopup.close();
                        if (status == 1) {
                            // The whole reply is mapped onto CreateRoom, and its room is stored
                            // application-wide.
                            CreateRoom createRoom = JsonHelper.Json2obj(json.toString(), CreateRoom.class);
                            makeText("恭喜您，创建歌房成功！");
                            MyApplication.setKTVRoom(createRoom.getRoom());

                            goToNextActivity(KTVRoomListActivity.class);
                            // finish runs 200 ms after the room list is started, posted on the
                            // shut layout.
                            registerShutLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);

                        } else {
                            makeText("创建房间失败！");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}

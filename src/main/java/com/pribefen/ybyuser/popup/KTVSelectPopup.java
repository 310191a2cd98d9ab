/*
 * Shows a full-screen popup for one KTV room, where the user can follow or unfollow the room or
 * ask to join it. show stores the room and fills in the icon, the name and the follow label. The
 * follow button flips the room's flag and sends the new state to the server; initHttp's handler
 * undoes the flip when the reply is not status 1. The join button sends a join request through
 * KTVTuttiServer with the room's code, and closing the popup cancels the request for that code.
 * show must run before any click or dismissal, because each of them reads mKTVRoom.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.KTVRoom;

import org.json.JSONObject;

public class KTVSelectPopup {

    View parent;
    Context mContext;
    GuidePopupE mPopupWindow;
    private HttpControl mHttpControl;

    /*******
     * View  Start
     ************/
    @BindView(R.id.room_ico)
    ImageView roomIco;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.hintText)
    TextView hintText;
    @BindView(R.id.attention)
    Button attention;
    @BindView(R.id.joinRoom)
    Button joinRoom;

    /*******
     * View  end
     ************/
    int width;
    int height;
    /**
     * Room from the latest show call; the follow handler changes its isFollow flag in place, so
     * the object the caller passed to show sees the change too.
     */
    KTVRoom mKTVRoom;

    public KTVSelectPopup(View parent) {
        this.parent = parent;
        mContext = parent.getContext();
        initView();
        initHttp();
    }

    public void initView() {
        View viewPop_interface = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_select_popup_layout, null);
        //添加View注解
        ButterKnife.bind(this, viewPop_interface);
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag and label flip before the server replies. A failed reply changes them
                // back; a successful one shows a toast.
                if (mKTVRoom.getIsFollow() != 1) {
                    mKTVRoom.setIsFollow(1);
                    attention.setText("取消关注");
                    followRoom(1);
                } else {
                    mKTVRoom.setIsFollow(0);
                    attention.setText("关注房间");
                    followRoom(0);
                }
            }
        });
        joinRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The applicant is built from the current user: the uid, a nickname of "TV" plus
                // the uid, and the IM account as the bare jid. Its icon comes from
                // MyApplication.mKTVRoom, not from the room shown here.
                MucMember mm = new MucMember();
                mm.setUid(MyApplication.getUserId());
                mm.setNickname("TV" + MyApplication.getUserId());
                mm.setUserBareJid(IMClient.getInstance().getAccount());
                mm.setIcon(MyApplication.mKTVRoom.getPic());
                //申请加入房间
                KTVTuttiServer.getInstance().applyRoom(mm, mKTVRoom.getTxCode());
                hintText.setText("正在发送加入房间请求");
                // The hint switches to a waiting message after 2000 ms; natetext lets callers
                // replace it later.
                hintText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintText.setText("等待对方应答。。");
                    }
                }, 2000);
            }
        });
        //创建pop
        mPopupWindow = new GuidePopupE(viewPop_interface, MyApplication.screenWidth, MyApplication.screenheight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, even when no join was requested, so cancelRequest gets
                // the room's code each time.
                KTVTuttiServer.getInstance().cancelRequest(mKTVRoom.getTxCode());
            }
        });
    }

    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    public KTVRoom getKTVRoom()
    {
        return this.mKTVRoom;
    }

    public void show(KTVRoom rc) {
        mKTVRoom = rc;
        hintText.setText("");
        MyApplication.instance.onGlideLoadRound(roomIco, rc.getPic());
        roomName.setText(rc.getName());
        // Any value other than 1 counts as not followed, the same test the click handler uses.
        if (rc.getIsFollow() != 1) {
            attention.setText("关注房间");
        } else {
            attention.setText("取消关注");
        }
        // Focus moves to the follow button 500 ms later, after showAtLocation below has shown the
        // window.
        attention.postDelayed(new Runnable() {
            @Override
            public void run() {
                attention.requestFocus();
            }
        }, 500);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void natetext(String txt) {
        hintText.setText(txt);
    }

    /**
     * 关注房间。
     */
    void followRoom(int state) {
        JSONObject submitJson = new JSONObject();
        try {
            submitJson.put("uid", MyApplication.getUserId());
            // state is the target value already written to the room: 1 to follow, 0 to unfollow.
            submitJson.put("state", state);
            submitJson.put("roomId", mKTVRoom.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/ktvController/followRoom", submitJson.toString());
    }

    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String path, JSONObject jsonObject, String ip) {
                try {
                    // Every reply is logged, but only the followRoom path is handled.
                    Log.e(path , jsonObject.toString());

                    if (path.equals("/ybysys/rest/ktvController/followRoom")) {
                        // Status 1 shows a toast. Other statuses and errors restore the follow state.
                        if (jsonObject.getInt("status") == 1) {
                            markToast("操作成功");
                        } else {
                            revertFollow();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if ("/ybysys/rest/ktvController/followRoom".equals(path)) {
                        revertFollow();
                    }
                }
            }
        };
    }

    /**
     * Inverts whatever flag the room holds when the runnable runs, on the UI thread through
     * parent.post. For example, after a follow click has set the flag to 1, a failed reply sets it
     * back to 0 and the label reads follow again.
     */
    private void revertFollow() {
        parent.post(new Runnable() {
            @Override
            public void run() {
                int s = mKTVRoom.getIsFollow() == 1 ? 0 : 1;
                mKTVRoom.setIsFollow(s);
                attention.setText(s == 1 ? "取消关注" : "关注房间");
            }
        });
    }

    /**
     * Posted through parent so the toast is made on the UI thread even when it is called from the
     * HTTP reply handler.
     */
    public void markToast(final String str) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

}

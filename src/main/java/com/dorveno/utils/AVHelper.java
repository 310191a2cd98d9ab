/*
 * Joins and leaves a live audio/video room and reacts to room events for one screen, through a
 * single shared instance from getInstance. initAV must run before anything else: it stores the
 * render view and its context, builds the enter-room and live helpers with this object as their
 * callback view, and registers the broadcast receiver and orientation listener. enterRoom records
 * host and room in CurLiveInfo and starts entry; enterRoomComplete then renders the view,
 * broadcasts ENTER_ROOM and notifies the optional AVToView. Broadcasts from the video layer open
 * the camera and request member views, and a host departure schedules an exit one minute later
 * through mHandler message 1. A user exit goes through exitRoom(int), and onDestroy releases
 * everything and clears the shared instance.
 */
package com.dorveno.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Toast;

import com.dorveno.avcontrollers.QavsdkControl;
import com.dorveno.models.ChatEntity;
import com.dorveno.models.CurLiveInfo;
import com.dorveno.models.LiveInfoJson;
import com.dorveno.models.MySelfInfo;
import com.dorveno.presenters.AV;
import com.dorveno.presenters.EnterLiveHelper;
import com.dorveno.presenters.LiveHelper;
import com.dorveno.presenters.viewinface.AVToView;
import com.dorveno.presenters.viewinface.EnterQuiteRoomView;
import com.dorveno.presenters.viewinface.LiveView;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.tencent.av.TIMAvManager;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVVideoCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 帮助AV操作辅助类，主要代签业务实现类去接口实际操作
 *
 */
public class AVHelper implements  EnterQuiteRoomView , LiveView , AV {
    /** 进入房间完成的广播类型 */
    public static final String ENTER_ROOM = "AVHelper.enterRoom";
    /** 退出成功的广播类型 */
    public static final String EXIT_ROOM = "AVHelper.exitRoom";

    /**
     * Shared instance; onDestroy sets it back to null only when it is this object, so the next
     * getInstance builds a fresh helper.
     */
    static AVHelper mAVHelper;
    /**
     * Member ids stored by setMemberList and read by switchLiveView; both enterRoom variants clear
     * it so a new room starts without the previous room's members.
     */
    static String[] memberList;
    /** AV画面 */
    GLRootView avView;
    /**
     * Taken from the render view in initAV and used for receiver registration, toasts and
     * broadcasts, so initAV must run before any of those.
     */
    Context mContext;
    Activity curActivity;
    /** 进入房间辅助类 */
    EnterLiveHelper mEnterRoomHelper;
    /** 直播辅助类 */
    LiveHelper mLiveHelper;

    /**
     * Id of the member in the large window: the host on entry, the user after accepting an invite,
     * or the identifier from a switch-video broadcast; refreshUI compares it with the host id.
     */
    private String backGroundId;
    int mDocMode;
    /**
     * Handles the actions added in registerReceiverTX; each action is tested in its own if block,
     * and ACTION_HOST_ENTER is registered but matches no block here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("wqs", "qqqqqqq==" + action);
            //打开摄像头
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED")) {
                // Only the host role (status 1) opens camera and microphone once the render
                // surface exists; viewers do nothing here.
                if (MySelfInfo.getInstance().getIdStatus() == 1) {
                    //直播开启摄像头
                    mLiveHelper.openCameraAndMic();
                }
            }

            //成员打开或关闭摄像头
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE")) {
                final ArrayList<String> ids = intent.getStringArrayListExtra("ids");
                //只保留自己和主播的id
                try {
                    // The iterator allows removal while looping: the user's own id is shown
                    // locally and kept, the host id is kept, every other id is removed, e.g.
                    // [self, host, guest] becomes [self, host].
                    Iterator<String> iterator = ids.iterator();
                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        Log.e("wqs", id + "===刷新成员画面的id");
                        if (id.equals(MySelfInfo.getInstance().getId())) {
                            showVideoView(true, id);
                            // Runs 3000 ms later on the view's thread, and only on devices whose
                            // model name contains "Magic" does it force the local rotation to 180.
                            avView.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    if (Build.MODEL.contains("Magic")){
                                        QavsdkControl.getInstance().setLocalRotation(180);
                                    }
                                }
                            },3000);
                            // Skips the host check so the user's own id stays in the list even
                            // though it differs from the host id.
                            continue;
                        }
                        if (!id.equals(CurLiveInfo.getHostID())) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while filtering is only printed, and the view request below
                    // still runs with the list as it stands.
                    e.printStackTrace();
                }
                // Requests views only for the ids left after filtering.
                mLiveHelper.requestViewList(ids);
            }

            //切换视频大小窗口
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO")) {
                // Stored for later use by refreshUI; the role checks below leave it unchanged.
                backGroundId = intent.getStringExtra("identifier");
                if (MySelfInfo.getInstance().getIdStatus() == 1) {
                    if (backGroundId.equals(MySelfInfo.getInstance().getId())) {
                    }
                } else {
                    if (backGroundId.equals(MySelfInfo.getInstance().getId())) {
                    } else if (backGroundId.equals(CurLiveInfo.getHostID())) {
                    }
                }
            }
            //主播退出房间
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE")) {
                // Host departure does not exit at once; it starts the delayed exit.
                quiteLivePassively();
            }
        }
    };
    int sendTo = 0;
    OrientationEventListener mOrientationListener;
    int ore;

	/**
	 * Lazily created and not synchronized; a new instance has no context or helpers until initAV
	 * is called.
	 */
	public static AVHelper getInstance(){
		if (mAVHelper == null){
			mAVHelper = new AVHelper();
		}
		return  mAVHelper;
	}

    /**
     * 初始化AV渲染活动
     * @param avView  渲染画面
     */
            @Override
            public void initAV(GLRootView avView) {
                // Both helpers receive this object as their view, so their results come back
                // through the callback methods of this class.
                this.avView = avView;
                this.mContext = avView.getContext();
                mEnterRoomHelper = new EnterLiveHelper(mContext, this);
                mLiveHelper = new LiveHelper(mContext, this);
                // Each initAV call registers the same receiver object again.
                registerReceiverTX();
            }

    /** As initAV, and the screen is told of the room too. */
    public void initAV(View avView, AVToView toView) {
        // toView is set before delegating so it is in place when callbacks arrive; the cast throws
        // ClassCastException for any view that is not a GLRootView.
        this.toView = toView;
        initAV((GLRootView) avView);
    }
    /**
     * Optional screen callback; every use checks it for null first.
     */
    AVToView toView;
    /**
     * 进入房间
     * @param hostID 主播ID
     * @param roomNum 房间号
     */
    @Override
    public void enterRoom(String hostID, int roomNum){
        // Clearing the member list first keeps switchLiveView from using ids from an earlier room.
        memberList = null;
        CurLiveInfo.setTitle("测试直播张医生");
        CurLiveInfo.setHostID(hostID);
        CurLiveInfo.setRoomNum((roomNum));
        // The large window starts on the host.
        backGroundId = CurLiveInfo.getHostID();
        // The helper reports back through this object's EnterQuiteRoomView callbacks, such as
        // enterRoomComplete.
        mEnterRoomHelper.startEnterRoom();
    }
    /**
     * Converts the numeric host id to text, e.g. 1024 becomes "1024".
     */
    public void enterRoom(int hostID, int roomNum) {
        enterRoom(String.valueOf(hostID), roomNum);
    }
    /**
     * Same steps as enterRoom, followed by registering the receiver and orientation listener
     * again, which exitRoom() unregisters.
     */
    public void enterRoom1(String hostID, int roomNum){
        memberList = null;
        CurLiveInfo.setTitle("测试直播张医生");
        CurLiveInfo.setHostID(hostID);
        CurLiveInfo.setRoomNum((roomNum));
        backGroundId = CurLiveInfo.getHostID();
        mEnterRoomHelper.startEnterRoom();
        registerReceiverTX();
    }

    /**
     *
     * 退出房间
     */
    @Override
    public void exitRoom(){
        // Resets the viewer and like counters before leaving.
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        // Unregistering here is not wrapped in a catch, unlike onDestroy, so it throws
        // IllegalArgumentException if the receiver is not registered.
        mContext.unregisterReceiver(mBroadcastReceiver);
        QavsdkControl.getInstance().clearVideoMembers();
        //退出AV房间
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        // Leaves the AV room directly and marks the user as out of the room without waiting for a
        // callback.
        avContext.exitRoom();
        EnterLiveHelper.isInAVRoom = false;
    }

    /**
     * Stores the mode and asks the live helper to prepare the quit only while in an AV room;
     * outside a room it does nothing more.
     */
    public void exitRoom( int mDocMode) {
        this.mDocMode = mDocMode;
        if (EnterLiveHelper.isInAVRoom()) {
            quiteLiveByPurpose();
        }
    }


    /**
     * 释放资源
     */
    @Override
    public  void onDestroy(){
        // Apart from the receiver unregister, which is caught on its own, all teardown shares one
        // try block: if a step throws, the later steps are skipped and the exception is only printed.
        mHandler.removeMessages(1);
        // Counters are reset first so they are zero even if a later step throws.
        try {
            CurLiveInfo.setMembers(0);
            CurLiveInfo.setAdmires(0);
            if (mBroadcastReceiver != null)
                try {
                    mContext.unregisterReceiver(mBroadcastReceiver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            if (mOrientationListener != null)
                mOrientationListener.disable();
            if (mLiveHelper != null)
                mLiveHelper.onDestory();
            if (mEnterRoomHelper != null)
                mEnterRoomHelper.onDestory();
            QavsdkControl.getInstance().clearVideoMembers();
            QavsdkControl.getInstance().onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clears the shared instance only if it still points at this object, so destroying an
        // older helper does not drop a newer one.
        if (mAVHelper == this) mAVHelper = null;

    }




	/**
     * 进入房间回调
     * @isSucc 是否成功
     */
    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        // A toast appears only on failure, showing the role and the flag.
        if (!isSucc) {
            Toast.makeText(mContext,"进入房间的方式："+id_status+"是否进入成功："+isSucc,Toast.LENGTH_SHORT).show();
        }
        // The view is rendered even when entry failed, then ENTER_ROOM is broadcast with isSucc
        // and the screen callback is told.
        renderingView(avView,id_status,isSucc);
        mContext.sendBroadcast(new Intent(ENTER_ROOM).putExtra("isSucc",isSucc));
        if (toView != null) toView.enterRoomComplete(isSucc);
    }


    /**
     * 退出房间回调
     * @param id_status 用户角色
     * @param isSucc 是否会退成功
     * @param isInAVRoom 是否仍在AV房间
     */
    @Override
    public void quiteRoomComplete(int id_status, boolean isSucc, LiveInfoJson liveinfo, int reason, String reasonStr, boolean isInAVRoom){
        // Broadcasts EXIT_ROOM with whether the user is still in the AV room, then tells the
        // screen callback.
        mContext.sendBroadcast(new Intent(EXIT_ROOM).putExtra("isInAVRoom",isInAVRoom));
        if (toView != null) toView.exitRoomComplete(isInAVRoom);
    }

    /**
     * 进入房间成功后根据不同角色渲染不同画面
     * @param id_status
     */
    public void renderingView(GLRootView avView,int id_status,boolean isSucc){
        // The UI layer and both preview callbacks are set whatever the result; only a successful
        // entry registers the message listener and, for non-hosts, announces arrival.
        Log.e("wqs", "加载主播画面");
        //设置AvView
        mEnterRoomHelper.initAvUILayer(avView);

        //设置预览回调
        mLiveHelper.setCameraPreviewChangeCallback();
        Log.e("wqs", "setRemoteVideoPreviewCallback======" );
        mLiveHelper.setRemoteVideoPreviewCallback();
        if (isSucc){
            // The room number is passed as text, e.g. room 123 becomes "123".
            mLiveHelper.initTIMListener(CurLiveInfo.getRoomNum()+"");
            if (id_status == 1){
                SxbLog.i("wqs","createlive enterRoomComplete isSucc"+isSucc);
            }else {
                // 非主播进入，发消息告诉后台有成员进入
                mLiveHelper.sendGroupMessage(1, "");
            }
        }

    }



    /**
     * 成员退出房间
     * @param list
     */
    @Override
    public void memberQuiteLive(String[] list) {
        // A null list is ignored; the exit is scheduled only when the host is in the list and the
        // user is a viewer (status 0).
        if (list != null){
            for (String id : list){
                SxbLog.i("wqs","memberQuiteLive id "+ id);
                if (CurLiveInfo.getHostID().equals(id)){
                    if (MySelfInfo.getInstance().getIdStatus() == 0){
                        quiteLivePassively();
                    }
                }
            }
        }
    }


    @Override
    public void memberQuit(String id, String name) {

    }

    /**
     * 成员进入房间
     * id 成员ID
     * name 成员名称
     */
    @Override
    public void memberJoin(String id, String name) {

    }

    /**
     * 成员加入房间
     * @param list
     */
    @Override
    public void memberJoinLive(String[] list) {
        // Removing message 1 cancels a pending delayed exit, e.g. if the host leaves and any
        // member joins 30 seconds later, the room is not left.
        MyToast.makeText(mContext, "join-Live ");
        mHandler.removeMessages(1);
    }





    @Override
    public void alreadyInLive() {

    }

    /**
     * 主播离开后延时退出当前房间
     */
    private void quiteLivePassively() {
        MyToast.makeText(mContext, "Host-leave-Live ");
        // Removing first means a repeated host-leave restarts the 60 000 ms timer instead of
        // queuing a second exit.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,60*1000);
    }


    @Override
    public void readyToQuit(int reason, String reasonStr) {
        MyLogW.e("wqs", "readyToQuit2==================123=====");
		// Passes the reason and text to the enter-room helper, which performs the quit.
		mEnterRoomHelper.quiteLive(reason,reasonStr);
    }



    /**
     * Created without a Looper, so it runs on the Looper of the thread that builds this object;
     * message 1 quits with reason -1.
     */
    Handler mHandler = new Handler(){

        @Override
        public void  handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                   mEnterRoomHelper.quiteLive(-1,"主播退出了房间！");
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Decides how showInviteDialog answers; starts as true.
     */
    boolean agree = true;
    @Override
    public void showInviteDialog() {
        MyToast.makeText(mContext,"主播正在邀请你加入会话");
        if (agree){
            // Accepting moves the user into the large window, switches role to "VideoMember", and
            // broadcasts "InviteDialog_" only when MyApplication.iSCameras() is true.
            backGroundId = MySelfInfo.getInstance().getId();
            mLiveHelper.changeAuthandRole(true, -1L,"VideoMember");
            if (MyApplication.iSCameras()){
                mContext.sendBroadcast(new Intent("InviteDialog_"));
            }
        }else {
            // Declining sends a C2C message of type 2052 to the host.
            mLiveHelper.sendC2CMessage(2052,"",CurLiveInfo.getHostID());
        }
    }

    @Override
    public void hideInviteDialog() {
    }

    @Override
    public void refreshText(String text, String name) {        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(text);
        entity.setType(0);
    }


    @Override
    public void refreshThumbUp() {
        // Adds one like to the room total; exitRoom and onDestroy reset it to zero.
        int admires = CurLiveInfo.getAdmires();
        admires +=1;
        CurLiveInfo.setAdmires(admires);
    }

    @Override
    public void refreshUI(String id) {
        // Only in the host role, and only when the large window is not on the host, does it
        // compare backGroundId with the given id.
        if (MySelfInfo.getInstance().getIdStatus() == 1){
            if (!backGroundId.equals(CurLiveInfo.getHostID())){
                if (backGroundId.equals(id)){
                }
            }
        }
    }

    @Override
    public boolean showInviteView(String id) {
        return false;
    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes streamRes) {

    }

    @Override
    public void stopStreamSucc() {

    }

    @Override
    public void startRecordCallback(boolean isSucc) {

    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {

    }

    @Override
    public void VideoPreviewComplete(AVVideoCtrl.VideoFrame arg0) {
        // Preview frames are passed on to the screen callback when one is set.
        if (toView != null) toView.VideoPreviewComplete(arg0);

    }

    @Override
    public void showVideoView(boolean isLocal, String id) {
        // The render view is made visible before either branch binds a video source.
        avView.setVisibility(View.VISIBLE);
        Log.e("wqs", "显示请求的成员画面showVideoView=="+"isLocal=="+isLocal);
        if (isLocal){
            Log.e("wqs", "showVideoView host :" + MySelfInfo.getInstance().getId());
            QavsdkControl.getInstance().setSelfId(MySelfInfo.getInstance().getId());
            QavsdkControl.getInstance().setLocalHasVideo(true, MySelfInfo.getInstance().getId());
            //如果当前用户时主播，则通知服务器房间创建
            if (MySelfInfo.getInstance().getIdStatus() == 1 ){
                // Only the host notifies the server that the room was created, and only when its
                // own local video is shown.
                mEnterRoomHelper.notifyServerCreateRoom();
            }
        }else {
            QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1);
        }
    }

	private void quiteLiveByPurpose() {
        // Passing true asks the live helper to prepare a quit initiated by the user.
        mLiveHelper.perpareQuitRoom(true);
    }

    private void registerReceiverTX() {
        // Listens for the five video-layer actions handled in the receiver above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            mContext.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
        // Each call disables any earlier listener, then creates and enables a new one, and every
        // orientation event, whatever its angle, sets local rotation to 180.
        if (mOrientationListener != null) mOrientationListener.disable();
        mOrientationListener = new OrientationEventListener(avView.getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                QavsdkControl.getInstance().setLocalRotation(180);

            }
        };
        mOrientationListener.enable();
    }

    public void switchLiveView(Context mContext,GLRootView avView){
        // The UI layer is rebound to the new view only when an AV context exists.
        if (QavsdkControl.getInstance().getAVContext() !=  null){
            QavsdkControl.getInstance().initAvUILayer(mContext,avView);
        }
        // Builds the request with host ids first, then the user's own id, e.g. [guest, self, host]
        // gives [host, self].
        if (AVHelper.memberList != null){
            ArrayList<String> ids = new ArrayList<String>();
            for (String id:AVHelper.memberList){
                Log.e("wqs",id+"==切换视频窗口");
                if (id.equals(CurLiveInfo.getHostID())){
                    ids.add(id);
                }
            }
            for (String id:AVHelper.memberList){
                if (id.equals(MySelfInfo.getInstance().getId())){
                    ids.add(id);
                }
            }
            mLiveHelper.requestViewList(ids);
        }
    }

    public static void setMemberList(String[] memberList) {
        // Stores the given array itself, not a copy.
        AVHelper.memberList = memberList;
    }

    @Override
    public void cancelInviteView(String id) {

    }

    @Override
    public void cancelMemberView(String id) {

    }

    public static boolean isInAVRoom(){
        // Delegates to the enter-room helper's room flag.
        return EnterLiveHelper.isInAVRoom();
    }
}

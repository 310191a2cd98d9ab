/*
 * Runs a one-to-one video call on the TRTC SDK. onCreate builds the room parameters from the
 * caller's numeric id, which serves as both user id and room id. It then creates the shared
 * TRTCCloud with an inner listener, and enterRoom applies preview, audio, beauty and encoder
 * settings before joining. SDK events arrive at TRTCCloudListenerImpl, which starts or stops the
 * single remote view, keeps mTRTCVideoStreams as the list of remote big and sub streams, and
 * rebuilds the cloud mix layout after each change. The rotation setters need userId, which
 * startSDKRender records for the last remote user whose view started. exitRoom stops the preview,
 * leaves the room and destroys the shared SDK instance, so a new onCreate is needed before the
 * helper is used again.
 */
package com.pribefen.callcenter.tencent.trtc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pribefen.callcenter.control.Call;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.tencent.trtc.customCapture.TestRenderVideoFrame;
import com.pribefen.callcenter.tencent.trtc.customCapture.TestSendCustomVideoData;
import com.pribefen.callcenter.tencent.trtc.debug.GenerateTestUserSig;
import com.pribefen.callcenter.tencent.trtc.utils.Utils;
import com.pribefen.callcenter.tencent.trtc.widget.TRTCBeautySettingPanel;
import com.pribefen.callcenter.utils.WQSLog;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one call's SDK handle, view references and settings. Most public methods call mTRTCCloud
 * without a null check, so onCreate must run before them.
 */
public class TRTCMainHelper {

    private static final String TAG = "TRTCMainHelper";

    /**
     * Same values as the initial videoFps and videoBitrate fields further down, which are the ones
     * actually sent to the encoder.
     */
    static final int DEFAULT_BITRATE = 600;
    static final int DEFAULT_FPS = 15;


    /**
     * Key names for passing call settings between components, with the expected value type noted
     * beside each.
     */
    public static final String KEY_SDK_APP_ID = "sdk_app_id";                // int 类型
    public static final String KEY_USER_ID = "user_id";                      // string 类型
    public static final String KEY_USER_SIG = "user_sig";                    // string 类型
    public static final String KEY_ROOM_ID = "room_id";                      // int 类型
    public static final String KEY_ROLE = "role";                            // int 类型
    public static final String KEY_VIDEO_FILE_PATH = "file_path";            // string 类型
    public static final String KEY_CUSTOM_CAPTURE = "custom_capture";        // boolean 类型
    public static final String KEY_APP_SCENE = "app_scene";                  // int类型

    /**
     * Built in onCreate. roomId and userId both come from the call id, and role is fixed to
     * anchor, so this client publishes and switchRole would take its anchor branch.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * The process-wide SDK object from sharedInstance. exitRoom destroys that shared instance, so
     * calls through this reference belong between onCreate and exitRoom.
     */
    private TRTCCloud               mTRTCCloud;
    private TRTCCloudListener       mTRTCListener;
    /**
     * Remote streams currently available, at most one entry per userId and stream type pair.
     * Listener callbacks add and remove entries, and updateCloudMixtureParams lays them out in
     * list order.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;

    /**
     * Current beauty style and levels. onBeautyParamsChange updates one of them and re-sends all
     * four together, because setBeautyStyle takes them in a single call.
     */
    private int                     mBeautyLevel = 5;
    private int                     mWhiteningLevel = 3;
    private int                     mRuddyLevel = 2;
    private int                     mBeautyStyle = TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH;
    private int                     mLogLevel = 0;
    private String                  mVideoFilePath;
    private int                     mAppScene;
    /**
     * Never assigned in this class, so it stays false; startLocalPreview then always takes the SDK
     * camera path and initCustomCapture is skipped in onCreate.
     */
    private boolean                 mIsCustomCaptureAndRender;

    private TestSendCustomVideoData mCustomCapture;                         // Custom Capture
    private TestRenderVideoFrame    mCustomRender;                          // Custom Local Render
    /**
     * Keyed by remote userId. onDestroy and onUserExit stop and remove renderers from it, and both
     * check it for null first.
     */
    private HashMap<String, TestRenderVideoFrame> mCustomRemoteRenderMap;   // Custom Render

    // 旁路转播（转码）开关
    boolean isEnableCloudMixture;
    // 优先拉取小流开关
    public boolean priorSmall = false;
    // 小流开关
    public boolean enableSmall = false;
    // 音量评测
    boolean isAudioVolumeEvaluation = true;
    // 采集横竖屏
    boolean isVideoVertical = true;
    // 填充模式
    boolean isVideoFillMode = false;
    // 远端画面镜像
    boolean isRemoteVideoMirror;
    // 本地画面镜像
    int  localVideoMirror;
    // 免提模式
    boolean isAudioHandFreeMode = true;
    // 重力感应
    boolean isEnableGSensorMode = true;
    // 采集音频
    boolean isEnableAudioCapture = true;

    // 当前用户的连接状态
    private boolean             mIsConnectingOtherRoom;
    // 远端用户ID，表示跨房通话时，target 的 userId
    private String              mConnectingUserId;
    /**
     * Room of mConnectingUserId. updateCloudMixtureParams puts it on that user's mix entry, and it
     * is reset to an empty string on disconnect or when that user exits.
     */
    private String              mConnectingRoomId;
    //视频分辨率
    public  int                 videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
    //视频fps设置，大小流设置为一致
    private int                 videoFps = 15;
    //视频码率设置
    private int                 videoBitrate = 600;
    //流控，默认是清晰
    private int                 qosPreference = 2;
    //流控，默认是云控
    private int                 qosMode = 1;
    // 是否静音
    private boolean             mIsEnableAudio;
    /**
     * Tracks whether local video capture is on; enterRoom and switchRole keep it in step with the
     * preview.
     */
    private boolean             mIsEnableVideo;
    Gson mGson = new Gson();
    /**
     * Local preview view. startSDKLocalPreview renders the camera into it and raises its GL
     * surface, and stopAllRemoteView hides it and empties it.
     */
    TXCloudVideoView trtcRenderLocalvideo;
    /**
     * One remote view shared by every remote user. startSDKRender binds each newly available user
     * to it, so the latest user's video replaces the previous one on screen.
     */
    TXCloudVideoView trtcRenderRemote;
    /**
     * Told on the UI thread when a remote user's video becomes available, receiving the number
     * that parseUserId extracts from the SDK user id.
     */
    YXRtcCallBackListener mYXRtcCallBackListener;
    /**
     * Selects the mix canvas in updateCloudMixtureParams. A value that matches none of the listed
     * resolutions keeps the 720x1280 defaults.
     */
    int resolution = 0;
    //对方userID
    String userId;
    /**
     * Chooses the front camera when the SDK preview starts.
     */
    boolean isCameraFront=true;
    /**
     * Counts remote rotation taps. rotation % 4 picks 0, 90, 180 or 270 degrees, so 5 taps give
     * 90.
     */
    int rotation = 0;//旋转角度
    /**
     * Separate counter for the local view, used the same way: 6 taps give 180 degrees.
     */
    int lacalrotation = 0;//旋转角度
    Activity activity;
    QueueUser mQueueUser;
    /**
     * Must run before the other calls. It records the views and listener, derives the identity
     * from qkCallUid (1024 gives user "1024" in room 1024), creates the SDK and enters the room
     * straight away.
     */
    public void onCreate(Activity activtity,int qkCallUid,int resolution,TXCloudVideoView trtcRenderRemote,TXCloudVideoView trtcRenderLocalvideo, YXRtcCallBackListener yxRtcCallBackListener, QueueUser qQueueUser) {
        mAppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        this.activity=activtity;
        this.mQueueUser=qQueueUser;
        this.mYXRtcCallBackListener=yxRtcCallBackListener;
        this.trtcRenderRemote=trtcRenderRemote;
        this.trtcRenderLocalvideo=trtcRenderLocalvideo;
        int sdkAppId =0;//配置 SDKAppID
        // This local variable shadows the peer userId field, so the field stays null until a
        // remote view starts.
        String userId = ""+qkCallUid;//配置 UserID
        Log.i(TAG, "userId>"+userId);
        // The signature is produced on the device from the user id alone.
        String userSig = GenerateTestUserSig.genTestUserSig(userId);//生成 UserSig
        int roomId = Integer.valueOf(qkCallUid);
        mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomId, "", "");
        // Anchor role lets this client publish its camera and microphone into the room.
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // Must exist before enterRoom, because listener callbacks add to it as soon as remote
        // users appear.
        mTRTCVideoStreams = new ArrayList<>();
        //初始化TRTCCloud
        initTRTCSDK();
        //是否自定义采集和渲染
        if( mIsCustomCaptureAndRender) {
            //初始化自定义采集
            initCustomCapture();
        }
        enterRoom();
    }
    //初始化TRTCCloud
    private void initTRTCSDK() {
        // The listener reaches this helper through a WeakReference and null-checks it in most
        // callbacks.
        mTRTCListener = new TRTCCloudListenerImpl(this);
        // sharedInstance returns the process-wide SDK object; destroySharedInstance in onDestory
        // and onDestroy releases it.
        mTRTCCloud = TRTCCloud.sharedInstance(activity);
        mTRTCCloud.setListener(mTRTCListener);
        // Set again in enterRoom, so a later enterRoom call applies the same capture choice.
        mTRTCCloud.enableCustomVideoCapture(mIsCustomCaptureAndRender);
    }


    /**
     * Starts the preview and microphone, then applies local render, audio route, gravity sensor,
     * mirror and encoder settings, and joins last with the params built in onCreate. It needs the
     * instance created by initTRTCSDK, so after exitRoom it can only run again through a new
     * onCreate.
     */
    public void enterRoom(){
        //判断是否自定义采集
        mTRTCCloud.enableCustomVideoCapture(mIsCustomCaptureAndRender);
        //评测开关
        enableAudioVolumeEvaluation(isAudioVolumeEvaluation);
        // With mIsCustomCaptureAndRender false, this opens the camera into trtcRenderLocalvideo.
        startLocalPreview(true);
        mIsEnableVideo=true;
        mIsEnableAudio=true;
        //采集音频
        mTRTCCloud.startLocalAudio();
        mIsEnableAudio=true;
        //开始美颜
        mTRTCCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, 5, 5, 5);
        //设置填充模式
        setVideoFillMode(isVideoFillMode);
        //免提模式
        enableAudioHandFree(isAudioHandFreeMode);
        //重力感应
        enableGSensor(isEnableGSensorMode);

        //画面镜像
        enableVideoEncMirror(isRemoteVideoMirror);
        // Passes localVideoMirror, which stays at its default 0. onMirrorLocalVideo changes the
        // SDK setting without storing it, so a later enterRoom resets the mirror.
        setLocalViewMirror(localVideoMirror);
        //设置分辨率
        setTRTCCloudParam();
        Log.i(TAG, "enterRoom="+mTRTCParams.roomId);
        //进入房间
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
    }
    /**
     * Sends local rotation, main encoder, QoS, small stream and preferred remote stream settings.
     * With the defaults, the main stream is 960x540 at 15 fps and 600 kbps in portrait mode.
     */
    private void setTRTCCloudParam() {


        //横竖屏
        if( isVideoVertical ) {
            // Portrait capture keeps the preview unrotated, and landscape turns the local view by
            // 90 degrees.
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }

        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = videoResolution;
        param.videoFps = videoFps;
        param.videoBitrate = videoBitrate;
        // The resolution mode follows isVideoVertical, so the encoded frame has the same
        // orientation as the preview.
        param.videoResolutionMode = isVideoVertical ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        mTRTCCloud.setVideoEncoderParam(param);

        //设置流控
        TRTCCloudDef.TRTCNetworkQosParam param1 = new TRTCCloudDef.TRTCNetworkQosParam();
        // qosMode and qosPreference are fixed field values, since no setter in this class changes
        // them.
        param1.controlMode = qosMode;
        param1.preference = qosPreference;
        mTRTCCloud.setNetworkQosParam(param1);


        //大小流
        TRTCCloudDef.TRTCVideoEncParam param2 = new TRTCCloudDef.TRTCVideoEncParam();
        // The small stream is fixed at 160x90 and 100 kbps but shares the main frame rate. It is
        // only encoded when enableSmall is true.
        param2.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
        param2.videoFps = videoFps;
        param2.videoBitrate = 100;
        param2.videoResolutionMode = isVideoVertical ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        mTRTCCloud.enableEncSmallVideoStream(enableSmall, param2);


        //设置优先拉取的远端流类型
        mTRTCCloud.setPriorRemoteVideoStreamType(priorSmall ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }
    /**
     * Stops the preview and microphone, leaves the room, then destroys the shared SDK instance
     * through onDestory. onEnterRoom failure and onError also end the call through here.
     */
    public void exitRoom(){
        startLocalPreview(false);
        if(mTRTCCloud!=null){
            mTRTCCloud.exitRoom();
        }
        onDestory();
    }
    /**
     * Releases the shared instance whenever this helper has created one. mTRTCCloud keeps pointing
     * at the released object afterwards.
     */
    public void onDestory(){
        if(mTRTCCloud!=null){
            TRTCCloud.destroySharedInstance();
        }
    }
    /**
     * Full teardown. exitRoom already releases the SDK; then the listener is cleared,
     * destroySharedInstance runs once more, and any custom remote renderers are stopped and
     * dropped.
     */
    public void onDestroy() {
        exitRoom();
        mTRTCCloud.setListener(null);
        TRTCCloud.destroySharedInstance();
        if (mCustomRemoteRenderMap != null) {
            for (TestRenderVideoFrame render : mCustomRemoteRenderMap.values()) {
                if (render != null) {
                    render.stop();
                }
            }
            mCustomRemoteRenderMap.clear();
        }
    }

    /**
     * isFrontCamera is not read; switchCamera toggles between the cameras on each call, and
     * isCameraFront is left unchanged.
     */
    public void onSwitchCamera(boolean isFrontCamera) {
        Log.i(TAG, "onSwitchCamera=");
        mTRTCCloud.switchCamera();
    }

    /**
     * Only affects the local preview; remote views get their fill mode in startSDKRender and
     * onClickItemFill.
     */
    public void onFillModeChange(boolean isFillMode) {
        Log.i(TAG, "onFillModeChange="+isFillMode);
        setVideoFillMode(isFillMode);
    }

    /**
     * Only starts or stops the microphone. isEnableAudioCapture is not updated, so switchRole
     * still uses its own stored value.
     */
    public void onEnableAudioCapture(boolean isEnable) {
        Log.i(TAG, "onEnableAudioCapture=");

        if(isEnable) {
            mTRTCCloud.startLocalAudio();
        } else {
            mTRTCCloud.stopLocalAudio();
        }
    }

    public void onEnableAudioHandFree(boolean isHandFree) {
        Log.i(TAG, "onEnableAudioHandFree=");
        enableAudioHandFree(isHandFree);
    }

    /**
     * Applies the mode to the local preview only, without storing it in localVideoMirror.
     */
    public void onMirrorLocalVideo(int mirrorMode) {
        Log.i(TAG, "onMirrorLocalVideo=");
        setLocalViewMirror(mirrorMode);
    }

    /**
     * Mirrors the encoded stream that the other side receives, not this client's own preview.
     */
    public void onMirrorRemoteVideo(boolean mirror) {
        Log.i(TAG, "onMirrorRemoteVideo=");
        enableVideoEncMirror(mirror);
    }

    public void onEnableGSensor(boolean enable) {
        Log.i(TAG, "onEnableGSensor=");
        enableGSensor(enable);
    }

    public void onEnableAudioVolumeEvaluation(boolean enable) {
        Log.i(TAG, "onEnableAudioVolumeEvaluation=");
        enableAudioVolumeEvaluation(enable);
    }

    /**
     * The enable argument is not stored; the layout is rebuilt with isEnableCloudMixture as it
     * currently stands.
     */
    public void onEnableCloudMixture(boolean enable) {
        Log.i(TAG, "onEnableCloudMixture=");
        updateCloudMixtureParams();
    }

    /**
     * Builds a live-play FLV address from a fixed bizid and the MD5 of the stream id, then offers
     * it to other apps through the share chooser. Nothing happens before onCreate has set
     * mTRTCParams.
     */
    public void onClickButtonGetPlayUrl() {
        Log.i(TAG, "onClickButtonGetPlayUrl=");
        if(mTRTCParams == null){
            return;
        }

        final String bizid = "3891";
        // Stream id joins room, user and the main suffix; room 1024 with user "1024" gives
        // 1024_1024_main, which is then hashed.
        final String streamid = mTRTCParams.roomId + "_" + mTRTCParams.userId + "_main";
        final String md5streamid = Utils.md5(streamid);
        final String playUrl = "http://" + bizid + ".liveplay.myqcloud.com/live/" + bizid + "_" + md5streamid + ".flv";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, playUrl);
        intent.setType("text/plain");
        // A chooser with a null title lets the user pick which app receives the plain-text
        // address.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Toggles the cross-room link. When not connected it shows the link layout; otherwise it asks
     * the SDK to disconnect, and onDisConnectOtherRoom then clears the connection state.
     */
    public void onClickButtonLinkMicWithOtherRoom() {
        Log.i(TAG, "onClickButtonLinkMicWithOtherRoom=");
        if(!mIsConnectingOtherRoom){
            showLinkMicLayout();
        } else {
            mTRTCCloud.DisconnectOtherRoom();
            hideLinkMicLayout();
        }
    }

    /**
     * Aligns local capture with mTRTCParams.role. An anchor gets the preview and, when
     * isEnableAudioCapture is true, the microphone; any other role stops both and clears the
     * flags.
     */
    private void switchRole() {
        if(mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalPreview(true);
            mIsEnableVideo=true;
            if( isEnableAudioCapture ) {
                mIsEnableAudio=true;
                mTRTCCloud.startLocalAudio();
                mIsEnableAudio=true;
            }else{
                mIsEnableAudio=false;
            }
        } else {
            mIsEnableAudio=false;
            mIsEnableVideo=false;
            startLocalPreview(false);
            mTRTCCloud.stopLocalAudio();
        }
    }



    /**
     * Linear scan that must match both userId and stream type, so one user can hold a big and a
     * sub entry at once. Null entries and entries with a null id never match.
     */
    private boolean isContainVideoStream(String uid, int type) {
        for(TRTCVideoStream videoStream:mTRTCVideoStreams) {
            if(videoStream!=null && videoStream.userId!=null && videoStream.userId.equals(uid) && videoStream.streamType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match. The add paths check isContainVideoStream first, so at most one
     * match exists; a missing entry is ignored without logging.
     */
    private void removeVideoStream(String uid, int type) {
        int found = -1;
        for( int i=0; i<mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream videoStream = mTRTCVideoStreams.get(i);
            if(videoStream!=null && videoStream.userId!=null && videoStream.userId.equals(uid) && videoStream.streamType == type) {
                found = i;
                break;
            }
        }

        if( found != -1 ) {
            mTRTCVideoStreams.remove(found);
            TXLog.i(TAG,"removeVideoStream " + uid + ", stream " + type + ", size " + mTRTCVideoStreams.size());
        }
    }

    /**
     * Builds the cloud mix layout. The local user fills the whole canvas at zOrder 0, and when
     * isEnableCloudMixture is true each listed remote stream becomes a tile stacked upward from
     * the bottom, first along the right edge and then along the left. With mixing off, the config
     * still carries the local user alone.
     */
    private void updateCloudMixtureParams() {
        Log.i(TAG, "updateCloudMixtureParams");
        int videoWidth = 720;
        int videoHeight = 1280;
        int videoBitrate = 200;
        int subWidth = 180;
        int subHeight = 320;
        int marginX = 5;
        int marginY = 50;
        // The canvas is always portrait: landscape resolutions swap width and height, so 640x480
        // becomes a 480x640 canvas with 90x160 tiles.
        switch (resolution) {
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160:                //竖屏 160, 160
                videoWidth = 160;
                videoHeight = 160;
                videoBitrate = 200;
                subWidth = 27;
                subHeight = 48;
                marginY = 20;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480:                //竖屏 480, 480
                videoWidth = 480;
                videoHeight = 480;
                videoBitrate = 600;
                subWidth = 72;
                subHeight = 128;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240:                //横屏 320, 240
                videoWidth = 240;
                videoHeight = 320;
                videoBitrate = 400;
                subWidth = 54;
                subHeight = 96;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480:                //横屏 640, 480
                videoWidth = 480;
                videoHeight = 640;
                videoBitrate = 800;
                subWidth = 90;
                subHeight = 160;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180:                //横屏 320, 180
                videoWidth = 192;
                videoHeight = 336;
                videoBitrate = 400;
                subWidth = 54;
                subHeight = 96;
                marginY = 30;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360:                //横屏 640, 360
                videoWidth = 368;
                videoHeight = 640;
                videoBitrate = 800;
                subWidth = 90;
                subHeight = 160;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540:                //横屏 960, 540
                videoWidth = 544;
                videoHeight = 960;
                videoBitrate = 1000;
                subWidth = 171;
                subHeight = 304;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720:               //横屏 1280, 720
                videoWidth = 720;
                videoHeight = 1280;
                videoBitrate = 1500;
                subWidth = 180;
                subHeight = 320;
                break;

        }

        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = 0;                               // 腾讯云直播 appid
        config.bizId = 0;                               // 腾讯云直播 bizid
        config.videoWidth = videoWidth;
        config.videoHeight = videoHeight;
        // Fixed mix output of 15 fps, with 48000 Hz mono audio at 64 kbps; only canvas size and
        // video bitrate vary by case.
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = videoBitrate;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        // set host
        TRTCCloudDef.TRTCMixUser hostUser = new TRTCCloudDef.TRTCMixUser();
        // The host tile covers the full canvas on the bottom layer, so every remote tile draws
        // over it.
        hostUser.userId = mTRTCParams.userId;
        hostUser.zOrder = 0;
        hostUser.x = 0;
        hostUser.y = 0;
        hostUser.width = videoWidth;
        hostUser.height = videoHeight;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(hostUser);

        if( isEnableCloudMixture ) {
            TXLog.i(TAG,"updateCloudMixtureParams " + mTRTCVideoStreams.size());
            int index = 0;
            for( TRTCVideoStream videoStream:mTRTCVideoStreams ) {
                TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
                // A user from the connected other room needs its roomId on the mix entry; users in
                // this room leave roomId unset.
                if( mIsConnectingOtherRoom && videoStream.userId.equalsIgnoreCase(mConnectingUserId)) {
                    mixUser.roomId = mConnectingRoomId;
                }
                mixUser.userId = videoStream.userId;
                mixUser.streamType = videoStream.streamType;
                // zOrder starts at 1, so each tile sits above the host at 0 and later streams sit
                // above earlier ones.
                mixUser.zOrder = index+1;

                // Example with the 960x540 case (canvas 544x960, tile 171x304, marginX 5, marginY
                // 50): index 0 lands at x=368, y=606 and index 1 at x=368, y=302.
                if (index < 3) {
                    mixUser.x = videoWidth - marginX - subWidth;
                    mixUser.y = videoHeight - marginY - (index) * subHeight - subHeight;
                    mixUser.width = subWidth;
                    mixUser.height = subHeight;
                } else if (index < 6) {
                    mixUser.x = marginX;
                    mixUser.y = videoHeight - marginY - (index - 3) * subHeight - subHeight;
                    mixUser.width = subWidth;
                    mixUser.height = subHeight;
                }

                TXLog.i(TAG, "updateCloudMixtureParams userId " + mixUser.userId );

                // Every listed stream is added to the config, including those from index 6 on,
                // which keep the default geometry of a new TRTCMixUser.
                config.mixUsers.add(mixUser);

                index++;
            }
        }
        // Sent whether or not mixing is on; the SDK reports the outcome through
        // onSetMixTranscodingConfig.
        mTRTCCloud.setMixTranscodingConfig(config);
    }



    /*
        ***********************************TRTC method***********************************
     */
    private void setVideoFillMode(boolean isFillMode) {
        // Fill crops the frame to cover the local view, and fit shows the whole frame inside it.
        if(isFillMode) {
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    /**
     * Hands-free sends audio to the loudspeaker; otherwise it plays through the earpiece.
     */
    private void enableAudioHandFree(boolean enable) {
        if (enable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    private void enableVideoEncMirror(boolean enable) {
        mTRTCCloud.setVideoEncoderMirror(enable);
    }

    private void setLocalViewMirror(int mirror) {
        mTRTCCloud.setLocalViewMirror(mirror);
    }

    /**
     * Enabled selects the SDK's UI-fixed-layout gravity mode; disabled turns gravity sensing off.
     */
    private void enableGSensor(boolean enable) {
        if(enable) {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        } else {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    /**
     * 300 is the report interval in milliseconds and 0 turns reports off; the reports arrive in
     * onUserVoiceVolume.
     */
    private void enableAudioVolumeEvaluation(boolean enable) {
        if(enable) {
            mTRTCCloud.enableAudioVolumeEvaluation(300);
        } else {
            mTRTCCloud.enableAudioVolumeEvaluation(0);
        }
    }

    /**
     * Picks the SDK camera or the custom capture path by mIsCustomCaptureAndRender, for both
     * starting and stopping.
     */
    private void startLocalPreview(boolean isStart) {
        if(!mIsCustomCaptureAndRender) {
            startSDKLocalPreview(isStart);
        } else {
            startCustomLocalPreview(isStart);
        }
    }

    /**
     * Starts file-based capture from mVideoFilePath and draws local frames into a new TextureView
     * added to the local view. Stopping halts capture and rendering but leaves the TextureView in
     * place.
     */
    private void startCustomLocalPreview(boolean isStart) {
        Log.i(TAG, "startCustomLocalPreview="+isStart);
        if (isStart) {
            if (mCustomCapture != null) mCustomCapture.start(mVideoFilePath);
            mTRTCCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, mCustomRender);
            if (mCustomRender != null) {
                TextureView textureView = new TextureView(activity);
                trtcRenderLocalvideo.addVideoView(textureView);
                mCustomRender.start(textureView);
            }
        } else {
            if (mCustomCapture != null) mCustomCapture.stop();
            if (mCustomRender != null) mCustomRender.stop();
        }
    }

    /**
     * Starting binds the camera to trtcRenderLocalvideo and puts its GL surface on top. Stopping
     * also stops the microphone, which exitRoom relies on because it does not stop audio itself.
     */
    private void startSDKLocalPreview(boolean isStart) {
        Log.i(TAG, "startSDKLocalPreview="+isStart);
        if (isStart) {
            Log.i(TAG, "startSDKLocalPreview=2="+isStart);
            if (trtcRenderLocalvideo != null ) {
                mTRTCCloud.startLocalPreview(isCameraFront,trtcRenderLocalvideo);
                if( trtcRenderLocalvideo.getGLSurfaceView() != null ) {
                    trtcRenderLocalvideo.getGLSurfaceView().setZOrderOnTop(true);
                }
            } else {
                // Shown when no local view was passed to onCreate; the camera is not started in
                // that case.
                Toast.makeText(activity, "无法找到一个空闲的 View 进行预览，本地预览失败。", Toast.LENGTH_SHORT).show();
            }

            trtcRenderLocalvideo.setVisibility(View.VISIBLE);

        } else {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
        }
    }

    //************************对外方法****************************
    public int parseUserId(String userId){
        // Returns 0 unless the id contains the marker. It then drops the first seven characters,
        // the marker's length, and parses the rest, so "ybyuser42" gives 42; a rest that is not a
        // number also gives 0.
        int intstr=0;
        if(userId!=null&&userId.contains("ybyuser")){
            try{
                Log.i(TAG,"parseUserId>"+userId);
                String yib=userId.substring(7);
                intstr= Integer.parseInt(yib);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return intstr;
    }
    //设置远端画面旋转，每次顺时针旋转90度
    public void setRemoteViewRotation(){
        // Needs a remote user to have started rendering, since only startSDKRender sets userId.
        // Each call adds a quarter turn, so counts 1, 2, 3 and 4 give 90, 180, 270 and 0 degrees.
        if(userId!=null&&mTRTCCloud!=null){
            rotation++;
            switch (rotation % 4) {
                case 0:
                    //画面不旋转
                    mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                    break;
                case 1:
                    //画面顺时针旋转90
                    mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
                    break;
                case 2:
                    //画面顺时针旋转180
                    mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
                    break;
                case 3:
                    //画面顺时针旋转270
                    mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
                    break;
            }
        }
    }
    //设置本地画面旋转
    public void setLocalViewRotation(){
        // Gated on the remote userId like the remote rotation, so local rotation only responds
        // once a remote view has started; it keeps its own counter.
        if(userId!=null&&mTRTCCloud!=null){
            lacalrotation++;
            switch (lacalrotation % 4) {
                case 0:
                    //画面不旋转
                    mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                    break;
                case 1:
                    //画面顺时针旋转90
                    mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
                    break;
                case 2:
                    //画面顺时针旋转180
                    mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
                    break;
                case 3:
                    //画面顺时针旋转270
                    mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
                    break;
            }
        }
    }


    /**
     * Also stores userId as the peer for the rotation setters. It reapplies the current rotation
     * count, so a view started again keeps the orientation the user chose, and shows the remote
     * view again after a stop hid it. On stop, a BIG type
     * hides the remote view and stops it, and a SUB type stops the sub-stream view. Any other type
     * does nothing.
     */
    private void startSDKRender(String userId, boolean isStart,int type) {
        Log.i(TAG, userId+"=startSDKRender="+isStart+">"+type);
        if (isStart) {
            if (trtcRenderRemote != null ) {
                mTRTCCloud.setDebugViewMargin(userId,new TRTCCloud.TRTCViewMargin(0f, 0, 0.1f, 0));
                    this.userId=userId;
                    mTRTCCloud.setRemoteViewFillMode(userId,TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);//填充模式
                    // Every user is bound to the same remote view, so a second user replaces the
                    // first on screen.
                    mTRTCCloud.startRemoteView(userId, trtcRenderRemote);
                    trtcRenderRemote.setVisibility(View.VISIBLE);
                    //按当前旋转角度旋转远端画面
                    switch (rotation % 4) {
                        case 0:
                            //画面不旋转
                            mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                            break;
                        case 1:
                            //画面顺时针旋转90
                            mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
                            break;
                        case 2:
                            //画面顺时针旋转180
                            mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
                            break;
                        case 3:
                            //画面顺时针旋转270
                            mTRTCCloud.setRemoteViewRotation(userId, TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
                            break;
                    }
                    // Keeps the local GL surface drawn on top after the remote view has started.
                    if (trtcRenderLocalvideo.getGLSurfaceView() != null) {
                        trtcRenderLocalvideo.getGLSurfaceView().setZOrderOnTop(true);
                    }
            }
        } else {
            if (type == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
                trtcRenderRemote.setVisibility(View.GONE);
            } else if (type == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
            }
        }
    }

    /**
     * Custom path for remote video. I420 byte-array frames go to a new TestRenderVideoFrame, which
     * draws them into a TextureView added to the shared remote view. Stopping removes the renderer
     * from the map, clears the view and stops the sub-stream view.
     */
    private void startCustomRender(String userId, boolean isStart) {
        final TXCloudVideoView trtcCloudVideoView = trtcRenderRemote;
        if (isStart) {
            TestRenderVideoFrame videoFrame = new TestRenderVideoFrame(activity);
            TextureView textureView = new TextureView(activity);
            trtcCloudVideoView.addVideoView(textureView);
            mTRTCCloud.setRemoteVideoRenderListener(userId,
                    TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY, videoFrame);
            videoFrame.start(textureView);
            mCustomRemoteRenderMap.put(userId, videoFrame);
            // The SDK gets no view here, so only the render listener set above draws this user.
            mTRTCCloud.startRemoteView(userId, null);
        } else {
            TestRenderVideoFrame videoFrame = mCustomRemoteRenderMap.remove(userId);
            if (videoFrame != null) {
                videoFrame.stop();
            }
            if( trtcCloudVideoView != null) {
                trtcCloudVideoView.removeVideoView();
            }
            mTRTCCloud.stopRemoteSubStreamView(userId);
        }
    }

    /**
     * key selects which field of params applies. Style, level, whitening and ruddiness share one
     * setBeautyStyle call, so each of those cases stores its value and re-sends all four. Other
     * keys go straight to their own SDK setter, and keys outside the cases, such as 9, do nothing.
     * Before onCreate, only the stored levels change.
     */
    public void onBeautyParamsChange(TRTCBeautySettingPanel.BeautyParams params, int key) {
        switch (key) {
            case 1: // 美颜风格和级别
                mBeautyStyle = params.mBeautyStyle;
                mBeautyLevel = params.mBeautyLevel;
                if (mTRTCCloud != null)
                    mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                break;
            case 2: // 美白
                mWhiteningLevel = params.mWhiteLevel;
                if(mTRTCCloud != null)
                    mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                break;
            case 3: // 瘦脸
                if(mTRTCCloud != null)
                    mTRTCCloud.setFaceSlimLevel(params.mFaceSlimLevel);
                break;
            case 4: // 大眼
                if(mTRTCCloud != null)
                    mTRTCCloud.setEyeScaleLevel(params.mBigEyeLevel);
                break;
            case 5: // 滤镜
                if(mTRTCCloud != null) mTRTCCloud.setFilter(params.mFilterBmp);
                break;
            case 6: // 滤镜浓度
                if(mTRTCCloud != null)
                    mTRTCCloud.setFilterConcentration(params.mFilterMixLevel / 10.f);
                break;
            case 7: // 动效
                if(mTRTCCloud != null) mTRTCCloud.selectMotionTmpl(params.mMotionTmplPath);
                break;
            case 8: // 绿幕
                if(mTRTCCloud != null) mTRTCCloud.setGreenScreenFile(params.mGreenFile);
                break;
            case 10: // 红润
                mRuddyLevel = params.mRuddyLevel;
                if(mTRTCCloud != null)
                    mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                break;
            case 11: // 瘦鼻
                if(mTRTCCloud != null) mTRTCCloud.setNoseSlimLevel(params.mNoseScaleLevel);
                break;
            case 12: // 下巴
                if(mTRTCCloud != null) mTRTCCloud.setChinLevel(params.mChinSlimLevel);
                break;
            case 13: // V脸
                if(mTRTCCloud != null) mTRTCCloud.setFaceVLevel(params.mFaceVLevel);
                break;
            case 14: // 短脸
                if(mTRTCCloud != null) mTRTCCloud.setFaceShortLevel(params.mFaceShortLevel);
                break;
        }
    }
    /********************************客户端使用相关***********************/
    public void onClickItemFill(String userId, int type, boolean isFillMode) {
        // Big and small streams share the main remote view's fill setting; any other type is
        // treated as the sub stream.
        if (type == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG || type == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL) {
            mTRTCCloud.setRemoteViewFillMode(userId, isFillMode ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        } else {
            mTRTCCloud.setRemoteSubStreamViewFillMode(userId, isFillMode ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    /**
     * Changes only how this client plays that user's audio.
     */
    public void onClickItemMuteAudio(String userId, boolean isMuteAudio) {
        mTRTCCloud.muteRemoteAudio(userId, isMuteAudio);
    }

    /**
     * Big streams are muted through the SDK. Sub streams are stopped or restarted on the shared
     * remote view instead, and any other type does nothing.
     */
    public void onClickItemMuteVideo(String userId, int type, boolean isMuteVideo) {
        if (type == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
            mTRTCCloud.muteRemoteVideoStream(userId, isMuteVideo);
        } else if (type == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
            if (isMuteVideo) {
                mTRTCCloud.stopRemoteView(userId);
            } else {
                final TXCloudVideoView trtcCloudVideoView = trtcRenderRemote;
                if (trtcCloudVideoView != null) {
                    mTRTCCloud.startRemoteView(userId, trtcCloudVideoView);
                }
            }
        }
    }


    /**
     * Hides and empties both views and stops the microphone, camera and all remote rendering, but
     * stays in the room; exitRoom is still needed to leave.
     */
    public void stopAllRemoteView(){
        if (mTRTCCloud != null) {
            trtcRenderLocalvideo.setVisibility(View.GONE);
            trtcRenderRemote.setVisibility(View.GONE);
            trtcRenderLocalvideo.removeAllViews();
            trtcRenderRemote.removeAllViews();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopAllRemoteView();
        }
    }

    private void showLinkMicLayout() {
    }

    private void hideLinkMicLayout() {
    }



    public void sendMsg(View view){
    }

    private void initCustomCapture() {
    }

    /**
     * Receives SDK events. Most handlers fetch the helper from the weak reference and return if it
     * is gone; some also use outer fields directly, since this is an inner class.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<TRTCMainHelper> mWefActivity;
        /**
         * Bound to the looper of the thread that constructs the listener, which is the thread that
         * called onCreate.
         */
        Handler mMainHandler = new Handler();
        public TRTCCloudListenerImpl(TRTCMainHelper mainActivity) {
            super();
            mWefActivity = new WeakReference<>(mainActivity);
        }

        /**
         * 加入房间的事件回调
         * @param result >= 0 时代表加入房间成功，具体数值代表加入房间的总体耗时，单位毫秒(ms)，< 0 时代表加入房间失败，具体数值代表错误码
         */
        @Override
        public void onEnterRoom(long result) {
            Log.i(TAG, "onEnterRoom: elapsed = " + result);
            TRTCMainHelper mainActivity = mWefActivity.get();
            if(mainActivity == null) return;

            if (result >= 0) {
                // result 代表加入房间的时间消耗，单位是毫秒(ms)
                Toast.makeText(mainActivity.activity, "加入房间成功，耗时 " + result + " 毫秒", Toast.LENGTH_SHORT).show();

                // A successful join lays out the mix, with the local user alone until remote
                // streams arrive.
                mainActivity.updateCloudMixtureParams();
            } else {
                // result 代表进房失败的错误码
                Toast.makeText(mainActivity.activity, "加入房间失败", Toast.LENGTH_SHORT).show();
                // A negative result is an error code, so the room is left and the SDK released.
                mainActivity.exitRoom();
            }
        }

        /**
         * 错误回调，提示错误并退出房间
         * @param errCode  错误码
         * @param errMsg   错误信息
         * @param extraInfo 扩展信息字段
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any SDK error ends the call through exitRoom after showing the code and message.
            Log.i(TAG, "onError: errCode = " + errCode + " errMsg = " + errMsg);
            TRTCMainHelper mainActivity = mWefActivity.get();
            Toast.makeText(mainActivity.activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
            mainActivity.exitRoom();
        }

        /**
         * 有用户加入当前房间
         *
         * @param userId 用户标识
         */
        @Override
        public void onUserEnter(String userId) {
            Log.i(TAG, "onUserEnter: userId = " + userId);
        }

        /**
         * 警告回调
         * @param warningCode  警告码
         * @param warningMsg   警告信息
         * @param extraInfo 扩展信息字段
         */
        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
        }

        /**
         * 离开房间
         *
         * @param reason 离开房间原因
         */
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
        }

        /**
         *  切换角色的事件回调
         *  @param errCode  错误码
         *  @param errMsg 错误信息
         */
        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            super.onSwitchRole(errCode, errMsg);
        }

        /**
         * 开始播放远端的音频首帧的事件回调
         * @param userId 主播的用户标识
         */
        @Override
        public void onFirstAudioFrame(String userId) {
            super.onFirstAudioFrame(userId);
        }

        /**
         * 事件回调-本地首帧视频画面采集完成的回调
         *
         * @param streamType 视频流类型
         */
        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
        }

        /**
         *  SDK 跟服务器的连接断开
         */
        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Log.i(TAG, "onConnectionLost:   = ");
        }

        /**
         * 尝试重新连接服务器
         */
        @Override
        public void onTryToReconnect() {
            Log.i(TAG, "onTryToReconnect:   = ");
            super.onTryToReconnect();
        }

        /**
         *  和服务器的连接恢复
         */
        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            Log.i(TAG, "onConnectionRecovery:   = ");
        }


        /**
         * SDK 的网络状态检测数据回调
         *
         * @param currentResult  当前检测结果
         * @param finishedCount 完成个数
         * @param totalCount 总数
         */
        @Override
        public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
            Log.i(TAG, "onSpeedTest:   = ");
            super.onSpeedTest(currentResult, finishedCount, totalCount);
        }


        /**
         * 当摄像头开始启动后回调
         */
        @Override
        public void onCameraDidReady() {
            Log.i(TAG, "onCameraDidReady:   = ");
            super.onCameraDidReady();
        }

        /**
         * 当麦克风开始启动后回调
         */
        @Override
        public void onMicDidReady() {
            Log.i(TAG, "onMicDidReady:   = ");
            super.onMicDidReady();
        }

        /**
         * 当音频路由发生变化回调
         */
        @Override
        public void onAudioRouteChanged(int arg0, int arg1) {
            Log.i(TAG, "onAudioRouteChanged:   = ");
            super.onAudioRouteChanged(arg0, arg1);
        }


        /********** 自定义消息 ****************************************************/
        /**
         * 收到自定义消息回调
         * @param userId 用户标识
         * @param cmdId 命令 ID
         * @param seq 消息序号
         * @param message 消息数据
         */
        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdId, seq, message);
            // The payload is turned into text with the platform default charset and shown together
            // with the command id.
            Toast.makeText(activity, userId + "=onRecvCustomCmdMsg=" + cmdId + new String(message), Toast.LENGTH_SHORT).show();
            Log.i(TAG, "onRecvCustomCmdMsg=" + userId + cmdId);
        }

        /**
         * 自定义消息丢失回调
         * @param userId 用户标识
         * @param cmdId 命令 ID
         * @param errCode 错误码
         * @param missed   丢失的消息数量
         */
        @Override
        public void onMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed) {
            Log.i(TAG, "onMissCustomCmdMsg:   = ");
            super.onMissCustomCmdMsg(userId, cmdId, errCode, missed);
        }

        /**
         * 收到 SEI 消息回调
         */
        @Override
        public void onRecvSEIMsg(String userId, byte[] message) {
            super.onRecvSEIMsg(userId, message);
            // SEI bytes are shown as text with the platform default charset.
            Toast.makeText(activity, userId + "=onRecvSEIMsg=" + new String(message), Toast.LENGTH_SHORT).show();
            Log.i(TAG, "onRecvSEIMsg=" + userId);
        }

        /**
         * 开始向腾讯云的直播 CDN 推流的事件回调
         * @param err 错误码，0 表示推流成功
         * @param errMsg 错误信息
         */
        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            Log.i(TAG, "onStartPublishCDNStream:   = ");
            super.onStartPublishCDNStream(err, errMsg);
        }

        /**
         * 停止向腾讯云的直播CDN推流的事件回调
         * @param err 错误码，0 表示停止推流成功
         * @param errMsg 错误信息
         */
        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            Log.i(TAG, "onStopPublishCDNStream:   = ");
            super.onStopPublishCDNStream(err, errMsg);
        }

        /**
         * 设置云端的混流转码参数的事件回调
         * @param err 错误码，0表示成功
         * @param errMsg 错误信息，
         */
        @Override
        public void onSetMixTranscodingConfig(int err, String errMsg) {
            Log.i(TAG, "onSetMixTranscodingConfig:   = ");
            super.onSetMixTranscodingConfig(err, errMsg);
        }

        @Override
        public void onAudioEffectFinished(int effectId, int code) {
            Log.i(TAG, "onAudioEffectFinished:   = ");
            super.onAudioEffectFinished(effectId, code);
        }

        @Override
        protected void finalize() throws Throwable {
            Log.i(TAG, "finalize: userId = ");
            super.finalize();
        }

        // 有用户离开当前房间
        @Override
        public void onUserExit(String userId, int reason) {
            Log.i(TAG, "onUserExit: userId = " + userId + " reason = " + reason);
            // Parses the leaving SDK id to its number and compares it with the current call's
            // queue user; a match means the call's peer has left.
            if(Call.getInstance().getmQueueUser()!=null&&Call.getInstance().getmQueueUser().getUid()==parseUserId(userId)){
                //说明是通话中的对方
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WQSLog.i(TAG,"SDK监听到对方离开了");
                        if(ReceivedMsg.getmQueueUserListenner()!=null){
                            ReceivedMsg.getmQueueUserListenner().callStatusLocal(Call.getInstance().getmQueueUser(),6,"SDK监听到对方离开了");
                        }
                    }
                });
            }
            TRTCMainHelper mainActivity = mWefActivity.get();
            if(mainActivity == null) return;

            // Cleans up any custom renderer and both kinds of remote view for the user, whichever
            // were in use.
            if (mainActivity.mCustomRemoteRenderMap != null) {
                TestRenderVideoFrame videoFrame = mainActivity.mCustomRemoteRenderMap.remove(userId);
                if (videoFrame != null) {
                    videoFrame.stop();
                }
            }
            mainActivity.mTRTCCloud.stopRemoteView(userId);
            mainActivity.mTRTCCloud.stopRemoteSubStreamView(userId);

            // If the leaving user was the cross-room peer, the link state is cleared, so the mix
            // no longer tags that id with the other room.
            if(userId.equals(mainActivity.mConnectingUserId)) {
                mainActivity.mConnectingUserId = "";
                mainActivity.mConnectingRoomId = "";
                mainActivity.mIsConnectingOtherRoom = false;
            }

            // Rebuilds the layout from mTRTCVideoStreams; entries leave that list through the
            // availability callbacks, not here.
            mainActivity.updateCloudMixtureParams();
        }

        // 有用户主动屏蔽/接收自己的视频画面（如果自己不可见，则不必接收画面）
        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            Log.i(TAG, "onUserVideoAvailable: userId = " + userId + " available = " + available);
            // Prepared before the null check and only added if this user's big stream is not
            // listed yet.
            TRTCVideoStream videoStream = new TRTCVideoStream();
            videoStream.userId = userId;
            videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

            // Posted to the local view so the listener runs on the UI thread; ids without the
            // marker reach it as 0.
            trtcRenderLocalvideo.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (mYXRtcCallBackListener != null && userId != null) {
                            if(available) {
                                mYXRtcCallBackListener.loadingViewFrame(parseUserId(userId), 0L);
                            }
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        Log.i(TAG,"userId必须是int类型");
                    }
                }
            });
            TRTCMainHelper mainActivity = mWefActivity.get();
            if(mainActivity == null) return;
            // Starts or stops the shared remote view for this user before the stream list changes.
            mainActivity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            //更新视频流列表
            if(available) {
                // Skipping duplicates keeps one entry per user and type, so repeated availability
                // events do not create extra mix tiles.
                if( !mainActivity.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                    mainActivity.mTRTCVideoStreams.add(videoStream);
                    TXLog.i(TAG,"addVideoStream " + videoStream.userId + ", stream 0, size " + mainActivity.mTRTCVideoStreams.size());
                } else {
                    Log.i(TAG, "onUserVideoAvailable: already contains video");
                }
            } else {
                mainActivity.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
            mainActivity.updateCloudMixtureParams();
        }

        // 有用户主动开启辅路画面
        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            Log.i(TAG, "onUserSubStreamAvailable: userId = " + userId + " available = " + available);
            TRTCVideoStream videoStream = new TRTCVideoStream();
            videoStream.userId = userId;
            videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
            TRTCMainHelper mainActivity = mWefActivity.get();
            if(mainActivity == null) return;

            // Starting a sub stream still binds the user's main view through startRemoteView;
            // stopping stops only the sub-stream view.
            mainActivity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);

            if(available) {
                // Same duplicate check as for the big stream, this time on the sub type.
                if( !mainActivity.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)) {
                    mainActivity.mTRTCVideoStreams.add(videoStream);
                    TXLog.i(TAG,"addVideoStream " + videoStream.userId + ", stream 2, size " + mainActivity.mTRTCVideoStreams.size());
                }
            } else {
                mainActivity.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
            mainActivity.updateCloudMixtureParams();
        }

        // 有用户主动屏蔽/接收自己的音频（如果不看他，则不必接收声音）
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.i(TAG, "onUserAudioAvailable: userId = " + userId + " available = " + available);
        }

        // 网络质量：统计当前网络的上行和下行质量
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // Logs only the local quality; the per-remote-user list is not read.
            Log.i(TAG, "onNetworkQuality = " + trtcQuality.userId + ">"+trtcQuality.quality);
        }

        @Override
        public void onStatistics(TRTCStatistics trtcStatistics) {
            //回调本地 SDK 发送数据和接收到的数据统计参数
        }

        /**
         * 首帧视频回调
         * @param userId 主播的用户标识，可通过该信息确定是哪个用户的首帧画面
         * @param streamType 视频流类型，大画面还是小画面
         * @param width 首帧视频画面宽度
         * @param height  首帧视频画面高度
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            Log.i(TAG, "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height);
            try{
                // Forwards the remote id to Call. Any exception there is caught and printed, so it
                // does not propagate into the SDK callback.
                Call.getInstance().onFirstVideoFrame(userId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         *  音量大小回调
         *
         * @param userVolumes 用户音量
         * @param totalVolume 总音量
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            for( int i=0;i<userVolumes.size(); i++) {
            }
        }

        /**
         * 跨房通话开始连接远端用户的回调
         * @param userId 主播的用户
         * @param err 错误码，连接失败时错误码含义请参见 onError() 回调
         * @param errMsg 错误信息
         */
        @Override
        public void onConnectOtherRoom(String userId, int err, String errMsg) {
            Log.i(TAG, "onConnectOtherRoom: userId = " + userId);
            TRTCMainHelper mainActivity = mWefActivity.get();
            if(mainActivity == null) return;

            // err 0 marks the cross-room link as live and any other value clears the flag; the
            // peer id and room id are not set here.
            if( err == 0 ) {
                mainActivity.mIsConnectingOtherRoom = true;
                Toast.makeText(activity, "跨房连麦成功", Toast.LENGTH_LONG).show();
            } else {
                mainActivity.mIsConnectingOtherRoom = false;
                Toast.makeText(activity.getApplicationContext(), "跨房连麦失败", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 跨房通话断开远端用户的回调通知
         * @param err 错误码，断开失败时错误码含义请参见 onError() 回调
         * @param errMsg 错误信息
         */
        @Override
        public void onDisConnectOtherRoom(int err, String errMsg) {
            Log.i(TAG, "onDisConnectOtherRoom: userId = ");
            TRTCMainHelper mainActivity = mWefActivity.get();
            if(mainActivity == null) return;
            // Clears all cross-room state whatever err is, so a failed disconnect is also treated
            // as disconnected.
            mainActivity.mIsConnectingOtherRoom = false;
            mainActivity.mConnectingRoomId = "";
            mainActivity.mConnectingUserId = "";
        }

    }

    /**
     * One remote stream as tracked in mTRTCVideoStreams; the userId and streamType pair identifies
     * it.
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }
}

/*
 * A wrapper around the real-time audio/video engine held in nrtc. The static create method builds
 * it, and most calls first check through inited() that the engine exists, returning -1, false or
 * null when it does not. The engine is built in create only when RtcBootstrap.rtcKey is already
 * set. initRtc hands this instance to RtcBootstrap.init. Engine parameters collect in the shared f
 * object and are pushed through setParameters.
 */
package im.yixin.tv.yrtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nrtc.engine.media.c;
import com.netease.nrtc.engine.api.a_2;
import com.netease.nrtc.engine.api.d;
import com.netease.nrtc.engine.api.f;
import com.netease.nrtc.video.render.IVideoRender;

import im.yixin.tv.yrtc.config.ConfigStore;
import im.yixin.tv.yrtc.info.SdkVersion;

import java.io.File;
import java.util.List;

public class YXRtc {
    private static final String tag = "YXRtc";

    YXRtcCallBack rtcCallBack;
    /**
     * Main-looper handler; dispose clears every pending callback and message on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null when create ran without RtcBootstrap.rtcKey; inited() treats null as not ready.
     */
    a_2 nrtc;
    c mEglContext;
    boolean isCaller;
    long userId;
    int platformType;
    String channelName;
    /**
     * Shared parameter set that setMultiMode and setVideoQuality add to before pushing it whole,
     * so earlier settings are sent again each time.
     */
    f parameters;
    /**
     * Static, so each new instance overwrites it with its own application context.
     */
    public static Context applicationContext;
    Context context;
    String appKey;
    String secretKey;
    String logDirectory;

    private YXRtc(a_2 nrtc,Context context,YXRtcCallBack rtcCallBack,String appKey,String secretKey)
    {
        this(nrtc,context,rtcCallBack,appKey,secretKey,null);
    }

    private YXRtc(Context context,YXRtcCallBack rtcCallBack,String appKey,String secretKey,String logDirectory)
    {
        this(null,context,rtcCallBack,appKey,secretKey,logDirectory);
    }

    private YXRtc(a_2 nrtc, Context context, YXRtcCallBack rtcCallBack,String appKey,String secretKey,String logDirectory)
    {
        this.nrtc = nrtc;
        this.context = context;
        this.rtcCallBack = rtcCallBack;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.logDirectory = logDirectory;
        parameters = new f();
        // Storing the application context rather than the passed one keeps the static field from
        // holding an Activity.
        applicationContext = context.getApplicationContext();
    }

    /**
     * 检测系统权限
     *
     * @param context 当前activity对象
     */
    public static List<String> checkPermission(Context context) {
        return a_2.a(context);
    }

    public static YXRtc create(Context context,String appKey,String secretKey,String logDirectory,YXRtcCallBack rtcCallBack)
    {
        // An empty directory falls back to a "log" directory resolved through ConfigStore.
        if(TextUtils.isEmpty(logDirectory))
        {
            logDirectory = ConfigStore.resolveDir(context,"log");
        }
        YXRtc yxRtc;
        // Without a bootstrap key no engine is built, and the returned wrapper fails its inited()
        // checks.
        if(TextUtils.isEmpty(RtcBootstrap.rtcKey))
        {
            yxRtc = new YXRtc(context,rtcCallBack,appKey,secretKey,logDirectory);
            return yxRtc;
        }
        // The adapter forwards engine events to rtcCallBack.
        a_2 nrtc = a_2.a(context,RtcBootstrap.rtcKey,logDirectory,new YXRtcEventAdapter(rtcCallBack));
        yxRtc = new YXRtc(nrtc,context,rtcCallBack,appKey,secretKey);
        return yxRtc;
    }

    private boolean inited()
    {
        // Reports onError(3, 13053) when the engine is missing, so the callback learns why the
        // call returned -1.
        if(nrtc == null)
        {
            if(rtcCallBack != null)
            {
                rtcCallBack.onError(3,13053);
            }
            return false;
        }
        return true;
    }

    /**
     * 获取SDK版本号
     */
    public static String version()
    {
        return SdkVersion.versionName;
    }

    /**
     * 禁用视频模块
     *
     */
    public int disableVideo()
    {
        if(!inited())
            return -1;
        return nrtc.c();
    }

    /**
     * 销毁rtc实例
     */
    public int dispose()
    {
        // Pending main-thread work is dropped first, even when no engine exists.
        if(handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        if(nrtc == null)
        {
            Log.w(tag, "dispose before inited");
            return -1;
        }
        if(mEglContext != null)
        {
            mEglContext.d();
        }
        return nrtc.a();
    }

    /**
     * 启用视频功能
     *
     */
    public int enableVideo()
    {
        if(!inited())
            return -1;
        nrtc.b(0);
        setVideoQualityStrategy(3);

        String configPath = ConfigStore.getConfigFilePath();
        // The local compatibility config is passed to the engine only when the file exists on
        // disk.
        if(new File(configPath).exists())
        {
            f.a key = ((f.a) null).a("key_compatibility_config_local");
            nrtc.a(key, configPath);
        }
        // A new EGL context is made on each call; its c() decides whether b() is cast to the
        // android.opengl EGLContext or the javax.microedition.khronos one.
        mEglContext = c.a();
        boolean useEgl14 = mEglContext.c();
        // Only when nrtc is also a d does it receive the shared context.
        if (nrtc instanceof d) {
            d glEngine = (d)nrtc;
            if (useEgl14) {
                //noinspection deprecation
                glEngine.a((EGLContext)mEglContext.b());
            } else {
                //noinspection deprecation
                glEngine.a((javax.microedition.khronos.egl.EGLContext)mEglContext.b());
            }
        }
        return nrtc.b();
    }

    /**
     * 获取音视频引擎参数
     * @return 未初始化时返回null
     */
    f getParameters(f params)
    {
        if(!inited())
            return null;
        return this.nrtc.b(params);
    }

    /**
     * 设置引擎参数
     */
    <T> void setParameter(f.a<T> key, T value)
    {
        if(!inited())
            return;
        nrtc.a(key,value);
    }

    /**
     * 获取引擎参数
     * @return 未初始化时返回null
     */
    <T> T getParameter(f.a<T> key)
    {
        if(!inited())
            return null;
        return this.nrtc.a(key);
    }

    /**
     * 设置引擎参数
     */
    void setParameters(f params)
    {
        if(!inited())
            return;
        nrtc.a(params);
    }

    /**
     * 设置音画质模式
     */
    public void setVideoQualityStrategy(int strategy)
    {
        nrtc.a(strategy);
    }

    public int setupLocalVideoRenderer(IVideoRender renderer, int renderMode, boolean mirror)
    {
        if(!inited())
            return -1;
        return nrtc.a(renderer,renderMode,mirror);
    }

    public int setupVideoCapturer(YXCameraCapture cameraCapture)
    {
        if(!inited())
            return -1;
        // cameraCapture must be non-null; the engine receives its wrapped capturer.
        return nrtc.a(cameraCapture.capturer);
    }

    /**
     * 设置远程视频流渲染器
     */
    public int setupRemoteVideoRenderer(IVideoRender renderer, long uid,int rendererMode, boolean mirror)
    {
        if(!inited())
            return -1;
        return nrtc.a(renderer,uid,rendererMode,mirror);
    }

    public int setSpeaker(boolean enable)
    {
        if(!inited())
            return -1;
        return nrtc.b(enable);
    }

    public boolean speakerEnabled()
    {
        if(!inited())
            return false;
        return nrtc.h();
    }

    /**
     * Only the engine's leave call runs here; the handler and EGL context are released by dispose.
     */
    public int leaveChannel()
    {
        if(!inited())
            return -1;
        return nrtc.f();
    }

    public boolean localAudioStreamMuted()
    {
        if(!inited())
            return false;
        return nrtc.g();
    }

    public boolean localVideoStreamMuted()
    {
        if(!inited())
            return false;
        return nrtc.i();
    }

    public int muteLocalAudioStream(boolean muted)
    {
        if(!inited())
            return -1;
        return nrtc.a(muted);
    }

    /**
     * 停止发送本地视频流
     *
     * @param muted 是否停止更新本地视频流中的视频帧
     */
    public int muteLocalVideoStream(boolean muted)
    {
        if(!inited())
            return -1;
        return nrtc.c(muted);
    }

    /**
     * 停止和恢复接受远程音频流
     */
    public int muteRemoteAudioStream(long uid,boolean muted)
    {
        if(!inited())
            return -1;
        return nrtc.a(uid,muted);
    }

    public int muteRemoteVideoStream(long uid ,boolean muted)
    {
        if(!inited())
            return -1;
        return nrtc.b(uid,muted);
    }

    public boolean remoteAudioStreamMuted(long uid)
    {
        if(!inited())
            return false;
        return nrtc.a(uid);
    }

    public boolean remoteVideoStreamMuted(long uid)
    {
        if(!inited())
            return false;
        return nrtc.b(uid);
    }

    public int joinChannel(String channelName, String optionalInfo, long optionalUid)
    {
        if(!inited())
            return -1;
        return this.nrtc.a(channelName,optionalInfo,optionalUid);
    }

    /**
     * 初始化Rtc实例
     *
     * @param isCaller    是否创建频道
     * @param channelName 频道名称
     * @param userId      用户id
     * @param rtcRoomType rtc房间类型
     * @param platformType 用户平台类型
     */
    public void initRtc(boolean isCaller, String channelName, long userId, int rtcRoomType,int platformType)
    {
        // A non-caller needs a channel name; when it is empty, getRtcInfoError(13052) is reported
        // and no state is stored. rtcCallBack must be non-null on that path.
        if(isCaller)
        {
        }else
        {
            if(TextUtils.isEmpty(channelName))
            {
                Log.w(tag, "not channel creator must has a channelName");
                this.rtcCallBack.getRtcInfoError(13052);
                return;
            }
        }
        this.userId = userId;
        this.isCaller = isCaller;
        this.channelName = channelName;
        this.platformType = platformType;
        // Success is reported at once only when the engine already exists; in either case
        // RtcBootstrap.init receives this instance, the credentials and the room type.
        if(nrtc != null && rtcCallBack != null)
        {
            rtcCallBack.onCreateRtcSuccess();
        }
        RtcBootstrap.init(this,rtcCallBack,appKey,secretKey,rtcRoomType);
    }

    //1.设置音视频引擎参数
    public void initRtcParams(boolean mulMode)
    {
        // Multi mode goes through RtcBootstrap.applyParameters, single mode only through
        // configureCodec; setMultiMode then changes nothing unless mulMode is true.
        if(mulMode)
        {
            RtcBootstrap.applyParameters(this);
        }
        else
        {
            RtcBootstrap.configureCodec(this);
        }
        setMultiMode(mulMode);
    }

    public void setMultiMode(boolean mulMode)
    {
        // Puts true under f.r and 0 under f.q in the shared set; false adds nothing, so an earlier
        // true stays in the set.
        if(mulMode)
        {
            parameters.a(f.r,mulMode);
            parameters.a(f.q, 0);
            setParameters(parameters);
        }
    }

    //TODO:待验证
    public void setVideoQuality(int quality)
    {
        // Values outside 0..5 fall back to 0; for example, 7 becomes 0.
        if(quality < 0 || quality > 5)
        {
            quality = 0;
            Log.w(tag, "quality value error "+0);
        }
        parameters.a(f.n,quality);
        setParameters(parameters);
    }

    /**
     * 开启视频预览
     */
    public int startVideoPreview()
    {
        if(!inited())
            return -1;
        return this.nrtc.d();
    }

    /**
     * 停止视频预览
     */
    public int stopVideoPreview()
    {
        if(!inited())
            return -1;
        return this.nrtc.e();
    }
}

package im.yixin.tv.yrtc.network.proxy;

/**
 * The network line that the RTC requests go over: 1 the internal line, 2 the public one.
 */
public class NetProxy {
    private static final NetProxy instance = new NetProxy();
    public int networkMode;

    public static NetProxy getInstance() {
        return instance;
    }
}

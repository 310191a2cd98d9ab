package im.yixin.tv.yrtc;

/**
 * The callback that the engine made after the token fetch reports to: the same forwarding to
 * YXRtcCallBack as YXRtcEventAdapter.
 */
class NRtcCallbackExImpl extends YXRtcEventAdapter {

    NRtcCallbackExImpl(YXRtcCallBack callBack) {
        super(callBack);
    }
}

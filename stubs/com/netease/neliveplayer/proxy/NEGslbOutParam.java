/* Stand-in for NetEase's live player (com.netease.neliveplayer), a video player that is not served by
 * any registry and is not rebuilt here: the members that the project calls. */
package com.netease.neliveplayer.proxy;

/** The result of a scheduling request: the address to pull from and its CDN. */
public class NEGslbOutParam {
    public enum CND_TYPE {
        SERVER_AUTO, WANGSU, DILIAN
    }

    public String url;
    public String requestID;
    public CND_TYPE cdnType = CND_TYPE.SERVER_AUTO;
    public NEServer2SDKParam retSDKParam;
}

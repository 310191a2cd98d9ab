/* Stand-in for NetEase's live player (com.netease.neliveplayer), a video player that is not served by
 * any registry and is not rebuilt here: the members that the project calls. */
package com.netease.neliveplayer;

public abstract class NELivePlayer {
    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }
}

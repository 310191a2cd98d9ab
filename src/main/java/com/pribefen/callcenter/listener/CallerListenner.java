/*
 * Caller-side callbacks: each call state change arrives as a CallSession, and frame loading is
 * reported with two long values.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.CallSession;

public interface CallerListenner {
    /**
     *
     * @param mCallSession
     * 呼叫之后的状态反馈，通过这个方法返回。
     * 参考：session.getStatus() CallMessage.* ；
     */
    void calleeStatusChange(CallSession mCallSession);

    void loadingViewFrame(long timestamp, long another);
}

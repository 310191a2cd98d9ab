package com.pribefen.callcenter.inerface;

import com.pribefen.callcenter.mode.CallSession;

/**
 * Only agree() returns a result; reject(), busy() and terminate() return nothing, so their outcome
 * comes from later status callbacks.
 */
public interface CalleeInterface {

    /**
     *1. 选择了【接受】时，发起本地视频
     2. 选择了【拒绝】时，
     3. 选择了【忙线】时，
     *
     * 同意通话，调用这个函数
     * @param session 通话中的session信息
     * @return true 同意通话成功，false 同意通话失败
     */
    boolean agree(  final CallSession session);


    /**
     * 拒绝通话，调用这个函数
     * @param session 通话中的session信息
     */
    void reject( CallSession session);

    /**
     * 忙线，调用这个函数
     * @param session 通话中的session信息
     */
    void busy (final CallSession session);

    /**
     *1. 收到接听后，或者主动调用agree()方法后，sdk会通过mListener的onStatus()返回接听结果,调用者需要返回接听成功和失败的处理
     *2. 成功时，由sdk负责释放本地视频
     3. 失败时，sdk不负责释放本地视频，调用者自己需要释放本地视频
     4. 同意和拒绝，都需要调用terminate(),释放会话号
     *
     * 接听和关闭后调用，需要顺序调用 接听和关闭后该方法。
     */
    void terminate();
}

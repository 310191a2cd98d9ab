/*
 * Declares callbacks for a multi-user room: room created and room joined, each with the room id,
 * plus one callback each for a MucMember who leaves and one who arrives.
 */
package com.pribefen.callcenter.inerface;

import com.pribefen.callcenter.mode.MucMember;

public interface MUCListenner {
    /**
     * 创建房间成功回调，可以加入房间
     *
     * @param roomId
     */
    void onNewRoomCreated(String roomId);

    /**
     * 加入房间成功回调
     *
     * @param roomId
     */
    void onJoinRoomSuccess(String roomId);

    /**
     * 该人离开房间
     */
    void onOccupantLeaved(MucMember mucMember);

    /**
     * 当前有人加入该房间，同一个人加入，不会反馈本地
     */
    void onOccupantComes(MucMember mucMember);
}

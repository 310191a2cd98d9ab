/*
 * Integer codes for chat-room message kinds, from the room introduction (1) to
 * conversation-with-me (5).
 */
package com.pribefen.callcenter.mucmsg;

public interface MUC_MSG_TYPE {
	static final int MSG_TYPE_MUC_ROOM_INTRODUCE = 1;// 通知MUC房间的介绍内容
	static final int MSG_TYPE_MUC_START_K = 2;// 开始会话
	static final int MSG_TYPE_COMMON = 3;// 普通会话
	static final int MSG_TYPE_CONVERSATION = 4;
	static final int MSG_TYPE_CONVERSATION_WITH_ME = 5;
}

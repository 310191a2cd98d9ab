/*
 * Reply sent to a user in answer to a heartbeat. It carries the heartbeat data and a queue entry,
 * and the constructor fixes message type 15. Setting the heartbeat data also copies its uid into
 * this message's own uid field.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.HeartData;
import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserHeartMsgReply extends BaseMsg {

	QueueUser mQueueUser;
	int uid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	HeartData mHeartData;

	public UserHeartMsgReply() {
		msg = "向用户回复心跳消息";
		this.msgType = 15;
	}

	public HeartData getmHeartData() {
		return mHeartData;
	}

	public void setmHeartData(HeartData mHeartData) {
		this.mHeartData = mHeartData;
		// Null heartbeat data is stored, but uid keeps its previous value.
		if (mHeartData != null) {
			this.setUid(mHeartData.getUid());
		}
	}

	public QueueUser getmQueueUser() {
		return mQueueUser;
	}

	public void setmQueueUser(QueueUser mQueueUser) {
		this.mQueueUser = mQueueUser;
	}

}

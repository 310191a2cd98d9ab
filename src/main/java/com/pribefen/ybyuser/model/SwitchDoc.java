/*
 * Push note that carries a broadcast type, a queue id and a title as public string fields. It has
 * no annotation that tells Jackson to ignore unknown JSON properties.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

public class SwitchDoc extends BasePushNote implements Serializable{
	//广播类型
	public String mType;
	//队列ID
	public String queueId;
    //标题
	public String titleName;

	public String getQueueId() {
		return queueId;
	}

	public void setQueueId(String queueId) {
		this.queueId = queueId;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
}

/*
 * Row of the consultation queue table, stored in public fields that also have getters and setters.
 * The string constants give the table name and the column names, so storage code can refer to each
 * field by a constant. Every time value is kept as a string, and nothing here parses or checks it.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

//队列表
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueRecord implements Serializable {
	/**
	 * Each column constant spells the same text as its field below. For example, USER_TIMEADD is
	 * "userTimeAdd" and QUEUE_ID is "queueId".
	 */
	public static final String tab_name = "QueueRecord";
	public static final String QUEUE_ID = "queueId";
	public static final String GUID = "guid";
	public static final String STATE = "state";
	public static final String USER_TIMEADD = "userTimeAdd";
    public static final String USER_TIMESTART = "userTimeStart";
    public static final String USER_TIMEEND = "userTimeEnd";
    
    /**
     * guid and the time fields stay null, and state stays 0, until they are set.
     */
    public String guid;
    
//队列Id
    public String queueId;
//    状态
    public int state;
//    加入队列时间
    public String userTimeAdd;
//    咨询开始时间(被医生允许接入)
    public String userTimeStart;
//结束时间
    public String userTimeEnd;

	public String getQueueId() {
		return queueId;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setQueueId(String queueId) {
		this.queueId = queueId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getUserTimeAdd() {
		return userTimeAdd;
	}
	public void setUserTimeAdd(String userTimeAdd) {
		this.userTimeAdd = userTimeAdd;
	}
	public String getUserTimeStart() {
		return userTimeStart;
	}
	public void setUserTimeStart(String userTimeStart) {
		this.userTimeStart = userTimeStart;
	}
	public String getUserTimeEnd() {
		return userTimeEnd;
	}
	public void setUserTimeEnd(String userTimeEnd) {
		this.userTimeEnd = userTimeEnd;
	}

	
	
	

}

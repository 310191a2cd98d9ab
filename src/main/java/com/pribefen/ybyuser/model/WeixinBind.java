/*
 * A user's WeChat binding record, holding the linked user id, an account number and name, an
 * authorization state, an unread flag and a list of related records. The string constants name the
 * table and its columns, and the int constants name the three states. The class is serializable
 * with a fixed serialVersionUID and skips unknown JSON keys.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybytv.models.HShouq;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WeixinBind implements Serializable {
	private static final long serialVersionUID = 3557791865865496401L;
	public static final String tab_name = "WeixinBind"; // 表名
	public static final String f_id = "id";
	public static final String f_readFlag = "readFlag";
	public static final String f_state = "state";
	public static final String f_uid = "uid";
	public static final String f_weixinNO = "weixinNO";
	public static final String f_weixinName = "weixinName";
	
	private long id;
	private int uid;//关联d_user
	private String weixinNO;// 公众号
	private String weixinName;// 微信号
	/**
	 * state takes state_wait (1), state_success (2) or state_fail (3). A new object starts at 0,
	 * which matches none of them, and the setter accepts any int.
	 */
	private int state;//状态 1正在请求授权 2授权成功  3授权失败 
	/**
	 * 0 means there is no new authorization message and 1 means one is waiting.
	 */
	private int readFlag;//是否有新的授权消息    0表示无新消息  1表示有新消息
	
	public final static int state_wait = 1;//正在请求授权
	public final static int state_success = 2;//授权成功 
	public final static int state_fail = 3;//授权失败
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getWeixinNO() {
		return weixinNO;
	}
	public void setWeixinNO(String weixinNO) {
		this.weixinNO = weixinNO;
	}
	public String getWeixinName() {
		return weixinName;
	}
	public void setWeixinName(String weixinName) {
		this.weixinName = weixinName;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getReadFlag() {
		return readFlag;
	}
	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
	

	/**
	 * Unlike the other fields, shouqList has no column constant.
	 */
	private List<HShouq> shouqList;
	public List<HShouq> getShouqList() {
		return shouqList;
	}
	public void setShouqList(List<HShouq> shouqList) {
		this.shouqList = shouqList;
	}

}

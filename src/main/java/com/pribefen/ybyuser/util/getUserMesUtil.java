/*
 * Defines a callback contract: a subclass implements handleResponse to receive a ResObj carrying a
 * return code, a list of items and a message id. The private constants give names to numeric
 * message type codes.
 */
package com.pribefen.ybyuser.util;

import java.util.ArrayList;
import java.util.List;

public abstract class getUserMesUtil {
	private ResObj resObj;
	private static final int mtype_chat=1;//医生发起的文字，语音
	private static final int mtype_chatmes=2;//最新消息
	private static final int mtype_orderDoc=4;//医生从医生列表中选择的，发给患者的私聊
	private static final int mtype_loginInfo=6;//登录时的信息
	private static final int mtype_weixinbind=11;//微信绑定成功
	private static final int type_weixinPay=15;//微信 支付成功
	private static final int type_transaction=16;//银行  支付成功
	private static final int type_type_userFamily=17;
	private static final int yuyue_jieshu=14;//预约结束
	private static final int type_pj=21;//用户在预约结束评论，或者追加了评论
	private static final int type_update_info=22;//update user info

	public abstract void handleResponse(ResObj resObj);

	/**
	 * Non-static inner class, so a ResObj can only be created through an enclosing getUserMesUtil
	 * instance. data starts as an empty list.
	 */
	public class ResObj {

		private int RET_CODE;
		private List<Object> data=new ArrayList<Object>();
		private int userMesId;
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		public List<Object> getData() {
			return data;
		}
		public void setData(List<Object> data) {
			this.data = data;
		}
		public int getUserMesId() {
			return userMesId;
		}
		public void setUserMesId(int userMesId) {
			this.userMesId = userMesId;
		}
	}
}

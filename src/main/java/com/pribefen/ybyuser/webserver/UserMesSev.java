/*
 * Declares integer message-type codes for chat, appointment, login notices, consultation end,
 * payment, transaction, family, rating, profile update and WeChat binding. It also holds a result
 * object carrying a code, a list of items and a message id. Subclasses supply handleResponse,
 * while the result object stays private to this class.
 */
package com.pribefen.ybyuser.webserver;

import java.util.ArrayList;
import java.util.List;

public abstract class UserMesSev  extends BaseServer{

	private  static final int mtype_chat=1;
	private  static final int mtype_chatmes=2;
	private  static final int mtype_orderDoc=4;//预约医生
	private static final int mtype_loginInfo=6;//登录通知
	private static final int yuyue_jieshu=14;//问诊完毕
	private static final int type_weixinPay=15;//微信支付
	private static final int type_transaction=16;//交易成功
	
	private static final int type_type_userFamily=17;//用户家庭
	
	private static final int type_pj=21;//评价
	private static final int type_update_info=22;//更新个人资料
	private static final int mtype_weixinbind = 11;


	public abstract void handleResponse(ResObj resObj);
	private ResObj resObj=new ResObj();
	public class ResObj{
		private int  RET_CODE;
		/**
		 * Starts as an empty list, so getData returns non-null unless setData is given null.
		 */
		private List<Object> data=new ArrayList<Object>();
		/**
		 * Defaults to 0 until set.
		 */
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

/*
 * Holds a ResObj with a sign string and a RET_CODE, but excute has no body, so nothing in this
 * class sends a request, fills resObj or calls handleResponse.
 */
package com.pribefen.ybyuser.webserver;

public abstract class UserZiXunIswh extends BaseServer {


	private ResObj resObj;

	public UserZiXunIswh() {
		resObj = new ResObj();

	}

	public void excute() {
	}

	/**
	 * 子类实现，处理请求结果。
	 */
	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
		private String sign;
		private int RET_CODE;

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

	}

}

/*
 * Holds the integer RET_CODE that JSON response models extend to share.
 */
package com.pribefen.ybyuser.jsonmode;

public class BaseJson {
	int RET_CODE;

	public int getRET_CODE() {
		return RET_CODE;
	}

	public void setRET_CODE(int RET_CODE) {
		this.RET_CODE = RET_CODE;
	}
}

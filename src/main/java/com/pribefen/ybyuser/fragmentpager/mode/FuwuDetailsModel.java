/*
 * Holds a single package-private service name field, with no accessors.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;

public class FuwuDetailsModel implements Serializable{

	//服务名称
	String sevName;
}

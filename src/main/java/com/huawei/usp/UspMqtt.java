/*
 * Java entry points to the native MQTT module, set up the same way as the HTTP one. initial loads
 * the uspmqtt library and then calls native init. setCallback registers a UspSysCb with UspSys
 * under id 82. The integer constants name element and message kinds as they are passed to the
 * native side.
 */
package com.huawei.usp;

public class UspMqtt {
	/**
	 * The IE constants run from 0 to 8 and each value is used once, so none of them clash. The MSG
	 * constants are 0 and 1, and NTY_BODY is 100.
	 */
	public static final int	JEN_UMQTT_IE_CLIENTID	=	8;
	public static final int	JEN_UMQTT_IE_KPALIVETMR	=	7;
	public static final int	JEN_UMQTT_IE_PAYLOAD	=	5;
	public static final int	JEN_UMQTT_IE_PORT		=	1;
	public static final int	JEN_UMQTT_IE_PWD		=	4;
	public static final int	JEN_UMQTT_IE_QOS		=	6;
	public static final int	JEN_UMQTT_IE_SERVERADDR	=	0;
	public static final int	JEN_UMQTT_IE_TOPIC		=	2;
	public static final int	JEN_UMQTT_IE_USERNAME	=	3;
	public static final int	JEN_UMQTT_MSG_USER_PUB	=	1;
	public static final int	JEN_UMQTT_MSG_USER_SUB	=	0;
	public static final int JEN_UMQTT_NTY_BODY		=	100;
	
	public static int initial() {
		UspSys.loadLibrary("uspmqtt");
		return init();
	}
	
    public static int deactivate() {
	return destroy();
	}
	
	public static int setCallback(UspSysCb cb) {
		return UspSys.registerCallBack(82, cb);
	}
	
	private static native int init();
	private static native int destroy();
	
	/**
	 * objAlloc returns an int handle, and objFree takes the same kind of int back.
	 */
	public static native int objAlloc(int sap, int type);
	public static native void objFree(int msg);
}

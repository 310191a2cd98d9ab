/*
 * Java entry points to the native HTTP module. initial loads the usphttp library before calling
 * native init, so it must run before the other native calls. setCallback registers a UspSysCb with
 * UspSys under id 6.
 */
package com.huawei.usp;

public class UspHttp {
	public static final int	JEN_UHTTP_MSG_NEXT_REQ	=	1;
	public static final int	JEN_UHTTP_MSG_REQ		=	0;
	public static final int	JEN_UHTTP_MSG_RSP		=	2;
	public static final int	JEN_UHTTP_NTY_CONNECT	=	102;
	public static int initial() {
		UspSys.loadLibrary("usphttp");
		return init();
	}
	
    public static int deactivate() {
	return destroy();
	}
	
	public static int setCallback(UspSysCb cb) {
		return UspSys.registerCallBack(6, cb);
	}
	
	private static native int init();
	private static native int destroy();
	
	public static native int objAlloc(int sap, int type);
	/**
	 * objAlloc and objFree pass message handles around as plain ints, so each handle from objAlloc
	 * should reach objFree once.
	 */
	public static native void objFree(int msg);
}

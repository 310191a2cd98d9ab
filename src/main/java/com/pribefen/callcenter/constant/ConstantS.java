/*
 * Groups the call center's integer codes by topic in nested interfaces: user types, attendee
 * states, meeting and custom message codes, singing states, and caller and callee call states.
 * Interface fields are implicitly public, static and final, so entries written without modifiers
 * are still constants. Codes are unique only within a group: CALLER_STATUS and CALLEE_STATUS both
 * use 5 for a working call, so a value must be read together with its group. CalleeService writes
 * callee codes 7, 2, 8 and 3 when it agrees, rejects, reports busy or terminates.
 */
package com.pribefen.callcenter.constant;

public interface ConstantS {
    public static final String version = "V0.0.2";

    public interface UType {
        public static final int user = 1;
        public static final int doc = 2;
    }

    /** 用户目前状态 1：询问是否准备好 2:提供UID和频道名称 3：准备工作已经成功 */
    public interface ATTENDEE_STATUS {
        public static final int NQUIRY_PREPARE = 1;
        public static final int INQUIRYED_CHANNLNAME = 2;
        public static final int NQUIRY_PREPARE_SUCCES = 3;
        public static final int NOTIFIY_EXIT = 4;
    }

    /**
     * Meeting message codes start at 2; this group defines no code 1.
     */
    public interface MEETING_MSG_TYPE {
        public static final int MEETING_INVITE_SPEAK = 2;
        public static final int MEETING_LOOK_USER = 3;
        public static final int MEETING_END_MEETING_ALL = 4;
        public static final int MEETING_INQUIRY_PREPARE = 5;
        public static final int MEETING_INQUIRY_PREPARE_RELPLY = 6;
        public static final int MEETING_PREPARE_SUCCES = 7;
        public static final int MEETING_USER_LEAVE = 8;
        public static final int MEETING_USER_STATUS = 9;
        public static final int MEETING_END_MEETING_ING = 10;
    }

    /**
     * Declares no codes.
     */
    public interface MUC_MSG_TYPE {

    }

    public interface CustomMsgType {
        public static final int UPLOAD_LOG = 1;
    }

	/**
	 * The values do not follow the order of declaration: reject is 2 and is declared last, and no
	 * code 4 exists, so match by constant name rather than by sequence.
	 */
	public interface SINGING_STATUS {
		/**  等待同意 */
		int SINGING_STATUS_WAITING_AGREE = 1;
		/** 同意 */
		int SINGING_STATUS_AGREE = 3;
		/** 播放中*/
		int SINGING_STATUS_PLAYING = 5;
		/** 暂停中*/
		int SINGING_STATUS_PAUSE = 6;
		/** 播放结束 */
		int SINGING_STATUS_END = 7;
		/** 准备完成 */
        int SINGING_STATUS_PREPARE = 8;
        /** 恢复播放 */
        int SINGING_STATUS_RESUME = 9;
        /** 拒绝 */
		int SINGING_STATUS_REJECT = 2;
	}
	/**
     *主叫状态
     */
	public interface CALLER_STATUS {
	    //导联已接受视频
        int CALL_STATUS_CALL_SUCCESE = 5;
        //导联开启视频连接成功 但是导联未开启摄像头
        int CALL_STATUS_CALL_SUCCESE_OTHER_MACHINE = 4;
        //正在等待导联同意视频连接
		int CALL_STATUS_CLLER_WAITING_AGREE = 1;
		//远程视频连接中断
		int CALL_STATUS_ENDVIDEOCALL = 2;
		//接受远程视频请求
		int CALL_STATUS_RECEIVE_CALL_ENABLE = 3;
	}
	
	/**
     *接听端状态
     */
	public interface CALLEE_STATUS {
        /** 导联请求视频*/
        final int CALL_STATUS_INIT = 1;
        /** 导联拒绝接听视频 */
        final int CALL_STATUS_REJECT = 2;
        /** 导联终止视频 */
        final int CALL_STATUS_TERMINATE = 3;
        /** 导联结束视频 */
        final int CALL_STATUS_ENDVIDEOCALL = 4;
        /** 导联与患者视频正常连接*/
        final int CALL_STATUS_CALL_SUCCESE = 5;
        /** 导联确认接受视频请求，等待重连*/
        final int CALL_STATUS_RECEIVE_CALL_REQUEST = 6;
        /** 导联请求重连结束*/
        final int CALL_STATUS_RECEIVE_CALL_DO = 7;
        /** 导联繁忙中*/
        final int CALL_STATUS_RECEIVE_BUSY = 8;
        /** 导联摄像头开启失败*/
        final int CALL_STATUS_CAMRE_FAIL = 9;
		
    }
}

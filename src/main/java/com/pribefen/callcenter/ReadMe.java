package com.pribefen.callcenter;

/**
 * [方法执行顺序] 1.CalleeService init初始化
 *                       2.CalleeService agree 同意
 * 
 * [方法区分] CalleeService 接收视频邀请
 * 
 */
public class ReadMe {

}

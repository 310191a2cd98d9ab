package com.pribefen.ybyuser.activitycontrol;

/**
 * 腾讯sdk抽象接口
 */
public interface TencentInterface {

}

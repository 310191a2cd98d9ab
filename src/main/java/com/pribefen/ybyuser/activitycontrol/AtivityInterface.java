/*
 * Contract for an object that a page drives through its lifecycle, that runs logic for a chosen
 * DoctorM, and that reports an account and channel name.
 */
package com.pribefen.ybyuser.activitycontrol;

import com.pribefen.ybyuser.model.DoctorM;

public interface AtivityInterface {
    //用户主动挂断
    void terminate();

    //WXLAtivity页面生命周期方法
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
    //在这个空间实现自己的业务逻辑
    void start(DoctorM currentDoctor);

    /**
     * 获取id
     */
    String getAccount();

    String getChannelName();

    /**
     * 切换声音类型
     *
     * @param type
     */
    void switchAudio(int type);

    /**
     * 通知中心 我在咨询界面！
     */
    void isConsulting();

    void joinQueuing();

    void clickConsultation();
}

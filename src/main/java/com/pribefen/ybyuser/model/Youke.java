package com.pribefen.ybyuser.model;

/**
 * timeWait and uid are strings here, so numeric use needs parsing first.
 */
public class Youke {
    //游客队列ID
    private String id;

    // 当前队列还未叫号客户预计等待时间
    private String timeWait;
    //用户的ID  当前用户的ID
    private String uid;
}

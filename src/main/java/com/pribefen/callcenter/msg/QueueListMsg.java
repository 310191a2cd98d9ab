/*
 * Queue listing with type code 4 and an empty label, carrying the list of waiting QueueUser
 * entries. Unknown JSON properties are ignored on deserialization.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import java.util.concurrent.CopyOnWriteArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 排队列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueListMsg extends BaseMsg {


    /**
     * A copy-on-write list can be iterated while other threads add or remove entries without a
     * ConcurrentModificationException; each write copies the backing array.
     */
    CopyOnWriteArrayList<QueueUser> queueList;

    public QueueListMsg() {
        this.msg = "";
        this.msgType = 4;
    }

    public CopyOnWriteArrayList<QueueUser> getQueueList() {
        return queueList;
    }

    /**
     * Keeps the caller's list instance rather than copying it.
     */
    public void setQueueList(CopyOnWriteArrayList<QueueUser> queueList) {
        this.queueList = queueList;
    }

}

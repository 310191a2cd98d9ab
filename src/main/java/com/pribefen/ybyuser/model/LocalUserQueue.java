/*
 * Holds a queue id and the member's state in that queue as raw JSON strings, with no parsing or
 * checks.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalUserQueue {
    String queueID;//队列ID
    /**
     * Because the state is a string, any test on it is a string comparison.
     */
    String queueState;//成员状态

    public String getQueueID() {
        return queueID;
    }

    public void setQueueID(String queueID) {
        this.queueID = queueID;
    }

    public String getQueueState() {
        return queueState;
    }

    public void setQueueState(String queueState) {
        this.queueState = queueState;
    }

}

package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's place in a doctor's queue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueUser implements Serializable {

    private int uid;
    private int state;
    private String docWords;
    private DoctorM doc;
    private String id;
    private String waitingTime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDocWords() {
        return docWords;
    }

    public void setDocWords(String docWords) {
        this.docWords = docWords;
    }

    public DoctorM getDoc() {
        return doc;
    }

    public void setDoc(DoctorM doc) {
        this.doc = doc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }
}

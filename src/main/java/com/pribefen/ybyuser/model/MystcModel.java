/*
 * Holds one entry of the lists in MystcBean: a department, names, an icon, wxid, several ids,
 * codes, a room id, an order number and a state. It also carries three kinds of time: string start
 * and end, minute start and end, and a second jh start and end pair. Jackson fills it from JSON
 * through the setters and skips unknown keys. No method derives one field from another, so each
 * value is exactly what the JSON or a setter supplied.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MystcModel implements Serializable {

    /**
     * Public even though it has accessors; Jackson still binds departName through setDepartName,
     * and other code can assign it directly.
     */
    public String departName;
    private String docName;
    private String docIco;
    private String wxid;
    /**
     * id, docId and docYzId are separate ints, and each reads 0 when its key is absent.
     */
    private int id;
    private String startTime;
    private String endTime;
    private int orderNum;
    private String docTxcode;
    private String roomId;
    private int docId;
    /**
     * A bare int with no constants defined here; it is 0 when absent.
     */
    private int state;
    /**
     * The getter spells docyzTxcode with a lower-case y, so that is also the JSON key, unlike
     * docYzId and docYzName.
     */
    private String docyzTxcode;
    private int docYzId;
    private String docYzName;
    /**
     * These minute ints are independent of startTime and endTime, and setting one does not update
     * the other.
     */
    private int startMinute;
    private int endMinute;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getDocYzId() {
        return docYzId;
    }

    public void setDocYzId(int docYzId) {
        this.docYzId = docYzId;
    }

    public String getDocyzTxcode() {
        return docyzTxcode;
    }

    public void setDocyzTxcode(String docyzTxcode) {
        this.docyzTxcode = docyzTxcode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getDocYzName() {
        return docYzName;
    }

    public void setDocYzName(String docYzName) {
        this.docYzName = docYzName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDocTxcode() {
        return docTxcode;
    }

    public void setDocTxcode(String docTxcode) {
        this.docTxcode = docTxcode;
    }

    public String getDocIco() {
        return docIco;
    }

    public void setDocIco(String docIco) {
        this.docIco = docIco;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }


    /**
     * A further start and end pair kept as strings, separate from every other time field.
     */
    private String jhStartTime;
    private String jhEndTime;

    public String getJhStartTime() {
        return jhStartTime;
    }

    public void setJhStartTime(String jhStartTime) {
        this.jhStartTime = jhStartTime;
    }

    public String getJhEndTime() {
        return jhEndTime;
    }

    public void setJhEndTime(String jhEndTime) {
        this.jhEndTime = jhEndTime;
    }
}

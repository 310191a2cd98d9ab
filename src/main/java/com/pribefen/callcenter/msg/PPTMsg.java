/*
 * Slide message with type code 42, carrying a data string and two indexes.
 */
package com.pribefen.callcenter.msg;

public class PPTMsg extends BaseMsg {
    String data;
    int contentIndex;
    int index;

    public PPTMsg() {
        this.msg = "老师发送的PPT消息";
        this.msgType = 42;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Joins the three fields with "=": data "a", contentIndex 2 and index 5 give "a=2=5", and a
     * null data prints as "null".
     */
    @Override
    public String toString() {
        return data + "=" + contentIndex + "=" + index;
    }

}

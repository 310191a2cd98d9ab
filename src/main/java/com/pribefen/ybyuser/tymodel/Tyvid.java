/*
 * Plain holder that pairs a video's vurl with its vtype string; both fields start as null.
 */
package com.pribefen.ybyuser.tymodel;

public class Tyvid {
    private String vurl,vtype;

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }
}

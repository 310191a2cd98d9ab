/*
 * Holds one signed-in user's session as plain strings: the atoken and ftoken values, the timestamp
 * and expiry time, and the uid and uname. Getatoken fills it from the result and user_info objects
 * of the auth reply.
 */
package com.pribefen.ybyuser.tymodel;

public class TyUserM {
    /**
     * All six fields stay null until a setter runs, and they keep the server's strings as given,
     * so timestamp and expired_time are not parsed into numbers here.
     */
    private String ftoken,atoken,timestamp,expired_time,uid,uname;

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public String getAtoken() {
        return atoken;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}

/*
 * Record of one user action in the app: the device tag, the user and user type, the app version
 * and id, the page and button names, and when the action happened. Three constructors cover an
 * empty record, a record without an id, and a record whose id is already known. They copy their
 * arguments into the fields without checks. The entry time is held as text while the action time
 * is a long, so the two times are kept in different forms.
 */
package com.pribefen.ybyuser.model;

//用户行为
public class UpActionLog {
	    /**
	     * id is a boxed Long, so it stays null under the empty constructor and the constructor
	     * without an id. The primitive fields default to 0 instead.
	     */
	    Long id;
        String appLogId; //设备标识
        int uid;//用户标识
        int utype;//用户类型
        String version;//app版本号
        int appid;//应用id
        String enterTime;//进入时间
        long actionTime;//事件发生时间
        String buttonName;//事件名称
        String pageName;//事件所在页面
        String remarks;//备份字段

    /**
     * Sets every field except id, which is left null.
     */
    public UpActionLog(String appLogId, int uid, int utype, String version, int appid, String enterTime, long actionTime, String buttonName, String pageName, String remarks) {
        this.appLogId = appLogId;
        this.uid = uid;
        this.utype = utype;
        this.version = version;
        this.appid = appid;
        this.enterTime = enterTime;
        this.actionTime = actionTime;
        this.buttonName = buttonName;
        this.pageName = pageName;
        this.remarks = remarks;
    }

    /**
     * Leaves every field at its default: null for id and the strings, and 0 for the numbers.
     */
    public UpActionLog() {

    }

    /**
     * Same as the constructor without an id, but it also sets id. The remaining arguments follow
     * in the same order.
     */
    public UpActionLog(Long id, String appLogId, int uid, int utype, String version, int appid, String enterTime, long actionTime, String buttonName, String pageName, String remarks) {
        this.id = id;
        this.appLogId = appLogId;
        this.uid = uid;
        this.utype = utype;
        this.version = version;
        this.appid = appid;
        this.enterTime = enterTime;
        this.actionTime = actionTime;
        this.buttonName = buttonName;
        this.pageName = pageName;
        this.remarks = remarks;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppLogId() {
        return appLogId;
    }

    public void setAppLogId(String appLogId) {
        this.appLogId = appLogId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }
}

/*
 * Holds one run-log record together with the string constants data, _id and tab_name. Each new
 * instance stamps itself during construction with the user id and version name from MyApplication,
 * a client time from TimeHelper.get24Time and a freshly generated random UUID as logid. The
 * seven-argument constructor fills only the fields that describe the call site; all others keep
 * those defaults unless a setter changes them. Getters and setters read and write each field
 * directly, with no checks.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.UUID;

public class AppRunLog {
    public static final String data = "data";
    public static final String _id = "id";
    public static final String tab_name="AppRunLog";
    /**
     * id stays 0 until setId assigns it, because neither constructor sets it.
     */
    int id;
    /**
     * Field initializers run before either constructor body, so uid, appVersion and clientTime are
     * read when the object is created, not when it is later used; a record built early keeps that
     * earlier time and user id.
     */
    int uid= MyApplication.getUserId();
    String appVersion = MyApplication.getVersionName();
    /**
     * utype and appType both start at 1 for every record unless their setters change them.
     */
    int utype= 1;
    String clientTime= TimeHelper.get24Time();
    int appType= 1;
    /**
     * A new random UUID string is made for each instance, including those built with the
     * no-argument constructor.
     */
    String logid= UUID.randomUUID().toString();
    String result;
    String entryName;
    String classCode;
    String processName;
    String methodName;
    int appid;
    String dVCode;
    /**
     * Leaves result, entryName, classCode, processName, methodName and dVCode null and appid 0,
     * while the field initializers above still apply.
     */
    public  AppRunLog(){}
    public AppRunLog(String result,String entryName,String classCode,String processName,String methodName,int appid,String dVCode){
        this.result=result;
        this.entryName=entryName;
        this.classCode=classCode;
        this.processName=processName;
        this.methodName=methodName;
        this.appid=appid;
        this.dVCode=dVCode;
    }

    public String getdVCode() {
        return dVCode;
    }

    public void setdVCode(String dVCode) {
        this.dVCode = dVCode;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getClientTime() {
        return clientTime;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

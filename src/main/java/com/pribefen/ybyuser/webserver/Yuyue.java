/*
 * Submits a registration booking and returns the server's reply on the main thread. The
 * constructor stores the booking fields. excute runs a YuyueRequest on a new thread, which posts
 * those fields as a form and stores mess and RET_CODE in resObj. It then triggers handler, so
 * handleResponse runs on the main looper with that resObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 预约挂号
 */
public abstract class Yuyue extends BaseServer {
    //uid	用户uid	int
    //hospitalID	医院编号	String
    //HID	科室编号	String
    //orderTime	挂号日期	String
    //phoneNum	手机号码	String
    //name	姓名	String
    //IDCardNumber	身份证号	String
    //patientCardNum	健康卡号	String
    //patientCardPwd	健康卡密码	String

    Handler handler;
    /**
     * Shared between the worker and the main-thread callback; its fields are final only once
     * handleResponse runs.
     */
    ResObj resObj;

    String hospitalID;
    String HID;
    String orderTime;
    String phoneNum;
    String name;
    String IDCardNumber;
    String patientCardNum;
    String patientCardPwd;

    /**
     * Takes no uid: the worker reads it from MyApplication.getUserId() at send time, so the user
     * current at that moment is booked.
     */
    public Yuyue(String hospitalID, String HID, String orderTime, String phoneNum, String name, String IDCardNumber, String patientCardNum, String patientCardPwd) {
        this.hospitalID = hospitalID;
        this.HID = HID;
        this.orderTime = orderTime;
        this.phoneNum = phoneNum;
        this.name = name;
        this.IDCardNumber = IDCardNumber;
        this.patientCardNum = patientCardNum;
        this.patientCardPwd = patientCardPwd;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public abstract void handleResponse(ResObj resObj);

    public void excute(){
        new Thread(new YuyueRequest(this)).start();
    }
     public class ResObj {
         private int RET_CODE;//请求结果码
         /**
          * Taken from the reply's mess key, not a key named message.
          */
         private String message;
         private String regID;

         public int getRET_CODE() {
             return RET_CODE;
         }

         public void setRET_CODE(int RET_CODE) {
             this.RET_CODE = RET_CODE;
         }

         public String getMessage() {
             return message;
         }

         public void setMessage(String message) {
             this.message = message;
         }

         public String getRegID() {
             return regID;
         }

         public void setRegID(String regID) {
             this.regID = regID;
         }
     }
 }

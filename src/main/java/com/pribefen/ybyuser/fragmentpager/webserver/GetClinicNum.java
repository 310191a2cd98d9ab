/*
 * Describes a request for available clinic numbers and hands the parsed answer back on the main
 * thread. The constructor stores the hospital, department, doctor, date and duration strings and
 * creates a main-Looper Handler. excute starts GetClinicNumRunnable on a new thread, which posts
 * these values as JSON and writes the status, message and number list into resObj. It then
 * messages the handler, whose handleMessage passes resObj to the subclass's handleResponse.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.fragmentpager.mode.ClinicNum;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.List;

public abstract class GetClinicNum extends BaseServer {
    /**
     * RET_CODE is the local outcome set by the worker: 11 before sending, 1 on success, 0 when the
     * server reports failure, and 12 on network or parsing errors. The success, message and
     * resultCode fields copy the server's JSON.
     */
    public class ResObj {
        private int RET_CODE;
        private boolean success;
        private String message;
        private String resultCode;
        private List<ClinicNum> clinicNums;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public List<ClinicNum> getClinicNums() {
            return clinicNums;
        }

        public void setClinicNums(List<ClinicNum> clinicNums) {
            this.clinicNums = clinicNums;
        }
    }

    ResObj resObj;
    Handler handler;
    public abstract void handleResponse(ResObj resObj);

    String hospitalID;                //  医院编码
    String  deptCode;                  // 	科室编号
    String  doctorCode;                // 	医生
    String  clinicDate;                // 	查询可取号日期
    /**
     * Sent as the clinicDuration field. When it is null, JSONObject.put removes the key, so the
     * request body leaves it out.
     */
    String clinicDuration =null;

    public GetClinicNum(String hospitalID, String deptCode, String doctorCode, String clinicDate, String clinicDuration) {
        this.hospitalID=hospitalID;
        this.deptCode=deptCode;
        this.doctorCode=doctorCode;
        this.clinicDate=clinicDate;
        this.clinicDuration=clinicDuration;

        resObj=new ResObj();
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new GetClinicNumRunnable(this)).start();
    }

}

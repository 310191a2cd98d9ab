/*
 * A caller subclasses this with handleResponse and builds it from a doctor id. excute then starts
 * UserQueueRequest on a new thread, which fills ResObj from "GetUserQueue". There is no Handler,
 * so handleResponse runs on that worker thread, followed by a handlerMes message carrying
 * RET_CODE. UserQueueRequest writes all of its results into the same ResObj object.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.QueueUser;

import java.util.ArrayList;

public abstract class getUserQueue extends BaseServer {
    ResObj resObj;
    /**
     * UserQueueRequest uses this tag to log the raw reply.
     */
    String TAG = "getUserQueue";

    String docId;


    public getUserQueue(String docId) {
        this.docId = docId;
        resObj = new ResObj();
    }

    public abstract void handleResponse(ResObj resObj);


    public void excute() {
        new Thread(new UserQueueRequest(this)).start();
    }


    /**
     * On code 1 the counts, online flag, position, current user and list are filled. Other server
     * codes fill error instead, and a parse failure gives 12. With no reply the code is left as it
     * was, 0 on a new instance.
     */
    public class ResObj {
        private int RET_CODE;
        private String error;

        int vistcount;
        int zixuncount;
        /**
         * Copied from the reply's "queueLocation", and only when every step before it succeeded.
         */
        private int queueLocation;//第几位
        int docOnline;
        /**
         * This can be an empty QueueUser when the reply lacks userNow or some of its fields.
         */
        QueueUser nowUser;
        /**
         * The wait time for each entry comes from "waitTime" or "timeWait", or is carried over
         * from the previous entry.
         */
        ArrayList<QueueUser> userserList;

        private DoctorM reDoctorM;

        public DoctorM getReDoctorM() {
            return reDoctorM;
        }

        public void setReDoctorM(DoctorM reDoctorM) {
            this.reDoctorM = reDoctorM;
        }

        public int getVistcount() {
            return vistcount;
        }

        public void setVistcount(int vistcount) {
            this.vistcount = vistcount;
        }

        public int getZixuncount() {
            return zixuncount;
        }

        public void setZixuncount(int zixuncount) {
            this.zixuncount = zixuncount;
        }

        public int getQueueLocation() {
            return queueLocation;
        }

        public void setQueueLocation(int queueLocation) {
            this.queueLocation = queueLocation;
        }

        public int getDocOnline() {
            return docOnline;
        }

        public void setDocOnline(int docOnline) {
            this.docOnline = docOnline;
        }

        public ArrayList<QueueUser> getUserserList() {
            return userserList;
        }

        public void setUserserList(ArrayList<QueueUser> userserList) {
            this.userserList = userserList;
        }

        public QueueUser getNowUser() {
            return nowUser;
        }

        public void setNowUser(QueueUser nowUser) {
            this.nowUser = nowUser;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }


    }
}

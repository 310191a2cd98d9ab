/*
 * Holds the parameters of one queue request: doctor id, phone, contact type, queue id, state and
 * comment. excute hands the object to QueueUpRunnable, which reads these package-visible fields,
 * posts them and fills resObj. handleResponse receives the result together with queueGuid, uTel
 * and state, and is invoked on the worker thread rather than the main thread.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.QueueUser;

import java.util.ArrayList;

public abstract class QueueUpServer extends BaseServer {
    String TAG="QueueUpServer";
    String docId;
    String uTel;
    int state;
    String queueGuid;
    String uCommentTxt;
    int zxType ;
    ResObj resObj;

    public abstract void handleResponse(ResObj resObj, String queueGuid, String uTel, int state);

    /**
     * The argument order differs from the field order: zxType comes third and queueGuid fourth,
     * and zxType is sent as ContactType.
     */
    public QueueUpServer(String docId, String uTel, int zxType, String queueGuid,
                         int state, String uCommentTxt) {
        super();
        this.docId = docId;
        this.uTel = uTel;
        this.state = state;
        this.queueGuid = queueGuid;
        this.uCommentTxt = uCommentTxt;
        this.zxType = zxType;
        // A single ResObj is created per instance, so calling excute again reuses and overwrites
        // the previous result.
        resObj = new ResObj();

    }

    @Override
    public void excute() {
        new Thread(new QueueUpRunnable(this)).start();
    }

    /**
     * The result of a queue call. The list, current user, position and online flag are set only
     * when the server answers 1 and all the required keys parse.
     */
    public class ResObj {

        int docOnline;
        private int queueLocation;
        QueueUser nowUser;

        ArrayList<QueueUser> userserList;
        private int RET_CODE;
        private String error;
        private int msg;

        public int getMsg() {
            return msg;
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

        public QueueUser getNowUser() {
            return nowUser;
        }

        public void setNowUser(QueueUser nowUser) {
            this.nowUser = nowUser;
        }

        public ArrayList<QueueUser> getUserserList() {
            return userserList;
        }

        public void setUserserList(ArrayList<QueueUser> userserList) {
            this.userserList = userserList;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

    }

}

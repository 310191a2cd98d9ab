/*
 * Holds the TV code and log text for one app-log upload. excute starts AppLogRunnable on a new
 * thread; the constructor sends nothing. The runnable posts the data, fills resObj and calls the
 * subclass's handleResponse.
 */
package com.pribefen.ybyuser.webserver;

public abstract class AppLog extends BaseServer {

    ResObj resObj;
    String log;
    String TVCode;



    public AppLog(String TVCode, String log) {

        this.log = log;
        this.TVCode = TVCode;
        resObj = new ResObj();
    }

    public abstract void handleResponse(ResObj res);


    public class ResObj

    {
        private int RET_CODE;

        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }

    public void excute() {
        new Thread(new AppLogRunnable(this)).start();
    }

}

/*
 * Base for reporting crash records. It keeps the crash-record JSON string and one ResObj, and
 * excute starts CrashRecordRunnable, which calls handleRespone directly on that worker thread.
 */
package com.pribefen.ybyuser.webserver;

public abstract class UpdataCrashRecord extends BaseServer {
    ResObj resObj = null;
    String CrashRecordListJson;
    public UpdataCrashRecord(String crashRecordListJson) {
        resObj = new ResObj();
        this.CrashRecordListJson = crashRecordListJson;
    }

    @Override
    public void excute() {
        new Thread(new CrashRecordRunnable(this)).start();
    }

    /**
     * Called on the background thread, so UI work inside it needs its own hand-off to the main
     * thread.
     */
    public abstract void handleRespone(ResObj resObj);

    public class ResObj{
        private int  RET_CODE;
        String data;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

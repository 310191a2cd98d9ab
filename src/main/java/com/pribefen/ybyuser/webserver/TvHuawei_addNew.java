/*
 * Holds a private ResObj with a single code field and declares handleResponse for subclasses. Its
 * excute override has an empty body, so calling it sends no request and triggers no callback.
 */
package com.pribefen.ybyuser.webserver;

public abstract class TvHuawei_addNew extends BaseServer {
    static String Tag = TvHuawei_addNew.class.getSimpleName();
    private ResObj resObj;
    public  TvHuawei_addNew(){
        resObj = new ResObj();
    }
    @Override
    public void excute() {
    }

    public abstract void handleResponse( ResObj resObj);
    public  class ResObj{


        private int  RET_CODE;



        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}

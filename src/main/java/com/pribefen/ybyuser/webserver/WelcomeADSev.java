/*
 * Stores a version number and a ResObj meant to carry a RET_CODE and a WelcomeAD, but excute has
 * no body, so no request is made and handleResponse is never called from this class.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.WelcomeAD;

public abstract class WelcomeADSev extends BaseServer {
     int version;

     private ResObj resObj;

    public WelcomeADSev(int version) {
        this.version = version;
        resObj = new ResObj();

    }

    public void excute() {
    }

    /**
     * 子类实现，处理请求结果。
     */
    public abstract void handleResponse(ResObj resObj);

    public class ResObj {
        private int RET_CODE;
        private WelcomeAD ad;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public WelcomeAD getAd() {
            return ad;
        }

        public void setAd(WelcomeAD ad) {
            this.ad = ad;
        }

    }

}

/*
 * Holds a result type for a home-page request, whose ResObj carries a target URL, an error text
 * and a return code, plus a static MoreImages list shared across all instances.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybytv.models.MoreImages;

import java.util.ArrayList;

public abstract class GetHomePageIfo extends BaseServer {
    public static ArrayList<MoreImages> list = new ArrayList<>();
    private ResObj resObj;

    public class ResObj {
        String toUrl;
        String err;

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        private int RET_CODE;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public String getErr() {
            return err;
        }

        public void setErr(String err) {
            this.err = err;
        }

        /**
         * The error starts as an empty string rather than null, so callers can read it before any
         * response is set.
         */
        public ResObj() {
            this.err = "";
        }
    }

    public abstract void handleRespone(ResObj resObj);

    public GetHomePageIfo() {
        this.resObj = new ResObj();
    }

    public void excute() {
    }
}

/*
 * Describes one hospital-service query and delivers its result to the main thread. The constructor
 * stores the paging, category, department, country and city parameters and creates a Handler on
 * the main Looper. excute starts a new thread running GetHosSevListRunnable, which reads these
 * package-private fields and fills the shared resObj. It then sends an empty message, so
 * handleMessage calls the subclass's handleResponse with that same object. Only one ResObj is
 * created per instance, so calling excute again reuses and overwrites it.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.fragmentpager.mode.bigmodel.JiuYiLvSeTongDaoModel;
import com.pribefen.ybyuser.webserver.BaseServer;

public abstract class GetCityAndDivisionAddHospitalServer extends BaseServer {
    /**
     * Result filled on the worker thread. It holds RET_CODE, the parsed lists in fblist, and the
     * defaults the server chose when a list was requested with -1.
     */
    public class ResObj {
        private int RET_CODE;
        JiuYiLvSeTongDaoModel fblist;
        /**
         * Position of defaultCityId within the parsed city list. If no city matches, it keeps its
         * previous value, which is 0 for a new object.
         */
        int defaultCityIndex;
        int defaultDepartId;
        int defaultCityId;

        public int getDefaultCityIndex() {
            return defaultCityIndex;
        }

        public void setDefaultCityIndex(int defaultCityIndex) {
            this.defaultCityIndex = defaultCityIndex;
        }

        public int getDefaultDepartId() {
            return defaultDepartId;
        }

        public void setDefaultDepartId(int defaultDepartId) {
            this.defaultDepartId = defaultDepartId;
        }

        public int getDefaultCityId() {
            return defaultCityId;
        }

        public void setDefaultCityId(int defaultCityId) {
            this.defaultCityId = defaultCityId;
        }

        public JiuYiLvSeTongDaoModel getFblist() {
            return fblist;
        }

        public void setFblist(JiuYiLvSeTongDaoModel fblist) {
            this.fblist = fblist;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }

    ResObj resObj;
    Handler handler;
    public abstract void handleResponse(ResObj resObj);

    int categoryId;
    int pageSize;
    int page;
    int departId;
    int countryId;
    int cityId;
    Context context;
    public GetCityAndDivisionAddHospitalServer(Context mContext,int categoryId,int int_page,int int_pageSize,int int_departId,int int_countryId,int int_cityId) {
        this.categoryId=categoryId;
        this.pageSize=int_pageSize;
        this.page=int_page;
        this.departId=int_departId;
        this.countryId=int_countryId;
        this.cityId=int_cityId;
        this.context=mContext;

        resObj=new ResObj();
        // Bound to the main Looper, so handleResponse runs on the UI thread whatever the message
        // contains.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new GetHosSevListRunnable(this)).start();
    }

}

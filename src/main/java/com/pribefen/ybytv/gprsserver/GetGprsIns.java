/*
 * Holds the parameters of a GetGPRSIns request (uid and devType) and starts it with excute on a
 * new background thread. GprsInsRequest reads these package-private fields, fills the shared
 * resObj and then calls handleResponse on that same background thread, so a subclass that updates
 * views must move that work to the main thread itself.
 */
package com.pribefen.ybytv.gprsserver;

import android.content.Context;
import android.os.Handler;

import com.pribefen.ybyuser.model.GprsIns;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

public abstract class GetGprsIns  extends BaseServer {




    int uid;
    int devType;
    Context context;
    ResObj resObj;
    private Handler handler;
    public GetGprsIns(Context context, int uid, int devType) {

        this.uid = uid;
        this.context = context;
        this.devType=devType;
        // One ResObj is made per instance, and every excute call writes into that same object.
        resObj=new ResObj();
    }
    public void excute() {
        new Thread(new GprsInsRequest(this)).start();
    }
    public abstract void handleResponse(ResObj resObj);
    public class ResObj {

        private int RET_CODE;

        ArrayList<GprsIns> list = new ArrayList<GprsIns>();
        public int getRET_CODE() {
            return RET_CODE;
        }
        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }
        public ArrayList<GprsIns> getList() {
            return list;
        }
        public void setList(ArrayList<GprsIns> list) {
            this.list = list;
        }
    }
}

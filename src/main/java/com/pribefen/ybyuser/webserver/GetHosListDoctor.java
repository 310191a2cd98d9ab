/*
 * Stores a hospital id and user id and, on excute, runs GetHosListDoctorRequest on a new thread,
 * which writes into resObj and calls handleResponse itself.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;

public abstract class GetHosListDoctor extends BaseServer {
    /**
     * Created once in the constructor and reused by every excute, so a doctor list from an earlier
     * successful call stays when a later one fails.
     */
    ResObj resObj;
    int hosId;
    int uid;

    public class ResObj {
        private int RET_CODE;
        ArrayList<DoctorM> doctorMArrayList;

        public ArrayList<DoctorM> getDoctorMArrayList() {
            return doctorMArrayList;
        }

        public void setDoctorMArrayList(ArrayList<DoctorM> doctorMArrayList) {
            this.doctorMArrayList = doctorMArrayList;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }
    }

    public abstract void handleResponse(ResObj resObj);

    public GetHosListDoctor(int hosId, int uid) {
        this.uid = uid;
        this.hosId = hosId;
        this.resObj = new ResObj();
    }

    public void excute() {
        new Thread(new GetHosListDoctorRequest(this)).start();
    }
}

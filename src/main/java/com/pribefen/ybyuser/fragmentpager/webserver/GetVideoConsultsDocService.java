/*
 * Wraps one paged request for the video-consult doctor list. The constructor stores the query
 * values and builds a ResObj plus a Handler on the main looper. excute then starts
 * GetVideoConsultsDocRunnable on a new thread to fill that ResObj, and the handler's message calls
 * the subclass's handleResponse on the main thread. The runnable reads the query fields and
 * doctorArray directly and reaches resObj and handler through the two static accessors. Each
 * instance has a single ResObj, so calling excute again writes into the same object.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.VideoDoctorMode;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

/**
 *
 * @ClassName:   GetVideoConsultsDocService
 * @Description: 视频咨询医生列表
 *
 */
public abstract class GetVideoConsultsDocService extends BaseServer {
    /**
     * Filled by the worker thread and handed to handleResponse once the handler message arrives.
     */
    private ResObj resObj;
    private Handler handler;
    Context context;
    //uid:用户ID，page:页码，pageSize:分页大小，departId：科室分类ID，cityId：城市ID，hosId:医院ID，mine:是否查询我的医生
    int uid, page, pageSize, departId, cityId, hosId, mine;
    /**
     * Scratch group of up to four doctors that the runnable fills while parsing; after parsing it
     * still refers to the last group.
     */
    VideoDoctorMode[] doctorArray;
    int style, version;

    // 供同包的请求线程访问私有成员
    static ResObj getResObj(GetVideoConsultsDocService service) {
        return service.resObj;
    }

    static Handler getHandler(GetVideoConsultsDocService service) {
        return service.handler;
    }

    public GetVideoConsultsDocService(Context context, int uid, int page, int pageSize, int departId, int cityId, int hosId,
                                      int mine) {
        this.uid = uid;
        this.page = page;
        this.pageSize = pageSize;
        this.departId = departId;
        this.cityId = cityId;
        this.hosId = hosId;
        this.mine = mine;
        this.context = context;
        resObj = new ResObj();
        // Bound to the main looper, so handleResponse runs on the UI thread whichever thread sends
        // the message; any message triggers it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Returns at once; the result arrives later through handleResponse.
     */
    public void excute() {
        new Thread(new GetVideoConsultsDocRunnable(this)).start();
    }
    /**
     * Subclasses read results here. getRET_CODE is 0 when nothing was parsed, 2 after a failed
     * call with no usable reply, and otherwise the server's code.
     */
    public abstract void handleResponse(ResObj obj);

    /**
     * An inner, non-static class, so each instance belongs to its service; list fields stay null
     * unless the matching part of the reply was parsed.
     */
    public class ResObj {
        private int RET_CODE;
        ArrayList<CityModel> cityList;//城市列表
        ArrayList<DepartmentMode> departsList;//科列表
        int defaultCityId;//所在城市id
        int defaultCityIndex;//所在城市Index
        int defaultDepartId;//所在科室id
        /**
         * Each element is a group of four doctors, and the last group may end in null slots.
         */
        ArrayList<VideoDoctorMode[]> doctorList;//医生列表
        ArrayList<HospitalModel> hospitalModelList;

        public ArrayList<HospitalModel> getHospitalModelList() {
            return hospitalModelList;
        }

        public void setHospitalModelList(ArrayList<HospitalModel> hospitalModelList) {
            this.hospitalModelList = hospitalModelList;
        }

        public int getDefaultCityIndex() {
            return defaultCityIndex;
        }

        public void setDefaultCityIndex(int defaultCityIndex) {
            this.defaultCityIndex = defaultCityIndex;
        }

        public int getDefaultCityId() {
            return defaultCityId;
        }

        public void setDefaultCityId(int defaultCityId) {
            this.defaultCityId = defaultCityId;
        }

        public int getDefaultDepartId() {
            return defaultDepartId;
        }

        public void setDefaultDepartId(int defaultDepartId) {
            this.defaultDepartId = defaultDepartId;
        }

        public ArrayList<DepartmentMode> getDepartsList() {
            return departsList;
        }

        public void setDepartsList(ArrayList<DepartmentMode> departsList) {
            this.departsList = departsList;
        }

        public ArrayList<CityModel> getCityList() {
            return cityList;
        }

        public void setCityList(ArrayList<CityModel> cityList) {
            this.cityList = cityList;
        }

        public ArrayList<VideoDoctorMode[]> getDoctorList() {
            return doctorList;
        }

        public void setDoctorList(ArrayList<VideoDoctorMode[]> doctorList) {
            this.doctorList = doctorList;
        }
        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            this.RET_CODE = rET_CODE;
        }
    }
}

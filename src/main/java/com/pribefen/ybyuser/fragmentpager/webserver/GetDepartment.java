package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.fragmentpager.mode.Department;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取医院的科室列表, from the appointment service as Gethospital asks it for hospitals. RET_CODE 1
 * when the server reports success, 0 when it reports failure (message), 12 when the request or the
 * answer fails.
 */
public abstract class GetDepartment extends BaseServer {
    private String hospitalID;
    private ResObj resObj = new ResObj();
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleResponse(resObj);
        }
    };

    public GetDepartment(String hospitalID) {
        this.hospitalID = hospitalID;
    }

    public abstract void handleResponse(ResObj resObj);

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject request = new JSONObject().put("hospitalID", hospitalID);
                    JSONObject jo = new JSONObject(postJson("department?token=" + MyApplication.token, request));
                    resObj.setMessage(jo.getString("message"));
                    if (jo.getBoolean("success")) {
                        JSONArray rows = jo.getJSONObject("data").getJSONArray("rows");
                        List<Department> departments = new ArrayList<Department>();
                        for (int i = 0; i < rows.length(); i++) {
                            Department d = new Department();
                            d.setDeptCode(rows.getJSONObject(i).getString("deptCode"));
                            d.setDeptName(rows.getJSONObject(i).getString("deptName"));
                            departments.add(d);
                        }
                        resObj.setDepartments(departments);
                        resObj.setRET_CODE(1);
                    } else {
                        resObj.setRET_CODE(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resObj.setRET_CODE(12);
                }
                handler.sendEmptyMessage(0);
                handlerMes.sendEmptyMessage(resObj.getRET_CODE());
            }
        }).start();
    }

    public class ResObj {
        private int RET_CODE;
        private String message;
        private List<Department> departments;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<Department> getDepartments() {
            return departments;
        }

        public void setDepartments(List<Department> departments) {
            this.departments = departments;
        }
    }
}

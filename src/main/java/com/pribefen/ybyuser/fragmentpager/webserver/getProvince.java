package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.fragmentpager.mode.Province;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取省份列表, from the appointment service as Gethospital asks it for hospitals. RET_CODE 1 when
 * the server reports success, 0 when it reports failure (message), 12 when the request or the
 * answer fails.
 */
public abstract class getProvince extends BaseServer {
    private ResObj resObj = new ResObj();
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleResponse(resObj);
        }
    };

    public abstract void handleResponse(ResObj resObj);

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(postJson("province?token=" + MyApplication.token, new JSONObject()));
                    resObj.setMessage(jo.getString("message"));
                    if (jo.getBoolean("success")) {
                        JSONArray rows = jo.getJSONObject("data").getJSONArray("rows");
                        List<Province> provinces = new ArrayList<Province>();
                        for (int i = 0; i < rows.length(); i++) {
                            Province p = new Province();
                            p.setProvinceCode(rows.getJSONObject(i).getString("provinceCode"));
                            p.setProvinceName(rows.getJSONObject(i).getString("provinceName"));
                            provinces.add(p);
                        }
                        resObj.setProvinces(provinces);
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
        private List<Province> provinces;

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

        public List<Province> getProvinces() {
            return provinces;
        }

        public void setProvinces(List<Province> provinces) {
            this.provinces = provinces;
        }
    }
}

package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.fragmentpager.mode.Doctor;
import com.pribefen.ybyuser.fragmentpager.mode.Schedules;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取科室医生的排班, from the appointment service as Gethospital asks it for hospitals: each doctor of
 * the department with the clinics that can be booked. RET_CODE 1 when the server reports success, 0
 * when it reports failure (message), 12 when the request or the answer fails.
 */
public abstract class GetSchedule extends BaseServer {
    private String hospitalID;
    private String deptCode;
    private ResObj resObj = new ResObj();
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleResponse(resObj);
        }
    };

    public GetSchedule(String hospitalID, String deptCode) {
        this.hospitalID = hospitalID;
        this.deptCode = deptCode;
    }

    public abstract void handleResponse(ResObj resObj);

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject request = new JSONObject().put("hospitalID", hospitalID).put("deptCode", deptCode);
                    JSONObject jo = new JSONObject(postJson("schedule?token=" + MyApplication.token, request));
                    resObj.setMessage(jo.getString("message"));
                    if (jo.getBoolean("success")) {
                        JSONArray rows = jo.getJSONObject("data").getJSONArray("rows");
                        List<Doctor> doctors = new ArrayList<Doctor>();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            Doctor d = new Doctor();
                            d.setHospitalID(hospitalID);
                            d.setDeptCode(deptCode);
                            d.setDoctorCode(row.getString("doctorCode"));
                            d.setDoctorName(row.getString("doctorName"));
                            d.setDoctorTitle(row.getString("doctorTitle"));
                            d.setDoctorImg(row.getString("doctorImg"));
                            d.setDoctorDescription(row.getString("doctorDescription"));
                            d.setDoctorClinicType(row.getString("doctorClinicType"));
                            d.setHasHID(row.getInt("hasHID"));
                            JSONArray clinics = row.getJSONArray("schedules");
                            List<Schedules> schedules = new ArrayList<Schedules>();
                            for (int j = 0; j < clinics.length(); j++) {
                                JSONObject clinic = clinics.getJSONObject(j);
                                Schedules s = new Schedules();
                                s.setHospitalID(hospitalID);
                                s.setDoctorName(d.getDoctorName());
                                s.setClinicDate(clinic.getString("clinicDate"));
                                s.setClinicDuration(clinic.getString("clinicDuration"));
                                s.setScheduleHasHID(clinic.getInt("scheduleHasHID"));
                                s.setAmount((float) clinic.getDouble("amount"));
                                schedules.add(s);
                            }
                            d.setSchedules(schedules);
                            doctors.add(d);
                        }
                        resObj.setDoctors(doctors);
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
        private List<Doctor> doctors;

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

        public List<Doctor> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<Doctor> doctors) {
            this.doctors = doctors;
        }
    }
}

/*
 * Loads one page of hospitals for a city on a background thread and hands the parsed result to a
 * subclass on the main thread. The constructor stores the query values and creates both the result
 * holder and a main-looper Handler. excute() posts a JSON body to a URL built from the city code
 * and the application token, reads the whole reply, and fills resObj with the status fields and a
 * list of Hospital objects. The worker thread finishes writing resObj before it sends a message,
 * so handleResponse sees the final values, and every call to excute reuses the same resObj.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.fragmentpager.mode.Hospital;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取医院列表
 */
public abstract class Gethospital extends BaseServer {

    /**
     * The city code goes into the URL path, while the start index and record count go into the
     * JSON body as strings.
     */
    private String cityCode;//城市编号
    private String startIndex;//开始索引
    private String recordCount;//查询的条数
    /**
     * Shared result holder, written by the worker thread and read in handleResponse. It is created
     * once, so any field a later call does not set keeps the value from the earlier call.
     */
    private ResObj resObj;
    private Handler handler;

    public Gethospital(String cityCode, String startIndex, String recordCount) {
        this.cityCode = cityCode;
        this.startIndex = startIndex;
        this.recordCount = recordCount;
        resObj = new ResObj();
        // The message contents are ignored; any message delivered here just passes the shared
        // resObj to handleResponse on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Runs on the main thread after a request finishes; check getRET_CODE first to tell success
     * from failure.
     */
    public abstract void handleResponse(ResObj resObj2);

    /**
     * Each call starts a new thread, and every call works on the single resObj created in the
     * constructor.
     */
    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, a city code of 3301 gives BASE_URL + "hospital/3301?token="
                // followed by the token, which is appended as it is.
                String url = BASE_URL + "hospital" +"/" + cityCode + "?token=" + MyApplication.token;
                String result = "";
                // Provisional code; the parsing step below replaces it with 1, 0 or 12.
                resObj.RET_CODE = 11;
                OutputStream os = null;
                BufferedReader br = null;
                String message;
                boolean success;
                String resultCode;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("startIndex", startIndex);
                    jsonObject.put("recordCount", recordCount);

                    byte[] data = jsonObject.toString().getBytes("utf-8");

                    URL u = new URL(url);
                    URLConnection connection = u.openConnection();

                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                    // Output must be enabled before getOutputStream, and on an HTTP connection
                    // this makes the request a POST.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    // The body must be written before getInputStream, which sends the request and
                    // waits for the reply.
                    os = connection.getOutputStream();
                    os.write(data);
                    os.flush();
                    br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    String line;
                    // readLine strips line breaks, so a reply spread over several lines is joined
                    // into one string, which the JSON parser still accepts.
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }

                } catch (Exception e) {
                    // After a network failure, result is empty or partial, so the parse below
                    // fails as well and RET_CODE ends at 12.
                    System.out.println("发送 POST 请求出现异常！" + e);
                    e.printStackTrace();
                    resObj.RET_CODE = 12;
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // The reply must hold message, resultCode and success; a missing key throws
                // JSONException, which sets RET_CODE to 12.
                try {
                    JSONObject jo = new JSONObject(result);
                    message = jo.getString("message");
                    resultCode = jo.getString("resultCode");
                    success = jo.getBoolean("success");
                    resObj.setMessage(message);
                    resObj.setResultCode(resultCode);
                    resObj.setSuccess(success);
                    if (success) {
                        // Code 1 is set before the rows are read, so a bad row still ends with 12
                        // from the catch block.
                        resObj.setRET_CODE(1);
                        JSONObject object=jo.getJSONObject("data");
                        JSONArray ja = object.getJSONArray("rows");
                        List<Hospital> hospitals =new ArrayList<Hospital>();
                        // Every key read here must be present in each row; one missing key aborts
                        // the whole list.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jsonObj = ja.getJSONObject(i);
                            String hospitalName = jsonObj.getString("hospitalName");
                            String hospitalZip = jsonObj.getString("hospitalZip");
                            String hospitalGrade = jsonObj.getString("hospitalGrade");
                            String hospitalAddr = jsonObj.getString("hospitalAddr");
                            String provinceName = jsonObj.getString("provinceName");
                            double latitude = jsonObj.getDouble("latitude");
                            String hospitalDescription = jsonObj.getString("hospitalDescription");
                            // A non-blank description is converted from HTML by
                            // StringUtils.html2text with the argument 200. A blank one becomes a
                            // fixed message saying the hospital has given no description.
                            if (hospitalDescription!=null&&hospitalDescription.trim().length()>0){
                                hospitalDescription = StringUtils.html2text(hospitalDescription,200);
                            } else {
                                hospitalDescription = "该医院没有填写介绍信息。";
                            }
                            String cityName = jsonObj.getString("cityName");
                            String hospitalImg = jsonObj.getString("hospitalImg");
                            // A blank image value is replaced with a fixed default image URL.
                            if(hospitalImg==null||hospitalImg.trim().length()==0){
                                hospitalImg = "http://www.healthcare.example/upload/hos/hospital.png";
                            }
                            String hospitalID = jsonObj.getString("hospitalID");
                            String hospitalOwnership = jsonObj.getString("hospitalOwnership");
                            double longitude = jsonObj.getDouble("longitude");
                            Hospital h = new Hospital( );
                            h.setHospitalName(hospitalName);
                            h.setHospitalZip(hospitalZip);
                            h.setHospitalGrade(hospitalGrade);
                            h.setHospitalAddr(hospitalAddr);
                            h.setProvinceName(provinceName);
                            h.setLatitude(latitude);
                            h.setHospitalDescription(hospitalDescription);
                            h.setCityName(cityName);
                            h.setHospitalImg(hospitalImg);
                            h.setHospitalID(hospitalID);
                            h.setHospitalOwnership(hospitalOwnership);
                            h.setLongitude(longitude);
                            hospitals.add(h);
                        }
                        // The list is stored only after every row has parsed, so on any failure
                        // the previous list stays in resObj.
                        resObj.setHospitals(hospitals);
                    } else {
                        // The server reported failure. The message and resultCode set above still
                        // carry its text, and the hospital list is left as it was.
                        resObj.setRET_CODE(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resObj.setRET_CODE(12);
                }
                // Reached on both the success and the failure paths, so handleResponse runs once
                // per call unless an unchecked exception ends the thread.
                handler.obtainMessage(0).sendToTarget();
                // The same code is also sent as the message "what" to handlerMes from BaseServer.
                handlerMes.sendEmptyMessage(resObj.getRET_CODE());
            }
        }).start();

    }

    /**
     * Result of one request. RET_CODE 1 means success with hospitals set, 0 means the server
     * answered with success false, 12 means the request or the parse failed, and 11 is only the
     * starting value.
     */
    public class ResObj {
        private List<Hospital> hospitals;

        public List<Hospital> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<Hospital> hospitals) {
            this.hospitals = hospitals;
        }

        private int RET_CODE;
        private boolean success;
        private String message;//信息
        private String resultCode;//错误信息码
        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }
    }


}

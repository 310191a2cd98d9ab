/*
 * Performs the clinic-number request for a GetClinicNum on a worker thread. run POSTs the stored
 * query fields as a UTF-8 JSON body to the clinicNum endpoint, with the application token in the
 * query string. It reads the whole reply and parses it into the owner's resObj. It then notifies
 * both of the owner's handlers.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.fragmentpager.mode.ClinicNum;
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

class GetClinicNumRunnable implements Runnable {
    private final GetClinicNum num;

    GetClinicNumRunnable(GetClinicNum num) {
        this.num = num;
    }

    @Override
    public void run() {
        // Stays empty if the request fails, which makes the later JSON parse throw and leaves
        // RET_CODE at 12.
        String result = "";
        String requestUrl = BaseServer.BASE_URL + "clinicNum?token=" + MyApplication.token;

        // 11 marks a request in progress; every path below replaces it with 1, 0 or 12.
        num.resObj.setRET_CODE(11);
        OutputStream outputStream = null;
        BufferedReader in = null;
        URLConnection connection = null;

        try {
                JSONObject jb = new JSONObject();
                jb.put("hospitalID", num.hospitalID);
                jb.put("deptCode", num.deptCode);
                jb.put("doctorCode", num.doctorCode);
                jb.put("clinicDate", num.clinicDate);
                jb.put("clinicDuration", num.clinicDuration);
                String param1 = jb.toString();

                byte[] data = param1.getBytes("utf-8");

                URL url = new URL(requestUrl);
                connection = url.openConnection();


                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

                // 发送POST请求必须设置如下两行
                connection.setDoOutput(true);
                connection.setDoInput(true);

                // getOutputStream opens the connection, so every setRequestProperty and
                // setDoOutput call must come before it.
                outputStream = connection.getOutputStream();
                outputStream.write(data);
                outputStream.flush();


                // 定义BufferedReader输入流来读取URL的响应
                in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));


                String line = "";
                // Lines are joined without separators. This is harmless for JSON, but it drops any
                // line breaks inside the body.
                while ((line = in.readLine()) != null) {
                    result += line;

                }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
            num.resObj.setRET_CODE(12);

        }
        //使用finally块来关闭输出流、输入流
        finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Runs even after a network failure. message, resultCode and success are all required
        // keys, so a reply missing any of them ends in RET_CODE 12.
        try {
            JSONObject json = new JSONObject(result);
            String message = json.getString("message");
            String resultCode = json.getString("resultCode");
            boolean success = json.getBoolean("success");

            num.resObj.setMessage(message);
            num.resObj.setResultCode(resultCode);
            num.resObj.setSuccess(success);
            if (success) {


                // Set before the rows are read, so a malformed row still ends in 12 in the catch
                // below, and clinicNums keeps whatever it held before.
                num.resObj.setRET_CODE(1);
                JSONObject data = json.getJSONObject("data");
                JSONArray arr = data.getJSONArray("rows");
                List<ClinicNum> clinicNums=new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // Each row must carry HID and HTIME strings, which are copied into one
                    // ClinicNum per row in reply order.
                    String hid = obj.getString("HID");
                    String htime = obj.getString("HTIME");
                    ClinicNum clinicNum=new ClinicNum();
                    clinicNum.setHid(hid);
                    clinicNum.setHtime(htime);
                    clinicNums.add(clinicNum);

                }
                num.resObj.setClinicNums(clinicNums);
            } else {
                num.resObj.setRET_CODE(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            num.resObj.setRET_CODE(12);

        }

        // The first message makes the owner's main-thread handler call handleResponse. The second
        // sends the final RET_CODE as the message code to handlerMes.
        num.handler.obtainMessage(0).sendToTarget();
        num.handlerMes.sendEmptyMessage(num.resObj.getRET_CODE());

    }
}

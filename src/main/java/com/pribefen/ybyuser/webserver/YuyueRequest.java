/*
 * Runs on a background thread for Yuyue.excute. It URL-encodes the booking fields into a form
 * body, posts it over a URLConnection to the yuyue endpoint, reads the whole reply and parses it
 * as JSON. The streams are closed in finally on every path. The reply's mess and RET_CODE go into
 * resObj, and a send or parse failure gives RET_CODE 12. The main-thread handler and handlerMes
 * are notified afterwards.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class YuyueRequest implements Runnable {
    final Yuyue yuyue;

    YuyueRequest(Yuyue yuyue) {
        this.yuyue = yuyue;
    }

    // 表单参数值按 utf-8 进行 URL 编码，null 按 "null" 处理
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "utf-8");
    }

    public void run() {
        String url = Constant.serverIP+"/Webservice/QuyiSev.asmx/yuyue";
        //uid	用户uid	int
        //hospitalID	医院编号	String
        //HID	科室编号	String
        //orderTime	挂号日期	String
        //phoneNum	手机号码	String
        //name	姓名	String
        //IDCardNumber	身份证号	String
        //patientCardNum	健康卡号	String
        //patientCardPwd	健康卡密码	String
        OutputStream outputStream = null;
        BufferedReader in = null;
        String result = "";
        // This default is always replaced by the parse step below: with the server's code on
        // success, or with 12.
        yuyue.resObj.setRET_CODE(11);
        try {
            StringBuffer param = new StringBuffer();
            // uid is numeric and added without encoding. Every other value goes through encode, so
            // an '&' or '=' inside a name cannot split the form.
            param.append("uid"+ "=" + MyApplication.getUserId());
            param.append("&hospitalID"+ "=" + encode(yuyue.hospitalID));
            param.append("&HID" + "=" + encode(yuyue.HID));
            param.append("&orderTime" + "=" + encode(yuyue.orderTime));
            param.append("&phoneNum" + "=" + encode(yuyue.phoneNum));
            param.append("&name" + "=" + encode(yuyue.name));
            param.append("&IDCardNumber" + "=" + encode(yuyue.IDCardNumber));
            param.append("&patientCardNum" + "=" + encode(yuyue.patientCardNum));
            param.append("&patientCardPwd" + "=" + encode(yuyue.patientCardPwd));

            String url1 = url;
            String content = param.toString();
            // The body is sent as UTF-8 bytes, matching the encoding applied to the values.
            byte[] contentBuffer =  content.getBytes("utf-8");
            URL realUrl = new URL(url1);
            URLConnection conn = realUrl.openConnection();
            // For an HTTP URL, enabling output makes the connection send this body as a POST.
            conn.setDoOutput(true);
            conn.setDoInput(true); // 使用URL连接进行输入
            outputStream = conn.getOutputStream();
            outputStream.write(contentBuffer);
            outputStream.flush();

            // 读取返回结果
            in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(),"utf-8"));
            String line;
            while ((line = in.readLine()) != null) {

                // Lines are joined without separators, so a multi-line reply becomes one string.
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
            // The parse below still runs on whatever was read; with an empty result it throws and
            // sets 12 again.
            yuyue.resObj.setRET_CODE(12);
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
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        //解析返回结果
        try {
            JSONObject object = new JSONObject(result.toString());
            // Both keys are required: if either is missing, neither is stored and RET_CODE becomes
            // 12. The server's own RET_CODE is passed through unchanged, so values other than 0 or
            // 1 can reach handleResponse.
            String message = object.getString("mess");
            int RET_CODE = object.getInt("RET_CODE");
            yuyue.resObj.setMessage(message);
            yuyue.resObj.setRET_CODE(RET_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
            yuyue.resObj.setRET_CODE(12);
        }

        // Notifies only after resObj is final: the main-thread callback first, then handlerMes
        // with the code.
        yuyue.handler.obtainMessage(0).sendToTarget();
        yuyue.handlerMes.sendEmptyMessage(yuyue.resObj.getRET_CODE());
    }
}

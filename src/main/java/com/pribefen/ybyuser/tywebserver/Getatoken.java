/*
 * Logs in with a name and password against an HTTPS auth endpoint and hands the outcome to a
 * subclass. excute runs the POST on a new thread and fills the ResObj made in the constructor with
 * a result code, an optional code_desc and, on success, a TyUserM built from the reply. It then
 * posts to a main-looper Handler, so handleResponse runs on the UI thread.
 */
package com.pribefen.ybyuser.tywebserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.tymodel.TyUserM;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Getatoken extends BaseServer {
    private String name;
    private String pwd;
    private ResObj resObj;
    Handler handler;

    /**
     * Does no network work on the caller's thread; the request runs on a new thread and the result
     * arrives later through handleResponse.
     */
    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                OutputStream os = null;
                BufferedReader br = null;
                // Set when building, sending or reading the request fails, so the empty result is
                // not parsed as JSON.
                boolean failed = false;
               try{
                   try{
                       JSONObject jsonParam = new JSONObject();
                       jsonParam.put("uname",name);
                       jsonParam.put("passwd",pwd);
                       byte[] b = jsonParam.toString().getBytes("utf-8");
                       URL url = new URL("https://oapi.evideocloud.com/a0/user/auth");
                       HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                       conn.setRequestProperty("accept", "*/*");
                       conn.setRequestProperty("Content-Type", "application/json");
                       conn.setRequestProperty("connection", "Keep-Alive");
                       conn.setRequestProperty("user-agent",
                               "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                       conn.setDoOutput(true);
                       conn.setDoInput(true);
                       // 连接会话
                       os = conn.getOutputStream();
                       // 输入参数
                       os.write(b);
                       os.flush();

                       // 获取内容
                       int status = conn.getResponseCode();
                       // On a non-200 status the body is read from the error stream instead, and
                       // it is still parsed below, so a JSON error reply can set its own code.
                       if (status == HttpURLConnection.HTTP_OK) {

                           br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                           String str = "";
                           while ((str = br.readLine()) != null) {
                               // Lines are joined without separators, which JSON parsing
                               // tolerates.
                               result += str;
                           }
                       } else {
                           br = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "utf-8"));
                           String str = "";
                           while ((str = br.readLine()) != null) {
                               result += str;
                           }
                           System.out.println("请求失败status=" + status);
                       }
                   }catch (Exception e) {
                       System.out.println("发送 POST 请求出现异常！" + e);
                       e.printStackTrace();
                       // 11 marks any failure while building, sending or reading the request.
                       resObj.setRES_CODE(11);
                       failed = true;
                   } finally {
                       // Both streams are closed before parsing, and an error while closing is
                       // only logged and does not change the result code.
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

                   if (!failed) {
                   JSONObject json = new JSONObject(result);
                   // getInt throws JSONException if code is missing, and the outer catch maps that
                   // to 12.
                   int code = json.getInt("code");

                   resObj.setRES_CODE(code);
                   // For code 0, the reply must hold atoken, ftoken, timestamp, expired_time and a
                   // user_info with uid and uname. Any missing key throws, so RES_CODE ends as 12
                   // instead of 0.
                   if (code == 0) {
                       JSONObject resultJson = json.getJSONObject("result");
                       String atoken = resultJson.getString("atoken");
                       String ftoken = resultJson.getString("ftoken");
                       String timestamp = resultJson.getString("timestamp");
                       String expired_time = resultJson.getString("expired_time");
                       JSONObject user_info = resultJson.getJSONObject("user_info");
                       String uid = user_info.getString("uid");
                       String uname = user_info.getString("uname");
                       TyUserM userM = new TyUserM();
                       userM.setAtoken(atoken);
                       userM.setExpired_time(expired_time);
                       userM.setFtoken(ftoken);
                       userM.setTimestamp(timestamp);
                       userM.setUid(uid);
                       userM.setUname(uname);
                       resObj.setUser(userM);
                   } else if (code == 1) {
                       resObj.setCode_desc(json.getString("code_desc"));
                   }
                   }

               } catch (JSONException e) {
                   e.printStackTrace();
                   // 12 marks a reply that is not JSON or lacks a required key, for example an
                   // HTML error page.
                   resObj.setRES_CODE(12);
               }

               // Reached on every outcome handled above, so handleResponse runs on the main thread
               // with resObj already filled.
               handler.sendEmptyMessage(0);
               // Passes the final result code as the message's what value to handlerMes.
               handlerMes.sendEmptyMessage(resObj.getRES_CODE());
            }
        }).start();
    }
    public Getatoken(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
        resObj = new ResObj();
        // Bound to the main looper at construction, so the callback lands on the UI thread
        // whatever thread excute ran from; the message content is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleResponse(resObj);
            }
        };
    }

    public abstract void handleResponse(ResObj user);
    /**
     * One instance per Getatoken, reused by every excute call and written from the worker thread
     * before the message is posted.
     */
    public class ResObj {
        private int RES_CODE;
        private String code_desc;
        private TyUserM user;


        public String getCode_desc() {
            return code_desc;
        }

        public void setCode_desc(String code_desc) {
            this.code_desc = code_desc;
        }

        public int getRES_CODE() {
            return RES_CODE;
        }

        public void setRES_CODE(int RES_CODE) {
            this.RES_CODE = RES_CODE;
        }

        public TyUserM getUser() {
            return user;
        }

        public void setUser(TyUserM user) {
            this.user = user;
        }
    }
}

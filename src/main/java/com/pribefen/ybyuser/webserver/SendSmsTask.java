/*
 * Requests an SMS code for service.phone on a worker thread, posting the phone and the isaddUser
 * flag, and writes the outcome into the UserRegService's ResObj.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsTask implements Runnable {
    final UserRegService service;

    SendSmsTask(UserRegService service) {
        this.service = service;
    }

    @Override
    public void run() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("phone", service.phone);
            jobj.put("isaddUser", service.isadd);

        } catch (Exception e) {
            e.printStackTrace();
            service.handler.sendEmptyMessage(0);
            return;
        }
        String str = service.postJson("SendSms", jobj);
        // Shows the raw reply text through MyToast; when nothing came back, the text shown begins
        // with "null".
        MyToast.makeText( str + "===SendSms）==");
        service.resObj.setRET_CODE(11);
        if (str != null) {
            try {
                jobj = new JSONObject(str.toString());
                int i = jobj.getInt("RET_CODE");
                // Server codes 0 and 2 return at once without reading check_num. Any other code
                // must come with check_num, which is stored as RET_MSG. All three paths wake
                // service.handler so handleResponse runs.
                if (i == 0) {
                    service.resObj.setRET_CODE(0);
                    service.handler.sendEmptyMessage(0);
                    return;
                }
                if (i == 2) {
                    service.resObj.setRET_CODE(2);
                    service.handler.sendEmptyMessage(0);
                    return;
                }

                int j = jobj.getInt("check_num");
                System.out.println("check received");
                service.resObj.setRET_CODE(i);
                service.resObj.setRET_MSG(j);
                service.handler.sendEmptyMessage(0);
                return;
            } catch (JSONException e) {
                service.resObj.setRET_CODE(12);
            }
        }
        // Reached only when the reply is null (RET_CODE 11) or cannot be parsed (12); here
        // handlerMes receives the code, and service.handler is not signalled.
        service.handlerMes.sendEmptyMessage(service.resObj.getRET_CODE());
    }
}

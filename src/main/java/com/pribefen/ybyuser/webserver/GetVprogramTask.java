/*
 * Loads a user's column list on a worker thread into the VprogramServer's ResObj, posting only the
 * uid. RET_CODE ends as 11 when there is no reply, 12 when the reply cannot be parsed, and
 * otherwise the server's code. Afterwards service.handler is woken so handleResponse runs on the
 * main thread, and handlerMes receives the code.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.model.VprogramM;

import org.json.JSONArray;
import org.json.JSONObject;

class GetVprogramTask implements Runnable {
    final VprogramServer service;

    GetVprogramTask(VprogramServer service) {
        this.service = service;
    }

    @Override
    public void run() {
        String str = null;
        try {
            JSONObject jobj = new JSONObject();

            jobj.put("uid", service.user_id);
            str = service.postJson("VprogramServer", jobj);
            Log.i("postt", "VprogramServer," + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.resObj.setRET_CODE(11);
        if (str != null) {
            JSONObject jobj;
            try {
                jobj = new JSONObject(str.toString());

                int i = jobj.getInt("RET_CODE");
                service.resObj.setRET_CODE(i);
                if (i == 1) {

                    // Each element of "data" becomes a VprogramM, with columnId as its id and
                    // columnName as its name, and is appended to the list resObj already holds.
                    // That list is not cleared here, so running the same service twice adds the
                    // second batch after the first.
                    JSONArray array = jobj.getJSONArray("data");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject itemObject = array.getJSONObject(j);
                        int columnId = itemObject.getInt("columnId");
                        String columnName = itemObject.getString("columnName");
                        VprogramM m1 = new VprogramM();
                        m1.setVprogramMId(columnId);
                        m1.setName(columnName);
                        service.resObj.getVprogramMs().add(m1);
                    }
                } else {
                    String error = jobj.getString("error");
                    service.resObj.setError(error);
                }
            } catch (Exception e) {
                // Entries added before a malformed element stay in the list even though RET_CODE
                // becomes 12.
                service.resObj.setRET_CODE(12);
            }
        }
        Message msg = service.handler.obtainMessage(0);
        msg.sendToTarget();
        service.handlerMes.sendEmptyMessage(service.resObj.getRET_CODE());
    }
}

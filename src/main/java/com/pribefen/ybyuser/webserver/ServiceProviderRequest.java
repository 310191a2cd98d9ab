/*
 * Posts the item data, app id and user id to "GetMenueMain" and fills the owner's ResObj with a
 * ChangeSquare list and an address. The same reply also supplies a style background and a tip
 * name, which are saved to shared preferences. Unlike the handler-based requests here, it calls
 * handleResponse directly on this worker thread.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.db.ChangeSquareSV;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;

import org.json.JSONObject;

class ServiceProviderRequest implements Runnable {
    final getServiceProviderForHosId server;

    ServiceProviderRequest(getServiceProviderForHosId getserviceproviderforhosid) {
        this.server = getserviceproviderforhosid;
    }

    public void run() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("itemData", this.server.itemData);

            jsobj.put("appid", Constant.appID);

            jsobj.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            // If building the request fails, handleResponse still runs, receiving the untouched
            // ResObj, and no request is sent.
            e.printStackTrace();
            this.server.handleResponse(this.server.resObj);

            return;
        }

        String json = this.server.postJson("GetMenueMain", jsobj);
        // Code 0 is what the callback sees when postJson returns null or the reply cannot be
        // parsed far enough to read RET_CODE.
        this.server.resObj.setRET_CODE(0);
        MyToast.makeText("response=" + json);

        if (null != json)
            try {
                MyToast.makeText(json.toString());
                JSONObject reObj = new JSONObject(json.toString());

                this.server.resObj.setRET_CODE(reObj.getInt("RET_CODE"));

                if (1 == this.server.resObj.getRET_CODE()) {
                    // The "data" array is turned into ChangeSquare items by ChangeSquareSV before
                    // the other fields are read. A missing "tipname" therefore still leaves the
                    // list set and code 1, but no address.
                    ArrayList<ChangeSquare> changeSquareArrayList = ChangeSquareSV.queryAllToShow2(reObj.getJSONArray("data"));
                    this.server.resObj.setChangeSquareArrayList(changeSquareArrayList);
                    String tipName = reObj.getString("tipname");
                    String styleBg = reObj.getString("stylebg");
                    String address = reObj.getString("address");
                    this.server.resObj.setAddress(address);
                    MyToast.makeText(styleBg + "==" + tipName);
                    // These two values are saved only on code 1, and only when "tipname",
                    // "stylebg" and "address" were all present.
                    MyPreferences.setSharedPreferencesString(MyPreferences.STYLE_BG_TWO, styleBg);
                    MyPreferences.setSharedPreferencesString(MyPreferences.TIP_NAME_TWO, tipName);
                }
            } catch (Exception e) {
                // Parse errors are only printed, so RET_CODE keeps the last value set: 0, or the
                // server's code.
                e.printStackTrace();
            }

        this.server.handleResponse(this.server.resObj);
    }
}

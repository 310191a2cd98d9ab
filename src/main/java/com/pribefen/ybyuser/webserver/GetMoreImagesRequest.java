/*
 * Builds a JSON request with app, user, device and stored page-version data, posts it through the
 * owner's postJson as GetMoreImages, and on success caches each page URL and the newest page
 * version in preferences. Results go into the owner's resObj; then handler triggers handleResponse
 * and handlerMes receives the final RET_CODE.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.MoreImage;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GetMoreImagesRequest implements Runnable {
    GetMoreImages ob;

    GetMoreImagesRequest(GetMoreImages ob) {
        this.ob = ob;
    }

    @Override
    public void run() {
        String obstr =null;
        try {
            JSONObject obj_data = new JSONObject();
            obj_data.put("appId", Constant.appID);
            obj_data.put("uid", MyApplication.getUserId());
            // Sends the page version saved by the previous successful fetch, or 0 if none was
            // saved.
            obj_data.put("pageVersion", MyPreferences.getSharedPreferencesInt("image_pageVersion", 0));
            obj_data.put("information", MyApplication.camerasNumber());
            obj_data.put("AccessIn", BaseServer.AccessIn);
            obj_data.put("appVersion", MyApplication.getVersionName());
            JsonHelper.getInstance();
            obj_data.put("itv", JsonHelper.Obj2Json(MyApplication.instance.getIPTVInfoMode()));
            obstr = ob.postJson("GetMoreImages",
                    obj_data);

        } catch (Exception e) {
            Log.e("e", e.toString());
        }

        // Any exception while building or posting leaves obstr null, so 11 is reported.
        ob.resObj.setRET_CODE(11);
        if (obstr != null) {
            try {
                JSONObject jo = new JSONObject(obstr.toString());
                int RET_CODE = jo.getInt("RET_CODE");
                ob.resObj.setRET_CODE(RET_CODE);
                if (RET_CODE == 1) {
                    JSONArray jsonArray = jo.getJSONArray("data");
                    ArrayList<MoreImage> list = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        // Keeps the largest pageVersion seen, e.g. entries with 3, 5 and 4 store
                        // 5; the saved value is left unchanged when the data array is empty.
                        int pageVersion = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MoreImage obj = new MoreImage();

                            int pageVersionTp = jsonArray.getJSONObject(i).getInt("pageVersion");
                            if (pageVersionTp > pageVersion) {
                                pageVersion = pageVersionTp;
                            }

                            int pageIndex = jsonArray.getJSONObject(i).getInt("pageIndex");
                            String pageUrl = jsonArray.getJSONObject(i).getString("pageUrl");

                            obj.setIndex(pageIndex);
                            obj.setPageUrl(pageUrl);

                            list.add(obj);

                            // Each URL is saved under MyPreferences.IMAGE_ followed by its index,
                            // so pageIndex 2 overwrites whatever was stored for index 2 before.
                            MyPreferences.setSharedPreferencesString(MyPreferences.IMAGE_ + pageIndex, pageUrl);

                        }

                        MyPreferences.setSharedPreferencesInt("image_pageVersion", pageVersion);
                    }
                } else {
                    String e = jo.getString("error");
                    ob.resObj.setError(e);
                }
            } catch (Exception e) {
                // A parse error part-way through keeps the URLs already saved but skips the
                // page-version update, and the code becomes 12.
                ob.resObj.setRET_CODE(12);
            }
        }
        ob.handler.sendEmptyMessage(0);
        ob.handlerMes.sendEmptyMessage(ob.resObj.getRET_CODE());
    }
}

/*
 * Fetches the home-page tip texts and an optional featured device for one user on a worker thread,
 * then reports back through the owning GetSightTips. run posts the uid as JSON and parses the
 * reply into tips.resObj. Only after that does it send an empty message to tips.handler, which
 * calls handleResponse on the main thread, and one to handlerMes carrying the final result code.
 * Codes are 11 for no reply body, 12 for a body that fails to parse, 0 when status is not 1, and 1
 * on success.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.model.DriveInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 首页提示表
 */
class FetchSightTips implements Runnable {
    /**
     * Owner whose uid is sent and whose resObj and handlers receive the result; the main thread
     * reads resObj once the message arrives.
     */
    final GetSightTips tips;

    FetchSightTips(GetSightTips tips) {
        this.tips = tips;
    }

    public void run() {
        String jsonObject = null;
        try {
        	JSONObject obj = new JSONObject();
            obj.put("uid", tips.uid);
        	// A failed post only prints the exception and leaves jsonObject null, so the reply is
        	// skipped and RET_CODE stays 11.
        	jsonObject=tips.postText1("/ybysys/rest/sightController/getSightTips", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        tips.resObj.setRET_CODE(11);
        JSONObject jsonObj = null;

        Log.d("jvdvj", jsonObject + "");
        if (jsonObject != null) {
            try {
            	jsonObj = new JSONObject(jsonObject.toString());
                Log.d("jvdvj", jsonObj.toString());
                int status = jsonObj.getInt("status");
                Log.d("dkjk",status+"");

                if (status == 1) {
                    String abstractTxt = jsonObj.getString("abstractTxt");
                    String titleTxt = jsonObj.getString("titleTxt");
                    String keyTxt = jsonObj.getString("keyTxt");

                    // Only the first element of bledevice is used; an empty array leaves any
                    // earlier bledevice in resObj untouched, and a missing key throws and yields
                    // 12.
                    JSONArray dric = jsonObj.getJSONArray("bledevice");

                    if (dric.length() != 0) {
                        DriveInfo dri = new DriveInfo();
                        dri.setIco(dric.getJSONObject(0).get("ico").toString());
                        dri.setName(dric.getJSONObject(0).get("_name")
                                .toString());
                        dri.setIntroduce(dric.getJSONObject(0)
                                .get("introduce").toString());
                        dri.setPrice(dric.getJSONObject(0).get("price") == null ? 0
                                : Float.parseFloat(dric.getJSONObject(0)
                                        .get("price").toString()));
                        dri.setSales_volume("0");
                        dri.setOldPrice(dric.getJSONObject(0).get(
                                "oldPrice").toString());
                        // The id must already be a JSON integer; a failed cast is a
                        // RuntimeException and ends in code 12.
                        dri.setDriveId((Integer) dric.getJSONObject(0).get(
                                "id"));
                        dri.setType(3);
                        dri.setSaleUrl_skyworth(dric.getJSONObject(0)
                                .get("saleUrl_skyworth").toString());
                        String img = dric.getJSONObject(0).get("images")
                                .toString();
                        // images is a semicolon-separated list, e.g. "a.jpg;b.jpg" becomes two
                        // entries, while an empty string gives an empty array.
                        if (img.equals("")) {
                            dri.setImg(new String[] {});
                        } else {
                            String[] s = img.split(";");// 把字符串转换成数组
                            dri.setImg(s);
                        }
                        dri.setXuya_xutang(0);
                        dri.setIsRentOut(0);
                        dri.setButtonText(null);
                        dri.setImagesTV(dric.getJSONObject(0).get("imagesTV")
                                .toString());

                        tips.resObj.setBledevice(dri);
                    }
                    tips.resObj.setAbstractTxt(abstractTxt);
                    tips.resObj.setTitleTxt(titleTxt);
                    tips.resObj.setKeyTxt(keyTxt);
                    tips.resObj.setRET_CODE(1);
                } else {
                    tips.resObj.setRET_CODE(0);
                }
            } catch (JSONException e) {
                tips.resObj.setRET_CODE(12);
            } catch (RuntimeException e) {
                tips.resObj.setRET_CODE(12);
            }

        }
        tips.handler.sendEmptyMessage(0);
        tips.handlerMes.sendEmptyMessage(tips.resObj.getRET_CODE());
    }
}

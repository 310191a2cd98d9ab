/*
 * Loads one page of doctors browsable in the wwz list on a worker thread for the owning
 * GetWwzDocListSev. run posts uid, departId, page and rows as JSON, records total and the server
 * code, and for code 1 maps each data entry to a DoctorM with the ObjectMapper from JsonHelper. It
 * also builds a comma-prefixed string of doctor accounts, kept on the service and saved to
 * preferences, before resObj gets the list and code 1. The two messages then go out in that order.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 问问转 可以 浏览的 医生
 */
class FetchWwzDocList implements Runnable {
    final GetWwzDocListSev sev;

    /**
     * Query values copied at construction so each thread uses the page requested in its own excute
     * call.
     */
    final int departId;
    final int page;
    final int rows;

    FetchWwzDocList(GetWwzDocListSev signs, int departId, int page, int rows) {
        sev = signs;
        this.departId = departId;
        this.page = page;
        this.rows = rows;
    }

    public void run() {
        String jsonObject = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("uid", MyApplication.getUserId());
            obj.put("departId", departId);
            obj.put("page", page);
            obj.put("rows", rows);
            jsonObject = sev.postJson("GetWeiWenListDoctor", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 11 stands for no response. A parse failure does not set its own code here: RET_CODE
        // stays 11 if the body, RET_CODE, total or the data of a code-1 reply is unreadable,
        // otherwise it keeps the server's code.
        sev.resObj.setRET_CODE(11);

        if (jsonObject != null) {

            try {
                JSONObject jsonObj = new JSONObject(jsonObject.toString());

                int RET_CODE = jsonObj.getInt("RET_CODE");
                String total = jsonObj.getString("total");
                // total arrives as a string and must hold digits; otherwise parsing throws before
                // the server code is stored.
                sev.resObj.setTotal(Integer.parseInt(total));
                sev.resObj.setRET_CODE(RET_CODE);

                if (RET_CODE == 1) {
                    sev.resObj.setRET_CODE(11);
                    JSONArray dataArray = jsonObj.getJSONArray("data");

                    Log.i("wwz", "获取医生" + dataArray.toString());

                    List<DoctorM> lists = new ArrayList<DoctorM>();
                    // Reset before the loop so accounts from an earlier page are not carried over;
                    // with accounts a and b it ends as ",a,b".
                    sev.wwzDoc_list = "";


                    for (int i = 0; i < dataArray.length(); i++) {

                        DoctorM doctorM = new DoctorM();

                        JSONObject jsonObjs = dataArray.getJSONObject(i);


                        DoctorM mD = JsonHelper.getObjectMapper().readValue(jsonObjs.toString(), DoctorM.class);
                        sev.wwzDoc_list += ("," + mD.getAccount());
                        lists.add(mD);
                    }

                    MyToast.printlog("GetWeiWenListDoctor", "GetWeiWenListDoctor=" + lists.size());

                    // Saved only after every entry parsed, so a failure mid-list leaves both the
                    // preference and the list in resObj unchanged.
                    MyPreferences.setSharedPreferencesString(MyPreferences.wwz_account_List, sev.wwzDoc_list);

                    sev.resObj.setWeiDocs(lists);
                    sev.resObj.setRET_CODE(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("msgt", "GetWeiWenListDoctor走了异常");
            }
        } else {
            Log.i("msgt", "GetWeiWenListDoctor,jsonObject为空");
        }
        sev.handler.sendEmptyMessage(0);
        sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
    }
}

/*
 * Builds the JSON query for one page of consultation records, posts it with postJson and turns the
 * reply into rows of up to three DoctorM objects on server.resObj. RET_CODE starts at 11 and stays
 * there when postJson returns null. It takes the server's value when the reply parses, and becomes
 * 12 when any parse step throws. Afterwards it signals server.handler, which runs handleRespone on
 * the main thread, and then handlerMes with the final code.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GetZiXunMsgSevNewRunnable implements Runnable {
    final GetZiXunMsgSevNew server;

    GetZiXunMsgSevNewRunnable(GetZiXunMsgSevNew server) {
        this.server = server;
    }

    @Override
    public void run() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("appid", Constant.appID);
            jo.put("uid", server.uid);
            jo.put("pageCurrent", server.pageCurrent);
            jo.put("pageSize", server.pageSize);
            jo.put("doctortypeId", 2);
        } catch (Exception e) {
            e.printStackTrace();
            server.handler.sendEmptyMessage(0);
            return;
        }
        String response = server.postJson("GetZiXunMsgSev  ", jo);

        // Left as 11 when postJson returns null, so the callback can tell a missing reply from one
        // that failed to parse.
        server.resObj.setRET_CODE(11);
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rEtcode = jsonObject.getInt("RET_CODE");
                server.resObj.setRET_CODE(rEtcode);
                // Only code 1 carries pageCount and data; any other code is read for error, and a
                // missing error key falls into the catch as 12.
                if (rEtcode == 1) {// 无error字段
                    int pageCount = jsonObject.getInt("pageCount");
                    server.resObj.setPageCount(pageCount);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<DoctorM[]> doctorMs = new ArrayList<DoctorM[]>();
                    Log.i("msgt", jsonArray.length() + "条咨询记录");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.i("msgt", "i=" + i);
                        server.doctorM = new DoctorM();
                        JSONObject dj = jsonArray.getJSONObject(i);
                        // Each key read with getString or getInt is required: a missing one throws
                        // JSONException and abandons the whole page with code 12. Only DataTxt is
                        // optional and stays null when absent.
                        String departName = dj.getString("departName");
                        String docFeature = dj.getString("docFeature");
                        String docGoodat = dj.getString("docGoodat");
                        String docIco = dj.getString("docIco");
                        String docId = dj.getString("docId");
                        String docPrice = dj.getString("docPrice");
                        String docName = dj.getString("docName");
                        String docProfession = dj.getString("docProfession");
                        String online = dj.getString("online");
                        String titleName = dj.getString("titleName");
                        String docTel = dj.getString("docTel");
                        int queueCount = dj.getInt("queueCount");
                        int docGrade = dj.getInt("docGrade");
                        String ziXunTimr = dj.getString("ziXunTime");
                        String buyNumber = dj.getString("buyNumber");
                        String dataTxt = null;
                        if (dj.has("DataTxt")) {
                            dataTxt = dj.getString("DataTxt");
                        }
                        String hosName = dj.getString("hosName");
                        String dataTimes = dj.getString("dataTimes");
                        String account = dj.getString("account");

                        // An account longer than one character after trimming marks the entry as
                        // docType 1; otherwise docType and account keep DoctorM's defaults.
                        if (account != null && account.trim().length() > 1) {
                            server.doctorM.setDocType(1);
                            server.doctorM.setAccount(account);
                        }

                        String queueId = dj.getString("queueId");
                        // A ziXunTime of "0" is replaced from local preferences under "queue_"
                        // plus queueId. A stored value gets a label prefix, and no stored value
                        // gives a fixed placeholder label. Any other value is kept as sent.
                        if (ziXunTimr.equals("0") && queueId != null) {
                            // 没有结束，获取本地保存的咨询时间
                            String string = MyPreferences.getSharedPreferencesString("queue_" + queueId,
                                    null);
                            if (string == null) {
                                ziXunTimr = "《未咨询》";
                            } else {
                                ziXunTimr = "咨询时间：" + string;
                            }
                        }
                        server.doctorM.setDepartName(departName);
                        server.doctorM.setDocFeature(docFeature);
                        server.doctorM.setDocGoodat(docGoodat);
                        server.doctorM.setDocIco(docIco);
                        // parseInt and parseFloat throw NumberFormatException on non-numeric text,
                        // caught below as 12; by then pageCount is already set but the doctor list
                        // is not.
                        server.doctorM.setDocId(Integer.parseInt(docId));
                        server.doctorM.setDocName(docName);
                        server.doctorM.setDocProfession(docProfession);
                        server.doctorM.setHosName(hosName);
                        server.doctorM.setOnline(Integer.parseInt(online));
                        server.doctorM.setDocPrice(Float.parseFloat(docPrice));
                        server.doctorM.setTitleName(titleName);
                        server.doctorM.setBuyNumber(Integer.parseInt(buyNumber));
                        server.doctorM.setDocTel(docTel);
                        server.doctorM.setQueueCount(queueCount);
                        server.doctorM.setDocGrade(docGrade);
                        server.doctorM.setDataTimes(dataTimes);
                        server.doctorM.setDataTxt(dataTxt);
                        server.doctorM.setZiXunTimr(ziXunTimr);
                        // 每三条记录组成一行
                        if (i % 3 != 0) {
                            server.ms[i % 3] = server.doctorM;
                        } else {
                            server.ms[0] = server.doctorM;
                        }
                        if (i % 3 == 2) {
                            doctorMs.add(server.ms);
                            server.ms = new DoctorM[3];
                            Log.i("msgt", "添加2");
                        } else {
                            // A trailing partial row is added only when the last record is not in
                            // slot 2; an empty data array adds no rows at all.
                            if (i == jsonArray.length() - 1) {
                                doctorMs.add(server.ms);
                                Log.i("msgt", "添加1");
                            }
                        }

                    }
                    // The list is swapped in only after every record parsed, so a failure mid-loop
                    // leaves the earlier list in place.
                    server.resObj.setDoctorMs(doctorMs);
                } else {
                    String errormsg = jsonObject.getString("error");
                    server.resObj.setError(errormsg);
                }

            } catch (Exception e) {
                MyToast.printlog("GetZiXunMsgSev", e.toString());
                e.printStackTrace();
                server.resObj.setRET_CODE(12);
            }
        }
        // The main-thread callback is queued before handlerMes gets the code; both read the same
        // resObj.
        server.handler.sendEmptyMessage(0);

        server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());
    }
}

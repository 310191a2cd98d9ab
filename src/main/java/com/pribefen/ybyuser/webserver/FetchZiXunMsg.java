/*
 * Fetches the current user's doctor consultation records from a SOAP service on a worker thread
 * and fills the owning GetZiXunMsgSev. run sends uid, pageCurrent and pageSize, parses the JSON
 * reply, and for code 1 records pageCount and turns each data entry into a DoctorM. The doctors
 * are grouped into arrays of four, using the service's doctorM and ms fields as scratch state, and
 * the resulting list is stored in resObj. Codes are 11 for no response and 12 for any parse
 * failure; otherwise the server's code is kept, and the error text is stored for non-1 replies.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 获取自己的问医生咨询记录
 */
class FetchZiXunMsg implements Runnable {
    final GetZiXunMsgSev sev;

    FetchZiXunMsg(GetZiXunMsgSev sev) {
        this.sev = sev;
    }

    public void run() {
        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + "ZiXunjilu.asmx?op=GetZiXunMsgBuyUid");

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject rpc = new SoapObject("http://jiankang.com/",
                "GetZiXunMsgBuyUid");

        rpc.addProperty("uid", sev.uid);
        rpc.addProperty("pageCurrent", sev.pageCurrent);
        rpc.addProperty("pageSize", sev.pageSize);
        rpc.addProperty("doctortypeId", 2);

        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);

        try {
            ht.call("http://jiankang.com/GetZiXunMsgBuyUid",
                    soapEnvelope);
        } catch (Exception e) {
            System.out.println("GetZiXunMsgSev==" + e.getMessage());
        }
        // get the response
        SoapPrimitive resultsRequestSOAP = null;
        // A failed call or a non-primitive response leaves resultsRequestSOAP null, so the reply
        // is skipped and the code stays 11.
        try {
            resultsRequestSOAP = (SoapPrimitive) soapEnvelope.getResponse();
        } catch (Exception e) {
            System.out.println("GetZiXunMsgSev==" + e.getMessage());
        }

        sev.resObj.setRET_CODE(11);

        if (resultsRequestSOAP != null) {
            try {


                JSONObject jsonObject = new JSONObject(resultsRequestSOAP.toString());

                int RET_CODE = jsonObject.getInt("RET_CODE");


                // The server code is stored before the data is parsed, so a later failure
                // overwrites it with 12 in the catch.
                sev.resObj.setRET_CODE(RET_CODE);

                if (RET_CODE == 1) {
                    // pageCount is read only for code 1; a non-1 reply keeps the earlier value.
                    int pageCount = jsonObject.getInt("pageCount");

                    sev.resObj.setPageCount(pageCount);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<DoctorM[]> lists = new ArrayList<DoctorM[]>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectMesg = jsonArray
                                .getJSONObject(i);
                        String buyNumber = jsonObjectMesg
                                .getString("buyNumber");
                        String departName = jsonObjectMesg
                                .getString("departName");
                        String docFeature = jsonObjectMesg
                                .getString("docFeature");
                        String docGoodat = jsonObjectMesg
                                .getString("docGoodat");
                        String docIco = jsonObjectMesg.getString("docIco");
                        String doctorID = jsonObjectMesg.getString("doctorID");
                        String docPrice = jsonObjectMesg.getString("docPrice");
                        String docName = jsonObjectMesg.getString("docName");

                        String docProfession = jsonObjectMesg
                                .getString("docProfession");
                        String hosName = jsonObjectMesg.getString("hosName");
                        String online = jsonObjectMesg.getString("online");
                        String titleName = jsonObjectMesg
                                .getString("titleName");
                        String docTel = jsonObjectMesg.getString("docTel");

                        // Every field is required: a missing key, or a non-numeric value here or
                        // in the parseInt and parseFloat calls below, throws and aborts the whole
                        // list, leaving doctorMs as it was.
                        int queueCount = jsonObjectMesg.getInt("queueCount");
                        int docGrade = jsonObjectMesg.getInt("docGrade");
                        int doctorTypeID = jsonObjectMesg
                                .getInt("doctorTypeID");

                        String DataTxt = jsonObjectMesg.getString("DataTxt");
                        String DataTimes = jsonObjectMesg
                                .getString("DataTimes");

                        String time = jsonObjectMesg.getString("ziXunTime");

                        // 解决未读取咨询记录时间 方法

                        String queueId = jsonObjectMesg.getString("queueId");

                        // When the server returns "0", the time is looked up in preferences under
                        // "queue_" plus queueId; with no entry a not-consulted label is used,
                        // otherwise the stored value with a time prefix.
                        if (time.equals("0") && queueId != null) {

                            // 这个 sp 缓存 queueId_ 记录 ，其是以 服务id 作为key 对应 一个服务咨询的时间

                            String queue = MyPreferences
                                    .getSharedPreferencesString("queue" + "_"
                                            + queueId, null);

                            if (queue == null) {
                                time = "《未咨询》";
                            } else {
                                time = "咨询时间：" + queue;
                            }
                        }
                        sev.doctorM = new DoctorM();
                        sev.doctorM.setDepartName(departName);
                        sev.doctorM.setDocFeature(docFeature);
                        sev.doctorM.setDocGoodat(docGoodat);
                        sev.doctorM.setDocIco(docIco);
                        sev.doctorM
                                .setDocId(Integer.parseInt(doctorID + ""));
                        sev.doctorM.setDocName(docName);
                        sev.doctorM.setDocProfession(docProfession);
                        sev.doctorM.setHosName(hosName);
                        sev.doctorM.setOnline(Integer.parseInt(online + ""));
                        sev.doctorM.setDocPrice(Float.parseFloat(docPrice));
                        sev.doctorM.setTitleName(titleName);
                        sev.doctorM
                                .setBuyNumber(Integer.parseInt(buyNumber + ""));

                        sev.doctorM.setDocTel(docTel);
                        sev.doctorM.setQueueCount(queueCount);
                        sev.doctorM.setDocGrade(docGrade);
                        sev.doctorM.setDataTimes(DataTimes);

                        sev.doctorM.setDataTxt(DataTxt);
                        sev.doctorM.setZiXunTimr(time);
                        // Groups doctors four per array: index 0, 4, 8 and so on starts a new
                        // array, first appending the previous full one from index 4 onward, while
                        // other indexes fill slot i % 4. For example, 6 entries give one full
                        // array and one holding entries 4 and 5 with slots 2 and 3 null.
                        if (i % 4 == 0) {
                            if (i > 3) {
                                lists.add(sev.ms);
                            }
                            sev.ms = new DoctorM[4];
                            sev.ms[0] = sev.doctorM;

                        } else {
                            sev.ms[i % 4] = sev.doctorM;
                        }

                        // The last entry appends the array in progress, full or not; with one
                        // entry, the single-slot array is added here. An empty data array adds
                        // nothing and gives an empty list.
                        if (i == jsonArray.length() - 1) {
                            lists.add(sev.ms);
                        }

                    }
                    sev.resObj.setDoctorMs(lists);
                } else {
                    String error = jsonObject.getString("error");
                    sev.resObj.setError(error);
                }

            } catch (Exception e) {
                e.printStackTrace();
                sev.resObj.setRET_CODE(12);
            }
        }
        // resObj is complete before the handler message, so handleRespone on the main thread sees
        // the finished result.
        sev.handler.sendEmptyMessage(0);
        sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());

    }
}

/*
 * Requests the TV page background images from a .NET SOAP service on a worker thread and stores
 * them for the owning GetTvBackgroundImages. Transport and response errors are swallowed and leave
 * the result null, which reports code 11; otherwise the server's RET_CODE is kept, and a body that
 * fails to parse gives 12. On code 1 each Data entry becomes a PageBackground, and the list goes
 * to PageBackgroundSV.reflashBack and then into resObj; other codes store the server's error text.
 * The message that triggers handleResponse is sent only after resObj is filled.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.db.PageBackgroundSV;
import com.pribefen.ybyuser.model.PageBackground;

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
 * 获取TV背景图片
 */
class FetchTvBackgroundImages implements Runnable {
    final GetTvBackgroundImages gdli;

    FetchTvBackgroundImages(GetTvBackgroundImages t) {
        gdli = t;
    }

    public void run() {
        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + "WeiSev.asmx?op=GetTvBackgroundImages");

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject rpc = new SoapObject("http://jiankang.com/",
                "GetTvBackgroundImages");
        rpc.addProperty("appId", Constant.appID);
        rpc.addProperty("iswh", Constant.channelTag);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);

        try {
            ht.call("http://jiankang.com/GetTvBackgroundImages",
                    soapEnvelope);
        } catch (Exception e) {

        }
        SoapPrimitive resultsRequestSOAP = null;
        try {
            // getResponse supplies the reply body; any cast or fault exception leaves it null and
            // the code at 11.
            resultsRequestSOAP = (SoapPrimitive) soapEnvelope.getResponse();
        } catch (Exception e) {
        }
        gdli.resObj.setRET_CODE(11);
        if (resultsRequestSOAP != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultsRequestSOAP.toString());
                int RET_CODE = jsonObject.getInt("RET_CODE");
                gdli.resObj.setRET_CODE(RET_CODE);
                if (RET_CODE == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    List<PageBackground> pageList = new ArrayList<PageBackground>();
                    JSONObject job;
                    PageBackground p;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        job = jsonArray.getJSONObject(i);
                        p = new PageBackground();
                        p.setPageId(job.getInt("pageId"));
                        p.setPageName(job.getString("pageName"));
                        p.setUrlImg(job.getString("urlImg"));
                        pageList.add(p);
                    }
                    // If reflashBack throws, the list is never set on resObj and the catch below
                    // turns the code into 12.
                    PageBackgroundSV.reflashBack(pageList);
                    gdli.resObj.setmDYList(pageList);

                } else {
                    // A non-1 reply without an error field throws and becomes 12, although the
                    // server code was already stored.
                    String error = jsonObject.getString("error");
                    gdli.resObj.setError(error);
                }
            } catch (Exception e) {
                gdli.resObj.setRET_CODE(12);
            }
        }
        gdli.handler.sendEmptyMessage(0);
        gdli.handlerMes.sendEmptyMessage(gdli.resObj.getRET_CODE());
    }
}

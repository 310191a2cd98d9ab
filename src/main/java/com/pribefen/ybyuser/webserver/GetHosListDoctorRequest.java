/*
 * Performs the GetHosListDoctor SOAP call for the owning GetHosListDoctor, sending its hosId and
 * uid, then decodes the JSON reply into DocListM with JsonHelper's object mapper and copies the
 * result into the owner's resObj before calling its handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.jsonmode.DocListM;
import com.pribefen.ybyuser.util.JsonHelper;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetHosListDoctorRequest implements Runnable {
    GetHosListDoctor getAllDoctorOfDay;

    GetHosListDoctorRequest(GetHosListDoctor getAllDoctorOfDay) {
        this.getAllDoctorOfDay = getAllDoctorOfDay;
    }

    public void run() {
        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + "JKDoctorIMSev.asmx?op=GetHosListDoctor");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject("http://jiankang.cn/", "GetHosListDoctor");
        request.addProperty("hosId", Integer.valueOf(this.getAllDoctorOfDay.hosId));
        request.addProperty("uid", Integer.valueOf(this.getAllDoctorOfDay.uid));
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Transport and read failures are only logged; they leave sp null and RET_CODE at 0.
        this.getAllDoctorOfDay.resObj.setRET_CODE(0);
        try {
            ht.call("http://jiankang.cn/GetHosListDoctor", envelope);
        } catch (Exception e) {
            Log.e("MenuServer", e.toString());
        }
        SoapPrimitive sp = null;
        try {
            sp = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("MenuServer", e.toString());
        }
        this.getAllDoctorOfDay.resObj.setRET_CODE(0);
        if (sp != null) {
            try {
                DocListM dm = JsonHelper.getObjectMapper().readValue(sp.toString(), DocListM.class);
                this.getAllDoctorOfDay.resObj.setRET_CODE(dm.getRET_CODE());
                // The list is copied only for code 1; other codes leave the previous list in
                // place, and a parse failure throws before the code is set, leaving RET_CODE at 0.
                if (dm.getRET_CODE() == 1) {
                    this.getAllDoctorOfDay.resObj.setDoctorMArrayList(dm.getDoctorList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called directly on this worker thread rather than through a main-thread Handler, so
        // implementations must switch threads before touching views.
        this.getAllDoctorOfDay.handleResponse(this.getAllDoctorOfDay.resObj);
    }
}

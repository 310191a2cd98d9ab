/*
 * Sends the request's filter and paging fields to the getDocList SOAP service and converts the
 * doctors in the reply into DoctorM objects. It stores the code, error or list in the owner's
 * resObj before signalling both handlers.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetDocListRunnable implements Runnable {
	final GetDocList docList;

	GetDocListRunnable(GetDocList arg) {
		docList = arg;
	}

	@Override
	public void run() {
		HttpTransportSE transport=new HttpTransportSE(BaseServer.BASE_URL+"JKDoctorIMSev.asmx?op=getDocList");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(110);
		SoapObject soapObject= new SoapObject("http://soap-ns-im.example/", "getDocList");
		
		soapObject.addProperty("uid", docList.uid);
		soapObject.addProperty("page", docList.page);
		soapObject.addProperty("pageSize", docList.pageSize);
		soapObject.addProperty("departId", docList.departId);
		soapObject.addProperty("cityId", docList.cityId);
		soapObject.addProperty("hosId", docList.hosId);
		soapObject.addProperty("mine", docList.mine);
		
		env.dotNet=true;
		env.setOutputSoapObject(soapObject);
		
		// Transport and response errors are only logged; if no response object results, RET_CODE
		// stays at the default 11 set below.
		try {
			transport.call("http://soap-ns-im.example/getDocList", env);
			
		} catch (Exception e) {
			Log.e("GetDocList", e.toString());
		}
		
		SoapPrimitive response = null;
		try {
			response = (SoapPrimitive) env.getResponse();
		} catch (Exception e) {
			Log.e("GetDocList", e.toString());
		}
		
		// Codes are 11 for no reply, 12 for a reply that fails to parse, and otherwise the
		// server's value.
		docList.resObj.setRET_CODE(11);
		if (response != null) {
			try {
				JSONObject mJson = new JSONObject(response.toString());
				int r_code = mJson.getInt("RET_CODE");
				
				docList.resObj.setRET_CODE(r_code);
				
				if (r_code== 1) {
					JSONArray rJson = mJson.getJSONObject("data").getJSONArray("doctors");
					List<DoctorM> zfList = new ArrayList<DoctorM>();
					
					for (int i = 0; i < rJson.length(); i++) {
						
						// All fields are read before the online check, so a missing key or wrong
						// type in any entry, online or not, throws. That aborts the whole list
						// with code 12, and setDoctorMs is then never called.
						JSONObject obj =rJson.getJSONObject(i);
						String depart = obj.getString("departName");
						String docFeature=obj.getString("docFeature");
						String doc_Ico = obj.getString("docIco");
						String docId = obj.getString("docId");
						String docName = obj.getString("docName");
						String hosName = obj.getString("hosName");
						int doc_online = obj.getInt("online");
						String doc_Title_Name = obj.getString("titleName");
						String docVideo = obj.getString("docVideo");
						String buyNumber=obj.getString("buyNumber");
						String docGoodat=obj.getString("docGoodat");
						String docProfession=obj.getString("docProfession");
						String PullUrl=obj.getString("PullUrl");
						String docTel=obj.getString("docTel");
						// Only doctors with online equal to 1 are kept: for entries with online 1,
						// 0, 1 the list holds two doctors, in reply order.
						if (doc_online==1) {
							DoctorM doctorM=new DoctorM();
							doctorM.setDepartName(depart);
							doctorM.setDocFeature(docFeature);
							doctorM.setDocIco(doc_Ico);
							// docId and buyNumber must be decimal strings; a value like "12a"
							// throws NumberFormatException and ends in code 12.
							doctorM.setDocId(Integer.parseInt(docId));
							doctorM.setDocName(docName);
							doctorM.setHosName(hosName);
							doctorM.setOnline(doc_online);
							doctorM.setTitleName(doc_Title_Name);
							doctorM.setDocVideo(docVideo);
							doctorM.setDocGoodat(docGoodat);
							doctorM.setDocProfession(docProfession);
							doctorM.setPullUrl(PullUrl);
							doctorM.setBuyNumber(Integer.parseInt(buyNumber));
							doctorM.setDocTel(docTel);
							zfList.add(doctorM);
						}
						
					}
					docList.resObj.setDoctorMs(zfList);
				}else if (r_code== 0) {
					String error = mJson.getString("error");
					docList.resObj.setError(error);
				}
			} catch (Exception e) {
				docList.resObj.setRET_CODE(12);
			}
		}
		
		
		// The handler callback runs handleResponse on the main thread, and handlerMes gets
		// RET_CODE as the message code.
		docList.handler.sendEmptyMessage(0);
		docList.handlerMes.sendEmptyMessage(docList.resObj.getRET_CODE());
		
	}

}

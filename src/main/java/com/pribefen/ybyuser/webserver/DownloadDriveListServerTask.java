/*
 * Worker for DownloadDriveListServer: it posts page, pageSize, appId and type to the
 * DownloadDriveListServer endpoint. Each data item becomes a DriveInfo with display-ready text,
 * and the items are packed into arrays of eight. The finished resObj goes to the main-thread
 * Handler as the message object, and nothing is sent to handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadDriveListServerTask implements Runnable {
    final DownloadDriveListServer server;

    DownloadDriveListServerTask(DownloadDriveListServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        JSONObject jb;
        String response = null;
        try {
            jb=new JSONObject();
            jb.put("page",server.page);
            jb.put("pageSize",server.pageSize);
            jb.put("appId",server.appId);
            jb.put("type",server.type);
            // Inside the try, so a failure while building the body also leaves response null.
            // RET_CODE then keeps its previous value, which is 0 on a first run.
            response = server.postJson("DownloadDriveListServer", jb);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (null != response) {
            JSONObject jb2;
            JSONArray jsonArray;
            try {
                jb2 =new JSONObject(response.toString());
                int RET_CODE=jb2.getInt("RET_CODE");
                server.resObj.setRET_CODE(RET_CODE);
                // Any nonzero code takes the success path, not only 1.
                if (RET_CODE != 0) {
                    jsonArray=jb2.getJSONArray("data");
                    if(jsonArray.length()>0){
                    	ArrayList<DriveInfo[]> listD=new ArrayList<DriveInfo[]>();
                        // 每 8 个商品分为一组
                        for (int i=0;i<jsonArray.length();i++){
                            server.driveInfo =new DriveInfo();
                            server.driveInfo.setIntroduce(jsonArray.getJSONObject(i).getString("introduce"));
                            // ico is a relative path, made absolute by prefixing serverIP and a
                            // slash.
                            server.driveInfo.setIco(Constant.serverIP + "/" + jsonArray.getJSONObject(i).getString("ico"));
                            server.driveInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                            server.driveInfo.setSales_volume("已售："+ jsonArray.getJSONObject(i).getString("saleNum"));
                            server.driveInfo.setOldPrice("原价 ￥" + jsonArray.getJSONObject(i).getString("oldPrice"));
                            server.driveInfo.setType(3);
                            server.driveInfo.setPrice((float) jsonArray.getJSONObject(i).getDouble("price"));
                            server.driveInfo.setDriveId(jsonArray.getJSONObject(i).getInt("id"));
                            String ImagesTV=jsonArray.getJSONObject(i).getString("imagesTV");
                            // split drops trailing empty strings, so "a.jpg;b.jpg;" yields two
                            // paths.
                            String[] imglist=ImagesTV.split(";");
                            server.driveInfo.setImg(imglist);
                            // The value is discarded, but getString throws when saleUrl is absent,
                            // which sends the whole page to the catch.
                            jsonArray.getJSONObject(i).getString("saleUrl");
                            // At i=0 and every later multiple of eight, a new eight-slot array
                            // starts and, past the first, the previous one is stored. With 10
                            // items: i=0 opens A, 1 to 7 fill it, and i=8 stores A and opens B.
                            // i=9 fills B[1] and, being last, stores B, so the list holds two
                            // arrays and B's last six slots are null.
                            if((i%8)==0){
                                if(i>7){
                                    listD.add(server.DriveI);
                                }
                                server.DriveI=new DriveInfo[8];
                                server.DriveI[0]= server.driveInfo;
                            }else{
                                server.DriveI[i%8]= server.driveInfo;
                            }
                            if(i==jsonArray.length()-1){
                                listD.add(server.DriveI);
                            }
                        }
                        server.resObj.setDriveList(listD);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // listD is never set on this path, so driveList keeps its earlier contents.
                server.resObj.setRET_CODE(0);
            }
        }
        server.handler.obtainMessage(0,server.resObj).sendToTarget();
    }
}

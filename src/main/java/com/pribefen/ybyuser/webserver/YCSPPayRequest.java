/*
 * Runs on a background thread for YCSPPayBySev.excute. It builds the order JSON from the service's
 * fields, sends it through postJson to BuyGoodsSev and parses the reply into the service's resObj.
 * The outcome goes into RET_CODE: 11 for no reply, 12 for an unparsable reply, 0 for a refusal and
 * 1 for success. The main-thread handler is then notified first, then handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import org.json.JSONObject;

class YCSPPayRequest implements Runnable {
    final YCSPPayBySev sev;
    YCSPPayRequest(YCSPPayBySev yCSPPayBySev) {
        sev = yCSPPayBySev;
    }
    public void run() {
        String requestJson = null;
        try {
            JSONObject object = new JSONObject();
            object.put("uid",sev.uid);
            object.put("payId",sev.payId);
            object.put("type",sev.type);
            object.put("payType",sev.payType);

            object.put("numberOfGoods",sev.numberOfGoods);
            object.put("goodsName",sev.goodsName);


            // Any exception while building or sending leaves requestJson null, which later yields
            // RET_CODE 11.
            requestJson = sev.postJson("BuyGoodsSev",object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default outcome, replaced only when a reply string exists.
        sev.resObj.setRET_CODE(11);
        if(requestJson != null){
            try {
                JSONObject object = new JSONObject(requestJson.toString());
                int RET_CODE = object.getInt("RET_CODE");
                if(RET_CODE == 1){
                    // Set before the fields are read. If a required key below is missing,
                    // getString throws and the catch replaces this with 12, possibly after some
                    // resObj fields were already written (for example AliOrder for payType 4).
                    sev.resObj.setRET_CODE(1);
                    String serviceName = object.getString("serviceName");
                    // Read for every payType, then narrowed from double to float.
                    float totlePrice = (float) object.getDouble("totlePrice");;
                    String weiXinPayUrl = "";
                    // Payment-specific keys are read only for the matching payType: 1
                    // weiXinPayUrl, 3 payId, 4 AliOrder and AliSign, 7 skyworthorderId, 8
                    // xiaomiorderId, 9 codOrder, 10 wochengorderId, 12 dangbeiorderId. Every other payType
                    // gets empty strings.
                    if(sev.payType == 1){
                        weiXinPayUrl = object.getString("weiXinPayUrl");
                    }
                    String payId = "";
                    if(sev.payType == 3){
                        payId = object.getString("payId");
                    }

                    String AliOrder = "";
                    String AliSign = "";
                    if(sev.payType == 4){
                        AliOrder = object.getString("AliOrder");
                        AliSign = object.getString("AliSign");
                        sev.resObj.setAliOrder(AliOrder);
                        sev.resObj.setAliSign(AliSign);
                    }

                    String skyworthorderId = "";
                    if(sev.payType == 7){
                        skyworthorderId = object.getString("skyworthorderId");
                    }
                    String xiaomiorderId = "";
                    if(sev.payType == 8){
                        xiaomiorderId = object.getString("xiaomiorderId");
                    }
                    String wochengorderId = "";
                    if(sev.payType == 10){
                        wochengorderId = object.getString("wochengorderId");
                    }
                    String dangbeiorderId = "";
                    if(sev.payType == 12){
                        dangbeiorderId = object.getString("dangbeiorderId");
                    }
                    if(sev.payType == 9){
                        sev.resObj.setCodOrder(object.optString("codOrder"));
                    }


                    // orderId is required whatever the payType, so a reply without it ends as
                    // RET_CODE 12.
                    String orderId =object.getString("orderId");

                    sev.resObj.setServiceName(serviceName);
                    sev.resObj.setTotlePrice(totlePrice);
                    sev.resObj.setWeiXinPayUrl(weiXinPayUrl);
                    sev.resObj.setPayId(payId);
                    // Echoes the request's payType so handleResponse can pick the matching field
                    // from resObj alone.
                    sev.resObj.setPayType(sev.payType);

                    sev.resObj.setOrderId(orderId);
                    sev.resObj.setSkyworthorderId(skyworthorderId);
                    sev.resObj.setXiaomiorderId(xiaomiorderId);
                    sev.resObj.setWochengorderId(wochengorderId);
                    sev.resObj.setDangbeiorderId(dangbeiorderId);

                }
                else{
                    // Any RET_CODE other than 1, such as 2 or -1, is treated as a refusal. The
                    // reply must then carry error, or the outcome becomes 12.
                    String error = object.getString("error");
                    sev.resObj.setError(error);
                    sev.resObj.setRET_CODE(0);
                }

            } catch (Exception e) {
                sev.resObj.setRET_CODE(12);
            }
        }

        // Posted only after all resObj writes, so the main-thread callback sees the final state.
        sev.handler.obtainMessage(0).sendToTarget();
        // handlerMes, inherited from BaseServer, receives the final RET_CODE as the message's what
        // value.
        sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
    }
}

/*
 * Posts uid, page and pageSize as JSON through postJson and parses the reply into GoodsOrder
 * objects on server.resObj. The main-thread callback fires only when the reply parses, with
 * RET_CODE 0 or the server's code. A null reply or a JSON error signals only handlerMes, with 11
 * or 12.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.model.GoodsOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsOrderListSevRunnable implements Runnable {
    final GoodsOrderListSev server;

    GoodsOrderListSevRunnable(GoodsOrderListSev server) {
        this.server = server;
    }

    @Override
    public void run() {

        String response = null;
        // Any exception while building or posting is printed and response stays null, which leaves
        // code 11.
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", server.uid);
            jsonObject.put("page", server.page);
            jsonObject.put("pageSize", server.pageSize);
            response = server.postJson("GoodsOrderListSev", jsonObject);
            Log.i("postt", "GoodsOrderListSev,Jsonobject=" + jsonObject.toString());
            if (response != null) {
                Log.i("postt", "GoodsOrderListSev,response=" + response.toString());
            } else {
                Log.i("postt", "GoodsOrderListSev报空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        server.resObj.setRET_CODE(11);
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rEtcode = jsonObject.getInt("RET_CODE");
                // Code 0 is stored and the callback fired, then the method returns, so handlerMes
                // gets no message for this case and data is left unchanged.
                if (rEtcode == 0) {
                    server.resObj.setRET_CODE(0);
                    server.handler.sendEmptyMessage(0);
                    return;
                }
                // For every non-zero code, data and pageCount are required; a missing key throws
                // and gives 12.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                int pageCount=jsonObject.getInt("pageCount");
                server.resObj.setPageCount(pageCount);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dj = jsonArray.getJSONObject(i);
                        String orderId = dj.getString("orderId");
                        String goodsName = dj.getString("goodsName");
                        String goodsIco = dj.getString("goodsIco");
                        String addTime = dj.getString("addTime");
                        // The price arrives as a double and is narrowed to float.
                        float price = (float) dj.getDouble("price");
                        int state = dj.getInt("state");
                        int goodsType = dj.getInt("goodsType");
                        String stateStr = dj.getString("stateStr");
                        GoodsOrder go = new GoodsOrder();
                        go.setOrderId(orderId);
                        go.setGoodsName(goodsName);
                        go.setGoodsIco(goodsIco);
                        go.setAddTime(addTime);
                        go.setPrice(price);
                        go.setState(state);
                        go.setGoodsType(goodsType);
                        go.setStateStr(stateStr);
                        // Orders go straight into resObj.data as each one parses, so a failure
                        // mid-array leaves that page's earlier orders in the list.
                        server.resObj.data.add(go);
                    }
                // The server's code is set only after the whole array has parsed.
                server.resObj.setRET_CODE(rEtcode);
                server.handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                e.printStackTrace();
                server.resObj.setRET_CODE(12);
            }
        }
        server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());

    }
}

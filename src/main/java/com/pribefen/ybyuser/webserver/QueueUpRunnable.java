/*
 * Submits a queue request for a QueueUpServer off the main thread and reports the result through
 * handleResponse on this worker thread, together with the owner's queueGuid, uTel and state. It
 * posts the state, queue id, doctor id, user id, comment, HWLab username, phone and contact type
 * under the name QueueUpServer. It then fills the owner's resObj. On RET_CODE 1 that means the
 * waiting list, the current user, the queue position and the doctor's online flag; otherwise it
 * means the server's error text.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.HWLab;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.QueueUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台提交排队请求并回调排队结果
 */
class QueueUpRunnable implements Runnable {
    final QueueUpServer owner;

    QueueUpRunnable(QueueUpServer queueUpServer) {
        owner = queueUpServer;
    }
    @Override
        public void run() {
            JSONObject jsonObject;
            JSONObject obj = new JSONObject();
            try {

                obj.put("state", owner.state);
                obj.put("queueGuid", owner.queueGuid);
                obj.put("docId", owner.docId);
                obj.put("uid", MyApplication.getUserId());
                obj.put("uCommentTxt", owner.uCommentTxt);
                obj.put("huaweitel", HWLab.username);
                obj.put("uTel", owner.uTel);
                obj.put("ContactType", owner.zxType);

            } catch (Exception e) {
                e.printStackTrace();
                // When the body can't be built, the same callback runs with resObj's code
                // unchanged, which is 0 on a first run.
                owner.handleResponse(owner.resObj, owner.queueGuid, owner.uTel, owner.state);
                return;
            }

            String response = owner.postJson("QueueUpServer", obj);

            // The code is preset to 11. It stays 11 when no reply came, when the reply isn't JSON,
            // or when it lacks RET_CODE.
            owner.resObj.setRET_CODE(11);

            if (response != null) {

                try {
                    jsonObject = new JSONObject(response.toString());
                    MyToast.makeText(jsonObject.toString());
                    int RET_CODE = jsonObject.getInt("RET_CODE");
                    owner.resObj.setRET_CODE(RET_CODE);

                    if (RET_CODE == 1) {
                        // A JSONException here is only printed. RET_CODE stays 1, and because the
                        // four setters come last, the fields keep their earlier values, which are
                        // 0 or null on a first run.
                        try {

                            JSONObject jsonObject3 = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = jsonObject3.getJSONArray("userList");
                            ArrayList<QueueUser> userserList = new ArrayList<QueueUser>();
                            // This object is created before the userNow check, so a reply without
                            // userNow still gives a non-null QueueUser with no id, uid or waiting
                            // time set.
                            QueueUser queueuser = new QueueUser();
                            // Reset for each entry and for userNow. An entry without timeWait
                            // gets an empty value.
                            String timeWait = "";
                            // getJSONArray throws rather than returning null, so a missing
                            // userList jumps to the catch instead of skipping this loop.
                            if (jsonArray != null) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QueueUser user2 = new QueueUser();
                                    String id = ((JSONObject) jsonArray.get(i)).getString("id");
                                    timeWait = "";
                                    if (((JSONObject) jsonArray.get(i)).has("timeWait")) {
                                        timeWait = ((JSONObject) jsonArray.get(i)).getString("timeWait");
                                    }
                                    int uid = ((JSONObject) jsonArray.get(i)).getInt("uid");
                                    user2.setId(id);
                                    user2.setUid(uid);
                                    user2.setWaitingTime(timeWait);
                                    userserList.add(user2);
                                }

                            }

                            if (jsonObject3.has("userNow")) {
                                JSONObject userNow = jsonObject3.getJSONObject("userNow");
                                String id = userNow.getString("id");
                                timeWait = "";
                                if (userNow.has("timeWait")) {
                                    timeWait = userNow.getString("timeWait");
                                }
                                int uid = userNow.getInt("uid");
                                queueuser.setId(id);
                                queueuser.setUid(uid);
                                queueuser.setWaitingTime(timeWait);
                            }

                            // queueLocation and docOnline are required. If either is missing, all
                            // four results are left unset.
                            int queueLocation = jsonObject3.getInt("queueLocation");
                            int online = jsonObject3.getInt("docOnline");


                            owner.resObj.setDocOnline(online);
                            owner.resObj.setQueueLocation(queueLocation);
                            owner.resObj.setNowUser(queueuser);
                            owner.resObj.setUserserList(userserList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failure reply without an error key throws into the outer catch, which
                        // keeps the server's code and leaves error unset.
                        String error = jsonObject.getString("error");
                        owner.resObj.setError(error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();


                }
            }

            // The callback always runs on this worker thread, so any handleResponse that touches
            // views has to post to the main thread itself.
            owner.handleResponse(owner.resObj, owner.queueGuid, owner.uTel, owner.state);
        }

}

/*
 * Asks "GetUserQueue" for a doctor's queue and fills the owner's ResObj with it: visit and consult
 * counts, the doctor's online flag, the waiting users, the user being served now, and this user's
 * queue position. The variables id, timeWait and state are shared between the list loop and the
 * userNow block, so values can carry over from one to the other. When it finishes, handleResponse
 * runs on this worker thread and handlerMes receives RET_CODE.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.QueueUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserQueueRequest implements Runnable {
    final getUserQueue server;

    UserQueueRequest(getUserQueue getuserqueue) {
        this.server = getuserqueue;
    }

    public void run() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("docId", this.server.docId);
            jsobj.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            // If building the request fails, handleResponse receives the ResObj as it stands and
            // handlerMes is not sent anything.
            this.server.handleResponse(this.server.resObj);

            return;
        }

        String json = this.server.postJson("GetUserQueue", jsobj);

        Log.i(this.server.TAG, "GetUserQueue=" + json);
        // When json is null, RET_CODE is left unchanged: 0 on a new instance, or the value from an
        // earlier run if excute is called again.
        if (null != json)
            try {

                JSONObject reObj = new JSONObject(json.toString());

                int reCode = reObj.getInt("RET_CODE");
                //获取排号
                this.server.resObj.setRET_CODE(reCode);
                if (1 == this.server.resObj.getRET_CODE()) {
                    JSONObject reObjList = reObj.getJSONObject("data");
                    int vistcount = reObj.getInt("vistcount");
                    int zixuncount = reObj.getInt("zixuncount");
                    this.server.resObj.setVistcount(vistcount);
                    this.server.resObj.setZixuncount(zixuncount);
                    this.server.resObj.setDocOnline(reObj.getInt("docOnline"));
                    JSONArray userList = reObjList.getJSONArray("userList");
                    ArrayList<QueueUser> queueUsers = new ArrayList<>();

                    //获取当前排号的用户

                    QueueUser queueUserNow = new QueueUser();
                    String id = "0";

                    String timeWait = "";

                    int state = 0;

                    // Every entry must have "id" and "uid". When both wait keys are present,
                    // "waitTime" wins over "timeWait". When neither is present, the entry inherits
                    // the previous entry's value: for example, entry 0 with waitTime "5" followed
                    // by entry 1 with neither key gives "5" to both.
                    if (userList != null) {
                        for (int i = 0; i < userList.length(); i++) {
                            QueueUser queueUser = new QueueUser();
                            id = ((JSONObject) userList.get(i)).getString("id");
                            if (((JSONObject) userList.get(i)).has("timeWait")) {
                                timeWait = ((JSONObject) userList.get(i)).getString("timeWait");
                            }
                            if (((JSONObject) userList.get(i)).has("waitTime")) {
                                timeWait = ((JSONObject) userList.get(i)).getString("waitTime");
                            }
                            int uid = ((JSONObject) userList.get(i)).getInt("uid");
                            queueUser.setId(id);
                            queueUser.setUid(uid);
                            queueUser.setWaitingTime(timeWait);
                            queueUsers.add(queueUser);
                        }
                    }
                        // Failures in this block are swallowed, and the setters come only at its
                        // end. So a missing userNow or uid, or neither wait key, still hands the
                        // callback an empty QueueUser as nowUser.
                        try {

                            JSONObject userNow = reObjList.getJSONObject("userNow");
                            try {
                                // A missing id gives "0" and state is still read; a missing state
                                // leaves 0.
                                id = userNow.optString("id", "0");
                                state = userNow.getInt("state");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Here "timeWait" is tried first and "waitTime" is the fallback,
                                // the reverse of the priority used in the list loop.
                                timeWait = userNow.getString("timeWait");
                            } catch (JSONException e) {
                                timeWait = userNow.getString("waitTime");
                            }
                            int uid = userNow.getInt("uid");
                            queueUserNow.setId(id);
                            queueUserNow.setUid(uid);
                            queueUserNow.setState(state);
                            queueUserNow.setWaitingTime(timeWait);
                        } catch (Exception e) {
                        }
                        // "queueLocation" is required. If it is missing, the outer catch sets 12,
                        // and nowUser and the user list are not stored, although the counts and
                        // online flag are already set.
                        int queueLocation = reObjList.getInt("queueLocation");
                        MyToast.makeText("queueLocation=new=" + queueLocation);
                        this.server.resObj.setQueueLocation(queueLocation);

                    this.server.resObj.setNowUser(queueUserNow);
                    this.server.resObj.setUserserList(queueUsers);
                } else {
                    // On codes other than 1, a missing "error" field also ends in code 12.
                    String error = reObj.getString("error");
                    this.server.resObj.setError(error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.server.resObj.setRET_CODE(12);
            }

        // Both results come from the same shared ResObj, so a second excute while one is running
        // would write to the same object.
        this.server.handleResponse(this.server.resObj);
        this.server.handlerMes.sendEmptyMessage(this.server.resObj.getRET_CODE());
    }
}

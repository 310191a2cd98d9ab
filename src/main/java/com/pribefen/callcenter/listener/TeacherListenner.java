/*
 * Abstract callback base for the teacher screen. updateListLocal and transferMsgStatueLocal log
 * through WQSLog, then forward to their abstract counterparts. Student panel changes, session
 * stats, frame loading and connection changes go straight to abstract methods.
 */
package com.pribefen.callcenter.listener;

import android.util.Log;

import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.RemotHold;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TeacherListenner {
    String TAG = "YBYIMLOG_TeacherListenner";


    /**
     * 更新登录用户队列
     *
     * @param cList
     * @param s
     */
    public void updateListLocal(CopyOnWriteArrayList<StudentIM> cList, String s) {
        // cList.size() throws NullPointerException on a null list before the copy begins.
        WQSLog.logCat(TAG, "updateListLocal=2=" + cList.size(), Log.INFO);
        // Copies the CopyOnWriteArrayList into an ArrayList, so the subclass gets a snapshot of
        // the list as it stood when iteration began.
        ArrayList<StudentIM> mList = new ArrayList<>();
        for (StudentIM dac : cList) {
            mList.add(dac);
        }
        updateList(mList, s);
    }

    /**
     * 更新登录用户队列
     *
     * @param mList
     * @param agent_num
     */
    public abstract void updateList(ArrayList<StudentIM> mList, String agent_num);

    public abstract void loadingViewFrame(long timestamp);

    public void transferMsgStatueLocal(CustomMsg customMsg, int TYPE_QUEUE, String msg){
        // Only msg is logged; customMsg is not turned into JSON, unlike the queue listener's
        // version of this method.
        WQSLog.logCat(TAG, "transferMsgStatueLocal:null" + msg + "=msg");
        transferMsgStatue(customMsg,TYPE_QUEUE,msg);
    }

    public abstract void transferMsgStatue(CustomMsg customMsg, int TYPE_QUEUE, String msg);

    public abstract void student1Change(RemotHold mRemotHold);
    public abstract void student2Change(RemotHold mRemotHold);

    public abstract void onSessionStats(SessionStats mYXSessionStats);

    public abstract void connectionChange(StudentIM localDisbledStudent, boolean flag);
}

/*
 * Callbacks to the student screen: a status change as a StudentIM, a pushed PPT message, session
 * stats and a frame loading timestamp.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.PPTMsg;

public interface StudentListenner{

    String TAG = "YBYIMLOG_StudentListenner";

    void changeStudentStatus(StudentIM mStudentIM);

    /**推送PPT
     */
    void initPPt(PPTMsg mPPTMsg);
    void onSessionStats(SessionStats mSessionStat);

    void loadingViewFrame(long timestamp);
}

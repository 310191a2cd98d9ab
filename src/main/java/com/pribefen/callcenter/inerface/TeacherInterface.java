package com.pribefen.callcenter.inerface;

import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.TeacherListenner;
import com.pribefen.callcenter.mode.StudentIM;

/**
 * Teacher side, with two student panels plus a local window and a remote window. contactStudent is
 * the only call returning a result, and updates arrive through TeacherListenner.
 */
public interface TeacherInterface {
    /**
     * @param studentOne 面板一
     * @param studentTwo 面板二
     * @param localview 本地窗口
     * @param remoteview 另一学生窗口，与本地窗口互斥关系，甚至可以选择同时显示
     * @param mTeacherListenner
     */
    void init(LinearLayout studentOne,LinearLayout studentTwo,LinearLayout localview,LinearLayout remoteview,TeacherListenner mTeacherListenner,int camera_id);

    /**
     * 切换摄像头
     */
    void switchCamre();
    /**呼叫学生
     *
     * @param user
     * @return
     */
    boolean contactStudent(StudentIM user);

    /**关闭对应的呼叫功能
     *
     */
    void closeContactStudent();
    public void onDestroy();
    /**上传日志
     *
     */
    void uploadStudentLog();
    /**设置本地窗口
     *
     */
    void setlocalvideoNew(LinearLayout view);
}

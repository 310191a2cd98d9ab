package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.StudentIM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 课堂消息：学生发给老师 39，老师回复学生 40
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassRoomMsg extends BaseMsg {
    StudentIM mStudentIM;

    public ClassRoomMsg() {
        this(39);
    }

    public ClassRoomMsg(int msgType) {
        this.msg = "课堂消息";
        this.msgType = msgType;
    }

    public StudentIM getmStudentIM() {
        return mStudentIM;
    }

    public void setmStudentIM(StudentIM mStudentIM) {
        this.mStudentIM = mStudentIM;
    }
}

package com.pribefen.callcenter.depot;

import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.mucmsg.RoomMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 队列仓库：排队用户、历史用户、课堂学生和各房间的消息
 */
public class QueueManager {
    public static CumCopyOnWriteArrayList<QueueUser> queueUserList = new CumCopyOnWriteArrayList<>();
    public static CumCopyOnWriteArrayList<QueueUser> historyQueueUserList = new CumCopyOnWriteArrayList<>();
    public static CumCopyOnWriteArrayList<StudentIM> mStudentIMList = new CumCopyOnWriteArrayList<>();
    public static Map<String, ArrayList<RoomMessage>> roomList = new ConcurrentHashMap<>();
}

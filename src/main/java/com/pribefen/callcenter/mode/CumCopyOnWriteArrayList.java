package com.pribefen.callcenter.mode;

import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.im.ReceivedMsg;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 移除的QueueUser会记入历史队列
 */
public class CumCopyOnWriteArrayList<E> extends CopyOnWriteArrayList<E> {
    /**
     * Removal by index bypasses the history recording below. Only remove(Object) feeds
     * historyQueueUserList.
     */
    @Override
    public synchronized E remove(int index) {
        return super.remove(index);
    }
    /**
     * The user is recorded and the listener notified before the actual removal. This happens even
     * when o is not in the list and nothing gets removed.
     */
    @Override
    public synchronized boolean remove(Object o) {
        if (o instanceof  QueueUser){
            QueueManager.historyQueueUserList.add((QueueUser)o);
            if( null != ReceivedMsg.mQueueUserListenner){
                ReceivedMsg.mQueueUserListenner.updateHistoryQueueUserListLocal(QueueManager.historyQueueUserList);
            }
        }
        return super.remove(o);
    }
}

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
     * The user is recorded and the listener notified after the actual removal. This happens only
     * when o was in the list and got removed.
     */
    @Override
    public synchronized boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed && o instanceof  QueueUser){
            QueueManager.historyQueueUserList.add((QueueUser)o);
            if( null != ReceivedMsg.mQueueUserListenner){
                ReceivedMsg.mQueueUserListenner.updateHistoryQueueUserListLocal(QueueManager.historyQueueUserList);
            }
        }
        return removed;
    }
}

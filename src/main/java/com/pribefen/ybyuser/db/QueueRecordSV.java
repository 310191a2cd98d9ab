/*
 * Stores queue records in the QueueRecord table, keyed by queueId, and tracks through the state
 * column whether each has been uploaded. add writes a record on a background thread, inserting it
 * or overwriting the rows with the same queueId. getAllUpdata and getAllUpdataToJsonStr read the
 * rows whose state is 0, and the second serializes them with JsonHelper. uploadedSucce then sets
 * state to 1 for the given ids, so those rows drop out of later reads. Each call opens the
 * database through DBOpenHelper with the Context given to the constructor.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.QueueRecord;
import com.pribefen.ybyuser.util.JsonHelper;
import com.tianci.media.api.Log;

import java.util.ArrayList;
import java.util.List;

//队列记录(QueueRecord)数据库服务

public class QueueRecordSV {

    Context ctx;

    public QueueRecordSV(Context ctx) {
        this.ctx = ctx;
    }

    private SQLiteDatabase openDB() {
        return DBOpenHelper.getDatabase(ctx);
    }

    /**
     * Returns true as soon as the thread is started, before the write runs, so the result says
     * nothing about whether the row was stored, and a read right after this call may not see the
     * record yet.
     */
    public boolean add(final QueueRecord obj) {
        new Thread(new Runnable() {       //开始启用线程
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = openDB();
                    //我填写的queueId有可能已经存在数据库,调用下面的方法
                    Cursor rawQuery = db.rawQuery("select * from  QueueRecord where queueId = ?", new String[]{obj.getQueueId()});
                    // The count chooses between insert and update, e.g. 0 matching rows gives a
                    // new row, while 1 or more means every row with that queueId gets the new
                    // values.
                    int count = rawQuery.getCount();
                    rawQuery.close();
                    if (count == 0) {     //不存在就添加
                        ContentValues cv = new ContentValues();
                        cv.put("queueId", obj.getQueueId());   //ID
                        cv.put("userTimeAdd", obj.getUserTimeAdd());
                        cv.put("userTimeEnd", obj.getUserTimeEnd());
                        cv.put("guid", obj.getGuid());
                        cv.put("userTimeStart", obj.getUserTimeStart());
                        cv.put("state", obj.getState());

                        db.insert("QueueRecord", null, cv);
                    } else {      //如果存在，就更新
                        ContentValues cv = new ContentValues();
                        cv.put("queueId", obj.getQueueId());   //ID
                        cv.put("userTimeAdd", obj.getUserTimeAdd());
                        cv.put("userTimeEnd", obj.getUserTimeEnd());
                        cv.put("guid", obj.getGuid());
                        cv.put("userTimeStart", obj.getUserTimeStart());
                        cv.put("state", obj.getState());
                        db.update("QueueRecord", cv, "queueId = ?", new String[]{obj.getQueueId()});
                    }
                } catch (Exception e) {
                    // Failures are only logged under the "wqs" tag; the caller never learns of
                    // them.
                    Log.e("wqs", e.toString());
                }

            }
        }).start();
        return true;
    }

    //查找所有未上传
    public List<QueueRecord> getAllUpdata() {
        List<QueueRecord> _data = new ArrayList<QueueRecord>();
        SQLiteDatabase db = openDB();
        // state 0 marks a record not yet uploaded; uploadedSucce sets it to 1.
        Cursor c = db.rawQuery("select * from  QueueRecord where state = 0", null);
        while (c.moveToNext()) {
            QueueRecord obj = new QueueRecord();
            obj.setQueueId(c.getString(c.getColumnIndex("queueId")));
            obj.setState(c.getInt(c.getColumnIndex("state")));
            obj.setUserTimeAdd(c.getString(c.getColumnIndex("userTimeAdd")));
            obj.setUserTimeEnd(c.getString(c.getColumnIndex("userTimeEnd")));
            obj.setGuid(c.getString(c.getColumnIndex("guid")));
            obj.setUserTimeStart(c.getString(c.getColumnIndex("userTimeStart")));
            _data.add(obj);
        }
        if (c != null) {
            c.close();
        }
        return _data;
    }

    //查找所有未上传  返回json
    public String getAllUpdataToJsonStr() {
        List<QueueRecord> _data = new ArrayList<QueueRecord>();
        SQLiteDatabase db = openDB();
        // Unlike getAllUpdata, state is not copied into the objects, so the JSON holds whatever
        // state a freshly built QueueRecord has.
        Cursor c = db.rawQuery("select * from QueueRecord where state = 0", null);
        while (c.moveToNext()) {
            QueueRecord obj = new QueueRecord();
            obj.setQueueId(c.getString(c.getColumnIndex("queueId")));
            obj.setUserTimeAdd(c.getString(c.getColumnIndex("userTimeAdd")));
            obj.setUserTimeEnd(c.getString(c.getColumnIndex("userTimeEnd")));
            obj.setGuid(c.getString(c.getColumnIndex("guid")));
            obj.setUserTimeStart(c.getString(c.getColumnIndex("userTimeStart")));
            _data.add(obj);
        }
        if (c != null) {
            c.close();
        }
        JsonHelper h = JsonHelper.getInstance();
        return h.Obj2Json(_data);
    }

    /**
     * Each id is updated separately, so an exception on one id does not stop the rest. The result
     * is false if any update threw and true for an empty array. An id with no matching row is not
     * a failure, because the row count from update is not checked.
     */
    public boolean uploadedSucce(String[] ids) {
        boolean ok = true;
        for (String queueId : ids) {          //可以接收数组 string[]  ids
            try {
                SQLiteDatabase db = openDB();
                ContentValues cv = new ContentValues();
                cv.put("state", 1);
                //更新STATE  告诉数据库状态发生改变
                db.update("QueueRecord", cv, "queueId=?", new String[]{queueId + ""});
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
        }
        return ok;
    }

}

/*
 * Wraps the EvaM table with static add, read-all and delete-all methods and one instance delete
 * method. A constructor call stores the Context in a static field, and every static method depends
 * on it.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.EvaM;

import java.util.ArrayList;

//直接操作SQ，数据库，添加对象，得到对象。
public class EvaMSV {
    /**
     * The field is static, so the most recent constructor call sets the Context that all static
     * methods use.
     */
    static Context ctx;

    public EvaMSV(Context ctx) {
        EvaMSV.ctx = ctx;
    }

    private static SQLiteDatabase openDB() {
        return DBOpenHelper.getDatabase(ctx);
    }

    public static boolean deletAll(){
        // Returns true only when at least one row was removed, so an empty table gives false.
        return  openDB().delete(EvaM.tab_name, null, null)>0;
    }
    public static boolean  add(EvaM evaM) {
        ContentValues values = new ContentValues();
        values.put(EvaM.DOCNAME, evaM.getDocName());
        values.put(EvaM.QUEUEID, evaM.getQueueId());
        values.put(EvaM.DOCID, evaM.getDocId());
        values.put(EvaM.TIME ,evaM.getTime());
        // insert returns -1 on failure, which makes this return false.
        return openDB().insert(EvaM.tab_name, null, values)>0;
    }
    public static  ArrayList<EvaM> getAll(){
        ArrayList<EvaM> rl = new ArrayList<>();
        Cursor cs = openDB().query(EvaM.tab_name, null, null, null, null, null, null);
        // When the cursor is null or empty, the loop is skipped and an empty list is returned.
        if (cs!=null&&cs.getCount()>0){
            while (cs.moveToNext()){
                EvaM evaM = new EvaM();
                evaM.setDocName(cs.getString(cs.getColumnIndex(EvaM.DOCNAME)));
                evaM.setDocId(cs.getString(cs.getColumnIndex(EvaM.DOCID)));
                evaM.setQueueId(cs.getString(cs.getColumnIndex(EvaM.QUEUEID)));
                evaM.setTime(cs.getString(cs.getColumnIndex(EvaM.TIME)));
                rl.add(evaM);
            }
        }
        if (cs != null) {
            cs.close();
        }
        return  rl;
    }

    public  void  delete(String qid){
        // The match is made on the EvaM.TIME column, comparing it with the given string.
        openDB().delete(EvaM.tab_name, EvaM.TIME+"=?", new String[]{qid});
    }
}

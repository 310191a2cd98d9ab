/*
 * Keeps one refresh timestamp per user in tab_HealthdataRefresh. addOrUpdate is the entry point:
 * it reads the current value with get and, when that value is 0, calls add; otherwise it calls
 * update.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

//直接操作SQ，数据库，添加对象，得到对象。
public class HealthdataRefreshSV {
    Context ctx;

    public HealthdataRefreshSV(Context ctx) {
        this.ctx = ctx;
    }

    private SQLiteDatabase openDB() {
        return DBOpenHelper.getDatabase(ctx);
    }


    public boolean add(int uid,long hdate) {
        try {
            ContentValues values = new ContentValues();
            values.put("uid",uid);
            values.put("_date", hdate);
            SQLiteDatabase db = openDB();
            // insert returns -1 when the uid already exists, because uid is the primary key, and
            // that case returns false.
            if (db.insert("tab_HealthdataRefresh", null, values) > 0) {
                return true;
            }

        } catch (Exception e) {

        }
        return false;
    }



    public long get(int uid){
        // uid is the primary key, so at most one row matches and the ordering never changes which
        // row is read.
        Cursor flag = openDB().query("tab_HealthdataRefresh", null, "uid=?", new String[]{uid + ""}, null, null, "_date DESC");
        // A result of 0 means no row was found for this uid.
        long date = 0;
        if(flag.moveToFirst()) date=flag.getLong(flag.getColumnIndex("_date"));
        if (null != flag) {
            flag.close();
        }
        return date;
    }

    public boolean update(int uid, long hdate){
        try {
            SQLiteDatabase db = openDB();
            db.execSQL("update tab_HealthdataRefresh set _date=? where uid=?", new Object[]{hdate, uid});
            return  true;
        }catch (SQLException e){
            return  false;
        }


    }

    public  boolean addOrUpdate(int uid,long hdate){
        // A timestamp of 0 is ignored and reported as success, without writing.
        if(hdate==0) return  true;
        // For example, get returns 0 for a new uid, so add inserts; once a row is stored, a later
        // call with a nonzero date updates it.
        if(get(uid)==0){
           return add(uid, hdate);
        }else {
            return  update(uid,hdate);
        }
    }

}

/*
 * Records which dates have already been downloaded for each user in tab_HealthdayDownload, and
 * answers whether a given uid and date pair is present.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//直接操作SQ，数据库，添加对象，得到对象。
public class HealthdataDownloadSV {
    Context ctx;

    public HealthdataDownloadSV(Context ctx) {
        this.ctx = ctx;
    }

    private SQLiteDatabase openDB() {
        return DBOpenHelper.getDatabase(ctx);
    }


    public boolean add(int uid,String hdate) {
        ContentValues values = new ContentValues();
        values.put("uid",uid);
        values.put("_date", hdate);
        SQLiteDatabase db = openDB();
        // The return value of insert is not checked. A repeated uid and date pair breaks the
        // composite key, so insert returns -1 while this method still returns true.
        db.insert("tab_HealthdayDownload", null, values);
        return true;
    }

    public boolean get(int uid,String hdate){
        Cursor flag = openDB().query("tab_HealthdayDownload", null, "uid=? and _date=?", new String[]{uid + "", hdate + ""}, null, null, "");
        // moveToFirst is true only if a matching row exists, so the result is whether that pair
        // was recorded.
        boolean b= flag.moveToFirst();
        flag.close();
        return b;
    }



}

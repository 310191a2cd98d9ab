/*
 * Stores friend entries, each a user id, a friend name and an HW_Tell value, in the table named by
 * FriendInfo.tab_name, with column names taken from FriendInfo constants. add inserts one entry on
 * a background thread, getAll reads every row whatever its user, and delete removes rows by user
 * id. All methods reach the database through a static Context that the constructor sets.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.FriendInfo;

import java.util.ArrayList;

/**
 *好友信息(FriendInfo)数据库服务
 */
public class UserFriendCallRecordSV {

    /**
     * Static so the static getAll can open the database; each constructor call replaces it.
     */
    static Context ctx;

  public UserFriendCallRecordSV(Context ctx){
      this.ctx=ctx;
  }

    static private SQLiteDatabase openDB(){
        return DBOpenHelper.getDatabase(ctx);
    }


    /**
     * Returns at once; the insert runs later on its own thread and its result is not reported.
     */
    public void add(final FriendInfo obj){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues cv=new ContentValues();
                cv.put(FriendInfo.USERID, obj.getUserId());
                cv.put(FriendInfo.FRIENDNAME, obj.getFriendName());
                cv.put(FriendInfo.HWTELL, obj.getHW_Tell());
                openDB().insert(FriendInfo.tab_name, null, cv);
            }
        }).start();
    }

    //拿到所有数据
    public static  ArrayList<FriendInfo > getAll() {
        ArrayList<FriendInfo> _data = new ArrayList<FriendInfo>();
        SQLiteDatabase db = openDB();
        // No selection is passed, so the rows of all users come back; an empty table yields an
        // empty list.
        Cursor c=db.query(FriendInfo.tab_name, null, null, null, null, null, null);
        if (c!=null) {
             if (c.getCount()>0) {
                 while (c.moveToNext()) {
                     FriendInfo obj = new FriendInfo();
                     obj.setUserId(c.getString(c.getColumnIndex(FriendInfo.USERID)));
                     obj.setFriendName(c.getString(c.getColumnIndex(FriendInfo.FRIENDNAME)));
                     obj.setHW_Tell(c.getString(c.getColumnIndex(FriendInfo.HWTELL)));
                     _data.add(obj);
                 }
             }
             c.close();
        }
        return _data;
    }

    public boolean delete(String s) {
        // Removes every row whose user id column equals s, and returns true if at least one row
        // went.
        if(0 < openDB().delete(FriendInfo.tab_name, FriendInfo.USERID + "=?", new String[]{s})){
            return true;
        }
        return false;
    }
}

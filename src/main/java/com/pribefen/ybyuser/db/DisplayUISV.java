/*
 * Stores display switches in the DisplayUI table, keyed in practice by eventId, and reads them
 * back as model objects or as a JSON string. add performs an upsert: it counts the rows for an
 * eventId, then inserts or updates. getAllData returns two built-in entries when the table is
 * empty. getAlldataToJsonStr returns only what is stored.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.DisplayUI;
import com.pribefen.ybyuser.util.JsonHelper;
import com.tianci.media.api.Log;

import java.util.ArrayList;
import java.util.List;

//直接操作SQ，数据库，添加对象，得到对象。
public class DisplayUISV {
    /**
     * This Context is kept only so that openDB can pass it to DBOpenHelper.getDatabase.
     */
    Context ctx;

    public DisplayUISV(Context ctx) {
        this.ctx = ctx;
    }

    private SQLiteDatabase openDB() {
        return DBOpenHelper.getDatabase(ctx);
    }

    public boolean add(DisplayUI displayUI) {
        try {
            SQLiteDatabase db = openDB();
            // Counting the rows first keeps one row per eventId, because the table itself has no
            // unique key.
            Cursor cursor = db.rawQuery("select * from  DisplayUI where eventId = ?", new String[]{displayUI.getEventId()+""});
            int count;
            try {
                count = cursor.getCount();
            } finally {
                // The cursor is closed in finally so it is released even if getCount throws.
                cursor.close();
            }
            if (count==0) {
                ContentValues values = new ContentValues();
                values.put("eventData",displayUI.getEventData());
                values.put("eventId", displayUI.getEventId());
                values.put("version", displayUI.getVersion());

                if (db.insert("DisplayUI", null, values) > 0) {
                    return true;
                }
            }else {
                // The update leaves eventId out because it is the match condition and does not
                // change.
                ContentValues values = new ContentValues();
                values.put("eventData",displayUI.getEventData());
                values.put("version", displayUI.getVersion());
                if (db.update("DisplayUI", values, "eventId = ?", new String[]{displayUI.getEventId()+""}) > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure, including a database error, is logged and reported as false instead of
            // being thrown.
            Log.e("wqs", e.toString());
            return false;
        }
    }

    public List<DisplayUI> getAllData(){
        List<DisplayUI> list = new ArrayList<>();
        Cursor cursor = openDB().rawQuery("select * from  DisplayUI",null );
        while (cursor.moveToNext()) {
            DisplayUI d = new DisplayUI();
            d.setEventData(cursor.getString(cursor.getColumnIndex("eventData")));
            d.setEventId(cursor.getInt(cursor.getColumnIndex("eventId")));
            d.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            list.add(d);
        }
        if (cursor != null) {
            cursor.close();
        }
        // The defaults apply only when the table has no rows: eventId 2 with "1,1" and eventId 3
        // with "1,0", both at version 1. They are returned but never written to the table.
        if (list.size()==0){
            DisplayUI d = new DisplayUI();
            d.setEventData("1,1");
            d.setEventId(2);
            d.setVersion(1);
            list.add(d);
            DisplayUI d2 = new DisplayUI();
            d2.setEventData("1,0");
            d2.setEventId(3);
            d2.setVersion(1);
            list.add(d2);
        }
        return list;
    }
    /**
     * Reads the same rows as getAllData but adds no default entries, so an empty table is
     * serialized as an empty list.
     */
    public String getAlldataToJsonStr(){
        List<DisplayUI> list = new ArrayList<>();
        Cursor cursor = openDB().rawQuery("select * from DisplayUI",null );
        while (cursor.moveToNext()) {
            DisplayUI d = new DisplayUI();
            d.setEventData(cursor.getString(cursor.getColumnIndex("eventData")));
            d.setEventId(cursor.getInt(cursor.getColumnIndex("eventId")));
            d.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            list.add(d);
        }
        if (cursor != null) {
            cursor.close();
        }
        JsonHelper.getInstance();
        return JsonHelper.Obj2Json(list);
    }
}

/*
 * Stores main-screen button definitions in main_button_mode and reads or deletes them by appID.
 * add always writes the current Constant.appID, so get and delete match those rows only when they
 * are given that same value.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.MainButtonMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面按钮
 */
public class MainButtonModeSV {
    Context ctx;

    public MainButtonModeSV(Context ctx) {
        this.ctx = ctx;
    }

    private SQLiteDatabase openDB() {
        return DBOpenHelper.getDatabase(ctx);
    }
    /**
     * No id value is put, so the primary key column is left NULL on insert.
     */
    public  void add(int cateId,String cateName,String cateIco1,String cateIco2,String cateKey,int cateSort) {
        ContentValues values = new ContentValues();
        // The app ID is taken from Constant and not from a parameter, so every row added goes
        // under the running app's ID.
        values.put("appID", Constant.appID);
        values.put("cateId", cateId);
        values.put("cateName", cateName);
        values.put("cateIco1", cateIco1);
        values.put("cateIco2", cateIco2);
        values.put("cateKey", cateKey);
        values.put("cateSort", cateSort);

        SQLiteDatabase db = openDB();
        db.insert("main_button_mode", null, values);
    }

    public  List<MainButtonMode> get(int appId){
        List<MainButtonMode> list = new ArrayList<MainButtonMode>();
        SQLiteDatabase db = openDB();
        // Rows come back sorted by cateSort in ascending order. The order of rows with equal
        // cateSort values is not specified.
        Cursor cursor = db.rawQuery("select * from main_button_mode where appID= ? order by cateSort asc ",new String[] {appId+""});
        while (cursor.moveToNext()) {
            MainButtonMode mode = new MainButtonMode();
            // Only the icon, id, name and sort fields are copied; cateKey and appID are not read
            // into the model.
            mode.setCateIco1(cursor.getString(cursor.getColumnIndex("cateIco1")));
            mode.setCateIco2(cursor.getString(cursor.getColumnIndex("cateIco2")));
            mode.setCateId(cursor.getInt(cursor.getColumnIndex("cateId")));
            mode.setCateName(cursor.getString(cursor.getColumnIndex("cateName")));
            mode.setCateSort(cursor.getInt(cursor.getColumnIndex("cateSort")));
            list.add(mode);
        }
        if (cursor!=null){
            cursor.close();
        }
        return list;
    }
    public  void delete(int appId){
        try {
            SQLiteDatabase db = openDB();
            // SQL errors are caught and printed, so the caller gets no sign of whether any rows
            // were removed.
            db.execSQL("delete from main_button_mode where appID=?", new Object[]{appId});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
}

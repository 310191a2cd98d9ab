/*
 * Stores and reads sleep records in the SQLite table tab_Data_sleep, reached through DBOpenHelper
 * with a Context kept in a static field that the constructor sets. Records go in through add or
 * update; addOrUpdate chooses between them by probing get(id), after setting _state from the
 * record's date against today. Records come back out as Sleep models by id, by single day, or
 * across a date range, and also feed an upload queue driven by the flag and f_flag_uploadError
 * columns. openDB and the static methods read the static ctx, so a SleepSV must be constructed
 * before any of them run. Dates are stored as strings from TimeHelper.toDateStr, so matching,
 * BETWEEN and ordering all compare those strings as text.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.Sleep;
import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepSV {
    /**
     * Shared by every instance and by the static methods; each new SleepSV replaces it, and it
     * stays null until the first constructor call.
     */
    static Context ctx;

    public SleepSV(Context ctx) {
        SleepSV.ctx = ctx;
    }

    /**
     * Fetches the database from DBOpenHelper on every call; nothing in this class closes it.
     */
    private static SQLiteDatabase openDB() {
        SQLiteDatabase db = DBOpenHelper.getDatabase(ctx);

        return db;
    }

    /**
     * Writes every column, including the caller's _id and fId. flag and _state are forced to 1, so
     * a new row is pending upload and counts as current for getLastSyncDate. Returns true whatever
     * insert reports; the row id, or -1 on failure, is only printed.
     */
    public boolean add(Sleep model) {
        ContentValues cv = new ContentValues();
        cv.put("_id", model.getId());
        cv.put("userId", model.getUserId());
        cv.put("fId",model.getfId());
        cv.put("start_time", model.getStart_Sleep_Time());
        cv.put("end_time", model.getEnd_Sleep_Time());
        cv.put("total_time", model.getTotal_Sleep_Time());
        cv.put("shallow_time", model.getShallow_Sleep_time());
        cv.put("deep_time", model.getDeep_Sleep_time());
        cv.put("wake_up_num", model.getWake_Up_Num());
        cv.put("roll_over_num", model.getRoll_Over_Num());
        // This string must be built the same way as the strings the lookups pass in, because
        // _datetime is matched and ranged as text.
        cv.put("_datetime", TimeHelper.toDateStr(model.getDatetime()));
        cv.put("level", model.getSleep_Level());
        cv.put("day_data", model.getDayData());
        cv.put("sleep_spend", model.getSleep_spend());
        cv.put("deviceAddress", model.getDeviceAddress());
        cv.put("flag", 1);
        cv.put("_state", 1);
        long row = openDB().insert("tab_Data_sleep", null, cv);
        System.out.println("insert row" + row);
        return true;
    }

    public Sleep get(String id) {
        SQLiteDatabase db = openDB();
        // The id is bound as a selection argument, so it is compared against _id as a string.
        Cursor c = db.query("tab_Data_sleep", null, "_id=?", new String[]{"" + id}, null, null, "");
        if (c.moveToFirst()) {
            Sleep model = new Sleep();
            // The id comes from the argument rather than the column, since the row was matched on
            // it.
            model.setId(id);
            model.setUserId(c.getInt(c.getColumnIndex("userId")));
            model.setfId(c.getLong(c.getColumnIndex("fId")));
            model.setDatetime(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("_datetime"))));
            model.setStart_Sleep_Time(c.getString(c.getColumnIndex("start_time")));
            model.setEnd_Sleep_Time(c.getString(c.getColumnIndex("end_time")));
            model.setTotal_Sleep_Time(c.getString(c.getColumnIndex("total_time")));
            model.setDeep_Sleep_time(c.getString(c.getColumnIndex("deep_time")));
            model.setShallow_Sleep_time(c.getString(c.getColumnIndex("shallow_time")));
            model.setWake_Up_Num(c.getInt(c.getColumnIndex("wake_up_num")));
            model.setRoll_Over_Num(c.getInt(c.getColumnIndex("roll_over_num")));
            model.setSleep_Level(c.getString(c.getColumnIndex("level")));
            model.setDayData(c.getString(c.getColumnIndex("day_data")));
            model.setSleep_spend(c.getString(c.getColumnIndex("sleep_spend")));
            model.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
            c.close();
            return model;
        }
        c.close();
        return null;
    }

    /**
     * Finds one record by day, user, fId and device. Only the first matching row is returned, and
     * null is returned when none match.
     */
    public Sleep get(Calendar _datetime,int userId,long fId, String deviceAddress) {
        SQLiteDatabase db = openDB();
        String dateTime = TimeHelper.toDateStr(_datetime);
        System.out.println("dateTime:" + dateTime);
        // String concatenation turns a null deviceAddress into the text "null", so rows whose
        // deviceAddress is NULL never match here.
        Cursor c = db.query("tab_Data_sleep", null, "_datetime=? and userId=? and deviceAddress=? and fId=?", new String[]{dateTime,""+userId, "" + deviceAddress, "" +fId}, null, null, "");
        if (c.moveToFirst()) {
            Sleep model = new Sleep();
            model.setId(c.getString(c.getColumnIndex("_id")));
            model.setUserId(c.getInt(c.getColumnIndex("userId")));
            model.setfId(c.getLong(c.getColumnIndex("fId")));
            model.setDatetime(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("_datetime"))));
            model.setStart_Sleep_Time(c.getString(c.getColumnIndex("start_time")));
            model.setEnd_Sleep_Time(c.getString(c.getColumnIndex("end_time")));
            model.setTotal_Sleep_Time(c.getString(c.getColumnIndex("total_time")));
            model.setDeep_Sleep_time(c.getString(c.getColumnIndex("deep_time")));
            model.setShallow_Sleep_time(c.getString(c.getColumnIndex("shallow_time")));
            model.setWake_Up_Num(c.getInt(c.getColumnIndex("wake_up_num")));
            model.setRoll_Over_Num(c.getInt(c.getColumnIndex("roll_over_num")));
            model.setSleep_Level(c.getString(c.getColumnIndex("level")));
            model.setDayData(c.getString(c.getColumnIndex("day_data")));
            model.setSleep_spend(c.getString(c.getColumnIndex("sleep_spend")));
            model.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
            c.close();
            return model;
        }
        c.close();
        return null;
    }

    /**
     * BETWEEN includes both ends: with start and end on the same day, a record on that day is
     * returned. Rows come sorted by _datetime, and the list is empty, never null, when nothing
     * matches.
     */
    public List<Sleep> get(Calendar startCal, Calendar endCal,int userId,long fId, String deviceAddress) {
        List<Sleep> result = new ArrayList<Sleep>();
        SQLiteDatabase db = openDB();
        Cursor c = db.query("tab_Data_sleep", null, "_datetime between ? and ? and userId=? and deviceAddress=? and fId=?", new String[]{TimeHelper.toDateStr(startCal), TimeHelper.toDateStr(endCal),""+userId, "" + deviceAddress, "" + fId}, null, null, "_datetime ASC");
        while (c.moveToNext()) {
            Sleep model = new Sleep();
            model.setId(c.getString(c.getColumnIndex("_id")));
            model.setUserId(c.getInt(c.getColumnIndex("userId")));
            model.setfId(c.getLong(c.getColumnIndex("fId")));
            model.setDatetime(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("_datetime"))));
            model.setStart_Sleep_Time(c.getString(c.getColumnIndex("start_time")));
            model.setEnd_Sleep_Time(c.getString(c.getColumnIndex("end_time")));
            model.setTotal_Sleep_Time(c.getString(c.getColumnIndex("total_time")));
            model.setDeep_Sleep_time(c.getString(c.getColumnIndex("deep_time")));
            model.setShallow_Sleep_time(c.getString(c.getColumnIndex("shallow_time")));
            model.setWake_Up_Num(c.getInt(c.getColumnIndex("wake_up_num")));
            model.setRoll_Over_Num(c.getInt(c.getColumnIndex("roll_over_num")));
            model.setSleep_Level(c.getString(c.getColumnIndex("level")));
            model.setDayData(c.getString(c.getColumnIndex("day_data")));
            model.setSleep_spend(c.getString(c.getColumnIndex("sleep_spend")));
            model.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
            result.add(model);
        }
        c.close();
        return result;
    }



    /**
     * Rewrites all data columns of the row with the model's _id, but not _id or fId. Unlike add,
     * flag and _state come from the model, so the caller's upload and state values are kept.
     */
    public static boolean update(Sleep model) {
        ContentValues cv = new ContentValues();
        cv.put("userId", model.getUserId());
        cv.put("start_time", model.getStart_Sleep_Time());
        cv.put("end_time", model.getEnd_Sleep_Time());
        cv.put("total_time", model.getTotal_Sleep_Time());
        cv.put("shallow_time", model.getShallow_Sleep_time());
        cv.put("deep_time", model.getDeep_Sleep_time());
        cv.put("wake_up_num", model.getWake_Up_Num());
        cv.put("roll_over_num", model.getRoll_Over_Num());
        // A null datetime is stored as the text "null", because null + "" yields that string.
        cv.put("_datetime", model.getDatetime() != null ? TimeHelper.toDateStr(model.getDatetime()) : model.getDatetime() + "");
        cv.put("level", model.getSleep_Level());
        cv.put("day_data", model.getDayData());
        cv.put("sleep_spend", model.getSleep_spend());
        cv.put("deviceAddress", model.getDeviceAddress());
        cv.put("flag", model.getFlag());
        cv.put("_state", model.getState());

        // The number of rows affected is ignored; true is returned even when no row has this _id.
        openDB().update("tab_Data_sleep", cv, "_id=?", new String[]{"" + model.getId()});
        return true;
    }

    /*
    * 更新uid
     */
    public static boolean updateUid(Sleep model) {
        // Touches only userId, leaving every other column of the row unchanged.
        ContentValues cv = new ContentValues();
        cv.put("userId", model.getUserId());
        openDB().update("tab_Data_sleep", cv, "_id=?", new String[]{"" + model.getId()});
        return true;
    }


    public boolean addOrUpdate(Sleep model) {
        // comparDate's result picks the state: -1 or below gives 2, and 0 or above gives 1.
        int timeInt = TimeHelper.comparDate(model.getDatetime(), Calendar.getInstance());
        if (timeInt <= -1) {
            // 早于当前日期的数据状态设为2
            model.setState(2);
        } else {
            model.setState(1);
        }
        // Insert or update is chosen by the row's _id only. An existing row keeps the model's
        // flag, while a new row gets flag 1 from add.
        if (get(model.getId()) != null) {
            update(model);
        } else {
            add(model);
        }
        return true;
    }

    /*
        最后一次同步时间
     */
    public Calendar getLastSyncDate(int userId,long fId, String deviceAddress) {
        // Returns null when no state-1 row exists for this user, fId and device.
        SQLiteDatabase db = openDB();
        //取出_state为1的最新一条
        Cursor c = db.rawQuery("select _datetime from tab_Data_sleep where _state=? and deviceAddress=? and userId=? and fId=? order by _datetime DESC limit 1", new String[]{"1", "" + deviceAddress, "" +userId, "" +fId});
        if (c.moveToFirst()) {
            Calendar last = TimeHelper.fromDateStr(c.getString(c.getColumnIndex("_datetime")));
            c.close();
            return last;
        }
        c.close();
        return null;
    }
    /*
    * 判断是否有试用用户睡眠数据
     */
    public boolean isHaveTryUserData() {
        SQLiteDatabase db = openDB();
        // Trial-user rows are those with userId -1; only whether any row exists is reported.
        Cursor c = db.rawQuery("select * from tab_Data_sleep where userId=-1", new String[]{});
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }
    /*
     * 试用用户转化为正式用户
     */
    public boolean transTryUserData(int oldUserId, int newUserId) {
        SQLiteDatabase db = openDB();
        try {
            // Reassigns every row of oldUserId in one statement; false is returned only when
            // SQLiteDatabase throws SQLException.
            db.execSQL("update tab_Data_sleep set userId=? where userId=?", new Object[]{newUserId,oldUserId});
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    //获取需要上传的数据
    /**
     * @param userId 用户id
     */
    public List<Sleep> getUpload(int userId) {
        List<Sleep> result = new ArrayList<>();
        // Selects the earliest pending row (flag=1) whose error count is under 300. Because of
        // "limit 0,1", the list holds at most one record per call. userId is an int, so
        // concatenating it puts only digits and a minus sign into the SQL.
        String sql = "select * from tab_Data_sleep " +
                "where userId =" + userId +
                " and flag=1 " +
                "and f_flag_uploadError<300 " +
                "order by _datetime " +
                "limit 0,1";
        Cursor c = openDB().rawQuery(sql, new String[]{});
        // Maps the same columns as the other readers. Flag, state and error count are not copied
        // into the model.
        while (c.moveToNext()) {
            Sleep model = new Sleep();
            model.setId(c.getString(c.getColumnIndex("_id")));
            model.setUserId(c.getInt(c.getColumnIndex("userId")));
            model.setfId(c.getLong(c.getColumnIndex("fId")));
            model.setDatetime(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("_datetime"))));
            model.setStart_Sleep_Time(c.getString(c.getColumnIndex("start_time")));
            model.setEnd_Sleep_Time(c.getString(c.getColumnIndex("end_time")));
            model.setTotal_Sleep_Time(c.getString(c.getColumnIndex("total_time")));
            model.setDeep_Sleep_time(c.getString(c.getColumnIndex("deep_time")));
            model.setShallow_Sleep_time(c.getString(c.getColumnIndex("shallow_time")));
            model.setWake_Up_Num(c.getInt(c.getColumnIndex("wake_up_num")));
            model.setRoll_Over_Num(c.getInt(c.getColumnIndex("roll_over_num")));
            model.setSleep_Level(c.getString(c.getColumnIndex("level")));
            model.setDayData(c.getString(c.getColumnIndex("day_data")));
            model.setSleep_spend(c.getString(c.getColumnIndex("sleep_spend")));
            model.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
            result.add(model);
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /*
    * 设置flag标签是否需要上传
     */
    public boolean setFlag(String id,int flag) {
        SQLiteDatabase db = openDB();
        try {
            // flag and id are bound as strings, and SQLite compares them against the stored
            // columns.
            db.execSQL("update tab_Data_sleep set flag=? where _id=?", new Object[]{""+flag,""+id});
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /**
     *  逐条重写userId等于newUserID的记录的userId
     */
    public static  void upDataSleepSVUid(int newUserID){
        // Selects the rows whose userId already equals newUserID and writes newUserID to each of
        // them again, one updateUid call per row.
        String sql = "select _id , userId  from tab_Data_sleep "+
                "where userId  =" + newUserID;
        Cursor c = openDB().rawQuery(sql, new String[]{});
        while (c.moveToNext()) {
            Sleep model = new Sleep();
            model.setId(c.getString(c.getColumnIndex("_id")));
            model.setUserId(newUserID);
            updateUid(model);
        }
        c.close();
    }

    /*
    * 当数据上传出错时，此错误数据上传错误标识 +1
    * 用于stoped掉无法上传的数据
     */
    public boolean addFlag_uploadError(String id) {
        SQLiteDatabase db = openDB();
        try {
            // Raises the row's error count by one. After a failure takes it from 299 to 300, the
            // row fails getUpload's "<300" test and is no longer offered. Any exception, not just
            // SQLException, makes the method return false.
            db.execSQL("update tab_Data_sleep set f_flag_uploadError=(f_flag_uploadError+1) where _id=?", new Object[]{id});
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}

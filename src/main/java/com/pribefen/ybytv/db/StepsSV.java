/*
 * Stores and reads per-day step records in the SQLite table tab_Data_Steps, keyed by _id and
 * filtered by user, device address and fId. The four per-day arrays (stepsRun, steps, distance,
 * calorie) are written as Arrays.toString text and read back by handing the stored string to the
 * StepsM setters. addOrUpdate is the main write path: it stamps a state, looks the record up by
 * id, merges its arrays into the stored row and updates it, or inserts when there is none. Other
 * methods find the last synced day, move rows between user ids, and pick rows for upload using a
 * flag and an error counter.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.StepsM;
import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 使用的数据表: tab_Data_Steps
 */
public class StepsSV {
    /**
     * Static and shared by every instance, so the last constructor call decides which Context all
     * methods use. The static methods (update, updateUid, upDataStepsMUid) work only after some
     * instance has been built.
     */
    static Context ctx;
    public StepsSV(Context context) {
        ctx = context;
    }

    /**
     * 打开数据库
     */
    private static SQLiteDatabase openDB() {
        // A handle is fetched from the helper on every call rather than kept in a field.
        return DBOpenHelper.getDatabase(ctx);
    }
    /**
     * Writes every column, including the caller's _id and fId. It returns true without looking at
     * the result of insert.
     */
    public boolean add(StepsM vfm) {

        ContentValues cv = new ContentValues();
        cv.put("_id", vfm.getId());
        cv.put("userId", vfm.getUserId());
        cv.put("fId", vfm.getfId());
        cv.put("_datetime", TimeHelper.toDateStr(vfm.getDatetime()));
        // Arrays.toString gives text such as "[5, 9]" for {5, 9}, and "null" when the array is
        // null.
        cv.put("stepsRun", Arrays.toString(vfm.getStepsRun()));
        cv.put("steps", Arrays.toString(vfm.getSteps()));
        cv.put("distance", Arrays.toString(vfm.getDistance()));
        cv.put("calorie", Arrays.toString(vfm.getCalorie()));
        cv.put("flag", vfm.getFlag());
        cv.put("deviceAddress", vfm.getDeviceAddress());
        cv.put("_state", vfm.getState());

        openDB().insert("tab_Data_Steps", null, cv);
        return true;
    }

    /**
     * Looks up one row by primary key and returns null when none matches. The id comes from the
     * argument, not the column, and _state is not read back.
     */
    public StepsM get(String id) {
        Cursor cursor = openDB().query("tab_Data_Steps", null,
                "_id=?", new String[]{""+id}, null, null, "");
        if (cursor.moveToFirst()) {

            StepsM vfm = new StepsM();
            vfm.setId(id);
            vfm.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            vfm.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
            vfm.setDatetime(TimeHelper.fromDateStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
            vfm.setStepsRun(cursor.getString(cursor.getColumnIndex("stepsRun")));
            vfm.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
            vfm.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            vfm.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
            vfm.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            vfm.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));

            cursor.close();
            return vfm;
        }else{
            cursor.close();
            return null;
        }
    }

    /**
     * 获得一天的步数
     * @param c
     * @param uid
     * @param fId
     * @param deviceAddress
     * @return
     */
    public StepsM get(Calendar c,int uid,long fId, String deviceAddress) {
        Cursor cursor = openDB().query("tab_Data_Steps", null,
                "_datetime=? and userId=? and deviceAddress=? and fId=?",
                new String[]{TimeHelper.toDateStr(c), uid + "", deviceAddress+"",fId+"",},
                null, null, "");
        if (cursor.moveToFirst()) {
            StepsM sm=new StepsM();
            sm.setId(cursor.getString(cursor.getColumnIndex("_id")));
            sm.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            sm.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
            // The caller's Calendar is reused rather than parsed back from _datetime.
            sm.setDatetime(c);
            sm.setStepsRun(cursor.getString(cursor.getColumnIndex("stepsRun")));
            sm.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
            sm.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            sm.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
            sm.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            sm.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
            cursor.close();
            return sm;
        }else{
            cursor.close();
            return null;
        }
    }
    /**
     * 获得时间段的步数
     * @param start
     * @param end
     * @param uid
     * @param fId
     * @param deviceAddress
     * @return
     */
    public List<StepsM> get(Calendar start, Calendar end, int uid,long fId, String deviceAddress) {
        List<StepsM> rets=new ArrayList<StepsM>();
        Cursor cursor = openDB().query("tab_Data_Steps", null,
                "_datetime between ? and ? and userId=? and deviceAddress=? and fId=?",
                new String[]{TimeHelper.toDateStr(start), TimeHelper.toDateStr(end), uid + "",deviceAddress+"",fId+"",},
                null, null, "_datetime ASC");
        while(cursor.moveToNext()) {
            StepsM sm=new StepsM();
            sm.setId(cursor.getString(cursor.getColumnIndex("_id")));
            sm.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            sm.setDatetime(TimeHelper.fromDateStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
            sm.setStepsRun(cursor.getString(cursor.getColumnIndex("stepsRun")));
            sm.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
            sm.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            sm.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
            sm.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            sm.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
            rets.add(sm);
        }
        cursor.close();
        return rets;
    }

    /**
     * Static, so it relies on ctx having been set by a constructor. It overwrites every column
     * except _id and fId on the row with the same id, and returns true whatever update reports.
     */
    public static boolean update(StepsM vfm) {
        ContentValues cv = new ContentValues();
        cv.put("userId", vfm.getUserId());
        cv.put("_datetime", TimeHelper.toDateStr(vfm.getDatetime()));
        cv.put("stepsRun", Arrays.toString(vfm.getStepsRun()));
        cv.put("steps", Arrays.toString(vfm.getSteps()));
        cv.put("distance", Arrays.toString(vfm.getDistance()));
        cv.put("calorie", Arrays.toString(vfm.getCalorie()));
        cv.put("flag", vfm.getFlag());
        cv.put("deviceAddress", vfm.getDeviceAddress());
        cv.put("_state", vfm.getState());

        openDB().update("tab_Data_Steps", cv, "_id=?",
                new String[] { vfm.getId()+"" });
        return true;
    }
    /**
     * Rewrites only userId on the row with the given id.
     */
    public static boolean updateUid(StepsM vfm) {
        ContentValues cv = new ContentValues();
        cv.put("userId", vfm.getUserId());

        openDB().update("tab_Data_Steps", cv, "_id=?",
                new String[] { vfm.getId()+"" });
        return true;
    }
    /**
     * Returns true on both the update and the insert path.
     */
    public boolean addOrUpdate(StepsM sm){
        // A comparDate result of -1 or less gives state 2, anything else gives 1. getLastSyncDate
        // looks only at rows in state 1.
        if(TimeHelper.comparDate(sm.getDatetime(), Calendar.getInstance())<=-1) {
            sm.setState(2);
        }else{
            sm.setState(1);
        }
        // An existing row is merged in place and saved with update. Without one, the incoming
        // record is inserted as it stands.
        StepsM d= get(sm.getId());
        if(d!=null){
            //判断数据那个最大最保存
            if(sm.getStepsRun()!=null){
                // stepsRun is replaced outright, not merged by maximum like the other arrays.
                d.setStepsRun(sm.getStepsRun());
            }

            if(sm.getSteps()!=null){
                // Any exception skips setSteps, so d keeps the stored steps unchanged.
                try {
                long[] a1=d.getSteps();
                long a2[]=sm.getSteps();
                // Keeps the larger value at each index, so a repeated sync never lowers a stored
                // count. Example: stored [5, 9] and incoming [7, 3] give [7, 9]. A missing or
                // shorter stored array is widened to the incoming length before the loop.
                if(a1==null||a1.length<a2.length){
                    // Arrays.copyOf pads with zeros. Example: stored [5] and incoming [7, 3]
                    // become [5, 0], then [7, 3] after the loop. A stored array longer than the
                    // incoming one keeps its extra entries: [5, 9, 4] merged with [7] gives [7, 9,
                    // 4].
                    a1=a1==null?a2.clone():Arrays.copyOf(a1,a2.length);
                }
                for(int i=0;i<a2.length;i++){
                    if(a1[i]<a2[i]){
                        a1[i]=a2[i];
                    }
                }
                    d.setSteps(a1);
                }catch (Exception e){

                }
            }
            // Same max-per-index merge and padding rule as steps, for distance.
            if(sm.getDistance()!=null) {
                try {
                    long[] a1 = d.getDistance();
                    long[] a2 = sm.getDistance();
                    if (a1 == null || a1.length < a2.length) {
                        a1 = a1 == null ? a2.clone() : Arrays.copyOf(a1, a2.length);
                    }
                    for (int i = 0; i < a2.length; i++) {
                        if (a1[i] < a2[i]) {
                            a1[i] = a2[i];
                        }
                    }
                    d.setDistance(a1);
                } catch (Exception e) {

                }
            }
            // Same max-per-index merge and padding rule as steps, for calorie.
            if(sm.getCalorie()!=null) {
                try {
                    long[] a1 = d.getCalorie();
                    long[] a2 = sm.getCalorie();
                    if (a1 == null || a1.length < a2.length) {
                        a1 = a1 == null ? a2.clone() : Arrays.copyOf(a1, a2.length);
                    }
                    for (int i = 0; i < a2.length; i++) {
                        if (a1[i] < a2[i]) {
                            a1[i] = a2[i];
                        }
                    }
                    d.setCalorie(a1);
                } catch (Exception e) {

                }
            }

            // The state comes from the incoming record, while flag stays as read from the stored
            // row.
            d.setState(sm.getState());
            StepsSV.update(d);
            return true;
        }else{
            add(sm);
        }
        return true;
    }
    /**
     * 获取设备最后一次同步的数据
     * @param userId
     * @param fId
     * @param deviceAddress
     * @return
     */
    public Calendar getLastSyncDate(int userId,long fId, String deviceAddress) {
        Cursor cursor = openDB().rawQuery("select _datetime from tab_Data_Steps " +
                "where _state=? and userId=? and deviceAddress=? and fId=? " +
                "order by _datetime DESC limit 1", new String[]{"1",userId+"",deviceAddress+"",fId+""});
        Calendar ret = null;
        if (cursor.moveToFirst()) {
            ret = TimeHelper.fromDateStr(cursor.getString(cursor.getColumnIndex("_datetime")));
        }
        cursor.close();
        return ret;
    }
    /**
     * Reports whether any row at all has userId -1.
     */
    public boolean isHaveTryUserData(){
        Cursor cursor=openDB().rawQuery("select * from tab_Data_Steps where userId=-1", new String[]{});
        boolean have = cursor.moveToFirst();
        cursor.close();
        return have;
    }
    /**
     * Moves every row of userId to toUid in one statement and returns false only on SQLException.
     */
    public boolean transTryUserData(int userId,int toUid) {
        SQLiteDatabase db = openDB();
        try {
            db.execSQL("update tab_Data_Steps set userId=? where userId=?", new Object[]{toUid, userId});
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
    /**
     * 获得上传数据
     * @param userId
     * @return
     */
    public List<StepsM> getUpload(int userId) {
        List<StepsM> rets=new ArrayList<StepsM>();
        String sql="select * from tab_Data_Steps where userId ="+userId+
                " and flag=1 and f_flag_uploadError<300 order by _datetime " +
                "limit 0,1";
        Cursor cursor = openDB().rawQuery(sql, new String[]{});
        while(cursor.moveToNext()) {
            StepsM sm=new StepsM();
            sm.setId(cursor.getString(cursor.getColumnIndex("_id")));
            sm.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            sm.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
            sm.setDatetime(TimeHelper.fromDateStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
            sm.setStepsRun(cursor.getString(cursor.getColumnIndex("stepsRun")));
            sm.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
            sm.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            sm.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
            sm.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            sm.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
            rets.add(sm);
        }
        if(cursor!=null){
            cursor.close();
        }
        return rets;
    }

    /**
     * 修改新的userId
     * @param userId
     */
    public static void upDataStepsMUid(int userId){
        String sql="select "+
                "_id , "+
                "userId  "+
                "from tab_Data_Steps where userId  ="+userId;
        Cursor cursor = openDB().rawQuery(sql, new String[]{});
        while(cursor.moveToNext()) {
            StepsM sm = new StepsM();
            sm.setId(cursor.getString(cursor.getColumnIndex("_id")));
            sm.setUserId(userId);
            StepsSV.updateUid(sm);
        }
        cursor.close();
    }
    /**
     * getUpload only picks rows whose flag is 1, so any other value takes the row out of the
     * upload pick. Returns false on SQLException.
     */
    public boolean setFlag(String id, int flag) {
        SQLiteDatabase db = openDB();
        try {
            db.execSQL("update tab_Data_Steps set flag=? where _id=?", new Object[]{flag+"",id+""});
        } catch (SQLException e) {
            return false;
        }
        return true;
    }
    /**
     * Adds one to the row's error counter. Once it reaches 300 (for example, 299 becomes 300),
     * getUpload no longer returns that row. Any exception gives false.
     */
    public boolean addFlag_uploadError(String id) {
        SQLiteDatabase db = openDB();
        try{
            db.execSQL("update tab_Data_Steps set f_flag_uploadError=(f_flag_uploadError+1) where _id=?",new Object[]{id});
        }catch(Exception e){
            return false;
        }
        return true;
    }
}

/*
 * Records user operation events in the UserOperation table and reads, deletes and reassigns them.
 * add builds one row on a new background thread, stamped with the current user id, device code,
 * app id, app version, PROCESS_ID and a millisecond time string. get reads one uid's rows oldest
 * first. delete removes one uid's rows in a time range. transTryUserData moves rows stored under
 * uid -1 to the current user id. Every method reaches the database through
 * DBOpenHelper.getDatabase with the context given to the constructor.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.UserOperation;
import com.pribefen.ybyuser.util.AndroidDeviceUtil;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserOpreationSV {
    /**
     * Generated once when the class is first initialized, so every row that add writes in the same
     * process carries the same value.
     */
    public static String PROCESS_ID=UUIDUtil.GenerateGUID();//进程ID
    Context ctx;

    public UserOpreationSV(Context ctx) {
        this.ctx = ctx;
    }
    
    private SQLiteDatabase openDB(){
        return DBOpenHelper.getDatabase(ctx);
    }
    /**
     * 在后台线程中添加用户操作记录
     * @param page
     * @param pageTag
     * @param pageEvent
     */
    public void add(final int page,final String pageTag,final int pageEvent){
    	// This try only covers creating and starting the thread; failures inside run are caught by
    	// the inner catch.
    	try {
	    	
	    	new Thread(new Runnable() {
				public void run() {
			    	long jg;
					try {
						ContentValues values = new ContentValues();
				        values.put("id", UUIDUtil.GenerateGUID());
				        values.put("uid", MyApplication.getUserId());
				        values.put("page", page);
				        values.put("pageTag", pageTag);
				        values.put("pageEvent", pageEvent);
				        values.put("TVCode", AndroidDeviceUtil.getDVCode());
				        values.put("appId", Constant.appID);
				        values.put("processId", PROCESS_ID);
				        values.put("appVersion", MyApplication.instance.versionM.getApVersionName());
				        // get orders by this text column and delete compares it with between, so
				        // callers must pass times in this same pattern.
				        values.put("timeOperation", TimeHelper.Calendar2String(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss:SSS"));
	
						 jg = openDB().insert("UserOperation", null, values);
					} catch (Exception e) {
						 // insert itself returns -1 on failure, so 0 marks that an exception was
						 // thrown instead.
						 jg = 0;
						e.printStackTrace();
					}
			        // The message ends with the insert result: a row id on success, -1 if insert
			        // failed, or 0 after an exception.
			        MyToast.makeText(TimeHelper.Calendar2String(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss:SSS")+"=UserOpreationSV=add="+jg);
				}
			}).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public List<UserOperation> get(int uid,int rowCount){
    	List<UserOperation> list=new ArrayList<UserOperation>();
        // rowCount goes into LIMIT 0,n, so at most n rows are returned, taken from the oldest
        // timeOperation.
        String sql="select * from UserOperation where uid= ? order by timeOperation asc limit 0,"+rowCount;
        Cursor cursor = openDB().rawQuery(sql, new String[]{""+uid});
        while(cursor.moveToNext()){
        	UserOperation tm=new UserOperation();
        	tm.setId(cursor.getString(cursor.getColumnIndex("id")));
        	tm.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
        	tm.setPage(cursor.getInt(cursor.getColumnIndex("page")));
        	tm.setPageTag(cursor.getString(cursor.getColumnIndex("pageTag")));
        	tm.setPageEvent(cursor.getInt(cursor.getColumnIndex("pageEvent")));
        	tm.setTVCode(cursor.getString(cursor.getColumnIndex("TVCode")));
        	tm.setAppId(cursor.getInt(cursor.getColumnIndex("appId")));
        	tm.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));
        	tm.setTimeOperation(cursor.getString(cursor.getColumnIndex("timeOperation")));
        	tm.setProcessId(cursor.getString(cursor.getColumnIndex("processId")));
        	list.add(tm);
        }
        if(cursor!=null)
        	cursor.close();
        return list;
    }
    /**
     * 删除某个时间段的用户数据
     * @param UID
     * @param startTime
     * @param endTime
     */
    public void delete( int UID ,String startTime ,String endTime){
	    // between includes both ends and compares text, so startTime and endTime must use the
	    // stored timeOperation pattern.
	    String sql="delete from UserOperation where uid="+UID+" and timeOperation between ? and ?";
	    try{
	    	openDB().execSQL(sql, new Object[]{startTime, endTime});
	    }catch (SQLException e) {
	    	e.printStackTrace();
		}
    }
    /**
     * 将试用用户的操作数据转给当前用户
     */
	public void transTryUserData(){
	    // Every row whose uid is -1 gets the id that MyApplication.getUserId returns at the moment
	    // of the call.
	    String sql="update UserOperation set uid= "+MyApplication.getUserId()+" where uid=-1";
	    try{
	    	openDB().execSQL(sql);
	    }catch (SQLException e) {
	    	e.printStackTrace();
		}
	}

}

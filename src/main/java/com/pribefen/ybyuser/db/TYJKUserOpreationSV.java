/*
 * Records user operation logs for later upload. The instance add inserts a row into the
 * TYJKUserOperation table on a new thread, while the static add stores an UpActionLog through
 * MyApplication's DAO session. get reads a user's oldest rows up to a limit, delete removes a
 * user's rows within an actionTime range, and transTryUserData moves rows stored under uid -1 to
 * the current user id. Every entry written here carries PROCESS_ID and ENTER_TIME, which are set
 * once when the class loads, so all logs from one process share them.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.TYJKUserOperation;
import com.pribefen.ybyuser.model.UpActionLog;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *用户操作日志(TYJKUserOperation)数据库服务
 */
public class TYJKUserOpreationSV {

	//本次进程的日志ID
	public static String PROCESS_ID=UUIDUtil.GenerateGUID();
	//本次应用进入的时间
	public static String ENTER_TIME = TimeHelper.Calendar2String(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");
	Context ctx;
	public TYJKUserOpreationSV(Context ctx) {
		this.ctx = ctx;
	}

	private SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}

	/*
	 * 添加操作日志到数据库
	 */
	public void add(final String buttonName,final String pageName,final String remarks){
		try{
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Stays 0 if the insert is never reached, and insert returns -1 on failure, so
					// the toast shows a row id, 0 or -1.
					long re = 0;
					try {
						ContentValues cv = new ContentValues();
						cv.put("appLogId", PROCESS_ID);      //记录ID
						cv.put("uid", MyApplication.getUserId());
						cv.put("utype", 1);
						cv.put("version", MyApplication.instance.versionM.getApVersionName());
						cv.put("appid", Constant.appID);
						cv.put("enterTime", ENTER_TIME);
						// actionTime is epoch milliseconds; get orders by this column and delete
						// filters on it.
						cv.put("actionTime", Calendar.getInstance().getTimeInMillis());
						cv.put("buttonName", buttonName);
						cv.put("pageName", pageName);
						cv.put("remarks", remarks);
						Log.e("操作日志", "添加日志" + cv.toString());
						SQLiteDatabase db = openDB();
						re = db.insert("TYJKUserOperation", null, cv);
					} catch (Exception e) {
						Log.e("操作日志","添加日志出错"+ e.getMessage());
						e.printStackTrace();
					}
					// Runs after both success and failure, showing the time and the insert result.
					MyToast.makeText(TimeHelper.Calendar2String(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss")+"=UserOpreationSV=add="+re);
				}
			}).start();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/*
	 * 添加操作日志到数据库
	 */
	public static void add(String buttonName,String pageName,String remarks,String enterTime,long actionTime){
		// Unlike the instance add, this runs on the caller's thread and writes to the DAO store
		// rather than the TYJKUserOperation table, and insertOrReplace overwrites an entry with
		// the same key. Null text arguments become the string "null" through the concatenation.
		try {
			UpActionLog log = new UpActionLog(PROCESS_ID, MyApplication.getUserId(), 1,
					MyApplication.instance.versionM.getApVersionName(), Constant.appID,
					""+enterTime, actionTime, ""+buttonName, ""+pageName, ""+remarks);
			MyApplication.daoSession.getUpActionLogDao().insertOrReplace(log);
		} catch (Exception e) {
			Log.e("操作日志","添加日志出错"+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 获取日志
	 * @param userId
	 * @param size 数据量
	 */
	public List<TYJKUserOperation> get(int userId,int size){
		Log.e("操作日志","获取日志");
		List<TYJKUserOperation> _data=new ArrayList<TYJKUserOperation>();
		SQLiteDatabase db=openDB();
		// Rows come oldest first, and "limit 0,size" returns at most size rows, e.g. size 50 gives
		// that user's 50 earliest actions.
		Cursor c = db.rawQuery("select * from TYJKUserOperation" +
				" where uid= ? order by actionTime" +
				" asc limit 0," + size  , new String[]{userId + ""});
		while (c.moveToNext()) {
			TYJKUserOperation add = new TYJKUserOperation();
			add.setAppLogId(c.getString(c.getColumnIndex("appLogId")));
			add.setUid(c.getInt(c.getColumnIndex("uid")));
			add.setUtype(c.getInt(c.getColumnIndex("utype")));
			add.setVersion(c.getString(c.getColumnIndex("version")));
			add.setAppid(c.getInt(c.getColumnIndex("appid")));
			add.setEnterTime(c.getString(c.getColumnIndex("enterTime")));
			add.setActionTime(c.getLong(c.getColumnIndex("actionTime")));
			add.setButtonName(c.getString(c.getColumnIndex("buttonName")));
			add.setPageName(c.getString(c.getColumnIndex("pageName")));
			String remarks = c.getString(c.getColumnIndex("remarks"));
			// A null remarks column is stored in the model as an empty string.
			if (remarks == null) {
				add.setRemarks("");
			} else {
				add.setRemarks(c.getString(c.getColumnIndex("remarks")));
			}
			_data.add(add);
		}
		if (c != null) {
			c.close();
		}
		return _data;
	}

	/**
	 *删除日志
	 * @param userId
	 * @param s 开始时间
	 * @param e 结束时间
	 */
	public void delete(int userId,long s,long e){
		Log.e("操作日志","刪除日志startTime " + s + " endTime " + e);
		try {
			// between includes both bounds, so rows whose actionTime equals s or e are removed
			// too.
			openDB().execSQL(
					"delete from TYJKUserOperation where uid="+userId +
							" and actionTime between '" + s + "' and '" + e+"'");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
	}
	
	public void transTryUserData(){
		
		try {
			// Rows saved with uid -1 take the id MyApplication currently returns, so get finds
			// them for that user afterwards.
			openDB().execSQL("update TYJKUserOperation set uid"+
					"= "+MyApplication.getUserId()+" where uid=-1");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}

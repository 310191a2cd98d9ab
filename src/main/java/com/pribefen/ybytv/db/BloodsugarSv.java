/*
 * Stores and reads blood sugar readings in the SQLite table tab_Data_bloodsugar, keyed by user id,
 * fId and reading time. Every query turns its cursor rows into Bloodsugar objects and closes the
 * cursor before returning. The constructor stores a Context in a static field that all methods,
 * static ones included, use to open the database. So an instance must be built before any call.
 * Rows pass through an upload cycle: flag=1 rows with fewer than 300 recorded upload errors are
 * returned for upload, and each failure raises that count by one.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodsugarSv 
{

	/**
	 * Shared by all instances and by the static methods; the most recently constructed instance
	 * decides which Context openDB uses.
	 */
	static Context ctx;

	public BloodsugarSv(Context ctx) {

		BloodsugarSv.ctx = ctx;

	}

	/**
	 * Gets the database from DBOpenHelper each time rather than caching a handle here.
	 */
	private static SQLiteDatabase openDB() {

		return DBOpenHelper.getDatabase(ctx);
	}

	/**
	 * Selects rows at or before dTime for this user and fId in ascending time order, then keeps at
	 * most size rows, so the result is the earliest readings, not the ones closest to dTime.
	 */
	public List<Bloodsugar> get1(Calendar dTime, int userId, long fid, int size) {
		SQLiteDatabase db = openDB();


		String selecton = "_datetime <= ? and userId=? and fId=?";
		String[] where_args = new String[] { TimeHelper.toDateTimeStr(dTime),userId+"",fid+"" ,};


		Cursor c = db.query("tab_Data_bloodsugar", null, selecton, where_args, null, null,"_datetime ASC");
		ArrayList<Bloodsugar> result = cursorToData(c,size);

		return result;
	}
	/**
	 * Reads at most size rows from the cursor's current start and always closes the cursor. If
	 * size is 0 or negative, or the cursor is empty, the list comes back empty.
	 */
	private static ArrayList<Bloodsugar> cursorToData(Cursor c,int size) {
		ArrayList<Bloodsugar> ret = new ArrayList<Bloodsugar>();

		c.moveToNext();
		while (!c.isAfterLast()&& size>0) {
			Bloodsugar data = new Bloodsugar();

			data.setId(c.getString(c.getColumnIndex("_id")));
			data.setData(c.getFloat(c.getColumnIndex("data")));
			data.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			data.setUserId(c.getInt(c.getColumnIndex("userId")));
			data.setfId(c.getLong(c.getColumnIndex("fId")));
			data.setState(c.getInt(c.getColumnIndex("_state")));
			data.setFlag(c.getInt(c.getColumnIndex("flag")));
			data.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));

			ret.add(data);
			// Stops as soon as size rows are collected; for example, with size 3 and 10 matching
			// rows, the fourth row is never read.
			if(ret.size()>=size){
				c.close();
				return ret;
			}else
			{
				c.moveToNext();
			}
		}
		c.close();

		return ret;
	}
	public boolean add(Bloodsugar data) {
		ContentValues cv = new ContentValues();
		cv.put("_id", data.getId());
		cv.put("userId", data.getUserId());
		cv.put("fId", data.getfId());
		cv.put("_datetime", TimeHelper.toDateTimeStr(data.getDatetime()));
		cv.put("data", data.getData());
		cv.put("_state", data.getState());
		cv.put("deviceAddress", data.getDeviceAddress());
		cv.put("flag", data.getFlag());

		// SQLiteDatabase.insert returns -1 on failure, for example a duplicate _id, so only a
		// positive row id counts as success.
		long result = openDB().insert("tab_Data_bloodsugar", null, cv);

		return result > 0;
	}

	/**
	 * Finds one reading by user, exact time string and device address. fId is not copied into the
	 * returned object, unlike the other readers.
	 */
	public Bloodsugar get(int uid,Calendar datetime,String deviceAddress)
	{
		SQLiteDatabase db = openDB();
		Cursor c = db.query("tab_Data_bloodsugar", null,
				"userId=? and _datetime=? and deviceAddress=?",

				new String[] { uid + "" ,TimeHelper.toDateTimeStr(datetime),deviceAddress},

				null, null, "");

		if (c.moveToFirst()) {

			Bloodsugar item = new Bloodsugar();

			item.setId(c.getString(c.getColumnIndex("_id")));
			item.setData(c.getFloat(c.getColumnIndex("data")));
			item.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			item.setUserId(c.getInt(c.getColumnIndex("userId")));
			item.setState(c.getInt(c.getColumnIndex("_state")));
			item.setFlag(c.getInt(c.getColumnIndex("flag")));
			item.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			c.close();
			return item;
		}
		c.close();
		return null;

	}




	/**
	 * The id is set from the argument rather than from the _id column, which is equal by the
	 * query.
	 */
	public Bloodsugar get(String id) {
		SQLiteDatabase db = openDB();
		Cursor c = db.query("tab_Data_bloodsugar", null,
				"_id=?",

				new String[] { id},

				null, null, "");

		if (c.moveToFirst()) {

			Bloodsugar bloodsugar = new Bloodsugar();

			bloodsugar.setId(id);
			bloodsugar.setData(c.getFloat(c.getColumnIndex("data")));
			bloodsugar.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			bloodsugar.setUserId(c.getInt(c.getColumnIndex("userId")));
			bloodsugar.setfId(c.getLong(c.getColumnIndex("fId")));
			bloodsugar.setState(c.getInt(c.getColumnIndex("_state")));
			bloodsugar.setFlag(c.getInt(c.getColumnIndex("flag")));
			bloodsugar.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));

			c.close();
			return bloodsugar;

		}
		if (!c.isClosed())
			c.close();
		return null;

	}
	/**
	 * Builds a one-day window from the date strings of dateTime and the next day, and compares
	 * them as text against _datetime. Rows strictly after the first and strictly before the second
	 * come back oldest first. The Calendar is cloned so the caller's value is not moved forward.
	 */
	public List<Bloodsugar> get(Calendar dateTime,int userId, long fid) {
		Calendar dt = (Calendar) dateTime.clone();
		List<Bloodsugar> list = new ArrayList<Bloodsugar>();

		SQLiteDatabase db = openDB();

		String minTime = TimeHelper.toDateStr(dt);
		dt.add(Calendar.DATE, 1);
		String maxTime = TimeHelper.toDateStr(dt);

		String selecton = "_datetime>? and _datetime<?  and userId=? and fId=? ";

		String[] selectionArgs = new String[] { minTime, maxTime, userId + "", fid + "" };
		Cursor c = db.query("tab_Data_bloodsugar", null, selecton,
				selectionArgs, null, null, "_datetime ASC");

		while (c.moveToNext()) {
			Bloodsugar item = new Bloodsugar();
			item.setId(c.getString(c.getColumnIndex("_id")));
			item.setData(c.getFloat(c.getColumnIndex("data")));
			item.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			item.setUserId(c.getInt(c.getColumnIndex("userId")));
			item.setfId(c.getLong(c.getColumnIndex("fId")));
			item.setState(c.getInt(c.getColumnIndex("_state")));
			item.setFlag(c.getInt(c.getColumnIndex("flag")));
			item.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));


			list.add(item);
		}
		c.close();

		return list;

	}

	/**
	 * Uses the same one-day window as the day query, but sorts newest first with limit 0,1. It
	 * returns only the latest reading of that day, or null if there is none.
	 */
	public Bloodsugar getTodayLast(Calendar dateTime,int userId, long fid) {
		Calendar dt = (Calendar) dateTime.clone();

		SQLiteDatabase db = openDB();

		String minTime = TimeHelper.toDateStr(dt);
		dt.add(Calendar.DATE, 1);
		String maxTime = TimeHelper.toDateStr(dt);

		String sql = "select * from " + "tab_Data_bloodsugar" + " where ";

		sql += "_datetime>?" + " and " + "_datetime<?  and userId=? and fId=? ";
		sql += " order by " + "_datetime" + " DESC limit 0,1";

		Cursor c = db.rawQuery(sql, new String[] { minTime, maxTime, userId+"", fid+"" });
		if (c.moveToFirst()) {
			Bloodsugar bloodsugar = new Bloodsugar();

			bloodsugar.setId(c.getString(c.getColumnIndex("_id")));
			bloodsugar.setData(c.getFloat(c.getColumnIndex("data")));
			bloodsugar.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			bloodsugar.setUserId(c.getInt(c.getColumnIndex("userId")));
			bloodsugar.setfId(c.getLong(c.getColumnIndex("fId")));
			bloodsugar.setState(c.getInt(c.getColumnIndex("_state")));
			bloodsugar.setFlag(c.getInt(c.getColumnIndex("flag")));
			bloodsugar.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));

			c.close();
			return bloodsugar;
		}
		c.close();
		return null;

	}

	/**
	 * Returns eight slots for states 1 to 8, each -1 when no reading of that state exists. The
	 * day, user and fId come from the current time, MyApplication.getUserId() and the fid
	 * argument; dTime and userId are not read.
	 */
	public float[] getToady(Calendar dTime, int userId, long fid) {
		List<Bloodsugar> list=get(Calendar.getInstance(), MyApplication.getUserId(),fid);
		float[] ret={-1,-1,-1,-1,-1,-1,-1,-1};
		// The list is in ascending time, so a later reading of the same state overwrites an
		// earlier one and the newest wins; states outside 1 to 8 are ignored.
		for(Bloodsugar b:list)
		{
			int t=b.getState();
			if(t==1)
			{
				ret[0]=b.getData();
			}else
			if(t==2)
			{
			   ret[1]=b.getData();
			}else
			if(t==3)
			{
				ret[2]=b.getData();
			}else
			if(t==4)
			{
				ret[3]=b.getData();
			}else
			if(t==5)
			{
				ret[4]=b.getData();
			}else
			if(t==6)
			{
				ret[5]=b.getData();
			}else
			if(t==7)
			{
				ret[6]=b.getData();
			}else
			if(t==8)
			{
				ret[7]=b.getData();
			}

		}
		return ret;
	}

	/**
	 * Returns readings from the start date through the whole end day, oldest first.
	 */
	public List<Bloodsugar> get(Calendar startTime, Calendar endTime,
			int userId, long fid) {

		startTime = (Calendar) startTime.clone();
		endTime = (Calendar) endTime.clone();
		List<Bloodsugar> list = new ArrayList<Bloodsugar>();

		SQLiteDatabase db = openDB();

		String minTime = TimeHelper.toDateStr(startTime);
		// SQL between is inclusive at both ends, so moving endTime one day forward makes every
		// reading on the original end day fall before the upper bound.
		endTime.add(Calendar.DATE, 1);
		String maxTime = TimeHelper.toDateStr(endTime);

		String selecton = "_datetime between ? and ? and userId=? and fId=?";

		String[] selectionArgs = new String[] { minTime, maxTime, userId + "", fid + "" };
		Cursor c = db.query("tab_Data_bloodsugar", null, selecton,
				selectionArgs, null, null, "_datetime ASC");

		while (c.moveToNext()) {
			Bloodsugar item = new Bloodsugar();

			item.setId(c.getString(c.getColumnIndex("_id")));
			item.setData(c.getFloat(c.getColumnIndex("data")));
			item.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			item.setUserId(c.getInt(c.getColumnIndex("userId")));
			item.setfId(c.getLong(c.getColumnIndex("fId")));
			item.setState(c.getInt(c.getColumnIndex("_state")));
			item.setFlag(c.getInt(c.getColumnIndex("flag")));
			item.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			list.add(item);
		}

		if (!c.isClosed())
			c.close();
		return list;

	}

	/**
	 * Same range as the start/end query, but newest first.
	 */
	public List<Bloodsugar> get2(Calendar startTime, Calendar endTime,
											 int userId, long fid) {

		startTime = (Calendar) startTime.clone();
		endTime = (Calendar) endTime.clone();
		List<Bloodsugar> list = new ArrayList<Bloodsugar>();

		SQLiteDatabase db = openDB();

		String minTime = TimeHelper.toDateStr(startTime);
		endTime.add(Calendar.DATE, 1);
		String maxTime = TimeHelper.toDateStr(endTime);

		String selecton = "_datetime between ? and ? and userId=? and fId=?";

		String[] selectionArgs = new String[] { minTime, maxTime, userId + "", fid + "" };
		Cursor c = db.query("tab_Data_bloodsugar", null, selecton,
				selectionArgs, null, null, "_datetime desc");

		while (c.moveToNext()) {
			Bloodsugar item = new Bloodsugar();

			item.setId(c.getString(c.getColumnIndex("_id")));
			item.setData(c.getFloat(c.getColumnIndex("data")));
			item.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c.getColumnIndex("_datetime"))));
			item.setUserId(c.getInt(c.getColumnIndex("userId")));
			item.setfId(c.getLong(c.getColumnIndex("fId")));
			item.setState(c.getInt(c.getColumnIndex("_state")));
			item.setFlag(c.getInt(c.getColumnIndex("flag")));
			item.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			list.add(item);
		}
		c.close();


		return list;

	}

	/**
	 * Inserts only when no row with this id exists. An existing row is left unchanged, and true is
	 * returned either way, whatever add reports.
	 */
	public boolean addOrUpdate(Bloodsugar data) {
		if(get(data.getId())==null){
			add(data);
		}
		return true;
	}

	/**
	 * Reports whether any row still belongs to user id -1; transTryUserData can move such rows to
	 * a real id.
	 */
	public boolean isHaveTryUserData() {
		SQLiteDatabase db = openDB();

		String sql = "select * from " + "tab_Data_bloodsugar" + " where userId=-1";

		Cursor cursor = db.rawQuery(sql, new String[] {});

		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}


	/**
	 * Reassigns every row of oldId to newId in one UPDATE; false only when SQLite raises
	 * SQLException.
	 */
	public boolean transTryUserData(int oldId, int newId) {
		SQLiteDatabase db = openDB();

		try {
			db.execSQL("update tab_Data_bloodsugar set userId=? where userId=?",
					new Object[] { newId ,oldId });
		} catch (SQLException e) {
			return false;
		}

		return true;

	}

	/**
	 * Rows awaiting upload: flag=1 and fewer than 300 recorded upload errors, oldest first. After
	 * 300 calls to addFlag_uploadError for a row, it no longer appears here.
	 */
	public List<Bloodsugar> getUpload(int userId) {
		List<Bloodsugar> list = new ArrayList<Bloodsugar>();

		String sql = "select * from tab_Data_bloodsugar where userId =" + userId + " and flag=1 and f_flag_uploadError<300 order by _datetime";


		SQLiteDatabase db = openDB();

		Cursor cursor = db.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			Bloodsugar bloodsugar = new Bloodsugar();

			bloodsugar.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bloodsugar.setData(cursor.getFloat(cursor.getColumnIndex("data")));
			bloodsugar.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bloodsugar.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bloodsugar.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bloodsugar.setState(cursor.getInt(cursor.getColumnIndex("_state")));
			bloodsugar.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			bloodsugar.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			list.add(bloodsugar);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Both values are bound as strings; SQLite's column affinity decides how they are stored.
	 */
	public boolean setFlag(String bloodsugarId, int flag) {

		SQLiteDatabase db = openDB();

		try {
			db.execSQL("update tab_Data_bloodsugar set flag=? where _id=?", new Object[] { flag + "", bloodsugarId + "" });
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads each row id of localUid and writes userId=localUid back through updateUid, one UPDATE
	 * per row.
	 */
	public static void upDataBloodsugarMUid(int localUid) {
		SQLiteDatabase db = openDB();
		String sql = "select _id , userId  from tab_Data_bloodsugar where userId  =" + localUid + "";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		while (cursor.moveToNext()) {
			Bloodsugar bloodsugar = new Bloodsugar();

			bloodsugar.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bloodsugar.setUserId(localUid);
			updateUid(bloodsugar);
		}
		cursor.close();
	}

	/**
	 * Returns true regardless of how many rows update changed.
	 */
	public static boolean updateUid(Bloodsugar bloodsugar) {
		ContentValues cv = new ContentValues();
		cv.put("userId", bloodsugar.getUserId());
		openDB().update("tab_Data_bloodsugar", cv, "_id=?", new String[]{bloodsugar.getId() + ""});
		return true;
	}

	/**
	 * Adds one to the row's upload error count, which getUpload compares against 300. Any
	 * exception yields false.
	 */
	public boolean addFlag_uploadError(String id) {
		SQLiteDatabase db = openDB();

		try {
			db.execSQL("update tab_Data_bloodsugar set f_flag_uploadError=(f_flag_uploadError+1) where _id=?", new Object[]{id });
		} catch (Exception e) {
			return false;
		}

		return true;
	}
}

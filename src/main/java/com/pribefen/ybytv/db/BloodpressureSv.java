/*
 * Stores and reads blood pressure readings in the SQLite table tab_Data_BloodPressure, using the
 * database that DBOpenHelper returns for the shared context. Each reading method runs one query
 * and copies every column of each row into a BloodPressure object, closing the cursor before it
 * returns. Timestamps are written as text through TimeHelper.toDateTimeStr, so the day and range
 * queries work by comparing strings. Rows also carry a flag and an upload error counter, which
 * together decide what getUpload returns. Every method, static or not, reaches the database
 * through the static context, so an instance must be constructed before any call.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodpressureSv {

	/**
	 * Shared by all instances and by the static methods; each constructor call replaces it, and
	 * until the first call it is null, so openDB has no context to pass.
	 */
	static Context ctx;

	public BloodpressureSv(Context pCtx) {		ctx = pCtx;	}

	private static SQLiteDatabase openDB() { return DBOpenHelper.getDatabase(ctx);	}

	/**
	 * Writes every field of the reading, including its own _id, as a new row; the timestamp is
	 * stored as text in the toDateTimeStr format that later lookups compare against.
	 */
	public boolean add(BloodPressure bp) {
		ContentValues values = new ContentValues();
		values.put("_id", bp.getId());
		values.put("userId", bp.getUserId());
		values.put("fId", bp.getfId());
		values.put("_datetime", TimeHelper.toDateTimeStr(bp.getDatetime()));
		values.put("deviceAddress", bp.getDeviceAddress());
		values.put("sysdData", bp.getSysdata());
		values.put("disData", bp.getDisdata());
		values.put("herData", bp.getHerdata());
		values.put("flag", bp.getFlag());
		// SQLiteDatabase.insert returns -1 when the insert fails, so a failed insert gives false.
		return openDB().insert("tab_Data_BloodPressure", null, values) > 0;// >0是成功,反之失败
	}

	/**
	 * Returns null when no row has this _id; when rows exist, only the first is read, and the id
	 * is taken from the argument rather than from the column.
	 */
	public BloodPressure get(String aId) {
		Cursor cursor = openDB().query("tab_Data_BloodPressure", null, "_id=?", new String[] { aId }, null,
				null, "");
		BloodPressure bp = null;
		if (cursor.moveToFirst()) {
			bp = new BloodPressure();
			bp.setId(aId);
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
		}
		cursor.close();
		return bp;
	}

	/**
	 * Finds a reading by exact match on user, fId, device address and timestamp; the timestamp
	 * must format to exactly the stored string, and the numbers are turned into strings with + "".
	 */
	public BloodPressure get(int aUserId, long aFid, Calendar aDatetime_v2, String aDeviceAddress) {
		Cursor cursor = openDB().query("tab_Data_BloodPressure", null,
						"userId=? and _datetime=? and deviceAddress=? and fId =?", 
						new String[] { aUserId + "",TimeHelper.toDateTimeStr(aDatetime_v2), aDeviceAddress, aFid + "" }, null, null, "");
		BloodPressure bp = null;
		if (cursor.moveToFirst()) {
			bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
		}
		cursor.close();
		return bp;
	}
	
	/**
	 * Returns the newest reading of the given day for this user and fId, or null if there is none.
	 */
	public BloodPressure getLast(Calendar date_v, int aUserId, long aFid) {

		// The Calendar is cloned so that adding a day below does not change the caller's object.
		Calendar date_v2 = (Calendar) date_v.clone();
		// Both bounds come from toDateStr while stored values come from toDateTimeStr, so which
		// rows fall between them depends on how those two formats compare as strings; the
		// comparisons are strict on both ends.
		String begin = TimeHelper.toDateStr(date_v2);
		date_v2.add(Calendar.DATE, 1);
		Cursor cursor = openDB().query("tab_Data_BloodPressure", null,
						"_datetime>? and _datetime<?  and userId=? and fId=?",
						new String[] { begin, TimeHelper.toDateStr(date_v2), aUserId + "",aFid + "" }, null, null,
						"_datetime DESC");
		BloodPressure bp = null;
		// On a fresh cursor moveToNext lands on the first row, and the DESC ordering makes that
		// the latest timestamp.
		if (cursor.moveToNext()) {
			bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
		}
		cursor.close();
		return bp;
	}

	/**
	 * Lists every reading of one day for this user and fId, oldest first, using the same day
	 * bounds as getLast; the list is empty rather than null when nothing matches.
	 */
	public List<BloodPressure> get(Calendar date_v, int aUserId, long aFid) {	
		Calendar date_v2 = (Calendar) date_v.clone();
		List<BloodPressure> bps = new ArrayList<BloodPressure>();
		String begin = TimeHelper.toDateStr(date_v2);
		date_v2.add(Calendar.DATE, 1);
		Cursor cursor = openDB().query("tab_Data_BloodPressure", null,
						"_datetime>? and _datetime<?  and userId=? and fId=?",
						new String[] { begin, TimeHelper.toDateStr(date_v2), aUserId + "",aFid + "" }, null, null,
						"_datetime ASC");
		BloodPressure bp = null;
		while (cursor.moveToNext()) {
			bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			bps.add(bp);
		}
		cursor.close();
		return bps;
	}
	
	/**
	 * Lists readings from begin_date through end_date, newest first; for a begin day B and end day
	 * E the bounds are toDateStr(B) and toDateStr(E + 1), and BETWEEN includes both of them.
	 */
	public List<BloodPressure> get(Calendar begin_date, Calendar end_date, int aUserId, long aFid) {

		Calendar date_v2 = (Calendar) begin_date.clone();
		Calendar date_v3 = (Calendar) end_date.clone();
		List<BloodPressure> bps = new ArrayList<BloodPressure>();
		String begin = TimeHelper.toDateStr(date_v2);
		// Only the end is moved forward, by one day on the clone, so readings later in the day E
		// still fall under the upper bound.
		date_v3.add(Calendar.DATE, 1);
		Cursor cursor = openDB()
				.query("tab_Data_BloodPressure",
						null,
						"_datetime between ? and ? and userId=? and fId=?",
						new String[] { begin, TimeHelper.toDateStr(date_v3), aUserId + "",aFid + "" }, null, null,
						"_datetime desc");		
		BloodPressure bp = null;
		while (cursor.moveToNext()) {
			bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			bps.add(bp);
		}
		cursor.close();
		return bps;
	}

	/**
	 * Same range and bounds as the four-argument get, but ordered oldest first.
	 */
	public List<BloodPressure> get2(Calendar begin_date, Calendar end_date, int aUserId, long aFid) {
		Calendar date_v2 = (Calendar) begin_date.clone();
		Calendar date_v3 = (Calendar) end_date.clone();
		List<BloodPressure> bps = new ArrayList<BloodPressure>();
		String begin = TimeHelper.toDateStr(date_v2);
		date_v3.add(Calendar.DATE, 1);
		Cursor cursor = openDB().query("tab_Data_BloodPressure", null,
						"_datetime between ? and ? and userId=? and fId=?",
						new String[] { begin, TimeHelper.toDateStr(date_v3), aUserId + "",aFid + "" }, null,
						null, "_datetime asc");
				BloodPressure bp = null;
		while (cursor.moveToNext()) {
			bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			bps.add(bp);
		}
		cursor.close();
		return bps;
	}
	
	/**
	 * Inserts only when no row has this _id; an existing row is left as it is, and true is
	 * returned whether or not the insert succeeds.
	 */
	public boolean addOrUpdate(BloodPressure bp) {
		BloodPressure temp = this.get(bp.getId());
		if (temp == null) {
			this.add(bp);
		}
		return true;
	}

	/**
	 * Reports whether any reading is stored under userId -1; only the first row is checked, so the
	 * cost does not grow with the number of matches.
	 */
	public boolean isHaveTryUserData() {
		String sql = "select * from tab_Data_BloodPressure where userId=-1";
		Cursor cursor = openDB().rawQuery(sql, new String[] {});
		boolean found = cursor.moveToFirst();
		cursor.close();
		if (found) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Moves every reading of oldUserId to newUserId in one statement; false means the statement
	 * threw an SQLException.
	 */
	public boolean transTryUserData(int oldUserId, int newUserId) {
		SQLiteDatabase db = openDB();
		try {
			db.execSQL("update tab_Data_BloodPressure set userId=? where userId=?",
							new Object[] { newUserId, oldUserId });
			return true;
		} catch (SQLException ex) {
			return false;
		}
	}
	
	/**
	 * Collects the readings of this user whose flag is 1 and whose upload error counter is below
	 * 300, oldest first; the counter itself is not copied into the objects.
	 */
	public List<BloodPressure> getUpload(int userId) {
		List<BloodPressure> bps = new ArrayList<BloodPressure>();
		// userId is an int, so concatenating it only adds digits to the SQL text.
		String sql = "select * from "+ "tab_Data_BloodPressure " +"where userId ="+ userId + " and flag=1 and f_flag_uploadError<300 order by _datetime";
		Cursor cursor = openDB().rawQuery(sql, new String[] {});
		BloodPressure bp = null;
		while (cursor.moveToNext()) {
			bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setDatetime(TimeHelper.fromDateTimeStr(cursor.getString(cursor.getColumnIndex("_datetime"))));
			bp.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			bp.setfId(cursor.getLong(cursor.getColumnIndex("fId")));
			bp.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));
			bp.setSysdata(cursor.getInt(cursor.getColumnIndex("sysdData")));
			bp.setDisdata(cursor.getInt(cursor.getColumnIndex("disData")));
			bp.setHerdata(cursor.getInt(cursor.getColumnIndex("herData")));
			bp.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			bps.add(bp);
		}
		if (cursor != null) cursor.close();
		return bps;
	}

	/**
	 * Sets the flag of one row by _id; with flag 1 the row qualifies for getUpload, as long as its
	 * error counter stays below 300.
	 */
	public boolean setFlag(String aId, int aFlag) {
		SQLiteDatabase db = openDB();
		try {
			db.execSQL("update tab_Data_BloodPressure set flag=? where _id=?",
					new Object[] { aFlag + "", aId + "" });
			return true;
		} catch (SQLException ex) {
			return false;
		}
	}

	/**
	 * 对该用户的每条血压记录按_id调用updateUid
	 * 
	 */
	public static void upDataStepsMUid(int oldUid) {

		// Only _id is needed from each row; the user id is concatenated as an int into the SQL
		// text.
		String sql = "select _id , userId  from tab_Data_BloodPressure where userId  = " + oldUid;
		// Static method, so it relies on the context stored by the most recent constructor call.
		Cursor cursor = openDB().rawQuery(sql, new String[] {});

		while (cursor.moveToNext()) {
			BloodPressure bp = new BloodPressure();
			bp.setId(cursor.getString(cursor.getColumnIndex("_id")));
			bp.setUserId(oldUid);
			updateUid(bp);
		}
		cursor.close();
	}

	/**
	 * 按_id更新tab_Data_BloodPressure中的userId
	 * 
	 * @param bp
	 * @return
	 */
	public static boolean updateUid(BloodPressure bp) {
		// Writes the object's userId into the row that has the same _id; no other column is
		// touched.
		ContentValues values = new ContentValues();
		values.put("userId", bp.getUserId());
		// The count of updated rows that update returns is ignored, so true is returned even when
		// no row had this _id.
		openDB().update("tab_Data_BloodPressure", values, "_id=?", new String[] { bp.getId() + "" });
		return true;
	}
	
	/**
	 * Adds one to a row's upload error counter; once the counter reaches 300 the row drops out of
	 * getUpload, for example 299 becomes 300 and then fails the check f_flag_uploadError<300.
	 */
	public boolean addFlag_uploadError(String id) {
		SQLiteDatabase db = openDB();
		try {
			db.execSQL("update tab_Data_BloodPressure set f_flag_uploadError=(f_flag_uploadError+1) where _id=?", new Object[] { id });
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}

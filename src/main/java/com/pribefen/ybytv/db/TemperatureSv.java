/*
 * Stores and reads temperature rows in the SQLite table tab_Data_Temperature, turning each row
 * into a TemperatureM and back, with timestamps formatted and parsed by TimeHelper. Each call gets
 * its database from DBOpenHelper using the Context given at construction. Most readers select one
 * calendar day for a user and fId by comparing _datetime with the formatted date of that day and
 * of the next day. Rows stored under userId -1 can be found and moved to a real user id. For
 * upload, the flag column and the f_flag_uploadError counter decide which rows getUpload returns.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TemperatureSv {
	Context ctx;
	public TemperatureSv(Context ctx)
	{
		this.ctx=ctx;
	}
	private SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}
	/**
	 * The caller supplies _id, so inserting an id that is already present fails;
	 * SQLiteDatabase.insert returns -1 on failure, which makes the result false.
	 */
	public boolean add(TemperatureM obj) {
		ContentValues cv = new ContentValues();
		cv.put("_id", obj.getId());
		cv.put("userId", obj.getUserId());
		cv.put("fId", obj.getfId());
		cv.put("_datetime", TimeHelper.toDateTimeStr(obj.getDatetime()));
		cv.put("deviceAddress",obj.getDeviceAddress());
		cv.put("flag",obj.getFlag());
		cv.put("temperaturedata", obj.getTemperaturedata());
		return this.openDB().insert("tab_Data_Temperature", null, cv) > 0;
	}
	/**
	 * Matches on both _id and userId and rewrites every column. It returns true whether or not any
	 * row matched.
	 */
	public boolean update(TemperatureM obj) {
		ContentValues cv = new ContentValues();
		cv.put("_id", obj.getId());
		cv.put("_datetime", TimeHelper.toDateTimeStr(obj.getDatetime()));
		cv.put("userId", obj.getUserId());
		cv.put("fId", obj.getfId());
		cv.put("deviceAddress",obj.getDeviceAddress());
		cv.put("flag",obj.getFlag());
		cv.put("temperaturedata", obj.getTemperaturedata());
		openDB().update("tab_Data_Temperature", cv, "_id=? and userId=?",new String[] { obj.getId() + "", obj.getUserId() + "" });
		return true;
	}
	public void delete(String id) {
		openDB().execSQL("delete from tab_Data_Temperature where _id=?",new Object[] { id });
	}
	/**
	 * The id on the returned object comes from the argument, not from the cursor; null means no
	 * row has that _id.
	 */
	public TemperatureM get(String id) {
		Cursor sor = openDB().query("tab_Data_Temperature", null, "_id=?",new String[] { id }, null, null, "");
		if (sor.moveToFirst()) { 
			TemperatureM eur = new TemperatureM();
			eur.setId(id);
			eur.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			eur.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			eur.setfId(sor.getLong(sor.getColumnIndex("fId")));
			eur.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			eur.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			eur.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			sor.close();
			return eur;
		}
		sor.close();
		return null;
	}
	public TemperatureM get(int userId,long fId,Calendar cal,String deviceAdr) {
		// The Calendar is formatted with the same toDateTimeStr that add uses, so a row matches
		// only if its stored text is exactly that string.
		Cursor sor = openDB().query("tab_Data_Temperature", null, "userId=? and _datetime=? and deviceAddress=? and fId =?",new String[] { userId + "", TimeHelper.toDateTimeStr(cal),deviceAdr,fId+""}, null, null, "");
		if (sor.moveToFirst()) {
			TemperatureM tur = new TemperatureM();
			tur.setId(sor.getString(sor.getColumnIndex("_id")));
			tur.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			tur.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			tur.setfId(sor.getLong(sor.getColumnIndex("fId")));
			tur.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			tur.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			tur.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			sor.close();
			return tur;
		}
		sor.close();
		return null;
	}

	public TemperatureM getLast(Calendar dt, int userId) {
		// The Calendar is cloned so that the caller's value is not moved forward by a day.
		Calendar start = (Calendar) dt.clone();
		SQLiteDatabase d = openDB();
		// The start string must be taken before the add below, because that add moves the same
		// clone to the next day, which becomes the exclusive upper bound.
		String startStr = TimeHelper.toDateStr(start);
		start.add(Calendar.DAY_OF_MONTH, 1);
		// Both bounds are strict, and rows are ordered newest first, so the first row is the
		// latest reading of that day for the user across all fIds. fId is not copied into the
		// result.
		Cursor sor = d.query("tab_Data_Temperature", null,"_datetime>? and _datetime<?  and userId=? ",
				new String[] { startStr,TimeHelper.toDateStr(start),userId + "" }, null, null,"_datetime DESC");
		if (sor.moveToNext()) {
			TemperatureM ui = new TemperatureM();
			ui.setId(sor.getString(sor.getColumnIndex("_id")));
			ui.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			ui.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			ui.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			ui.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			ui.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			sor.close();
			return ui;
		}
		sor.close();
		return null;
	}
	
	public List<TemperatureM> getDayLast(Calendar dt, int userId,long fId) {
		List<TemperatureM> list = new ArrayList<TemperatureM>();
		Calendar start = (Calendar) dt.clone();
		SQLiteDatabase d = openDB();
		String startStr = TimeHelper.toDateStr(start);
		start.add(Calendar.DAY_OF_MONTH, 1);
		Cursor sor = d.query("tab_Data_Temperature", null,"_datetime>? and _datetime<? and userId=? and fId=?",
				new String[] { startStr,TimeHelper.toDateStr(start),userId + "" ,fId + ""}, null, null,"_datetime ASC");
		// Uses if rather than a loop, so the list holds at most one element: the earliest reading
		// of the day for this user and fId.
		if (sor.moveToNext()) {
			TemperatureM ui = new TemperatureM();
			ui.setId(sor.getString(sor.getColumnIndex("_id")));
			ui.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			ui.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			ui.setfId(sor.getLong(sor.getColumnIndex("fId")));
			ui.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			ui.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			ui.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			list.add(ui);
		}
		sor.close();
		return list;
	}
	
	public TemperatureM getLast(Calendar dt, int userId,long fId) {
		Calendar start = (Calendar) dt.clone();
		SQLiteDatabase d = openDB();
		String startStr = TimeHelper.toDateStr(start);
		start.add(Calendar.DAY_OF_MONTH, 1);
		// This is the same day window as above but also filtered by fId; it returns the newest
		// row, or null for a day with no readings.
		Cursor sor = d.query("tab_Data_Temperature", null,"_datetime>? and _datetime<? and userId=? and fId=?",
				new String[] { startStr,TimeHelper.toDateStr(start),userId + "" ,fId + ""}, null, null,"_datetime DESC");
		if (sor.moveToNext()) {
			TemperatureM ui = new TemperatureM();
			ui.setId(sor.getString(sor.getColumnIndex("_id")));
			ui.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			ui.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			ui.setfId(sor.getLong(sor.getColumnIndex("fId")));
			ui.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			ui.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			ui.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			sor.close();
			return ui;
		}
		sor.close();
		return null;
	}
	
	public List<TemperatureM> getTen(Calendar dt,int userId,long fId) {
		Calendar start = (Calendar) dt.clone();
		List<TemperatureM> list = new ArrayList<TemperatureM>();
		SQLiteDatabase d = openDB();
		String startStr = TimeHelper.toDateStr(start);
		start.add(Calendar.DAY_OF_MONTH, 1);
		// The SQL limit keeps at most 7 of the newest readings of the day, and they are returned
		// newest first.
		Cursor sor = d.rawQuery("select * from tab_Data_Temperature where _datetime>? and _datetime<?  and userId=? and fId=? order by _datetime DESC limit 7",
				new String[] { startStr,TimeHelper.toDateStr(start),userId + "",fId + "" });
		while (sor.moveToNext()) {
			TemperatureM ui = new TemperatureM();
			ui.setId(sor.getString(sor.getColumnIndex("_id")));
			ui.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			ui.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			ui.setfId(sor.getLong(sor.getColumnIndex("fId")));
			ui.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			ui.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			ui.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			list.add(ui);
		}
		sor.close();
		
		return list;
	}

	public List<TemperatureM> get(Calendar day, int userId,long fId) {
		Calendar start = (Calendar) day.clone();
		List<TemperatureM> list = new ArrayList<TemperatureM>();
		SQLiteDatabase d = openDB();
		String startStr = TimeHelper.toDateStr(start);
		start.add(Calendar.DAY_OF_MONTH, 1);
		// All readings of the day for this user and fId, oldest first; an empty day yields an
		// empty list, not null.
		Cursor sor = d.query("tab_Data_Temperature", null,"_datetime>? and _datetime<?  and userId=? and fId=?",
				new String[] { startStr,TimeHelper.toDateStr(start),userId + "",fId + "" }, null, null,"_datetime ASC");
		while (sor.moveToNext()) {
			TemperatureM ui = new TemperatureM();
			ui.setId(sor.getString(sor.getColumnIndex("_id")));
			ui.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			ui.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			ui.setfId(sor.getLong(sor.getColumnIndex("fId")));
			ui.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			ui.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			ui.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			list.add(ui);
		}
		sor.close();
		
		
		return list;
	}
	public List<TemperatureM> get1(Calendar nTime, int userId,long fId,int count) {
		List<TemperatureM> temperdata=null;
		// Takes every row at or before nTime, oldest first, and then keeps only the first count.
		// With count 3 and five matching rows, the result is the three oldest, not the three
		// nearest to nTime.
		Cursor sor = openDB().query("tab_Data_Temperature", null,"_datetime<=?  and userId=? and fId=?",
				new String[] { TimeHelper.toDateTimeStr(nTime)+"",userId + "",fId + "" }, null, null,"_datetime ASC");
		// The return value of getCount is discarded.
		sor.getCount();
		temperdata = cursorToData(sor, count);
		return temperdata;
	}
	// reads at most acount rows from the cursor
	private static ArrayList<TemperatureM> cursorToData(Cursor tempCursor,int acount) {
		ArrayList<TemperatureM> temperdata = new ArrayList<TemperatureM>();
		// The cursor starts before the first row, so this step moves it onto row 0. For an empty
		// cursor isAfterLast is already true and an empty list comes back. A count of zero or less
		// also yields an empty list. The cursor is closed on every path.
		tempCursor.moveToNext();
		while (!tempCursor.isAfterLast() && acount > 0) {
			TemperatureM uh = new TemperatureM();
			uh.setId(tempCursor.getString(tempCursor
					.getColumnIndex("_id")));
			uh.setDatetime(TimeHelper.fromDateTimeStr(tempCursor.getString(tempCursor
					.getColumnIndex("_datetime"))));
			uh.setUserId(tempCursor.getInt(tempCursor
					.getColumnIndex("userId")));
			uh.setfId(tempCursor.getLong(tempCursor
					.getColumnIndex("fId")));
			uh.setDeviceAddress(tempCursor.getString(tempCursor
					.getColumnIndex("deviceAddress")));
			uh.setTemperaturedata(tempCursor.getFloat(tempCursor
					.getColumnIndex("temperaturedata")));
			uh.setFlag(tempCursor.getInt(tempCursor
					.getColumnIndex("flag")));
			temperdata.add(uh);
			// Returning here, at the limit, skips the last moveToNext. With acount 2, the method
			// returns after the second row is added.
			if (temperdata.size() >= acount) {
				tempCursor.close();
				return temperdata;
			}
			tempCursor.moveToNext();
		}
		tempCursor.close();
		return temperdata;
	}

	public List<TemperatureM> get(Calendar from, Calendar to, int userId,long fId) {
		Calendar start = (Calendar) from.clone();
		Calendar end = (Calendar) to.clone();
		List<TemperatureM> list = new ArrayList<TemperatureM>();
		SQLiteDatabase d = openDB();
		String startStr = TimeHelper.toDateStr(start);
		// Only the end moves forward. "between" includes both ends, so from and to on the same day
		// covers that day's date string up to the next day's date string, newest first.
		end.add(Calendar.DAY_OF_MONTH, 1);
		Cursor sor = d.query("tab_Data_Temperature", null,"_datetime between ? and ? and userId=? and fId=?",
				new String[] { startStr,TimeHelper.toDateStr(end),userId + "",fId + "" }, null, null,"_datetime DESC");
		while (sor.moveToNext()) {
			TemperatureM ui = new TemperatureM();
			ui.setId(sor.getString(sor.getColumnIndex("_id")));
			ui.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			ui.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			ui.setfId(sor.getLong(sor.getColumnIndex("fId")));
			ui.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			ui.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			ui.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			list.add(ui);
		}
		sor.close();
		return list;
	}
	
	public boolean addOrUpdate(TemperatureM tem) {
		// Inserts only when no row has this _id; an existing row is left unchanged, and true is
		// returned either way.
		TemperatureM oldTem = get(tem.getId());
		if(oldTem==null) add(tem);
		return true;
	}
	public boolean isHaveTryUserData()
	{
		SQLiteDatabase d = openDB();
		// userId -1 marks rows recorded before a real user id existed; true means at least one
		// such row is present.
		String sql="select * from tab_Data_Temperature where userId=-1";
		Cursor sor = d.rawQuery(sql, new String[]{});
		boolean flag = false;
		if(sor.moveToFirst()){
			flag = true;
		}
		sor.close();
		return flag;
	}
	public boolean transTryUserData(int newUid)
	{
		SQLiteDatabase d =openDB();
		try{
			// Reassigns every userId -1 row to newUid in one statement; execSQL throws
			// SQLException on failure, which is reported as false.
			String sql="update tab_Data_Temperature set userId=? where userId=-1";
			Object o[]=new Object[]{newUid+""};
			d.execSQL(sql,o);
			return true;			
		}catch(SQLException e){
			return false;			
		}
	}
	
	public List<TemperatureM> getUpload(int uid)
	{
		List<TemperatureM> list = new ArrayList<TemperatureM>();
		SQLiteDatabase d =openDB();
		// uid is concatenated into the SQL rather than bound. Only rows with flag 1 and fewer than
		// 300 failed uploads are returned, oldest first. Each addFlag_uploadError call brings a
		// row closer to that cap, and setting flag to anything other than 1 also removes it from
		// this list.
		String sql="select * from tab_Data_Temperature where userId ="+uid+" and flag=1 and f_flag_uploadError<"+"300"+" order by _datetime";
		Cursor sor = d.rawQuery(sql, new String[]{});
		while(sor.moveToNext()){
			TemperatureM tur=new TemperatureM();
			tur.setId(sor.getString(sor.getColumnIndex("_id")));
			tur.setDatetime(TimeHelper.fromDateTimeStr(sor.getString(sor.getColumnIndex("_datetime"))));
			tur.setUserId(sor.getInt(sor.getColumnIndex("userId")));
			tur.setfId(sor.getLong(sor.getColumnIndex("fId")));
			tur.setDeviceAddress(sor.getString(sor.getColumnIndex("deviceAddress")));
			tur.setTemperaturedata(sor.getFloat(sor.getColumnIndex("temperaturedata")));
			tur.setFlag(sor.getInt(sor.getColumnIndex("flag")));
			list.add(tur);
		}
		if(sor!=null){
			sor.close();
		}
		return list;
	}
	public boolean setFlag(String id, int flag) {
		SQLiteDatabase d =openDB();
		try{
			// Both values are bound as strings and SQLite applies the column's type affinity;
			// false means execSQL threw.
			String sql="update tab_Data_Temperature set flag=? where _id=?";
			Object o[]=new Object[]{flag+"",id+""};
			d.execSQL(sql,o);
			return true;			
		}catch(SQLException e){
			return false;			
		}
	}
	public boolean addFlag_uploadError(String id){
		SQLiteDatabase d =openDB();
		try{
			// Increments the failure counter that getUpload compares with 300; any exception gives
			// false.
			String sql="update tab_Data_Temperature set f_flag_uploadError=(f_flag_uploadError+1) where _id=?";
			Object o[]=new  Object[]{id};
			d.execSQL(sql,o);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
}

/*
 * Reads and writes the tab_Data_BLEDevice3 table of BLE devices kept per user id. Every method
 * gets the database through DBOpenHelper.getDatabase with the static ctx set by the latest
 * constructor, so the static methods need an instance to have been created first. Each row read is
 * mapped to a MyBLEDevice from _id, userId, deviceAddress, _type and _model; flag is written but
 * not read back. Rows with flag 1 and an upload error count under 300 are picked out for upload,
 * and rows can be moved from one user id to another, with -1 being the id isHaveTryUserData looks
 * for.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class BLEDeviceSV {

	/**
	 * Static and shared by all instances; each new instance replaces it.
	 */
	static Context ctx;

	public BLEDeviceSV(Context c) {
		ctx = c;
	}

	private static SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}

	public boolean add(MyBLEDevice p) {
		ContentValues cv = new ContentValues();
		cv.put("_id", p.getId());
		cv.put("userId", p.getUserId());
		cv.put("deviceAddress", p.getDeviceAddress());
		cv.put("_type", p.getTypeId());
		cv.put("_model", p.getModelId());
		cv.put("flag", p.getFlag());
		// insert returns the new row id, or -1 on failure, so a positive value counts as success.
		return openDB().insert("tab_Data_BLEDevice3", null, cv) > 0;
	}

	/**
	 * Returns the first row with this _id, or null; the cursor is closed on both paths.
	 */
	public MyBLEDevice get(String id) {
		Cursor c = openDB().query("tab_Data_BLEDevice3", null,
				"_id=?",
				new String[] { "" + id }, null, null,
				"");
		if (c.moveToFirst()) {
			MyBLEDevice p = new MyBLEDevice();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			p.setTypeId(c.getInt(c.getColumnIndex("_type")));
			p.setModelId(c.getInt(c.getColumnIndex("_model")));
			c.close();
			return p;
		}
		c.close();
		return null;
	}
	
	/**
	 * Ordered by lastConnectTime DESC, newest connection first; empty list when nothing matches.
	 */
	public List<MyBLEDevice> get(int uid,int modelId) {
		List<MyBLEDevice> list = new ArrayList<MyBLEDevice>();
		Cursor c = openDB().query("tab_Data_BLEDevice3", null,
				"userId=? and _model=?",
				new String[] { "" + uid,""+modelId }, null, null,
				"lastConnectTime DESC");
		while (c.moveToNext()) {
			MyBLEDevice p = new MyBLEDevice();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			p.setTypeId(c.getInt(c.getColumnIndex("_type")));
			p.setModelId(c.getInt(c.getColumnIndex("_model")));
			list.add(p);
		}
		c.close();
		return list;
	}
	
	public List<MyBLEDevice> getByType(int uid,int typeId) {
		List<MyBLEDevice> list = new ArrayList<MyBLEDevice>();
		Cursor c = openDB().query("tab_Data_BLEDevice3", null,
				"userId=? and _type=?",
				new String[] { "" + uid,""+typeId }, null, null,
				"lastConnectTime DESC");
		while (c.moveToNext()) {
			MyBLEDevice p = new MyBLEDevice();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			p.setTypeId(c.getInt(c.getColumnIndex("_type")));
			p.setModelId(c.getInt(c.getColumnIndex("_model")));
			list.add(p);
		}
		c.close();
		return list;
	}

	
	/**
	 * Matches the address for every user, not just one.
	 */
	public boolean deleteByAddress(String id) {
		return openDB().delete("tab_Data_BLEDevice3",
				"deviceAddress=?", new String[] { id }) > 0;
	}
	
	public boolean deleteById(String id) {
		return openDB().delete("tab_Data_BLEDevice3",
				"_id=?", new String[] { "" + id }) > 0;
	}

	public List<MyBLEDevice> getAll(int uid) {
		List<MyBLEDevice> list = new ArrayList<MyBLEDevice>();
		Cursor c = openDB().query("tab_Data_BLEDevice3", null,
				"userId=?", new String[] { "" + uid }, null, null, null);
		while (c.moveToNext()) {
			MyBLEDevice p = new MyBLEDevice();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			p.setTypeId(c.getInt(c.getColumnIndex("_type")));
			p.setModelId(c.getInt(c.getColumnIndex("_model")));
			list.add(p);
		}
		c.close();
		return list;
	}

	
	/**
	 * Rows are matched on address and userId; deviceAddress is rewritten with the same value, so
	 * only _model changes. Returns false when no row matches.
	 */
	public boolean update(MyBLEDevice p) {
		ContentValues cv = new ContentValues();
		cv.put("deviceAddress", p.getDeviceAddress());
		cv.put("_model", p.getModelId());
		return openDB().update("tab_Data_BLEDevice3", cv,
				"deviceAddress=? and userId=?", new String[] { "" + p.getDeviceAddress(),""+p.getUserId() }) > 0;
	}
	
	/**
	 * Sets userId, and _id to getfId(), on the row whose _id equals getfId().
	 */
	public static boolean updateUid(MyBLEDevice p) {
		ContentValues cv = new ContentValues();
		cv.put("userId", p.getUserId());
		cv.put("_id", p.getfId());
		return openDB().update("tab_Data_BLEDevice3", cv,
				"_id=? ", new String[] { "" + p.getfId() }) > 0;
	}

	/**
	 * Inserts only when no row has this _id; an existing row is left untouched, and the result is
	 * true even when the insert fails.
	 */
	public boolean addOrUpdate(MyBLEDevice p) {
		if (get(p.getId()) == null) {
			add(p);
		}
		return true;
	}
	
	/**
	 * True when at least one row has userId -1.
	 */
	public boolean isHaveTryUserData(){
		 String sql="select * from tab_Data_BLEDevice3 where userId=-1"; 
		 Cursor cur = openDB().rawQuery(sql, new String[] {});
		 boolean ret = cur.moveToFirst();
		 cur.close();
		 return ret;
	}
	// Moves every row of oldUid over to newUid.
	public boolean  transTryUserData(int oldUid,int newUid){
		SQLiteDatabase db = openDB();
		try {
			// Values go in as bind arguments; an SQLException yields false. Example:
			// transTryUserData(-1, 42) moves the -1 rows to user 42.
			db.execSQL("update tab_Data_BLEDevice3 set userId=? where userId=?", new Object[] { newUid,oldUid});
			return true;
		} catch (SQLException e) {
		}
		return false;
	}
	
	/**
	 * First row of the user with flag 1 and f_flag_uploadError below 300 ("limit 0,1" is offset 0,
	 * one row), or null when none qualify.
	 */
	public MyBLEDevice getUpload(int uid) {
		String sql="select * from tab_Data_BLEDevice3 where userId ="+uid+
		" and flag=1 and f_flag_uploadError<300"
				+ " limit 0,1";
		Cursor c = openDB().rawQuery(sql, new  String[]{  });
		if (c.moveToFirst()) {
			MyBLEDevice p = new MyBLEDevice();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setDeviceAddress(c.getString(c.getColumnIndex("deviceAddress")));
			p.setTypeId(c.getInt(c.getColumnIndex("_type")));
			p.setModelId(c.getInt(c.getColumnIndex("_model")));
			if(c!=null) c.close();
			return p;
		}
		if(c!=null) c.close();
		return null;
	}
	public boolean setFlag(String fId, int flag) {
		SQLiteDatabase db = openDB();
		try {
			// Both values are bound as strings. true only means no exception, even when no row has
			// this _id.
			db.execSQL("update tab_Data_BLEDevice3 set flag=? where _id=?", new Object[] { flag+"", fId+""});
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * For each row already owned by adcUid, builds a MyBLEDevice holding that row's _id and the
	 * same uid and passes it to updateUid, which matches rows by getfId().
	 */
	public static void upDataBLEDeviceUid(int adcUid) {
		
		String sql="select _id , userId  from tab_Data_BLEDevice3 where userId  ="+adcUid;
		 Cursor cur = openDB().rawQuery(sql, new String[] {  });
		 while (cur.moveToNext()) {
				MyBLEDevice p = new MyBLEDevice();
				p.setId(cur.getString(cur.getColumnIndex("_id")));
				p.setUserId(adcUid);
				updateUid(p);
		}
		 cur.close();
	}
	
	/**
	 * Adds one to the row's error count; when it goes from 299 to 300, getUpload stops returning
	 * that row.
	 */
	public boolean addFlag_uploadError(String fId) {
		SQLiteDatabase db = openDB();
		try {
			db.execSQL("update tab_Data_BLEDevice3 set f_flag_uploadError=(f_flag_uploadError+1) where _id=?", new Object[] { ""+fId});
			return true;
		} catch (Exception e) {
		}
		return false;
	}


	 
}

/*
 * Stores crash records in the CrashRecord table, matched by appearTime, lists those with state 0
 * for upload, and deletes them by appearTime afterwards. add behaves as an upsert: if a row with
 * the same appearTime exists it is updated, otherwise a new row is inserted. getAllUpdataToJsonStr
 * builds the same list as getAllUpdata and serializes it with JsonHelper.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.CrashRecord;
import com.pribefen.ybyuser.util.JsonHelper;
import com.tianci.media.api.Log;

import java.util.ArrayList;
import java.util.List;

public class CrashRecordSV {
	Context ctx;
	public CrashRecordSV(Context ctx) {
		this.ctx=ctx;
	}
	
	private SQLiteDatabase openDB(){
		return DBOpenHelper.getDatabase(ctx);
	}
	/**
	 * 添加记录
	 * @param crashRecord
	 * @return
	 */
	public boolean  add(CrashRecord crashRecord){
		//appearTime //app出现的时间
		//appid//app的id
		//err //错误信息
		//state;//上传状态0：未上传 1：已上传
		//userid//用户id
		
		try {
			SQLiteDatabase db = openDB();
			//判空 断定是否存在相同数据
			Cursor c = db.rawQuery("select * from  CrashRecord where appearTime = ?",  new String[]{crashRecord.getAppearTime()});
			// The match count alone picks the path: zero inserts a new row, any other count
			// updates the existing ones.
			int count;
			try {
				count = c.getCount();
			} finally {
				c.close();
			}
			//不存在相同数据
			if (count == 0) {
				ContentValues values = new ContentValues();
				values.put("appearTime", crashRecord.getAppearTime());
				values.put("appid", crashRecord.getAppid());
				values.put("err", crashRecord.getErr());
				values.put("state", crashRecord.getState());
				values.put("userid", crashRecord.getUserid());
				long id=db.insert("CrashRecord", null, values);
				if(id>0) //有数据添加进去
					return true;
			} else {
				ContentValues values = new ContentValues();
				values.put("appearTime", crashRecord.getAppearTime());
				values.put("appid", crashRecord.getAppid());
				values.put("err", crashRecord.getErr());
				values.put("state", crashRecord.getState());
				values.put("userid", crashRecord.getUserid());
				// update returns the number of rows changed, and every row sharing this appearTime
				// gets the new values.
				int id=db.update("CrashRecord", values,"appearTime = ?", new String[]{crashRecord.getAppearTime()});
				if(id>0) //有数据更新
					return true;
			}
		} catch (Exception e) {
		  
			// Any exception from the lookup or the write ends up here, and add returns false.
			Log.e("wqs", e.toString());
		}
		return false;//没有数据添加进去
	}
	
	/**
	 * 按state==0来查找可以上传的数据
	 * @return
	 */
	public List<CrashRecord> getAllUpdata(){
		List<CrashRecord> list = new ArrayList<CrashRecord>();
		SQLiteDatabase db = openDB();
		
		// There is no ORDER BY, so records come back in whatever order SQLite returns them.
		Cursor c = db.rawQuery("select * from  CrashRecord where state = 0",  null);
		while (c.moveToNext())
		{
			CrashRecord ct = new CrashRecord();
			ct.setAppearTime(c.getString(c.getColumnIndex("appearTime")));
			ct.setAppid(c.getString(c.getColumnIndex("appid")));
			ct.setErr(c.getString(c.getColumnIndex("err")));
			ct.setState(c.getInt(c.getColumnIndex("state")));
			ct.setUserid(c.getString(c.getColumnIndex("userid")));
			list.add(ct);
		}
		if (c != null) 
		c.close();
		return list;
	}
	
	/**
	 * 按state==0来查找可以上传的数据,并转成json
	 * @return
	 */
	public String getAllUpdataToJsonStr(){
		List<CrashRecord> list = new ArrayList<CrashRecord>();
		SQLiteDatabase db = openDB();
		
		Cursor c = db.rawQuery("select * from CrashRecord where state = 0",  null);
		while (c.moveToNext())
		{
			CrashRecord ct = new CrashRecord();
			ct.setAppearTime(c.getString(c.getColumnIndex("appearTime")));
			ct.setAppid(c.getString(c.getColumnIndex("appid")));
			ct.setErr(c.getString(c.getColumnIndex("err")));
			ct.setState(c.getInt(c.getColumnIndex("state")));
			ct.setUserid(c.getString(c.getColumnIndex("userid")));
			list.add(ct);
		}
		if (c != null){
			c.close();
		}
		JsonHelper.getInstance();
		return JsonHelper.Obj2Json(list);
	}
	
	/**
	 * 上传成功后删除对应的记录
	 */
	public boolean uploadedSucce(String[] appearTime) {
		// Each appearTime is deleted separately, and a failure is printed while the loop moves on.
		// The method returns true however many rows were removed. Because of ""+at, a null element
		// becomes the text "null".
		for(String at:appearTime){
			try {
				openDB().delete("CrashRecord", "appearTime=?", new String[]{""+at});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}

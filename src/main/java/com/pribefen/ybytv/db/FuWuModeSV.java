/*
 * Keeps a local copy of the service categories in the FuWuMode table. addAll replaces the whole
 * table from a JSON array inside one transaction, and queryAllToShow reads it back ordered by
 * sort. As with the other DAO, a constructor must first store the static Context used by every
 * static method.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务 模式数据库
 */
public class FuWuModeSV {

	static Context ctx;
	/**
	 * Scratch ContentValues reused by addAll; add builds its own local instance instead.
	 */
	static ContentValues cv;
	
	public FuWuModeSV(Context ctx)
	{
		FuWuModeSV.ctx=ctx;
	
	}

	private static SQLiteDatabase openDB()
	{
		return DBOpenHelper.getDatabase(ctx);
	}
	
	/**
	 * True only if at least one row was removed.
	 */
	public static boolean deletAll(){
		SQLiteDatabase db=openDB();
		
		
		long result=db.delete("FuWuMode", null, null);
		return result>0;
	}
	
	public static boolean add(FuWuMode fuWuMode)
	{
		ContentValues cv=new ContentValues();
		cv.put("cateName", fuWuMode.getCateName());
		cv.put("checkState", fuWuMode.getCheckState());
		cv.put("fuwu_id", fuWuMode.getFuwu_id());
		cv.put("sort", fuWuMode.getSort());
		cv.put("feature", fuWuMode.getFeature());
		cv.put("pic", fuWuMode.getPic());
		cv.put("tips", fuWuMode.getTips());
		cv.put("dataType", fuWuMode.getDataType());
		
		SQLiteDatabase db=openDB();
		
		
		long result=db.insert("FuWuMode", null, cv);
		
		return result>0;
	}
	

	/**
	 * Deletes all rows and inserts one per JSON object in one transaction. If any object lacks a
	 * key or has the wrong type, the exception skips setTransactionSuccessful, so endTransaction
	 * rolls back and the old rows stay. The JSON field "id" is stored as fuwu_id.
	 */
	public static void addAll(JSONArray jsonArray)
	{

		SQLiteDatabase db = null;
		try
		{
			 db = openDB();
			db.beginTransaction();
			// 插入前 先删除 所有数据
			db.delete("FuWuMode", null, null);
			
			for(int i=0;i<jsonArray.length();i++){
				JSONObject obj=jsonArray.getJSONObject(i);
				cv = new ContentValues();
				cv.put("cateName",obj.getString("cateName"));						
				
				cv.put("checkState",obj.getInt("checkState"));
				cv.put("fuwu_id", obj.getInt("id"));
				cv.put("sort",obj.getInt("sort"));
				cv.put("feature",obj.getString("feature"));
				cv.put("pic",obj.getString("pic"));
				cv.put("tips", obj.getString("tips"));
				cv.put("dataType", obj.getInt("dataType"));
				
				db.insert("FuWuMode", null, cv);
			}
			db.setTransactionSuccessful();

		} catch (Exception e)
		{
			e.printStackTrace();
		}finally{
			// db is still null if openDB threw, and endTransaction must only follow a successful
			// beginTransaction.
			if(db!=null)
				db.endTransaction();
		}
		
	}
	
	/**
	 * Synchronized, so concurrent callers read one at a time. checkState and sort are not copied
	 * into the objects. An exception mid-read is printed, and the rows read so far are returned.
	 */
	public static  synchronized ArrayList<FuWuMode> queryAllToShow(){
		ArrayList<FuWuMode> list = new ArrayList<FuWuMode>();
		SQLiteDatabase mSQLiteDatabase = openDB();
		Cursor cursor = mSQLiteDatabase.query("FuWuMode", null, null,
				null, null, null, "sort asc");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						FuWuMode mode = new FuWuMode();
						mode.setCateName(cursor.getString(cursor
								.getColumnIndex("cateName")));
						mode.setFuwu_id(cursor.getInt(cursor
								.getColumnIndex("fuwu_id")));
						mode.setDataType(cursor.getInt(cursor
								.getColumnIndex("dataType")));
						mode.setFeature(cursor.getString(cursor
								.getColumnIndex("feature")));
						mode.setPic(cursor.getString(cursor
								.getColumnIndex("pic")));
						String s=cursor.getString(cursor.getColumnIndex("tips"));
						
						// Semicolons in stored tips become line breaks for display; null tips pass
						// through unchanged.
						if(s!=null)
							s=s.replaceAll(";","\n");
						mode.setTips(s);
						list.add(mode);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return list;	
	}
	
}

/*
 * Caches page background entries in the PageBackground table, one row per page holding its id,
 * name and image URL. reflashBack replaces the whole table with a given list, and qurreyBack reads
 * every row back into new PageBackground objects. Both are static and reach the database through
 * the Context that the constructor stores in a static field, so a constructor call has to come
 * first to set it.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.PageBackground;

import java.util.ArrayList;
import java.util.List;

public class PageBackgroundSV {

	/**
	 * Shared by every instance and by the static methods; each constructor call replaces it.
	 */
	static 	Context ctx;
	public PageBackgroundSV(Context ctx) {
		this.ctx = ctx;
	}

	static private SQLiteDatabase openDB(){
		return DBOpenHelper.getDatabase(ctx);
	}
	/**
	 * 刷新缓存
	 * @param _data
	 */
	public static void reflashBack(List<PageBackground> _data) {
		// A null list leaves the table as it is, while an empty list still clears it.
		if (_data==null) {
			return;
		}
		SQLiteDatabase db=openDB();
		// Old rows are removed first so the table ends up holding only the given list, e.g. a list
		// of 3 pages leaves exactly 3 rows.
		String sql="delete from PageBackground";
		db.execSQL(sql);
		for(int i=0;i<_data.size();i++){
			ContentValues cv=new ContentValues();
			cv.put("pageId", _data.get(i).getPageId());
			cv.put("pageName", _data.get(i).getPageName());
			cv.put("urlImg", _data.get(i).getUrlImg());
			db.insert("PageBackground", null, cv);
		}

	}
	/**
	 * 查询缓存
	 * @return List<PageBackground>
	 */
	public static List<PageBackground> qurreyBack() {
		List<PageBackground> _data=new ArrayList<PageBackground>();
		// An empty table yields an empty list, never null.
		Cursor c = openDB().rawQuery("select * from PageBackground",null);
		while (c.moveToNext()) {
			PageBackground b=new PageBackground();
			b.setPageName(c.getString(c.getColumnIndex("pageName")));
			b.setPageId(c.getInt(c.getColumnIndex("pageId")));
			b.setUrlImg(c.getString(c.getColumnIndex("urlImg")));
			_data.add(b);
		}
		if (c != null) {
			c.close();
		}
		return _data;
	}

}

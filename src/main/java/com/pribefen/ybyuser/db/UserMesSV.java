/*
 * Keeps one id value per user in tab_UserMesM. get looks up the row for a uid, and addOrUpdate
 * inserts a row when none exists or raises the stored id when the new one is larger, so through
 * addOrUpdate the stored id only grows. getId reads that id back and gives 0 when the user has no
 * row.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.UserMesM;

/**
 *用户的数据库服务
 */
public class UserMesSV {
	Context ctx;
	public UserMesSV(Context ctx) {
		this.ctx = ctx;
	}

	private SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}

	public boolean add(UserMesM a) {
		ContentValues cv = new ContentValues();
		cv.put("_id", a.getId());
		cv.put("uid",a.getUid());
		openDB().insert("tab_UserMesM", null, cv);
		return true;
	}

	public UserMesM get(int uid) {
		SQLiteDatabase db = openDB();
		UserMesM result = null;
		Cursor c = db.query("tab_UserMesM", null, "uid=?",new String[] { uid + "" }, null, null, "");
		if (c.moveToFirst()) {
			UserMesM b=new UserMesM();
			b.setId(c.getInt(c.getColumnIndex("_id")));
			b.setUid(uid);
			result = b;
		}
		c.close();
		return result;
	}

	public boolean update(UserMesM a) {
		ContentValues cv = new ContentValues();
		cv.put("_id", a.getId());
		openDB().update("tab_UserMesM", cv , "uid=?",new String[] { a.getUid()+ "" });
		return true;
	}

	public boolean addOrUpdate(UserMesM a) {
		UserMesM b=get(a.getUid());
		if (b==null) {
			add(a);
		}else if(a.getId()>b.getId()){
			update(a);
		}
		
		return true;
	}

	public int getId(int userId){
		UserMesM get = get(userId);
		if (get==null) {
			// 0 stands for a missing row, so callers cannot tell it apart from a stored id of 0.
			return 0;
		}
		return get.getId();
	}
}

/*
 * Keeps a user's family members in tab_UserFamily, keyed by uid and f_fId, and builds the user's
 * own entry from t_User with fId 0. The Context is static and set by the constructor, so the
 * static methods work only after an instance has been created. addOrUpdate(uid, list) syncs
 * storage to an incoming list: it deletes members missing from the list, then adds or updates each
 * entry. Rows stored under uid -1 can be moved to a real uid.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.model.UserFamily;

import java.util.ArrayList;
import java.util.List;

public class UserFamilySV {

	/**
	 * This is shared by all instances, so each new instance replaces the Context used by every
	 * static call.
	 */
	static Context ctx;

	public UserFamilySV(Context ctx) {
		UserFamilySV.ctx = ctx;
	}

	private static SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}

	public boolean add(UserFamily obj) {
		// fId 0 is the id getMine gives the user's own entry, so such an entry is never written to
		// this table; the call still reports success.
		if (obj.getfId() == 0){
			return true;
		}
		ContentValues cv = new ContentValues();
		cv.put("f_fId", obj.getfId());
		cv.put("fName", obj.getfName());
		cv.put("uid", obj.getUid());
		cv.put("fGender", obj.getfGender());
		cv.put("fHeight", obj.getfHeight());
		cv.put("fWeight", obj.getfWeight());
		cv.put("fBirth", obj.getfBirth());

		return openDB().insert("tab_UserFamily", null, cv) > 0;

	}

	public boolean update(UserFamily obj) {
		ContentValues cv = new ContentValues();

		cv.put("fName", obj.getfName());
		cv.put("uid", obj.getUid());
		cv.put("fGender", obj.getfGender());
		cv.put("fHeight", obj.getfHeight());
		cv.put("fWeight", obj.getfWeight());
		cv.put("fBirth", obj.getfBirth());
		// Matches on uid and f_fId; false when no row matched, which addOrUpdate avoids by
		// checking with get first.
		return openDB().update("tab_UserFamily", cv, "uid=? and f_fId=?",
				new String[] { obj.getUid() + "", obj.getfId() + "" }) > 0;
	}

	// 获取单个的
	public UserFamily get(int uid, long _fId) {
		Cursor cu = openDB().query("tab_UserFamily", null,
				"uid=? and f_fId=?",
				new String[] { uid + "", _fId + "" }, null, null, "");
		// move cursor to first row
		if (cu.moveToFirst()) {
			UserFamily uf = new UserFamily();
			uf.setfId(cu.getLong(cu.getColumnIndex("f_fId")));
			uf.setfName(cu.getString(cu.getColumnIndex("fName")));
			uf.setfBirth(cu.getString(cu.getColumnIndex("fBirth")));
			uf.setfGender(cu.getInt(cu.getColumnIndex("fGender")));
			uf.setfHeight(cu.getFloat(cu.getColumnIndex("fHeight")));
			uf.setfWeight(cu.getFloat(cu.getColumnIndex("fWeight")));
			uf.setUid(cu.getInt(cu.getColumnIndex("uid")));
			if (cu != null) {
				cu.close();
			}
			return uf;
		}
		if (cu != null) {
			cu.close();
		}
		return null;
	}

	// 自己排在第一位，后面是家庭成员
	public List<UserFamily> get(int uid) {
		// The own entry always comes first, even when t_User has no row for uid.
		UserFamily family =getMine(uid);
		List<UserFamily> list = new ArrayList<UserFamily>();
		list.add(family);
		
		Cursor cu = openDB().query("tab_UserFamily", null,
				"uid=?", new String[] { uid + "" }, null, null, "");
		while (cu.moveToNext()) {
			UserFamily uf = new UserFamily();
			uf.setfId(cu.getLong(cu.getColumnIndex("f_fId")));
			uf.setfName(cu.getString(cu.getColumnIndex("fName")));
			uf.setfBirth(cu.getString(cu.getColumnIndex("fBirth")));
			uf.setfGender(cu.getInt(cu.getColumnIndex("fGender")));
			uf.setfHeight(cu.getFloat(cu.getColumnIndex("fHeight")));
			uf.setfWeight(cu.getFloat(cu.getColumnIndex("fWeight")));
			uf.setUid(cu.getInt(cu.getColumnIndex("uid")));

			list.add(uf);

		}
		if (cu != null) {
			cu.close();
		}
		return list;
	}

	// 得到自己的
	public static UserFamily getMine(int uid) {
		// If t_User has no row for uid, a UserFamily with default fields is returned rather than
		// null.
		UserFamily ui = new UserFamily();
		Cursor c = openDB().query("t_User",	null, "_id=?",new String[] { uid + "" }, null, null, "");
		if (c.moveToFirst()){// move cursor to first row
			ui.setfHeight(c.getFloat(c.getColumnIndex("height")));
			ui.setfWeight(c.getFloat(c.getColumnIndex("weight")));
			ui.setfId(0L);
			ui.setfName("我");
			ui.setfBirth(c.getString(c.getColumnIndex("birthday")));
			ui.setfGender(c.getInt(c.getColumnIndex("gender")));
			ui.setUid(uid);
		}
		c.close();
		return ui;
	}

	public boolean delete(long fId) {
		// Deletes by f_fId alone, so rows with that fId are removed for every uid.
		return openDB().delete("tab_UserFamily", "f_fId=?",new String[] { fId+ "" }) > 0;
	}

	/***
	 * 添加更新比对
	 */
	
	public boolean addOrUpdate(UserFamily family) {
		// The lookup by uid and fId decides between insert and update.
		UserFamily uf = get(family.getUid(), family.getfId());
		if (uf == null) {
			return add(family);
		} else{
			return update(family);
		}
	}
	 /***
	  * 更新uid
	  * @param uid
	  */
	public static void upDataUserFamilyUid(int uid){
		// Finds rows still stored under uid -1 and gives each one the real uid.
		String sql = "select f_fId , uid  from tab_UserFamily where uid  =-1";
		Cursor cu = openDB().rawQuery(sql, new String[] {});
		while (cu.moveToNext()) {
			UserFamily uf = new UserFamily();
			uf.setfId(cu.getLong(cu.getColumnIndex("f_fId")));
			uf.setUid(uid);
			updateUid(uf);
		}
		cu.close();
	}
	
	public static boolean updateUid(UserFamily family) {
		ContentValues cv = new ContentValues();
		
		cv.put("uid", family.getUid());
		// The row is matched by f_fId alone, so every row with that fId gets the new uid; true is
		// returned regardless of the result.
		openDB().update("tab_UserFamily", cv, "f_fId=?",
				new String[] {  family.getfId() + "" });
		return true;
	}
	
	/***
	 * 添加更新比对
	 */
	public void addOrUpdate(int uid, List<UserFamily> list) {
		if (list != null) {
			// The current list includes the own entry with fId 0. If the incoming list lacks fId
			// 0, delete(0) runs, which matches only rows with f_fId 0, and add never inserts
			// those.
			List<UserFamily> tlist = get(uid);
			for (UserFamily uf : tlist) {
				boolean needDel = true;
				for (UserFamily nuf : list) {
					if (nuf.getfId() == uf.getfId()) {
						needDel = false;
					}
				}
				if (needDel) {
					// Deletion runs before the adds below, so an fId that is kept is never deleted
					// after it is written.
					delete(uf.getfId());
				}
			}
			// Entries with fId 0 reach add and are skipped there. A null list leaves the stored
			// data untouched.
			for (UserFamily uf : list) {
				addOrUpdate(uf);
			}

		}
	}

}

/*
 * Keeps a user's family member profiles in tab_UserFamily, keyed by uid and f_fId, and builds the
 * user's own profile from t_User. get(uid) returns the user's own entry first, with fId 0 and the
 * name "我", followed by the stored family rows. The list form of addOrUpdate syncs the table to a
 * given list: it deletes local ids missing from the list, then inserts or updates each entry.
 * upDataUserFamilyUid moves rows stored under uid -1 to a real user id. The static helpers and the
 * instances share one static Context that the constructor sets.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybyuser.model.UserFamily;

import java.util.ArrayList;
import java.util.List;

/**
 *个人资料(UserFamily)数据库服务
 */
public class UserFamilySV {
     /**
      * Static so the static helpers can open the database; each constructor call replaces it.
      */
     static Context ctx;
    public UserFamilySV(Context ctx){
        this.ctx=ctx;
    }

    static private SQLiteDatabase openDB(){
        return DBOpenHelper.getDatabase(ctx);
    }
    /**
     * 添加
     * @param a
     * @return
     */
    public boolean add(UserFamily a){

        // fId 0 is the id getMine gives the user's own entry, so it is never stored here and still
        // counts as success.
        if(a.getfId() ==0) {
            return true;
        }
        long productId = 0;
        ContentValues cv = new ContentValues();
        cv.put("f_fId", a.getfId());
        cv.put("fName", a.getfName());
        cv.put("uid", a.getUid());
        cv.put("fGender", a.getfGender());
        cv.put("fHeight", a.getfHeight());
        cv.put("fWeight", a.getfWeight());
        cv.put("fBirth", a.getfBirth());

        SQLiteDatabase db = openDB();

        productId = db.insert("tab_UserFamily", null, cv);
        // insert returns -1 on failure, so any non-positive row id is reported as false.
        if (productId <= 0) {
            return false;
        }else{
            return true;
        }
    }

    public boolean update(UserFamily a){
        boolean bool;

        ContentValues cv = new ContentValues();
        cv.put("fName", a.getfName());
        cv.put("uid", a.getUid());
        cv.put("fGender", a.getfGender());
        cv.put("fHeight", a.getfHeight());
        cv.put("fWeight", a.getfWeight());
        cv.put("fBirth", a.getfBirth());
        SQLiteDatabase db= openDB();
        // Matches on uid and f_fId together, and returns true only if at least one row changed.
        long productId = db.update("tab_UserFamily", cv, "uid=? and f_fId=?", new String[]{a.getUid() + "", a.getfId() + ""});
        if (productId > 0) {

            bool = true;
        } else {

            bool = false;
        }
        return bool;
    }

    public UserFamily get(int uId, long id) {
        SQLiteDatabase db = openDB();
        UserFamily a = null;
        // Gives the first matching row, or null when no row has this uid and id; addOrUpdate
        // treats null as the cue to insert.
        Cursor c = db.query("tab_UserFamily", null, "uid=? and f_fId=?",
                new String[]{uId + "", (id + "")}, null, null, "");
        if (c.moveToFirst()) {
            a = new UserFamily();
            a.setfId(c.getLong(c.getColumnIndex("f_fId")));
            a.setfName(c.getString(c.getColumnIndex("fName")));
            a.setfBirth(c.getString(c.getColumnIndex("fBirth")));
            a.setfGender(c.getInt(c.getColumnIndex("fGender")));
            a.setfHeight(c.getFloat(c.getColumnIndex("fHeight")));
            a.setfWeight(c.getFloat(c.getColumnIndex("fWeight")));
            a.setUid(c.getInt(c.getColumnIndex("uid")));
            if (c != null) {
                c.close();
            }
            return a;
        }
        if (c != null) {
            c.close();
        }
        return a;
    }


    public List<UserFamily> get(int uId){
        // The user's own entry is always first, even when t_User has no row for uid.
        UserFamily mine = getMine(uId);
        List<UserFamily> _data=new ArrayList<UserFamily>();
        _data.add(mine);
        Cursor c = openDB().query("tab_UserFamily", null, "uid=?", new String[]{uId+""}, null, null, "");
        while(c.moveToNext()){
            UserFamily f = new UserFamily();
            f.setfId(c.getLong(c.getColumnIndex("f_fId")));
            f.setfName(c.getString(c.getColumnIndex("fName")));
            f.setfBirth(c.getString(c.getColumnIndex("fBirth")));
            f.setfGender(c.getInt(c.getColumnIndex("fGender")));
            f.setfHeight(c.getFloat(c.getColumnIndex("fHeight")));
            f.setfWeight(c.getFloat(c.getColumnIndex("fWeight")));
            f.setUid(c.getInt(c.getColumnIndex("uid")));
            _data.add(f);
        }
        if(c!=null){
            c.close();
        }
        return _data;
    }

    public static UserFamily getMine(int uid){
        UserFamily b=new UserFamily();
        SQLiteDatabase db = openDB();
        // If t_User has no row whose _id is uid, the returned object keeps UserFamily's default
        // values instead of being null.
        Cursor c = db.query("t_User", null, "_id=?", new String[]{uid+""}, null, null, "");
        if (c.moveToFirst()) {
            b.setfHeight(c.getFloat(c.getColumnIndex("height")));
            b.setfWeight(c.getFloat(c.getColumnIndex("weight")));
            b.setfId(0);
            b.setfName("我");
            b.setfBirth(c.getString(c.getColumnIndex("birthday")));
            b.setfGender(c.getInt(c.getColumnIndex("gender")));
            b.setUid(uid);

        }
        c.close();
        return b;
    }
    /**
     * 删除
     * @param id
     * @return
     */
    public boolean delete(long id){
        // Deletes by f_fId alone, whatever the row's uid.
        if(0 < openDB().delete("tab_UserFamily", "f_fId=?", new String[]{id + ""})){
            return true;
        }
        return false;
    }
    //以上CRUD
    public boolean addOrUpdate(UserFamily a) {
        boolean bool = true;
        // Existence is checked on uid and fId together, so the same fId stored under another uid
        // leads to an insert.
        UserFamily c = get(a.getUid(), a.getfId());

        if (c == null) {
            bool = add(a);
        }else{
            bool=update(a);
        }
        return bool;
    }
     /*
    在添加没有登录必头像没有用户uId,登录后根据f_fId更新user_id
     */
    public static void upDataUserFamilyUid(int uId){
    	// Selects every row still stored under uid -1; each is then updated one by one through its
    	// f_fId.
    	String sql="select f_fId , uid  from tab_UserFamily where uid  =-1";
		Cursor c = openDB().rawQuery(sql, new String[0]);
		while (c.moveToNext()) {
			UserFamily b=new UserFamily();
			b.setfId(c.getLong(c.getColumnIndex("f_fId")));
			b.setUid(uId);
			UserFamilySV.updateUid(b);
		}
		c.close();
    }
	public static boolean updateUid(UserFamily a){
		ContentValues cv = new ContentValues();
		cv.put("uid", a.getUid());
		// The update result is not checked, so this always returns true.
		openDB().update("tab_UserFamily", cv, "f_fId=?", new String[]{a.getfId() + ""});
	  return true;
	}
	public void addOrUpdate(int uId,List<UserFamily> _data){
		// A null list leaves the table untouched, while an empty list deletes every stored row of
		// this user.
		if (_data == null) {
			return ;
		}
		// localDatas starts with the user's own entry, whose fId is 0, so delete(0) runs unless
		// _data holds an fId 0 entry.
		List<UserFamily> localDatas = get(uId);
		for (UserFamily userFamily : localDatas) {
			boolean c = true;
			for (UserFamily userFamily2 : _data) {
				if (userFamily2.getfId()==userFamily.getfId()) {
					c = false;
				}
			}
			// Example: local ids 3 and 5 with list ids 5 and 7 delete 3, then the loop below
			// updates 5 and inserts 7.
			if (c) {//如果存本地的在服务器不存在就删除
				delete(userFamily.getfId());
			}
		}
		for (UserFamily userFamily : _data) {
			addOrUpdate(userFamily);
		}
	}
}

/*
 * Maps UserM objects to and from the t_User table and keeps each user's family list in step
 * through UserFamilySV. The constructor stores the context in a static field that the static
 * openDB reads, so a UserSV must be constructed before the static add, get or getLastUser run.
 * Each read builds a UserM from the first matching row and then attaches the family list found
 * under that user's id. The writes add, update and updateByTvCode pass the family list to
 * UserFamilySV.addOrUpdate. The try-user path looks up a row by the device code and, if none
 * exists, inserts a default user whose id is tempID.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.util.AndroidDeviceUtil;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class UserSV {
    /**
     * Static and shared by all instances, so the context from the most recent constructor call is
     * the one every method uses.
     */
    static Context ctx;
    public UserSV(Context ctx) {
        UserSV.ctx = ctx;
    }
    private static SQLiteDatabase openDB(){
        return DBOpenHelper.getDatabase(ctx);
    }
    /**
     * Inserts every listed column, including _id. The family list is written only when insert
     * returns a positive row id. The method reaches its true return on every path that ends
     * normally, and exceptions from insert are not caught here.
     */
    public static boolean add(UserM u){
        ContentValues values = new ContentValues();
        values.put("_id", u.getId());
        values.put("uName", u.getuName());
        values.put("tel", u.getTel());
        values.put("uPwd", u.getuPwd());
        values.put("avatar", u.getAvatar());
        values.put("gender", u.getGender());
        values.put("height", u.getHeight());
        values.put("weight", u.getWeight());
        // Birthday is stored as a date string through TimeHelper.toDateStr and read back with
        // TimeHelper.fromDateStr.
        values.put("birthday", TimeHelper.toDateStr(u.getBirthday()));
        values.put("lastUpadteBaseinfo", u.getLastUpadteBaseinfo());
        
        values.put("tvCode", u.getTvCode());
        values.put("tvInfo", u.getTvInfo());
        values.put("registedFlag", u.getRegistedFlag());
        values.put("loginNum", u.getLoginNum());
        values.put("moneyAccount", u.getMoneyAccount());
        values.put("moneyGrand", u.getMoneyGrand());
        values.put("address", u.getAddress());
        values.put("uTel_", u.getuTel_());

        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        long jg = openDB().insert("t_User", null, values);
        if(jg>0){
            UserFamilySV userFamilySV = new UserFamilySV(ctx);
            userFamilySV.addOrUpdate(u.getId(),u.getFamilyList());
        }
        return true;
    }
    /**
     * Returns null when no row has this _id. On an empty cursor moveToFirst is false, so the loop
     * body is skipped. Otherwise the break makes the body run exactly once.
     */
    public static UserM get(int id){
        UserM u = null;
        SQLiteDatabase db = openDB();
        Cursor c = db.query("t_User", null, "_id=?", new String[]{id + ""}, null, null, "");
        while (c.moveToFirst()){
            u = new UserM();
            u.setId(id);
            u.setuName(c.getString(c.getColumnIndex("uName")));
            u.setTel(c.getString(c.getColumnIndex("tel")));
            u.setuPwd(c.getString(c.getColumnIndex("uPwd")));
            // The goal columns, sugarGoal, pressureGoal and healthItems are read here although add
            // does not write them. sugarGoal, pressureGoal and healthItems are written by the
            // dedicated setters below.
            u.setGoalSteps(c.getLong(c.getColumnIndex("goalSteps")));
            u.setGoalDistance(c.getLong(c.getColumnIndex("goalDistance")));
            u.setGoalClorie(c.getLong(c.getColumnIndex("goalClorie")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));

            u.setBirthday(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("birthday"))));
            u.setHeight(c.getDouble(c.getColumnIndex("height")));
            u.setWeight(c.getDouble(c.getColumnIndex("weight")));
            u.setGender(c.getInt(c.getColumnIndex("gender")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));
            u.setAvatar(c.getString(c.getColumnIndex("avatar")));
            u.setSugarGoal(c.getString(c.getColumnIndex("sugarGoal")));
            u.setPressureGoal(c.getString(c.getColumnIndex("pressureGoal")));
            u.setTvCode(c.getString(c.getColumnIndex("tvCode")));
            u.setTvInfo(c.getString(c.getColumnIndex("tvInfo")));
            u.setRegistedFlag(c.getInt(c.getColumnIndex("registedFlag")));
            u.setHealthItems(c.getString(c.getColumnIndex("healthItems")));
            u.setLoginNum(c.getInt(c.getColumnIndex("loginNum")));
            u.setMoneyAccount(c.getFloat(c.getColumnIndex("moneyAccount")));
            u.setMoneyGrand(c.getFloat(c.getColumnIndex("moneyGrand")));
            u.setAddress(c.getString(c.getColumnIndex("address")));
            u.setuTel_(c.getString(c.getColumnIndex("uTel_")));

            UserFamilySV userFamilySV = new UserFamilySV(ctx);
            // The family list comes from UserFamilySV by user id, so each returned user has it
            // filled in.
            u.setFamilyList(userFamilySV.get(u.getId()));
            break;
        }
        if(c != null){
            c.close();
        }
        return u;
    }
    /**
     * Sorts by _id descending and keeps the first row, so the user with the highest _id is
     * returned. For example, a row with id tempID (-520) is returned only if no row has a larger
     * id. Returns null when the table is empty.
     */
    public static UserM getLastUser(){
        UserM u = null;
        SQLiteDatabase db = openDB();
        Cursor c = db.query("t_User", null, null, null, null, null, "_id desc ");
        while (c.moveToFirst()){
            u = new UserM();
            u.setId(c.getInt(c.getColumnIndex("_id")));
            u.setuName(c.getString(c.getColumnIndex("uName")));
            u.setTel(c.getString(c.getColumnIndex("tel")));
            u.setuPwd(c.getString(c.getColumnIndex("uPwd")));
            u.setGoalSteps(c.getLong(c.getColumnIndex("goalSteps")));
            u.setGoalDistance(c.getLong(c.getColumnIndex("goalDistance")));
            u.setGoalClorie(c.getLong(c.getColumnIndex("goalClorie")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));

            u.setBirthday(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("birthday"))));
            u.setHeight(c.getDouble(c.getColumnIndex("height")));
            u.setWeight(c.getDouble(c.getColumnIndex("weight")));
            u.setGender(c.getInt(c.getColumnIndex("gender")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));
            u.setAvatar(c.getString(c.getColumnIndex("avatar")));
            u.setSugarGoal(c.getString(c.getColumnIndex("sugarGoal")));
            u.setPressureGoal(c.getString(c.getColumnIndex("pressureGoal")));
            u.setTvCode(c.getString(c.getColumnIndex("tvCode")));
            u.setTvInfo(c.getString(c.getColumnIndex("tvInfo")));
            u.setRegistedFlag(c.getInt(c.getColumnIndex("registedFlag")));
            u.setHealthItems(c.getString(c.getColumnIndex("healthItems")));
            u.setLoginNum(c.getInt(c.getColumnIndex("loginNum")));
            u.setMoneyAccount(c.getFloat(c.getColumnIndex("moneyAccount")));
            u.setMoneyGrand(c.getFloat(c.getColumnIndex("moneyGrand")));
            u.setAddress(c.getString(c.getColumnIndex("address")));
            u.setuTel_(c.getString(c.getColumnIndex("uTel_")));

            UserFamilySV userFamilySV = new UserFamilySV(ctx);
            u.setFamilyList(userFamilySV.get(u.getId()));
            break;
        }
        if(c != null){
            c.close();
        }
        return u;
    }
    /**
     * Returns null without querying when StringUtils.strIsNull reports tel as empty. If several
     * rows share the number, the first row of the unordered result is used.
     */
    public UserM get(String tel){
        UserM u = null;
        if(StringUtils.strIsNull(tel))
            return null;
        SQLiteDatabase db = openDB();
        Cursor c = db.query("t_User", null, "tel=?", new String[]{tel + ""}, null, null, "");
        while (c.moveToFirst()){
            u = new UserM();
            u.setId(c.getInt(c.getColumnIndex("_id")));
            u.setuName(c.getString(c.getColumnIndex("uName")));
            u.setTel(c.getString(c.getColumnIndex("tel")));
            u.setuPwd(c.getString(c.getColumnIndex("uPwd")));
            u.setGoalSteps(c.getLong(c.getColumnIndex("goalSteps")));
            u.setGoalDistance(c.getLong(c.getColumnIndex("goalDistance")));
            u.setGoalClorie(c.getLong(c.getColumnIndex("goalClorie")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));

            u.setBirthday(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("birthday"))));
            u.setHeight(c.getDouble(c.getColumnIndex("height")));
            u.setWeight(c.getDouble(c.getColumnIndex("weight")));
            u.setGender(c.getInt(c.getColumnIndex("gender")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));
            u.setAvatar(c.getString(c.getColumnIndex("avatar")));
            u.setSugarGoal(c.getString(c.getColumnIndex("sugarGoal")));
            u.setPressureGoal(c.getString(c.getColumnIndex("pressureGoal")));
            u.setHealthItems(c.getString(c.getColumnIndex("healthItems")));
            u.setTvCode(c.getString(c.getColumnIndex("tvCode")));
            u.setTvInfo(c.getString(c.getColumnIndex("tvInfo")));
            u.setRegistedFlag(c.getInt(c.getColumnIndex("registedFlag")));
            u.setLoginNum(c.getInt(c.getColumnIndex("loginNum")));
            u.setMoneyAccount(c.getFloat(c.getColumnIndex("moneyAccount")));
            u.setMoneyGrand(c.getFloat(c.getColumnIndex("moneyGrand")));
            u.setAddress(c.getString(c.getColumnIndex("address")));
            u.setuTel_(c.getString(c.getColumnIndex("uTel_")));

            UserFamilySV userFamilySV = new UserFamilySV(ctx);
            u.setFamilyList(userFamilySV.get(u.getId()));
            break;
        }
        if(c != null){
            c.close();
        }
        return u;
    }
    /**
     * Looks up a user by device code, and the try-user methods below depend on it. An empty code
     * returns null without querying. With several matches, the first row of the unordered result
     * wins.
     */
    public   UserM getByTVCode(String tvCode){
        UserM u = null;
        if(StringUtils.strIsNull(tvCode))
            return null;
        SQLiteDatabase db = openDB();
        Cursor c = db.query("t_User", null, "tvCode=?", new String[]{tvCode + ""}, null, null, "");
        while (c.moveToFirst()){
            u = new UserM();
            u.setId(c.getInt(c.getColumnIndex("_id")));
            u.setuName(c.getString(c.getColumnIndex("uName")));
            u.setTel(c.getString(c.getColumnIndex("tel")));
            u.setuPwd(c.getString(c.getColumnIndex("uPwd")));
            u.setGoalSteps(c.getLong(c.getColumnIndex("goalSteps")));
            u.setGoalDistance(c.getLong(c.getColumnIndex("goalDistance")));
            u.setGoalClorie(c.getLong(c.getColumnIndex("goalClorie")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));

            u.setBirthday(TimeHelper.fromDateStr(c.getString(c.getColumnIndex("birthday"))));
            u.setHeight(c.getDouble(c.getColumnIndex("height")));
            u.setWeight(c.getDouble(c.getColumnIndex("weight")));
            u.setGender(c.getInt(c.getColumnIndex("gender")));
            u.setLastUpadteBaseinfo(c.getString(c.getColumnIndex("lastUpadteBaseinfo")));
            u.setAvatar(c.getString(c.getColumnIndex("avatar")));
            u.setSugarGoal(c.getString(c.getColumnIndex("sugarGoal")));
            u.setPressureGoal(c.getString(c.getColumnIndex("pressureGoal")));
            u.setTvCode(c.getString(c.getColumnIndex("tvCode")));
            u.setTvInfo(c.getString(c.getColumnIndex("tvInfo")));
            u.setRegistedFlag(c.getInt(c.getColumnIndex("registedFlag")));
            u.setHealthItems(c.getString(c.getColumnIndex("healthItems")));
            u.setLoginNum(c.getInt(c.getColumnIndex("loginNum")));
            u.setMoneyAccount(c.getFloat(c.getColumnIndex("moneyAccount")));
            u.setMoneyGrand(c.getFloat(c.getColumnIndex("moneyGrand")));
            u.setAddress(c.getString(c.getColumnIndex("address")));
            u.setuTel_(c.getString(c.getColumnIndex("uTel_")));

            UserFamilySV userFamilySV = new UserFamilySV(ctx);
            u.setFamilyList(userFamilySV.get(u.getId()));
            break;
        }
        if(c != null){
            c.close();
        }
        return u;
    }


    /**
     * Matches on _id and does not write tvCode or tvInfo. The family list is written even when no
     * row matched. The result is true only if at least one row changed.
     */
    public boolean update(UserM u){
        ContentValues uv = new ContentValues();
        uv.put("uName", u.getuName());
        uv.put("tel", u.getTel());
        uv.put("uPwd", u.getuPwd());
        uv.put("avatar", u.getAvatar());
        uv.put("gender", u.getGender());
        uv.put("height", u.getHeight());
        uv.put("weight", u.getWeight());
        uv.put("birthday", TimeHelper.toDateStr(u.getBirthday()));
        uv.put("lastUpadteBaseinfo", u.getLastUpadteBaseinfo());
        uv.put("registedFlag", u.getRegistedFlag());
        uv.put("loginNum", u.getLoginNum());
        uv.put("moneyAccount", u.getMoneyAccount());
        uv.put("moneyGrand", u.getMoneyGrand());
        uv.put("address", u.getAddress());
        uv.put("uTel_", u.getuTel_());
        int ur = openDB().update("t_User", uv, "_id=?", new String[]{u.getId() + ""});
        UserFamilySV userFamilySV = new UserFamilySV(ctx);
        userFamilySV.addOrUpdate(u.getId(),u.getFamilyList());
        return ur>0;
    }
    /**
     * Matches on tvCode and also writes _id, so the matched row takes on u's id. The family list
     * is then written under that id.
     */
    public boolean updateByTvCode(UserM u){
        ContentValues uv = new ContentValues();
        uv.put("_id", u.getId());
        uv.put("uName", u.getuName());
        uv.put("tel", u.getTel());
        uv.put("uPwd", u.getuPwd());
        uv.put("avatar", u.getAvatar());
        uv.put("gender", u.getGender());
        uv.put("height", u.getHeight());
        uv.put("weight", u.getWeight());
        uv.put("birthday", TimeHelper.toDateStr(u.getBirthday()));
        uv.put("lastUpadteBaseinfo", u.getLastUpadteBaseinfo());
        uv.put("tvInfo", u.getTvInfo());
        uv.put("registedFlag", u.getRegistedFlag());
        uv.put("loginNum", u.getLoginNum());
        uv.put("moneyAccount", u.getMoneyAccount());
        uv.put("moneyGrand", u.getMoneyGrand());
        uv.put("address", u.getAddress());
        uv.put("uTel_", u.getuTel_());
        int ur = openDB().update("t_User", uv, "tvCode=?", new String[]{u.getTvCode() + ""});
        UserFamilySV userFamilySV = new UserFamilySV(ctx);
        userFamilySV.addOrUpdate(u.getId(),u.getFamilyList());
        return ur>0;
    }

    //如果用户已存在则更新，否则添加
    public void addOrUpdate(UserM u){
        UserM uOld = get(u.getId());
        if(uOld==null)
            add(u);
        else
            update(u);
    }

    /**
     * The avatar and the update time change together in one statement. SQL errors are not caught
     * here, so the method returns true whenever execSQL does not throw.
     */
    public boolean setAvatar(String avatar, String updateTime, int uid){
        SQLiteDatabase db = openDB();
        String sql = "update t_User set avatar=?, lastUpadteBaseinfo=? where _id=?";
        db.execSQL(sql, new String[]{avatar, updateTime, uid + ""});
        return true;
    }
    /**
     * Returns false only when execSQL throws SQLException. Updating a uid that has no row still
     * returns true.
     */
    public boolean setSugargoal(int uid, String sugarGoal){
        try{
            String sql = "update t_User set sugarGoal=? where _id=?" ;
            openDB().execSQL(sql, new String[]{sugarGoal, uid + ""});
            return true;
        }catch (SQLException e){
            Log.e("UserSV:setSugargoal",e.getMessage()+"");
            return false;
        }
    }
    /**
     * Works the same way as setSugargoal, but for the pressureGoal column.
     */
    public boolean setPressuregoal(int uid, String pressureGoal){
        try{
            String sql = "update t_User set pressureGoal=? where _id=?" ;
            openDB().execSQL(sql, new String[]{pressureGoal, uid + ""});
            return true;
        }catch (SQLException e){
            Log.e("setPressuregoal",e.getMessage()+"");
            return false;
        }
    }


    /**
     * Joins the items into a comma-separated string, so [3, 7, 12] becomes "3,7," + "12," and then
     * "3,7,12" after trimming. Returns false only when execSQL throws SQLException.
     */
    public boolean setHealthItems(int uid, List<Integer> healthItems){
        try{
            String healthItemStr = "";
            for(Integer item:healthItems){
                healthItemStr+=item+",";
            }
            // Without this guard, an empty list would leave "" and substring(0, -1) would throw
            // StringIndexOutOfBoundsException. With it, an empty list stores "".
            if(healthItems.size()>0)
                healthItemStr = healthItemStr.substring(0, healthItemStr.length()-1);
            String sql = "update t_User set healthItems=? where _id=?" ;
            openDB().execSQL(sql, new String[]{healthItemStr, uid + ""});
            return true;
        }catch (SQLException e){
            Log.e("setHealthItems",e.getMessage()+"");
            return false;
        }
    }
    /**
     * Public and static, so other code can compare a user id against the default try user's id.
     */
    public static int tempID = -520;
    /**
     * Returns the user row stored under this device's code, or creates and inserts a default try
     * user with id tempID. Returns null when the device code is null.
     */
    public UserM getTryUser(){

    	String deviceCode = AndroidDeviceUtil.getDVCode();
    	// A null device code means no lookup is done and no try user is created.
    	if (deviceCode==null) {
    		return null;
		}
    	UserM tryUser = getByTVCode(deviceCode);
    	if (tryUser!=null) {
    		return tryUser;
		}
        tryUser = new UserM();
        tryUser.setId(tempID);
        // These defaults are only used when no row exists for the device code.
        tryUser.setBirthday(TimeHelper.fromDateStr("1990-09-09"));
        tryUser.setGender(1);
        tryUser.setGoalClorie(1000);
        tryUser.setGoalDistance(5000);
        tryUser.setGoalSteps(4000);
        tryUser.setHeight(170);
        tryUser.setuName("试用账户");
        tryUser.setWeight(70);
        tryUser.setTvCode(deviceCode);
        tryUser.setTvInfo(AndroidDeviceUtil.getDeviceInfo());
        List<UserFamily> tryUserFamilyList = new ArrayList<>();
        UserFamily tryUserF = new UserFamily();
        tryUserF.setfId(0);
        tryUserF.setfName("我");
        // The single family entry has fId 0 and uid -1. UserOpreationSV.transTryUserData reassigns
        // operation rows from this same uid value.
        tryUserF.setUid(-1);

        tryUserFamilyList.add(tryUserF);
        tryUser.setFamilyList(tryUserFamilyList);
        boolean jg = add(tryUser);
        if(jg)
            return tryUser;
        return null;
    }
    
    /**
     * Saves the try user keyed by its tvCode. If no row has that code it inserts the user,
     * otherwise it updates through updateByTvCode. A SQLException from either path gives false.
     */
    public boolean updateTryUser(UserM tryUser){
        try{
           UserM tryUserOld = getByTVCode(tryUser.getTvCode());
            if(tryUserOld==null){
                return add(tryUser);
            }else{
                return updateByTvCode(tryUser);
            }
        }catch (SQLException e){
            return false;
        }
    }

    /**
     * Changes only lastUpadteBaseinfo. Returns true if a row with this _id existed and was
     * updated.
     */
    public boolean setUpdateTime( int uid,String updateTime){
        ContentValues uv = new ContentValues();
         uv.put("lastUpadteBaseinfo", updateTime);
         int ur = openDB().update("t_User", uv, "_id=?", new String[]{uid + ""});
         return ur>0;	
    }
}

/*
 * Stores and reads weight and body-composition readings in the SQLite table tab_Data_Weight, one
 * row per reading, each mapped to and from a Weight object. Each method gets the database from
 * DBOpenHelper through the stored Context, then either writes ContentValues or reads cursor rows,
 * looking up every column by name. Timestamps are kept as strings made by TimeHelper, and day
 * queries compare those strings against the day string of a date and of the following day. The
 * flag column and the f_flag_uploadError counter pick which rows getUpload returns. setFlag and
 * addFlag_uploadError change those two columns, and transTryUserData moves rows stored under
 * userId -1 to a real user.
 */
package com.pribefen.ybytv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybyuser.db.DBOpenHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeightSv {
	/**
	 * Context handed to DBOpenHelper on every openDB call; it is set once in the constructor and
	 * never replaced.
	 */
	Context ctx;

	public WeightSv(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Every public method calls this for its database handle and none of them close it; only
	 * cursors are closed.
	 */
	private SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}

	/**
	 * Inserts a new row with every model field, including the caller-supplied _id.
	 * SQLiteDatabase.insert returns -1 on failure, so the result is true only for a positive row
	 * id. f_flag_uploadError is not set here.
	 */
	public boolean add(Weight p) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", p.getId());
		initialValues.put("userId", p.getUserId());
		initialValues.put("fId", p.getfId());
		// Stored with toDateTimeStr so the reading methods can parse it back with fromDateTimeStr;
		// day-range queries compare against this string.
		String dts = TimeHelper.toDateTimeStr(p.getDatetime());
		initialValues.put("_datetime", dts);
		initialValues.put("deviceAddress", p.getDeviceAddress());
		initialValues.put("flag", p.getFlag());
		initialValues.put("weightdata", p.getWeightdata());
		initialValues.put("fatdata", p.getFatdata());
		initialValues.put("bonedata", p.getBonedata());
		initialValues.put("moisturedata", p.getMoisturedata());
		initialValues.put("muscledata", p.getMuscledata());
		initialValues.put("visceralfatdata", p.getVisceralfatdata());
		initialValues.put("heatdata", p.getHeatdata());
		initialValues.put("bmidata", p.getBmidata());
		SQLiteDatabase db = openDB();
		long i = db.insert("tab_Data_Weight", null, initialValues);

		return i > 0;
	}

	/**
	 * Overwrites all columns of the row matching both _id and userId. The count from db.update is
	 * discarded, so this returns true even when no row matched.
	 */
	public boolean update(Weight p) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", p.getId());
		initialValues.put("_datetime", TimeHelper.toDateTimeStr(p
				.getDatetime()));
		initialValues.put("userId", p.getUserId());
		initialValues.put("fId", p.getfId());
		initialValues.put("deviceAddress", p.getDeviceAddress());
		initialValues.put("flag",p.getFlag());
		initialValues.put("weightdata", p.getWeightdata());
		initialValues.put("fatdata", p.getFatdata());
		initialValues.put("bonedata", p.getBonedata());
		initialValues.put("moisturedata", p.getMoisturedata());
		initialValues.put("muscledata", p.getMuscledata());
		initialValues.put("visceralfatdata", p.getVisceralfatdata());
		initialValues.put("heatdata", p.getHeatdata());
		initialValues.put("bmidata", p.getBmidata());
		SQLiteDatabase db = openDB();
		db.update(
				"tab_Data_Weight",
				initialValues,
				"_id=? and userId=?",
				new String[] { p.getId() + "", p.getUserId() + "" });

		return true;
	}

	/**
	 * Removes the row by _id alone, whichever user it belongs to.
	 */
	public void delete(String id) {
		SQLiteDatabase db = openDB();
		db.execSQL(
				"delete from tab_Data_Weight where _id=?",
				new Object[] { id });
	}

	/**
	 * Returns null when no row has this id.
	 */
	public Weight get(String id) {

		// Only the first row with this _id is mapped. The id is copied from the argument rather
		// than read from the cursor.
		SQLiteDatabase db = openDB();
		Cursor c = db.query("tab_Data_Weight", null, "_id=?",
				new String[] { id }, null, null, "");
		Weight p = null;

		if (c.moveToFirst()) {
			p = new Weight();
			p.setId(id);
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c.getFloat(c
					.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
		}
		if (c != null)
			c.close();
		return p;
	}

	/**
	 * Exact-match lookup on user, fId, device address and timestamp. The timestamp matches only
	 * when toDateTimeStr gives exactly the stored string. Returns the first matching row or null,
	 * closing the cursor on both paths.
	 */
	public Weight get(int userId, long fId, Calendar datetime,
			String deviceAddress) {
		SQLiteDatabase db = openDB();
		String dts = TimeHelper.toDateTimeStr(datetime);
		Cursor c = db.query("tab_Data_Weight", null,
				"userId=? and _datetime=? and deviceAddress=? and fId =?",
				new String[] { userId + "", dts, deviceAddress, fId + "" },
				null, null, "");

		if (c.moveToFirst()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));

			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));

			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			c.close();
			return p;
		}

		c.close();
		return null;
	}

	/**
	 * Returns the latest reading of the calendar day of datetime for the user, across every fId.
	 * This variant does not read the fId column, so the returned Weight keeps the model's default
	 * fId.
	 */
	public Weight getLast(Calendar datetime, int userId) {

		// Cloned so the day shift below does not change the caller's Calendar.
		Calendar c1 = (Calendar) datetime.clone();
		SQLiteDatabase db = openDB();
		String dts1 = TimeHelper.toDateStr(c1);

		// Calendar.add rolls over month and year ends. So dts1 is the given day's date string and
		// dts2 is the next day's, and the query keeps rows whose _datetime string sorts strictly
		// between them.
		c1.add(Calendar.DAY_OF_MONTH, 1);
		String dts2 = TimeHelper.toDateStr(c1);
		Cursor c = db
				.query("tab_Data_Weight",
						null,
						"_datetime>? and _datetime<?  and userId=? ",
						new String[] { dts1, dts2, userId + "" }, null, null,
						"_datetime DESC");
		// The order is _datetime DESC, so the first row is the newest of that day; moveToNext from
		// the initial position lands on it.
		if (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			c.close();
			return p;

		}

		c.close();
		return null;

	}

	// 读取某一天最近的7条记录
	public List<Weight> getDayTen(Calendar datetime, int userId, long fId) {
		// Same day window as getLast, narrowed to one fId, newest first, capped at 7 rows by the
		// SQL limit. Returns an empty list when the day has no readings.
		Calendar c1 = (Calendar) datetime.clone();
		List<Weight> ps = new ArrayList<Weight>();
		SQLiteDatabase db = openDB();
		String dts1 = TimeHelper.toDateStr(c1);

		c1.add(Calendar.DAY_OF_MONTH, 1);
		String dts2 = TimeHelper.toDateStr(c1);
		String sql = "select * from tab_Data_Weight where _datetime>? and _datetime<?  and userId=? and fId=? order by _datetime DESC limit 7";
		Cursor c = db.rawQuery(sql, new String[] { dts1, dts2, userId + "",fId+"" });
		while (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			ps.add(p);
		}
		c.close();
		return ps;
	}

	/**
	 * No date filter: returns the 7 most recent readings for this user and fId, newest first, or
	 * an empty list.
	 */
	public List<Weight> getTenLast(int userId, long fId) {
		List<Weight> ps = new ArrayList<Weight>();
		SQLiteDatabase db = openDB();
		String sql = "select * from tab_Data_Weight where userId=? and fId=? order by _datetime DESC limit 7";
		Cursor c = db.rawQuery(sql, new String[] { userId + "",fId+"" });
		while (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));

			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			ps.add(p);
		}
		c.close();
		return ps;
	}

	// 获得最近一次的称的结果
	public Weight getLast(Calendar datetime, int userId,long fId) {

		// Like the two-argument getLast but also filtered on fId and reading fId back. Returns the
		// newest reading of that day, or null when the day has none.
		Calendar c1 = (Calendar) datetime.clone();
		SQLiteDatabase db = openDB();
		String dts1 = TimeHelper.toDateStr(c1);

		c1.add(Calendar.DAY_OF_MONTH, 1);
		String dts2 = TimeHelper.toDateStr(c1);
		Cursor c = db
				.query("tab_Data_Weight",
						null,
						"_datetime>? and _datetime<? and userId=? and fId=?",
						new String[] { dts1, dts2, userId + "",fId+"" }, null, null,
						"_datetime DESC");
		if (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			c.close();
			return p;

		}

		c.close();
		return null;

	}

	// 读取某一天的体重记录
	public List<Weight> get(Calendar datetime, int userId, long fId) {
		// Every reading of the given calendar day for the user and fId, oldest first because of
		// _datetime ASC.
		Calendar c1 = (Calendar) datetime.clone();
		List<Weight> ps = new ArrayList<Weight>();
		SQLiteDatabase db = openDB();
		String dts1 = TimeHelper.toDateStr(c1);

		c1.add(Calendar.DAY_OF_MONTH, 1);
		String dts2 = TimeHelper.toDateStr(c1);
		Cursor c = db.query("tab_Data_Weight", null,
				"_datetime>? and _datetime<?  and userId=? and fId=?",
				new String[] { dts1, dts2, userId + "",fId+"" }, null, null,
				"_datetime ASC");
		while (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			ps.add(p);
		}
		c.close();
		return ps;
	}

	/**
	 * Reads rows at or before the full timestamp, not just the day. They come oldest first, so the
	 * size cap keeps the earliest matches. For example, size 3 with 5 matching rows returns the 3
	 * oldest.
	 */
	public List<Weight> get1(Calendar datetime, int userId, long fId,
			int size) {
		SQLiteDatabase db = openDB();

		Cursor c = db.query("tab_Data_Weight", null,
				"_datetime<=?  and userId=? and fId=?",
				new String[] { TimeHelper.toDateTimeStr(datetime) + "",
						userId + "",fId+"" }, null, null, "_datetime ASC");

		c.getCount();
		return cursorToData(c, size);
	}

	/**
	 * Maps at most size rows from the cursor and always closes it. moveToNext moves from before
	 * the first row onto the first row; on an empty cursor isAfterLast is already true, so the
	 * list stays empty.
	 */
	private static ArrayList<Weight> cursorToData(Cursor c, int size) {

		ArrayList<Weight> ps = new ArrayList<Weight>();
		c.moveToNext();
		// size of 0 or less skips the loop and returns an empty list.
		while (!c.isAfterLast() && size > 0) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));
			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			ps.add(p);
			// Stops as soon as the list holds size entries, so for size 1 exactly one row is read.
			if (ps.size() >= size) {

				c.close();
				return ps;
			}
			c.moveToNext();
		}
		c.close();
		return ps;
	}

	// 读取某一段时间的体重记录
	public List<Weight> get(Calendar begin, Calendar end, int userId,
			long fId) {
		// Both Calendars are cloned so neither caller object is shifted. BETWEEN includes both
		// bounds: the lower bound is begin's date string and the upper is the date string of the
		// day after end. Results are newest first.
		Calendar c1 = (Calendar) begin.clone();
		Calendar c2 = (Calendar) end.clone();
		List<Weight> ps = new ArrayList<Weight>();
		SQLiteDatabase db = openDB();
		String dts1 = TimeHelper.toDateStr(c1);

		// Moving end forward one day lets rows timestamped during the end day itself, which sort
		// after that day's bare date string, fall inside the range.
		c2.add(Calendar.DAY_OF_MONTH, 1);
		String dts2 = TimeHelper.toDateStr(c2);
		Cursor c = db.query("tab_Data_Weight", null,
				"_datetime between ? and ? and userId=? and fId=?",
				new String[] { dts1, dts2, userId + "",fId+"" }, null, null,
				"_datetime DESC");
		while (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));

			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			ps.add(p);
		}
		c.close();
		return ps;
	}

	/**
	 * Inserts only when no row has this _id; an existing row is left unchanged, and true is
	 * returned either way. The result of add is not checked.
	 */
	public boolean addOrUpdate(Weight p) {
		Weight p1 = get(p.getId());
		if (p1 == null) {
			add(p);
		}
		return true;
	}

	/**
	 * True when at least one row is stored under userId -1; only the first row is fetched.
	 */
	public boolean isHaveTryUserData() {
		String sql = "select * from tab_Data_Weight where userId=-1";
		SQLiteDatabase db = openDB();
		Cursor c = db.rawQuery(sql, new String[] {});
		boolean has = c.moveToFirst();
		c.close();
		return has;
	}

	/*
	 * 把游客数据的记录切换为userId
	 */
	public boolean transTryUserData(int userId) {
		// Reassigns every userId -1 row to the given user in one statement. Returns false only if
		// execSQL throws SQLException.
		String sql = "update tab_Data_Weight set userId=? where userId=-1";
		SQLiteDatabase db = openDB();
		try {
			db.execSQL(sql, new Object[] { userId + "" });
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Returns this user's rows with flag 1 whose f_flag_uploadError is still below 300, oldest
	 * first. userId is an int, so concatenating it into the SQL yields a plain number.
	 */
	public List<Weight> getUpload(int userId) {
		List<Weight> ps = new ArrayList<Weight>();

		String sql = "select * from tab_Data_Weight where userId =" + userId
				+ " and flag=1 and f_flag_uploadError<300 order by _datetime";
		SQLiteDatabase db = openDB();
		Cursor c = db.rawQuery(sql, new String[] {});
		while (c.moveToNext()) {
			Weight p = new Weight();
			p.setId(c.getString(c.getColumnIndex("_id")));
			p.setDatetime(TimeHelper.fromDateTimeStr(c.getString(c
					.getColumnIndex("_datetime"))));
			p.setUserId(c.getInt(c.getColumnIndex("userId")));
			p.setfId(c.getLong(c.getColumnIndex("fId")));
			p.setDeviceAddress(c.getString(c
					.getColumnIndex("deviceAddress")));
			p.setWeightdata(c.getFloat(c
					.getColumnIndex("weightdata")));
			p.setFatdata(c.getFloat(c.getColumnIndex("fatdata")));
			p.setBonedata(c.getFloat(c.getColumnIndex("bonedata")));
			p.setMoisturedata(c.getFloat(c
					.getColumnIndex("moisturedata")));
			p.setMuscledata(c
					.getFloat(c.getColumnIndex("muscledata")));
			p.setVisceralfatdata(c.getFloat(c
					.getColumnIndex("visceralfatdata")));
			p.setHeatdata(c.getFloat(c.getColumnIndex("heatdata")));
			p.setBmidata(c.getFloat(c.getColumnIndex("bmidata")));
			p.setFlag(c.getInt(c.getColumnIndex("flag")));
			ps.add(p);
		}

		if (c != null)
			c.close();
		return ps;
	}

	/**
	 * Sets flag on the row with this _id. Any value other than 1 takes the row out of getUpload's
	 * results. Returns false only on SQLException; an id with no row still gives true.
	 */
	public boolean setFlag(String id, int flag) {

		String sql = "update tab_Data_Weight set flag=? where _id=?";
		SQLiteDatabase db = openDB();
		try {
			db.execSQL(sql, new Object[] { "" + flag, "" + id });
		} catch (SQLException ex) {
			return false;
		}

		return true;
	}

	/**
	 * Adds one to the row's upload error counter. When it reaches 300, getUpload no longer returns
	 * the row; for example, a row at 299 drops out after this call. Any exception gives false.
	 */
	public boolean addFlag_uploadError(String id) {
		SQLiteDatabase db = openDB();
		try {
			String sql = "update tab_Data_Weight set f_flag_uploadError=(f_flag_uploadError+1) where _id=?";
			db.execSQL(sql, new Object[] { id });
		} catch (Exception ex) {

			return false;

		}

		return true;
	}

}

/*
 * Builds and upgrades the app's local SQLite schema and hands out one shared writable database
 * handle. onCreate runs only on a fresh install and creates every table at the current version in
 * one pass. onUpgrade runs on an existing install and applies a chain of version-gated steps. Each
 * step creates or alters what later versions added, so a maintainer adding a table must put it in
 * both methods and bump Vsersion. The service classes in this package reach the database only
 * through the synchronized getDatabase, so they share the cached connection.
 */
package com.pribefen.ybyuser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribefen.ybyuser.model.EvaM;
import com.pribefen.ybyuser.model.FriendInfo;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Process-wide cached connection returned by getDatabase; every service class shares it, so
     * closing it affects all of them until the next getDatabase call reopens it.
     */
    static SQLiteDatabase database;
	private static String dbName = "ybyuser.db";
	/**
	 * Schema version passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade
	 * with the stored version as oldVersion.
	 */
	public static int Vsersion = 48;

	/**
	 * The file name and version are fixed, and no cursor factory is used, so every instance opens
	 * the same database.
	 */
	public DBOpenHelper(Context context) {
		super(context, dbName, null, Vsersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only fresh installs get this statement, and it already includes every column; older
		// installs gain uTel_ through the alter step in onUpgrade.
		db.execSQL("create table t_User(_id INTEGER,uName VCHAR,uPwd VCHAR,gender INTEGER," +
				"birthday VCHAR,email VCHAR,tel VCHAR,weight REAL,height REAL," +
				"avatar TEXT,goalSteps INTEGER,goalDistance INTEGER," +
				"healthItems TEXT,goalClorie INTEGER,sugarGoal TEXT," +
				"pressureGoal TEXT," +
				"lastUpadteBaseinfo VCHAR,tvCode TEXT,tvInfo TEXT,registedFlag INTEGER," +
				"loginNum INTEGER,moneyAccount TEXT,uTel_ TEXT,moneyGrand TEXT,address TEXT)");
		db.execSQL("create table tab_UserMesM(_id INTEGER primary key,uid INTEGER)");
		db.execSQL("create table tab_UserFamily(f_fId LONG primary key, fName TEXT,uid INTEGER,fGender INTEGER,fBirth TEXT,fHeight TEXT,fWeight TEXT)");

		// 用户行为表
		db.execSQL("create table UserOperation( id TEXT primary key, uid Integer, page Integer, pageTag Integer, pageEvent Integer, TVCode TEXT, appId Integer, appVersion TEXT, processId TEXT, timeOperation DateTime)");
		//天翼健康行为统计表
		db.execSQL("create table TYJKUserOperation( id Integer primary key autoincrement, uid Integer, enterTime DateTime, appid Integer, utype Integer, appLogId Integer, buttonName TEXT, actionTime Integer, pageName TEXT, remarks TEXT, version TEXT)");
		//主界面按钮标
		db.execSQL("create table main_button_mode( id TEXT primary key, appID Integer, cateId Integer, cateName TEXT, cateIco1 TEXT, cateIco2 TEXT, cateKey TEXT, cateSort Integer)");

		//以下部分为硬件部分的。
		db.execSQL("create table tab_Data_BLEDevice3(_id TEXT primary key,deviceAddress vchar(20),userId LONG,_type INTEGER,_model INTEGER,flag INTEGER,f_flag_uploadError INTEGER default 0,lastConnectTime LONG)");
		// The device data tables all carry flag and f_flag_uploadError, and the latter starts at 0
		// through its column default when an insert leaves it out.
		db.execSQL("create table tab_Data_bloodsugar " +
				"(" +
				"_id TEXT primary key," +
				"userId INTEGER," +
				"fId LONG," +
				"deviceAddress INTEGER," +
				"_state INTEGER," +
				"_datetime DATETIME," +
				"data FLOAT," +
				"f_flag_uploadError INTEGER default 0," +
				"flag INTEGER" +
				")");
		db.execSQL("create table tab_Data_BloodPressure" +
				"(" +
				"_id TEXT primary key," +
				"userId INTEGER," +
				"fId LONG," +
				"deviceAddress INTEGER," +
				"_datetime DATETIME," +
				"sysdData INTEGER," +
				"disData INTEGER," +
				"herData INTEGER," +
				"f_flag_uploadError INTEGER default 0," +
				"flag INTEGER" +
				")");
		/** 体重数据 **/
		db.execSQL("create table tab_Data_Weight(" +
				"_id TEXT primary key," +
				"userId INTEGER," +
				"fId LONG," +
				"deviceAddress INTEGER," +
				"_datetime DATETIME," +
				"weightdata float," +
				"fatdata float," +
				"bonedata float," +
				"moisturedata float," +
				"muscledata float," +
				"visceralfatdata float," +
				"heatdata float," +
				"bmidata float," +
				"f_flag_uploadError INTEGER default 0," +
				"flag INTEGER" +
				")");
		/** 体温数据 **/
		db.execSQL("create table tab_Data_Temperature(_id TEXT primary key," +
				"userId INTEGER," +
				"fId LONG," +
				"deviceAddress INTEGER," +
				"_datetime DATETIME," +
				"temperaturedata float," +  //摄氏度
				"f_flag_uploadError INTEGER default 0," +
				"flag INTEGER" +
				")");
		db.execSQL("create table tab_Data_Steps(" +
				"_id TEXT primary key," +
				"userId INTEGER," +
				"fId LONG," +
				"_datetime DATETIME," +
				"stepsRun NVCHAR," +  //跑步的步数
				"steps NVCHAR," +  //加上跑的总步数
				"distance NVCHAR," + //公里
				"calorie NVCHAR," +
				"flag INTEGER," +
				"f_flag_uploadError INTEGER default 0," +
				"deviceAddress vchar(20)," +
				"_state INTEGER"
				+ ")");
		/** 睡眠数据 **/
		db.execSQL("create table tab_Data_sleep(_id TEXT primary key," +
				"userId INTEGER," +
				"fId LONG," +
				"_datetime DATETIME," +
				"start_time VCHAR," +
				"end_time VCHAR," +
				"total_time VCHAR," +
				"shallow_time VCHAR," +
				"deep_time VCHAR," +
				"wake_up_num INTEGER," +
				"roll_over_num INTEGER," +
				"level VCHAR," + //深睡、浅睡、清醒
				"flag INTEGER," +
				"f_flag_uploadError INTEGER default 0," +
				"day_data VCHAR," +
				"deviceAddress vchar(20)," +
				"sleep_spend VCHAR," +
				"_state INTEGER" +
				")");
		// From here on, each table also has a matching create step in onUpgrade, gated by the
		// version that introduced it.
		db.execSQL("create table doctor(_id INTEGER PRIMARY KEY,doctor_id integer,doctor_name text,doctor_image text,doctor_adress text,doctor_depart text,doctor_duty text,_auth TEXT,departId INTEGER,Gender INTEGER," +
				"Grade1 FLOAT,Grade2 FLOAT,GradeTotal FLOAT,Hospital TEXT,State INTEGER,Tel TEXT)");
		// The composite key rejects a second row with the same uid and _date, so this table holds
		// at most one row per user per day.
		db.execSQL("create table tab_HealthdayDownload(uid Integer,_date TEXT,primary key (uid,_date))");
		// uid is the primary key, so this table holds one row per user, and HealthdataRefreshSV
		// either inserts or updates that row.
		db.execSQL("create table tab_HealthdataRefresh(uid Integer primary key,_date TEXT)");
		db.execSQL("create table FuWuMode( id TEXT primary key, cateName TEXT, feature TEXT, pic TEXT, tips TEXT, dataType Integer, checkState Integer, sort Integer, fuwu_id Integer)");
		db.execSQL("create table PageBackground(_id INTEGER primary key,pageName TEXT ,pageId INTEGER ,urlImg TEXT )");//后台亲情 天气的首页背景图片
		db.execSQL("create table QueueRecord(queueId INTEGER primary key,userTimeAdd TEXT ,userTimeEnd TEXT ,guid TEXT ,userTimeStart TEXT ,state INTEGER )");//用于统计叫号排队的
		db.execSQL("create table CrashRecord(appid TEXT ,userid TEXT ,err TEXT ,appearTime TEXT ,state INTEGER )");//用于统计程序的崩溃异常日志
		db.execSQL("create table ChangeSquare( id TEXT primary key, tabTitle TEXT, tabId Integer, items TEXT)");//主界面按钮标
		// The table has no key; DisplayUISV.add keeps eventId unique by querying before it inserts
		// or updates.
		db.execSQL("create table DisplayUI( eventData TEXT, eventId Integer, version Integer)");//是否显示记步器和叫号号码
		// The table names come from the model classes, so the service classes that use the same
		// constants stay in step with this schema.
		db.execSQL("create table " + EvaM.tab_name + "( docName TEXT, queueId TEXT, docId TEXT, time TEXT)");//记录医生评价信息
		db.execSQL("create table " + FriendInfo.tab_name + "( friendName TEXT, hwTell TEXT, userId TEXT)");//记录亲友的手环或电话信息
		db.execSQL("create table AppRunLog(id Integer primary key autoincrement,data TEXT)");// 应用程序的一些日志记录
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The blocks are cumulative and run top to bottom. For example, oldVersion 40 skips every
		// block up to the one for 40, then runs the 41, 42, 43, 44, 45, 46 and 48 blocks in order.
		if(oldVersion<33){
			db.execSQL("create table tab_Data_BLEDevice3(_id TEXT primary key,deviceAddress vchar(20),userId LONG,_type INTEGER,_model INTEGER,flag INTEGER,f_flag_uploadError INTEGER default 0,lastConnectTime LONG)");
			db.execSQL("create table tab_Data_bloodsugar " +
					"(" +
					"_id TEXT primary key," +
					"userId INTEGER," +
					"fId LONG," +
					"deviceAddress INTEGER," +
					"_state INTEGER," +
					"_datetime DATETIME," +
					"data FLOAT," +
					"f_flag_uploadError INTEGER default 0," +
					"flag INTEGER" +
					")");
			db.execSQL("create table tab_Data_BloodPressure" +
					"(" +
					"_id TEXT primary key," +
					"userId INTEGER," +
					"fId LONG," +
					"deviceAddress INTEGER," +
					"_datetime DATETIME," +
					"sysdData INTEGER," +
					"disData INTEGER," +
					"herData INTEGER," +
					"f_flag_uploadError INTEGER default 0," +
					"flag INTEGER" +
					")");
			/** 体重数据 **/
			db.execSQL("create table tab_Data_Weight(" +
					"_id TEXT primary key," +
					"userId INTEGER," +
					"fId LONG," +
					"deviceAddress INTEGER," +
					"_datetime DATETIME," +
					"weightdata float," +
					"fatdata float," +
					"bonedata float," +
					"moisturedata float," +
					"muscledata float," +
					"visceralfatdata float," +
					"heatdata float," +
					"bmidata float," +
					"f_flag_uploadError INTEGER default 0," +
					"flag INTEGER" +
					")");
			/** 体温数据 **/
			db.execSQL("create table tab_Data_Temperature(_id TEXT primary key," +
					"userId INTEGER," +
					"fId LONG," +
					"deviceAddress INTEGER," +
					"_datetime DATETIME," +
					"temperaturedata float," +
					"f_flag_uploadError INTEGER default 0," +
					"flag INTEGER" +
					")");
			db.execSQL("create table tab_Data_Steps(" +
					"_id TEXT primary key," +
					"userId INTEGER," +
					"fId LONG," +
					"_datetime DATETIME," +
					"stepsRun NVCHAR," +
					"steps NVCHAR," +
					"distance NVCHAR," +
					"calorie NVCHAR," +
					"flag INTEGER," +
					"f_flag_uploadError INTEGER default 0," +
					"deviceAddress vchar(20)," +
					"_state INTEGER"
					+ ")");
			/** 睡眠数据 **/
			db.execSQL("create table tab_Data_sleep(_id TEXT primary key," +
					"userId INTEGER," +
					"fId LONG," +
					"_datetime DATETIME," +
					"start_time VCHAR," +
					"end_time VCHAR," +
					"total_time VCHAR," +
					"shallow_time VCHAR," +
					"deep_time VCHAR," +
					"wake_up_num INTEGER," +
					"roll_over_num INTEGER," +
					"level VCHAR," +
					"flag INTEGER," +
					"f_flag_uploadError INTEGER default 0," +
					"day_data VCHAR," +
					"deviceAddress vchar(20)," +
					"sleep_spend VCHAR," +
					"_state INTEGER" +
					")");
			db.execSQL("create table doctor(_id INTEGER PRIMARY KEY,doctor_id integer,doctor_name text,doctor_image text,doctor_adress text,doctor_depart text,doctor_duty text,_auth TEXT,departId INTEGER,Gender INTEGER," +
					"Grade1 FLOAT,Grade2 FLOAT,GradeTotal FLOAT,Hospital TEXT,State INTEGER,Tel TEXT)");
			db.execSQL("create table tab_HealthdayDownload(uid Integer,_date TEXT,primary key (uid,_date))");
			db.execSQL("create table tab_HealthdataRefresh(uid Integer primary key,_date TEXT)");
		}
		if (oldVersion < 34){
			db.execSQL("create table FuWuMode( id TEXT primary key, cateName TEXT, feature TEXT, pic TEXT, tips TEXT, dataType Integer, checkState Integer, sort Integer, fuwu_id Integer)");
		}
		if (oldVersion < 35){
			db.execSQL("create table PageBackground(_id INTEGER primary key,pageName TEXT ,pageId INTEGER ,urlImg TEXT )");//后台亲情 天气的首页背景图片
		}
		if (oldVersion < 36){
			// ALTER TABLE appends the column, and rows already stored get NULL in it.
			db.execSQL("alter table t_User add uTel_ TEXT ");
		}
		if (oldVersion < 37){
			// This creates the table without guid; the oldVersion < 41 block then appends guid at
			// the end. Columns on upgraded installs are therefore ordered differently from
			// onCreate, which is harmless only because readers look columns up by name.
			db.execSQL("create table QueueRecord(queueId INTEGER primary key,userTimeAdd TEXT ,userTimeEnd TEXT ,userTimeStart TEXT ,state INTEGER )");//用于统计叫号排队的
		}
		if (oldVersion < 38){
			db.execSQL("create table CrashRecord(appid TEXT ,userid TEXT ,err TEXT ,appearTime TEXT ,state INTEGER )");//用于统计程序的崩溃异常日志

		}
		if (oldVersion <39){
			db.execSQL("create table ChangeSquare( id TEXT primary key, tabTitle TEXT, tabId Integer, items TEXT)");
		}

		if (oldVersion < 40){
			db.execSQL("create table DisplayUI( eventData TEXT, eventId Integer, version Integer)");
		}
		if (oldVersion < 41){
			db.execSQL("alter table QueueRecord add guid TEXT ");
		}
		if (oldVersion < 42){
			db.execSQL("create table " + EvaM.tab_name + "( docName TEXT, queueId TEXT, docId TEXT, time TEXT)");//记录医生评价信息
		}
		if (oldVersion < 43){
			db.execSQL("create table " + FriendInfo.tab_name + "( friendName TEXT, hwTell TEXT, userId TEXT)");//记录亲友的手环或电话信息
		}
		if (oldVersion < 44) {
			db.execSQL("alter table UserOperation add  processId  TEXT ");
		}

		if (oldVersion < 45){
			// This creates the table without remarks; any install below 45 also runs the
			// oldVersion < 48 block, which replaces the table straight away.
			db.execSQL("create table TYJKUserOperation( id Integer primary key autoincrement, uid Integer, enterTime DateTime, appid Integer, utype Integer, appLogId Integer, buttonName TEXT, actionTime Integer, pageName TEXT, version TEXT)");
		}

		if (oldVersion < 46) {
			db.execSQL("create table AppRunLog(id Integer primary key autoincrement,data TEXT)");
		}
		// Dropping the table discards every stored operation row before the table is rebuilt with
		// the remarks column.
		if ( oldVersion < 48 ){
			// 旧表没有 remarks 字段，先删除再重建
			db.execSQL("drop table if exists TYJKUserOperation");
			db.execSQL("create table TYJKUserOperation( id Integer primary key autoincrement, uid Integer, enterTime DateTime, appid Integer, utype Integer, appLogId Integer, buttonName TEXT, actionTime Integer, pageName TEXT, remarks TEXT, version TEXT)");
		}
	}

	/**
	 * The method is synchronized so that concurrent first calls cannot each open their own
	 * connection. Only the first Context passed in is used to create the helper.
	 */
	public synchronized static SQLiteDatabase getDatabase(Context context) {
		if(database==null){
			database = new DBOpenHelper(context).getWritableDatabase();
		}
		// If a caller closed the shared handle, a new helper opens a fresh writable connection
		// instead of returning the closed one.
		if(!database.isOpen()) database = new DBOpenHelper(context).getWritableDatabase();
		return database;
	}

}

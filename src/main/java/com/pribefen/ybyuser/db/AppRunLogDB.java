/*
 * Keeps app run log entries as raw JSON strings in the AppRunLog table and reads them back in id
 * order as AppRunLog objects. add writes on a new background thread, so a get called right after
 * it may not see that row yet. delete(id) removes every row up to id, so passing the last id
 * returned by get clears that batch and anything older.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pribefen.ybyuser.model.AppRunLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class AppRunLogDB {
	String TAG="AppRunLogDB";
	Context ctx;
	public AppRunLogDB(Context ctx) {
		this.ctx=ctx;
	}
	
	private SQLiteDatabase openDB(){
		return DBOpenHelper.getDatabase(ctx);
	}
	/**
	 * synchronized covers only starting the thread, while the insert runs later on that thread.
	 * The log shows the elapsed milliseconds and the new row id, which is -1 if the insert failed.
	 */
	public synchronized void add(final String data){
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					long tim1=System.currentTimeMillis();
					ContentValues cv=new ContentValues();
					cv.put("data", data);
					
					long id=openDB().insert("AppRunLog", null, cv);
					Log.i(TAG,(System.currentTimeMillis()-tim1)+"=AppRunLogDB=add="+id);

				}
			}).start();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取limit 
	 * @param limit
	 * @return
	 */
	public List<AppRunLog> get(int limit){
		Cursor c=null;
		List<AppRunLog> list=new ArrayList<AppRunLog>();
		try {
			// limit is appended as text, and "limit 0,n" means offset 0 and count n, so get(20)
			// reads the 20 lowest ids.
			c=openDB().rawQuery("select * from AppRunLog order by id asc limit 0,"+limit,null);
			
			while(c.moveToNext()){
				String data=c.getString(c.getColumnIndex("data"));
				int id=c.getInt(c.getColumnIndex("id"));
				// A row that fails to parse is skipped and the loop goes on with the next one.
				AppRunLog mode;
				try {
					mode= JsonHelper.getObjectMapper().readValue(data, AppRunLog.class);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				// The id comes from the table row rather than the JSON, so a caller can pass it
				// straight to delete.
				mode.setId(id);
				list.add(mode);
			}
			Log.i(TAG,"AppRunLogDB=get="+list.size());
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		return list;
	}
	public void delete(int id){
		Log.i(TAG,"AppRunLogDB=delete="+id);
		try {
			// The test is <=, not =, so delete(7) also removes rows 3 and 5 if they are still
			// there.
			openDB().execSQL("delete from AppRunLog where id <= "+id);
			
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG,"deleteSQLException");
		}

	}

}

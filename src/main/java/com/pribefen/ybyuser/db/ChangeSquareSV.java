/*
 * Caches tab layouts in the ChangeSquare table and turns tab JSON into ChangeSquare objects whose
 * menu entries are MenueSet items with rectangle coordinates. The Context and a scratch
 * ContentValues are static, so a constructor call must come before any static method that opens
 * the database. addAll replaces the whole table in one transaction on a background thread.
 * queryAll and queryAllToShow read the rows back sorted by tabId, and the latter also parses each
 * row's items JSON. queryAllToShow2, queryAllToShow3 and queryAllToShowNew parse JSON the caller
 * supplies and never touch the database.
 */
package com.pribefen.ybyuser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribefen.ybytv.models.MoreImages;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSquareSV {
	/**
	 * Static and overwritten by every constructor call, so the most recent Context serves all
	 * static methods.
	 */
	static Context ctx;

	/**
	 * Reassigned for each row that the addAll worker thread inserts.
	 */
	static ContentValues cv;

	public ChangeSquareSV(Context ctx) {
		ChangeSquareSV.ctx = ctx;
	}

	private static SQLiteDatabase openDB() {
		return DBOpenHelper.getDatabase(ctx);
	}

	/**
	 * A null where clause deletes every row and returns how many went, so an already empty table
	 * gives false.
	 */
	public static boolean deletAll() {
		int result = openDB().delete("ChangeSquare", null, null);
		return result > 0;
	}

	public static boolean add(ChangeSquare cs) {
		ContentValues value = new ContentValues();

		value.put("items", cs.getItems());
		value.put("tabId", cs.getTabId());
		value.put("tabTitle", cs.getTabTitle());

		// insert returns -1 on failure, so false means the row was not written.
		long id = openDB().insert("ChangeSquare", null, value);
		return id > 0;
	}

	/**
	 * The method returns before anything is written, and jsonArray is read later on the worker
	 * thread.
	 */
	public static void addAll(final JSONArray jsonArray) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				SQLiteDatabase db = null;
				try {
					db = openDB();
					// The delete and the inserts share one transaction, so an error partway
					// through, such as a missing "tabTitle", also undoes the delete and the old
					// rows stay.
					db.beginTransaction();
					db.delete("ChangeSquare", null, null);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						cv = new ContentValues();
						cv.put("items", jsonObject.getString("items"));
						cv.put("tabId", jsonObject.getString("tabId"));
						cv.put("tabTitle", jsonObject.getString("tabTitle"));
						db.insert("ChangeSquare", null, cv);

					}
					// 设置事务处理成功，不设置会自动回滚不提交
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (db != null)
						db.endTransaction();
				}

			}
		}).start();
	}

	/**
	 * Only items and tabTitle are copied into each object, while tabId is used just for ordering.
	 */
	public static ArrayList<ChangeSquare> queryAll() {
		ArrayList<ChangeSquare> changeSquareList = new ArrayList<ChangeSquare>();
		Cursor c = openDB().query("ChangeSquare", null, null, null, null, null,

		"tabId asc");
		if (c != null)
			if (c.getCount() > 0) {
				while (c.moveToNext()) {

					ChangeSquare cs = new ChangeSquare();
					cs.setItems(c.getString(c.getColumnIndex("items")));
					cs.setTabTitle(c.getString(c.getColumnIndex("tabTitle")));
					changeSquareList.add(cs);

				}
			}
		if (c != null)
			c.close();
		return changeSquareList;
	}

	/**
	 * 查询数据
	 * 
	 * @return
	 */
	public synchronized static ArrayList<ChangeSquare> queryAllToShow() {
		// One try wraps the whole loop, so the first parse failure stops it: tabs read before the
		// failure are returned and the rest are dropped.
		ArrayList<ChangeSquare> changeSquareList = new ArrayList<ChangeSquare>();
		Cursor c = openDB().query("ChangeSquare", null, null, null, null, null,

		"tabId asc");
		if (c != null) {
			try {
				if (c.getCount() > 0) {
					while (c.moveToNext()) {

						ChangeSquare cs = new ChangeSquare();
						cs.setTabTitle(c.getString(c.getColumnIndex("tabTitle")));

						String menueString = c.getString(c.getColumnIndex("items"));
						cs.setItems(menueString);
						ArrayList<MenueSet> menueList = new ArrayList<MenueSet>();

						// The items column holds a JSON array of menu entries, where itemData2 is
						// optional and every other key is required.
						JSONArray menueJsonArray = new JSONArray(menueString);
						for (int j = 0; j < menueJsonArray.length(); j++) {
							MenueSet menueSet = new MenueSet();
							JSONObject jsonObject2 = menueJsonArray.getJSONObject(j);
							menueSet.setItemIcons(jsonObject2.getString("itemIcons"));
							menueSet.setItemTitle(jsonObject2.getString("itemTitle"));
							menueSet.setItemType(jsonObject2.getInt("itemType"));
							menueSet.setItemData(jsonObject2.getString("itemData"));
							menueSet.setItemVideos(jsonObject2.getString("itemVideos"));
							try {
								// getString throws JSONException when the key is absent, so
								// itemData2 then keeps whatever MenueSet starts with.
								menueSet.setItemData2(jsonObject2.getString("itemData2"));
							} catch(JSONException e) {
							}
							// itemXy must be "x1,y1,x2,y2": "0.1,0.2,0.5,0.6" gives x1=0.1,
							// y1=0.2, x2=0.5 and y2=0.6. Fewer than four parts throws, which ends
							// the loop as described above.
							String s[] = jsonObject2.getString("itemXy").split(",");
							menueSet.setX1(Float.valueOf(s[0]));
							menueSet.setY1(Float.valueOf(s[1]));
							menueSet.setX2(Float.valueOf(s[2]));
							menueSet.setY2(Float.valueOf(s[3]));

							menueList.add(menueSet);
						}

						cs.setMenueList(menueList);

						changeSquareList.add(cs);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					c.close();
			}
		}
		return changeSquareList;
	}

	/**
	 * 通过json生成对象
	 * 
	 * @return
	 */
	public static synchronized ArrayList<ChangeSquare> queryAllToShow2(JSONArray jsonArray) {
		// Parses menu entries the same way as queryAllToShow, but from an in-memory array, and
		// each tab also needs tabDescribe. On the first error it shows a toast and returns the
		// tabs parsed so far.
		ArrayList<ChangeSquare> changeSquareList = new ArrayList<ChangeSquare>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				ChangeSquare changeSquare = new ChangeSquare();
				changeSquare.setTabTitle(item.getString("tabTitle"));
				changeSquare.setTabDescribe(item.getString("tabDescribe"));

				String menueString = item.getString("items");
				changeSquare.setItems(menueString);
				ArrayList<MenueSet> menueList = new ArrayList<MenueSet>();
				JSONArray menueJsonArray = new JSONArray(menueString);
				for (int j = 0; j < menueJsonArray.length(); j++) {
					MenueSet menueSet = new MenueSet();
					JSONObject jsonObject2 = menueJsonArray.getJSONObject(j);
					menueSet.setItemIcons(jsonObject2.getString("itemIcons"));
					menueSet.setItemTitle(jsonObject2.getString("itemTitle"));
					menueSet.setItemType(jsonObject2.getInt("itemType"));
					menueSet.setItemData(jsonObject2.getString("itemData"));
					menueSet.setItemVideos(jsonObject2.getString("itemVideos"));
					try {
						menueSet.setItemData2(jsonObject2.getString("itemData2"));
					} catch(JSONException e) {
					}

					String s[] = jsonObject2.getString("itemXy").split(",");
					menueSet.setX1(Float.valueOf(s[0]));
					menueSet.setY1(Float.valueOf(s[1]));
					menueSet.setX2(Float.valueOf(s[2]));
					menueSet.setY2(Float.valueOf(s[3]));

					menueList.add(menueSet);
				}

				changeSquare.setMenueList(menueList);

				changeSquareList.add(changeSquare);
			}
		} catch (Exception e) {
			MyToast.makeText("queryAllToShow2+sample.example=" + e.toString());
			e.printStackTrace();
		}
		return changeSquareList;
	}

	/**
	 * 通过json生成对象
	 * 
	 * @return
	 */
	public static synchronized ArrayList<ChangeSquare> queryAllToShow3(JSONArray jsonArray) {
		// Parses in the same way as queryAllToShow2, and the toast text is the same too.
		ArrayList<ChangeSquare> changeSquareList = new ArrayList<ChangeSquare>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				ChangeSquare changeSquare = new ChangeSquare();
				changeSquare.setTabTitle(item.getString("tabTitle"));
				changeSquare.setTabDescribe(item.getString("tabDescribe"));

				String menueString = item.getString("items");
				changeSquare.setItems(menueString);
				ArrayList<MenueSet> menueList = new ArrayList<MenueSet>();
				JSONArray menueJsonArray = new JSONArray(menueString);
				for (int j = 0; j < menueJsonArray.length(); j++) {
					MenueSet menueSet = new MenueSet();
					JSONObject jsonObject2 = menueJsonArray.getJSONObject(j);
					menueSet.setItemIcons(jsonObject2.getString("itemIcons"));
					menueSet.setItemTitle(jsonObject2.getString("itemTitle"));
					menueSet.setItemType(jsonObject2.getInt("itemType"));
					menueSet.setItemData(jsonObject2.getString("itemData"));
					menueSet.setItemVideos(jsonObject2.getString("itemVideos"));
					try {
						menueSet.setItemData2(jsonObject2.getString("itemData2"));
					} catch(JSONException e) {
					}

					String s[] = jsonObject2.getString("itemXy").split(",");
					menueSet.setX1(Float.valueOf(s[0]));
					menueSet.setY1(Float.valueOf(s[1]));
					menueSet.setX2(Float.valueOf(s[2]));
					menueSet.setY2(Float.valueOf(s[3]));

					menueList.add(menueSet);
				}

				changeSquare.setMenueList(menueList);

				changeSquareList.add(changeSquare);
			}
		} catch (Exception e) {
			MyToast.makeText("queryAllToShow2+sample.example=" + e.toString());
			e.printStackTrace();
		}
		return changeSquareList;
	}

	/**
	 * 通过json生成对象
	 * 
	 * @return
	 */
	public static synchronized ArrayList<MoreImages> queryAllToShowNew(JSONArray menueJsonArray) {

		// The try sits inside the loop, so a bad element is skipped and later ones are still
		// parsed. All six keys are required for an element to be kept.
		ArrayList<MoreImages> list = new ArrayList<MoreImages>();
		for (int j = 0; j < menueJsonArray.length(); j++) {
			try {

				JSONObject jsonObject2 = menueJsonArray.getJSONObject(j);

				int pageIndex = jsonObject2.getInt("pageIndex");
				String pageUrl = jsonObject2.getString("pageUrl");
				int type = jsonObject2.getInt("type");
				String name = jsonObject2.getString("name");
				String data = jsonObject2.getString("data");
				String text = jsonObject2.getString("text");

				MoreImages li = new MoreImages();
				li.setData(data);
				li.setName(name);
				li.setPageIndex(pageIndex);
				li.setPageUrl(pageUrl);
				li.setText(text);
				li.setType(type);
				list.add(li);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}

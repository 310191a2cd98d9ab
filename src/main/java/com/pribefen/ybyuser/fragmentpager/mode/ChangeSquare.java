/*
 * Describes one tab: an int id, title and description text, item and video text, and a list of
 * MenueSet entries. The string constants give a table name and key names that match four of the
 * field names, so code that stores or reads these values can refer to them without repeating
 * literals.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeSquare implements Serializable{
	public static final String table_name	    = "ChangeSquare";
	public static final String TABID = "tabId";
	public static final String TABTITLE = "tabTitle";
	public static final String ITEMS = "items";
	public static final String ITEMVIDEOS = "itemVideos";
	
	//实体类定义
	int tabId;
    String tabTitle;
    String items;
    String itemVideos;
    String tabDescribe;
    public String getTabDescribe() {
		return tabDescribe;
	}
	public void setTabDescribe(String tabDescribe) {
		this.tabDescribe = tabDescribe;
	}
	public String getItemVideos() {
		return itemVideos;
	}
	public void setItemVideos(String itemVideos) {
		this.itemVideos = itemVideos;
	}
	/**
	 * The getter returns the stored list itself, so changes made through it show in this object.
	 */
	ArrayList<MenueSet> menueList;
	public ArrayList<MenueSet> getMenueList() {
		return menueList;
	}
	public void setMenueList(ArrayList<MenueSet> menueList) {
		this.menueList = menueList;
	}
	/**
	 * Returns 0 when setTabId was never called, because an int field defaults to 0.
	 */
	public int getTabId() {
		return tabId;
	}
	public void setTabId(int tabId) {
		this.tabId = tabId;
	}
	public String getTabTitle() {
		return tabTitle;
	}
	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}
	public String getItems() {
		return items;
	}
	public void setItems(String items) {
		this.items = items;
	}
}

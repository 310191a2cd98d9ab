/*
 * Describes one service category entry: name, id, check state, sort order, picture, tips, feature
 * text and data type. The table_name and key constants name a table and its columns, with each key
 * spelled the same as its field, so storage code can map fields to columns by those strings. No
 * logic is kept here beyond storing what is set.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;

public class FuWuMode implements Serializable{

	public static final String table_name	    = "FuWuMode";
	
	public static final String CATENAME = "cateName";
	public static final String FUWU_ID = "fuwu_id";
	public static final String CHECKSTATE = "checkState";
	public static final String SORT = "sort";
	public static final String PIC = "pic";
	public static final String TIPS = "tips";
	public static final String FEATURE = "feature";
	public static final String DATATYPE = "dataType";
	
	String cateName;
	/**
	 * The int fields checkState, fuwu_id, sort and dataType read as 0 until set, so a stored 0
	 * cannot be told apart from a value that was never set.
	 */
	int checkState;
	int fuwu_id;
	int sort;
	String pic;
	String tips;
	String feature;
	int dataType;
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public int getCheckState() {
		return checkState;
	}
	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}
	public int getFuwu_id() {
		return fuwu_id;
	}
	public void setFuwu_id(int fuwu_id) {
		this.fuwu_id = fuwu_id;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
}

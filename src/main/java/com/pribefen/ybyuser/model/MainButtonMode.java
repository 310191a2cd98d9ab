/*
 * Describes one app category read from JSON: an id, a name, two icons, a key, a sort value and an
 * app id. tab_name gives a fixed table name for storage. The class is Serializable, and its fields
 * are package-private, so Jackson reaches most of them through the setters.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MainButtonMode implements Serializable{
	public static final String tab_name = "main_button_mode";
	
	int cateId;		// 应用分类ID：
	String cateName;	// 应用分类名：
	String cateIco1;	// 应用分类标图：
	String cateIco2;	// 应用分类标识图：
	String cateKey;	// 应用分类类型：
	int cateSort;	// 应用分类排序：
	/**
	 * appID has no accessors, so this annotation is what makes Jackson fill it from the appID key.
	 */
	@JsonProperty("appID")
	int appID;
	
	public int getCateId() {
		return cateId;
	}
	public void setCateId(int cateId) {
		this.cateId = cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public String getCateIco1() {
		return cateIco1;
	}
	public void setCateIco1(String cateIco1) {
		this.cateIco1 = cateIco1;
	}
	public String getCateIco2() {
		return cateIco2;
	}
	public void setCateIco2(String cateIco2) {
		this.cateIco2 = cateIco2;
	}
	public String getCateKey() {
		return cateKey;
	}
	public void setCateKey(String cateKey) {
		this.cateKey = cateKey;
	}
	public int getCateSort() {
		return cateSort;
	}
	public void setCateSort(int cateSort) {
		this.cateSort = cateSort;
	}
}

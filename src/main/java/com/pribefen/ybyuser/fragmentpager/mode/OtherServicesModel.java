/*
 * Holds one service offer: provider name and introduction, pictures, served cities, service name,
 * icon, introduction texts, prices, phone, time, type and a weiXinPayUrl string. Each member is a
 * plain field with a getter and setter; nothing is computed or validated. The price appears twice,
 * as text in sevPriceNow and sevPriceOriginal and as a number in priceNow, and the class does not
 * keep them in step.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

public class OtherServicesModel {
	//服务商名称
	String sevOrgName;
	//服务顶部图片
	String[] sevTopPic;
	//服务介绍说明图片
	String[] sevIntroPic;
	//可服务城市
	String[] citys;
	/**
	 * Fields are package-private, so other classes in this package may read or write them without
	 * the accessors; id and type start at 0, priceNow at 0.0, and the rest at null.
	 */
	int id;
	String sevIco;
	String sevIntroduction;
	String sevName;
	String sevOrgIntroduction;
	String sevPriceNow;
	String sevPriceOriginal;
	String sevTel;
	String sevTime;
	String sevZhuanjie;
	String sevProIntroduction;
	int type;
	String weiXinPayUrl;
	String topTxt;
	public String getTopTxt() {
		return topTxt;
	}
	public void setTopTxt(String topTxt) {
		this.topTxt = topTxt;
	}
	public String getSevOrgName() {
		return sevOrgName;
	}
	public void setSevOrgName(String sevOrgName) {
		this.sevOrgName = sevOrgName;
	}
	/**
	 * The three array getters return the stored arrays themselves, so editing an element through
	 * one changes this object too.
	 */
	public String[] getSevTopPic() {
		return sevTopPic;
	}
	public void setSevTopPic(String[] sevTopPic) {
		this.sevTopPic = sevTopPic;
	}
	public String[] getSevIntroPic() {
		return sevIntroPic;
	}
	public void setSevIntroPic(String[] sevIntroPic) {
		this.sevIntroPic = sevIntroPic;
	}
	public String[] getCitys() {
		return citys;
	}
	public void setCitys(String[] citys) {
		this.citys = citys;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSevIco() {
		return sevIco;
	}
	public void setSevIco(String sevIco) {
		this.sevIco = sevIco;
	}
	public String getSevIntroduction() {
		return sevIntroduction;
	}
	public void setSevIntroduction(String sevIntroduction) {
		this.sevIntroduction = sevIntroduction;
	}
	public String getSevName() {
		return sevName;
	}
	public void setSevName(String sevName) {
		this.sevName = sevName;
	}
	public String getSevOrgIntroduction() {
		return sevOrgIntroduction;
	}
	public void setSevOrgIntroduction(String sevOrgIntroduction) {
		this.sevOrgIntroduction = sevOrgIntroduction;
	}
	/**
	 * Text prices are returned exactly as set; a caller that needs arithmetic must parse them,
	 * e.g. Double.parseDouble("99.0") gives 99.0, while a non-numeric string makes that call throw
	 * NumberFormatException.
	 */
	public String getSevPriceNow() {
		return sevPriceNow;
	}
	public void setSevPriceNow(String sevPriceNow) {
		this.sevPriceNow = sevPriceNow;
	}
	public String getSevPriceOriginal() {
		return sevPriceOriginal;
	}
	public void setSevPriceOriginal(String sevPriceOriginal) {
		this.sevPriceOriginal = sevPriceOriginal;
	}
	public String getSevTel() {
		return sevTel;
	}
	public void setSevTel(String sevTel) {
		this.sevTel = sevTel;
	}
	public String getSevTime() {
		return sevTime;
	}
	public void setSevTime(String sevTime) {
		this.sevTime = sevTime;
	}
	public String getSevZhuanjie() {
		return sevZhuanjie;
	}
	public void setSevZhuanjie(String sevZhuanjie) {
		this.sevZhuanjie = sevZhuanjie;
	}
	public String getSevProIntroduction() {
		return sevProIntroduction;
	}
	public void setSevProIntroduction(String sevProIntroduction) {
		this.sevProIntroduction = sevProIntroduction;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	double priceNow;
	public double getPriceNow() {
		return priceNow;
	}
	public void setPriceNow(double priceNow) {
		this.priceNow = priceNow;
	}
	public String getWeiXinPayUrl() {
		return weiXinPayUrl;
	}
	public void setWeiXinPayUrl(String weiXinPayUrl) {
		this.weiXinPayUrl = weiXinPayUrl;
	}
}

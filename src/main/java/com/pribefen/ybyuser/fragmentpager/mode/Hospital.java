package com.pribefen.ybyuser.fragmentpager.mode;

/**
 * Not Serializable, unlike HospitalModel, so it cannot be written inside a serialized object.
 */
public class Hospital {
    /**
     * hospitalID is a String, as in Schedules, so match IDs with equals, not ==.
     */
    private String hospitalID;
    private String hospitalName;
    /**
     * Zip and grade are held as text, so leading zeros survive. Nothing checks their format.
     */
    private String hospitalZip;
    private String hospitalAddr;
    private String hospitalDescription;
    private String hospitalImg;
    private String hospitalGrade;
    private String hospitalOwnership;
    private String provinceName;	
    private String cityName;
    /**
     * Coordinates default to 0.0, which is a real point on the map. An unset hospital cannot be
     * told from one at 0,0.
     */
    private double latitude;
    private double longitude;
	/**
	 * @return the hospitalName
	 */
	public String getHospitalName() {
		return hospitalName;
	}
	/**
	 * @param hospitalName the hospitalName to set
	 */
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	/**
	 * @return the hospitalZip
	 */
	public String getHospitalZip() {
		return hospitalZip;
	}
	/**
	 * @param hospitalZip the hospitalZip to set
	 */
	public void setHospitalZip(String hospitalZip) {
		this.hospitalZip = hospitalZip;
	}
	/**
	 * @return the hospitalGrade
	 */
	public String getHospitalGrade() {
		return hospitalGrade;
	}
	/**
	 * @param hospitalGrade the hospitalGrade to set
	 */
	public void setHospitalGrade(String hospitalGrade) {
		this.hospitalGrade = hospitalGrade;
	}
	/**
	 * @return the hospitalAddr
	 */
	public String getHospitalAddr() {
		return hospitalAddr;
	}
	/**
	 * @param hospitalAddr the hospitalAddr to set
	 */
	public void setHospitalAddr(String hospitalAddr) {
		this.hospitalAddr = hospitalAddr;
	}
	/**
	 * @return the provinceName
	 */
	public String getProvinceName() {
		return provinceName;
	}
	/**
	 * @param provinceName the provinceName to set
	 */
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	/**
	 * @return the hospitalDescription
	 */
	public String getHospitalDescription() {
		return hospitalDescription;
	}
	/**
	 * @param hospitalDescription the hospitalDescription to set
	 */
	public void setHospitalDescription(String hospitalDescription) {
		this.hospitalDescription = hospitalDescription;
	}
	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}
	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**
	 * @return the hospitalImg
	 */
	public String getHospitalImg() {
		return hospitalImg;
	}
	/**
	 * @param hospitalImg the hospitalImg to set
	 */
	public void setHospitalImg(String hospitalImg) {
		this.hospitalImg = hospitalImg;
	}
	/**
	 * @return the hospitalID
	 */
	public String getHospitalID() {
		return hospitalID;
	}
	/**
	 * @param hospitalID the hospitalID to set
	 */
	public void setHospitalID(String hospitalID) {
		this.hospitalID = hospitalID;
	}
	/**
	 * @return the hospitalOwnership
	 */
	public String getHospitalOwnership() {
		return hospitalOwnership;
	}
	/**
	 * @param hospitalOwnership the hospitalOwnership to set
	 */
	public void setHospitalOwnership(String hospitalOwnership) {
		this.hospitalOwnership = hospitalOwnership;
	}
	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
}

package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A product of the shop (device, health food, service or web page); also sent as a push note.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriveInfo extends BasePushNote {

    private String pic3;
    private String name;
    private String introduce;
    private int driveId;
    private String ico;
    private String[] img;
    private String saleUrl_skyworth;
    private float price;
    private int type;
    private String oldPrice;
    private String sales_volume;
    private String buttonText;
    private String ico1;
    private int xuya_xutang;
    private String imagesTV;
    private String unit_name;
    private DoctorM mDoctorM;
    private String introduceVideo;
    private int buyAble;
    private int isRentOut;
    private String details;
    private float true_value;
    private String virtual_price;
    private String saleUrl;

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getDriveId() {
        return driveId;
    }

    public void setDriveId(int driveId) {
        this.driveId = driveId;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String[] getImg() {
        return img;
    }

    public void setImg(String[] img) {
        this.img = img;
    }

    public String getSaleUrl_skyworth() {
        return saleUrl_skyworth;
    }

    public void setSaleUrl_skyworth(String saleUrl_skyworth) {
        this.saleUrl_skyworth = saleUrl_skyworth;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getIco1() {
        return ico1;
    }

    public void setIco1(String ico1) {
        this.ico1 = ico1;
    }

    public int getXuya_xutang() {
        return xuya_xutang;
    }

    public void setXuya_xutang(int xuya_xutang) {
        this.xuya_xutang = xuya_xutang;
    }

    public String getImagesTV() {
        return imagesTV;
    }

    public void setImagesTV(String imagesTV) {
        this.imagesTV = imagesTV;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public DoctorM getmDoctorM() {
        return mDoctorM;
    }

    public void setmDoctorM(DoctorM mDoctorM) {
        this.mDoctorM = mDoctorM;
    }

    public String getIntroduceVideo() {
        return introduceVideo;
    }

    public void setIntroduceVideo(String introduceVideo) {
        this.introduceVideo = introduceVideo;
    }

    public int getBuyAble() {
        return buyAble;
    }

    public void setBuyAble(int buyAble) {
        this.buyAble = buyAble;
    }

    public int getIsRentOut() {
        return isRentOut;
    }

    public void setIsRentOut(int isRentOut) {
        this.isRentOut = isRentOut;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public float getTrue_value() {
        return true_value;
    }

    public void setTrue_value(float true_value) {
        this.true_value = true_value;
    }

    public String getVirtual_price() {
        return virtual_price;
    }

    public void setVirtual_price(String virtual_price) {
        this.virtual_price = virtual_price;
    }

    public String getSaleUrl() {
        return saleUrl;
    }

    public void setSaleUrl(String saleUrl) {
        this.saleUrl = saleUrl;
    }
}

package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A hospital or institution, with its doctor and devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Hospital implements Serializable {

    private String hosIco;
    private String hosName;
    private String hosInstroduce;
    private String hosPic2;
    private ArrayList<DriveInfo> bles;
    private DoctorM mDoctorM;
    private String introduceVideo;

    public String getHosIco() {
        return hosIco;
    }

    public void setHosIco(String hosIco) {
        this.hosIco = hosIco;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosInstroduce() {
        return hosInstroduce;
    }

    public void setHosInstroduce(String hosInstroduce) {
        this.hosInstroduce = hosInstroduce;
    }

    public String getHosPic2() {
        return hosPic2;
    }

    public void setHosPic2(String hosPic2) {
        this.hosPic2 = hosPic2;
    }

    public ArrayList<DriveInfo> getBles() {
        return bles;
    }

    public void setBles(ArrayList<DriveInfo> bles) {
        this.bles = bles;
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
}

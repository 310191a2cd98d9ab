/*
 * Doctor record: the string constants give the doctor table's column names and the State codes,
 * and private fields with getters and setters hold one doctor's profile, ratings, status and a
 * list of HShouq entries. isHaveShouq scans that list to report whether any entry carries a
 * positive data-type value.
 */
package com.pribefen.ybytv.models;

import java.util.List;

//doctor表字段
public class DoctorM {

    public static final String tab_name="doctor";
    public static final String f_State="State";//状态  0：离线，1：在线，2：忙碌
    public static final String f_Tel="Tel";//电话
    public static final String f_Grade1 ="Grade1";//服务评分
    public static final String f_Grade2 ="Grade2";//疗效评分
    public static final String f_GradeTotal ="GradeTotal";//综合评定级别
    public static final String f_auth ="_auth";//学术主要业绩等简介
    public static final String f_Gender="Gender";//性别
    public static final String f_departId="departId";//科室ID
    public static final String f_Hospital="Hospital";//业务所属机构

    /**
     * A second set of keys in lower snake case, covering the id and the profile fields doctorId
     * through doctorDuty; they are distinct strings from the f_ keys above.
     */
    public static final String D_ID ="_id";
    public static final String DOCTOR_ID = "doctor_id";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String DOCTOR_IMAGE = "doctor_image";
    public static final String DOCTOR_DEPART = "doctor_depart";
    public static final String DOCTOR_ADRESS = "doctor_adress";
    public static final String DOCTOR_DUTY = "doctor_duty";

    /**
     * Named values for the State field; setState accepts any int, so a value outside 0 to 2 is
     * stored as given.
     */
    public static final int state_offline = 0;
    public static final int state_online = 1;
    public static final int state_busy = 2;

    private int Gender;
    private int doctorId;
    private int departId;
    private int State;
    private String Hospital;
    private String Tel;
    /**
     * Grade1, Grade2 and GradeTotal are floats whose setters apply no range check.
     */
    private float Grade1;
    private float Grade2;
    private float GradeTotal;
    private String auth;
    private String doctorName;
    private String doctorImage;
    private String doctorDepart;
    private String doctorAdress;
    private String doctorDuty;
    /**
     * Stays null until setShouqList is called; isHaveShouq treats null as having no entries.
     */
    private List<HShouq> shouqList;


    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public String getDoctorDepart() {
        return doctorDepart;
    }

    public void setDoctorDepart(String doctorDepart) {
        this.doctorDepart = doctorDepart;
    }

    public String getDoctorAdress() {
        return doctorAdress;
    }

    public void setDoctorAdress(String doctorAdress) {
        this.doctorAdress = doctorAdress;
    }

    public String getDoctorDuty() {
        return doctorDuty;
    }

    public void setDoctorDuty(String doctorDuty) {
        this.doctorDuty = doctorDuty;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }
    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public float getGradeTotal() {
        return GradeTotal;
    }

    public void setGradeTotal(float gradeTotal) {
        GradeTotal = gradeTotal;
    }

    public float getGrade1() {
        return Grade1;
    }

    public void setGrade1(float grade1) {
        Grade1 = grade1;
    }

    public float getGrade2() {
        return Grade2;
    }

    public void setGrade2(float grade2) {
        Grade2 = grade2;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * Returns the stored list itself, so changes made through it change this doctor's list.
     */
    public List<HShouq> getShouqList() {
        return shouqList;
    }


    /**
     * 是否有可预约的项目
     */
    public boolean isHaveShouq() {
        // Returns true at the first entry whose getDataTypes() is above 0; e.g. entries with 0 and
        // 4 give true, while an empty list or all zeros give false.
        if (shouqList==null)return false;
        for (HShouq s : shouqList) {
            if (s.getDataTypes()>0)return true;
        }
        return false;
    }
    /**
     * Keeps the given reference as is; passing null makes isHaveShouq return false.
     */
    public void setShouqList(List<HShouq> shouqList) {
        this.shouqList = shouqList;
    }

}

/*
 * Family member record tied to a user by uid, holding a name, a gender code, the birth date as
 * text, a height and a weight. The f_ constants and tab_name give the table and column names for
 * storage code. Jackson fills the private fields through the getters and setters and skips unknown
 * keys.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFamily {

    public static final String tab_name = "tab_UserFamily"; // 表名

    public static final String f_uid = "uid";
    /**
     * This is the only column name that differs from its field: the field is fId but the column
     * text is "f_fId". The others match their fields, for example f_fName is "fName" and f_Gender
     * is "fGender".
     */
    public static final String f_fId = "f_fId";
    public static final String f_fName = "fName";
    public static final String f_Gender = "fGender";
    public static final String f_birth = "fBirth";
    public static final String f_Height = "fHeight";
    public static final String f_Weight = "fWeight";
    private long fId;
    private String fName;
    private int uid;
    private int fGender;
    private String fBirth;
    /**
     * Height and weight are floats. No unit is stated here and no range is checked.
     */
    private float fHeight;
    private float fWeight;
    
    public long getfId() {
        return fId;
    }
    public void setfId(long fId) {
        this.fId = fId;
    }
    public String getfName() {
        return fName;
    }
    public void setfName(String fName) {
        this.fName = fName;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getfGender() {
        return fGender;
    }
    public void setfGender(int fGender) {
        this.fGender = fGender;
    }
    public String getfBirth() {
        return fBirth;
    }
    public void setfBirth(String fBirth) {
        this.fBirth = fBirth;
    }
    public float getfHeight() {
        return fHeight;
    }
    public void setfHeight(float fHeight) {
        this.fHeight = fHeight;
    }
    public float getfWeight() {
        return fWeight;
    }
    public void setfWeight(float fWeight) {
        this.fWeight = fWeight;
    }

    
}

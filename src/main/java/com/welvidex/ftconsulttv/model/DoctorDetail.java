package com.welvidex.ftconsulttv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card of the doctor or pharmacist of a consultation, as the data server's getDocInfo
 * returns it.
 */
public class DoctorDetail implements JsonSerializable {
    private String name;
    private String dpmt;
    private String jobTitle;
    private String hospitalName;
    private String profile;
    private String profession;
    private String avatarUrl;

    @Override
    public void deserialize(JSONObject json) {
        name = json.optString("name", "");
        dpmt = json.optString("dpmt", "");
        jobTitle = json.optString("jobTitle", "");
        hospitalName = json.optString("hospitalName", "");
        profile = json.optString("profile", "");
        profession = json.optString("profession", "");
        avatarUrl = json.optString("avatarUrl", "");
    }

    @Override
    public void serialize(JSONObject json) {
        try {
            json.put("name", name).put("dpmt", dpmt).put("jobTitle", jobTitle)
                    .put("hospitalName", hospitalName).put("profile", profile)
                    .put("profession", profession).put("avatarUrl", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public String getDpmt() {
        return dpmt;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getProfile() {
        return profile;
    }

    public String getProfession() {
        return profession;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

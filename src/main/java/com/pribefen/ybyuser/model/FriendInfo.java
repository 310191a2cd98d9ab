/*
 * Holds one friend entry: the friend's name, a video-call number, the owning user's id and two
 * time strings. Jackson fills these through the setters when it reads JSON and skips unknown keys.
 * The public static strings name the table and the keys friendName, hwTell and userId, for code
 * that stores or looks up entries. Equality and hashing rest on UserId alone, so two entries with
 * the same user id count as one in sets and as map keys.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

//好友表
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendInfo {

    public static String tab_name = "FriendInfo";

    public static String FRIENDNAME = "friendName";// 好友姓名
    public static String HWTELL = "hwTell";// 好友 视频电话
    public static String USERID = "userId";// 用户的id

    private String FriendName;// 好友姓名
    private String HW_Tell;// 好友 视频电话
    private String UserId;// 用户的id
    private String longTime;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    private String Time;

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getFriendName() {
        return FriendName;
    }

    public void setFriendName(String friendName) {
        FriendName = friendName;
    }

    public String getHW_Tell() {
        return HW_Tell;
    }

    public void setHW_Tell(String hW_Tell) {
        HW_Tell = hW_Tell;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Compares UserId only: two equal strings, or two nulls, make the entries equal whatever their
     * names, numbers or times hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendInfo that = (FriendInfo) o;

        return UserId != null ? UserId.equals(that.UserId) : that.UserId == null;

    }

    @Override
    public int hashCode() {
        return UserId != null ? UserId.hashCode() : 0;
    }

    /**
     * Omits Time and longTime.
     */
    @Override
    public String toString() {
        return "FriendInfo{" +
                "FriendName='" + FriendName + '\'' +
                ", HW_Tell='" + HW_Tell + '\'' +
                ", UserId='" + UserId + '\'' +
                '}';
    }
}

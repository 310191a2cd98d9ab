/*
 * Holds one room record that Jackson reads from JSON through the getters and setters below.
 * Unknown JSON properties are skipped instead of causing an error, and any property missing from
 * the JSON leaves its field null.
 */
package com.pribefen.oldchild.moldes;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomBean {
   private String id;
   private String summary;
   private String roomid;
   /**
    * task_count, member_count and max_count are kept as strings. Callers must parse them before
    * doing arithmetic, and a missing value stays null.
    */
   private String task_count;
   private String userid;
   private String title;
   private String city3;
   private String member_count;
   /**
    * Typed as Object so Jackson can store whatever JSON shape arrives here, such as a string, a
    * list or a map. Callers must check the type before using it.
    */
   private Object img;
   private String createtime;
   private String city2;
   private String city1;
   private String manageid;
   private String max_count;
   private String manage;
   /**
    * Also kept as a string rather than a boolean, so callers compare it as text.
    */
   private String is_iptv;
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Jackson derives the property name from this getter, so the JSON key it matches is
     * task_count, underscore included.
     */
    public String getTask_count() {
        return task_count;
    }

    public void setTask_count(String task_count) {
        this.task_count = task_count;
    }

    public String getCity3() {
        return city3;
    }

    public void setCity3(String city3) {
        this.city3 = city3;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public Object getImg() {
        return img;
    }

    public void setImg(Object img) {
        this.img = img;
    }



    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    public String getManage() {
        return manage;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManageid() {
        return manageid;
    }

    public void setManageid(String manageid) {
        this.manageid = manageid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMax_count() {
        return max_count;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public String getIs_iptv() {
        return is_iptv;
    }

    public void setIs_iptv(String is_iptv) {
        this.is_iptv = is_iptv;
    }
}

package com.pribefen.callcenter.tencent.txim.modules;

import java.util.ArrayList;
import java.util.List;

/**
 * The group (room) that the doctor's side creates or joins: its id, type, name, owner uid,
 * join option (an index into TIMGroupAddOpt, -1 for none), notice and members.
 */
public class GroupInfo {
    private String id;
    private String groupType;
    private String groupName;
    private String uid;
    private int joinType = -1;
    private String notice = "";
    private List<GroupMemberInfo> memberDetails = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getNotice() {
        return notice;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }
}

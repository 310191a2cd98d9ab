package com.pribefen.callcenter.tencent.txim.modules;

/**
 * One member of a group, by IM account.
 */
public class GroupMemberInfo {
    private String account;

    public String getAccount() {
        return account;
    }
}

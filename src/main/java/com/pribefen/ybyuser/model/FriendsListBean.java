/*
 * Adds to BaseResponse a friends list of FriendsListModel items read from the data key; without
 * that key getData returns null.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendsListBean extends BaseResponse {

    private List<FriendsListModel> data;

    public List<FriendsListModel> getData() {
        return data;
    }

    public void setData(List<FriendsListModel> data) {
        this.data = data;
    }
}

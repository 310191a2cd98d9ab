package com.pribefen.oldchild.respose;

import com.pribefen.oldchild.moldes.Friend;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the friend search: the friends found, under data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFriends extends BaseResponse {

    List<Friend> data;

    public List<Friend> getData() {
        return data;
    }

    public void setData(List<Friend> data) {
        this.data = data;
    }
}

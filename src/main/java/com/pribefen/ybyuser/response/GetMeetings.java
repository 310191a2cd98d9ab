package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.Meeting;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer listing the video meetings, under data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMeetings extends BaseResponse {

    List<Meeting> data;

    public List<Meeting> getData() {
        return data;
    }

    public void setData(List<Meeting> data) {
        this.data = data;
    }
}

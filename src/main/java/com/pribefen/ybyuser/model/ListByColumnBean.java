/*
 * Adds to BaseResponse a data list of VideoProgramBean; the declared ArrayList type makes Jackson
 * fill an ArrayList, and the list stays null when data is absent.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListByColumnBean extends BaseResponse {

    private ArrayList<VideoProgramBean> data;

    public ArrayList<VideoProgramBean> getData() {
        return data;
    }

    public void setData(ArrayList<VideoProgramBean> data) {
        this.data = data;
    }
}

package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A page of the user's consultations and the count of pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZiXunMsgBean implements Serializable {

    private int pageCount;
    private List<ZixunBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ZixunBean> getData() {
        return data;
    }

    public void setData(List<ZixunBean> data) {
        this.data = data;
    }
}

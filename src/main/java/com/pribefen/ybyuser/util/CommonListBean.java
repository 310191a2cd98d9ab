package com.pribefen.ybyuser.util;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * A server answer whose data is a list of T. RET_CODE is the request's outcome, set by the caller
 * (1 and 3: answered; 0: refused; 11: no answer; 12: unreadable).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonListBean<T> extends BaseResponse {
    private List<T> data;
    @JsonIgnore
    private int RET_CODE;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @JsonIgnore
    public int getRET_CODE() {
        return RET_CODE;
    }

    @JsonIgnore
    public void setRET_CODE(int RET_CODE) {
        this.RET_CODE = RET_CODE;
    }
}

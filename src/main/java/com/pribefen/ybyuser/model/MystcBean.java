/*
 * Adds to BaseResponse two lists of MystcModel and is Serializable.
 */
package com.pribefen.ybyuser.model;

import com.google.gson.annotations.SerializedName;
import com.pribefen.ybyuser.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MystcBean extends BaseResponse implements Serializable {

    /**
     * Under Gson this annotation maps the data key to dataX. Jackson ignores it and sends data to
     * setData and dataX to setDataX.
     */
    @SerializedName("data")
    private List<MystcModel> dataX;
    private List<MystcModel> data;

    public List<MystcModel> getData() {
        return data;
    }

    public void setData(List<MystcModel> data) {
        this.data = data;
    }

    public List<MystcModel> getDataX() {
        return dataX;
    }

    public void setDataX(List<MystcModel> dataX) {
        this.dataX = dataX;
    }
}

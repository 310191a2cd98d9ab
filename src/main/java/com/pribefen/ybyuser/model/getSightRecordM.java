package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.fragmentpager.mode.VisionMode;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's eye-test results.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class getSightRecordM implements Serializable {

    private List<VisionMode> data;

    public List<VisionMode> getData() {
        return data;
    }

    public void setData(List<VisionMode> data) {
        this.data = data;
    }
}

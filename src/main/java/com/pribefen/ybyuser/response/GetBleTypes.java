/*
 * Jackson target whose only added property is "data", a list of BleTypesBean; unknown keys are
 * ignored, and a missing "data" leaves the getter returning null.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.BleTypesBean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取蓝牙设备型号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBleTypes extends BaseResponse {
    private List<BleTypesBean> data;

    public List<BleTypesBean> getData() {
        return data;
    }

    public void setData(List<BleTypesBean> data) {
        this.data = data;
    }
}

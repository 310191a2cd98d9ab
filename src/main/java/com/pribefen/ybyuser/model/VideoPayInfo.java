/*
 * Pay information item built on the shared base data model, holding a numeric id and an info text.
 * Unknown JSON keys are skipped.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybytv.models.BaseDataM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoPayInfo extends BaseDataM {
      /**
       * The field is named PayInfoId with a capital P, but its getter and setter expose it as
       * payInfoId.
       */
      private int PayInfoId;
      private String info;


    public int getPayInfoId() {
        return PayInfoId;
    }

    public void setPayInfoId(int payInfoId) {
        PayInfoId = payInfoId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

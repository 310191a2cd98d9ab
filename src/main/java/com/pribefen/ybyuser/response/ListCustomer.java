/*
 * Unlike its neighbours, it does not extend BaseResponse, so Jackson binds only "doctor", a
 * DoctorEntity, and skips every other key.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.DoctorEntity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListCustomer {

 private DoctorEntity doctor;

    public DoctorEntity getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorEntity doctor) {
        this.doctor = doctor;
    }
}

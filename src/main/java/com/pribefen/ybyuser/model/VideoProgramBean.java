/*
 * One video program holding an id, a name, an image reference, a description and a free-status
 * flag. All of these are public fields that also have getters and setters. The class is
 * serializable and is filled from JSON with unknown keys skipped.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoProgramBean implements Serializable {
    public int programId;
    public String programName;
    public String programImage;
    public String programDescription;
    /**
     * Per the inline note, 0 means the program is locked and 1 means it is free. The setter stores
     * any int, so a value such as 2 is kept as is, and a new object starts at 0, meaning locked.
     */
    public int freeStaus; //0加锁 1免费

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public int getFreeStaus() {
        return freeStaus;
    }

    public void setFreeStaus(int freeStaus) {
        this.freeStaus = freeStaus;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public String getProgramImage() {
        return programImage;
    }

    public void setProgramImage(String programImage) {
        this.programImage = programImage;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }


}

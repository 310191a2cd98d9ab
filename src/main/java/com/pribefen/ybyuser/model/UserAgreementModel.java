package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user agreement, its dates and version, and whether it must be read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAgreementModel implements Serializable {

    private int isMustRead;
    private String content;
    private String tittle;
    private String usetime;
    private String updatetime;
    private String version;

    public int getIsMustRead() {
        return isMustRead;
    }

    public void setIsMustRead(int isMustRead) {
        this.isMustRead = isMustRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

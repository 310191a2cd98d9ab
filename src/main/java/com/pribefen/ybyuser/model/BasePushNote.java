/*
 * Serializable base holding a littleViewUrl string and an int notetype that starts at 0; with no
 * declared serialVersionUID, the runtime derives one from the class.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

public class BasePushNote implements Serializable {
    String littleViewUrl;

    public int getNotetype() {
        return notetype;
    }

    public void setNotetype(int notetype) {
        this.notetype = notetype;
    }

    int notetype;
    public String getLittleViewUrl() {
        return littleViewUrl;
    }

    public void setLittleViewUrl(String littleViewUrl) {
        this.littleViewUrl = littleViewUrl;
    }
}

/*
 * Holder for a list of videos under data that does not extend the base response. Unknown JSON keys
 * are skipped.
 */
package com.pribefen.ybyuser.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

//电视列表页
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoMList {
    ArrayList<VideoM> data;

    public ArrayList<VideoM> getData() {
        return data;
    }

    public void setData(ArrayList<VideoM> data) {
        this.data = data;
    }


}

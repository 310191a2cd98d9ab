package com.pribefen.ybyuser.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A video list of the left menu: its name, its videos and its picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShanghaiVideoM {

    private String name;
    private ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos;
    private String image;

    public ShanghaiVideoM(String name, ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos, String image) {
        this.name = name;
        this.shanghaiVideoMTwos = shanghaiVideoMTwos;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ShanghaiVideoMTwo> getShanghaiVideoMTwos() {
        return shanghaiVideoMTwos;
    }

    public void setShanghaiVideoMTwos(ArrayList<ShanghaiVideoMTwo> shanghaiVideoMTwos) {
        this.shanghaiVideoMTwos = shanghaiVideoMTwos;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One picture of a gallery; lists of these go between screens as a Serializable extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageModel implements Serializable {

    private String imageUrl;

    public ImageModel() {
    }

    public ImageModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

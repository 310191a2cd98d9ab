package com.pribefen.hebei.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A notice that the Hebei pages show: type 1 text, types 2 and 3 a picture; docId -1 is none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HintPopBean implements Serializable {

    private String img;
    private String title;
    private int type;
    private int docId;
    private String content;
    private boolean isfull;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsfull() {
        return isfull;
    }

    public void setIsfull(boolean isfull) {
        this.isfull = isfull;
    }
}

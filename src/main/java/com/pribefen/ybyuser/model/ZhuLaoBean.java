package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An elder-care (助老) entry; its pictures are resource ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZhuLaoBean implements Serializable {

    private int main_ico;
    private String name;
    private String detail;
    private int doc_ico;
    private int ico;
    private List<Integer> list;

    public int getMain_ico() {
        return main_ico;
    }

    public void setMain_ico(int main_ico) {
        this.main_ico = main_ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getDoc_ico() {
        return doc_ico;
    }

    public void setDoc_ico(int doc_ico) {
        this.doc_ico = doc_ico;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}

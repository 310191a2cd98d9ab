package com.pribefen.ybyuser.fragmentpager.mode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One tile of a menu page as the server sends it (getAutoMenueMain, the tabs' items): its title,
 * icon, type (what a click opens), data (a URL or the JSON of what it opens), sort (its place on
 * the page) and defaultLinking (the doctor or page it links to). itemXy holds "x1,y1,x2,y2", the
 * tile's corners as fractions of the page height, which the pages split into x1..y2.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenueSet implements Serializable {
    private String itemTitle;
    private String itemIcons;
    private int itemType;
    private String itemData;
    private String itemData2;
    private String itemVideos;
    private String itemXy;
    private int sort;
    private int defaultLinking;
    private Float x1;
    private Float y1;
    private Float x2;
    private Float y2;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemIcons() {
        return itemIcons;
    }

    public void setItemIcons(String itemIcons) {
        this.itemIcons = itemIcons;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemData() {
        return itemData;
    }

    public void setItemData(String itemData) {
        this.itemData = itemData;
    }

    public void setItemData2(String itemData2) {
        this.itemData2 = itemData2;
    }

    public void setItemVideos(String itemVideos) {
        this.itemVideos = itemVideos;
    }

    public String getItemXy() {
        return itemXy;
    }

    public void setItemXy(String itemXy) {
        this.itemXy = itemXy;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDefaultLinking() {
        return defaultLinking;
    }

    public void setDefaultLinking(int defaultLinking) {
        this.defaultLinking = defaultLinking;
    }

    public Float getX1() {
        return x1;
    }

    public void setX1(Float x1) {
        this.x1 = x1;
    }

    public Float getY1() {
        return y1;
    }

    public void setY1(Float y1) {
        this.y1 = y1;
    }

    public Float getX2() {
        return x2;
    }

    public void setX2(Float x2) {
        this.x2 = x2;
    }

    public Float getY2() {
        return y2;
    }

    public void setY2(Float y2) {
        this.y2 = y2;
    }
}

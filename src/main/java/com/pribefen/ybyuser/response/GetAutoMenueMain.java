/*
 * Jackson target for the menu-bar reply: a MenueSet list under "items" plus the strings "stylebg"
 * and "tipname", each bound through its setter, while unrecognized keys are dropped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取系统自定义菜单栏
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAutoMenueMain extends BaseResponse {

    /**
     * Stays null when the reply lacks "items", so callers must check it before iterating.
     */
    ArrayList<MenueSet> items;

    String stylebg;
    String tipname;

    public String getTipname() {
        return tipname;
    }

    public void setTipname(String tipname) {
        this.tipname = tipname;
    }

    public ArrayList<MenueSet> getItems() {
        return items;
    }

    public void setItems(ArrayList<MenueSet> items) {
        this.items = items;
    }

    public String getStylebg() {
        return stylebg;
    }

    public void setStylebg(String stylebg) {
        this.stylebg = stylebg;
    }
}

package com.pribefen.hebei.bean;

import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A tab of the Hebei main screen and its menu items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TabsBean implements Serializable {

    private int id;
    private String tabTitle;
    private List<MenueSet> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public List<MenueSet> getItems() {
        return items;
    }

    public void setItems(List<MenueSet> items) {
        this.items = items;
    }
}

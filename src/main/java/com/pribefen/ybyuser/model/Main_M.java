/*
 * Adds two lists to BaseResponse: item types under itemtypes as ItemtypesBean, and menu entries
 * under items as MenueSet. Either list stays null when its key is absent, so callers must check it
 * before iterating.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Main_M extends BaseResponse  {

    private List<ItemtypesBean> itemtypes;
    private List<MenueSet> items;

    public List<ItemtypesBean> getItemtypes() {
        return itemtypes;
    }

    public void setItemtypes(List<ItemtypesBean> itemtypes) {
        this.itemtypes = itemtypes;
    }



    public List<MenueSet> getItems() {
        return items;
    }

    public void setItems(List<MenueSet> items) {
        this.items = items;
    }
}

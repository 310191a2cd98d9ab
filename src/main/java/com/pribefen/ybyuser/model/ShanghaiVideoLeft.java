/*
 * Named group of Shanghai video items, built through a constructor that takes the name and the
 * list together. The list reference is stored as given, so later changes the caller makes to that
 * list show up here.
 */
package com.pribefen.ybyuser.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShanghaiVideoLeft{

    private String name;
    private ArrayList<ShanghaiVideoM> shanghaiVideoMs;

    public ShanghaiVideoLeft(String name,ArrayList<ShanghaiVideoM> shanghaiVideoMs){
            this.name = name;
            this.shanghaiVideoMs = shanghaiVideoMs;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ShanghaiVideoM> getShanghaiVideoMs() {
        return shanghaiVideoMs;
    }

    public void setShanghaiVideoMs(ArrayList<ShanghaiVideoM> shanghaiVideoMs) {
        this.shanghaiVideoMs = shanghaiVideoMs;
    }
}

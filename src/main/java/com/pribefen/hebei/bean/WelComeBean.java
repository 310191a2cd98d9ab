/*
 * Jackson-mapped response extending BaseResponse with the same three timing numbers as ImgBean
 * plus a TabsBean list under tabs, each set through its public setter; unrecognized JSON keys are
 * ignored.
 */
package com.pribefen.hebei.bean;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WelComeBean extends BaseResponse
{
    private long methodStart;
    private long methodEnd;
    private int methodDuration;
    /**
     * Stays null, not an empty list, when the JSON has no tabs key, since no list is created here,
     * so callers need a null check before iterating.
     */
    private List<TabsBean> tabs;

    public long getMethodStart()
    {
        return methodStart;
    }

    public void setMethodStart(long methodStart)
    {
        this.methodStart = methodStart;
    }

    public long getMethodEnd()
    {
        return methodEnd;
    }

    public void setMethodEnd(long methodEnd)
    {
        this.methodEnd = methodEnd;
    }

    public int getMethodDuration()
    {
        return methodDuration;
    }

    public void setMethodDuration(int methodDuration)
    {
        this.methodDuration = methodDuration;
    }

    public List<TabsBean> getTabs()
    {
        return tabs;
    }

    public void setTabs(List<TabsBean> tabs)
    {
        this.tabs = tabs;
    }
}

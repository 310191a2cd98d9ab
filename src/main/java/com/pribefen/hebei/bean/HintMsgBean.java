/*
 * Jackson-mapped wrapper for a HintPopBean list read from the data key; unknown JSON properties
 * are ignored during parsing.
 */
package com.pribefen.hebei.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HintMsgBean
{
    private List<HintPopBean> data;

    public List<HintPopBean> getData()
    {
        return data;
    }

    public void setData(List<HintPopBean> data)
    {
        this.data = data;
    }
}

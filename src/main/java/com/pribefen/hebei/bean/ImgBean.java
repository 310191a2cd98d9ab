/*
 * Jackson-mapped response extending BaseResponse that carries three timing numbers plus one
 * ImgItemBean under the data key, each filled through its public setter; unknown JSON properties
 * are ignored instead of failing the parse.
 */
package com.pribefen.hebei.bean;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImgBean extends BaseResponse
{
    private long methodStart;
    private long methodEnd;
    /**
     * Stored as int while the start and end values are long; nothing here computes it from them.
     */
    private int methodDuration;
    private ImgItemBean data;

    public long getMethodStart()
    {
        return methodStart;
    }

    public void setMethodStart(long methodStart)
    {
        this.methodStart = methodStart;
    }


    public int getMethodDuration()
    {
        return methodDuration;
    }

    public void setMethodDuration(int methodDuration)
    {
        this.methodDuration = methodDuration;
    }

    public ImgItemBean getData()
    {
        return data;
    }

    public void setData(ImgItemBean data)
    {
        this.data = data;
    }

    public long getMethodEnd()
    {
        return methodEnd;
    }

    public void setMethodEnd(long methodEnd)
    {
        this.methodEnd = methodEnd;
    }
}

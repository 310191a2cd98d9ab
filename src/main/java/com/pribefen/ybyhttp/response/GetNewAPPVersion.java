package com.pribefen.ybyhttp.response;

import com.pribefen.ybyhttp.models.VersionM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the version check: the newest version, or null when there is none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNewAPPVersion extends BaseResponse {
    VersionM data;

    public VersionM getData() {
        return data;
    }

    public void setData(VersionM data) {
        this.data = data;
    }
}

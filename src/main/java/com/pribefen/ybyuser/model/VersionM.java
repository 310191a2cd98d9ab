package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The app's version, the installed one or the one that the server offers: the same thing as the
 * HTTP library's VersionM. Some screens read its fields under shorter names (url, info, vname).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionM extends com.pribefen.ybyhttp.models.VersionM {

    /** The download address, as apDownloadUrl. */
    @JsonIgnore
    public String getUrl() {
        return getApDownloadUrl();
    }

    /** The update's notes, as apUpdateExplain. */
    @JsonIgnore
    public String getInfo() {
        return getApUpdateExplain();
    }

    /** The version's name, as apVersionName. */
    @JsonIgnore
    public String getVname() {
        return getApVersionName();
    }
}

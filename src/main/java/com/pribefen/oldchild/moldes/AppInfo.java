package com.pribefen.oldchild.moldes;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The elder-child screens' name for the app's {@link com.pribefen.ybyuser.model.AppInfo}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfo extends com.pribefen.ybyuser.model.AppInfo {
}

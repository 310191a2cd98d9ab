package com.pribefen.oldchild.moldes;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The elder-child screens' name for the app's {@link com.pribefen.ybyuser.model.PersonDataBean}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonDataBean extends com.pribefen.ybyuser.model.PersonDataBean {
}

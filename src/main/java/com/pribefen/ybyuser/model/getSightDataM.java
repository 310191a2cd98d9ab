package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The answer that starts an eye test; the screen reads none of its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class getSightDataM implements Serializable {


}

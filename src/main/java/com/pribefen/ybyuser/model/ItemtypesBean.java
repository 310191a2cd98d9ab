package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A type group of the home page; the screens read none of its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemtypesBean implements Serializable {


}

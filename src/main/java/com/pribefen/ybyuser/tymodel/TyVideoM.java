package com.pribefen.ybyuser.tymodel;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A video of the TY screens' answer; nothing reads its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TyVideoM implements Serializable {


}

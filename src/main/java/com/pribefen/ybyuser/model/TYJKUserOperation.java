package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A logged user action, kept in the TYJKUserOperation table: the same record as UpActionLog,
 * which the greenDAO store keeps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TYJKUserOperation extends UpActionLog implements Serializable {
}

/*
 * Serializable pair of an id and title name, bound by Jackson through public fields with unknown
 * keys ignored.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class jk_DocTitle implements Serializable{

	public int id;
	public String titleName;
}

/*
 * Adds nothing to DriveInfo; it is a separate type for the same fields.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HealthFoodM extends DriveInfo {
}

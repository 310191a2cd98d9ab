/*
 * Empty subclass: Jackson binds just the inherited BaseResponse properties and drops the rest.
 */
package com.pribefen.ybyuser.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUserMes extends BaseResponse
{

}

package com.pribefen.oldchild.respose;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The elder-child screens' answers share the app's envelope (status, msg).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse extends com.pribefen.ybyuser.response.BaseResponse {
}

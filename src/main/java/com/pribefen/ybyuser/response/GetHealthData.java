/*
 * Declares nothing, so only BaseResponse's properties bind and other keys are skipped.
 */
package com.pribefen.ybyuser.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHealthData extends BaseResponse {
}

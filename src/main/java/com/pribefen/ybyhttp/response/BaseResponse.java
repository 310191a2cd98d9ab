package com.pribefen.ybyhttp.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base of the server's answers; the envelope fields (status, msg) are read from the JSON itself.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {
}

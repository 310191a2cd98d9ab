/*
 * Response type adding no fields to BaseResponse; unknown JSON properties are ignored.
 */
package com.pribefen.oldchild.respose;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpOldKidUser extends BaseResponse 
{
}

/*
 * Binds a single VersionM object from the reply's "data" key; other unmapped keys are skipped, and
 * a missing "data" leaves null.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.VersionM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取最新APP版本更新信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNewAPPVersion extends BaseResponse 
{	
	VersionM data;

	public VersionM getData() {
		return data;
	}

	public void setData(VersionM data) {
		this.data = data;
	}
}

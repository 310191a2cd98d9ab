/*
 * Binds one FoodBean object, not a list, from the "data" key; unmapped keys are skipped, and
 * absence leaves null.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.hebei.bean.FoodBean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取食谱的 接口
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRecipes extends BaseResponse
{
	FoodBean data;

	public FoodBean getData() {
		return data;
	}

	public void setData(FoodBean data) {
		this.data = data;
	}


}

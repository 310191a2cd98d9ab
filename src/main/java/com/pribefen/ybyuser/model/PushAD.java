/*
 * Push note that carries an advertisement, holding a media URL and a type code that the two
 * constants below name: 0 for an image and 1 for a video.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

//广告推送
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAD extends BasePushNote implements Serializable {

	public static final int type_Image_recv=0;//图片
	public static final  int type_video_recv=1;//视频

	String ADUrl;
	/**
	 * The setter stores any int, so a value other than 0 or 1 is kept as is.
	 */
	int ADType;//0为图片//1为视频
	public String getADUrl() {
		return ADUrl;
	}
	public void setADUrl(String aDUrl) {
		ADUrl = aDUrl;
	}
	public int getADType() {
		return ADType;
	}
	public void setADType(int aDType) {
		ADType = aDType;
	}

}

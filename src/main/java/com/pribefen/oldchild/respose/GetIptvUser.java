/*
 * Response body carrying an IptvUser in data, a msg string and a bind_url. Unknown JSON properties
 * are ignored during Jackson binding.
 */
package com.pribefen.oldchild.respose;

import com.pribefen.oldchild.moldes.IptvUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetIptvUser extends BaseResponse {
	String msg;
	IptvUser data;
	String bind_url;

	public IptvUser getData() {

		return data;
	}

	public String getBind_url() {

		return bind_url;
	}

	public void setBind_url(String bind_url) {
		// Turns JSON-escaped slashes back into plain ones, so "a\/b" is stored as "a/b"; a null
		// value is stored unchanged.
		if (bind_url != null) {
			bind_url = bind_url.replace("\\/", "/");
		}
		this.bind_url = bind_url;
	}

	public void setData(IptvUser data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

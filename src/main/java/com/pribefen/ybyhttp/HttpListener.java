/*
 * Callback receiving a request's URL, its JSONObject response and the request string.
 */
package com.pribefen.ybyhttp;

import org.json.JSONObject;

public interface HttpListener {
	public void handleResponse(String url, JSONObject json,String requestJson);
}

/*
 * Sends blocking HTTP requests through one shared OkHttpClient and turns every outcome into a
 * JSONObject instead of throwing. postJson and postText POST a string body, get issues a GET, and
 * all three build the URL as rootUrl followed by path. Callers read resp_status to tell success
 * (req_success, body under "response") from an HTTP error (req_fiall) or an exception
 * (req_fiall_other). Both failure kinds also put status_qinqiu under "status" and a description
 * under "localMsg". Because execute blocks, these methods must run off Android's main thread.
 */
package com.pribefen.ybyhttp;

import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BaseRequest {
public static final String TAG = "BaseRequest";
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Despite its name, TEXT is the form-urlencoded media type, so postText sends its string as a
	 * form body.
	 */
	public static final MediaType TEXT = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	/** 请求失败 **/
	public static final int req_fiall =0;
	/** 请求成功 **/
	public static final int req_success =1;
	/** 请求异常 **/
	public static final int req_fiall_other=2;
	
	/**
	 * 请求时加密失败
	 */
	public static final int status_jiami = -2;
	/**
	 * 响应时解密失败
	 */
	public static final int status_jiemi = -3;
	/**
	 * 解析出错
	 */
	public static final int status_json_exception = -4;
	/**客户端异常**/
	public static final int status_qinqiu = -1;
	
	/**
	 * Every request in this class shares this client, so each call's timeout setting applies to
	 * the whole client, and concurrent callers share its connection pool.
	 */
	public static OkHttpClient client = new OkHttpClient();

	/**
	 * json
	 * @param rootUrl
	 * @param path
	 * @param json
	 * @return
	 * @throws Exception
	 */
	 
	public static JSONObject postJson(String rootUrl,String path,String json) throws Exception{
		Log.i(BaseRequest.TAG, "request==" + json);
		JSONObject mJsonObject = new JSONObject();
		try {
			RequestBody body = RequestBody.create(JSON, json);
			Request request = new Request.Builder().url(rootUrl + path).post(body).build();
			// Reapplied before each call, this limits only connection setup to 2 seconds; read and
			// write timeouts keep the client's settings.
			client.setConnectTimeout(2,  TimeUnit.SECONDS);
			Response response = client.newCall(request).execute();
			// isSuccessful covers status codes 200 to 299; a 404 or 500 takes the else branch,
			// with the response's summary text as localMsg.
			if (response.isSuccessful()) {
				mJsonObject.put("response", response.body().string());
				mJsonObject.put("resp_status", req_success);
			} else {
				// 网络连接出现异常
				String error = response.toString();
				mJsonObject.put("status", status_qinqiu);
				mJsonObject.put("localMsg", error);
				mJsonObject.put("resp_status", req_fiall);
			}
			// Releases the connection on both the success and HTTP-error paths; on success,
			// string() above has already read the whole body.
			response.body().close();
		} catch (Exception e) {
			// 网络连接出现异常
			mJsonObject.put("status", status_qinqiu);
			mJsonObject.put("localMsg", e.toString());
			mJsonObject.put("resp_status", req_fiall_other);
		}
		Log.i(BaseRequest.TAG, "res==" + mJsonObject.toString());
		return mJsonObject;
	}
	
	/**
	 * 将字符串传到服务器
	 * @param rootUrl
	 * @param path
	 * @param text
	 * @return
	 * @throws Exception
	 */
	public static JSONObject postText(String rootUrl,String path,String text) 
			throws Exception {
		JSONObject res = new JSONObject();
		// A text containing "Exception" is treated as a failed encryption result. No request is
		// sent; the text is returned under "json" with req_fiall_other.
		if (text.contains("Exception")) {
			res.put("status", status_qinqiu);
			res.put("localMsg", "请求端加密失败了！");
			res.put("json", text);
			res.put("resp_status", req_fiall_other);
			return res;
		}
		try {
			RequestBody body = RequestBody.create(TEXT, text);
			String url = rootUrl + path;
			url.replace("//", "/");
			Request request = new Request.Builder().url(url).post(body).build();
			client.setConnectTimeout(2,  TimeUnit.SECONDS);
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				res.put("response", response.body().string());
				res.put("resp_status", req_success);
			} else {
				// 网络连接出现异常
				String error = response.toString();
				res.put("status", status_qinqiu);
				res.put("localMsg", error);
				res.put("resp_status", req_fiall);
			}
			response.body().close();
		} catch (Exception e) {
			// 网络连接出现异常
			res.put("status", status_qinqiu);
			res.put("localMsg", e.toString());
			res.put("resp_status", req_fiall_other);
		}
		return res;
	}
	
	/**
	 * get
	 * 
	 * @param rootUrl
	 * @param path
	 * @return
	 */
	public static JSONObject get(String rootUrl, String path) throws Exception {
		JSONObject mJsonObject = new JSONObject();
		try {
			Request request = new Request.Builder().url(rootUrl + path).get().build();
			client.setConnectTimeout(2,  TimeUnit.SECONDS);
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				mJsonObject.put("response", response.body().string());
				mJsonObject.put("resp_status", req_success);
				// Only get adds a localMsg on success, so results from the post methods lack that
				// key when they succeed.
				mJsonObject.put("localMsg","成功");
			} else {
				// 网络连接出现异常
				String error = response.toString();
				mJsonObject.put("status", status_qinqiu);
				mJsonObject.put("localMsg", error);
				mJsonObject.put("resp_status", req_fiall);
			}
			response.body().close();
		} catch (Exception e) {
			// 网络连接出现异常
			mJsonObject.put("status", status_qinqiu);
			mJsonObject.put("localMsg", e.toString());
			mJsonObject.put("resp_status", req_fiall_other);
		}
		return mJsonObject;
	}
}

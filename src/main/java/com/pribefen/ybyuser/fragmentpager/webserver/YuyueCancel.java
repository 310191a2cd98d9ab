/*
 * Asks the server to cancel one appointment, identified by the regID passed to the constructor, by
 * posting it as form data and reading back a JSON reply. excute does the network work on a new
 * thread and stores the outcome in the shared ResObj. It then signals two handlers: the class's
 * own main-looper Handler, which calls the subclass's handleResponse, and the inherited
 * handlerMes, which receives the result code.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YuyueCancel extends BaseServer {
	private String regID;

	public YuyueCancel(String regID) {
		this.regID = regID;
		this.resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}

	public void excute() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String strUrl = Constant.serverIP + "/Webservice/QuyiSev.asmx/yuyue_cancel";
				URL url = null;
				URLConnection conn = null;
				OutputStream ops = null;
				BufferedReader bReader = null;
				StringBuilder sb = new StringBuilder();

				// The code is 11 before anything runs and 12 on a network error or an unparseable
				// reply; otherwise it is the server's RET_CODE.
				resObj.setRET_CODE(11);

				try {
					StringBuffer param = new StringBuffer();
					param.append("regID=" + regID);
					// 创建url对象
					url = new URL(strUrl);
					// 打开url连接
					conn = url.openConnection();
					// Enabling output makes the HTTP connection send the body as a POST.
					conn.setDoOutput(true);
					conn.setDoInput(true);
					// 发送
					ops = conn.getOutputStream();
					// 发送请求参数
					ops.write(param.toString().getBytes("utf-8"));
					ops.flush();

					bReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
					String strRead = null;
					// The lines are joined without separators, which is enough for a single JSON
					// object.
					while (true) {
						strRead = bReader.readLine();
						if (strRead == null) {
							break;
						}
						sb.append(strRead);
					}

				} catch (Exception e) {
					// 发送异常
					System.out.println("发送 POST 请求出现异常！" + e);
					e.printStackTrace();
					resObj.setRET_CODE(12);
				} finally {
					try {
						if (ops != null) {
							ops.close();
						}
						if (bReader != null) {
							bReader.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				try {
					// After a network failure sb is empty, so this constructor throws and the code
					// becomes 12 again; a reply that lacks mess or RET_CODE also ends at 12.
					JSONObject rootObject = new JSONObject(sb.toString());
					String message = rootObject.getString("mess");
					int RET_CODE = rootObject.getInt("RET_CODE");
					resObj.setMessage(message);
					resObj.setRET_CODE(RET_CODE);

				} catch (JSONException e) {
					e.printStackTrace();
					resObj.setRET_CODE(12);
				}
				handler.obtainMessage(0).sendToTarget();

				// The result code is sent as the message's what value, so receivers of handlerMes
				// can branch on 11, 12 or the server's code.
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
			}
		}).start();
	}

	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
		private int RET_CODE;
		private String message;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

	private ResObj resObj;

	private Handler handler;

}

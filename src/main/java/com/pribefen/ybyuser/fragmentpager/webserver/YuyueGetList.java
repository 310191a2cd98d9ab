/*
 * Loads the current user's appointment orders from the server. The user id from MyApplication is
 * posted as form data, and the JSON reply is turned into a list of Order objects. excute runs on a
 * new thread and writes into the one shared ResObj. It then signals the main-looper Handler, which
 * calls the subclass's handleResponse, and the inherited handlerMes, which carries the result
 * code. The request and stream handling match YuyueCancel, and only the payload and the parsing
 * differ.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.Order;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class YuyueGetList extends BaseServer {

	public YuyueGetList() {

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
				String strUrl = Constant.serverIP
						+ "/Webservice/QuyiSev.asmx/yuyue_getList";

				URL url = null;
				URLConnection conn = null;
				OutputStream ops = null;
				BufferedReader bReader = null;
				StringBuilder sb = new StringBuilder();

				// 11 marks a request that has not finished; a network exception or a JSON failure
				// sets 12, and otherwise the server's RET_CODE is stored.
				resObj.setRET_CODE(11);

				try {
					StringBuffer param = new StringBuffer();
					param.append("uid=" + MyApplication.getUserId());

					// 创建url对象
					url = new URL(strUrl);
					// 打开url连接
					conn = url.openConnection();
					// doOutput switches the HTTP connection to POST, so the uid form field goes in
					// the body.
					conn.setDoOutput(true);
					conn.setDoInput(true);
					// 发送
					ops = conn.getOutputStream();
					// 发送请求参数
					ops.write(param.toString().getBytes("utf-8"));
					ops.flush();

					bReader = new BufferedReader(new InputStreamReader(
							conn.getInputStream(), "utf-8"));
					String strRead = null;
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
					// If the request failed, sb is empty, so this constructor throws and the code
					// becomes 12.
					JSONObject rootObject = new JSONObject(sb.toString());
					String message = rootObject.getString("mess");
					int RET_CODE = rootObject.getInt("RET_CODE");

					// Only code 1 carries a data array. For any other code, just mess and RET_CODE
					// are stored, and list keeps whatever it already held, which is null on the
					// first call.
					if (RET_CODE == 1) {
						List<Order> list = new ArrayList<Order>();
						JSONArray subArry = rootObject.getJSONArray("data");
						for (int i = 0; i < subArry.length(); i++) {
							JSONObject sub = subArry.getJSONObject(i);
							Order order = new Order();
							// Adding the order before the setters run works because the list holds
							// the same object that the setters then fill.
							list.add(order);
							order.setIDCardNumber(sub.getString("IDCardNumber"));
							order.setBusinessType(sub.getString("businessType"));
							order.setDeptName(sub.getString("deptName"));
							order.setDoctorName(sub.getString("doctorName"));
							order.setHospitalName(sub.getString("hospitalName"));
							order.setMessage(sub.getString("message"));
							order.setCardNum(sub.getString("cardNum"));
							order.setPatientName(sub.getString("patientName"));
							order.setPhoneNum(sub.getString("phoneNum"));
							order.setRegID(sub.getString("regID"));
							order.setTimeUpdate(sub.getString("timeUpdate"));
							order.setClinicDate(sub.getString("clinicDate"));
							// canCancel is read as an integer, and a missing or non-numeric value
							// in any entry throws, which skips the rest of the parse.
							order.setCanCancel(sub.getInt("canCancel"));

						}
						resObj.setList(list);
					}

					// The message and code are stored only after the list has parsed, so when an
					// entry fails, the catch sets only the code to 12 and leaves the message
					// unchanged.
					resObj.setMessage(message);
					resObj.setRET_CODE(RET_CODE);

				} catch (JSONException e) {
					e.printStackTrace();
					resObj.setRET_CODE(12);
				}
				handler.obtainMessage(0).sendToTarget();
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
			}
		}).start();
	}

	public abstract void handleResponse(ResObj resObj);

	/**
	 * Holds the outcome of the last excute; getList returns null until a reply with code 1 has
	 * parsed.
	 */
	public class ResObj {
		private int RET_CODE;
		/**
		 * 预约订单列表
		 */
		private List<Order> list;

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

		private String message;

		public List<Order> getList() {
			return list;
		}

		public void setList(List<Order> list) {
			this.list = list;
		}

	}

	private ResObj resObj;

	private Handler handler;

}

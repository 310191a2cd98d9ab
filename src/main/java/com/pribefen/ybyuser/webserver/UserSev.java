/*
 * Client for a remote user service. Each public call starts its own worker thread and sends a
 * request: SOAP for most calls, a JSON post for the TV login paths. It parses the JSON text that
 * comes back and records the outcome in one shared ResObj. RET_CODE is preset to 11 (no usable
 * response) and becomes 12 when the answer is not the expected JSON, 1 on success (or -1 in
 * login), and usually 0 otherwise. Parsed values go into its data map under the k_ keys. Most
 * calls finish through a main-looper handler that passes resObj to the abstract handleResponse,
 * while loginTV and UserLoginRunnable call handleResponse directly on their worker thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.AppInfo;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Abstract only because handleResponse is left to subclasses, which decide what to do with each
 * finished call and receive the shared resObj every time.
 */
public abstract class UserSev extends BaseServer {
	/**
	 * Keys into ResObj.data, each holding one value type: k_uid an Integer, k_loginInfo a String,
	 * k_user a UserM, k_fId a Long, and k_lastUpdateTime and k_avatar Strings. Readers must cast
	 * by key.
	 */
	public static final String k_uid = "k_uid";
	public static final String k_loginInfo = "k_loginInfo";
	public static final String k_user = "k_user";
	public static final String k_fId = "k_fId";
	public static final String k_lastUpdateTime = "k_lastUpdateTime";
	public static final String k_avatar = "k_avatar";

	/*
	 * Signs in with the phone number and password; RET_CODE 1 brings the user, -1 only its uid
	 * (its personal data not set yet), 0 a refusal. The result is delivered through the
	 * main-thread handler.
	 */
	public void login(final String tel, final String pwd, final int appId,
			final String appVersion) {
		// Each call gets a fresh thread because Android rejects network access on the main thread.
		// Two calls in flight at once both write the same resObj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String SOAP_ACTION = "http://webservice.example/login";
				String METHOD_NAME = "login";
				String NAME_SPACE = "http://webservice.example/";
				// The endpoint is BASE_URL plus the service path. SOAP_ACTION, METHOD_NAME and
				// NAME_SPACE must match what the service declares for this operation, or the call
				// fails and ends with RET_CODE 11.
				String URL = BASE_URL + "UserData.asmx?op=login";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				rpc.addProperty("tel", tel);
				rpc.addProperty("pwd", pwd);
				rpc.addProperty("appId", appId);
				rpc.addProperty("appVersion", appVersion);
				// dotNet mode makes ksoap2 encode the envelope the way ASP.NET .asmx services
				// expect. Parameters are added as plain properties with no type hints.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					// A failed call is only logged, and execution goes on. The envelope then has
					// no readable response, so getResponse below leaves result null and RET_CODE
					// stays 11.
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev.login", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					// If the body is not a primitive, the cast throws ClassCastException, which is
					// caught here, leaving result null.
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev.login", e.toString());
				}

				JSONObject json;
				// Presetting 11 means every path that gets no response keeps it, and only a parsed
				// answer overwrites it with 1, -1, 0 or 12.
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						// Code -1 still stores the uid and loginInfo, but only code 1 goes on to
						// build a UserM. A -1 result therefore never carries k_user.
						if (ret_code == 1 || ret_code == -1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);
							// The uid comes from the top-level UID key and is reused for
							// user.setId and for the uid of every family member, so all of them
							// agree.
							int uid = json.getInt("UID");
							resObj.data.put(k_uid, uid);
							resObj.data.put(k_loginInfo, json.getString("loginInfo"));
							if (ret_code == 1) {
								try {
									UserM user = new UserM();
									// json now points at the nested user object. All user fields
									// must be read before the family loop reassigns json again.
									json = json.getJSONObject("user");
									user.setBirthday(TimeHelper.fromDateStr(json.getString("_uAge")));
									user.setHeight(json.getInt("_uHeight"));
									user.setuName(json.getString("_uLoginName"));
									user.setGender(json.getInt("_uSex"));
									// Setters run as each key is read. A missing key part way
									// through leaves a half-filled user, which is dropped because
									// the put below is never reached.
									user.setLastUpadteBaseinfo(json.getString("_uUpdateTime"));
									user.setWeight(json.getInt("_uWeight"));
									user.setTel(json.getString("_utel"));
									user.setuTel_(json.getString("utel_"));
									user.setAvatar(json.getString("avatar"));
									user.setRegistedFlag(json.getInt("registedFlag"));
									user.setLoginNum(json.getInt("loginNum"));
									user.setMoneyAccount((float) json.getDouble("moneyAccount"));
									user.setMoneyGrand((float) json.getDouble("moneyGrand"));
									user.setAddress(json.getString("address"));
									user.setId(uid);
									JSONArray familyArr = json.getJSONArray("familyList");
									List<UserFamily> familyList = new ArrayList<UserFamily>();
									for (int i = 0; i < familyArr.length(); i++) {
										// json is rebound to the i-th family entry. For example,
										// two entries give two UserFamily objects whose names are
										// trimmed and whose heights and weights are cast from
										// double to float.
										json = familyArr.getJSONObject(i);
										UserFamily family = new UserFamily();
										family.setfId(json.getLong("FId"));
										family.setfName(json.getString("FName").trim());
										family.setUid(uid);
										family.setfBirth(json.getString("FBirthday"));
										family.setfGender(json.getInt("FGender"));
										family.setfHeight((float) json.getDouble("FHeight"));
										family.setfWeight((float) json.getDouble("FWeight"));
										familyList.add(family);
									}
									user.setFamilyList(familyList);
									resObj.data.put(k_user, user);
								} catch (Exception e) {
									// incomplete user data: k_user is not set
								}
							}
						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				// Only a signal is sent. handleResponse runs later on the main thread and reads
				// resObj as it stands then, which can include changes from a call that finished in
				// between.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/*
	 * Logs in with the TV device code; the result is passed to
	 * handleResponse on the worker thread.
	 */
	public void loginTV(String TVCode, String TVInfo, String appVersion) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no launcher info, the three ui_ values are sent as empty strings. Otherwise
				// the "" + concatenation turns each value into text, so a version code of 12
				// becomes "12".
				AppInfo la = MyApplication.instance.Laucher;
				String ui_packageName = "";
				String ui_versionCode = "";
				String ui_versionName = "";
				if (la != null) {
					ui_packageName += la.getPackageName();
					ui_versionCode += la.getVersionCode();
					ui_versionName += la.getVersionName();
				}
				final String _ui_packageName = ui_packageName;
				final String _ui_versionCode = ui_versionCode;
				final String _ui_versionName = ui_versionName;

				JSONObject json = new JSONObject();
				try {
					json.put("TVCode", TVCode);
					// The "" + prefix turns a null TVInfo into the text "null". Because org.json's
					// put with a null value removes the key, this keeps TVInfo present in the
					// request.
					json.put("TVInfo", "" + TVInfo);
					json.put("appId", Constant.appID);
					json.put("appVersion", appVersion);
					json.put("ui_packageName", _ui_packageName);
					json.put("ui_versionCode", _ui_versionCode);
					json.put("ui_versionName", _ui_versionName);
				} catch (Exception e1) {
					e1.printStackTrace();
					handleResponse(resObj);
					return;
				}
				// postJson sends the object to the UserLogin operation and returns the raw text,
				// or null when nothing came back. Null keeps RET_CODE at 11.
				String res = postJson("UserLogin", json);
				Log.e(TAG, "UserLogin response " + (res == null ? "empty" : "received"));
				resObj.setRET_CODE(11);
				if (res != null) {
					try {
						json = new JSONObject(res.toString());
						int ret_code = json.getInt("RET_CODE");
						// The server code is copied before branching, so any value other than 1
						// reaches handleResponse unchanged rather than being mapped to 0 as the
						// SOAP paths do.
						resObj.setRET_CODE(ret_code);
						if (ret_code == 1)// 成功获取
						{
							String loginInfo = json.getString("loginInfo");
							resObj.data.put(k_loginInfo, loginInfo);
							UserM user = null;
							try {
								user = new UserM();
								json = json.getJSONObject("user");
								// Here the uid is read from the user object's _uId key. This path
								// never stores k_uid, only k_loginInfo and k_user.
								int uid = json.getInt("_uId");
								Calendar birthday = TimeHelper.fromDateStr(json
										.getString("_uAge"));
								int height = json.getInt("_uHeight");
								String uLoginName = json.getString("_uLoginName");
								int gender = json.getInt("_uSex");
								String lastUpdateTime = json.getString("_uUpdateTime");
								int weight = json.getInt("_uWeight");

								// Each of tel, avatar and uTel_ tries one key spelling and falls
								// back to the other. If both are missing, the second getString
								// throws into the outer catch, which sets user to null.
								String tel = "";
								try {
									tel = json.getString("_utel");
								} catch (Exception e) {
									tel = json.getString("_uTel");
								}
								String avatar = "";
								try {
									avatar = json.getString("avatar");
								} catch (Exception e) {
									avatar = json.getString("uAvatar");
								}
								// one of the two spellings has to be present
								String uTel_ = "";
								try {
									uTel_ = json.getString("utel_");
								} catch (Exception e) {
									uTel_ = json.getString("uTel_");
								}

								user.setAvatar(avatar);
								user.setBirthday(birthday);
								user.setGender(gender);
								user.setHeight(height);
								user.setId(uid);
								user.setLastUpadteBaseinfo(lastUpdateTime);
								user.setTel(tel);
								user.setuTel_(uTel_);
								user.setuName(uLoginName);
								user.setWeight(weight);

								// All extended fields are read into locals first and applied only
								// after the family loop completes. Any missing key or bad family
								// entry therefore leaves registedFlag, loginNum, money, address
								// and the family list all unset, while the required fields stay.
								try {
									int registedFlag = json
											.getInt("registedFlag");
									int loginNum = json.getInt("loginNum");
									float moneyAccount = (float) json
											.getDouble("moneyAccount");
									float moneyGrand = (float) json
											.getDouble("moneyGrand");

									String address = "";
									address = json.getString("address");

									JSONArray familyArr = json
											.getJSONArray("familyList");
									List<UserFamily> familyList = new ArrayList<UserFamily>();
									for (int i = 0; i < familyArr.length(); i++) {
										// json is reused for each family entry, which is why every
										// user key is read above before the loop starts.
										json = familyArr.getJSONObject(i);
										UserFamily family = new UserFamily();

										long fId = json.getLong("FId");
										String fName = json.getString("FName").trim();
										String fBirth = json.getString("FBirthday");
										int fGender = json.getInt("FGender");
										float fHeight = (float) json
												.getDouble("FHeight");
										float fWeight = (float) json
												.getDouble("FWeight");
										family.setfId(fId);
										family.setfName(fName);
										family.setUid(uid);
										family.setfBirth(fBirth);
										family.setfGender(fGender);
										family.setfHeight(fHeight);
										family.setfWeight(fWeight);
										familyList.add(family);
									}
									user.setFamilyList(familyList);
									user.setRegistedFlag(registedFlag);
									user.setLoginNum(loginNum);
									user.setMoneyAccount(moneyAccount);
									user.setMoneyGrand(moneyGrand);
									user.setAddress(address);

								} catch (Exception e) {
									// the extended user data is optional
								}

							} catch (Exception e) {
								e.printStackTrace();
								user = null;
							}
							// This is stored only when the required user fields were read. If one
							// key is missing, user is null and k_user is not set.
							if (user != null) {
								resObj.data.put(k_user, user);
							}
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				// handleResponse is called on this worker thread, not the main thread. A subclass
				// that touches views from it has to switch to the UI thread itself.
				handleResponse(resObj);
			}
		}).start();
	}

	/*
	 * Logs in with a scanned QR code; the result is delivered through the
	 * main-thread handler.
	 */
	public void loginUseSweep(final String mac, String TVCode, final String TVInfo,
							  final int appId, final String appVersion) {
		// The launcher info is read on the caller's thread before the worker starts. Only the
		// final copies are captured by the runnable.
		String ui_packageName = "";
		String ui_versionCode = "";
		String ui_versionName = "";
		AppInfo la = MyApplication.instance.Laucher;

		if (la != null) {
			ui_packageName += la.getPackageName();
			ui_versionCode += la.getVersionCode();
			ui_versionName += la.getVersionName();
		}
		final String _ui_packageName = ui_packageName;
		final String _ui_versionCode = ui_versionCode;
		final String _ui_versionName = ui_versionName;

		new Thread(new Runnable() {
			@Override
			public void run() {
				String SOAP_ACTION = "http://webservice.example/QrcodeLogin_tryLogin3";
				String METHOD_NAME = "QrcodeLogin_tryLogin3";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=QrcodeLogin_tryLogin3";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				// The mac argument is sent as the qrcode property. TVCode and TVInfo are passed
				// through as given, with no null-to-text conversion.
				rpc.addProperty("qrcode", mac);
				rpc.addProperty("TVCode", TVCode);
				rpc.addProperty("TVInfo", TVInfo);
				rpc.addProperty("appId", appId);
				rpc.addProperty("appVersion", appVersion);
				rpc.addProperty("ui_packageName", _ui_packageName);
				rpc.addProperty("ui_versionCode", _ui_versionCode);
				rpc.addProperty("ui_versionName", _ui_versionName);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("SweepServer", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("SweepServer", e.toString());
				}

				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						// Only code 1 counts as success, and any other code becomes 0. This path
						// stores no k_uid, so a reader gets the id from k_user.
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);
							String loginInfo = json.getString("loginInfo");
							resObj.data.put(k_loginInfo, loginInfo);
							// Every required field is read into a local before any setter runs. A
							// missing key throws before k_user is put, and only k_loginInfo and
							// RET_CODE 1 remain.
							try {
								UserM user = new UserM();
								json = json.getJSONObject("user");
								int uid = json.getInt("_uId");
								Calendar birthday = TimeHelper.fromDateStr(json
										.getString("_uAge"));
								int height = json.getInt("_uHeight");
								String uLoginName = json.getString("_uLoginName");
								int gender = json.getInt("_uSex");
								String lastUpdateTime = json
										.getString("_uUpdateTime");
								int weight = json.getInt("_uWeight");
								String tel = json.getString("_utel");
								String uTel_ = json.getString("utel_");
								String avatar = json.getString("avatar");

								int registedFlag = json.getInt("registedFlag");
								int loginNum = json.getInt("loginNum");

								// The family list is optional here. On any failure in it the user
								// is still stored, with its family list simply not set.
								try {
									JSONArray familyArr = json
											.getJSONArray("familyList");
									List<UserFamily> familyList = new ArrayList<UserFamily>();
									for (int i = 0; i < familyArr.length(); i++) {
										json = familyArr.getJSONObject(i);
										UserFamily family = new UserFamily();
										long fId = json.getLong("FId");
										String fName = json.getString("FName").trim();
										String fBirth = json.getString("FBirthday");
										int fGender = json.getInt("FGender");
										float fHeight = (float) json.getDouble("FHeight");
										float fWeight = (float) json.getDouble("FWeight");
										family.setfId(fId);
										family.setfName(fName);
										family.setUid(uid);
										family.setfBirth(fBirth);
										family.setfGender(fGender);
										family.setfHeight(fHeight);
										family.setfWeight(fWeight);

										familyList.add(family);
									}
									user.setFamilyList(familyList);
								} catch (Exception e) {
									// the family list stays unset
								}
								user.setAvatar(avatar);
								user.setBirthday(birthday);
								user.setGender(gender);
								user.setHeight(height);
								user.setId(uid);
								user.setLastUpadteBaseinfo(lastUpdateTime);
								user.setTel(tel);
								user.setuTel_(uTel_);
								user.setuName(uLoginName);
								user.setWeight(weight);
								user.setRegistedFlag(registedFlag);
								user.setLoginNum(loginNum);
								// Money and address are never read on this path, so they keep
								// whatever defaults UserM gives them.
								resObj.data.put(k_user, user);

							} catch (Exception e) {
								// incomplete user data: k_user is not set
							}

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handler.sendEmptyMessage(0);
			}

		}).start();

	}

	/**
	 * Inner runnable that performs the JSON login with the app-wide device code, device info and
	 * version instead of arguments. Whoever runs it chooses the thread, and results go into
	 * userSev.resObj and then to userSev.handleResponse on that same thread.
	 */
	class UserLoginRunnable implements Runnable {
		final UserSev userSev;

		UserLoginRunnable(UserSev userSev) {
			this.userSev = userSev;
		}

		@Override
		public void run() {

			// The launcher values are handled as in loginTV: empty strings when no launcher info
			// exists, text forms of the values otherwise.
			String ui_packageName = "";
			String ui_versionCode = "";
			String ui_versionName = "";
			AppInfo la = MyApplication.instance.Laucher;
			if (la != null) {
				ui_packageName += la.getPackageName();
				ui_versionCode += la.getVersionCode();
				ui_versionName += la.getVersionName();
			}
			// A failure while building the request is only logged. The post still goes out with
			// whatever keys were added before the exception.
			JSONObject json = new JSONObject();
			try {
				json.put("TVCode", MyApplication.instance.dvCode);
				json.put("TVInfo", MyApplication.instance.dvInfo);
				json.put("appId", Constant.appID);
				json.put("appVersion",
						MyApplication.instance.versionM.getApVersionName()
				);
				json.put("ui_packageName", ui_packageName);
				json.put("ui_versionCode", ui_versionCode);
				json.put("ui_versionName", ui_versionName);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UserSev", e.toString());
			}
			String res = userSev.postJson("UserLogin", json);
			userSev.resObj.setRET_CODE(11);
			if (res != null) {
				try {
					json = new JSONObject(res.toString());
					int ret_code = json.getInt("RET_CODE");
					// Unlike loginTV, every code other than 1 is mapped to 0 here.
					if (ret_code == 1)// 成功获取
					{
						userSev.resObj.setRET_CODE(ret_code);

						// The uid comes from the top-level UID key, as in login, and is stored as
						// k_uid as well as on the user and each family member.
						int uid = json.getInt("UID");
						String loginInfo = json.getString("loginInfo");
						userSev.resObj.data.put(k_uid, uid);
						userSev.resObj.data.put(k_loginInfo, loginInfo);
						// Money and address are required on this path, so a response missing
						// either drops k_user entirely, while the family list alone stays
						// optional.
						try {
							UserM user = new UserM();
							json = json.getJSONObject("user");
							Calendar birthday = TimeHelper.fromDateStr(json
									.getString("_uAge"));
							int height = json.getInt("_uHeight");
							String uLoginName = json.getString("_uLoginName");
							int gender = json.getInt("_uSex");
							String lastUpdateTime = json
									.getString("_uUpdateTime");
							int weight = json.getInt("_uWeight");
							String tel = json.getString("_utel");
							String avatar = json.getString("avatar");
							String uTel_ = json.getString("utel_");

							int registedFlag = json.getInt("registedFlag");
							int loginNum = json.getInt("loginNum");

							float moneyAccount = (float) json
									.getDouble("moneyAccount");
							float moneyGrand = (float) json
									.getDouble("moneyGrand");
							String address = json.getString("address");

							try {
								JSONArray familyArr = json
										.getJSONArray("familyList");
								List<UserFamily> familyList = new ArrayList<UserFamily>();
								for (int i = 0; i < familyArr.length(); i++) {
									json = familyArr.getJSONObject(i);
									UserFamily family = new UserFamily();
									long fId = json.getLong("FId");
									String fName = json.getString("FName")
											.trim();
									String fBirth = json.getString("FBirthday");
									int fGender = json.getInt("FGender");
									float fHeight = (float) json
											.getDouble("FHeight");
									float fWeight = (float) json
											.getDouble("FWeight");
									family.setfId(fId);
									family.setfName(fName);
									family.setUid(uid);
									family.setfBirth(fBirth);
									family.setfGender(fGender);
									family.setfHeight(fHeight);
									family.setfWeight(fWeight);

									familyList.add(family);
								}
								user.setFamilyList(familyList);
							} catch (Exception e) {
								// the family list stays unset
							}
							user.setAvatar(avatar);
							user.setBirthday(birthday);
							user.setGender(gender);
							user.setHeight(height);
							user.setId(uid);
							user.setLastUpadteBaseinfo(lastUpdateTime);
							user.setTel(tel);
							user.setuTel_(uTel_);
							user.setuName(uLoginName);
							user.setWeight(weight);
							user.setRegistedFlag(registedFlag);
							user.setLoginNum(loginNum);
							user.setMoneyAccount(moneyAccount);
							user.setMoneyGrand(moneyGrand);
							user.setAddress(address);
							userSev.resObj.data.put(k_user, user);

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else// 失败获取
					{
						userSev.resObj.setRET_CODE(0);
					}

				} catch (JSONException e) {
					userSev.resObj.setRET_CODE(12);
				}
			}
			// Delivered synchronously on the thread that runs this runnable, with no handler hop.
			userSev.handleResponse(userSev.resObj);
		}
	}

	// 添加一个家庭成员
	public void addFamily(final int uid, final String fName, final int fGender,
						  final String fBirth, final float fHeight, final float fWeight) {
		// Adds one family member for uid. On success the service's new family id and update time
		// are stored under k_fId and k_lastUpdateTime.
		new Thread(new Runnable() {

			@Override
			public void run() {

				String SOAP_ACTION = "http://webservice.example/addFamily";
				String METHOD_NAME = "addFamily";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=addFamily";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				rpc.addProperty("uid", uid);
				rpc.addProperty("fName", fName);
				// The numbers and birth date are sent as text. For example, fGender 1 becomes "1",
				// fHeight 170.5f becomes "170.5", and a null fBirth becomes "null".
				rpc.addProperty("gender", fGender + "");
				rpc.addProperty("birth", fBirth + "");
				rpc.addProperty("height", fHeight + "");
				rpc.addProperty("weight", fWeight + "");
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev", e.toString());
				}

				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						String lastUpdateTime;
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);
							// The new id is read with getInt and widened to long, matching the
							// Long stored under k_fId by the other family calls.
							long fId = json.getInt("fId");
							lastUpdateTime = json.getString("lastUpdateTime");
							resObj.data.put(k_fId, fId);
							resObj.data.put(k_lastUpdateTime,
									lastUpdateTime);

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				// Two notifications go out. The main-looper handler runs handleResponse, and
				// handlerMes gets RET_CODE as the message what, so 1, 0, 11 or 12 reach it
				// directly.
				handler.sendEmptyMessage(0);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();

	}

	// 更新一个家庭成员的信息
	public void updateFamily(final long fId, final int uid, final String fName,
							 final int fGender, final String fBirth, final float fHeight,
							 final float fWeight) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				String SOAP_ACTION = "http://webservice.example/updateFamily";
				String METHOD_NAME = "updateFamily";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=updateFamily";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 指定web service的命名空间和调用的方法名
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				// fId is sent as a long property, while the other numbers are sent as text, the
				// same as in addFamily.
				rpc.addProperty("fId", fId);
				rpc.addProperty("uid", uid);
				rpc.addProperty("fName", fName);
				rpc.addProperty("gender", fGender + "");
				rpc.addProperty("birth", fBirth + "");
				rpc.addProperty("height", fHeight + "");
				rpc.addProperty("weight", fWeight + "");
				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev", e.toString());
				}
				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						String lastUpdateTime;
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);
							// This local fId shadows the method parameter inside the runnable.
							// k_fId therefore holds the id the service returns, not the one passed
							// in.
							long fId = json.getInt("fId");
							lastUpdateTime = json.getString("lastUpdateTime");
							resObj.data.put(k_fId, fId);
							resObj.data.put(k_lastUpdateTime,
									lastUpdateTime);

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handler.sendEmptyMessage(0);
				// Sends the same code pair as addFamily: handleResponse on the main thread, and
				// RET_CODE as the what of a message to handlerMes.
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();

	}

	// 删除一个家庭成员
	public void deleteFamily(final int uid, final long fId) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				String SOAP_ACTION = "http://webservice.example/deleteFamily";
				String METHOD_NAME = "deleteFamily";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=deleteFamily";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 指定web service的命名空间和调用的方法名
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				rpc.addProperty("uid", uid);
				rpc.addProperty("fId", fId);
				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev", e.toString());
				}

				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						String lastUpdateTime;
						long fId;
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);
							// The id stored under k_fId is the server's value read from the
							// response, because the local declared above shadows the parameter.
							fId = json.getInt("fId");
							lastUpdateTime = json.getString("lastUpdateTime");
							resObj.data.put(k_fId, fId);
							resObj.data.put(k_lastUpdateTime,
									lastUpdateTime);

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handler.sendEmptyMessage(0);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();

	}

	// 设置用户头像

	public void setAvatar(final int uid, final String avatarData) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				String SOAP_ACTION = "http://webservice.example/setAvatar";
				String METHOD_NAME = "setAvatar";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=setAvatar";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 指定web service的命名空间和调用的方法名
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				// 设置需调用WebService接口需要传入的两个参数
				rpc.addProperty("uid", uid);
				// avatarData is sent exactly as given. Any encoding of the image must already be
				// done by the caller.
				rpc.addProperty("avatarData", avatarData);
				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev", e.toString());
				}

				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						String avatar, lastUpdateTime;
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);
							avatar = json.getString("avatar");
							lastUpdateTime = json.getString("lastUpdateTime");
							// On success the avatar value returned by the service is stored, not
							// the data that was sent.
							resObj.data.put(k_avatar, avatar);
							resObj.data.put(k_lastUpdateTime,
									lastUpdateTime);

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handler.sendEmptyMessage(0);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();

	}

	// 转换用户数据

	public void transUserData(final int fromUid, final int toUid) {
		// Asks the service to move data from fromUid to toUid. Only the outcome code is recorded,
		// and nothing is added to the data map.
		new Thread(new Runnable() {
			@Override
			public void run() {

				String SOAP_ACTION = "http://webservice.example/transUserData";
				String METHOD_NAME = "transUserData";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=transUserData";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 指定web service的命名空间和调用的方法名
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				// 设置需调用WebService接口需要传入的两个参数
				rpc.addProperty("fromUid", fromUid);
				rpc.addProperty("toUid", toUid);
				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev.transUserData", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev.transUserData", e.toString());
				}

				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						// Codes other than 1 collapse to 0, and a malformed answer is both logged
						// and recorded as 12.
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
						Log.e("UserSev.transUserData", e.toString());
					}
				}
				handler.sendEmptyMessage(0);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();

	}
	// 完结注册

	public void registComplate(final int uid, final String uTel,
							   final String uPwd) {
		// Completes registration for uid with a phone number and password. Like transUserData,
		// only RET_CODE is recorded.
		new Thread(new Runnable() {
			@Override
			public void run() {

				String SOAP_ACTION = "http://webservice.example/registComplate";
				String METHOD_NAME = "registComplate";
				String NAME_SPACE = "http://webservice.example/";
				String URL = BASE_URL + "UserData.asmx?op=registComplate";
				HttpTransportSE aht = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 指定web service的命名空间和调用的方法名
				SoapObject rpc = new SoapObject(NAME_SPACE, METHOD_NAME);
				rpc.addProperty("uid", uid);
				rpc.addProperty("uTel", uTel);
				rpc.addProperty("uPwd", uPwd);

				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				try {
					aht.call(SOAP_ACTION, envelope);
				} catch (Exception e1) {
					Log.e("UserSev.registComplate", e1.toString());
				}
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("UserSev.registComplate", e.toString());
				}

				JSONObject json;
				resObj.setRET_CODE(11);
				if (result != null) {
					try {
						json = new JSONObject(result.toString());
						int ret_code = json.getInt("RET_CODE");
						if (ret_code == 1)// 成功获取
						{
							resObj.setRET_CODE(ret_code);

						} else// 成功获取但是业务操作失败
						{
							resObj.setRET_CODE(0);
						}

					} catch (JSONException e) {
						resObj.setRET_CODE(12);
						Log.e("UserSev.registComplate", e.toString());
					}
				}
				handler.sendEmptyMessage(0);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();

	}

	/**
	 * One ResObj is shared by every call of this instance. It is created during construction, so
	 * it exists before any call can start.
	 */
	private ResObj resObj = new ResObj();
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whatever thread created or
	 * signalled it. The message what is ignored.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Passes the shared resObj itself, not a copy. The subclass sees its contents as they
			// are when this message is processed.
			handleResponse(resObj);
		}

	};

	/**
	 * Receives every result. It runs on the main thread for calls that go through handler, and on
	 * the worker thread for loginTV and UserLoginRunnable.
	 */
	public abstract void handleResponse(ResObj resObj);

	/**
	 * Carries the outcome of the latest call: a numeric RET_CODE and a map of keyed results.
	 * Entries are only added or replaced by the calls shown, never removed, so keys from an
	 * earlier call can still be present.
	 */
	public class ResObj {
		/**
		 * Holds 1 or -1 for success, 0 for refusal, 11 for no response and 12 for unparseable
		 * JSON. loginTV alone may pass other server codes through unchanged.
		 */
		private int RET_CODE;
		/**
		 * Keyed by the k_ constants. The worker threads write into this field directly rather than
		 * through getData.
		 */
		Map<String, Object> data = new HashMap<String, Object>();

		/**
		 * @return the rET_CODE
		 */
		public int getRET_CODE() {
			return RET_CODE;
		}

		/**
		 * @param rET_CODE the rET_CODE to set
		 */
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		/**
		 * @return the data
		 */
		public Map<String, Object> getData() {
			return data;
		}

		/**
		 * @param data the data to set
		 */
		public void setData(Map<String, Object> data) {
			// Replaces the map reference itself. Later puts by the worker threads go into the new
			// map, and the old one keeps only what it had before the swap.
			this.data = data;
		}

	}

}

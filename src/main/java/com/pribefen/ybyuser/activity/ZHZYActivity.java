/*
 * An Android activity with a left menu of six focusable panels; whenever a panel gains focus, the
 * matching fragment is shown in main_frame_layout and every other cached fragment is hidden. D-pad
 * key presses set a flag that the panel losing focus reads, so that moving right into the content
 * (or up from the first panel) leaves only that panel focusable in the menu. At start it creates
 * an HttpControl, attaches the focus listeners, shows the first fragment and posts a
 * WeChat-binding query. The asynchronous reply writes MyApplication static fields and posts the
 * bound id onto the bind button; the bind popup's callback updates the same button.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragment.Doc_Fragment;
import com.pribefen.ybyuser.fragment.GuaHao_Fragment;
import com.pribefen.ybyuser.fragment.HS_Fragment;
import com.pribefen.ybyuser.fragment.ZhuYi_Fragment;
import com.pribefen.ybyuser.model.DuoRenRoomBean;
import com.pribefen.ybyuser.model.HyStateBean;
import com.pribefen.ybyuser.model.HyTypeListBean;
import com.pribefen.ybyuser.popup.BindPhonePopup;

import org.json.JSONException;
import org.json.JSONObject;

public class ZHZYActivity extends BaseActivity {
	String TAG = "ZHZYActivity";

	Button bind;
	TextView zsmeiysj;
	TextView sjzjwc;
	TextView gxsjz;

	/**
	 * Menu panels, numbered 1 to 6 in this field order; the number is stored in position and
	 * passed to focus_one_true.
	 */
	LinearLayout zhuyi;
	LinearLayout mingyi;
	LinearLayout guahao;
	LinearLayout jiating;
	LinearLayout hushi;
	LinearLayout peizhen;

	/**
	 * Cached fragment references, refreshed by tag lookup in each show method; a field stays null
	 * until its fragment is first shown, and every hide check skips nulls.
	 */
	ZhuYi_Fragment zhuyi_fragment;
	Doc_Fragment mingyi_fragment;
	GuaHao_Fragment guaHao_fragment;
	Doc_Fragment jiating_fragment;
	HS_Fragment hushi_fragment;
	HS_Fragment peizhen_fragment;

	/**
	 * Written by onKeyDown and by each panel on gaining focus; read when a panel loses focus,
	 * where true means focus should stay locked on that panel.
	 */
	Boolean select;
	/**
	 * Number (1 to 6) of the panel that last gained focus; onKeyDown uses it so UP only locks on
	 * panel 1.
	 */
	int position;

	HyTypeListBean hyTypeListBean;
	HyStateBean hyStateBean;
	DuoRenRoomBean duoRenRoomBean;

	/**
	 * Text for the bind button, filled from the reply's "wxid" field or from the popup callback.
	 */
	String phone;

	@Override
	public int getContentViewId() {
		return R.layout.activity_zhzy;
	}
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// initHttp must run before getWxBind, which sends through mHttpControl; showZhuyiFrag
		// makes panel 1's fragment the default before any panel has focus.
		initHttp();
		OnFocusListener();
		showZhuyiFrag();
		getWxBind();
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before initHttp has created the client.
		if(mHttpControl != null){
			mHttpControl.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Posts {"uid": user id} as text; the reply arrives later in handleResponse, matched by the
	 * same path string. A failing put is only printed, so the request still goes out with whatever
	 * the object holds.
	 */
	void getWxBind(){
		JSONObject json = new JSONObject();
		try {
			json.put("uid", MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind", json.toString());
	}


	/**
	 * Created by initHttp and shut down in onDestroy; shared by getWxBind and the response
	 * callback.
	 */
	private HttpControl mHttpControl;


	private void initHttp() {
		// handleResponse receives every reply of this client; only the getWxBind path is acted on
		// here.
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String httpFunction, JSONObject json, String ClientData) {

				try {
					Log.e(TAG,"" +httpFunction.toString());
					Log.e(TAG,"" +ClientData.toString());
					Log.e(TAG,"" +json.toString());

					// Missing "status", "isBind" or any of the four string keys throws
					// JSONException, which the catch below only prints, leaving the fields set so
					// far and the button as they were.
					int status = json.getInt("status");
					if (httpFunction.equals("/ybysys/rest/tyjkController/getWxBind")) {
						if (status==1){
							int isBind = json.getInt("isBind");
								if (isBind==1){
									MyApplication.headimgurl= json.getString("headimgurl");
									MyApplication.nickname = json.getString("nickname");
									MyApplication.tvName = json.getString("tvName");
									MyApplication.wxid = json.getString("wxid");
									// The button shows the reply's wxid value, not a separate
									// phone field.
									phone = json.getString("wxid");
									// The text change goes through mHandler so the view is touched
									// on the handler's thread instead of the one running this
									// callback.
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											bind.setText(phone);
										}
									});
								}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	}



	/**
	 * Attaches six listeners that differ only in the panel, its number and its show method. On
	 * gain: all panels become focusable, select is cleared, position is recorded, the fragment is
	 * shown and the panel gets tv_lift_bg_t. On loss with select true: the panel gets tv_lift_bg
	 * and stays the only focusable panel; otherwise it gets tv_lift_bg_f. Example: panel 3
	 * focused, RIGHT pressed, select true, panel 3 loses focus, so only guahao stays focusable and
	 * a later move back into the menu can only land there.
	 */
	private void OnFocusListener() {
		zhuyi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Skips fragment transactions and resource lookups once the activity has been
				// destroyed.
				if (!isDestroyed()) {
					if (hasFocus) {
						focus_true();
						// Cleared here so a stale true from an earlier key cannot lock the next
						// panel that loses focus.
						select = false;
						position = 1;
						showZhuyiFrag();
						zhuyi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
					} else {
						if (select) {
							select = false;
							zhuyi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
							focus_one_true(1);
						} else {
							zhuyi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
						}
					}
				}
			}
		});
		mingyi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!isDestroyed()) {
					if (hasFocus) {
						focus_true();
						select = false;
						position = 2;
						showMingyiFrag();
						mingyi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
					} else {
						if (select) {
							select = false;
							mingyi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
							focus_one_true(2);
						} else {
							mingyi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
						}
					}
				}
			}
		});
		guahao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!isDestroyed()) {
					if (hasFocus) {
						focus_true();
						select = false;
						position = 3;
						showGuahaoFrag();
						guahao.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
					} else {
						if (select) {
							select = false;
							guahao.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
							focus_one_true(3);
						} else {
							guahao.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
						}
					}
				}
			}
		});
		jiating.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!isDestroyed()) {
					if (hasFocus) {
						focus_true();
						select = false;
						position = 4;
						showJiatingFrag();
						jiating.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
					} else {
						if (select) {
							select = false;
							jiating.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
							focus_one_true(4);
						} else {
							jiating.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
						}
					}
				}
			}
		});
		hushi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!isDestroyed()) {
					if (hasFocus) {
						focus_true();
						select = false;
						position = 5;
						showHushiFrag();
						hushi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
					} else {
						if (select) {
							select = false;
							hushi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
							focus_one_true(5);
						} else {
							hushi.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
						}
					}
				}
			}
		});
		peizhen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!isDestroyed()) {
					if (hasFocus) {
						focus_true();
						select = false;
						position = 6;
						showPeizhenFrag();
						peizhen.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_t));
					} else {
						if (select) {
							select = false;
							peizhen.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg));
							focus_one_true(6);
						} else {
							peizhen.setBackground(getResources().getDrawable(R.drawable.tv_lift_bg_f));
						}
					}
				}
			}
		});
	}

	/**
	 * Makes all six panels focusable again, so up and down moves can reach any of them.
	 */
	private void focus_true() {
		zhuyi.setFocusable(true);
		mingyi.setFocusable(true);
		guahao.setFocusable(true);
		jiating.setFocusable(true);
		hushi.setFocusable(true);
		peizhen.setFocusable(true);
	}

	/**
	 * Clears focusability on all six panels and then restores only panel i; a value outside 1 to 6
	 * leaves none of them focusable.
	 */
	private void focus_one_true(int i) {
		zhuyi.setFocusable(false);
		mingyi.setFocusable(false);
		guahao.setFocusable(false);
		jiating.setFocusable(false);
		hushi.setFocusable(false);
		peizhen.setFocusable(false);
		switch (i) {
			case 1:
				zhuyi.setFocusable(true);
				break;
			case 2:
				mingyi.setFocusable(true);
				break;
			case 3:
				guahao.setFocusable(true);
				break;
			case 4:
				jiating.setFocusable(true);
				break;
			case 5:
				hushi.setFocusable(true);
				break;
			case 6:
				peizhen.setFocusable(true);
				break;
		}
	}

	/**
	 * Looks up by tag first, so a fragment already held by the FragmentManager is reused instead
	 * of added twice. A new one gets setdata(1); the jiating page uses the same class with
	 * setdata(2). All changes go into one transaction committed at the end.
	 */
	private void showMingyiFrag() {
		mingyi_fragment = (Doc_Fragment) getSupportFragmentManager().findFragmentByTag("mingyi");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (mingyi_fragment == null) {
			mingyi_fragment = new Doc_Fragment();
			mingyi_fragment.setdata(1);
			fragmentTransaction.add(R.id.main_frame_layout, mingyi_fragment, "mingyi");
		} else {
			// Only this show method calls getdata, and only when the fragment comes back from
			// hidden, not when it is first added.
			if (mingyi_fragment.isHidden()) {
				mingyi_fragment.getdata();
			}
			fragmentTransaction.show(mingyi_fragment);
		}
		// Each of the other five fragments is hidden only if it exists and is visible, so exactly
		// one page remains showing after the commit.
		if (jiating_fragment != null && !jiating_fragment.isHidden()) {
			fragmentTransaction.hide(jiating_fragment);
		}
		if (hushi_fragment != null && !hushi_fragment.isHidden()) {
			fragmentTransaction.hide(hushi_fragment);
		}
		if (peizhen_fragment != null && !peizhen_fragment.isHidden()) {
			fragmentTransaction.hide(peizhen_fragment);
		}
		if (zhuyi_fragment != null && !zhuyi_fragment.isHidden()) {
			fragmentTransaction.hide(zhuyi_fragment);
		}
		if (guaHao_fragment != null && !guaHao_fragment.isHidden()) {
			fragmentTransaction.hide(guaHao_fragment);
		}
		fragmentTransaction.commit();
	}

	private void showJiatingFrag() {
		jiating_fragment = (Doc_Fragment) getSupportFragmentManager().findFragmentByTag("jiating");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// A fragment that is already visible gets no show call; only the five others are hidden.
		if (jiating_fragment == null) {
			jiating_fragment = new Doc_Fragment();
			jiating_fragment.setdata(2);
			fragmentTransaction.add(R.id.main_frame_layout, jiating_fragment, "jiating");
		} else {
			if (jiating_fragment.isHidden()) {
				fragmentTransaction.show(jiating_fragment);
			}
		}
		if (mingyi_fragment != null && !mingyi_fragment.isHidden()) {
			fragmentTransaction.hide(mingyi_fragment);
		}
		if (hushi_fragment != null && !hushi_fragment.isHidden()) {
			fragmentTransaction.hide(hushi_fragment);
		}
		if (peizhen_fragment != null && !peizhen_fragment.isHidden()) {
			fragmentTransaction.hide(peizhen_fragment);
		}
		if (zhuyi_fragment != null && !zhuyi_fragment.isHidden()) {
			fragmentTransaction.hide(zhuyi_fragment);
		}
		if (guaHao_fragment != null && !guaHao_fragment.isHidden()) {
			fragmentTransaction.hide(guaHao_fragment);
		}
		fragmentTransaction.commit();
	}

	private void showHushiFrag() {
		// Same pattern as the other show methods; HS_Fragment serves both this page (setdata(1))
		// and the peizhen page (setdata(2)).
		hushi_fragment = (HS_Fragment) getSupportFragmentManager().findFragmentByTag("hushi");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (hushi_fragment == null) {
			hushi_fragment = new HS_Fragment();
			hushi_fragment.setdata(1);
			fragmentTransaction.add(R.id.main_frame_layout, hushi_fragment, "hushi");
		} else {
			if (hushi_fragment.isHidden()) {
				fragmentTransaction.show(hushi_fragment);
			}
		}
		if (mingyi_fragment != null && !mingyi_fragment.isHidden()) {
			fragmentTransaction.hide(mingyi_fragment);
		}
		if (jiating_fragment != null && !jiating_fragment.isHidden()) {
			fragmentTransaction.hide(jiating_fragment);
		}
		if (peizhen_fragment != null && !peizhen_fragment.isHidden()) {
			fragmentTransaction.hide(peizhen_fragment);
		}
		if (zhuyi_fragment != null && !zhuyi_fragment.isHidden()) {
			fragmentTransaction.hide(zhuyi_fragment);
		}
		if (guaHao_fragment != null && !guaHao_fragment.isHidden()) {
			fragmentTransaction.hide(guaHao_fragment);
		}
		fragmentTransaction.commit();
	}

	private void showPeizhenFrag() {
		peizhen_fragment = (HS_Fragment) getSupportFragmentManager().findFragmentByTag("peizhen");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (peizhen_fragment == null) {
			peizhen_fragment = new HS_Fragment();
			peizhen_fragment.setdata(2);
			fragmentTransaction.add(R.id.main_frame_layout, peizhen_fragment, "peizhen");
		} else {
			if (peizhen_fragment.isHidden()) {
				fragmentTransaction.show(peizhen_fragment);
			}
		}
		if (mingyi_fragment != null && !mingyi_fragment.isHidden()) {
			fragmentTransaction.hide(mingyi_fragment);
		}
		if (jiating_fragment != null && !jiating_fragment.isHidden()) {
			fragmentTransaction.hide(jiating_fragment);
		}
		if (hushi_fragment != null && !hushi_fragment.isHidden()) {
			fragmentTransaction.hide(hushi_fragment);
		}
		if (zhuyi_fragment != null && !zhuyi_fragment.isHidden()) {
			fragmentTransaction.hide(zhuyi_fragment);
		}
		if (guaHao_fragment != null && !guaHao_fragment.isHidden()) {
			fragmentTransaction.hide(guaHao_fragment);
		}
		fragmentTransaction.commit();
	}

	private void showZhuyiFrag() {
		// Also called at start-up, when no fragment is cached yet, so the first run always adds a
		// new ZhuYi_Fragment.
		zhuyi_fragment = (ZhuYi_Fragment) getSupportFragmentManager().findFragmentByTag("zhuyi");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (zhuyi_fragment == null) {
			zhuyi_fragment = new ZhuYi_Fragment();
			fragmentTransaction.add(R.id.main_frame_layout, zhuyi_fragment, "zhuyi");
		} else {
			if (zhuyi_fragment.isHidden()) {
				fragmentTransaction.show(zhuyi_fragment);
			}
		}
		if (mingyi_fragment != null && !mingyi_fragment.isHidden()) {
			fragmentTransaction.hide(mingyi_fragment);
		}
		if (jiating_fragment != null && !jiating_fragment.isHidden()) {
			fragmentTransaction.hide(jiating_fragment);
		}
		if (hushi_fragment != null && !hushi_fragment.isHidden()) {
			fragmentTransaction.hide(hushi_fragment);
		}
		if (peizhen_fragment != null && !peizhen_fragment.isHidden()) {
			fragmentTransaction.hide(peizhen_fragment);
		}
		if (guaHao_fragment != null && !guaHao_fragment.isHidden()) {
			fragmentTransaction.hide(guaHao_fragment);
		}
		fragmentTransaction.commit();
	}

	private void showGuahaoFrag() {
		// GuaHao_Fragment is created without setdata; only the two shared fragment classes get a
		// mode.
		guaHao_fragment = (GuaHao_Fragment) getSupportFragmentManager().findFragmentByTag("guahao");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (guaHao_fragment == null) {
			guaHao_fragment = new GuaHao_Fragment();
			fragmentTransaction.add(R.id.main_frame_layout, guaHao_fragment, "guahao");
		} else {
			if (guaHao_fragment.isHidden()) {
				fragmentTransaction.show(guaHao_fragment);
			}
		}
		if (mingyi_fragment != null && !mingyi_fragment.isHidden()) {
			fragmentTransaction.hide(mingyi_fragment);
		}
		if (jiating_fragment != null && !jiating_fragment.isHidden()) {
			fragmentTransaction.hide(jiating_fragment);
		}
		if (hushi_fragment != null && !hushi_fragment.isHidden()) {
			fragmentTransaction.hide(hushi_fragment);
		}
		if (peizhen_fragment != null && !peizhen_fragment.isHidden()) {
			fragmentTransaction.hide(peizhen_fragment);
		}
		if (zhuyi_fragment != null && !zhuyi_fragment.isHidden()) {
			fragmentTransaction.hide(zhuyi_fragment);
		}
		fragmentTransaction.commit();

	}

	/**
	 * Resets select on every key, then sets it for RIGHT always and for UP only on panel 1. The
	 * panel that loses focus because of this key reads the flag. Example: panel 4 focused, DOWN
	 * pressed, select false, so panel 4 gets tv_lift_bg_f and panel 5 takes focus normally; UP on
	 * panel 1 instead locks focus on panel 1.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("按键", keyCode + "");
		select = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if (position == 1) {
					select = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				select = true;
				break;
		}
		// Returns the default result, so the key is not consumed here and normal focus movement
		// still happens.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * back closes the activity. bind opens BindPhonePopup with zhuyi and the application instance
	 * passed to creatView. A non-empty number from the callback replaces phone and the button
	 * text; an empty string leaves both unchanged.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.bind:
				new BindPhonePopup(){
					@Override
					public void back(String phone){
						if(!phone.equals("")){
							ZHZYActivity.this.phone = phone;
							bind.setText(ZHZYActivity.this.phone);
						}
					}

				}.creatView(zhuyi,MyApplication.instance);
				break;
		}
	}
}

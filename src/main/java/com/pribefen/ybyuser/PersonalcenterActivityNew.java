/*
 * Shows the personal-center menu: a back entry and four entries (personal info, consult records,
 * messages, purchases), each of which opens its own activity from onClick. onCreate finds the
 * views, wires clicks, fills the version label, registers spoken commands with the feedback helper
 * and applies the display rules that may reveal the purchase entry. The feedback helper follows
 * this activity's onResume and onPause. onDestroy uploads a browse log covering the time from
 * construction to destruction.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribefen.ybyuser.activity.PersonalGrxxActivity;
import com.pribefen.ybyuser.activity.PersonalZxjlActivity;
import com.pribefen.ybyuser.activity.PushMessageActivity;
import com.pribefen.ybyuser.activity.order.OrderMainActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DisplayUI;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.popup.MyToastPopup;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;

import java.util.List;

public class PersonalcenterActivityNew extends Activity implements View.OnClickListener {
	PersonalView back_per;
	PersonalView grxx_per;
	PersonalView zxjl_per;
	PersonalView gmjl_per;
	PersonalView xxjl_per;
	TextView version_tv;// 版本号
	/**
	 * Created with the activity; onCreate gives its voice object the command table, and onResume
	 * and onPause are forwarded to it.
	 */
	FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);

	/**
	 * Taken when the activity object is built, so the browse log sent in onDestroy spans the whole
	 * life of this screen.
	 */
	long hbstarttime = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.personalcentenr_layout_new);
		back_per = (PersonalView) findViewById(R.id.personal_gb_back);
		grxx_per = (PersonalView) findViewById(R.id.person_fagment_one_grxx);
		zxjl_per = (PersonalView) findViewById(R.id.person_fagment_one_zxjl);
		xxjl_per = (PersonalView) findViewById(R.id.person_fagment_one_xxjl);
		gmjl_per = (PersonalView) findViewById(R.id.person_fagment_one_gmjl);
		version_tv = (TextView) findViewById(R.id.version);
		grxx_per.setA(0);
		// Gives the back entry the initial focus.
		back_per.requestFocus();
		back_per.setOnClickListener(this);
		grxx_per.setOnClickListener(this);
		zxjl_per.setOnClickListener(this);
		xxjl_per.setOnClickListener(this);
		gmjl_per.setOnClickListener(this);
		setVersion_tv();

		// 讯飞语音指令
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231950,0",
				"返回");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231936,2",
				"个人信息");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231938,2",
				"咨询记录");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231937,2",
				"消息记录");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231935,2",
				"购买记录");

		// Runs after the listeners are set; it can only make the purchase entry visible, never
		// hide it.
		contrlUIView();
		myToastPopup = new MyToastPopup(back_per, "业务正在升级！敬请期待!");
	}


	MyToastPopup myToastPopup;

	// 设置版本号
	private void setVersion_tv() {
		// Builds name-appID-channelTag-userId, and the first server marker the configured address
		// contains picks the suffix. For example, a staging address yields
		// V<name>-<appID>-<channel>-<userId>(测试版), and an address matching no marker gets no
		// suffix.
		StringBuffer version = new StringBuffer();
		version = version.append(MyApplication.instance.versionM.getApVersionName()).append("-")
				.append(Constant.appID)
				.append("-").append(Constant.channelTag)
				.append("-").append(MyApplication.getUserId());
		if (Constant.serverIPserver.contains("master.dev-host.example")) {
			version_tv.setText("V" + version.toString() + "(开发版)");
		} else if (Constant.serverIPserver.contains("www.staging-host.example")) {
			version_tv.setText("V" + version.toString() + "(测试版)");
		} else if (Constant.serverIPserver.contains("www.production-host.example")) {
			version_tv.setText("V" + version.toString() + "(正式版)");
		} else {
			version_tv.setText("V" + version.toString());
		}
	}

	public void contrlUIView() {
		try {
			List<DisplayUI> list = MyApplication.instance.mDisplayUISV.getAllData();
			// Any rule with event id 4 whose comma-separated data starts with the token 1, e.g.
			// "1,0", shows the purchase entry; any other first token leaves it unchanged. An
			// exception during the scan is swallowed, so the entry keeps its layout visibility.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getEventId() == 4) {
					String eventData = list.get(i).getEventData();
					String[] datal = eventData.split(",");
					String shooying_v = datal[0]; // 1-显示购买记录
					if ("1".equals(shooying_v)) {
						gmjl_per.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Reports a browse of this screen, with the construction time as start and now as end.
		HBUploadLog.getInstance().upload("browse", "", "个人信息界面",
				hbstarttime, System.currentTimeMillis());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFeedbackHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFeedbackHelper.onPause();
	}

	@Override
	public void onClick(View v) {
		// Back closes this screen; the other four ids each start their own activity on top of it.
		if (R.id.personal_gb_back == v.getId()) {
			finish();
		} else if (R.id.person_fagment_one_grxx == v.getId()) {
			startActivity(new Intent(PersonalcenterActivityNew.this, PersonalGrxxActivity.class));
		} else if (R.id.person_fagment_one_zxjl == v.getId()) {
			startActivity(new Intent(PersonalcenterActivityNew.this, PersonalZxjlActivity.class));
		} else if (R.id.person_fagment_one_xxjl == v.getId()) {
			startActivity(new Intent(PersonalcenterActivityNew.this, PushMessageActivity.class));
		} else if (R.id.person_fagment_one_gmjl == v.getId()) {
			startActivity(new Intent(PersonalcenterActivityNew.this, OrderMainActivity.class));
		}
	}

}

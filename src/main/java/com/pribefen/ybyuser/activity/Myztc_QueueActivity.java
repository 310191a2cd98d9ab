/*
 * Runs the patient's side of a video consultation. It starts in a queue and switches to live video
 * once a remote attendee joins. Setup reads the MystcModel extra, builds attendees for the user
 * and both doctors, and starts MeetingAudienceServer with mMeetingListener. It rejoins at once if
 * a channel name is saved in preferences. The listener drives the screen: joins attach render
 * views, leaves detach them, and a close or end tears the meeting down and finishes. Every exit
 * goes through popup. Shared state is is_end, startZXtime, channelName and the stored
 * CHANNEL_NAME, which joins write and every teardown clears.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.callcenter.control.MeetingAudienceServer;
import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.MystcModel;
import com.pribefen.ybyuser.popup.Myztc_Back_popup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Myztc_QueueActivity extends BasicActivity {


	LinearLayout renderLocalvideo;
	ImageView endCall;
	LinearLayout renderRemote1;
	LinearLayout renderRemote2;
	TextView doc_aide_name;
	TextView doc_name;
	TextView queue_number;
	RelativeLayout queue_view;

	String channelName;
	RemotHold mRemotHold_1,mRemotHold_2;
	MystcModel data;
	HttpControl mHttpControl;

	public static int EXIT = 1,END_EXIT = 2;

	public String TAG = "Myztc_QueueActivity";
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		initHttp();
		data = (MystcModel) getIntent().getSerializableExtra("data");
		Attendee doctor = new Attendee();
		Attendee doctor_ZL = new Attendee();
		Attendee user = new Attendee();
		user.setUid(MyApplication.getUserId());
		user.setName(MyApplication.getUserName());
		user.setuType(1);
		doctor.setAccont(data.getDocyzTxcode());
		doctor.setUid(data.getDocYzId());
		doctor.setName(data.getDocYzName());
		doctor_ZL.setAccont(data.getDocTxcode());
		doctor_ZL.setUid(data.getDocId());
		doctor_ZL.setName(data.getDocName());

		MeetingAudienceServer.getInstance().init(Myztc_QueueActivity.this, user,doctor,mMeetingListener);
		doc_aide_name.setText("会诊医生："+data.getDocName());

		doc_name.setText("医生助理："+data.getDocYzName());
		// A non-empty name is written when a remote attendee joins and cleared on teardown, so a
		// relaunch during a live call rejoins it directly.
		String channel_name = MyPreferences.getSharedPreferencesString(MyPreferences.CHANNEL_NAME,"");
		if(!"".equals(channel_name)){
			ArrayList<Attendee> a = new ArrayList<Attendee>();
			a.add(doctor);
			a.add(user);
			a.add(doctor_ZL);
			MeetingAudienceServer.getInstance().JoinMeeting(channel_name, a,true);
		}
		// Posted so the focus request runs on the UI thread after setup returns.
		endVideoCall.post(new Runnable() {
			@Override
			public void run() {
				endVideoCall.setFocusable(true);
				endVideoCall.requestFocus();
			}
		});
	}
	MeetingListener mMeetingListener = new MeetingListener() {
		@Override
		public void sdkPrepareOver(String accont) {
			// Holds the channel reported by the SDK so it can be saved to preferences once a
			// remote attendee appears.
			channelName = accont;
		}
		@Override
		public void uesrsVideoChange(Attendee mAttendee, int type) {
			switch (type) {
				// attendee joined
				case 1:
					WQSLog.logCat(TAG,mAttendee.getUid()+"=uesrsVideoChange="+ type,Log.INFO);
					// The user's own join opens the local preview; any other join ends the queue
					// phase.
					if (mAttendee.getUid()==MyApplication.getUserId()){
						MeetingAudienceServer.getInstance().openlocalView(renderLocalvideo);
					} else {
						queue_view.post(new Runnable() {
							@Override
							public void run() {
								// Setting is_end makes popup report the end state and clear the
								// meeting instead of just leaving.
								is_end = true;
								endCall.setFocusable(true);
								endCall.requestFocus();
								MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME, channelName);
								queue_view.setVisibility(View.GONE);
							}
						});
						// The render slot is chosen by uType: 0 goes to renderRemote2 and 2 goes
						// to renderRemote1. Only a type 2 join starts the consultation timer;
						// other values get no view.
						switch (mAttendee.getuType()) {
							case 0:
								mRemotHold_2 = new RemotHold(mAttendee.getUid(),renderRemote2);
								renderRemote2.setTag(mAttendee.getUid());
								MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_2);
								break;
							case 2:
								mRemotHold_1 = new RemotHold(mAttendee.getUid(),renderRemote1);
								renderRemote1.setTag(mAttendee.getUid());
								MeetingAudienceServer.getInstance().addRemoteView(mRemotHold_1);
								startZXtime = System.currentTimeMillis();
								break;
						}
					}
					break;
				// attendee left
				case 2:
					Log.i(TAG,mAttendee.getUid()+"=uesrsVideoChange="+ type);
					// The tags store the uid each slot shows, so a leaving uid is matched to the
					// holder that must be removed.
					int rt1 = (renderRemote1.getTag()==null?0:(int)renderRemote1.getTag());
					int rt2 = (renderRemote2.getTag()==null?0:(int)renderRemote2.getTag());
					if (mAttendee.getUid()==rt1) {
						MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_1);
					} else if(mAttendee.getUid()==rt2){
						MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_2);
					}
					break;
				// meeting closed
				case 3:
					Log.i(TAG,"uesrsVideoChange="+ type);

					if(mRemotHold_1 != null){
						MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_1);
					}
					if(mRemotHold_2 != null){
						MeetingAudienceServer.getInstance().removeRemoteView(mRemotHold_2);
					}

					// Uploads the duration once and then zeroes startZXtime, so popup's identical
					// block cannot log it a second time.
					if(startZXtime>0){
						HBUploadLog.getInstance().upload("onlinedoctor",
								data.getDepartName(), data.getDocName(),
								startZXtime,System.currentTimeMillis());
						startZXtime = 0;
					}

					// Teardown and finish are posted to mHandler, outside the listener callback.
					// This result carries only "data"=true, without the "state" extra that
					// endMeeting adds.
					mHandler.post(new Runnable() {
						@Override
						public void run() {

							MeetingAudienceServer.getInstance().endMeeting();
							MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME,"");
							Intent it = new Intent();
							it.putExtra("data", true);
							setResult(RESULT_OK, it);
							finish();
						}
					});
					break;
			}
		}

		@Override
		public void endMeeting(Attendee mAttendee) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					MeetingAudienceServer.getInstance().endMeeting();
					MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME,"");
					Intent it = new Intent();
					it.putExtra("data",true);
					it.putExtra("state",END_EXIT);
					setResult(RESULT_OK,it);
					finish();
				}
			});
		}

		@Override
		public void attendeeChange(Attendee mAttendee) {

			// Null attendees are ignored; otherwise the queue position text is updated through
			// mHandler.
			if (mAttendee!=null){
				Log.e(TAG,mAttendee.getUid()+"");
				Log.e(TAG,mAttendee.getQueuingLocation()+"");
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							queue_number.setText("当前排在第 "+mAttendee.getQueuingLocation()+" 位");
						}
					});
			}
		}
	};


	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.endVideoCall:
				popup();
				HBUploadLog.getInstance().upload("click", "点击结束按钮",
					"名医咨询页面", System.currentTimeMillis(), 0);
				break;
			case R.id.end_call:
				HBUploadLog.getInstance().upload("click", "点击退出按钮",
					"名医咨询页面", System.currentTimeMillis(), 0);
				popup();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		popup();
	}
	ImageView endVideoCall;
	/**
	 * Stays false while queuing and is set to true by the first remote join.
	 */
	Boolean is_end = false;
	/**
	 * Sends uid, hzId, state and wxid as a JSON body to upZxState. Nothing is sent when
	 * Constant.appID is 1072.
	 */
	private void upZxState(int myid, int id, int state, String wxid) {

		JSONObject reqjs = new JSONObject();
		try {
			reqjs.put("uid", myid);
			reqjs.put("hzId", id);
			reqjs.put("state", state);
			reqjs.put("wxid", wxid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (Constant.appID == 1072){
			return;
		}
		mHttpControl.sendTextPost("/ybysys/rest/tyjkController/upZxState", reqjs.toString());
	}

	public void initHttp() {

		// Responses are only logged; nothing here reads them.
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String urlAppend, JSONObject json, String rawJson) {
				Log.e("网络请求","getUserQueue"+rawJson);
				Log.e("网络请求","getUserQueue"+json.toString());

			}
		};
	}

	/**
	 * Opens the exit popup anchored on endCall, and its back callback does the leaving. During a
	 * call it reports state 2, ends the meeting, clears the saved channel and returns END_EXIT.
	 * While still queuing it finishes without setting a result.
	 */
	private void popup() {
		new Myztc_Back_popup(){
			@Override
			public void back() {
				if (is_end ){
						upZxState(MyApplication.getUserId(), data.getId(), 2, data.getWxid());
						MeetingAudienceServer.getInstance().endMeeting();
						MyPreferences.setSharedPreferencesString(MyPreferences.CHANNEL_NAME,"");
						Intent it = new Intent();
						it.putExtra("data",true);
						it.putExtra("state",END_EXIT);
						setResult(RESULT_OK, it);
				}
				if(startZXtime>0){
					HBUploadLog.getInstance().upload("onlinedoctor",
							data.getDepartName(), data.getDocName(),
							startZXtime,System.currentTimeMillis());
					startZXtime = 0;
				}

				Myztc_QueueActivity.this.finish();
			}
		}.creatView(endCall,this);
	}

	/** 开始视频会诊时间 */
	long startZXtime = 0 ;

	/**
	 * Set at construction, so the browse log covers the whole life of the activity.
	 */
	long hbstarttime = System.currentTimeMillis();
	@Override
	public int getContentViewId() {
		return R.layout.activity_myztc_queue;
	}

	@Override
	protected void onDestroy() {
		// The meeting is ended on every destroy, even after a teardown path already called
		// endMeeting.
		MeetingAudienceServer.getInstance().endMeeting();
		super.onDestroy();
		HBUploadLog.getInstance().upload("browse", "",
				"名医咨询页面", hbstarttime, System.currentTimeMillis());

	}
}

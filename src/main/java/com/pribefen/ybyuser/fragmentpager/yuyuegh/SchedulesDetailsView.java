/*
 * Builds the appointment booking form for one doctor's schedule. onCreateView inflates the layout,
 * fills the read-only fields from the doctor and schedule, and starts a GetClinicNum request; on
 * success its slot list fills hids and the loading bar is hidden. Tapping the slot field opens a
 * SelectHIDPopup whose select override stores hid_selected_index and shows the chosen time. submit
 * checks the fields in order, then sends a Yuyue request with the chosen slot, keeping the submit
 * button disabled while it runs; on success the result dialog sends an ordered broadcast carrying
 * the current tab index.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.dlg.DlgAlert;
import com.pribefen.ybyuser.fragmentpager.mode.ClinicNum;
import com.pribefen.ybyuser.fragmentpager.mode.Doctor;
import com.pribefen.ybyuser.fragmentpager.mode.Schedules;
import com.pribefen.ybyuser.fragmentpager.webserver.GetClinicNum;
import com.pribefen.ybyuser.popup.EnglishKeyboard;
import com.pribefen.ybyuser.webserver.Yuyue;

import java.util.List;

public class SchedulesDetailsView implements View.OnClickListener,View.OnFocusChangeListener {
	private Activity actvity;
	private Doctor doctor;
	private Schedules schedules;
	private FrameLayout parentFrame;
	private TextView yuyue_hospital_input, yuyue_depart_input,yuyue_doc_input, 
			yuyue_date_input,yuyue_idcard_input,
			yuyue_ptcard_input,yuyue_ptcardpwd_input,yuyue_utel_input;
	private TextView  yuyue_uname_input;
	private TextView yuyue_hid_input;
	private View yuyue_submit,loadingbar;
	private List<ClinicNum> hids;
	/**
	 * Returns an empty object; onCreateView has to be called before anything else, since it sets
	 * every field used later.
	 */
	public static SchedulesDetailsView newInstance() {
		return new SchedulesDetailsView();
	}

	/**
	 * The returned layout is inflated without a parent, so the caller must add it to a container
	 * itself.
	 */
	public  ViewGroup onCreateView(Activity actvity, Doctor doctor,Schedules schedules, FrameLayout parentFrame) {
		this.actvity = actvity;
		this.doctor = doctor;
		this.schedules = schedules;
		this.parentFrame = parentFrame;
		// Views are wired in initView before the slot request starts, because its callback touches
		// loadingbar.
		ViewGroup layout = (ViewGroup)LayoutInflater.from(actvity).inflate(R.layout.schedulesdetatl_layout, null);
		initView(layout);
		loadClinicNumb();
		return layout;
	}
	void initView(View layout){
		yuyue_hospital_input=(TextView) layout.findViewById(R.id.yuyue_hospital_input);
		yuyue_depart_input=(TextView) layout.findViewById(R.id.yuyue_depart_input);
		yuyue_doc_input=(TextView) layout.findViewById(R.id.yuyue_doc_input);
		yuyue_date_input=(TextView) layout.findViewById(R.id.yuyue_date_input);
		yuyue_hid_input=(TextView) layout.findViewById(R.id.yuyue_hid_input);
		
		// Only the name field is cast to EditText and has no focus listener; the other four input
		// fields open EnglishKeyboard when they gain focus.
		yuyue_uname_input=(EditText) layout.findViewById(R.id.yuyue_uname_input);
		yuyue_idcard_input=(TextView) layout.findViewById(R.id.yuyue_idcard_input);
		yuyue_idcard_input.setOnFocusChangeListener(this);
		yuyue_ptcard_input=(TextView) layout.findViewById(R.id.yuyue_ptcard_input);
		yuyue_ptcard_input.setOnFocusChangeListener(this);
		yuyue_ptcardpwd_input=(TextView) layout.findViewById(R.id.yuyue_ptcardpwd_input);
		yuyue_ptcardpwd_input.setOnFocusChangeListener(this);
		yuyue_utel_input=(TextView) layout.findViewById(R.id.yuyue_utel_input);
		yuyue_utel_input.setOnFocusChangeListener(this);
		
		yuyue_submit=layout.findViewById(R.id.yuyue_submit);
		loadingbar=layout.findViewById(R.id.loadingbar);
		yuyue_hospital_input.setText(doctor.getHospitalName());
		yuyue_depart_input.setText(doctor.getDeptName());
		yuyue_doc_input.setText(doctor.getDoctorName());
		yuyue_date_input.setText(schedules.getClinicDate());
		yuyue_submit.setOnClickListener(this);
		yuyue_hid_input.setOnClickListener(this);
	}
	/**
	 * The request is keyed by hospital, department, doctor code, clinic date and clinic duration.
	 */
	void loadClinicNumb() {
		new GetClinicNum(doctor.getHospitalID(), doctor.getDeptCode(),
				doctor.getDoctorCode(), schedules.getClinicDate(),
				schedules.getClinicDuration()) {
			@Override
			public void handleResponse(GetClinicNum.ResObj res) {
				// Only codes 1 and 0 are handled; any other code leaves hids null and the loading
				// bar visible.
				if (res.getRET_CODE() == 1) {
					hids = res.getClinicNums();
					//刷新号源
					loadingbar.setVisibility(View.GONE);
				} else if (res.getRET_CODE() == 0) {
					Toast.makeText(actvity, "加载号源失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}.excute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Until the slot list arrives, taps on the slot field do nothing.
		case R.id.yuyue_hid_input:
			if(hids==null){
				return;
			}
			// super.select dismisses the popup; the override then records the index that submit
			// reads and shows that slot's time.
			SelectHIDPopup popup=new SelectHIDPopup(actvity,hids){
				@Override
				public void select(int index) {
					super.select(index);
					hid_selected_index=index;
					yuyue_hid_input.setText(hids.get(index).getHtime());
				}
			};
			popup.showAsDropDown(yuyue_hid_input, 0,0);
			break;
		case R.id.yuyue_submit:
			submit();
			break;
		}
	}
	/**
	 * Checks run in this order and stop at the first failure, which shows a toast, focuses the
	 * field and sends nothing.
	 */
	void submit(){
		if(hid_selected_index ==-1){
			Toast.makeText(actvity, "请选择号源", Toast.LENGTH_SHORT).show();
			yuyue_hid_input.requestFocus();
			return ;
		}
		String uname= yuyue_uname_input.getText().toString().trim();
		if(uname.length()==0){
			Toast.makeText(actvity, "请输入真实的姓名", Toast.LENGTH_SHORT).show();
			yuyue_uname_input.requestFocus();
			return ;
		}
		String idcard= yuyue_idcard_input.getText().toString().trim();
		if(idcard.length()==0){
			Toast.makeText(actvity, "请输入身份证号码", Toast.LENGTH_SHORT).show();
			yuyue_idcard_input.requestFocus();
			return ;
		}
		String utel= yuyue_utel_input.getText().toString().trim();
		// The phone number must be exactly 11 characters after trimming; its content is not
		// checked.
		if(utel.length()!=11){
			Toast.makeText(actvity, "请输入真确的号码", Toast.LENGTH_SHORT).show();
			yuyue_utel_input.requestFocus();
			return ;
		}
		// Card number and password are optional and are sent even when empty.
		String ptcard= yuyue_ptcard_input.getText().toString().trim();
		String ptcardpwd= yuyue_ptcardpwd_input.getText().toString().trim();
		String hosId=doctor.getHospitalID();
		String hid=hids.get(hid_selected_index).getHid();
		// Clinic date and slot time are joined with no separator between them.
		String reservationTime=schedules.getClinicDate()+hids.get(hid_selected_index).getHtime();
		// Disabled so a second request cannot start while this one runs; only the failure branch
		// enables it again, so after success it stays disabled.
		yuyue_submit.setEnabled(false);
		new Yuyue(hosId,hid,reservationTime,utel,uname,idcard,ptcard,ptcardpwd){
			@Override
			public void handleResponse(com.pribefen.ybyuser.webserver.Yuyue.ResObj res) {
				if(res.getRET_CODE()==1){
					DlgAlert dlg=new DlgAlert(actvity,"预约提示",res.getMessage()){
						@Override
						public void back() {
							// Ordered broadcast with action backupsend, carrying
							// MedicalServiceActivity.currIndex under the key backUP.
							Intent intent = new Intent("backupsend");
							intent.putExtra("backUP", MedicalServiceActivity.currIndex);
							actvity.sendOrderedBroadcast(intent, null);
						}
					};
					dlg.show();
				}else{
					// Enabled again so the user can correct the form and resubmit.
					yuyue_submit.setEnabled(true);
					DlgAlert dlg=new DlgAlert(actvity,"预约提示",res.getMessage()){
						@Override
						public void back() {
							
						}
					};
					dlg.show();
				}
			}
		}.excute();
	}
	/**
	 * -1 means no slot chosen yet; only the slot popup's select override changes it.
	 */
	private int hid_selected_index=-1;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each of the four fields gets the same call with mode 1 whenever it gains focus; losing
		// focus does nothing.
		if(hasFocus){
			switch (v.getId()) {
			case R.id.yuyue_idcard_input:
				new EnglishKeyboard(actvity).getEnglishKeyboard((TextView)v, 1);
				break;
			case R.id.yuyue_ptcard_input:
				new EnglishKeyboard(actvity).getEnglishKeyboard((TextView)v, 1);
				break;
			case R.id.yuyue_ptcardpwd_input:
				new EnglishKeyboard(actvity).getEnglishKeyboard((TextView)v, 1);
				break;
			case R.id.yuyue_utel_input:
				new EnglishKeyboard(actvity).getEnglishKeyboard((TextView)v, 1);
				break;

			}
		}
	}

}

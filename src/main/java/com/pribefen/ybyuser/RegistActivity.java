/*
 * Registers a new account by phone number, password and SMS code, then logs straight in.
 * Requesting a code disables its button and starts a one-second countdown timer; the SMS result
 * either stores the expected code and number in static fields or stops the countdown. Submitting
 * validates the inputs against those stored values, calls the registration service, and on success
 * logs in on a worker thread. The login result reaches the handler as message 11, which saves
 * credentials and user data in the application before closing. The static instance lets a new
 * register screen finish the previous one.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UserRegService;
import com.pribefen.ybyuser.webserver.UserSev;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends Activity implements View.OnClickListener{
	private EditText regist_tel,regist_verify,regist_pwd1,regist_pwd2;
	private Button regist_verify_btn,regist_submit;
	Button y_submit;
	ImageButton  bar_title_btn_left;
	MyApplication application;
	//短信
    TimerTask task;
    //获取短信所用 计时器
    Timer timer;
    //按钮上提示计数起始点
    int temp=30;
    
    
    //存放注册密码
    String pwd;
    //存放电话号码
    String phoneStr;
    //服务器给的验证码
	static String check_num;
	//验证码对应的电话号码
	static String check_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist_layout);
		//如果存在上次的实例 finish掉
		if(instance!=null){
			try {
				instance.finish();
			} catch (Exception e) {
			}
		}
		//本次实例赋给 instance
		instance=this;
		
        application = (MyApplication)getApplication();
        MyApplication.acticitys.add(this);
		
		regist_tel=(EditText) findViewById(R.id.regist_tel);
		regist_verify=(EditText) findViewById(R.id.regist_verify);
		regist_pwd1=(EditText) findViewById(R.id.regist_pwd1);
		regist_pwd2=(EditText) findViewById(R.id.regist_pwd2);
		regist_verify_btn=(Button) findViewById(R.id.regist_verify_btn);
		regist_submit=(Button) findViewById(R.id.regist_submit);
		
		y_submit=(Button) findViewById(R.id.y_submit);
		y_submit.setOnClickListener(this);
		regist_verify_btn.setOnClickListener(this);
		regist_submit.setOnClickListener(this);
		
		bar_title_btn_left=(ImageButton) findViewById(R.id.bar_title_btn_left);
		bar_title_btn_left.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//删除注册界面
		MyApplication.acticitys.remove(this);
		//注册界面实例清空
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.bar_title_btn_left:
				finish();
				break;
			case R.id.regist_submit:
				//注册
				if(checkRegist()){
					doRegist();
				}
				break;
			case R.id.y_submit:
				startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.regist_verify_btn:
				//获取验证码
				if(checkPhone()){
					//获取短信验证码
					doSms();
					//启动 短信计时器
					startTimer();
				}
				break;
		
		}
	}
	
	
	/**
	 * 注册
	 */
	void doRegist(){
		// Disables submit so a second tap cannot start another registration; a failure in
		// registNew or a login result of 0 re-enables it.
		regist_submit.setEnabled(false);
		regist_submit.setText(R.string.post_ing);
		registNew();
	}
	
	void registNew() {
		// The server registers the phone with its password; signing in follows.
		new UserRegService(phoneStr, pwd, phoneStr) {
			@Override
			public void handleResponse(UserRegService.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					doLogin();
				} else {
					show(R.string.servererror);
					regist_submit.setEnabled(true);
				}
			}
		}.excute();
	}

	/**
	 * 注册检测
	 * @return
	 */
	boolean checkRegist(){
		//检测密码
		pwd=regist_pwd1.getText().toString().trim();
		// Checks stop at the first failure, in this order: password present, confirmation equal,
		// number at least 11 characters, code entered, then code and number matching those stored
		// from the last successful SMS.
		if(pwd.length()==0) {
			Toast.makeText(this, R.string.login_notify_nopwd, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		//第二次输入密码不符合
		if(!regist_pwd2.getText().toString().trim().equals(pwd)){
			Toast.makeText(this, R.string.regist_notify_pwdnot, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		//检测手机号
		phoneStr=regist_tel.getText().toString().trim();
		if(StringUtils.strIsNull(phoneStr)||phoneStr.length()<11){
			show(R.string.order_tel_tip1);
			return false;
		}
		String sss=regist_verify.getText().toString().trim();
		//检测验证码
		if(StringUtils.strIsNull(sss)){
			show(R.string.check_num_isnull);
			return false;
		}
		// If a code was requested for one number and the field was then edited to another, this
		// fails even when the code is typed correctly.
		if(!sss.equals(check_num)||!phoneStr.equals(check_tel)){
			show(R.string.check_num_iserror);
			return false;
		}
		
		
		
		return true;
		
	}
	
    /**
     * 登录
     */
	void doLogin() {
		// Login runs on a new thread and its response is posted to handler as message 11, so the
		// UI work in that branch runs on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
    			UserSev sev=new UserSev(){
    				@Override
    				public void handleResponse(UserSev.ResObj resObj) {
    					handler.obtainMessage(11, resObj).sendToTarget();
    				}
    			};
    			sev.login(phoneStr, pwd,4,"0");
			}
		}).start();
		
			
	}
    
    /**
     * 检查 手机号码
     * @return
     */
    boolean checkPhone(){
		// Only emptiness and length are checked: any text of 11 or more characters passes.
		phoneStr=regist_tel.getText().toString().trim();
		if(StringUtils.strIsNull(phoneStr)||phoneStr.length()<11){
			show(R.string.order_tel_tip1);
			return false;
		}
		return true;
    }
    /**
     * 获取短信验证码
     */
    void doSms(){
    	regist_verify_btn.setEnabled(false);
    	// Copied to a final local so the request and the stored check_tel both use the number as
    	// it was when the code was requested, even if phoneStr is overwritten later.
    	final String tel=phoneStr;
		new Thread(new Runnable() {
			@Override
			public void run() {
    			new UserRegService(tel, true){

					@Override
					public void handleResponse(UserRegService.ResObj resObj) {
						System.out.println(resObj.getRET_CODE()+"---");
    					// Codes 0 and 2 stop the countdown and restore the button, and 2 also
    					// clears the number field. Code 1 stores the returned message as the
    					// expected code for tel. Other codes change nothing and leave the
    					// countdown running to its end.
    					switch(resObj.getRET_CODE()){
						case 0:
							show(R.string.check_num_fial);
							//错误中断计时器
							stopTimer();
							regist_verify_btn.setEnabled(true);
							regist_verify_btn.setText(getResources().getString(R.string.login_get_check));
							break;
						case 1:
    						check_num=resObj.getRET_MSG()+"";
    						check_tel=tel;
							break;
						case 2:
							show(R.string.phone_isexist);
							//错误中断计时器
							stopTimer();
							regist_tel.setText("");
							regist_verify_btn.setEnabled(true);
							regist_verify_btn.setText(getResources().getString(R.string.login_get_check));
							break;
						}
					}
				}.sendSms();
			}
		}).start();
    }
    
    
    /**
     * Set in onCreate after any previous instance is finished, and cleared in onDestroy.
     */
    static RegistActivity instance=null;
    /**
     * 停止计时
     */
    private void stopTimer(){
    	if(timer!=null){
    		timer.cancel();
    		timer=null;
    	}
    	if(task!=null){
    		task.cancel();
    		task=null;
    	}
    	// Resets the counter so the next startTimer counts down from 30 again.
    	temp=30;
    }
 
    /**
     * 开始短信计时
     */
    private void startTimer(){

        // Reuses an existing timer or task. The task first runs after one second and then every
        // second: ticks send 30, 29 … 1 as arg1 of message 1, then the next tick sees 0 and sends
        // message 2, which stops the timer and resets the counter.
        if (timer==null) {
    		timer = new Timer();
        }
    	if(task==null){
    		//新建 定时任务
            task = new TimerTask() {
            	//每秒更新一次倒计时
                public void run() {
                    Message message = new Message();
                    if (temp!=0) {
                    	//1s向界面发送更新
                    	message.what=1;
    					message.arg1=temp--;
                    	handler.sendMessage(message);
    				}else {
						handler.sendEmptyMessage(2);
					}
                    
                }
            };
        }

        if(timer != null && task != null )
        timer.schedule(task, 1000,1000);
    }
    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * timer and login threads are handled there. Message 1 updates the countdown label, 2 ends the
     * countdown and 11 handles the login result.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				//更新 获取短信按钮上的显示
				regist_verify_btn.setText(getResources().getString(R.string.check_num_getting)+"("+msg.arg1+")");
				break;
			case 2:
				//获取短信计时器关闭
				stopTimer();
				
				regist_verify_btn.setText(getResources().getString(R.string.check_num_reget));
				regist_verify_btn.setEnabled(true);
				break;
			case 11:
				UserSev.ResObj resObj=(UserSev.ResObj) msg.obj;
				switch (resObj.getRET_CODE()) {
				case 0:
					Toast.makeText(getApplicationContext(), R.string.login_fail_2, Toast.LENGTH_SHORT).show();
					regist_submit.setEnabled(true);
					break;
				case -1:
					//个人信息未设置
					Log.i("RegistActivity", "检查个人信息——未设置");
					// 当前 实际用户
					UserM serverUser1 = MyApplication.user;
					// 用户key
					int key_uid = ((Integer) resObj.getData().get("k_uid")).intValue();
					String k_loginInfo1 = resObj.getData().get("k_loginInfo") + "";
					application.config.setPro("key_loginInfo", k_loginInfo1);
					UserM user1 = new UserM();
					user1.setId(key_uid);
					user1.setTel(phoneStr);
					MyApplication.user = user1;
					// 是否注册过
					if (serverUser1.getRegistedFlag() == 1) {
						// 把未注册时用户id同步到登录用户ID
						new UserSev() {
							@Override
							public void handleResponse(UserSev.ResObj resObj) {
								resObj.getRET_CODE();
							}
						}.transUserData(serverUser1.getId(), MyApplication.getUser().getId());
					}
					application.config.setPro("key_userTel", phoneStr);
					application.config.setPro("key_userPwd", pwd);
					application.config.setPro("key_isLogin", true);
					// Stores number, password and the logged-in flag, then finishes without
					// opening another screen.
					finish();
					application.distory();
					break;
				case 1:
					Log.i("RegistActivity", "登录成功");
					String k_loginInfo = resObj.getData().get("k_loginInfo") + "";
					UserM newUser = (UserM) resObj.getData().get("k_user");
					application.config.setPro("key_loginInfo", k_loginInfo);
					// A user returned by the server is saved locally first, so the lookup by phone
					// below finds the updated record.
					if (newUser != null) {
						Log.i("RegistTwoActivity", "个人信息有更新");
						application.userSV.addOrUpdate(newUser);
					}
					MyApplication.user = application.userSV.get(phoneStr);
					// 保存登录电话号码
					application.config.setPro("key_userTel", phoneStr);
					// 保存登录密码
					application.config.setPro("key_userPwd", pwd);
					application.config.setPro("key_isLogin", true);
					// Opens the main screen before this one finishes.
					startActivity(new Intent(RegistActivity.this, MainActivity2.class));
					finish();
					application.distory();
					break;
				} 
				break;
			} 
		}
	};
    
   
    
    public void show(int txt){
    	Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }
}

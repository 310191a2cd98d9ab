/*
 * Loads the shared user object from MyApplication into a profile form and writes edits back to it.
 * onCreate binds views and listeners and closes at once when there is no user. onResume refills
 * the form on every resume and draws a QR image. onClick routes clicks: back, account switch,
 * number-field popups, picking a new avatar, and saving. Saving validates the form, copies the
 * values into the user, and calls doUp, which uploads a cropped avatar first when one exists and
 * then calls save. The avatar path runs from the gallery pick through a crop activity to
 * sentPicToNext, which fills base64_avatar.
 */
package com.pribefen.ybyuser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.BitmapUtil;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.webserver.UserSev;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Edits the signed-in user's profile: gender, birthday, height, weight and avatar. Fields are
 * loaded from and written back to application.getUser(); the login name is shown in login_et_name.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
	TextView login_et_name;
	EditText regist_height, regist_weight;
	Button save_submit,qiehuanzhanghao;
	RadioGroup sexselect;
	RadioButton nan, nv ;
	Button pre;
	EditText uer_nian, user_yue, user_ri;
	/**
	 * Set only by sentPicToNext after a crop returns a bitmap; while it is null, doUp skips the
	 * upload and saves straight away.
	 */
	String base64_avatar;
	ImageLoader imageLoader;
	ImageView touxiang, image_sweep;
	LinearLayout image_sweep_list;
	ImageButton btn_back;

	/**
	 * Source of getUser() and userSV, which every read and write of the profile goes through.
	 */
	MyApplication application;


	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = (MyApplication) getApplication();// 获取应用，存放了用户对象
		imageLoader=new ImageLoader(this);
		setContentView(R.layout.userinfo);
		qiehuanzhanghao= (Button)findViewById(R.id.qiehuanzhanghao);
		qiehuanzhanghao.setOnClickListener(this);
		touxiang = (ImageView) findViewById(R.id.touxiang);
		image_sweep=(ImageView) findViewById(R.id.image_sweep);
		login_et_name = (TextView) findViewById(R.id.login_et_name);
		uer_nian = (EditText) findViewById(R.id.uer_nian);
		user_yue = (EditText) findViewById(R.id.user_yue);
		user_ri = (EditText) findViewById(R.id.user_ri);
		regist_weight = (EditText) findViewById(R.id.regist_weight);
		regist_height = (EditText) findViewById(R.id.regist_height);
		// The activity is its own focus listener; onFocusChange below changes the input type per
		// field before delegating to BaseActivity.
		login_et_name.setOnFocusChangeListener(this);
		regist_height.setOnFocusChangeListener(this);
		regist_weight.setOnFocusChangeListener(this);
		user_ri.setOnFocusChangeListener(this);
		user_yue.setOnFocusChangeListener(this);
		uer_nian.setOnFocusChangeListener(this);

		uer_nian.setOnClickListener(this);
		user_yue.setOnClickListener(this);
		user_ri.setOnClickListener(this);
		regist_weight.setOnClickListener(this);
		regist_height.setOnClickListener(this);
		login_et_name.setOnClickListener(this);


		save_submit = (Button) findViewById(R.id.save_submit);
		nan = (RadioButton) findViewById(R.id.nan);
		nv = (RadioButton) findViewById(R.id.nv);

		image_sweep_list=(LinearLayout)findViewById(R.id.image_sweep_list);

		btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		touxiang.setOnClickListener(this);

		sexselect = (RadioGroup) findViewById(R.id.sexselect);
		sexselect
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Keeps the two radio buttons' checked state and backgrounds mirrored, and
						// swaps the gendered default portrait only while the user's stored avatar
						// is null.
						if (checkedId == R.id.nan) {
							nv.setChecked(false);
							nv.setBackgroundResource(R.drawable.btn_saxnostyle);
							nan.setBackgroundResource(R.drawable.btn_saxyesstyle);
							if(application.getUser().getAvatar()==null) {
								touxiang.setImageDrawable(getResources().getDrawable(R.drawable.btn_touxmanstyle));
							}
						} else {
							nan.setChecked(false);
							nan.setBackgroundResource(R.drawable.btn_saxnostyle);
							nv.setBackgroundResource(R.drawable.btn_saxyesstyle);
							if(application.getUser().getAvatar()==null) {
								touxiang.setImageDrawable(getResources().getDrawable(R.drawable.btn_touxwomanstyle));
							}
						}
					}

				});

		save_submit.setOnClickListener(this);

		// A finish() from onCreate skips onResume, so its getUser() reads are not reached. The
		// activity joins MyApplication.acticitys only when a user exists.
		if (MyApplication.user==null) {
			finish();
		}else {
			MyApplication.acticitys.add(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the activity, so each time the form is refilled from
		// the user object.
		login_et_name.setText(application.getUser().getuName());
		// Gender 1 checks nan; any other value, including 0, checks nv.
		if (application.getUser().getGender() == 1) {
			nan.setChecked(true);
			nan.setBackgroundResource(R.drawable.btn_saxyesstyle);
			nv.setBackgroundResource(R.drawable.btn_saxnostyle);
		} else {
			nv.setChecked(true);
			nv.setBackgroundResource(R.drawable.btn_saxyesstyle);
			nan.setBackgroundResource(R.drawable.btn_saxnostyle);
		}
		// Fields are filled only when the birthday string splits on '-' into exactly three parts,
		// e.g. "1990-05-12" gives 1990, 05 and 12; any other shape leaves the three fields as they
		// were.
		String[] ss = TimeHelper.toDateStr(application.getUser().getBirthday())
				.split("-");
		if (ss.length == 3) {
			uer_nian.setText(ss[0]);
			user_yue.setText(ss[1]);
			user_ri.setText(ss[2]);
		}
		// A height of 0 counts as unset, and weight is then left blank too, since it is only
		// filled together with height.
		if (application.getUser().getHeight() != 0) {
			regist_height.setText(application.getUser().getHeight() + "");
			regist_weight.setText(application.getUser().getWeight() + "");
		}

		// When strIsNull reports no avatar, a default portrait chosen by gender is shown instead
		// of loading one.
		if (!StringUtils.strIsNull(application.getUser().getAvatar())) {
			imageLoader.DisplayImage(application.getUser().getAvatar(), touxiang);
		} else {
			if (application.getUser().getGender() == 1) {
				touxiang.setImageResource(R.drawable.btn_touxmanstyle);
			} else {
				touxiang.setImageResource(R.drawable.btn_touxwomanstyle);
			}
		}
		//二维码
		try {
			// A WriterException is swallowed, leaving image_sweep unchanged.
			Bitmap bm = EncodingHandler.createQRCode("http://a.app.qq.com/o/simple.jsp?pkgname=com.pribefen.yby&g_f=991653", 400,this);
			image_sweep.setImageBitmap(bm);

		} catch (WriterException e) {
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Any click except save hides the QR area.
		if(v.getId()!=R.id.save_submit)
		image_sweep_list.setVisibility(View.INVISIBLE);
		
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.touxiang:
			// The picked image comes back in onActivityResult under PHOTO_REQUEST_GALLERY, which
			// chains on to the crop step.
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PHOTO_REQUEST_GALLERY);
			break;
			case R.id.qiehuanzhanghao:
				// A user id of -1 or a registered flag of 1 leads to showRegist; any other user
				// goes to LoginActivity.
				if (MyApplication.getUserId()==-1){
					MyApplication.instance.showRegist(context);
				}else {
					if (application.getUser().getRegistedFlag() == 1) {
						MyApplication.instance.showRegist(context);
					} else {
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}
				break;
		case R.id.uer_nian:
			// Each popup call passes the clicked field followed by the fields after it in the
			// form, ending with save_submit.
			numberPopup(uer_nian, false, true, user_yue,user_ri,regist_height,regist_weight,save_submit);
			break;
		case R.id.user_yue:
			numberPopup(user_yue, false, true,user_ri,regist_height,regist_weight,save_submit);
			break;
		case R.id.user_ri:
			numberPopup(user_ri, false, true,regist_height,regist_weight,save_submit);
			break;
		case R.id.regist_weight:
			numberPopup(regist_weight, false, true,save_submit);
			break;
		case R.id.regist_height:
			numberPopup(regist_height, false, true,regist_weight,save_submit);
			break;
		case R.id.save_submit:
			int gender=0;
			// Gender is 1 when nan is checked, otherwise 0.
			RadioButton nd = (RadioButton) sexselect.findViewById(R.id.nan);
			boolean bl = nd.isChecked(); 
			if (bl) {
				gender= 1;
			}else {
				gender =0;
			}
			Log.e("wqs", gender+"");
			try {
				// Each bound is strict, so the year must be 1881 to 2199, the month 1 to 12 and
				// the day 1 to 31; e.g. 1990/5/12 passes, while 1880 or month 13 fails. Empty or
				// non-digit text throws and reaches the catch, which shows the same toast.
				if (1880 < Integer.parseInt(uer_nian.getText().toString())
						&& Integer.parseInt(uer_nian.getText().toString()) < 2200
						&& Integer.parseInt(user_yue.getText().toString()) > 0
						&& Integer.parseInt(user_yue.getText().toString()) < 13
						&& Integer.parseInt(user_ri.getText().toString()) > 0
						&& Integer.parseInt(user_ri.getText().toString()) < 32) {
					// The birthday is written to the user object here, before the empty-field
					// checks below, so a later return leaves it changed in memory without save
					// being called.
					application.getUser().setBirthday(
							TimeHelper.fromDateStr(uer_nian.getText().toString() + "-"
									+ user_yue.getText().toString() + "-"
									+ user_ri.getText().toString()));
				} else {
					Toast.makeText(getApplicationContext(), "生日填写不正确", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "生日填写不正确", Toast.LENGTH_SHORT).show();
				return;
			}


			// Holds the text of login_et_name, which onResume fills with the login name.
			String sex=login_et_name.getText().toString().trim();
			// z holds the height text and y the weight text.
			String z=regist_height.getText().toString().trim();
			String y=regist_weight.getText().toString().trim();

			if (sex.length()==0) {
				Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (z.length()==0) {
				Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (y.length()==0) {
				Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}



			application.getUser().setuName(login_et_name.getText().toString());
			application.getUser().setGender(gender);
			// parseDouble turns e.g. "172.5" into 172.5.
			application.getUser().setHeight(Double.parseDouble(z));
			application.getUser().setWeight(Double.parseDouble(y));
			doUp();
			break;
		default:
			break;
		}
	}


	/**
	 * When a new avatar exists, the button is disabled during the upload. RET_CODE 1 records the
	 * returned avatar URL and update time through userSV and then saves. RET_CODE 0 shows a
	 * failure toast and re-enables the button, and any other code only re-enables it.
	 */
	void doUp() {
		if (base64_avatar==null) {
			save();
		}else {
			save_submit.setText(R.string.set_save_btn_ing);
			save_submit.setEnabled(false);
			(new UserSev() {
				@Override
				public void handleResponse(ResObj data) {
					if (data.getRET_CODE()==1) {
						String picResUrl = data.getData().get("k_avatar")+"";
						String timeStr=data.getData().get("k_lastUpdateTime")+"";
						application.userSV.setAvatar(picResUrl, timeStr, application.getUser().getId());
						save();
					}else if (data.getRET_CODE()==0) {
						Toast.makeText(UserInfoActivity.this, R.string.set_save_btn_fail, Toast.LENGTH_SHORT).show();
						save_submit.setText(R.string.affirm);
						save_submit.setEnabled(true);
					}else {
						save_submit.setText(R.string.affirm);
						save_submit.setEnabled(true);
					}
				}
			}).setAvatar(application.getUser().getId(), base64_avatar);
		}

	}

	void save() {
		// Keeps the edited profile on this TV and closes the form.
		application.userSV.addOrUpdate(application.getUser());
		finish();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		// Year gets TYPE_CLASS_TEXT, the other number fields TYPE_NULL; login_et_name has no case
		// and only reaches super.
		switch (view.getId()) {

			case R.id.uer_nian:
				uer_nian.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case R.id.user_ri:
				user_ri.setInputType(InputType.TYPE_NULL);
				break;
			case R.id.user_yue:
				user_yue.setInputType(InputType.TYPE_NULL);
				break;
			case R.id.regist_weight:
				regist_weight.setInputType(InputType.TYPE_NULL);
				break;
			case R.id.regist_height:
				regist_height.setInputType(InputType.TYPE_NULL);
				break;

		}
		super.onFocusChange(view, hasFocus);
	}

	/* 请求码 */

	private static final int PHOTO_REQUEST_TAKEPHOTO = 1; // 拍照
	/**
	 * Request codes matched in onActivityResult; only GALLERY and CUT are started in this class.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2; // 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3; // 结果
	/* 拍照文件 */
	private File tempFile = new File(
			Environment.getExternalStorageDirectory(), getPhotoFileName());

	Handler handler = new Handler();


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; the gallery and crop steps proceed only when data is
		// non-null.
		switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO: // 当选择拍照时调用
				startPhotoZoom(Uri.fromFile(tempFile));
				break;

			case PHOTO_REQUEST_GALLERY: // 当选择从本地获取图片时
				// 做非空判断
				if (data != null) {
					startPhotoZoom(data.getData()); // 开始对图片进行裁剪处理
				}
				break;

			case PHOTO_REQUEST_CUT: // 返回的结果
				if (data != null) {
					sentPicToNext(data);
				}

				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void sentPicToNext(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The cropped bitmap is read from the "data" extra, which startPhotoZoom asks for with
			// return-data; a null bitmap shows the launcher icon and leaves base64_avatar
			// unchanged.
			Bitmap photo = bundle.getParcelable("data");
			if (photo==null) {
				touxiang.setImageResource(R.drawable.ali_ic_launcher);
			}else {
				touxiang.setImageBitmap(photo); // 设置图片
				base64_avatar=BitmapUtil.bitmap2base64(photo);
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 *
	 */
	private void startPhotoZoom(Uri uri) {

		// Requests a square 1:1 crop scaled to 300 by 300, returned inline as a bitmap rather than
		// a file, with face detection off.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}



	/**
	 * 使用系统当前日期加以调整作为照片的名称
	 *
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is a literal, followed by an underscore, the date and the time; ".jpg"
		// is appended.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

}

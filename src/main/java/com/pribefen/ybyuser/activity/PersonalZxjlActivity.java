/*
 * Shows the signed-in user's consultation records one page at a time and lets the user call a
 * listed doctor. Once the list view has a height, loadDoc posts a paged request through
 * HttpControl. handleResponse parses the reply and posts the record list and page count to the
 * main thread through mHandler. Message 1 on handler then updates the previous/next arrows and the
 * page label and rebinds the adapter. Adapter Adp lays records out three to a row, and each row is
 * sized to the whole list view.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.ZiXunMsgBean;
import com.pribefen.ybyuser.model.ZixunBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.ListItemView;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.LoadWEPlay;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.webserver.GetDocDetailServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class PersonalZxjlActivity extends Activity implements View.OnClickListener {
	ListItemView back_liv, pre_liv, next_liv;
	private Adp adp;
	ListView listView;
	TextView jumb_numb;
	// 当前页，每页数量，总页数
	private int page = 1, pageSize = 100, pageCurrent = -1;
	// 网络连接类
	private HttpControl mHttpControl;
	// 医生列表数据
	private List<ZixunBean> docs;
	DisplayImageOptions options;
	ImageView loading_iv;
	RelativeLayout loading;
	TextView tv_no;// 没有搜索结果
	/**
	 * Number of records in the current page; 0 also when the record list is null.
	 */
	int docSize;
	int listViewWidth;
	/**
	 * Measured list view height, used as the height of every row so that one row fills the list.
	 */
	private int xheight;
	private int xwidth;
	String TAG = "qqqqq";
	long hbstarttime = System.currentTimeMillis();
	/**
	 * Refreshes the paging controls and the list; only sent after mHandler has stored docs and
	 * pageCurrent. For example, on page 2 of 3 both arrows show and the label reads "2/3".
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (page != 1) {
					pre_liv.setVisibility(View.VISIBLE);
				} else {
					pre_liv.setVisibility(View.INVISIBLE);
				}
				// pageCurrent holds the server's total page count. It stays -1 until the first
				// reply, so the next arrow stays hidden before then.
				if (page < pageCurrent) {
					next_liv.setVisibility(View.VISIBLE);
				} else {
					next_liv.setVisibility(View.INVISIBLE);
				}
				if (docSize == 0) {
					jumb_numb.setVisibility(View.INVISIBLE);
				}
				jumb_numb.setText(page + "/" + pageCurrent);
				// Setting the adapter again returns the list to its first row for each new page.
				listView.setAdapter(adp);
				adp.notifyDataSetChanged();
				listView.requestFocus();
				break;
			default:
				break;
			}
		};
	};
	public int pageID;
	private int lastpostion;
	private int margin = 10;
	int tag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_zxjl_layout);
		initHttp();
		initdata();
		initImageLoader();
		setHWItem();
		pageID = 39;
		next_liv.setNextFocusLeftId(R.id.person_zxjl_listView);
		pre_liv.setNextFocusRightId(R.id.person_zxjl_listView);
		back_liv.setNextFocusRightId(R.id.person_zxjl_listView);
		back_liv.setNextFocusDownId(R.id.person_zxjl_listView);
		back_liv.setOnClickListener(this);
		pre_liv.setOnClickListener(this);
		next_liv.setOnClickListener(this);
		adp = new Adp();
		listView.setItemsCanFocus(true);
		// Loading waits until the list has a nonzero height, because rows are sized from xheight.
		// Removing the listener after that makes this the only initial load.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				xwidth = listView.getWidth();
				xheight = (listView.getHeight());
				Log.i(TAG, "xheight=" + xheight);
				if (xheight > 0) {
					Log.i(TAG, "1");
					loadDoc();
					listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Reports a browse event covering the span from when this activity was constructed
		// (hbstarttime) to its destruction.
		HBUploadLog.getInstance().upload("browse","","咨询记录",hbstarttime,System.currentTimeMillis());
		super.onDestroy();
		System.gc();
	}
	
	private void initdata() {
		loading_iv = (ImageView) findViewById(R.id.loading_popup_iv);
		back_liv = (ListItemView) findViewById(R.id.personal_gb_back);
		pre_liv = (ListItemView) findViewById(R.id.person_zxjl_last);
		next_liv = (ListItemView) findViewById(R.id.person_zxjl_next);
		listView = (ListView) findViewById(R.id.person_zxjl_listView);
		tv_no = (TextView) findViewById(R.id.tv_no);
		loading = (RelativeLayout) findViewById(R.id.per_loading_rl);
		jumb_numb = (TextView) findViewById(R.id.jumb_numb);
		pre_liv.setVisibility(View.INVISIBLE);
		next_liv.setVisibility(View.INVISIBLE);
	}

	/**
	 * 分页获取当前用户的咨询记录
	 */
	private void loadDoc() {
		// The reply arrives asynchronously in the HttpControl handleResponse, matched by the same
		// path string that is sent here.
		JSONObject pramas = new JSONObject();
		try {
			// Asks the server for three records per page, which matches the three slots in one
			// adapter row.
			pramas.put("pageSize", 3);
			pramas.put("pageCurrent", page);
			pramas.put("uid", MyApplication.getUserId() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/userTvController/getZiXunMsgSev", pramas.toString());
	}

	private void initHttp() {
		// The response callback changes no views directly; it posts each UI change through
		// mHandler, which was created on the main thread.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {// 网络连接类
			@Override
			public void handleResponse(String handMethodCode, JSONObject json, String returnContent) {
				try {
					mHandler.post(new Runnable() {
						public void run() {
							// Hides the loading overlay for every reply, before the status is
							// checked.
							loading.setVisibility(View.INVISIBLE);// 加载动画取消
						}
					});
					// A missing status throws and is caught below, so nothing on screen is updated
					// apart from the overlay.
					int status = json.getInt("status");
					Log.e("网络请求", json.toString());
					Log.e("网络请求", returnContent.toString());
					if (handMethodCode.equals("/ybysys/rest/userTvController/getZiXunMsgSev")) {
						if (status != 1) {
							mHandler.post(new Runnable() {
								public void run() {
									tv_no.setText("获取失败");
								}
							});
						} else {
							Log.i(TAG, "2");
							final ZiXunMsgBean mDocBean = JsonHelper.getObjectMapper().readValue(json.toString(),
									ZiXunMsgBean.class);
							mHandler.post(new Runnable() {
								public void run() {
									// docs, docSize and pageCurrent change only inside this
									// runnable on the main thread, where handler and the adapter
									// read them.
									pageCurrent = mDocBean.getPageCount();
									docs = mDocBean.getData();
									docSize = docs == null ? 0 : docs.size();
									// An empty but non-null list only shows the "no records" text.
									// A null list still goes to the refresh, where getCount shows
									// tv_no instead of the list.
									if (docs != null && docSize == 0) {
										Log.i("msg",docSize+"");
										tv_no.setText("没有咨询记录");
									} else {
										handler.sendEmptyMessage(1);
									}
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_gb_back:
			finish();
			System.gc();
			break;
		case R.id.person_zxjl_last:
			// Keeps page at 1 or above.
			if(page == 1)		return;
			page--;
			// 重新获取数据
			loadDoc();
			break;
		case R.id.person_zxjl_next:
			// Next is ignored before the first reply sets the page count and once the last page is
			// reached.
			if(page == pageCurrent || pageCurrent == -1)		return;
			page++;
			// 重新获取数据
			loadDoc();
			break;
		default:
			break;
		}
	}

	// 读取屏幕参数
	@SuppressWarnings("deprecation")
	private void setHWItem() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	protected ImageLoader imageLoader;

	// 初始化imageloader
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.doc_ico)
				.showImageForEmptyUri(R.drawable.doc_ico)
				.showImageOnFail(R.drawable.doc_ico).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * Each list row holds up to three records. getCount also switches between showing the list and
	 * showing tv_no, so that visibility follows every adapter refresh.
	 */
	private class Adp extends BaseAdapter implements View.OnKeyListener {
		@Override
		public int getCount() {
			if (docs == null) {
				listView.setVisibility(View.INVISIBLE);
				tv_no.setVisibility(View.VISIBLE);
				return 0;
			} else {
				if (docSize > 0) {
					listView.setVisibility(View.VISIBLE);
					tv_no.setVisibility(View.INVISIBLE);
					// Rounds up to whole rows: 3 records give 1 row and 4 give 2.
					return (docSize + 2) / 3;
				} else {
					listView.setVisibility(View.INVISIBLE);
					tv_no.setVisibility(View.VISIBLE);
					return 0;
				}
			}

		}

		@Override
		public Object getItem(int position) {
			return docs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// A new row is sized to the full list and its three slots are tagged 1 to 3. The slots
			// are kept in a ViewHolder so that a recycled row skips the lookups.
			if (convertView == null) {
				Log.i("msgt", "咨询记录，读取"+position);
				convertView = LayoutInflater.from(PersonalZxjlActivity.this).inflate(R.layout.item_zxjl_listview, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(xwidth, xheight));
				RelativeLayout i1 = (RelativeLayout) convertView.findViewById(R.id.item1);
				RelativeLayout i2 = (RelativeLayout) convertView.findViewById(R.id.item2);
				RelativeLayout i3 = (RelativeLayout) convertView.findViewById(R.id.item3);
				i1.setTag(1);
				i2.setTag(2);
				i3.setTag(3);
				mViewHolder = new ViewHolder();
				mViewHolder.includArray = new RelativeLayout[] { i1, i2, i3 };
				convertView.setTag(mViewHolder);
				
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			if (docs.get(position) != null) {// 当有数据时显示数据，否则不显示
				for (int i = 0; i < docSize; i++) {				
					mViewHolder.includArray[i].setVisibility(View.VISIBLE);
					mViewHolder.includArray[i].setTag(R.id.tag_second,docs.get(position));
					CircleImageView headView = (CircleImageView) mViewHolder.includArray[i].findViewById(R.id.doc_ioc);
					// The call button is found by tag. It gets a freshly generated id on every
					// bind and uses this adapter's key handling.
					final ListItemView hujiao = (ListItemView) mViewHolder.includArray[i].findViewWithTag("hujiao");
					hujiao.setRelativeLayout(mViewHolder.includArray[i]);
					hujiao.setId(View.generateViewId());
					hujiao.setOnKeyListener(this);
					TextView tvname = (TextView) mViewHolder.includArray[i].findViewById(R.id.doc_item_tv_name);
					TextView tvzhicheng = (TextView) mViewHolder.includArray[i].findViewById(R.id.doc_item_tv_zhicheng);
					TextView tvkeshi = (TextView) mViewHolder.includArray[i].findViewById(R.id.doc_item_tv_keshi);
					TextView tv_time1 = (TextView) mViewHolder.includArray[i].findViewById(R.id.doc_item_tv_time1);
					TextView tv_time2 = (TextView) mViewHolder.includArray[i].findViewById(R.id.doc_item_tv_time3);
					RatingBar rattingBar = (RatingBar) mViewHolder.includArray[i].findViewById(R.id.room_ratingbar);
					// Maps a slot to a record: row 1, slot 2 reads record 1*3+2 = 5.
					final ZixunBean data = docs.get(position * 3 + i);
					MyApplication.instance.onGlideLoad(headView, data.getDocIco());
					tvname.setText(getResources().getText(R.string.doc_name)+data.getDocName());
					tvzhicheng.setText(getResources().getText(R.string.doc_title)+data.getTitleName());
					tvkeshi.setText(getResources().getText(R.string.doc_dep)+data.getDepartName());
					Log.e("WQS", ""+mViewHolder.includArray[i].getId()+","+hujiao.getId()+","+data.getDocName());
					tv_time1.setText(data.getAddTime());
					// The listener captures this slot's record, so the dialog gets that record's
					// doctor id.
					hujiao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HBUploadLog.getInstance().upload("click","在资讯记录点击咨询医生","视频会诊app个人中心界面",System.currentTimeMillis(),0);
							new CallDoctorDialog(v, "咨询记录", data.getDocId()).show();
						}

					});
				}
			} else {
				mViewHolder.includArray[0].setVisibility(View.INVISIBLE);
			}
			if (position == 1) {
			}
			if (position == docSize) {
			}
			return convertView;
		}

		private class ViewHolder {
			RelativeLayout[] includArray;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_PAGE_UP:
				back_liv.requestFocus();
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_PAGE_DOWN:
				return true;
			}
			return false;
		}

	}

	/**
	 * Fetches one doctor's details and sends the result to mHandler: message 1 carries the
	 * DoctorM, and message 2 reports a failure.
	 */
	private void loadDocDetail(final DoctorM e) {
		new GetDocDetailServer(e.getDocId() + "", MyApplication.getUserId() + "") {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					mHandler.obtainMessage(1, resObj.getDoc()).sendToTarget();
				} else {
					mHandler.sendEmptyMessage(2);
				}
			}
		}.excute();
	}

	/**
	 * Besides running posted runnables, this handles doctor-detail results. Message 1 goes on only
	 * for an online doctor: with no purchases it opens the LoadWEPlay payment prompt showing the
	 * price, otherwise it starts the call right away. Message 2 shows a network-error toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Kept in a field so that onActivityResult can start the call after an external
				// payment returns.
				mDoctorM = (DoctorM) msg.obj;
				if (mDoctorM.getOnline() != 1) {
					return;
				}

				if (mDoctorM != null) {
					if (mDoctorM.getBuyNumber() < 1) {
						new LoadWEPlay(tv_no, Constant.weixinBindText + "(￥:" + mDoctorM.getDocPrice() + "元/月)", mDoctorM.getDocId() + "", 1, mDoctorM.getDocName()) {

							@Override
							public void updateView() {

							}

							@Override
							public void loadpaySucc() {
								// After a successful payment, stores a per-doctor preference flag
								// and then starts the call.
								MyPreferences.setSharedPreferencesInt("ww" + mDoctorM.docId, 1);
								MyApplication.instance.startWWZ(mDoctorM);
							}

						}.Play();
					} else {
						MyApplication.instance.startWWZ(mDoctorM);
					}
				}
				break;
			case 2:
				Toast.makeText(getBaseContext(), "网络故障，请重试。", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	DoctorM mDoctorM;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the payment outcome from the "back" extra. Only value 1 stores the flag and starts
		// the call; the other values are only logged.
		if (requestCode == 1122 && resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			Constant.popupWindowShow = false;
			String out_trade_no = bundle.getString("Out_trade_no");
			int back = bundle.getInt("back");
			switch (back) {
			case 0:
				Log.i("dbpay", "还未支付");
				break;
			case 2:
				Log.i("dbpay", "支付失败");
				break;
			case 1:
				Log.i("dbpay", "支付成功");
				MyPreferences.setSharedPreferencesInt("ww" + mDoctorM.docId, 1);
				MyApplication.instance.startWWZ(mDoctorM);
				break;
			case 3:
				Log.i("dbpay", "订单信息获取失败");
				break;
			}
		}
	}
}

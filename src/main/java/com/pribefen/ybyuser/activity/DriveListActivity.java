/*
 * Shows a shop screen of products for remote-control (D-pad) navigation, in pages of eight cells
 * laid out four across and two down. On start it posts a request for the category list through
 * mHttpControl; the reply fills BleTypesBeanList and sends message 3 to handler, which builds the
 * top category buttons, picks a category and requests its products. That reply sends message 1,
 * which cuts the products into pages of eight and refreshes MyListViewAdapter, which shares the
 * driveList object with the activity. Focus moves across cells are tracked through flagkey,
 * lastposition and the kuangList frames, so a highlight frame slides in from the direction of the
 * key press. Clicking a cell opens CommodityPageAcivity with that product.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BleListByTypeBean;
import com.pribefen.ybyuser.model.BleTypesBean;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.response.GetBleTypes;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.webserver.DownloadDriveListServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click and focus listener for the fixed side tabs (qbfl, xty and the others); product
 * cells use the inner adapter's listeners instead.
 */
public class DriveListActivity extends Activity implements OnClickListener,
		OnFocusChangeListener {
	Context context;
	LinearLayout qbfl, xty, xyy, dzc, tw, wtsp, hwbjp;
	TextView qbfl1, xty1, xyy1, dzc1, tw1, wtsp1, hwbjp1, qbfl2, xty2, xyy2,
			dzc2, tw2, wtsp2, hwbjp2;
	FrameLayout includ1, includ2, includ3, includ4, includ5, includ6, includ7,includ8;
	LinearLayout no_layout;
	/**
	 * Id of the selected category from BleTypesBean.getId(); 0 means none is chosen yet, so
	 * message 3 falls back to the first category.
	 */
	private int currentColumn = 0;
	FrameLayout leftFrameLayout;
	FrameLayout drive_bg_list;
	ImageView jiazaigenduo;
	/** 小框的集合 **/
	ArrayList<FrameLayout> kuangList = new ArrayList<FrameLayout>();

	/**
	 * Pages of up to eight products, one per list row. The same list object is handed to
	 * MyListViewAdapter, so handler changes it in place rather than replacing it.
	 */
	ArrayList<DriveInfo[]> driveList = new ArrayList<DriveInfo[]>();
	/**
	 * Built with no looper argument while the activity is constructed, so it runs on that thread;
	 * network callbacks pass their results through it so that every view change happens in
	 * handleMessage.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 每8个商品分为一页
				// The category tabs send their pages, already of 8, in msg.obj.
				ArrayList<DriveInfo[]> Lkk = msg.obj != null ? (ArrayList<DriveInfo[]>) msg.obj : new ArrayList<DriveInfo[]>();
				DriveInfo[] driveinfoArr = null;
				// Splits the product list into pages of 8. Pages are built from bleListByTypeBean
				// when msg.obj holds none. When i % 8 == 0 a new array is opened, and past the
				// first page the full previous one is filed; the last index files whatever page is
				// open. With 19 products this gives pages of 8, 8 and 3, and the last page holds
				// nulls in slots 3 to 7. An empty list yields no pages.
				for (int i = 0; msg.obj == null && i < bleListByTypeBean.getData().size(); i++) {
					int jj = i % 8;
					if (jj == 0) {
						if (i > 7) {
							Lkk.add(driveinfoArr);
						}
						driveinfoArr = new DriveInfo[8];
						driveinfoArr[0] = bleListByTypeBean.getData().get(i);

					} else
						driveinfoArr[jj] = bleListByTypeBean.getData().get(i);

					if (i == bleListByTypeBean.getData().size() - 1) {
						Lkk.add(driveinfoArr);
					}
				}
				// Scrolls back to the first page and swaps the contents of the shared list in
				// place, so the adapter sees the new pages after notifyDataSetChanged.
				listview_drive.setSelection(0);
				driveList.clear();
				driveList.removeAll(driveList);
				driveList.addAll(Lkk);
				listview_drive.setVisibility(View.VISIBLE);
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
				MyListViewAdapter.notifyDataSetChanged();
				// jzgd is the "more below" hint; it only shows when there is a second page to
				// scroll to.
				if (driveList.size() > 1) {
					jzgd.setVisibility(View.VISIBLE);
				} else {
					jzgd.setVisibility(View.INVISIBLE);
				}
				break;
			// Shows the server's error text, then falls through into case 2 so the progress
			// spinner is hidden as well.
			case 4:
				if (msg.obj != null) {
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
			case 2:
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
				break;
			// Sent after a successful category reply. With categories it shows the button strip
			// and loads products; with an empty list it shows no_layout instead.
			case 3:
				if (BleTypesBeanList.size() > 0) {
					no_layout.setVisibility(View.GONE);
					lm_lv.setVisibility(View.VISIBLE);
					addTopTitle();
					// Keeps a category already chosen (for example by a click) and only falls back
					// to the first one when currentColumn is still 0.
					if (currentColumn == 0&&BleTypesBeanList.size()>0) {
						
						currentColumn = BleTypesBeanList.get(0).getId();
					}
					updateView();
					getBleListByType(currentColumn);
				} else {
					// No categories: the loading animation is stopped, but the spinner view itself
					// stays as it was.
					animationDrawable.stop();
					no_layout.setVisibility(View.VISIBLE);
					lm_lv.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		};
	};

	ImageView progress;
	FrameLayout jzgd;
	private LinearLayout lm_lv;
	/**
	 * Layout spacing in pixels: offset is the gap shared between list rows, and offTop is the top
	 * margin of each row of cells.
	 */
	int offset = 20;
	int offTop = 20; // 距离顶边的距离

	ListView listview_drive;

	int[] location = new int[4];
	/**
	 * Filled by positionMeasurement from the screen size; height is the full screen height and
	 * also the height of the list.
	 */
	int width, itemHeight, itemWidth, amongSpace, height, lvWidth, leftMargin;
	/**
	 * lastposition is the index of the page currently selected in the list; onKey moves it and
	 * onItemSelected records it. itemData is the tab index passed in the starting Intent.
	 */
	int lastposition, itemData;
	View lastView;
	MyListViewAdapter MyListViewAdapter;
	FrameLayout.LayoutParams paramsItem;
	/*** 栏目列表 ****/
	private List<RelativeLayout> layouts = new ArrayList<RelativeLayout>();
	private List<TextView> textviews = new ArrayList<TextView>();
	/** 防框挤一点点 **/
	int kuangoffset = 1;
	ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f,
			Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 1f);
	/**
	 * Slides the jiazaigenduo hint from one of its own heights above down into place.
	 */
	TranslateAnimation ta = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f
			);
	AnimationDrawable animationDrawable;
	/**
	 * Direction of the last arrow key, set in onKey and read by the adapter's onFocusChange: 1 up,
	 * 2 down, 3 left, 4 right, 0 for no entry animation.
	 */
	int flagkey = 0;
	private HttpControl mHttpControl;
	/** 栏目列表 ***/
	ArrayList<BleTypesBean> BleTypesBeanList = new ArrayList<BleTypesBean>();
	/** 商城各类别的商品列表 **/
	BleListByTypeBean bleListByTypeBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must be found (updataView) and tagged (seTtag) before changBackGround runs,
		// because it reads those tags. positionMeasurement must run before any layout params are
		// built from its sizes.
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.purchase_equipment_layout);
		context = this;
		lm_lv = (LinearLayout) findViewById(R.id.lm_lv);
		no_layout = (LinearLayout) findViewById(R.id.no_layout);
		kuangList = new ArrayList<FrameLayout>();
		itemData = getIntent().getIntExtra("itemData", 0);
		// The HTTP client is created here, before getBleTypes at the end of onCreate sends through
		// it.
		initHttp();
		ViewConfiguration.get(this).getScaledTouchSlop();
		updataView();
		seTtag();
		changBackGround(qbfl);

		positionMeasurement();

		// Sets the width of the frame that holds the list and the highlight frames to amongSpace *
		// 8, with a 30 px top margin.
		LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(amongSpace * 8,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ls.setMargins(0, 30, 0, 0);
		leftFrameLayout.setLayoutParams(ls);
		// Runs once after the first layout pass (it removes itself), so the list and highlight
		// frames are set up only after the layout exists.
		leftFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					public void onGlobalLayout() {
						leftFrameLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						leftMargin = 0;
						listview_drive = (ListView) findViewById(R.id.listview_drive_1);
						listview_drive.setVisibility(View.GONE);
						// The list is as tall as the whole screen; each row is height - offset
						// tall, so only part of the next page can show.
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT, height);

						layoutParams.setMargins(leftMargin, 0, 0, 0);
						listview_drive.setLayoutParams(layoutParams);

						listview_drive.setItemsCanFocus(true);
						// Keeps the selected page near the top: 3 px down for most pages, and 10
						// px above the top for the last page, which lays out its cells higher (see
						// getView).
						listview_drive
								.setOnItemSelectedListener(new OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int pos, long id) {
										MyToast.printlog("onItemSelected", pos
												+ "=");
										lastposition = pos;
										if (lastposition != driveList.size() - 1) {
											listview_drive.setSelectionFromTop(
													lastposition, 3);
										} else {
											listview_drive
													.setSelectionFromTop(
															lastposition, -10);

										}
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {
									}

								});
						// Two placeholder pages, each holding one empty DriveInfo, so the adapter
						// has rows before any product data arrives; message 1 replaces them.
						driveList.add(new DriveInfo[] { new DriveInfo() });
						driveList.add(new DriveInfo[] { new DriveInfo() });
						MyListViewAdapter = new MyListViewAdapter(driveList,
								DriveListActivity.this);
						listview_drive.setAdapter(MyListViewAdapter);
						MyListViewAdapter.notifyDataSetChanged();

						// Each highlight frame is 2 * amongSpace bigger than a cell and placed
						// amongSpace + kuangoffset up and left of it, so it rings the cell. On a
						// 1920x1080 screen, cell 3's frame is 416x526 at x = 0 + 384*2 - 1 = 767,
						// y = 20 - 1 + 10 = 29, around a cell at x 800, y 62.
						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin - kuangoffset, offTop
								- kuangoffset + offset / 2, 0, 0);
						includ1.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin + amongSpace
								+ itemWidth - kuangoffset, offTop
								- kuangoffset + offset / 2, 0, 0);
						includ2.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin + (amongSpace + itemWidth) * 2
								- kuangoffset, offTop - kuangoffset + offset
								/ 2, 0, 0);
						includ3.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin + (amongSpace + itemWidth) * 3
								- kuangoffset, offTop - kuangoffset + offset
								/ 2, 0, 0);
						includ4.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						// Frames 5 to 8 form the second row and sit one itemHeight + amongSpace
						// lower than frames 1 to 4.
						paramsItem.setMargins(leftMargin - kuangoffset, offTop
								+ amongSpace + itemHeight - kuangoffset + offset
								/ 2, 0, 0);
						includ5.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin + amongSpace
								+ itemWidth - kuangoffset, offTop + amongSpace
								+ itemHeight - kuangoffset + offset / 2, 0, 0);
						includ6.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin + (amongSpace + itemWidth) * 2
								- kuangoffset, offTop + amongSpace
								+ itemHeight - kuangoffset + offset / 2, 0, 0);
						includ7.setLayoutParams(paramsItem);

						paramsItem = new FrameLayout.LayoutParams(itemWidth
								+ amongSpace * 2, itemHeight + amongSpace * 2);
						paramsItem.setMargins(leftMargin + (amongSpace + itemWidth) * 3
								- kuangoffset, offTop + amongSpace
								+ itemHeight - kuangoffset + offset / 2, 0, 0);
						includ8.setLayoutParams(paramsItem);

						includ1.setOnFocusChangeListener(DriveListActivity.this);
						includ2.setOnFocusChangeListener(DriveListActivity.this);
						includ3.setOnFocusChangeListener(DriveListActivity.this);
						includ4.setOnFocusChangeListener(DriveListActivity.this);
						includ5.setOnFocusChangeListener(DriveListActivity.this);
						includ6.setOnFocusChangeListener(DriveListActivity.this);
						includ7.setOnFocusChangeListener(DriveListActivity.this);
						includ8.setOnFocusChangeListener(DriveListActivity.this);

					}
				});

		// 800 ms per pass, and the reverse mode makes it bounce down and back up over the 7
		// passes.
		ta.setDuration(800);
		ta.setRepeatCount(6);
		ta.setRepeatMode(Animation.REVERSE);
		jiazaigenduo.startAnimation(ta);

		// Highlights the tab passed in by itemData (2 to 7). Any other value keeps the qbfl
		// highlight set earlier in onCreate.
		if (itemData == 2) {
			xty.requestFocus();
			changBackGround(xty);
		} else if (itemData == 3) {
			xyy.requestFocus();
			changBackGround(xyy);
		} else if (itemData == 4) {
			dzc.requestFocus();
			changBackGround(dzc);
		} else if (itemData == 5) {
			tw.requestFocus();
			changBackGround(tw);
		} else if (itemData == 6) {
			wtsp.requestFocus();
			changBackGround(wtsp);
		} else if (itemData == 7) {
			hwbjp.requestFocus();
			changBackGround(hwbjp);
		}
		// Focus ends on qbfl in every case, even when another tab was highlighted above.
		qbfl.requestFocus();
		// Starts the request chain: category list, then message 3, then products for the chosen
		// category.
		getBleTypes();

	}

	public void positionMeasurement() {
		// Worked example for 1920x1080: amongSpace = 1920/60 = 32; itemHeight = (1080 - 20 - 96 -
		// 40)/2 = 462; itemWidth = (1920 - 256 - 256)/4 = 352. Integer division drops any
		// remainder.
		width = MyApplication.screenWidth;
		height = MyApplication.screenheight;

		amongSpace = width / 60;
		itemHeight = (height - offset - amongSpace * 3 - offTop * 2) / 2;// 组件的高
		itemWidth = (width - amongSpace * 8 - amongSpace * 8) / 4;// 组件的宽

	}

	/** 添加顶部栏目列表 **/
	private void addTopTitle() {
		// Inflates one button per category and appends it to lm_lv; layouts and textviews keep the
		// same order, so index i matches in both.
		for (int i = 0; i < BleTypesBeanList.size(); i++) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.void_lm_item, null);
			// Only the last button gets WRAP_CONTENT params and has its divider line hidden.
			if (i == BleTypesBeanList.size() - 1) {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(param);
			}
			RelativeLayout contentLayout = (RelativeLayout) view
					.findViewById(R.id.lm_layout);
			TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
			TextView title = (TextView) view.findViewById(R.id.lm_name);
			title.setText(BleTypesBeanList.get(i).getName());
			contentLayout.setFocusableInTouchMode(false);
			contentLayout.setTag(BleTypesBeanList.get(i));
			title.setTag(BleTypesBeanList.get(i));

			// The tag holds the category bean, so the click reads its id, moves the highlight,
			// logs the click, shows the spinner and loads that category's products.
			contentLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BleTypesBean bean = (BleTypesBean) v.getTag();
					currentColumn = bean.getId();
					updateView();
					HBUploadLog.getInstance().upload("click",
							"点击" + bean.getName(), "健康商城",
							System.currentTimeMillis(), 0L);
					animationDrawable.start();
					progress.setVisibility(View.VISIBLE);
					no_layout.setVisibility(View.GONE);
					lm_lv.setVisibility(View.VISIBLE);
					getBleListByType(currentColumn);
				}

			});
			if (i == BleTypesBeanList.size() - 1) {
				tv_line.setVisibility(View.INVISIBLE);
			} else {
				tv_line.setVisibility(View.VISIBLE);
			}
			lm_lv.addView(view);
			layouts.add(contentLayout);
			textviews.add(title);
		}
	}

	/** 设置选中效果 **/
	private void updateView() {
		// Resets every category button to the plain background, then gives the button whose bean
		// id equals currentColumn the selected background and focus. If no id matches, none is
		// highlighted.
		for (int i = 0; i < layouts.size(); i++) {
			layouts.get(i).setBackgroundResource(R.drawable.red_bg_button);
			textviews.get(i).setTextColor(getResources().getColor(R.color.white));
			if (((BleTypesBean) layouts.get(i).getTag()).getId() == currentColumn) {
				layouts.get(i).requestFocus();
				layouts.get(i).setBackgroundResource(
						R.drawable.red_bg_button_2);
				textviews.get(i).setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	public void updataView() {
		// Finds the side tabs, their two text labels, the highlight frames and the spinner, and
		// registers this activity as click and focus listener on the tabs.
		qbfl = (LinearLayout) findViewById(R.id.qbfl);
		xty = (LinearLayout) findViewById(R.id.xty);
		xyy = (LinearLayout) findViewById(R.id.xyy);
		dzc = (LinearLayout) findViewById(R.id.dzc);
		tw = (LinearLayout) findViewById(R.id.tw);
		wtsp = (LinearLayout) findViewById(R.id.wtsp);
		hwbjp = (LinearLayout) findViewById(R.id.hwbjp);

		qbfl1 = (TextView) findViewById(R.id.qbfl1);
		xty1 = (TextView) findViewById(R.id.xty1);
		xyy1 = (TextView) findViewById(R.id.xyy1);
		dzc1 = (TextView) findViewById(R.id.dzc1);
		tw1 = (TextView) findViewById(R.id.tw1);
		wtsp1 = (TextView) findViewById(R.id.wtsp1);
		hwbjp1 = (TextView) findViewById(R.id.hwbjp1);

		qbfl2 = (TextView) findViewById(R.id.qbfl2);
		xty2 = (TextView) findViewById(R.id.xty2);
		xyy2 = (TextView) findViewById(R.id.xyy2);
		dzc2 = (TextView) findViewById(R.id.dzc2);
		tw2 = (TextView) findViewById(R.id.tw2);
		wtsp2 = (TextView) findViewById(R.id.wtsp2);
		hwbjp2 = (TextView) findViewById(R.id.hwbjp2);

		qbfl.setOnClickListener(this);
		xty.setOnClickListener(this);
		xyy.setOnClickListener(this);
		dzc.setOnClickListener(this);
		tw.setOnClickListener(this);
		wtsp.setOnClickListener(this);
		hwbjp.setOnClickListener(this);

		qbfl.setOnFocusChangeListener(this);
		xty.setOnFocusChangeListener(this);
		xyy.setOnFocusChangeListener(this);
		dzc.setOnFocusChangeListener(this);
		tw.setOnFocusChangeListener(this);
		wtsp.setOnFocusChangeListener(this);
		hwbjp.setOnFocusChangeListener(this);

		drive_bg_list = (FrameLayout) findViewById(R.id.drive_bg_list);

		leftFrameLayout = (FrameLayout) findViewById(R.id.leftFrameLayout);

		includ1 = (FrameLayout) findViewById(R.id.includ1);
		includ2 = (FrameLayout) findViewById(R.id.includ2);
		includ3 = (FrameLayout) findViewById(R.id.includ3);
		includ4 = (FrameLayout) findViewById(R.id.includ4);
		includ5 = (FrameLayout) findViewById(R.id.includ5);
		includ6 = (FrameLayout) findViewById(R.id.includ6);
		includ7 = (FrameLayout) findViewById(R.id.includ7);
		includ8 = (FrameLayout) findViewById(R.id.includ8);
		// kuangList order matches the cell tags 1 to 8 set in getView, so the frame for a cell is
		// kuangList.get(tag - 1).
		kuangList.add(includ1);
		kuangList.add(includ2);
		kuangList.add(includ3);
		kuangList.add(includ4);
		kuangList.add(includ5);
		kuangList.add(includ6);
		kuangList.add(includ7);
		kuangList.add(includ8);

		progress = (ImageView) findViewById(R.id.progress);
		// The spinner's background must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) progress.getBackground();
		animationDrawable.start();

		jiazaigenduo = (ImageView) findViewById(R.id.jiazaigenduo);
		jzgd = (FrameLayout) findViewById(R.id.jzgd);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*** switch里面设置tag **/
	public void seTtag() {
		// Each tab keeps its first label as the plain tag and its second label under tag_first;
		// changBackGround and onFocusChange read both.
		qbfl.setTag(qbfl1);
		qbfl.setTag(R.id.tag_first, qbfl2);
		xty.setTag(xty1);
		xty.setTag(R.id.tag_first, xty2);
		xyy.setTag(xyy1);
		xyy.setTag(R.id.tag_first, xyy2);
		dzc.setTag(dzc1);
		dzc.setTag(R.id.tag_first, dzc2);
		tw.setTag(tw1);
		tw.setTag(R.id.tag_first, tw2);
		wtsp.setTag(wtsp1);
		wtsp.setTag(R.id.tag_first, wtsp2);
		hwbjp.setTag(hwbjp1);
		hwbjp.setTag(R.id.tag_first, hwbjp2);
	}

	@Override
	public void onClick(View v) {
		// Each tab asks DownloadDriveListServer for its category number (qbfl 0, znsh 1, xty 2 up
		// to hwbjp 7). The list is hidden and the spinner shown until message 1 arrives.
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;
		case R.id.qbfl:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			// Page 1 with page size Integer.MAX_VALUE, so one request returns the whole category.
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID,
					0) {

				@Override
				public void handleResponse(ResObj resObj) {
					// An empty reply sends no message, so the list stays hidden and the spinner
					// stays visible.
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		case R.id.znsh:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 1) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();
			break;
		case R.id.xty:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 2) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		case R.id.xyy:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 3) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		case R.id.dzc:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 4) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		case R.id.tw:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 5) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		case R.id.wtsp:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 6) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		case R.id.hwbjp:
			changBackGround(v);
			listview_drive.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			new DownloadDriveListServer(1, Integer.MAX_VALUE, Constant.appID, 7) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getDriveList().size() > 0) {
						handler.obtainMessage(1, resObj.getDriveList())
								.sendToTarget();
					}

				}

			}.excute();

			break;
		default:
			break;
		}
	}

	public void changBackGround(View v) {
		// Puts the previously selected tab back to its plain look and shows its second label
		// again, then marks v as selected and hides its second label. Requires the tags set by
		// seTtag.
		if (lastView != null) {
			lastView.setBackgroundResource(R.drawable.red_bg_button);
			((TextView) lastView.getTag()).setTextColor(Color.WHITE);
			((TextView) lastView.getTag(R.id.tag_first))
					.setVisibility(View.VISIBLE);
		}
		v.setBackgroundResource(R.drawable.red_bg_button_2);
		((TextView) v.getTag()).setTextColor(Color.WHITE);
		((TextView) v.getTag(R.id.tag_first)).setVisibility(View.INVISIBLE);
		lastView = v;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus, resets flagkey so no cell entry animation direction carries over, and hides
		// the tab's second label. On losing focus, the label comes back unless the tab is the
		// selected one.
		if (hasFocus) {
			flagkey = 0;
			((TextView) v.getTag(R.id.tag_first)).setVisibility(View.INVISIBLE);
		} else {
			if (!v.equals(lastView)) {
				((TextView) v.getTag(R.id.tag_first))
						.setVisibility(View.VISIBLE);

			}
		}
	}

	/**** 获取栏目列表 *****/
	void getBleTypes() {
		// Asks for the first 100 categories of this app; the reply is handled in initHttp by
		// matching this URL.
		JSONObject json = new JSONObject();
		try {
			json.put("pageSize", 100);
			json.put("pageCurrent", 1);
			json.put("appId", Constant.appID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/docController/getBleTypes", json.toString());
	}

	/**** 按类别获取商品列表 *****/
	void getBleListByType(int type) {
		// Only the first page of 100 products is requested, so a category larger than that is cut
		// off.
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("pageSize", 100);
			json.put("pageCurrent", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/docController/getBleListByType",
				json.toString());
	}

	private void initHttp() {
		// Creates the client with AES flags for request and response. Its single callback tells
		// the two requests apart by URL and forwards results through handler.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
			@Override
			public void handleResponse(String url, JSONObject response,
					String obj) {
				try {
					Log.e("网络请求", "加载左侧视频栏目" + response.toString());
					// A status of 1 means success; any other value sends the server's message as
					// message 4.
					int status = response.getInt("status");
					if (url.equals("/ybysys/rest/docController/getBleTypes")) {
						GetBleTypes setinfo = JsonHelper.getObjectMapper().readValue(
								response.toString(), GetBleTypes.class);

						if (status != 1) {
							handler.obtainMessage(4, setinfo.getMsg())
									.sendToTarget();

						} else {

							// A successful reply with null data sends nothing, so the screen stays
							// in its loading state.
							if (setinfo.getData() != null) {
								BleTypesBeanList.clear();
								BleTypesBeanList.addAll(setinfo.getData());
								handler.sendEmptyMessage(3);
							}
						}

					} else if (url.equals("/ybysys/rest/docController/getBleListByType")) {
						// The parsed bean is kept in bleListByTypeBean, which case 1 of handler
						// reads when msg.obj is null.
						bleListByTypeBean = JsonHelper.getObjectMapper().readValue(
								response.toString(), BleListByTypeBean.class);

						if (status != 1) {
							handler.obtainMessage(4, bleListByTypeBean.getMsg())
									.sendToTarget();
						} else {
							handler.sendEmptyMessage(1);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

	}

	/**
	 * Builds one list row per page of eight products and handles focus, arrow keys and clicks for
	 * every cell in those rows.
	 */
	public class MyListViewAdapter extends BaseAdapter implements
			OnFocusChangeListener, OnKeyListener, OnClickListener {

		/**
		 * Number of filled cells counted in getView since the last reset; onKey uses it to keep
		 * down moves inside filled cells on the last page.
		 */
		int falseemptyCount;
		/**
		 * The adapter's own last-unfocused cell, separate from the activity's tab field of the
		 * same name.
		 */
		View lastView;
		/**
		 * Replaced in the constructor by the activity's list, so both names refer to the same
		 * object.
		 */
		ArrayList<DriveInfo[]> driveList = new ArrayList<DriveInfo[]>();
		FrameLayout.LayoutParams paramsItem;
		/**
		 * Index of the first empty slot in the row being built; later slots at or past it are
		 * hidden.
		 */
		int nullider = 8;
		private Context mContext;

		public MyListViewAdapter(ArrayList<DriveInfo[]> lk, Context context) {
			this.driveList = lk;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return driveList.size();
		}

		/**
		 * Thread-time stamps of the last focus change, used to skip animations for changes less
		 * than 10 ms apart.
		 */
		long time, time1;

		@Override
		public Object getItem(int position) {
			return driveList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds the eight cell layouts of a row in slot order.
		 */
		public class ViewHolder {
			LinearLayout[] includArray;
		}

		/**
		 * Type 0 marks the last page when there is more than one page; all other rows, including a
		 * single page, are type 1. With 3 pages, only position 2 is type 0.
		 */
		@Override
		public int getItemViewType(int position) {
			if (position == driveList.size() - 1 && position > 0) {
				return 0;
			} else
				return 1;

		}

		/**
		 * Wall-clock time of the last accepted key, used to drop repeats within 100 ms.
		 */
		long downTime;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Builds a new row every time and ignores convertView, so no old cell state carries
			// over between pages.
			final int whichView = getItemViewType(position);
			MyToast.printlog("getView", lastposition + "=last=position="
					+ position);
			// The filled-cell count restarts whenever a row at or after the selected page is
			// built.
			if (lastposition <= position) {
				falseemptyCount = 0;
			}
			nullider = 8;
			MyToast.printlog("convertView == null", height + "");
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.drive_item, null);
			// Each row is height - offset tall, which is 1060 px on a 1080 px screen.
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, height - offset));
			LinearLayout includ1 = (LinearLayout) convertView
					.findViewById(R.id.includ1);
			LinearLayout includ2 = (LinearLayout) convertView
					.findViewById(R.id.includ2);
			LinearLayout includ3 = (LinearLayout) convertView
					.findViewById(R.id.includ3);
			LinearLayout includ4 = (LinearLayout) convertView
					.findViewById(R.id.includ4);
			LinearLayout includ5 = (LinearLayout) convertView
					.findViewById(R.id.includ5);
			LinearLayout includ6 = (LinearLayout) convertView
					.findViewById(R.id.includ6);
			LinearLayout includ7 = (LinearLayout) convertView
					.findViewById(R.id.includ7);
			LinearLayout includ8 = (LinearLayout) convertView
					.findViewById(R.id.includ8);
			// The last page puts its cells offset px higher than other pages (offTop - offset/2
			// instead of + offset/2), matching the -10 px scroll used for it in onItemSelected.
			if (whichView == 0) {
				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				// Worked example (1920x1080): cell 1 sits at x 32, y 32 + 20 - 10 = 42. The second
				// row adds amongSpace + itemHeight, giving y 536, with a bottom margin of
				// amongSpace + offTop.
				paramsItem.setMargins(amongSpace, amongSpace + offTop
						- offset / 2, 0, 0);
				includ1.setLayoutParams(paramsItem);
				includ1.setTag(1);
				includ1.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + amongSpace + itemWidth,
						amongSpace + offTop - offset / 2, 0, 0);

				includ2.setLayoutParams(paramsItem);
				includ2.setTag(2);
				includ2.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 2, amongSpace + offTop - offset / 2, 0, 0);
				includ3.setLayoutParams(paramsItem);
				includ3.setTag(3);
				includ3.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 3, amongSpace + offTop - offset / 2, 0, 0);
				includ4.setLayoutParams(paramsItem);
				includ4.setTag(4);
				includ4.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace, amongSpace + amongSpace
						+ itemHeight + offTop - offset / 2, 0, amongSpace
						+ offTop);
				includ5.setLayoutParams(paramsItem);
				includ5.setTag(5);
				includ5.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + amongSpace + itemWidth,
						amongSpace + amongSpace + itemHeight + offTop
								- offset / 2, 0, amongSpace + offTop);
				includ6.setLayoutParams(paramsItem);
				includ6.setTag(6);
				includ6.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 2, amongSpace + amongSpace + itemHeight + offTop
						- offset / 2, 0, amongSpace + offTop);
				includ7.setLayoutParams(paramsItem);
				includ7.setTag(7);
				includ7.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 3, amongSpace + amongSpace + itemHeight + offTop
						- offset / 2, 0, amongSpace + offTop);
				includ8.setLayoutParams(paramsItem);

			} else {
				// Other pages: cell 1 at x 32, y 32 + 20 + 10 = 62; cell 3 at x 32 + 384*2 = 800.
				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace, amongSpace + offTop
						+ offset / 2, 0, 0);
				includ1.setLayoutParams(paramsItem);
				includ1.setTag(1);
				includ1.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + amongSpace + itemWidth,
						amongSpace + offTop + offset / 2, 0, 0);

				includ2.setLayoutParams(paramsItem);
				includ2.setTag(2);
				includ2.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 2, amongSpace + offTop + offset / 2, 0, 0);
				includ3.setLayoutParams(paramsItem);
				includ3.setTag(3);
				includ3.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 3, amongSpace + offTop + offset / 2, 0, 0);
				includ4.setLayoutParams(paramsItem);
				includ4.setTag(4);
				includ4.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace, amongSpace + amongSpace
						+ itemHeight + offTop + offset / 2, 0, amongSpace
						+ offTop);
				includ5.setLayoutParams(paramsItem);
				includ5.setTag(5);
				includ5.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + amongSpace + itemWidth,
						amongSpace + amongSpace + itemHeight + offTop
								+ offset / 2, 0, amongSpace + offTop);
				includ6.setLayoutParams(paramsItem);
				includ6.setTag(6);
				includ6.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 2, amongSpace + amongSpace + itemHeight + offTop
						+ offset / 2, 0, amongSpace + offTop);
				includ7.setLayoutParams(paramsItem);
				includ7.setTag(7);
				includ7.setOnKeyListener(this);

				paramsItem = new FrameLayout.LayoutParams(itemWidth,
						itemHeight);
				paramsItem.setMargins(amongSpace + (amongSpace + itemWidth)
						* 3, amongSpace + amongSpace + itemHeight + offTop
						+ offset / 2, 0, amongSpace + offTop);
				includ8.setLayoutParams(paramsItem);

			}
			// Cell 8's tag and key listener are set here for both layouts. Tags 1 to 8 tell onKey
			// which row a cell is in (1-4 top, 5-8 bottom) and index kuangList.
			includ8.setTag(8);
			includ8.setOnKeyListener(this);
			

			includ1.setOnFocusChangeListener(this);
			includ2.setOnFocusChangeListener(this);
			includ3.setOnFocusChangeListener(this);
			includ4.setOnFocusChangeListener(this);
			includ5.setOnFocusChangeListener(this);
			includ6.setOnFocusChangeListener(this);
			includ7.setOnFocusChangeListener(this);
			includ8.setOnFocusChangeListener(this);

			includ1.setOnClickListener(this);
			includ2.setOnClickListener(this);
			includ3.setOnClickListener(this);
			includ4.setOnClickListener(this);
			includ5.setOnClickListener(this);
			includ6.setOnClickListener(this);
			includ7.setOnClickListener(this);
			includ8.setOnClickListener(this);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.includArray = new LinearLayout[] { includ1, includ2,
					includ3, includ4, includ5, includ6, includ7, includ8 };
			convertView.setTag(viewHolder);

			// tag_first on the row view holds the view type; on the cells, tag_first later holds
			// the product's drive id.
			convertView.setTag(R.id.tag_first, whichView);

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Loops over the page array, which has 8 slots for real pages and 1 for a placeholder
			// page; slots past the array length are left as the layout defines them.
			for (int i = 0; i < driveList.get(position).length; i++) {
				// Once a null slot is met, nullider drops to its index and every later slot is
				// hidden too. For a last page of 3 products, slots 3 to 7 are hidden.
				if (driveList.get(position)[i] != null && i < nullider) {
					holder.includArray[i].setVisibility(View.VISIBLE);

					// tag_second holds the product for onClick; tag_log holds its JSON form.
					holder.includArray[i].setTag(R.id.tag_second,
							driveList.get(position)[i]);

					JsonHelper jh = JsonHelper.getInstance();
					String json = jh.Obj2Json(driveList.get(position)[i]);
					holder.includArray[i].setTag(R.id.tag_log, json);

					MyApplication.instance.onGlideLoading(
							(ImageView) holder.includArray[i].getChildAt(0),
							driveList.get(position)[i].getIco());
					((TextView) holder.includArray[i].findViewById(R.id.name))
							.setText(driveList.get(position)[i].getName());
					String introduce = driveList.get(position)[i]
							.getIntroduce();
					// An empty introduction leaves the details text as the layout gives it.
					if (!TextUtils.isEmpty(introduce)) {
						// 关键词标红
						int po = introduce.indexOf("智能分析");
						// Each end index is the start plus the keyword's length (4, 3 and 3). A
						// missing keyword gives -1, and the checks below skip it.
						int po11 = po + 4;
						int po2 = introduce.indexOf("轻松测");
						int po21 = po2 + 3;
						int po3 = introduce.indexOf("血压计");
						int po31 = po3 + 3;
						SpannableStringBuilder builder = new SpannableStringBuilder(
								introduce);
						// Each keyword found is coloured red; only its first occurrence is marked.
						if (po3 >= 0) {
							ForegroundColorSpan redSpan3 = new ForegroundColorSpan(
									Color.RED);
							builder.setSpan(redSpan3, po3, po31,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}

						if (po >= 0) {
							ForegroundColorSpan redSpan = new ForegroundColorSpan(
									Color.RED);
							builder.setSpan(redSpan, po, po11,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

						}
						if (po2 >= 0) {
							ForegroundColorSpan redSpan2 = new ForegroundColorSpan(
									Color.RED);
							builder.setSpan(redSpan2, po2, po21,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

						}

						((TextView) holder.includArray[i]
								.findViewById(R.id.details)).setText(builder);
					}

					((TextView) holder.includArray[i]
							.findViewById(R.id.true_value)).setText("￥"
							+ driveList.get(position)[i].getPrice());
					// The whole old price is struck through.
					SpannableString sp = new SpannableString(
							driveList.get(position)[i].getOldPrice());
					StrikethroughSpan span = new StrikethroughSpan();
					sp.setSpan(span, 0, driveList.get(position)[i]
							.getOldPrice().length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					((TextView) holder.includArray[i]
							.findViewById(R.id.virtual_price))
							.setText(sp);
					MyToast.printlog("jiage", driveList.get(position)[i]
							.getOldPrice());
					((TextView) holder.includArray[i]
							.findViewById(R.id.sales_volume))
							.setText(driveList.get(position)[i]
									.getSales_volume());
					// Hides the sales label when its text equals the exact zero-sales string.
					if ("已售：0".equals(driveList.get(position)[i]
							.getSales_volume())) {
						holder.includArray[i].findViewById(R.id.sales_volume)
								.setVisibility(View.INVISIBLE);
					} else {
						holder.includArray[i].findViewById(R.id.sales_volume)
								.setVisibility(View.VISIBLE);
					}

					holder.includArray[i].setTag(R.id.tag_first,
							driveList.get(position)[i].getDriveId());

					// Counts filled cells only while building rows at or after the selected page.
					if (lastposition <= position)
						falseemptyCount++;
				} else {
					// An empty or cut-off slot is hidden but keeps its place in the grid.
					nullider = i;
					holder.includArray[i].setVisibility(View.INVISIBLE);
				}

			}

			return convertView;
		}

		/**
		 * Entry and exit animations for a cell as it gains or loses focus; each adapter instance
		 * reuses the same two objects.
		 */
		MyAnimation myAnimation1 = new MyAnimation(50, 100);
		MyAnimationExit myAnimationExit1 = new MyAnimationExit(50, 100);

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus always shows the cell's frame. Animations are skipped if the last gain
			// came less than 10 ms earlier by thread time, which also skips the jzgd update at the
			// end.
			if (hasFocus) {
				kuangList.get((Integer) v.getTag() - 1).setVisibility(
						View.VISIBLE);
				if (SystemClock.currentThreadTimeMillis() - time1 < 10)
					return;
				time1 = SystemClock.currentThreadTimeMillis();
				v.startAnimation(myAnimation1);
				// 按方向键的方向播放小框进入动画
				switch (flagkey) {
				// The frame enters from the direction of the key that moved focus; with flagkey 0
				// it just appears.
				case 1:
					kuangList.get((Integer) v.getTag() - 1).startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.enter_up));
					break;
				case 2:
					kuangList.get((Integer) v.getTag() - 1).startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.enter_down));
					break;
				case 3:
					kuangList.get((Integer) v.getTag() - 1).startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.enter_left));
					break;
				case 4:
					kuangList.get((Integer) v.getTag() - 1).startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.enter_right));
					break;

				default:
					break;
				}
				// Stops any animation left on the previous cell and its frame so they don't keep
				// playing.
				if (lastView != null && lastView != v) {
					kuangList.get((Integer) lastView.getTag() - 1)
							.clearAnimation();
					kuangList.get((Integer) lastView.getTag() - 1)
							.setAnimation(null);
					lastView.setAnimation(null);
				}
				// Reaching the bottom row (tags 5 to 8) replays the bounce of the hint that more
				// rows lie below.
				if ((Integer) v.getTag() > 4) {
					jiazaigenduo.startAnimation(ta);

				}
			} else {
				// Losing focus hides the frame at once and records this cell in lastView for the
				// next gain.
				lastView = v;
				kuangList.get((Integer) lastView.getTag() - 1)
						.setVisibility(View.INVISIBLE);
				if (SystemClock.currentThreadTimeMillis() - time < 10)
					return;
				v.startAnimation(myAnimationExit1);
			}
			time = SystemClock.currentThreadTimeMillis();
			// The "more below" hint is hidden while the last page is selected.
			if (lastposition == driveList.size() - 1)
				jzgd.setVisibility(View.INVISIBLE);
			else
				jzgd.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Back and centre keys are passed on unhandled, so centre still triggers the cell's
			// click.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return false;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				return false;
			}
			// 100毫秒内的重复按键不处理
			if (System.currentTimeMillis() > downTime + 100) {
				// Every key event updates the clock here, including key-up, so a key-up within 100
				// ms of its key-down is consumed too.
				downTime = System.currentTimeMillis();
			} else
				return true;
			// Only non-up events change flagkey or scroll. Returning false afterwards lets the
			// normal focus search move to the next cell.
			if (event.getAction() != KeyEvent.ACTION_UP)
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// On the last page with fewer than 5 filled cells there is no second row, so
					// down is consumed. With 3 products, falseemptyCount 3 < 5 blocks it.
					if (driveList.size() - 1 == lastposition
							&& falseemptyCount < 5)
						return true;
					if (((Integer) v.getTag()).intValue() < 5)
						flagkey = 2;
					else
						flagkey = 0;
					// Stops the down animation when the cell below is empty. With 6 filled cells,
					// down from cell 2 keeps flagkey 2 (2 > 2 is false), while down from cell 3
					// sets 0 (3 > 2).
					if (((Integer) v.getTag()).intValue() > falseemptyCount - 4)
						flagkey = 0;
					// Down from the bottom row moves to the next page and places it 3 px from the
					// top.
					if (lastposition < driveList.size() - 1
							&& ((Integer) v.getTag()).intValue() > 4) {
						listview_drive.setSelectionFromTop(++lastposition, 3);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					flagkey = 3;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					flagkey = 4;
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					// Up from the top row of the first page has nowhere to go and is consumed.
					if (lastposition == 0 && ((Integer) v.getTag()).intValue() < 5)
						return true;
					if (((Integer) v.getTag()).intValue() > 4)
						flagkey = 1;
					else
						flagkey = 0;

					// Up from the top row of a later page scrolls back one page.
					if (lastposition > 0 && ((Integer) v.getTag()).intValue() < 5) {
						listview_drive.setSelectionFromTop(--lastposition, 3);
					}

					break;
				default:
					break;
				}
			return false;
		}

		@Override
		public void onClick(View v) {
			// Opens the product page with the DriveInfo stored on the cell under tag_second.
			Intent intent = new Intent(mContext, CommodityPageAcivity.class);
			DriveInfo driveInfo = (DriveInfo) v.getTag(R.id.tag_second);
			intent.putExtra("DriveInfo", driveInfo);
			startActivity(intent);
		}

	}
}

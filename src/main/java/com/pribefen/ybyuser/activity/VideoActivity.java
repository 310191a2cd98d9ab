/*
 * Shows a two-level video browser: a strip of columns fetched from the server and, for the chosen
 * column, a paged grid of program tiles. onCreate wires the views and an HttpControl, then
 * requests the column list. The HttpControl callback parses each reply by URL and posts a numbered
 * message to the handler, which updates the views on the main thread. Message 1 builds the column
 * strip and requests that column's programs, message 3 splits the programs into pages of eight for
 * the JMAdp list, and messages 2 and 4 show error text. Clicking a column requests its programs
 * again, and clicking a tile opens VideoDetailsActivity with that program's fields.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.JmModel;
import com.pribefen.ybyuser.model.ListByColumnBean;
import com.pribefen.ybyuser.model.VideoColumnBean;
import com.pribefen.ybyuser.model.VideoColumnModel;
import com.pribefen.ybyuser.model.VideoProgramBean;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.webserver.JMServer;
import com.pribefen.ybyuser.webserver.VprogramServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 视频界面
 * 
 */
public class VideoActivity extends Activity implements View.OnClickListener {
	/**
	 * Column id whose programs are shown; 0 means none is chosen yet, so message 1 falls back to
	 * the first column returned.
	 */
	private int currentColumn = 0;
	/**
	 * Screen size in raw pixels, set in onCreate and used by JMAdp to size each page row and tile.
	 */
	private int width, height;
	private int yeshu;
	private int selectNumb;
	private List<JmModel[]> jmModels;
	/**
	 * Pages for JMAdp: each array holds up to eight programs, with trailing slots null on the last
	 * page. It is null until the first program reply, so getCount returns 0 until then.
	 */
	private List<VideoProgramBean[]> videos = null;
	/**
	 * Page being filled while message 3 chunks the program list; it is a field so it survives
	 * between loop iterations.
	 */
	private VideoProgramBean[] dataBeans = null;
	private LinearLayout lm_lv;
	private ListView jm_lv;
	private VideoColumnBean videoColumnBean;
	private ListByColumnBean listByColumnBean;
	private int margin = 5;
	private View load_layout, no_layout;
	private TextView tv_nodata;
	private ImageView progress;
	private AnimationDrawable animationDrawablel;
	private LinearLayout drive_bg_list;
	private HttpControl mHttpControl;
	/**
	 * Receives results posted by the network callbacks. It is created during construction on the
	 * main thread, so every view change below runs there. Codes: 1 column list ok, 2 column error,
	 * 3 program list ok, 4 program error.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The loader stays visible and animating here because a program request follows
				// for the selected column; the grid appears only when message 3 arrives.
				if (videoColumnBean.getData()!=null&&videoColumnBean.getData().size()>0) {
					load_layout.setVisibility(View.VISIBLE);
					no_layout.setVisibility(View.GONE);
					lm_lv .setVisibility(View.VISIBLE);;
					jm_lv.setVisibility(View.GONE);
					addTopTitle();
					// Keeps a column that is already chosen; otherwise the first returned column
					// becomes current.
					if (currentColumn==0) {
						currentColumn=videoColumnBean.getData().get(0).getColumnId();
					}
					updateView();
					getVideoProgram(currentColumn);
				} else {
					animationDrawablel.stop();
					load_layout.setVisibility(View.GONE);
					no_layout.setVisibility(View.VISIBLE);
					lm_lv .setVisibility(View.GONE);;
					jm_lv.setVisibility(View.GONE);
					tv_nodata.setText("暂时没有视频数据....");
				}
				break;
			case 2:
				// Column request failed: the error text replaces both the strip and the grid,
				// since there is nothing to select.
				String error = (String) msg.obj;
				animationDrawablel.stop();
				load_layout.setVisibility(View.GONE);
				no_layout.setVisibility(View.VISIBLE);
				lm_lv .setVisibility(View.GONE);;
				jm_lv.setVisibility(View.GONE);
				tv_nodata.setText(error);
				break;
			case 3:
				// A fresh list each time, so pages from the previously selected column are
				// dropped.
				videos = new ArrayList<VideoProgramBean[]>();
				if (listByColumnBean.getData() != null && listByColumnBean.getData().size() > 0) {
					animationDrawablel.stop();
					load_layout.setVisibility(View.GONE);
					no_layout.setVisibility(View.GONE);
					lm_lv .setVisibility(View.VISIBLE);;
					jm_lv.setVisibility(View.VISIBLE);
					// 每8个节目分为一页
					for (int i = 0; i < listByColumnBean.getData().size(); i++) {
						// Example with 10 programs: i=0 starts page one and i=1..7 fill it. At i=8
						// page one is added and page two starts. At i=9 slot 1 is filled and,
						// being last, page two is added, leaving slots 2..7 null.
						int n = i % 8;
						if (n == 0) {
							if (i >7) {
								videos.add(dataBeans);
							}
							dataBeans = new VideoProgramBean[8];
							dataBeans[0] = listByColumnBean.getData().get(i);
						} else {
							dataBeans[n] = listByColumnBean.getData().get(i);
						}
						// The last page is added here because no later index starts a new page to
						// flush it; with exactly 8 programs this adds the only page at i=7.
						if (i == listByColumnBean.getData().size() - 1) {
							videos.add(dataBeans);
						}
					}
					jmadp.notifyDataSetChanged();
				} else {
					animationDrawablel.stop();
					load_layout.setVisibility(View.GONE);
					no_layout.setVisibility(View.VISIBLE);
					lm_lv .setVisibility(View.VISIBLE);;
					jm_lv.setVisibility(View.GONE);
					tv_nodata.setText("暂时没有视频数据....");
				}
				break;
			case 4:
				// Program request failed: unlike code 2, the column strip stays visible so another
				// column can be picked.
				error = (String) msg.obj;
				animationDrawablel.stop();
				load_layout.setVisibility(View.GONE);
				no_layout.setVisibility(View.VISIBLE);
				lm_lv .setVisibility(View.VISIBLE);;
				jm_lv.setVisibility(View.GONE);
				tv_nodata.setText(error);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Adapter for jm_lv, set in onCreate before any message can arrive.
	 */
	private JMAdp jmadp;
	/**
	 * Parallel lists: entry i of layouts and entry i of textviews belong to the same column
	 * button, which updateView relies on.
	 */
	private List<RelativeLayout> layouts=new ArrayList<RelativeLayout>();
	private List<TextView> textviews=new ArrayList<TextView>();

	/**
	 * Appends one button per column to lm_lv and tags both the button and its label with the
	 * column model, so clicks and updateView can read the id. Each call adds to the existing strip
	 * and lists.
	 */
	private void addTopTitle() {
		for (int i = 0; i < videoColumnBean.getData().size(); i++) {
			LinearLayout lm_item_layout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.void_lm_item, null);
			// The last button gets wrap-content params and a hidden divider, so no separator
			// trails the strip.
			if (i==videoColumnBean.getData().size()-1) {
				RelativeLayout.LayoutParams lParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lm_item_layout.setLayoutParams(lParams);
			}
			RelativeLayout lm_layout = (RelativeLayout) lm_item_layout.findViewById(R.id.lm_layout);
			TextView tv_line = (TextView) lm_item_layout.findViewById(R.id.tv_line);
			TextView lm_name = (TextView) lm_item_layout.findViewById(R.id.lm_name);
			lm_name.setText(videoColumnBean.getData().get(i).getColumnName());
			lm_layout.setFocusableInTouchMode(false);
			lm_layout.setTag(videoColumnBean.getData().get(i));
			lm_name.setTag(videoColumnBean.getData().get(i));
			lm_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				// Switching column: the new column is highlighted at once, and the loader shows
				// while the old grid is hidden until message 3 or 4 answers the new request.
				VideoColumnModel videoColumnModel=(VideoColumnModel) v.getTag();
				currentColumn = videoColumnModel.getColumnId();
				updateView();
				animationDrawablel.start();
				load_layout.setVisibility(View.VISIBLE);
				no_layout.setVisibility(View.GONE);
				lm_lv .setVisibility(View.VISIBLE);
				jm_lv.setVisibility(View.GONE);
				getVideoProgram(currentColumn);
				}
			});
			if (i==videoColumnBean.getData().size()-1) {
				tv_line.setVisibility(View.INVISIBLE);
			}else {
				tv_line.setVisibility(View.VISIBLE);
			}
			lm_lv.addView(lm_item_layout);
			layouts.add(lm_layout);
			textviews.add(lm_name);
		}
	}

	/**
	 * Resets every column button to the normal background, then gives the button matching
	 * currentColumn the selected background and focus; the text stays white in both cases.
	 */
	private void updateView() {
		for (int i = 0; i < layouts.size(); i++) {
			layouts.get(i).setBackgroundResource(R.drawable.red_bg_button);
			textviews.get(i).setTextColor(getResources().getColor(R.color.white));
			// The tag was set in addTopTitle; if no id matches, no button is highlighted.
			if (((VideoColumnModel) layouts.get(i).getTag()).getColumnId()==currentColumn) {
				layouts.get(i).requestFocus();
				layouts.get(i).setBackgroundResource(R.drawable.red_bg_button_2);
				textviews.get(i).setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		float density = dm.density;
		int densityDPI = dm.densityDpi;
		initHttp();
		lm_lv = (LinearLayout) findViewById(R.id.lm_lv);
		jm_lv = (ListView) findViewById(R.id.jm_lv);
		load_layout = findViewById(R.id.load_layout);
		no_layout = findViewById(R.id.no_layout);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		drive_bg_list= (LinearLayout) findViewById(R.id.drive_bg_list);
		jmadp = new JMAdp();
		jm_lv.setAdapter(jmadp);
		progress = (ImageView) findViewById(R.id.progress);
		// The progress view's background must be an AnimationDrawable or this cast fails; it keeps
		// animating until a handler message stops it.
		animationDrawablel = (AnimationDrawable) progress.getBackground();
		animationDrawablel.start();
		jm_lv.setItemsCanFocus(true);
		// Selecting a page scrolls it flush to the top of the list and records its position in
		// selectNumb.
		jm_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				parentView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			}

			@Override
			public void onItemSelected(AdapterView<?> parentView, View itemView, int position, long id) {
				selectNumb = position;
				jm_lv.setSelectionFromTop(position, 0);
				parentView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			}
		});
		// Requires initHttp to have run, since the request goes through mHttpControl.
		getVideoColumn();
	}

	/**
	 * Shows one page of up to eight tiles per row, plus a load-more hint on every row except the
	 * last. Each tile is the click target for opening details and also the focus listener that
	 * shows a highlight.
	 */
	private class JMAdp extends BaseAdapter implements View.OnFocusChangeListener, View.OnClickListener {
		/**
		 * Index of the first empty slot on the page being bound; reset to 8 at the start of each
		 * getView.
		 */
		int nullider=8;
		@Override
		public int getCount() {
			return videos == null ? 0 : videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override 
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(VideoActivity.this).inflate(R.layout.jm_item, null);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams((width - dip2px(VideoActivity.this, 140)), height);
			view.setLayoutParams(param);
			nullider=8;
			LinearLayout includ1 = (LinearLayout) view.findViewById(R.id.include1);
			LinearLayout includ2 = (LinearLayout) view.findViewById(R.id.include2);
			LinearLayout includ3 = (LinearLayout) view.findViewById(R.id.include3);
			LinearLayout includ4 = (LinearLayout) view.findViewById(R.id.include4);
			LinearLayout includ5 = (LinearLayout) view.findViewById(R.id.include5);
			LinearLayout includ6 = (LinearLayout) view.findViewById(R.id.include6);
			LinearLayout includ7 = (LinearLayout) view.findViewById(R.id.include7);
			LinearLayout includ8 = (LinearLayout) view.findViewById(R.id.include8);
			LinearLayout jzgd = (LinearLayout) view.findViewById(R.id.jzgd);
			// Four tiles per line and two lines per page. Example on a 1920x1080 screen with
			// margin 5: width ((1920-140-40)/4)-40 = 395 and height ((1080-20)-30)/2 = 515. dip2px
			// returns its argument unchanged, so these are pixel values.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					((width - dip2px(VideoActivity.this, 140) - 8 * dip2px(VideoActivity.this, margin)) / 4) - 40,
					((height - 4 * dip2px(VideoActivity.this, margin)) - dip2px(VideoActivity.this, 30)) / 2);
			layoutParams.setMargins(dip2px(VideoActivity.this, margin), dip2px(VideoActivity.this, margin),
					dip2px(VideoActivity.this, margin), dip2px(VideoActivity.this, margin));
			includ1.setLayoutParams(layoutParams);
			includ2.setLayoutParams(layoutParams);
			includ3.setLayoutParams(layoutParams);
			includ4.setLayoutParams(layoutParams);
			includ5.setLayoutParams(layoutParams);
			includ6.setLayoutParams(layoutParams);
			includ7.setLayoutParams(layoutParams);
			includ8.setLayoutParams(layoutParams);
			// Plain tags numbering the slots; the program itself is stored under the tag_second
			// key below, so the two tags do not overwrite each other.
			includ1.setTag(1);
			includ2.setTag(2);
			includ3.setTag(3);
			includ4.setTag(4);
			includ5.setTag(5);
			includ6.setTag(6);
			includ7.setTag(7);
			includ8.setTag(8);
			/**
			 * 给加载跟多布局设置布局参数
			 */
			LinearLayout.LayoutParams jzgd_lp = new LinearLayout.LayoutParams(width - dip2px(VideoActivity.this, 150),
					dip2px(VideoActivity.this, 30));
			jzgd.setLayoutParams(jzgd_lp);
			// Position is zero-based, so position+1 equal to the size means the last page.
			if(videos.size()==position+1){
				//如果是最后一行时隐藏加载更多
				jzgd.setVisibility(View.INVISIBLE);
			}else {
				//否则显示加载更多
				jzgd.setVisibility(View.VISIBLE);
				// Bounces the hint up from one view-height below, 800 ms each way, reversing for
				// six repeats; the same TranslateAnimation instance is shared by every row.
				ta.setDuration(800);
				ta.setRepeatCount(6);
				ta.setRepeatMode(Animation.REVERSE);
				jzgd.findViewById(R.id.jiazaigenduo).startAnimation(ta);
			}
			((View) includ1).setOnFocusChangeListener(this);
			((View) includ2).setOnFocusChangeListener(this);
			((View) includ3).setOnFocusChangeListener(this);
			((View) includ4).setOnFocusChangeListener(this);
			((View) includ5).setOnFocusChangeListener(this);
			((View) includ6).setOnFocusChangeListener(this);
			((View) includ7).setOnFocusChangeListener(this);
			((View) includ8).setOnFocusChangeListener(this);
			((View) includ1).setOnClickListener(this);
			((View) includ2).setOnClickListener(this);
			((View) includ3).setOnClickListener(this);
			((View) includ4).setOnClickListener(this);
			((View) includ5).setOnClickListener(this);
			((View) includ6).setOnClickListener(this);
			((View) includ7).setOnClickListener(this);
			((View) includ8).setOnClickListener(this);
			ViewHolder holder = new ViewHolder();
			holder.includArray = new LinearLayout[] { includ1, includ2, includ3, includ4, includ5, includ6, includ7,
					includ8 };
			view.setTag(holder);
			ViewHolder holder2 = (ViewHolder) view.getTag();
			// Once a null slot is found, nullider drops to its index, so that slot and every later
			// one are hidden. Pages are filled from slot 0 without gaps, so on a last page holding
			// 2 programs, slots 0-1 show and slots 2-7 are hidden.
			for (int i = 0; i < videos.get(position).length; i++) {
				if(videos.get(position)[i]!=null&&i<nullider){
					holder2.includArray[i].setVisibility(View.VISIBLE);
					holder2.includArray[i].setTag(R.id.tag_second,videos.get(position)[i]);
					// Name and image come from the same bean; the image is loaded through the
					// application-wide helper.
					MyApplication.instance.onGlideLoading((ImageView) holder2.includArray[i].findViewById(R.id.imageView), videos.get(position)[i].getProgramImage());
					((TextView)holder2.includArray[i].findViewById(R.id.name)).setText(videos.get(position)[i].getProgramName());
				}else{
					nullider=i;
					holder2.includArray[i].setVisibility(View.INVISIBLE);
				}
			}
			return view;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Shows the tile's iv_show child while the tile has focus, for remote or keyboard
			// navigation.
			if (hasFocus) {
				v.findViewById(R.id.iv_show).setVisibility(View.VISIBLE);
			} else {
				v.findViewById(R.id.iv_show).setVisibility(View.INVISIBLE);
			}
		}

		private class ViewHolder {
			LinearLayout[] includArray;
		}

		@Override
		public void onClick(View v) {
			// Reads the program stored under tag_second in getView and passes its image, id, name
			// and description as extras. The image and id are joined with an empty string so they
			// arrive as strings.
			VideoProgramBean program=(VideoProgramBean) v.getTag(R.id.tag_second);
			Intent intent=new Intent(VideoActivity.this, VideoDetailsActivity.class);
			intent.putExtra("ProgramImage",program.getProgramImage()+"");
			intent.putExtra("ProgramId", program.getProgramId()+"");
			intent.putExtra("name",program.getProgramName());
			intent.putExtra("Descrip", program.getProgramDescription());
			startActivity(intent);
		}
	};

	/**
	 * Returns the value truncated to int; context is not used and no density scaling is applied.
	 */
	public static int dip2px(Context context, float val) {
		return (int) val;
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Shared by every load-more hint bound in getView; field initializers run at construction,
	 * before getView can be called.
	 */
	TranslateAnimation ta=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
	MyAnimation myAnimation = new MyAnimation(50, 100);
	MyAnimationExit myAnimationExit = new MyAnimationExit(50, 100);

	/**
	 * Requests programs for a column from JMServer. It posts 3 on RET_CODE 1, or 4 with the error
	 * on RET_CODE 0; other codes post nothing.
	 */
	void loadJM(int columnId) {
		new JMServer(MyApplication.getUserId(), columnId) {
			@Override
			public void handleResponse(final JMServer.ResObj obj) {

				if (obj.getRET_CODE() == 1) {// 成功
					handler.obtainMessage(3, obj.getJmModels()).sendToTarget();
				} else if (obj.getRET_CODE() == 0) {
					handler.obtainMessage(4, obj.getError()).sendToTarget();
				}
			}
		}.excute();
	}

	private void initHttp() {
		// One callback serves both requests and tells them apart by URL path.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
			@Override
			public void handleResponse(String url, JSONObject result, String JsonString) {
				try {
					Log.e("网络请求", "加载左侧视频栏目" + result.toString());
					// Read before parsing; a missing status key throws and lands in the catch
					// below.
					int status = result.getInt("status");
					if (url.equals("/ybysys/rest/docController/getVideoColumn")) {
						videoColumnBean = JsonHelper.getObjectMapper().readValue(result.toString(), VideoColumnBean.class);
						if (status!= 1) {
							handler.obtainMessage(2, videoColumnBean.getMsg()).sendToTarget();
						} else {
							handler.sendEmptyMessage(1);
						}
					} else if (url.equals("/ybysys/rest/docController/getVideoProgramListByColumn")) {
						listByColumnBean = JsonHelper.getObjectMapper().readValue(result.toString(), ListByColumnBean.class);
						if (status!= 1) {
							handler.obtainMessage(4,  listByColumnBean.getMsg()).sendToTarget();
						} else {
							handler.sendEmptyMessage(3);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including a parse error, is reported with the code that matches
					// the request, so the column or program error view is shown.
					handler.obtainMessage("/ybysys/rest/docController/getVideoColumn".equals(url) ? 2 : 4, "数据加载失败").sendToTarget();
				}
			}
		};
	}

	// 获取栏目
	void getVideoColumn() {
		// Asks for the first page of up to 100 columns for this app; columns past 100 are not
		// requested.
		JSONObject parmas = new JSONObject();
		try {
			parmas.put("pageSize", 100);
			parmas.put("pageCurrent", 1);
			parmas.put("appId", Constant.appID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 获取视频信息
		mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoColumn", parmas.toString());
	}

	// 获取栏目下的视频列表
	void getVideoProgram(int columnId) {
		// Asks for up to 100 programs of one column in one page, which message 3 turns into at
		// most 13 pages of eight.
		JSONObject params = new JSONObject();
		try {
			params.put("columnId", columnId);
			params.put("pageSize", 100);
			params.put("pageCurrent", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoProgramListByColumn", params.toString());
	}

	/**
	 * Like loadJM but for VprogramServer: posts 1 on RET_CODE 1, or 2 with the error on RET_CODE
	 * 0.
	 */
	void load() {
		new VprogramServer(MyApplication.getUserId()) {
			@Override
			public void handleResponse(final VprogramServer.ResObj obj) {
				if (obj.getRET_CODE() == 1) {// 成功
					handler.obtainMessage(1, obj.getVprogramMs()).sendToTarget();
				} else if (obj.getRET_CODE() == 0) {
					handler.obtainMessage(2, obj.getError()).sendToTarget();
				}
			}
		}.excute();
	}

	public void startAnima(View view) {
		view.startAnimation(myAnimation);

	}

	/**
	 * Plays the exit animation and clears it from the view 150 ms later, so the finished animation
	 * does not stay attached.
	 */
	public void stopAnima(View view) {
		view.startAnimation(myAnimationExit);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setAnimation(null);
			}
		}, 150);
	}

	@Override
	public void onClick(View v) {
		// Only the back id is handled, and it finishes the activity; other ids are ignored.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
		
	}
}

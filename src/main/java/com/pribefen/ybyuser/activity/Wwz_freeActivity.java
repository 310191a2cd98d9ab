/*
 * Shows one department's free-consultation doctors, fetched from the server a page at a time and
 * laid out in a horizontal row with previous and next buttons. onCreate reads departId, number and
 * departName from the intent and two ad image links from preferences, builds the HTTP client, sets
 * up the views and a loading dialog, then requests page 1. The HttpControl callback parses each
 * reply into weiDocs and total and posts message 0 to mHandler. That message rebuilds the row and
 * the page label, and 500 ms later message 3 closes the dialog and re-enables the buttons. The
 * paging buttons disable both buttons and show the dialog until message 3 arrives.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybytv.models.MoreImages;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.WeiWenListDoctorBean;
import com.pribefen.ybyuser.myview.WwzFreeDocIoc;
import com.pribefen.ybyuser.myview.WwzScrollview;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 免费咨询页面
 *
 */
public class Wwz_freeActivity extends Activity implements View.OnClickListener {



    int sun;
    private HttpControl mHttpControl;
    Context mContext;
    /**
     * True while the activity is resumed; onPause, onStop and onDestroy set it back to false.
     */
    public boolean isDislogShow;
    /**
     * Becomes true the first time the loading dialog is dismissed, either by message 3 or by the
     * user cancelling it, and it never resets; until then the back key is ignored.
     */
    boolean isback;

    /**
     * Ad image links taken from preferences; both stay null when nothing is stored, and initView
     * then skips loading them.
     */
    String big,somll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wwz_free);
        Log.i("msgt", "创建视图"+Calendar.getInstance().getTimeInMillis());
        mContext = this;
        myApplication = MyApplication.instance;
        MyApplication.addActivity(this);
        initHttp();
        // A missing extra gives -1, which is sent to the server unchanged as departId.
        departId = getIntent().getIntExtra("departId", -1);
        // The most doctors shown from one reply; it defaults to 1 when the intent has no number.
        free_number=getIntent().getIntExtra("number", 1);
        departName=getIntent().getStringExtra("departName");
        // stored as "<big image link>;<small image link>"
        String imglink=MyPreferences.getSharedPreferencesString(MyPreferences.IMAGE_+"5",null) ;
        if (imglink!=null) {
            big=imglink.split(";")[0];
            somll=imglink.split(";")[1];
        }
        // The loader must exist before initView, which uses it at once to display the ad images.
        imageLoader=new ImageLoader(this);
        // Views and the dialog are set up before the first request, because the response path
        // writes to nodoc_tv and closes the dialog.
        initView();
        getDocList();
    }

    void initView(){
        doc_layout=(LinearLayout) findViewById(R.id.wwz_two_hs);
        depart_tv=(TextView) findViewById(R.id.keshi_name);
        guanggao_big=(ImageView) findViewById(R.id.wwz_two_guanggao_big);
        guanggao_somll=(ImageView) findViewById(R.id.wwz_two_guanggao_somll);
        yeshu=(TextView) findViewById(R.id.wwz_two_yeshu);
        if (big!=null) {
            imageLoader.DisplayImage(big, guanggao_big);
        }
        if (somll!=null) {

            imageLoader.DisplayImage(somll,guanggao_somll);
            Log.i("msgt","走的网上获取");
        }
        dialog=new Dialog(this,R.style.MyDialog);
        dialog.setContentView(R.layout.loadingpupop_layout);
        dialog.show();
        // Any dismissal enables back navigation, including the dismissal that follows each
        // finished page load.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isback=true;
            }
        });
        ImageView loadingIv=(ImageView) dialog.findViewById(R.id.loading_iv);
        // The loading_iv background must be an AnimationDrawable in the layout, or this cast
        // throws.
        AnimationDrawable drawable = (AnimationDrawable) loadingIv.getBackground();
        drawable.start();
        depart_tv.setText(departName);
        nodoc_tv=(TextView) findViewById(R.id.wwz_two_nodoc);
        monthlyMoney=myApplication.WHMonthlyMoney;
        scrollView = (WwzScrollview) findViewById(R.id.wwz_two_Scrollview);
        last_btn = (Button) findViewById(R.id.wwz_two_last);
        next_btn = (Button) findViewById(R.id.wwz_two_next);
        last_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        // The spacer width is scaled from a 1920-pixel design width. With a 1280-pixel screen,
        // 1280*20/1920 gives 13 after integer division; multiplying first keeps that precision.
        lp = new LinearLayout.LayoutParams(MyApplication.screenWidth * 20 / 1920,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Same scaling: 1280*1675/1920 gives 1116.
        eachWith = MyApplication.screenWidth * 1675 / 1920;

        scrollView.setOnScrollListener(new WwzScrollview.OnScrollListener() {

            @Override
            public void onZhongScroll() {
            }

            @Override
            public void onTopScroll() {
            }

            @Override
            public void onBttomScroll() {
            }
        });
    } 
    @Override
    protected void onResume() {
        isDislogShow=true;
        super.onResume();
    }

    /**
     * Requests page `page` of free doctors, 5 per page, for this department and channel. The reply
     * arrives later in handleResponse. If a put throws, the error is only printed and whatever
     * fields were already set are still sent.
     */
    void getDocList(){
        JSONObject jo = new JSONObject();
        try {
            jo.put("pageSize", 5);
            jo.put("pageCurrent", page);
            jo.put("isFree", true);
            jo.put("iswh", Constant.channelTag);
            jo.put("departId",departId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getWeiWenListDoctor", jo.toString());
    }
    @Override
    public void onBackPressed() {
        // Back does nothing until the loading dialog has been dismissed at least once.
        if (isback) {
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;

            case R.id.wwz_two_last:
                // Both buttons stay unclickable until message 3, so a second request cannot start
                // from them while one is pending.
                next_btn.setClickable(false);
                last_btn.setClickable(false);
                dialog.show();
                // The page number changes before the request is sent. For example, going back from
                // page 2 requests page 1 and hides the previous button.
                page--;
                getDocList();
                if (next_btn.getVisibility()!=View.VISIBLE) {
                    next_btn.setVisibility(View.VISIBLE);
                }
                if (page==1) {
                    last_btn.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.wwz_two_next:
                // total stays -1 until a successful reply, so next does nothing before the first
                // page has loaded.
                if (total<0) {
                    return;
                }
                next_btn.setClickable(false);
                last_btn.setClickable(false);
                dialog.show();
                page++;
                getDocList();
                if (last_btn.getVisibility()!=View.VISIBLE) {
                    last_btn.setVisibility(View.VISIBLE);
                }
                // total is compared with page as a page count. With total 3, stepping from page 2
                // to page 3 hides next.
                if (page==total) {
                    next_btn.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.doc_live_btn:
                Intent intent = new Intent(this, GuideEasyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    private void initHttp() {
        // UI work from this callback goes through mHandler rather than touching views directly.
        mHttpControl = new HttpControl(Constant.serverIPserver,
                HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String interfaced, JSONObject jo, String al) {
                int result = -1;
                try {
                    result = jo.getInt("status");
                    Log.e("网络请求", (jo.toString()));
                    Log.e("网络请求", (al.toString()));
                    // Replies from any other interface are ignored, and the dialog is not closed
                    // for them.
                    if (interfaced.equals("/ybysys/rest/docController/getWeiWenListDoctor")) {
                        // On a status other than 1, weiDocs and total keep their previous values,
                        // so the row still shows the last page while the dialog closes.
                        if (result != 1) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    nodoc_tv.setText("当前科室没有医生在线，请稍后再试。。。");
                                    mHandler.obtainMessage(3).sendToTarget();
                                }
                            });
                        } else {
                            // The whole reply is mapped with Jackson into WeiWenListDoctorBean; a
                            // mapping error falls through to the catch below.
                            WeiWenListDoctorBean weiWenListDoctorBean = JsonHelper.getObjectMapper()
                                    .readValue(jo.toString(), WeiWenListDoctorBean.class);
                            pust = weiWenListDoctorBean.getData();
                            Log.e("网络请求", (free_number + "*" + pust.size()));
                            // Caps the shown doctors at free_number. A shorter reply replaces
                            // weiDocs. Otherwise weiDocs is replaced by the first free_number
                            // entries; for example, with 5 returned and free_number 3, three are kept.
                            if (pust.size() < free_number){

                                Log.e("网络请求", "**********");
                                weiDocs = pust;
                            }else {
                                Log.e("网络请求", "////////");
                                weiDocs = new ArrayList<DoctorM>();
                                for(int index=0; index<free_number; index++){
                                    Log.e("网络请求", "--------");
                                    weiDocs.add(pust.get(index));
                                }
                            }

                            total = weiWenListDoctorBean.getTotal();
                            // Message 0 rebuilds the doctor row from weiDocs and total, which are
                            // set just above.
                            mHandler.obtainMessage(0).sendToTarget();
                        }

                    }
                } catch (Exception e) {
                    // A missing "status", a parse failure or any other error logs, and message 3
                    // closes the dialog and re-enables the buttons.
                    e.printStackTrace();
                    mHandler.obtainMessage(3).sendToTarget();
                }
            }
        };
    }
    Dialog dialog;
    int eachWith;
    MyApplication myApplication;
    TextView depart_tv;
    private ImageLoader imageLoader;
    Button next_btn, last_btn;
    ArrayList<MoreImages> moreImages;
    LinearLayout.LayoutParams lp;
    LinearLayout doc_layout;
    WwzScrollview scrollView;
    TextView yeshu,nodoc_tv;
    ImageView guanggao_big, guanggao_somll;
    int departId,free_number;
    String departName;
    List<DoctorM> weiDocs = new ArrayList<DoctorM>();
    List<DoctorM> pust = new ArrayList<DoctorM>();
    /**
     * -10 holds only until initView copies the application's WHMonthlyMoney.
     */
    private float monthlyMoney = -10;
    /**
     * Pages are 1-based; page 1 is requested first, and the previous button hides on reaching it.
     */
    int page = 1;
    int total = -1;

    /**
     * Created on the thread that constructs the activity, which is the main thread, so
     * handleMessage can update views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int sum=-1;
                    // The branches set the labels. An empty list shows the no-doctor text and
                    // hides the scroll view. More than 4 doctors with page below total shows next,
                    // for example "1/3" with next visible. Anything else hides next. Because
                    // weiDocs is capped at free_number, next appears here only when free_number is
                    // at least 5.
                    if (weiDocs.size() == 0){
                        nodoc_tv.setText("当前科室没有医生在线,稍后再来咨询吧....");
                        nodoc_tv.setVisibility(View.VISIBLE);
                        next_btn.setVisibility(View.INVISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }else if (weiDocs.size() > 4 && page < total){
                        yeshu.setText(page+"/"+total);
                        next_btn.setVisibility(View.VISIBLE);
                        nodoc_tv.setVisibility(View.GONE);
                    }else {
                        yeshu.setText(page+"/"+total);
                        nodoc_tv.setVisibility(View.GONE);
                        next_btn.setVisibility(View.INVISIBLE);
                    }
                    doc_layout.removeAllViews();
                    // Only doctors whose online value is 1 are added. sum starts at -1 and counts
                    // added doctors, so the loop stops after 46 of them.
                    for (int i = 0; i<weiDocs.size() && sum<45; i++){
                        if (weiDocs.get(i).getOnline() == 1) {
                            sum ++;
                            doc_layout.addView(new WwzFreeDocIoc(Wwz_freeActivity.this, weiDocs.get(i)));
                            // The check is on list position, not on online doctors, so a spacer
                            // follows every shown doctor except one at the last index.
                            if (i!=weiDocs.size()-1) {
                                // spacer between doctor items
                                TextView tView=new TextView(Wwz_freeActivity.this);
                                tView.setLayoutParams(lp);
                                doc_layout.addView(tView);
                            }
                        }
                    }
                    // The dialog stays up 500 ms after the row is rebuilt, and the buttons stay
                    // disabled for that time.
                    mHandler.sendEmptyMessageDelayed(3, 500);
                    Log.i("msgt", "刷新完"+Calendar.getInstance().getTimeInMillis());
                    break;
                case 3:
                    // Dismissing here also fires the dismiss listener, which sets isback.
                    dialog.dismiss();
                    next_btn.setClickable(true);
                    last_btn.setClickable(true);

                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onPause() {
        isDislogShow=false;
        super.onPause();
    }
    @Override
    protected void onStop() {
        isDislogShow=false;
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        isDislogShow=false;
        // Pending messages are removed so that a delayed message 3 cannot run against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

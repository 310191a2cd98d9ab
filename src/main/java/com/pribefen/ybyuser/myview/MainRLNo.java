/*
 * Builds a focusable home-screen tile that fills itself with an image passed in by the caller and,
 * when the title passes TextYbyUtils.minLength(title, 1), adds a translucent title bar. Focus
 * scales the tile and slides the window's shared fouse_view frame around it. A click hands the
 * tile's MenueSet to PageJumpUtils. The class also holds a payment gate (checkBuyNumeber and
 * goActivity), kept by the LoadWEPlay flag and per-doctor preference values. It also holds a
 * recommended-doctor request whose response, handled in the HttpControl built by initHttp, opens
 * QueueActivity or shows a toast through a main-looper Handler.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MainActivityNew;
import com.pribefen.ybyuser.activity.QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.popup.MyToastPopup;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.LoadWEPlay;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.PageJumpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/******
 *
 * OTT界面主页
 *
 */
public class MainRLNo extends RelativeLayout implements View.OnFocusChangeListener,View.OnClickListener  {
    /**
     * Null when no title bar was added.
     */
    TextView textView;
    View  fouse_view;
    //当前焦点的View
    View view;
    int add_size = Constant.size_variate + 65;
    /**
     * Selects the frame height in setParams: true applies the 0.8 factor, false uses the full
     * scaled height.
     */
    boolean isDaoy;
    ScaleAnimation content;
    Rect mRect = new Rect();
    Context mContext;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    MenueSet mMenueSet;
    /**
     * True while a payment flow started by checkBuyNumeber is open; repeated calls return at once
     * until updateView or loadpaySucc clears it. The field has the same name as the class
     * LoadWEPlay, and in new LoadWEPlay(...) the name means the class.
     */
    public boolean LoadWEPlay=false;
    /**
     * Stays null when the context is not a MainActivityNew.
     */
    MainActivityNew mainActivityNew ;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    /**
     * Bound to the main looper, so runnables posted from handleResponse run on the UI thread.
     * handleMessage acts on no what value.
     */
    Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
            }
        }
    };

    PageJumpUtils mPageJumpUtils;
    public MainRLNo(Context context,String title, ImageView imageView,  boolean isDoctor2,MenueSet mMenueSet) {
        super(context);
        // Runs first, so mHttpControl exists before any other setup.
        initHttp();
        mPageJumpUtils=new PageJumpUtils();
        isDaoy=isDoctor2;
        this.mMenueSet=mMenueSet;
        // A failed cast is caught and printed, leaving mainActivityNew null.
        try {
            mainActivityNew=(MainActivityNew)context;
        }catch (Exception e){
            e.printStackTrace();
        }
        mContext=context;
        add_size=Constant.MainActivitynew_add_size+Constant.size_variate;
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);
        this.setOnClickListener(this);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(param);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(imageView);

        if (TextYbyUtils.minLength(title,1)) {
            textView = new TextView(context);
            textView.setText(title);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
            textView.setBackgroundColor(0x55000000);
            textView.setPadding(20,0,0,0);
            // The bar is a fifth of 331*h/1080 tall, where h is the screen height; for h = 1080
            // that is 66 px.
            RelativeLayout.LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                    331* MyApplication.instance.screenheight/5400);
            // dp is only logged. It is 0 when the screen height is below 2.
            int dp=331* MyApplication.instance.screenheight*3/1080*4;
            if (dp==0){
                Log.i(TAG,"主界面设置布局异常=setMargins=0");
            }
            Log.i(TAG,"setMargins="+dp);
            // The top margin is four of those fifths: 264 px for h = 1080, so the bar fills the
            // last fifth of a 331*h/1080-high span.
            param1.setMargins(0,331* MyApplication.instance.screenheight*4/5400,0,0);
            textView.setLayoutParams(param1);
            this.addView(textView);

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            this.bringToFront();
            // view is this tile, because the listener is registered on itself; setParams and
            // handleResponse use it.
            view = v;
            if (textView!=null){
                textView.setTextColor(getResources().getColor(R.color.btn_selec_bg_huang));
            }
            try {
                content = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(300);
                // Fill-after keeps the tile at 1.15 until the shrink started on focus loss
                // replaces it.
                content.setFillAfter(true);
                this.startAnimation(content);
            } catch (Exception e) {
            }
            setParams();
        } else {
            if (textView!=null){
                textView.setTextColor(Color.WHITE);
            }
            try {
                content = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(300);
                this.startAnimation(content);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // mMenueSet must be non-null. The toast shows its item data and item type before the page
        // jump.
        MyToast.makeText(mMenueSet.getItemData()+"=医院="+mMenueSet.getItemType());
        mPageJumpUtils.pageJump(v,mMenueSet,null,"OTT主界面");
    }

    /**
     * Same sizing as the other tiles. Example: a 200 x 100 rect gives about 230 + add_size wide,
     * with a height of about 92 + add_size when isDaoy is true and about 115 + add_size when it is
     * false.
     */
    private void setParams() {
        view.getGlobalVisibleRect(mRect);
        LayoutParams fmam;
        int mheight, mwidth;
        if (isDaoy) {
            double w1 = mRect.width() * 1.15;
            mwidth = ((int) w1) + add_size;
            mheight = (int) (mRect.height() * 1.15 * 0.8) + add_size;
            fmam = new LayoutParams(mwidth, mheight);
        } else {
            double w1 = mRect.width() * 1.15;
            mwidth = ((int) w1) + add_size;
            mheight = (int) (mRect.height() * 1.15) + add_size;
            fmam = new LayoutParams(mwidth, mheight);
        }

        // 0.075 is half of the 15% growth, so the frame edge meets the edge of the tile scaled
        // about its centre; add_size/2 centres the padding.
        int left = (int) (mRect.left - mRect.width() * 0.075) - (add_size / 2);
        int top = (int) (mRect.top - mRect.height() * 0.075) - (add_size / 2);
        fmam.leftMargin = left;
        fmam.topMargin = top;
        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        LayoutParams fmam2 = (LayoutParams) fouse_view.getLayoutParams();
        // The frame starts at its previous margins and slides to 0, its new position.
        float fromXDelta = fmam2.leftMargin - fmam.leftMargin;
        float fromYDelta = fmam2.topMargin - fmam.topMargin;
        tranAni = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);
        tranAni.setDuration(300);
        float xScale = (float) (fmam2.width * 1.05 / fmam.width);
        // The starting scale is the old size over the new size, with factors 1.05 and 0.84; the
        // pivot is the top-left corner.
        float yScale = (float) (fmam2.height * 0.84 / fmam.height);
        scaleAni = new ScaleAnimation(xScale, 1, yScale, 1);
        scaleAni.setDuration(300);
        fouse_view.setVisibility(VISIBLE);
        as = new AnimationSet(true);
        as.addAnimation(scaleAni);
        as.addAnimation(tranAni);
        // The params are set before the animation starts, so the frame animates from its old
        // bounds into the new layout.
        fouse_view.setLayoutParams(fmam);
        fouse_view.startAnimation(as);
    }

    public void checkBuyNumeber(final DoctorM doctor){
        // For appID 1030 the consultation starts at once after a toast, with no price check.
        if (Constant.appID==1030){
            MyToast.makeText("还跳转 ");
            MyApplication.instance.startWWZ(doctor);
            return;
        }
        // Example: docPrice 30, getBuyNumber() 0 and no stored "ww"+docId value goes to payment. A
        // buy number of 2, or a stored value of 1, starts the consultation directly, and a price
        // of 0 always does.
        if( doctor.docPrice>0) {
            if (doctor.getBuyNumber() <= 0&& MyPreferences.getSharedPreferencesInt("ww" + doctor.docId,0)<=0) {
                if (LoadWEPlay){
                    return;
                }
                LoadWEPlay=true;
                // Both callbacks clear the flag. Only a successful payment goes on to goActivity.
                new LoadWEPlay(this,Constant.weixinBindText+"(￥:"+ doctor.getDocPrice() + "元/月)",""+ doctor.getDocId(),1,doctor.getDocName()){
                    @Override
                    public void updateView() {
                        LoadWEPlay=false;
                    }
                    @Override
                    public void loadpaySucc() {
                        LoadWEPlay=false;
                        goActivity();
                    }
                }.Play();
            } else {
                MyToast.makeText("还有购买次数，直接跳转 ");
                MyApplication.instance.startWWZ(doctor);
            }
        }else {
            MyApplication.instance.startWWZ(doctor);
        }
    }
    DoctorM mDoctorM;
    public void goActivity() {
        LoadWEPlay=false;
        // Does nothing while mDoctorM is null. Otherwise it stores 1 under "ww" plus that doctor's
        // docId, which sends later checkBuyNumeber calls for that docId straight to startWWZ.
        if (mDoctorM==null){
            return;
        }
        MyPreferences.setSharedPreferencesInt("ww"+mDoctorM.docId,1);
        new MyToastPopup(textView,"正在向医生发起请求。。请稍等。。").showPopuptWindow();
        MyApplication.instance.startWWZ(mDoctorM);
    }

    UserData mBindData;
    /**
     * consultDoc is made clickable again and supplies the context for every toast in
     * handleResponse, so it must be set before a getTuijianDoc response arrives. itemsTitle
     * becomes the UserData custom field.
     */
    View consultDoc;
    String itemsTitle;

    void getTuijianDoc() {
        // If put throws, the exception is printed and the object is still sent with whatever
        // fields were added. The reply is handled in the handleResponse built by initHttp.
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
            object.put("channelTag", Constant.channelTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuijianDoc", object.toString());
    }

    private HttpControl mHttpControl;
    String TAG="MainRLNo";
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String url, JSONObject jsonObject, String tag) {
                try {
                    Log.e("网络请求", jsonObject.toString());

                    if (url.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        int status = jsonObject.getInt("status");
                        // Whatever the status, consultDoc becomes clickable again 5000 ms later.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                consultDoc.setClickable(true);
                            }
                        }, 5000);
                        switch (status) {
                            case 1:
                                // Maps the whole response onto GetTuijianDoc and takes its doctor.
                                GetTuijianDoc tuijianDoc = JsonHelper.getObjectMapper().readValue(jsonObject.toString(),
                                        GetTuijianDoc.class);
                                DoctorM doctor = tuijianDoc.getDoctor();
                                // Only when the doctor's txCode passes minLength(…, 2) is a
                                // UserData built and QueueActivity opened with it as the
                                // "mUserData" extra. view must already be set by a focus change,
                                // since its context starts the activity.
                                if(TextYbyUtils.minLength(doctor.getTxCode(), 2)){
                                    mBindData = new UserData();
                                    mBindData.setDocAccount(doctor.getTxCode());
                                    mBindData.setDocUid(doctor.getDocId());
                                    mBindData.setCustom(itemsTitle);
                                    mBindData.setDocType(doctor.getRole());
                                    mBindData.setDocName(doctor.getDocName());
                                    view.getContext().startActivity(new Intent( view.getContext(), QueueActivity.class)
                                            .putExtra("mUserData", mBindData));
                                }else{
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(consultDoc.getContext(), "获取失败", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                                break;
                            // Status 3 gets its own toast.
                            case 3:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(consultDoc.getContext(), "客服不在线", Toast.LENGTH_LONG).show();
                                    }
                                });

                                break;

                            default:
                                // For any other status, msg is read and sent to mHandler as what
                                // 0, then a failure toast is posted.
                                String msg = jsonObject.getString("msg");
                                mHandler.obtainMessage(0, msg).sendToTarget();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(consultDoc.getContext(), "客服获取失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                                break;
                        }

                    }

                } catch (Exception e) {
                    // A parse failure, a missing status or msg key, or any other exception ends
                    // here with a generic failure toast.
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(consultDoc.getContext(), "客服获取失败，请稍后再试！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
    }
}

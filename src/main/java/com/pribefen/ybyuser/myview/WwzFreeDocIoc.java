/*
 * Shows one doctor card filled from a DoctorM whose online state is kept current by broadcasts.
 * Focus enlarges and highlights the card, and if focus holds for three seconds the Handler opens a
 * full-screen detail dialog; losing focus or clicking cancels that pending message. A click on the
 * card, or on the dialog's consult button, first checks for a camera: without one it shows
 * CheckCameraPopup, which calls zixun when dismissed, otherwise zixun runs directly. The receiver,
 * registered only while the view is attached, updates the DoctorM's online value and asks the
 * Handler to repaint the status widgets. All of these UI updates go through the one Handler, keyed
 * by message codes 0, 3 and 99.
 */
package com.pribefen.ybyuser.myview;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybytv.models.WeiDoc;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.Wwz_freeActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.popup.CheckCameraPopup;
import com.pribefen.ybyuser.util.CameraProvider;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;

public class WwzFreeDocIoc extends RelativeLayout {
    Context mContext;
    CircleImageView doc_ioc;
    TextView doc_name;
    TextView doc_keshi;
    TextView doc_zhicheng;
    TextView doc_shanchang;
    TextView doc_jianjie;
    /**
     * The shared doctor record: the broadcast receiver writes its online value, and the card, the
     * detail dialog and zixun all read from it, so one object drives both displays.
     */
    DoctorM weiDoc;
    LinearLayout biankuang_ll;
    RelativeLayout view;
    ImageLoader imageLoader;
    ImageView online_iv;
    TextView online_tv;
    TextView online_xx_tv;
    View prent_view;
    TextView jiage_tv;
    TextView zixun_tv;
    /**
     * Set only when the context is a Wwz_freeActivity; a failed cast is caught and leaves this
     * null. The Handler reads its isDislogShow flag to decide whether an existing dialog may be
     * shown again.
     */
    Wwz_freeActivity wwzTwoActivity;
    View zixun_bg_rl;
    MyBroadcast mMyBroadcast;

    /**
     * halfDocs becomes weiDoc; the card text is filled from it once here, and afterwards only the
     * online-status widgets change, through message 3.
     */
    public WwzFreeDocIoc(Context context, DoctorM halfDocs) {
        super(context);
        mContext = context;
        try {
            wwzTwoActivity = (Wwz_freeActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        weiDoc = halfDocs;//获取到当前的医生的信息
        imageLoader = new ImageLoader(context);
        // At 1280x720 the outer container is 1280*400/1920 = 266 by 720*750/1080 = 500 px and the
        // centered inner card 253 by 466, leaving a margin of about 13 by 34 px around the card.
        int width = MyApplication.instance.screenWidth * 400 / 1920;
        int height = MyApplication.instance.screenheight * 750 / 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        this.setLayoutParams(params);
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.wwz_doc_item, null, false);
        int width1 = MyApplication.instance.screenWidth * 380 / 1920;
        int height1 = MyApplication.instance.screenheight * 700 / 1080;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width1, height1);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params1);
        view.setId(View.generateViewId());
        doc_ioc = (CircleImageView) view.findViewById(R.id.doc_icon_iv);//headview
        doc_name = (TextView) view.findViewById(R.id.doc_name_tv);//名字
        doc_keshi = (TextView) view.findViewById(R.id.doc_keshi_tv);//科室
        doc_zhicheng = (TextView) view.findViewById(R.id.doc_zhicheng_tv);//职称
        doc_shanchang = (TextView) view.findViewById(R.id.doc_shanchang_tv);//擅长
        doc_jianjie = (TextView) view.findViewById(R.id.doc_jianjie_tv);//简介
        biankuang_ll = (LinearLayout) view.findViewById(R.id.biankuang_ll);//边框
        online_iv = (ImageView) view.findViewById(R.id.doc_online_iv);  //在线指示
        online_tv = (TextView) view.findViewById(R.id.doc_online_tv);//在线状态
        online_xx_tv = (TextView) view.findViewById(R.id.doc_online_xx_tv);//休息状态
        prent_view = view.findViewById(R.id.doc_wwz_touming);//医生离线时显示
        jiage_tv = (TextView) view.findViewById(R.id.wwz_zixun_2_tv);//价格
        zixun_tv = (TextView) view.findViewById(R.id.wwz_zixun_1_tv);//咨询
        zixun_bg_rl= view.findViewById(R.id.doc_item_zixun_xuanzhong_bg);
        // For these two app IDs the price is forced to 0 on the DoctorM itself, so the card and
        // the later detail dialog both show the free-call label.
        if (Constant.appID ==1049||Constant.appID ==1034){
            halfDocs.setDocPrice(0);
        }
        imageLoader.DisplayImage(halfDocs.getDocIco(), doc_ioc);
        doc_name.setText(halfDocs.getDocName());
        doc_keshi.setText(halfDocs.getDepartName());
        doc_zhicheng.setText(halfDocs.getTitleName());
        doc_shanchang.setText("擅长：" + halfDocs.getDocGoodat());
        doc_jianjie.setText("简介：");
        // A price of 0 shows the free-call label; any other value is shown followed by the
        // per-call unit, so 30 becomes "30元/次".
        if (halfDocs.getDocPrice() == 0) {
            jiage_tv.setText("免费呼叫");
        } else {
            jiage_tv.setText(halfDocs.getDocPrice() + "元/次");
        }
        view.setOnFocusChangeListener(new OnFocusChangeListener() {//焦点事件，放大边框出现
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        // startAnimation here resolves to the enclosing WwzFreeDocIoc, so the
                        // whole container grows to 105% around its center, and setFillAfter keeps
                        // it at that size after the 300 ms run.
                        content = new ScaleAnimation(1f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        content.setDuration(300);
                        content.setFillAfter(true);
                        startAnimation(content);
                    } catch (Exception e) {
                    }
                    biankuang_ll.setVisibility(VISIBLE);
                    zixun_bg_rl.setVisibility(VISIBLE);
                    jiage_tv.setTextColor(Color.parseColor("#ffffff"));
                    zixun_tv.setTextColor(Color.parseColor("#ffffff"));
                    // Posts message 0, which opens the detail dialog if the card is still focused
                    // 3000 ms from now.
                    handler.sendEmptyMessageDelayed(0, 3000);
                } else {

                    // Cancelling the pending message means a card that loses focus within three
                    // seconds never opens the dialog.
                    handler.removeMessages(0);
                    try {
                        // The shrink has no fill-after; it ends at scale 1.0, which is the view's
                        // unanimated size anyway.
                        content = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        content.setDuration(300);
                        startAnimation(content);
                    } catch (Exception e) {
                    }
                    biankuang_ll.setVisibility(INVISIBLE);
                    zixun_bg_rl.setVisibility(INVISIBLE);
                    zixun_tv.setTextColor(Color.parseColor("#08cdf7"));
                    jiage_tv.setTextColor(Color.parseColor("#7fffffff"));
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {//咨询
            @Override
            public void onClick(View v) {
                // Drops any pending message 0 so the detail dialog does not pop up after the user
                // has already clicked.
                handler.removeMessages(0);
                // Without a camera the consult flow is deferred to message 99, which shows the
                // camera popup and calls zixun once it is dismissed.
                if (!CameraProvider.hasCamera()) {
                    handler.obtainMessage(99).sendToTarget();
                    return;
                }
                zixun();
            }
        });
        addView(view);
        // Created once here but registered only between onAttachedToWindow and
        // onDetachedFromWindow.
        mMyBroadcast = new MyBroadcast();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册公共广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reciver_INIT_WWZ_DOC");
        // Only broadcasts sent with this permission are delivered. The receiver is registered in
        // onAttachedToWindow and unregistered in onDetachedFromWindow.
        MyApplication.instance.registerReceiver(mMyBroadcast, intentFilter, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
    }

    /**
     * 接收医生状态广播
     */
    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "reciver_INIT_WWZ_DOC"://公共广播接收
                    // The incoming doctor is matched to this card by account; getAccount is called
                    // on the extra directly, so the broadcast must carry it.
                    WeiDoc mWeiDoc = (WeiDoc) intent.getSerializableExtra("mWeiDoc");
                    //在线状态
                    if (mWeiDoc.getAccount().equals(weiDoc.account)) {
                        // Broadcast status becomes this card's online code: 0 gives 1 (online), 1
                        // gives 3 (online with the extra status label), 2 gives 0 (offline); any
                        // other status leaves the code unchanged but still triggers a repaint.
                        switch (mWeiDoc.getStatus()) {
                            case 0:
                                weiDoc.setOnline(1);
                                break;
                            case 1:
                                weiDoc.setOnline(3);
                                break;
                            case 2:
                                weiDoc.setOnline(0);
                                break;
                        }
                        // Message 3 repaints the card's status widgets from the updated online
                        // value.
                        handler.sendEmptyMessage(3);
                    }
                    break;
            }
        }
    }
    /**
     * Holds the latest focus animation; each focus change replaces it with a new one.
     */
    ScaleAnimation content;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch swallows that and any other failure.
            MyApplication.instance.unregisterReceiver(mMyBroadcast);
        } catch (Exception e) {

        }
    }

    /**
     * Detail dialog, built by message 0 and reused only while the activity's isDislogShow flag is
     * set.
     */
    Dialog dialog;
    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that constructs the
     * view: 0 opens the detail dialog, 3 repaints online status, 99 shows the camera popup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://聚焦三秒后弹出详情对话框
                    // Focus is checked again because the message was posted three seconds earlier.
                    if (view.isFocused()) {
                        // Reuse needs both an existing dialog and the activity flag; otherwise a
                        // fresh dialog is built, replaces the old reference and is filled from
                        // weiDoc as it stands now.
                        if (dialog != null && wwzTwoActivity.isDislogShow) {
                            dialog.show();
                        } else {
                            dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
                            dialog.setContentView(R.layout.wwz__doc_xiangqing);
                            CircleImageView headView = (CircleImageView) dialog.findViewById(R.id.wwz_xiangqing_ico);//头像
                            TextView name = (TextView) dialog.findViewById(R.id.wwz_xiangqing_docname);//名字
                            TextView keshi_zhicheng = (TextView) dialog.findViewById(R.id.wwz_xiangqing_keshi_zhicheng);//科室|职称
                            TextView shanchang = (TextView) dialog.findViewById(R.id.wwz_xiangqing_shanchang);//擅长
                            TextView jianjie = (TextView) dialog.findViewById(R.id.wwz_xiangqing_jianjie);//简介
                            TextView jiage_tv = (TextView) dialog.findViewById(R.id.wwz_xiangqing_jiage);//价格
                            Button zixun = (Button) dialog.findViewById(R.id.wwz_xiangqing_zixun_btn);//咨询
                            // The doctor is serialized to JSON and stored on the consult button
                            // under the tag_log key.
                            zixun.setTag(R.id.tag_log, JsonHelper.getInstance().Obj2Json(weiDoc));
                            Button quxiao = (Button) dialog.findViewById(R.id.wwz_xiangqing_quxiao);
                            imageLoader.DisplayImage(weiDoc.getDocIco(), headView);
                            name.setText(weiDoc.getDocName());
                            keshi_zhicheng.setText(weiDoc.getDepartName() + "|" + weiDoc.getTitleName());
                            shanchang.setText("擅长：" + weiDoc.getDocGoodat());
                            jianjie.setText("简介：");
                            if (weiDoc.getDocPrice() == 0) {
                                jiage_tv.setText("免费呼叫");
                            } else {
                                jiage_tv.setText(weiDoc.getDocPrice() + "元/次");
                            }
                            zixun.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same camera gate as the card click; the dialog is dismissed
                                    // on both paths.
                                    if (!CameraProvider.hasCamera()) {
                                        handler.obtainMessage(99).sendToTarget();
                                        dialog.dismiss();
                                        return;
                                    }
                                    zixun();
                                    dialog.dismiss();
                                }
                            });
                            quxiao.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Focus is checked once more before showing, and show is wrapped
                            // because Dialog.show can throw when the activity window is no longer
                            // valid.
                            if (view.isFocused()) {
                                try {
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                        }
                        // Status widgets are refreshed for both new and reused dialogs, so a
                        // reused dialog reflects broadcasts received since it was built; online
                        // values other than 0, 1 and 3 leave them unchanged.
                        ImageView online_iv = (ImageView) dialog.findViewById(R.id.wwz_xiangqing_online_iv);//在线指示
                        TextView online_tv = (TextView) dialog.findViewById(R.id.wwz_xiangqing_online_tv);//在线状态
                        TextView online_xx_tv = (TextView) dialog.findViewById(R.id.wwz_xiangqing_online_xx_tv);//休息状态
                        switch (weiDoc.getOnline()) {
                            case 0:
                                online_iv.setImageResource(R.drawable.wwz_doc_offline);
                                online_tv.setText("离线");
                                online_tv.setTextColor(Color.parseColor("#ffffff"));
                                online_xx_tv.setVisibility(View.GONE);
                                break;
                            case 1:
                                online_iv.setImageResource(R.drawable.wwz_doc_online);
                                online_tv.setText("在线");
                                online_tv.setTextColor(Color.parseColor("#01d1ff"));
                                online_xx_tv.setVisibility(GONE);
                                break;
                            case 3:
                                online_iv.setImageResource(R.drawable.wwz_doc_online);
                                online_tv.setText("在线");
                                online_tv.setTextColor(Color.parseColor("#01d1ff"));
                                online_xx_tv.setVisibility(VISIBLE);
                                online_xx_tv.setText("忙碌");
                                break;
                        }
                    }
                    break;
                case 3://根据在线状态执行操作
                    // Mirrors the dialog's status switch and also toggles prent_view: visible only
                    // for offline (0), hidden for 1 and 3.
                    switch (weiDoc.getOnline()) {
                        case 0:
                            online_iv.setImageResource(R.drawable.wwz_doc_offline);
                            online_tv.setText("离线");
                            online_tv.setTextColor(Color.parseColor("#ffffff"));
                            online_xx_tv.setVisibility(View.GONE);
                            prent_view.setVisibility(VISIBLE);
                            break;
                        case 1:
                            online_iv.setImageResource(R.drawable.wwz_doc_online);
                            online_tv.setText("在线");
                            online_tv.setTextColor(Color.parseColor("#01d1ff"));
                            online_xx_tv.setVisibility(GONE);
                            prent_view.setVisibility(GONE);
                            break;
                        case 3:
                            online_iv.setImageResource(R.drawable.wwz_doc_online);
                            online_tv.setText("在线");
                            online_tv.setTextColor(Color.parseColor("#01d1ff"));
                            online_xx_tv.setVisibility(VISIBLE);
                            online_xx_tv.setText("忙碌");
                            prent_view.setVisibility(GONE);
                            break;
                    }
                    break;
                case 99:
                    // The anonymous popup is shown with mContext and doc_name, and its ondismiss
                    // override starts the consult flow.
                    new CheckCameraPopup() {
                        @Override
                        public void ondismiss() {
                            zixun();
                        }
                    }.show(mContext, doc_name);

                    break;
            }
        }
    };

    /**
     * 咨询
     */
    void zixun() {
        // Logs the click with the current time, then opens CallDoctorDialog with doc_name, a fixed
        // title and this doctor's id.
        HBUploadLog.getInstance().upload("click", "点击咨询医生", "微问诊界面", System.currentTimeMillis(), 0);// 上传点击
        new CallDoctorDialog(doc_name, "限时咨询", weiDoc.getDocId()).show();
    }
    boolean LoadWEPlay = false;
}

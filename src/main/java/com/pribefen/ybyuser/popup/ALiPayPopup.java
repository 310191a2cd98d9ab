/*
 * Shows a full-screen payment chooser popup, runs one of two server payment flows, and reports
 * when it closes whether payment finished. show calls onCreate to inflate the layout and build the
 * popup, so mContext, docId and mPopupWindow exist only after show. One image starts a pay-type 4
 * order request, which is re-sent up to four times on return code 0. The other starts a pay-type 3
 * wallet order, which is confirmed through YuePaybySev once it has been created. Server callbacks
 * post numbered messages to handler, which shows toasts, updates the stored user balances and
 * dismisses; the dismiss listener then logs the browse span and passes isPlay to the abstract
 * setResult.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

public abstract class ALiPayPopup implements View.OnClickListener {

    PopupWindow mPopupWindow;
    Context mContext;
    View rootView;

    private ImageView yuerbayby;
    private ImageView aliyunpay;
    String docId;
    int type;
    View requestView;
    /**
     * Counts the retries loadALPlay makes after return code 0; onCreate never resets it, so on a
     * reused instance the retries left carry over from one show to the next.
     */
    int pay_rr;

    String ProductName;


    public ALiPayPopup() {


    }


    /**
     * Built with no Looper argument, so it binds to the thread that constructs the popup, and that
     * thread must have a Looper; what codes: 1 order created, 2 order pending, 3 wallet order
     * created, 4 wallet order error, 5 confirmation succeeded, 6 confirmation error.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {


                    resObj = (YCSPPayBySev.ResObj) msg.obj;


                    // Only a pay-type 4 result gets the launching toast; results of other pay
                    // types are stored without any message.
                    if (resObj.getPayType() == 4) {
                        Toast.makeText(mContext, "正在调起支付宝。。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                // Return code 0 needs no UI here, because loadALPlay schedules the retry itself.
                case 2:

                    break;
                case 3: {

                    // Play reads the pay id from qbresObj1, so the result must be stored before
                    // Play runs.
                    qbresObj1 = (YCSPPayBySev.ResObj) msg.obj;


                    Play();
                }
                break;
                case 4:

                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 5: {
                    // Set before the null check, so setResult(true) is reported even when the
                    // response carried no BusinessMode.
                    isPlay=true;
                    BusinessMode vo = (BusinessMode) msg.obj;
                    if (vo != null) {

                        // Copies the new balances into the cached user and then persists it
                        // through userSV.
                        MyApplication.getUser().setMoneyAccount(vo.getMoneyAccount());
                        MyApplication.getUser().setMoneyGrand(vo.getMoneyGrand());


                        MyApplication.instance.userSV.update(MyApplication.getUser());

                    }
                    Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();

                    // Closing here fires the dismiss listener, which passes the now-true isPlay to
                    // setResult.
                    mPopupWindow.dismiss();

                }
                break;
                case 6:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

            }

        }
    };

    private boolean isPlay;

    /**
     * Taken when the instance is constructed, not when show is called, so the logged browse span
     * starts at construction.
     */
    long hbstarttime=System.currentTimeMillis();
    protected void onCreate(View view, int docId, int type,String ProductName) {
        this.type = type;

        this.requestView = view;
        this.ProductName = ProductName;

        mContext = view.getContext();
        this.docId = docId + "";
        rootView = LayoutInflater.from(view.getContext()).inflate(R.layout.alipayactivity_layout, null);

        yuerbayby = (ImageView) rootView.findViewById(R.id.yuerbayby);

        aliyunpay = (ImageView) rootView.findViewById(R.id.aliyunpay);


        yuerbayby.setOnClickListener(this);


        aliyunpay.setOnClickListener(this);


        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                HBUploadLog.getInstance().upload("browse", "", "支付界面Popup", hbstarttime,
                        System.currentTimeMillis());


                // isPlay becomes true only through message 5, so every other way of closing
                // reports failure.
                setResult(isPlay);
            }
        });
    }

    public abstract void setResult(boolean isSuccess);

    /**
     * Must run before any click can happen, since onCreate builds the popup and sets the fields
     * that the payment methods read.
     */
    public void show(View view, int docId, int type,String ProductName) {
        onCreate(view, docId, type,ProductName);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 支付宝支付
     */
    void loadALPlay() {
        // Arguments are the user id, the document id, pay type 4, the type passed to show, 1, and
        // the product name.
        new YCSPPayBySev(MyApplication.getUserId(), docId, 4, type, 1,ProductName) {

            @Override
            public void handleResponse(YCSPPayBySev.ResObj result) {


                if (result.getRET_CODE() == 1) {
                    handler.obtainMessage(1, result).sendToTarget();
                } else if (result.getRET_CODE() == 0) {
                    handler.obtainMessage(2, result).sendToTarget();
                    // Each return code 0 schedules another attempt after 3000 ms. pay_rr rises
                    // from 1 to 4 with a new request each time; the fifth pending result (pay_rr
                    // 5) dismisses the popup, which reports failure unless message 5 has already
                    // arrived.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Stops retrying once the popup has been closed.
                            if (!mPopupWindow.isShowing()) {
                                return;
                            }
                            ++pay_rr;
                            if (pay_rr < 5) {
                                loadALPlay();
                            } else {
                                mPopupWindow.dismiss();
                            }
                        }
                    }, 3000);

                }

            }
        }.excute();
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.aliyunpay:

                HBUploadLog.getInstance().upload("click", "点击阿里云支付", "支付包界面Popup", System.currentTimeMillis(), 0L);

                loadALPlay();
                // This toast appears as soon as the request starts, before any response arrives.
                Toast.makeText(mContext, "安全检查中。。", Toast.LENGTH_SHORT).show();
                break;
            case R.id.yuerbayby:

                HBUploadLog.getInstance().upload("click", "点击余额支付", "支付宝界面Popup", System.currentTimeMillis(), 0L);

                loadQBPlay();
                break;

        }
    }

    private YCSPPayBySev.ResObj qbresObj1;
    private YCSPPayBySev.ResObj resObj;

    /**
     * 确定支付单
     */
    void Play() {
        // Confirms the wallet order that loadQBPlay created; return code 1 sends the updated
        // BusinessMode as message 5, 0 sends the error text as message 6, and any other code is
        // ignored.
        new YuePaybySev(qbresObj1.getPayId()) {

            @Override
            public void handleResponse(YuePaybySev.ResObj result) {


                if (result.getRET_CODE() == 1) {

                    handler.obtainMessage(5, result.getBusinessMode()).sendToTarget();

                } else if (result.getRET_CODE() == 0) {

                    handler.obtainMessage(6, result.getError()).sendToTarget();
                }

            }
        }.excute();
    }

    /**
     * 启动钱包支付单
     */

    void loadQBPlay() {
        // Same request as loadALPlay but with pay type 3 and no retry; success reaches Play
        // through message 3.
        new YCSPPayBySev(MyApplication.getUserId(), docId, 3, type, 1,ProductName) {

            @Override
            public void handleResponse(YCSPPayBySev.ResObj result) {


                if (result.getRET_CODE() == 1) {
                    handler.obtainMessage(3, result).sendToTarget();
                } else if (result.getRET_CODE() == 0) {


                    handler.obtainMessage(4, result.getError()).sendToTarget();
                }

            }
        }.excute();
    }


}

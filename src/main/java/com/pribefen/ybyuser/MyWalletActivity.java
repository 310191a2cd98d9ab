/*
 * Shows the user's coupon and account balances and creates top-up orders from a typed or preset
 * amount. onCreate wires the views and requests an advertising picture; its relative path arrives
 * as handler what=1 and Glide loads it from Constant.serverIP. Preset buttons write 10/50/100/500
 * into the amount field, while changeOther makes the field focusable and opens numberPopup.
 * payByweixin and payByZFB validate the amount with typedAmount, then send a CreateCZ request and
 * show a QRcodePopup or call aliPay from its reply. Balances are read from MyApplication.getUser()
 * in onResume and redrawn on handler what=2.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.DlgAlert;
import com.pribefen.ybyuser.popup.GetCZListPopup;
import com.pribefen.ybyuser.popup.QRcodePopup;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.webserver.CreateCZ;
import com.pribefen.ybyuser.webserver.GetCZList;
import com.pribefen.ybyuser.webserver.GetPurseExcADPic;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private TextView yue, kediyue;
    private TextView change10, change50, change100, change500, changeOther, rechargeRecord;
    private EditText chargeMoney;
    private MyApplication myApplication;
    protected ImageLoader imageLoader;
    private ImageView picimage;
    private ImageButton btn_back;//返回

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mywallet_layout);
        myApplication = MyApplication.instance;
        // Exactly one of the two payment views is shown: aliyunpay when Constant.appID is 99,
        // weixinpay for any other value.
        if(Constant.appID==99){
            findViewById(R.id.aliyunpay).setVisibility(View.VISIBLE);
            findViewById(R.id.weixinpay).setVisibility(View.GONE);
        }else{
            findViewById(R.id.aliyunpay).setVisibility(View.GONE);
            findViewById(R.id.weixinpay).setVisibility(View.VISIBLE);
        }


        picimage = (ImageView) findViewById(R.id.picimage);

        yue = (TextView) findViewById(R.id.yue);
        kediyue = (TextView) findViewById(R.id.kediyue);

        change10 = (TextView) findViewById(R.id.change10);
        change50 = (TextView) findViewById(R.id.change50);
        change100 = (TextView) findViewById(R.id.change100);
        change500 = (TextView) findViewById(R.id.change500);
        changeOther = (TextView) findViewById(R.id.changeOther);
        rechargeRecord = (TextView) findViewById(R.id.rechargeRecord);

        chargeMoney = (EditText) findViewById(R.id.chargeMoney);

        change10.setOnClickListener(this);
        change50.setOnClickListener(this);
        change100.setOnClickListener(this);
        change500.setOnClickListener(this);

        rechargeRecord.setOnClickListener(this);
        changeOther.setOnClickListener(this);

        chargeMoney.setOnFocusChangeListener(this);
        chargeMoney.setOnClickListener(this);
        chargeMoney.setOnEditorActionListener(this);
        // Not focusable at the start, so the field gets a value only from the presets or after
        // changeOther makes it focusable.
        chargeMoney.setFocusable(false);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        // The picture reply is sent to the handler as what=1, and Glide then loads it on the main
        // thread.
        new GetPurseExcADPic(this) {

            @Override
            public void handleResponse(ResObj obj) {
                MyWalletActivity.this.handler.obtainMessage(1, obj.getPicUrl()).sendToTarget();
            }
        }.excute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the labels match the current user after returning from
        // another screen; this is the same text that handler what=2 writes.
        kediyue.setText(getResources().getString(R.string.coupons) + MyApplication.getUser().getMoneyGrand() + getResources().getString(R.string.yuan));
        yue.setText(getResources().getString(R.string.account_balance) + MyApplication.getUser().getMoneyAccount() + getResources().getString(R.string.yuan));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is a path relative to the server, so "img/a.png" becomes
                    // Constant.serverIP + "/img/a.png".
                    Glide.with(MyWalletActivity.this)
                            .load(Constant.serverIP + "/" + msg.obj).into(picimage);
                    break;
                case 2:
                    kediyue.setText(getResources().getString(R.string.coupons) + MyApplication.getUser().getMoneyGrand() + getResources().getString(R.string.yuan));
                    yue.setText(getResources().getString(R.string.account_balance) + MyApplication.getUser().getMoneyAccount() + getResources().getString(R.string.yuan));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Empty or non-numeric input stops with please_enter_the_amount; otherwise the tapped view is
     * made unclickable and a CreateCZ order with type 1 is requested, and the view becomes
     * clickable again whatever the reply.
     */
    public void payByweixin(final View view) {
        if (chargeMoney.getText().toString().trim().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        // Parsing "50" gives 50.0f, while "abc" gives null after typedAmount has already shown the
        // toast.
        final Float money = typedAmount();
        if (money == null) return;

        // Blocks a second tap from creating a duplicate order while this request is pending.
        view.setClickable(false);

        new CreateCZ(this, MyApplication.getUser().getId(), 1, money) {

            @Override
            public void handleResponse(ResObj obj) {
                if (obj.getRET_CODE() == 1) {
                    // When the popup's back is called with true, the handler redraws both balance
                    // labels through what=2.
                    new QRcodePopup() {
                        @Override
                        public void back(boolean f){
                            super.back(f);
                            if(f) {
                                MyWalletActivity.this.handler.sendEmptyMessage(2);
                            }
                        }
                    }.getQRcodePopup(MyWalletActivity.this, view,obj.getPayUrl(), money, getResources().getString(R.string.the_wallet_top_up), R.string.weixingshaomiaofukuan);
                } else {
                    (((Activity) view.getContext())).runOnUiThread(new Runnable() {
                        // The failure toast and the clickable reset go through the Activity behind
                        // view.getContext() and runOnUiThread, so they run on the UI thread.
                        public void run() {
                            Toast.makeText(view.getContext(), getResources().getString(R.string.request_payment_failure), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                (((Activity) view.getContext())).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                });
            }
        }.excute();
    }
    /** The typed amount, or null (the user is told) when the text is not a number. */
    private Float typedAmount() {
        try {
            // Trimmed text goes to Float.valueOf, so " 12.5 " gives 12.5f and "12,5" throws and
            // returns null.
            return Float.valueOf(chargeMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Whenever this screen pauses, the static QRcodePopup.back is set back to 0.
        QRcodePopup.back=0;
    }

    /**
     * Same checks as payByweixin, but CreateCZ gets type 4, and the reply's payType chooses
     * between a QR popup and aliPay.
     */
    public void payByZFB(final View view) {
        if (chargeMoney.getText().toString().trim().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        final Float money = typedAmount();
        if (money == null) return;
        view.setClickable(false);

        new CreateCZ(this, MyApplication.getUser().getId(), 4, money) {
            @Override
            public void handleResponse(ResObj obj) {
                if (obj.getRET_CODE() == 1) {
                    // payType 1 shows a QR popup without a balance refresh; payType 4 passes the
                    // returned order and sign to aliPay; any other value shows nothing, and only
                    // the clickable reset runs.
                    if(obj.getPayType()==1){
                        new QRcodePopup().getQRcodePopup(MyWalletActivity.this, view,obj.getPayUrl(), money, getResources().getString(R.string.the_wallet_top_up), R.string.zhifubaoshaomiaofukuan);
                    }else if(obj.getPayType()==4){
                        aliPay(obj.getAliOrder(),obj.getAliSign());
                    }
                } else {
                    (((Activity) view.getContext())).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(view.getContext(), getResources().getString(R.string.request_payment_failure), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                (((Activity) view.getContext())).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                });
            }
        }.excute();
    }

    /**
     * Shows only the please_look toast; it creates no order.
     */
    public void payByMessage(View view) {

        Toast.makeText(view.getContext(), getResources().getString(R.string.please_look), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each preset writes its amount and turns focusability off; changeOther turns it on and
     * requests focus, which triggers onFocusChange and so numberPopup.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.change10:
                chargeMoney.setFocusable(false);
                chargeMoney.setText(String.valueOf(10));
                break;
            case R.id.change50:
                chargeMoney.setFocusable(false);
                chargeMoney.setText(String.valueOf(50));
                break;
            case R.id.change100:
                chargeMoney.setFocusable(false);
                chargeMoney.setText(String.valueOf(100));
                break;
            case R.id.change500:
                chargeMoney.setFocusable(false);
                chargeMoney.setText(String.valueOf(500));
                break;
            case R.id.changeOther:
                chargeMoney.setFocusable(true);
                chargeMoney.requestFocus();
                break;
            case R.id.rechargeRecord:
                // Requests the top-up record list for the current user; the reply decides between
                // a list popup and a toast.
                GetCZList sev = new GetCZList(MyWalletActivity.this, MyApplication.getUser().getId(), 1, 1) {
                    @Override
                    public void handleResponse(ResObj obj) {
                        if (obj.getRET_CODE() == 1) {
                            // A non-empty list opens a popup anchored at the tapped view, an empty
                            // list shows had_not_prepaid_phone_records, and a RET_CODE other than
                            // 1 shows load_data_failed.
                            if (obj.getZfList().size() > 0) {
                                // The popup's click and focus callbacks are empty, so items react
                                // to nothing here.
                                new GetCZListPopup() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {

                                    }
                                }.getPopup(MyWalletActivity.this, v, obj.getZfList());
                            } else {
                                (((Activity) v.getContext())).runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(MyWalletActivity.this, getResources().getString(R.string.had_not_prepaid_phone_records), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            (((Activity) v.getContext())).runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(MyWalletActivity.this, getResources().getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                };
                sev.excute();
                break;
            case R.id.chargeMoney:
                numberPopup((EditText) v, false, true);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.chargeMoney:
                if (hasFocus) {
                    numberPopup((EditText) v, false, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
    /**
     * The background step returns an empty string, and onPostExecute shows that result in a
     * DlgAlert titled top_up_hints, whose back() does nothing.
     */
    public void aliPay(String order, String sign) {
        new AsyncTask<Integer, Object, String>() {

            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected void onPostExecute(String result) {
                String tips = getResources().getString(R.string.top_up_hints);
                new DlgAlert(MyWalletActivity.this, tips, result) {

                    @Override
                    public void back() {

                    }
                }.show();
            }

            @Override
            protected String doInBackground(Integer... params) {
                return "";
            }
        }.execute();
    }
}

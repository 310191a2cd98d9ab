/*
 * Lists the current user's goods orders. onCreate hides the list and the empty view, shows the
 * spinner and calls load, which requests the order list from GoodsOrderListSev. A successful reply
 * goes to mHandler as message 1, which clears linear_m and builds one MLinearLayout row per order.
 * A row reporting code 1 reloads the whole list, and code 0 makes mHandler show a failure toast.
 * An empty reply keeps the spinner for 2 s and then shows the empty view.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.GoodsOrder;
import com.pribefen.ybyuser.myview.MLinearLayout;
import com.pribefen.ybyuser.util.ToastUtil;
import com.pribefen.ybyuser.webserver.GoodsOrderListSev;

import java.util.Calendar;
import java.util.List;

/**
 * 所有的订单记录
 */
public class AllorgServerRecordActivity extends Activity implements
        View.OnClickListener {

    private ProgressBar par;
    private View layout_no;
    private ScrollView my_sc;
    private LinearLayout linear_m;
    private TextView tv_numb;

    private List<GoodsOrder> orders;
    /**
     * Message 1 carries the order list in obj; message 2 only shows the qx_sb toast, stamped with
     * the current time.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Clearing first keeps a reload triggered by a row from duplicating the rows.
                    linear_m.removeAllViews();
                    orders = (List<GoodsOrder>) msg.obj;
                    addLineLayout();
                    break;

                case 2:
                    ToastUtil.showToast(AllorgServerRecordActivity.this,
                            R.string.qx_sb, Toast.LENGTH_SHORT, Calendar.getInstance().getTimeInMillis());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allorgserverrecord_layout);
        par = (ProgressBar) findViewById(R.id.par);
        layout_no = findViewById(R.id.layout_no);
        my_sc = (ScrollView) findViewById(R.id.my_sc);
        linear_m = (LinearLayout) findViewById(R.id.linear_m);
        tv_numb = (TextView) findViewById(R.id.tv_numb);

        my_sc.setVisibility(View.GONE);
        layout_no.setVisibility(View.GONE);
        my_sc.setVisibility(View.GONE);
        par.setVisibility(View.VISIBLE);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set from each successful reply.
     */
    int pageCount;

    /**
     * Always requests page 1 with size 100, so at most the first 100 orders appear. A RET_CODE
     * other than 1 shows 加载失败 and hides the spinner, keeping any old rows.
     */
    void load() {
        pageo = 1;
        // Clearing orders here means addLineLayout only ever sees the list from the newest reply.
        orders = null;
        new GoodsOrderListSev(MyApplication.getUserId(), pageo, pageoSize) {

            @Override
            public void handleResponse(GoodsOrderListSev.ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    pageCount = resObj.getPageCount();
                    // The data is forwarded through mHandler so the rows are built in
                    // handleMessage.
                    mHandler.obtainMessage(1, resObj.getData()).sendToTarget();
                } else {
                    Toast.makeText(AllorgServerRecordActivity.this, R.string.load_sb, Toast.LENGTH_SHORT).show();
                    par.setVisibility(View.GONE);
                    if (linear_m.getChildCount() == 0) {
                        layout_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.excute();
    }

    /**
     * Field initializers run at construction, before onCreate, so load sees 1 and 100 even though
     * these lines come after it.
     */
    int pageo = 1;
    int pageoSize = 100;

    private void addLineLayout() {
        // A null or empty list takes the else branch, which shows the spinner and hides the list.
        // After 2000 ms the spinner is swapped for the empty view, and the try swallows any
        // exception from that delayed step.
        if (orders != null && orders.size() > 0) {
            my_sc.setVisibility(View.VISIBLE);
            par.setVisibility(View.GONE);
            for (GoodsOrder order : orders) {
                MLinearLayout line = new MLinearLayout(AllorgServerRecordActivity.this, order) {
                    @Override
                    public void CodeValues(int code) {
                        super.CodeValues(code);
                        // Code 1 reloads everything from page 1, code 0 sends message 2, and other
                        // codes only run the super implementation.
                        if (code == 1) {
                            load();
                        } else if (code == 0) {
                            mHandler.obtainMessage(2).sendToTarget();
                        }
                    }
                };
                linear_m.addView(line);
            }
        } else {
            my_sc.setVisibility(View.GONE);
            par.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        par.setVisibility(View.GONE);
                        layout_no.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                }
            }, 2000);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the back id is handled; every other view falls through to default.
            case R.id.personal_gb_back:
                finish();
                break;
            default:
                break;
        }
    }

}

/*
 * Shows a full-screen popup that asks the payment service for an order summary under pay type 4,
 * fills four text views from the reply and, when its button is pressed, hands that reply to the
 * subclass through back. show builds the window through onCreate, which starts the request right
 * away. Replies reach handler, which either updates the views or shows an error toast. A failed
 * reply schedules another request three seconds later, and closing the window drops whatever is
 * still queued on handler.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

public abstract class AliPayTypePopup {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private TextView play_docNamme;
    private TextView play_ze;
    private TextView play_yh;
    private TextView play_yf;
    private Button btn_ali;

    private String goodId;
    private int type;
    private String docId;
    /**
     * Holds the last successful reply; it stays null until handler gets what 1, so the button does
     * nothing before then.
     */
    private YCSPPayBySev.ResObj aliresObj;

    private void onCreate(Activity context, final int goods, int mytype, String docid) {
        mContext = context;
        goodId = goods+"";
        type = mytype;
        docId = docid;

        View view = LayoutInflater.from(mContext).inflate(R.layout.alipaytype_layout, null);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Gives the window a background, which PopupWindow needs on older platform versions so
        // that outside touches and the back key can close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Removes pending view updates and any queued retry Runnable, so nothing runs
                // against the popup once it is closed.
                handler.removeCallbacksAndMessages(null);
            }
        });

        play_docNamme = (TextView) view.findViewById(R.id.play_docNamme);
        play_ze = (TextView) view.findViewById(R.id.play_ze);
        play_yh = (TextView) view.findViewById(R.id.play_yh);
        play_yf = (TextView) view.findViewById(R.id.play_yf);

        btn_ali = (Button) view.findViewById(R.id.btn_ali);
        btn_ali.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Until a reply has arrived the tap is ignored and the popup stays open.
				if(aliresObj!=null){
					back(aliresObj);
					if(mPopupWindow!=null){
						mPopupWindow.dismiss();
					}
				}
			}
		});

        loadHDPlay();
    }

    public void show(Activity context ,View v, int goods,int mytype,String docid) {
        onCreate(context, goods,mytype,docid);
        // onCreate has to run first because it creates mPopupWindow; each call builds a new window
        // and sends a new request.
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public abstract void back(YCSPPayBySev.ResObj resObj);

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object and runs the view updates there; what 1 carries a ResObj and what 2 an error
     * string.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    aliresObj = (YCSPPayBySev.ResObj) msg.obj;
                    // The reply is stored even when its pay type is not 4, but the views are
                    // filled only when it matches.
                    if (aliresObj.getPayType() == 4) {
                        play_docNamme.setText(aliresObj.getServiceName());
                        play_ze.setText(aliresObj.getTotlePrice() + mContext.getResources().getString(R.string.yuan));
                        play_yh.setText(aliresObj.getMoneyGrand() + mContext.getResources().getString(R.string.yuan));
                        play_yf.setText(aliresObj.getPricePay() + mContext.getResources().getString(R.string.yuan));
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    if (!StringUtils.strIsNull(error)) {
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Counts failed replies for this instance across retries.
     */
    int pay_rr;

    void loadHDPlay() {
        new YCSPPayBySev(MyApplication.instance.user.getId(), goodId, 4,type) {
            @Override
            public void handleResponse(ResObj resObj) {
                // RET_CODE 1 counts as success and 0 as failure; any other code neither updates
                // the views nor retries.
                if (resObj.getRET_CODE() == 1) {
                    handler.obtainMessage(1, resObj).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(2, error).sendToTarget();
                    // Retries after 3000 ms. Failures one to four raise pay_rr to 1 through 4 and
                    // reload. The fifth failure raises it to 5 and closes the popup, so at most
                    // five requests are made.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Retrying stops as soon as the popup is no longer showing.
                            if (!mPopupWindow.isShowing()) {
                                return;
                            }
                            pay_rr++;
                            if (pay_rr < 5) {
                                loadHDPlay();
                            } else {
                                mPopupWindow.dismiss();
                            }
                        }
                    }, 3000);

                }
            }
        }.excute();
    }
}

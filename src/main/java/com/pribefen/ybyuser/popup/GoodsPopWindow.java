/*
 * Shows a full-height popup docked to the right edge with a product's name, prices, sales count
 * and an image web page, and lets a remote-control user move between the pay button and the
 * scrollable detail with D-pad keys. Each showPopWindow inflates a new layout and window. It then
 * either asks DriverInfoServer for the model or, when a model for the same id is held, refills the
 * views through the handler once the layout is measured. updateView fills the text, hides the
 * progress animation, shows and focuses pay, and loads the image page half a second later. Every
 * dismissal uploads a browse log.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.SCPaybyActivity;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.DriverInfoServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Right-docked goods detail popup driven by D-pad keys. It fetches the DriveInfo for driveId on
 * the first show of that id, and later shows of the same id reuse the stored model.
 */
public class GoodsPopWindow implements OnClickListener, OnKeyListener {
    private Activity activity;
    private PopupWindow popupWindow;
    private View view;
    private View layout_sc, web_layout;
    private View pay;
    private TextView drive_name, device_sale_num, device_price, device_price_old, back, drive_txt;
    private View pbar;
    /**
     * Cleared in showPopWindow when the id changes. While it is null, initPopuptWindow fetches
     * from the server and pay clicks are ignored.
     */
    DriveInfo driveModel;
    protected ImageLoader imageLoader;
    WebView layout_webView;
    /**
     * Set from the model in updateView; setWebView loads the page only when it is non-null, though
     * the page address is built from the goods id rather than these entries.
     */
    private String[] imgUrl;
    DisplayImageOptions options;

    /**
     * Starts at 60, so a first show with id 60 counts as the same id and keeps driveModel, which
     * is still null then.
     */
    private int driveId = 60;
    /**
     * Screen size in pixels, read again on every show; only the width feeds the popup size.
     */
    int screenWidth, screenHeigh;
    private MyApplication application;

    ImageView progress;

    /**
     * driveModel is cleared before driveId is overwritten so the comparison sees the previous id,
     * and activity is set before initPopuptWindow, which reads it.
     */
    public void showPopWindow(Activity activity, View v, int driveId) {

        this.view = v;
        if (this.driveId != driveId) {
            driveModel = null;
        }
        this.driveId = driveId;
        // Start of the browse interval that the dismiss listener reports.
        hbstarttime = System.currentTimeMillis();
        this.activity = activity;
        initPopuptWindow();
        if (popupWindow != null) {
            // Gravity.RIGHT with zero offsets docks the window to the right edge of the window
            // that holds v.
            popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
        }
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // hbstarttime is reset on every show, so each dismissal reports browse time from
                // the latest show.
                HBUploadLog.getInstance().upload("browse", "", "商品界面Popup",
                        hbstarttime, System.currentTimeMillis());
            }
        });

    }

    /**
     * Builds the window and views for one show. Views are wired first, then data is requested or
     * refilled, then the loading animation starts.
     */
    protected void initPopuptWindow() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        View v = layoutInflater.inflate(R.layout.goods_popwindow, null, false);

        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        this.screenWidth = m.widthPixels;
        this.screenHeigh = m.heightPixels;

        // Width is a third of the screen plus 50 px, e.g. 1920 px gives 690 px. -1 is MATCH_PARENT
        // for the height, and true makes the window focusable so it receives D-pad and back keys.
        popupWindow = new PopupWindow(v, (screenWidth / 3) + 50, -1, true);
        // Must run before addListener, which uses the pay and back views found here.
        setView(v);

        addListener();
        // Only the first show of a driveId goes to the server. Later shows have a cached model, so the views
        // are refilled after the new layout's first layout pass, through handler message 1.
        if (driveModel == null) {
            load();
        } else {
            layout_webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback so the refill is posted once per show, not
                    // after every later layout pass.
                    layout_webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    handler.sendEmptyMessage(1);
                }
            });
        }
        // The animation starts on every show; updateView hides it once a model is present, and
        // after a failed load it stays visible.
        progress = (ImageView) v.findViewById(R.id.progress);
        progress.setOnKeyListener(GoodsPopWindow.this);
        AnimationDrawable anim = (AnimationDrawable) progress.getBackground();
        anim.start();
    }

    /**
     * upWebView runs first because layout_webView receives a key listener further down.
     */
    private void setView(View v) {

        pbar = v.findViewById(R.id.pbar);

        upWebView(v);
        layout_sc = v.findViewById(R.id.layout_sc);
        layout_sc.setOnKeyListener(this);
        web_layout = v.findViewById(R.id.web_layout);

        drive_name = (TextView) v.findViewById(R.id.drive_name);
        device_sale_num = (TextView) v.findViewById(R.id.sales_volume);
        device_price = (TextView) v.findViewById(R.id.true_value);// 现价
        device_price_old = (TextView) v.findViewById(R.id.virtual_price);// 原价
        device_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        drive_txt = (TextView) v.findViewById(R.id.drive_txt);

        back = (TextView) v.findViewById(R.id.back);
        pay = v.findViewById(R.id.pay);
        // pay gets initial focus so D-pad navigation starts on it.
        pay.requestFocus();
        pay.setOnKeyListener(this);
        back.setOnKeyListener(this);
        layout_webView.setOnKeyListener(this);
        // Key handler for the detail area. DOWN scrolls layout_sc down 200 px per press. UP
        // scrolls back 200 px until the offset is at most 10 px, then hands focus to pay. BACK
        // dismisses. Key-up events of DOWN and UP are consumed as well, so they do not move focus.
        web_layout.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // 向下移动
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        layout_sc.scrollBy(0, 200);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // 向上移动
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Example: at scrollY 210 one UP press scrolls to 10, and the next press sees
                    // 10 <= 10 and moves focus to pay instead of scrolling.
                    if (layout_sc.getScrollY() <= 10) {
                        pay.requestFocus();
                    } else {
                        layout_sc.scrollBy(0, -200);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Finds the web view, keeps every link inside it and makes pages fit the view's width.
     */
    public void upWebView(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getApplicationInfo().flags = ApplicationInfo.FLAG_DEBUGGABLE;
            WebView.setWebContentsDebuggingEnabled(false);

        }
        layout_webView = (WebView) v.findViewById(R.id.layout_webView);
        layout_webView.setVisibility(View.VISIBLE);

        layout_webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = layout_webView.getSettings();// 缩放
        // Wide viewport plus overview mode zoom the page out so its full width fits the narrow
        // popup.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(RenderPriority.HIGH);
    }

    /**
     * Message 1 refills the views from a held model; the handler runs on the looper of the thread
     * that created this object.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateView();
            }

        }
    };
    /**
     * Overwritten in each showPopWindow, so it marks the latest show.
     */
    long hbstarttime = System.currentTimeMillis();

    /**
     * On RET_CODE 1 the model is stored and the views filled. Any other code hides the content and
     * shows pbar, leaving driveModel null so the next show asks again.
     */
    void load() {
        new DriverInfoServer(driveId) {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {

                    driveModel = resObj.getModel();
                    updateView();
                } else {
                    layout_sc.setVisibility(View.GONE);
                    pbar.setVisibility(View.VISIBLE);
                }
            }
        }.excute();
    }

    /**
     * Does nothing while driveModel is null, so a message 1 before any successful load is
     * harmless.
     */
    private void updateView() {
        if (null != driveModel) {

            drive_name.setText(driveModel.getName());
            drive_txt.setText(driveModel.getIntroduce());
            // Concatenation with "" hands setText the price as text.
            device_price.setText(driveModel.getPrice() + "");
            device_price_old.setText(driveModel.getOldPrice() + "");

            // Exact text match: only the zero-sales label hides the count. INVISIBLE keeps its
            // space, so the surrounding layout does not move.
            if ("已售：0".equals(driveModel.getSales_volume())) {
                device_sale_num.setVisibility(View.INVISIBLE);
            } else {
                device_sale_num.setText(driveModel.getSales_volume());
            }

            imgUrl = driveModel.getImg();

            // The image page loads 500 ms after the text, posted on drive_name so it runs on the
            // UI thread.
            drive_name.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setWebView(driveModel.getDriveId());
                }
            }, 500);

            if (progress != null) {

                progress.setVisibility(View.GONE);
            }
            if (pay != null) {
                pay.setVisibility(View.VISIBLE);
                pay.requestFocus();
            }
        }
    }




    /**
     * Builds the page address from Constant.serverIP, the goods id and Constant.appID.
     */
    private void setWebView(int goodsId) {
        if (imgUrl != null) {
            layout_webView.loadUrl(Constant.serverIP + "/yby/yydj/goodsImg.jsp?goodsId=" + goodsId + "&appId="
                    + Constant.appID);
        }
    }



    private void addListener() {
        pay.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Pay starts SCPaybyActivity with the goods id under the extra key goodsId and leaves this
     * popup open. Back only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                popupWindow.dismiss();
                break;
            case R.id.pay:
                if (driveModel == null) {
                    return;
                }

                Intent intent2 = new Intent(activity, SCPaybyActivity.class);
                intent2.putExtra("goodsId", driveModel.getDriveId());
                activity.startActivity(intent2);

                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}

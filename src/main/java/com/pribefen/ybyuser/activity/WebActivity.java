/*
 * Shows a web page, whose URL comes from the "webUrl" intent extra, in a WebView that is built at
 * runtime and placed inside parent_feam. A loading overlay stays visible until the page reports
 * full progress. Page scripts reach this activity through a bridge object. That bridge can close
 * the screen, read user info, open another instance of this screen with a new URL, go back, or ask
 * to move to MainActivityNew. That last request goes through mHandler, which polls until a user
 * exists. onDestroy stops the polling, tears down the WebView and uploads a browse log timed from
 * when the instance was created.
 */
package com.pribefen.ybyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pribefen.ybytv.utils.Utils;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.myview.MyWebView;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.BaseServer;

public class WebActivity extends Activity {
    /**
     * Created in upWebView, then destroyed and set to null in goneWaitWebview during onDestroy.
     */
    WebView layout_webView;
    @SuppressLint("HandlerLeak")
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1 opens MainActivityNew and finishes this screen once
            // MyApplication.getUser() is non-null; it only acts while jumpActivity is still set.
            if(msg.what==1){
                if(MyApplication.getUser()!=null&&WebActivity.this.jumpActivity) {
                    Intent intent = new Intent(WebActivity.this, MainActivityNew.class);
                    startActivity(intent);
                    finish();
                }else if(WebActivity.this.jumpActivity){
                    // Waits for the user while the screen lives; onDestroy clears jumpActivity.
                    mHandler.sendEmptyMessageDelayed(1,200);
                }
            }
        }
    };
     View guide_loading_rl;
    FrameLayout parent_feam;
    WebActivity mWebActivity;
    String webUrl;
    /**
     * Cleared in onDestroy so a pending poll neither re-posts itself nor opens MainActivityNew
     * after this screen is gone.
     */
    boolean jumpActivity=true;
    long hbstarttime =System.currentTimeMillis();//记录埋点开始统计时间
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.webactivity_layout);
        MyApplication.acticitys.add(this);
        guide_loading_rl= findViewById(R.id.guide_loading_rl);
        parent_feam = (FrameLayout) findViewById(R.id.parent_feam);
        mWebActivity=this;
        webUrl=getIntent().getStringExtra("webUrl");
        MyToast.makeText("webUrl="+webUrl);
        upWebView();
    }

    public void upWebView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Built with the application context rather than the activity, then added to parent_feam
        // so that it fills the frame.
        layout_webView = new MyWebView(getApplicationContext());
        layout_webView.setBackgroundColor(Color.TRANSPARENT);
        parent_feam.addView(layout_webView);
        layout_webView.setLayoutParams(layoutParams);
        // Exposes this activity to page scripts as "mWebActivity"; only its @JavascriptInterface
        // methods are callable from the page.
        layout_webView.addJavascriptInterface(mWebActivity, "mWebActivity");
            layout_webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    MyToast.webviewText("onProgressChanged=url=" + newProgress);
                    // Runs on every page that reaches 100, and hides the loading overlay 200 ms
                    // later; hiding it again later changes nothing.
                    if (newProgress >= 100) {
                        MyToast.makeText("guide_loading_rl=" + guide_loading_rl);
                        if (guide_loading_rl != null)
                            guide_loading_rl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    guide_loading_rl.setVisibility(View.GONE);
                                }
                            }, 200);
                    }
                }
            });
            layout_webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this same WebView, and returning true tells the
                    // WebView the navigation was handled here.
                    view.loadUrl(url);
                    return true;
                }
                });
        final WebSettings settings = layout_webView.getSettings();
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(false);
            settings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
            settings.setJavaScriptEnabled(true);
            // The proxy is set only for this appID, and the toast reports whether setting it
            // succeeded.
            if (Constant.appID == 1047) {
                MyToast.makeText("webView代理是否成功：" + Utils.setWebViewProxy(layout_webView,
                        BaseServer.proxyIP, BaseServer.proxyPort,"android.app.Application"));
            }
        layout_webView.requestFocusFromTouch();
        layout_webView.loadUrl(webUrl);
    }
    @JavascriptInterface
    @Override
    public void finish() {
        super.finish();
    }
    @JavascriptInterface
    public String getUserInfo(){
        // Joins the user id and the IPTV info with a hyphen, e.g. id 42 gives "42-" followed by
        // the IPTV string.
        return  MyApplication.getUserId()+"-"+MyApplication.instance.getIPTVInfo();
    }
    @JavascriptInterface
    public void startActivity(String url){
        // Overloads startActivity(Intent) and stacks a new WebActivity for the given URL on top of
        // this one.
        startActivity(new Intent(WebActivity.this, WebActivity.class).putExtra("webUrl",url));
    }
    @JavascriptInterface
    public void startToMainActivity(){
        // Only posts the request; the handler does the waiting and the activity switch on the
        // thread that owns mHandler.
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Page scripts call in on the bridge's own thread, and a WebView takes calls on the UI thread
     * alone.
     */
    @JavascriptInterface
    public void goBackTo(){
        runOnUiThread(() -> layout_webView.goBack());
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so any queued poll stops at its next run.
        jumpActivity=false;
        goneWaitWebview();
        super.onDestroy();
        // Logs the span from instance creation to destruction.
        HBUploadLog.getInstance().upload("browse", "", "网页界面", hbstarttime, System.currentTimeMillis());
    }
    //退出关闭webview,防止内存泄露
    public void goneWaitWebview() {
        try {
            // Swaps in an empty page before destroying; any exception is caught so onDestroy still
            // reaches the log upload.
            layout_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            layout_webView.clearHistory();
            layout_webView.setVisibility(View.GONE);
            layout_webView.removeAllViews();
            layout_webView.destroy();
            layout_webView=null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * WebView set up for in-app browsing: both constructors make it transparent and call
 * initWaitWebView. That method turns on JavaScript, DOM storage, databases and an app cache under
 * the app's files directory, and keeps every link inside this view. It reveals the view once
 * loading is half done, and reports progress and lifecycle events through MyToast.webviewText.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribefen.ybytv.utils.Utils;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.webserver.BaseServer;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
        // 0xffffff has a zero alpha byte, so the background is fully transparent rather than
        // white.
        setBackgroundColor(0xffffff);
        initWaitWebView();
    }


    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffffff);
        initWaitWebView();
    }
    public void initWaitWebView(){
        MyToast.webviewText("initWaitWebView=url=");
        WebSettings webSetting = getSettings();
        // MyApplication.instance must be set before any MyWebView is built.
        String appCachePath = MyApplication.instance.getFilesDir().getAbsolutePath() + "/ybywenview/";
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same view and true is returned, so links
                // never leave it.
                view.loadUrl(url);
                MyToast.webviewText("loadUrl=shouldOverrideUrlLoading="+url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyToast.webviewText("onPageFinished=url="+url);
            }
        });
        // 判断当前加载进度

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyToast.webviewText("onProgressChanged=url="+newProgress);
                // Only ever sets VISIBLE, at any progress of 50 or more; hiding the view before
                // loading is left to its owner.
                if(newProgress>=50) {
                    view.setVisibility(VISIBLE);
                }
            }
        });
        // For Constant.appID 1047 only, routes traffic through the BaseServer proxy and toasts
        // whether setting it succeeded.
        if (Constant.appID== 1047) {
            MyToast.makeText("webView代理是否成功："+ Utils.setWebViewProxy(this, BaseServer.proxyIP,BaseServer.proxyPort,"android.app.Application"));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyToast.webviewText("onDetachedFromWindow==1");
    }

}

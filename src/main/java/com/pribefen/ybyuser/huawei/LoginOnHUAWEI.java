/*
 * Logs in to the RCS service and republishes the result as a global broadcast. loginOnHUAWEI
 * stores the application context and re-registers the static status receiver. It then builds a
 * UserInfo with the +86 country code, turns off auto-login, remembered password and verification,
 * and calls LoginApi.login. The receiver turns new_status 1 into isLogin true and new_status 2
 * into isLogin false, and keeps the same value in the static login flag. exitHuaWei unregisters
 * the receiver only when Constant.HUAWEI is 0, and it uses the context stored by an earlier login.
 */
package com.pribefen.ybyuser.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.pribefen.ybyuser.config.Constant;

public class LoginOnHUAWEI {
    static Context mContext;
    static boolean omp = true;
    /**
     * The same string is used both as the broadcast action and as the boolean extra key "isLogin".
     */
    public static final String isLogin="com.pribefen.ybyuser.huawei.LoginOnHUAWEI";
    public static boolean login=false;

    public static void loginOnHUAWEI(Context context, String huaWeiAccount, String huaWeiPSW) {
        
        // Kept static so the static receiver can send broadcasts and exitHuaWei can unregister.
        // Each login call overwrites it with the application context.
        mContext = context.getApplicationContext();
        // 监听登录状态变化
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(LoginStatusChangedReceiver);
        // Unregistering first means repeated login calls still leave one registration, so each
        // status change is handled once.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                LoginStatusChangedReceiver,
                new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));

        // 准备账号数据
        UserInfo userInfo = new UserInfo();
        String countryCodeTemp = "+86";
        // "+86" matches this pattern: a plus sign followed by up to four digits. So countryCode is
        // always set here.
        if (countryCodeTemp.matches("([+]|[0-9])\\d{0,4}")) {
            userInfo.countryCode = countryCodeTemp;
        }
        userInfo.username = huaWeiAccount;
        userInfo.password = huaWeiPSW;

        // 登录华为服务器
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin=false;
        loginCfg.isRememberPassword=false;
        loginCfg.isVerified=	false;
         LoginApi.login(userInfo, loginCfg);
        
    }
    // 接收状态改变广播
    private static BroadcastReceiver LoginStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("old_status", -1);
            int new_status = intent.getIntExtra("new_status", -1);
            intent.getIntExtra("reason", -1);
             Log.d("tag", "the status is "+new_status);
            switch (new_status) {
            case 2:
                // This is a global Context broadcast, not a LocalBroadcastManager one, so
                // listeners must register through Context.registerReceiver for the isLogin action.
                mContext.sendBroadcast(new Intent(isLogin).putExtra("isLogin", false));
                login=false;
                break;
            case 1:
                mContext.sendBroadcast(new Intent(isLogin).putExtra("isLogin", true));
                login=true;
                break;
            // Any other status sends nothing and leaves login at its previous value.
            default:
                break;
            }
        }
    };
    public static void exitHuaWei() {
        if(Constant.HUAWEI==0){
            if (LoginStatusChangedReceiver !=null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                        LoginStatusChangedReceiver);
            }
        }
    }
}

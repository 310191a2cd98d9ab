/*
 * Integer codes for the app's pages and page events, grouped in two nested classes so callers
 * write Page.login or PageEvent.in. The class has no state and no methods. Every code is a
 * compile-time constant, so Java copies its value into the code that uses it; after a value
 * changes, that code must be recompiled to see the new number.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOperationConst {

    /**
     * Page codes do not repeat, but they are not contiguous. 18, 28 and 43 to 47 are unused, 48 to
     * 53 appear out of order further down, and a separate block runs from 101 to 108. Before you
     * add a page, check the whole list for a free number, not just the last line.
     */
    public static final class Page{

        /**
         * 页面编号
         */
        public static final int welcome=1;
        public static final int main=2;
        public static final int userInfo=3;
        public static final int login=4;
        public static final int regist1=5;
        public static final int regist2=6;
        public static final int findPwd1=7;
        public static final int findPwd2=8;
        public static final int family=9;
        public static final int familyAdd=10;
        public static final int familyUpdate=11;
        public static final int serviceDetail=12;
        public static final int serviceAll=13;
        public static final int ad=14;
        public static final int presure=15;
        public static final int presure_history=16;
        public static final int presure_manualInput=17;
        public static final int sugar=19;
        public static final int sugar_history=20;
        public static final int sugar_manualInput=21;
        public static final int gprs=22;
        public static final int goods=23;
        public static final int goods_detail=24;
        public static final int medicalServiceActivity=25;
        public static final int aboutUsActivity=26;
        public static final int giftExchangeActivity=27;
        public static final int healthExaminationView=29;
        public static final int hospitalView=30;
        public static final int serviceDetailsView=31;
        public static final int PrivateDoctorsDetailsView=32;
        public static final int HaiWaiDetailView=33;
        public static final int doctorDetailsPopup=34;
        /**
         * welcome2 is 35, next to the navigation codes rather than near welcome at 1.
         */
        public static final int welcome2=35;
        //左导航
        public static final int appmain=36;//主页
        public static final int videomain=37;//视频
        public static final int daoyi=38;//导医
        public static final int doctor=39;//医生列表
        public static final int userinfo=40;
        public static final int myPurseActivity=41;//我的钱包
        public static final int my_doc=42;//我的医生
        public static final int payment_interface=48;

        /**
         * Codes 101 to 108 form their own block for one feature group's screens, well away from
         * the lower numbers.
         */
        public static final int main_ayb=101;//安一保指导中心
        public static final int ready_ayb=102;//安一保准备wifi
        public static final int left_ayb=103;//安一保左导航
        public static final int right_ayb=104;//安一保右导航
        public static final int size_ayb=105;//安一保大小便
        public static final int distance_ayb=106;//安一保距离
        public static final int submit_ayb=107;//安一保送检
        public static final int set_ayb=108;//安一保设置

        /**
         * These three codes, 51 to 53, come after payment_interface at 48 in source order, even
         * though 49 and 50 appear below them.
         */
        public static final int call_friend=51;//动态
        public static final int call_grxx=52;//个人信息页面
        public static final int call_zxjl=53;//咨询记录

        public static final int jk_check = 50;//健康检测

        public static final int goods_info = 49;

    }
    /**
     * Event codes also have gaps: 18 to 33 are unused. Entering and leaving a page are 1 and 2,
     * and click events start at 3.
     */
    public static final class PageEvent{

        /**
         * 页面事件
         */
        public static final int in=1;
        public static final int out=2;

        public static final int click_service_buy=3;
        public static final int click_ad_canyu=4;
        public static final int click_consulting=5;
        public static final int click_up_cases_photos=6;
        public static final int click_dy_recommend_doc=7;
        public static final int click_user_info=8;
        public static final int click_user_consulting_records=9;
        public static final int click_unpdate_userinfo=10;
        public static final int click_unpdate_user=11;
        public static final int click_top_up=12;
        public static final int click_his_doc = 13;

        /**
         * 支付类型
         */
        public static final int click_paytype_weixing=14;
        public static final int click_paytype_zfb=15;
        public static final int click_paytype_iphone_msg=16;
        public static final int click_paytype_wallet=17;

        /**
         * The payment states appear in source order as 35, 34 and 36, so the numeric order differs
         * from the line order.
         */
        public static final int pay_on=35;//支付页面
        public static final int pay_ok=34;//支付成功
        public static final int pay_cal=36;//支付失败

        /**
         * 37 and 38 come straight after the payment states. otherRemark, at 38, covers events that
         * have no code of their own.
         */
        public static final int joinVisitor = 37; //游客加入队列
        /**
         * 其他事件
         */
        public static final int otherRemark=38;


    }
}

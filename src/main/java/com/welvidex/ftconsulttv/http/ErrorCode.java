/*
 * Maps the integer status codes a server returns to Chinese descriptions for users, and carries
 * them as an exception. Zero means success and every failure code is negative: -1 to -62, plus
 * -999 for a system error. A caught ErrorCode exposes both the numeric code and the message the
 * server sent. The superclass receives the local description chosen by errorToString at
 * construction time. GopharPCClient throws it whenever a response status is not SUCC.
 */
package com.welvidex.ftconsulttv.http;

public class ErrorCode extends DataClientException {

    /**
     * Holds the same code passed to the superclass, but setErrorCode can later change it without
     * touching the superclass message.
     */
    private int mErrorCode;
    /**
     * The server's own text, kept apart from the local description so callers can show either one.
     */
    private String mServerMsg;

    /**
     * The only value outside the consecutive run 0 to -62; errorToString renders it as "系统错误"
     * (system error).
     */
    public static final int ERROR = -999;
    /**
     * The only success value: GopharPCClient.postRequest throws for any other status, and
     * errorToString maps it through the literal case 0.
     */
    public static final int SUCC = 0;
    public static final int FAIL = -1;
    public static final int NO_REG = -2;
    public static final int NO_PARAM = -3;
    public static final int NO_CODE = -4;
    public static final int LONG_TIME = -5;
    public static final int WRONG_PASS = -6;
    public static final int NO_LOGIN = -7;
    public final static int IS_NULL = -8;
    public static final int PHONE_NUM_EXIST = -9;
    public static final int IMEI_NUM_EXIST = -10;
    /**
     * TOO_OFTEN and TOO_OFTEN2 are separate limits: errorToString describes the first as codes
     * being sent too often and the second as having to wait one hour before another SMS.
     */
    public final static int TOO_OFTEN = -11;
    public final static int WAIT_60_SECONDS = -12;
    public final static int ORDER_BACK_FAIL = -13;
    public final static int ORDER_AFFIRM_FAIL = -14;
    public final static int CANT_REJECT_ORDER = -15;
    public final static int TOO_OFTEN2 = -16;
    public final static int PHONE_NUM_NOT_EXIST = -17;
    public final static int USER_BIND = -18;
    public final static int PHONE_NOT_REG = -19;
    public final static int ORDER_MISMATCHING = -20;
    public final static int USER_DISABLE = -21;
    public final static int NO_AUTH = -22;
    public final static int ACTIVITY_END = -23;
    public final static int STORE_END = -24;
    public final static int AMOUNT_FAIL = -25;
    public final static int SOLD_OUT = -26;
    public final static int SAME_PHONE_NUM = -27;
    public final static int FRIEND_REPEAT = -28;
    public final static int NO_BUSINESS = -29;
    public final static int NO_ADINFODIR = -30;
    public final static int ADINFODIR_ERR = -31; //广告地址错误
    public final static int NO_DEVICE = -32;
    public final static int DEVICE_DISABLE = -33;
    public final static int PRE_IS_BAND = -34;
    public final static int PHAR_NO_PRE = -35;  //药师开的处方不能绑定
    public final static int NO_HOTEL_PHARM = -36; //该药店没有配置驻店药师
    public final static int HOTEL_PHARM_AUT_FILE = -37;//驻店药师授权失败，密码错误
    public final static int USER_NOT_EXIT = -38; //用户账号不存在
    public final static int DEVICE_REGISTER_ERROR = -39; //设备注册信息错误
    public final static int PATROL_ACCOUNT_NOT_EXIT = -40; //巡店人员账号不存在
    public final static int H_ID_PHOTO_EXIT = -41; //照片已存在
    public final static int H_ORDER_NOT_EXIT = -42; //海外购订单不存在
    public final static int H_IS_BE_BANDING = -43; //海外购订单已被绑定
    public final static int WX_ORDER_IS_FAIL = -44; //微信预支付订单生成失败
    public final static int GOODS_IS_OVER = -45; //库存不足

    public final static int GOODS_IS_NOT_EXIT = -46; //商品限购
    public final static int ORDER_EXCEPTION = -47; //订单异常
    public final static int GOODS_IS_NOT_SHELF = -48; //商品已下架
    /**
     * Shares its description with PATROL_ACCOUNT_NOT_EXIT (-40), so the text alone cannot tell the
     * two codes apart; getErrorCode still can.
     */
    public final static int ATTEND_ACCOUNT_NOT_EXIT = -49; //巡店人员账号不存在

    public final static int ITF_AUTH_ERROR = -50;      //非法调用
    public final static int RE_SUBMIT = -51;      //重复提交
    public final static int DEVICE_STORE_NOT_MATE = -52;//设备药店不匹配
    public final static int BUSI_HAS_NO_DRUGS = -53;  //业务没有推荐药品
    public final static int PRES_NOT_PASSED = -54;   //没有通过处方限制
    public final static int OTHER_INTERFACE_PERFORM_FAILED = -55;//调用三方接口有错误
    public final static int ILLEGAL_PHONE = -56;//不合法的手机号
    public final static int NO_DOCTOR = -57;//没有找到该医生
    public final static int NO_SCHEDULE = -58;  //未找到排班信息
    public final static int NO_REMAIN_SCHEDULE = -59; //没有剩余的排班
    public final static int NO_RESERVE = -60; //未找到预约记录
    public final static int RESERVE_EXIST = -61; //预约已存在,不能重复预约
    /**
     * Lowest code in the consecutive run; a new code needs its own case in errorToString or it
     * falls into the default "其他错误" (other error) text.
     */
    public final static int NOT_RESERVE_TIME = -62; //预约时间段还未到

    /**
     * The description comes from the static errorToString inside the super call, which Java allows
     * because it reads no instance state. Example: new ErrorCode(-6, "bad login") passes "账号或密码错误"
     * (wrong account or password) to the superclass, while getServerMsg returns "bad login".
     */
    public ErrorCode(int errorCode, String serverMessage) {
        super(errorCode, errorToString(errorCode));
        this.mErrorCode = errorCode;
        this.mServerMsg = serverMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Changes only the stored code; the description handed to the superclass at construction is
     * not recomputed, so the two can disagree afterwards.
     */
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getServerMsg() {
        return mServerMsg;
    }

    /**
     * Replaces only the server text; the local description is unaffected.
     */
    public void setServerMsg(String serverMsg) {
        this.mServerMsg = serverMsg;
    }

    /**
     * A pure lookup with no state: each branch assigns a literal, so the result is never null. Any
     * int without a case, such as -100 or a positive value, reaches default and yields "其他错误".
     * Because the constants are switch labels, every one with a case must keep a unique value, or
     * compilation fails on the duplicate label.
     */
    public static String errorToString(int errorCode) {
        String str;
        switch (errorCode) {
            case ERROR:
                str = "系统错误";
                break;
            case FAIL:
                str = "失败";
                break;
            // The literal 0 is the same value as SUCC, so adding a separate case SUCC would be a
            // duplicate label and would not compile.
            case 0:
                str = "成功";
                break;
            case NO_REG:
                str = "没有注册";
                break;
            case NO_PARAM:
                str = "参数错误";
                break;
            case NO_CODE:
                str = "没有手机验证码";
                break;
            case WRONG_PASS:
                str = "账号或密码错误";
                break;
            case NO_LOGIN:
                str = "没有登录";
                break;
            case NO_AUTH:
                str = "没有访问权限";
                break;
            case IS_NULL:
                str = "没有查到信息";
                break;
            case USER_BIND:
                str = "被推广用户已被绑定";
                break;
            case PHONE_NOT_REG:
                str = "被推广用户未注册";
                break;
            case WAIT_60_SECONDS:
                str = "60秒后才可以发送短信";
                break;
            case TOO_OFTEN2:
                str = "一小时后才能发送短信";
                break;
            case PHONE_NUM_NOT_EXIST:
                str = "手机号码未录入";
                break;
            case TOO_OFTEN:
                str = "验证码发送太频繁";
                break;
            case PHONE_NUM_EXIST:
                str = "该手机号已经注册";
                break;
            case IMEI_NUM_EXIST:
                str = "IMEI号已存在";
                break;
            case USER_DISABLE:
                str = "用户被禁用";
                break;
            case STORE_END:
                str = "药店已被禁用";
                break;
            case USER_NOT_EXIT:
                str = "用户账号不存在";
                break;
            case DEVICE_DISABLE:
                str = "设备被禁用";
                break;
            case DEVICE_STORE_NOT_MATE:
                str = "设备药店不匹配";
                break;
            case ATTEND_ACCOUNT_NOT_EXIT:
                str = "巡店人员账号不存在";
                break;
            case PATROL_ACCOUNT_NOT_EXIT:
                str = "巡店人员账号不存在";
                break;
            case PRE_IS_BAND:
                str = "处方已被绑定";
                break;
            case PHAR_NO_PRE:
                str = "药师开的处方不能绑定";
                break;
            case NO_HOTEL_PHARM:
                str = "该药店没有配置驻店药师";
                break;
            case HOTEL_PHARM_AUT_FILE:
                str = "驻店药师授权失败，密码错误";
                break;
            case DEVICE_REGISTER_ERROR:
                str = "设备注册信息错误";
                break;
            case H_ID_PHOTO_EXIT:
                str = "照片已存在";
                break;
            case H_ORDER_NOT_EXIT:
                str = "海外购订单不存在";
                break;
            case H_IS_BE_BANDING:
                str = "海外购订单已被绑定";
                break;
            case WX_ORDER_IS_FAIL:
                str = "微信预支付订单生成失败";
                break;
            case GOODS_IS_OVER:
                str = "库存不足";
                break;
            case GOODS_IS_NOT_EXIT:
                str = "商品限购";
                break;
            case ORDER_EXCEPTION:
                str = "订单异常";
                break;
            case GOODS_IS_NOT_SHELF:
                str = "商品已下架";
                break;
            case NO_ADINFODIR:
                str = "广告地址不存在";
                break;
            case ADINFODIR_ERR:
                str = "广告地址错误";
                break;
            case NO_BUSINESS:
                str = "未找到该业务";
                break;
            case NO_DEVICE:
                str = "设备未注册";
                break;
            case ACTIVITY_END:
                str = "活动结束";
                break;
            case SOLD_OUT:
                str = "某件商品下架";
                break;
            case SAME_PHONE_NUM:
                str = "不能添加用户自己为好友";
                break;
            case FRIEND_REPEAT:
                str = "好友已被添加";
                break;
            case AMOUNT_FAIL:
                str = "订单金额不能小于或等于0";
                break;
            case ORDER_MISMATCHING:
                str = "订单状态不匹配";
                break;
            case ORDER_BACK_FAIL:
                str = "不允许取消订单";
                break;
            case CANT_REJECT_ORDER:
                str = "订单状态不允许拒绝";
                break;
            case ORDER_AFFIRM_FAIL:
                str = "订单确定完成失败";
                break;
            case RE_SUBMIT:
                str = "重复提交";
                break;
            case PRES_NOT_PASSED:
                str = "没有通过处方限制";
                break;
            case OTHER_INTERFACE_PERFORM_FAILED:
                str = "第三方验证接口调用失败";
                break;
            case BUSI_HAS_NO_DRUGS:
                str = "业务没有推荐药品";
                break;
            case ILLEGAL_PHONE:
                str = "手机号码不合法";
                break;
            case NO_DOCTOR:
                str = "医生不存在";
                break;
            case NO_SCHEDULE:
                str = "排班不存在";
                break;
            case NO_REMAIN_SCHEDULE:
                str = "没有剩余的排班";
                break;
            case NO_RESERVE:
                str = "预约不存在";
                break;
            case RESERVE_EXIST:
                str = "已存在有效的预约不能重复预约";
                break;
            case NOT_RESERVE_TIME:
                str = "预约时间段还未到";
                break;
            case ITF_AUTH_ERROR:
                str = "非法调用";
                break;
            // Placed last, but the order of cases does not affect the result because every label
            // is a distinct constant.
            case LONG_TIME:
                str = "验证码时间超时";
                break;
            // Catches every other int, so unknown server statuses still get a non-null
            // description.
            default:
                str = "其他错误";
        }
        return str;
    }
}

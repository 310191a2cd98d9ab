/*
 * Wraps the AppPaySDK singleton for two payment calls: creating an order and cancelling a monthly
 * subscription order. Each method fills a chained parameter object with the given order number and
 * fixed product fields. It then passes that object, together with an anonymous callback, to
 * AppPaySDK.getInstance(). Results arrive asynchronously through the callback and are only logged,
 * except a failed order creation, which also shows a short toast. Neither method returns anything,
 * and no state is kept between calls besides the log tag.
 */
package com.pribefen.ybyuser.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CancelMonthlyOrderCallBack;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.OrderTypeEnum;

public class AliPayTool {

    static String TAG="AliPayTool";
    private void createOrder(final Context mContext,String no) {
        CreateOrderParams params = new CreateOrderParams();
        // Concatenating with an empty string turns a null no into the text "null" instead of
        // passing null to the builder.
        final String orderNo=no+"";
        // 设置订购人
        params.setBuyer("")
                // 设置订单号
                .setOrderNo(orderNo)
                // 设置订单价格
                .setPrice("1")
                // 设置产品ID
                .setProductId("10000")
                // 设置产品名称
                .setProductName("iphonex")
                // 设置支付成功回调Url
                .setCallbackUrl("http://xxxxx/callback")
                // 设置订单类型
                .setOrderType(OrderTypeEnum.DEFAULT_ORDER);// 设置订单付费类型，商品默认

        // 调用 AppPaySDK createOrder 传入创建订单参数以及回调函数。
        AppPaySDK.getInstance().createOrder(params, new CreateOrderCallBack() {

            /**
             * 创建订单请求成功回调
             *
             * @param orderNo
             * SDK创建订单成功后返回的订单号
             */
            @Override
            public void createOrderSuccess(String orderNo) {
                // 订单请求成功，请注意此时不意味着订单已经支付成功。
                Log.d(TAG, "create order success! orderNo:" + orderNo);
            }

            /**
             * 请求创建订单失败回调
             *
             * @param error 错误码
             */
            @Override
            public void createOrderFailed(BusinessError error) {
                // 订单创建失败
                Log.d(TAG, "create order failed! errorCode:" + error.errorCode
                        + "errorMessage:" + error.errorMsg);
                // mContext is captured by this anonymous callback, which is why the parameter is
                // declared final. This toast is the only user-visible result of createOrder.
                Toast.makeText(mContext, "创建订单失败，" + error.errorMsg, Toast.LENGTH_SHORT)
                        .show();
            }

            /**
             * 订单支付结果异步返回通知。
             *
             * @param orderPayStatus
             * 订单支付状态
             */
            @Override
            public void orderPayStatus(OrderPayStatus orderPayStatus) {
                // Pay status is delivered through this separate callback from the order-creation
                // result and is only logged; nothing here changes app state.
                Log.d(TAG,
                        "current order pay status:"
                                + orderPayStatus.orderStatus);
            }

            /**
             * 请求失败回调
             *
             * @param errorMsg
             * 错误信息
             * @param e
             * 异常
             */
            @Override
            public void requestFailure(String errorMsg, Exception e) {
                // Only the message is logged; the exception passed alongside it is not printed.
                Log.d(TAG, "request failure! errorMsg:" + errorMsg);
            }
        });
    }




//------------------------------------取消支付-----------------------------------------------------------------

    public void cancelPay(String oheNo){
        // Cancels a continuous monthly subscription. The outcome reaches only the callbacks below,
        // which log it, so the caller of cancelPay cannot learn from it whether cancellation
        // succeeded.
        CancelMonthlyOrderParams params = new CancelMonthlyOrderParams();
        // Same null handling as in createOrder: a null oheNo becomes the text "null".
        final String orderNo=oheNo+"";
        // 设置购买者
        params.setBuyer("tv@mail.example")
                // 设置订单号
                .setOrderNo(orderNo)
                // 设置产品名称
                .setProductName("iphonex")
                // 设置产品id
                .setProductId("10000")
                // 设置包月产品第一次购买返回的原始订单号
                .setOriginalOrderNo("your OriginalOrderNo");

        // 发起取消连续包月订阅业务
        AppPaySDK.getInstance().cancelMonthlyOrder(params, new CancelMonthlyOrderCallBack() {

            @Override
            public void cancelSuccess(String originalOrderNo) {
                // On success the service reports the original order number of the subscription,
                // not the order number that was passed in.
                Log.d(TAG, "cancel success,original order no: " + originalOrderNo);
            }

            @Override
            public void cancelFailed(BusinessError errorMsg) {
                Log.d(TAG, "cancel failed,msg: " + errorMsg.errorMsg);
            }

            @Override
            public void requestFailure(String errorMsg, Exception e) {
                Log.d(TAG, "request failed,error: " + errorMsg);
            }
        });
    }
}

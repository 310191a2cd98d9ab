/*
 * Stand-in for the TV store's billing SDK (not to be had here). It answers unpaid: an order is
 * created and stays waiting for pay; no monthly order exists to cancel.
 */
package com.yunos.tv.apppaysdk.business.parameters;

public class CreateOrderParams {
    private String buyer, orderNo, price, productId, productName, callbackUrl;
    private OrderTypeEnum orderType;

    public CreateOrderParams setBuyer(String buyer) {
        this.buyer = buyer;
        return this;
    }

    public CreateOrderParams setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public CreateOrderParams setPrice(String price) {
        this.price = price;
        return this;
    }

    public CreateOrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public CreateOrderParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public CreateOrderParams setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public CreateOrderParams setOrderType(OrderTypeEnum orderType) {
        this.orderType = orderType;
        return this;
    }
}

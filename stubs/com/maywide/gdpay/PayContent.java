/*
 * Stand-in for the Maywide (Guangdong cable TV) billing SDK's order content (not to be had here):
 * called members only.
 */
package com.maywide.gdpay;

import java.util.List;

public class PayContent {
    private CustInfo custInfo;
    private OrderInfo orderInfo;
    private String redirectUrl;
    private String noticeAction;
    private double totalFee;
    private String dataSign;

    public void setCustInfo(CustInfo custInfo) { this.custInfo = custInfo; }
    public void setOrderInfo(OrderInfo orderInfo) { this.orderInfo = orderInfo; }
    public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }
    public void setNoticeAction(String noticeAction) { this.noticeAction = noticeAction; }
    public void setTotalFee(double totalFee) { this.totalFee = totalFee; }
    public void setDataSign(String dataSign) { this.dataSign = dataSign; }

    public static class CustInfo {
        private String cardNo;
        private String city;

        public void setCardNo(String cardNo) { this.cardNo = cardNo; }
        public void setCity(String city) { this.city = city; }
    }

    public static class OrderInfo {
        private String orderNo;
        private List<Product> productList;

        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
        public void setProductList(List<Product> productList) { this.productList = productList; }

        public static class Product {
            private String count;
            private double fee;
            private String keyno;
            private String productName;
            private String unit;
            private double unitPrice;
            private String equtype;

            public void setCount(String count) { this.count = count; }
            public void setFee(double fee) { this.fee = fee; }
            public void setKeyno(String keyno) { this.keyno = keyno; }
            public void setProductName(String productName) { this.productName = productName; }
            public void setUnit(String unit) { this.unit = unit; }
            public void setUnit_price(double unitPrice) { this.unitPrice = unitPrice; }
            public void setEqutype(String equtype) { this.equtype = equtype; }
        }
    }
}

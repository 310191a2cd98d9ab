package com.sdk.commplatform.entry;

/**
 * A product that the store sells.
 */
public class ProductInfos {
    public String productId;
    public String productName;
    public String productDescription;
    public String price;
    public String cycleUnit;
    public String cycleLength;
    public String serviceId;
    public String purchaseType;
    public String domain;
    public String listPrice;
    public String iptvRewardPoints;
    public String teleRewardPoints;
    public String vCoins;
    public String rentalTerm;
    public String limitTimes;
    public String payChannelList;

    @Override
    public String toString() {
        return "ProductInfos{productId=" + productId + ", productName=" + productName + ", price=" + price + "}";
    }
}

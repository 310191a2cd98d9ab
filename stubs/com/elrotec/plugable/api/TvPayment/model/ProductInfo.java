/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment.model;

public class ProductInfo {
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

}

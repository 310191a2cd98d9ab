/*
 * Holds one shared order-in-progress: a delivery info, the drugs offered for purchase, and the
 * chosen subset with its total price. getInstance creates the object on first use and returns the
 * same one afterwards; releaseInstance drops it, so the next getInstance starts over with empty
 * lists and a zero amount. Callers fill drugToBuyList, then call createOrder, then read
 * getOrderList and getAmount.
 */
package com.welvidex.ftconsulttv.model;

import java.util.ArrayList;
import java.util.Set;

public class AddOrderData {
    private DeliveryInfo deliveryInfo = new DeliveryInfo();
    private ArrayList<DrugToBuy> drugToBuyList = new ArrayList<>();
    private ArrayList<DrugToBuy> orderList = new ArrayList<>();
    private String consId;
    private double amount;

    public ArrayList<DrugToBuy> getDrugToBuyList() {
        return drugToBuyList;
    }

    /**
     * Null is ignored, so the list is never null; the given list itself is stored and later
     * changes to it are seen here.
     */
    public void setDrugToBuyList(ArrayList<DrugToBuy> drugToBuyList) {
        if (drugToBuyList != null) {
            this.drugToBuyList = drugToBuyList;
        }
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        if (deliveryInfo != null) {
            this.deliveryInfo = deliveryInfo;
        }
    }

    public String getConsId() {
        return consId;
    }

    public void setConsId(String consId) {
        this.consId = consId;
    }

    /**
     * Rebuilds orderList and amount from scratch on each call, while a null set leaves the
     * previous result untouched. Example: items priced 12.5 with count 2 and 3.0 with count 1,
     * both selected, give amount 28.0.
     */
    public void createOrder(Set<Long> ids) {
        if (ids == null) {
            return;
        }
        orderList.clear();
        amount = 0;
        for (DrugToBuy d : drugToBuyList) {
            if (ids.contains(d.getId())) {
                orderList.add(d);
                amount += d.getUnitPrice() * d.getCount();
            }
        }
    }

    public ArrayList<DrugToBuy> getOrderList() {
        return orderList;
    }

    public double getAmount() {
        return amount;
    }

    //单件设计模式
    private AddOrderData() {
    }

    public static AddOrderData getInstance() {
        if (instance == null) {
            instance = new AddOrderData();
        }
        return instance;
    }

    public static void releaseInstance(){
        instance = null;
    }

    private static AddOrderData instance;
}

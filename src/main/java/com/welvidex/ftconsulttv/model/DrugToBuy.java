/*
 * Extends RecommendDrug with a unit price. It is filled from a pipe-separated string of six or
 * more fields, or from JSON, where the parent reads its own keys and this class adds "price".
 * AddOrderData multiplies unitPrice by count to get the order total.
 */
package com.welvidex.ftconsulttv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 要购买的药品数据
 */
public class DrugToBuy extends RecommendDrug {

    private double unitPrice;//单价

    /**
     * 反序列化
     */
    public void deserialize(String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        // Positions: 0 id, 1 cnName, 2 specification, 3 companyName, 4 count, 5 unit price,
        // optional 6 pictureUrl; fewer than six fields leaves the object unchanged. Example:
        // "7|A|10mg|B|3|4.5" gives id 7, count 3 and price 4.5.
        String[] fields = str.split("\\|");
        if (fields == null || fields.length < 6) {
            return;
        }

        id = parseLong(fields[0]);
        cnName = fields[1];
        specification = fields[2];
        companyName = fields[3];
        // Unparsable numbers become 0 instead of throwing, so a bad count or price adds nothing to
        // an order total.
        count = parseInt(fields[4]);
        // The price is parsed directly as a double.
        unitPrice = parseDouble(fields[5]);
        if (fields.length > 6) {
            pictureUrl = fields[6];
        }
    }

    int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void deserialize(JSONObject jsonObject) {
        super.deserialize(jsonObject);
        unitPrice = jsonObject.optDouble("price", 0);
    }

    @Override
    public void serialize(JSONObject jsonObject) {
        // A JSONException from either call is printed and swallowed; if it comes before the put,
        // "price" is absent from the output.
        try {
            super.serialize(jsonObject);
            jsonObject.put("price", unitPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}

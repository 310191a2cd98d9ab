package com.welvidex.ftchat.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A pharmacist's recommendation (FT_PROTO_PUSH_DRUG): the drug store and its drugs.
 */
public class RecommendDrug implements JsonSerializable {
    private long storeId;
    private String name;
    private String address;
    private double longitude;
    private double latitude;
    private int status;
    private int type;
    private List<DrugInfo> drugInfos = new ArrayList<>();

    @Override
    public void deserialize(JSONObject json) {
        storeId = json.optLong("storeId", 0);
        name = json.optString("name", "");
        address = json.optString("address", "");
        longitude = json.optDouble("longitude", 0);
        latitude = json.optDouble("latitude", 0);
        status = json.optInt("status", 0);
        type = json.optInt("type", 0);
        drugInfos = new ArrayList<>();
        JSONArray drugs = json.optJSONArray("drugInfos");
        for (int i = 0; drugs != null && i < drugs.length(); i++) {
            DrugInfo drug = new DrugInfo();
            drug.deserialize(drugs.optJSONObject(i));
            drugInfos.add(drug);
        }
    }

    @Override
    public void serialize(JSONObject json) {
        try {
            json.put("storeId", storeId).put("name", name).put("address", address)
                    .put("longitude", longitude).put("latitude", latitude)
                    .put("status", status).put("type", type);
            JSONArray drugs = new JSONArray();
            for (DrugInfo drug : drugInfos) {
                JSONObject o = new JSONObject();
                drug.serialize(o);
                drugs.put(o);
            }
            json.put("drugInfos", drugs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public List<DrugInfo> getDrugInfos() {
        return drugInfos;
    }
}

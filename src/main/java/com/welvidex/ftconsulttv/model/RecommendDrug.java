package com.welvidex.ftconsulttv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A drug that the pharmacist recommends: id, name, specification, maker, count and picture.
 */
public class RecommendDrug implements JsonSerializable {
    protected long id;
    protected String cnName;
    protected String specification;
    protected String companyName;
    protected int count;
    protected String pictureUrl;

    @Override
    public void deserialize(JSONObject jsonObject) {
        id = jsonObject.optLong("id", 0);
        cnName = jsonObject.optString("cnName", "");
        specification = jsonObject.optString("specification", "");
        companyName = jsonObject.optString("companyName", "");
        count = jsonObject.optInt("count", 0);
        pictureUrl = jsonObject.optString("pictureUrl", "");
    }

    @Override
    public void serialize(JSONObject jsonObject) {
        try {
            jsonObject.put("id", id);
            jsonObject.put("cnName", cnName);
            jsonObject.put("specification", specification);
            jsonObject.put("companyName", companyName);
            jsonObject.put("count", count);
            jsonObject.put("pictureUrl", pictureUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}

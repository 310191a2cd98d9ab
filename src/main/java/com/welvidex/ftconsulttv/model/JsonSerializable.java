/*
 * Contract for models that read their fields from, and write them into, a JSONObject passed in by
 * the caller.
 */
package com.welvidex.ftconsulttv.model;

import java.io.Serializable;

import org.json.JSONObject;

public interface JsonSerializable extends Serializable {
    void deserialize(JSONObject jsonObject);
    void serialize(JSONObject jsonObject);
}

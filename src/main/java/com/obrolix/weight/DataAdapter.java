/*
 * Result holder that a scale driver fills from an incoming frame and passes to
 * BlesListener.onDataBack. It carries a code, a success flag, an error message and a map of named
 * values whose keys are the constants below. Each constructor sets a different subset of these.
 */
package com.obrolix.weight;

import java.util.HashMap;
import java.util.Map;

public class DataAdapter
{
public int what;
public boolean isSuccess;
public String errorMessage;
public Map<String, Object> propertys = new HashMap<String, Object>();
public static final String key_weight_deviceAddress = "key_weight_deviceAddress";
public static final String key_weight_now = "key_weight_now";
public static final String key_weight_cal = "key_weight_cal";
public static final String key_weight_finlsh = "key_weight_finlsh";


public DataAdapter()
{
}
public DataAdapter(int what)
{
    this.what = what;
}
public DataAdapter(int what, boolean success)
{
    this.what = what;
    isSuccess = success;
}
public DataAdapter(int what, boolean success, String errorMessage)
{
    this.what = what;
    isSuccess = success;
    this.errorMessage = errorMessage;
}
/**
 * The map is stored as given, not copied, so later changes by the caller show here, and a null map
 * leaves propertys null.
 */
public DataAdapter(int what, boolean success, Map<String, Object> datas)
{
    this.what = what;
    isSuccess = success;
    propertys = datas;
}
}

package com.obrolix.sugar;

import java.util.HashMap;
import java.util.Map;

/**
 * One result of parsing a device's packet: whether it holds a reading, and the reading itself in
 * propertys under "key_sugar_now", with the device's address ("key_sugar_deviceAddress") and,
 * where the device gives it, the time of the measurement ("key_sugar_cal") and whether the
 * device has sent its last record ("key_sugar_finlsh").
 */
public class DataAdapter {

    public boolean isSuccess;

    public Map<String, Object> propertys = new HashMap<String, Object>();
}

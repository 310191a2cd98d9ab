package com.obrolix.pressure;

import java.util.HashMap;
import java.util.Map;

/**
 * One result of parsing a device's packet: whether it holds a reading, and the reading itself in
 * propertys under "key_pressure_now", with the device's address ("key_pressure_deviceAddress") and,
 * where the device gives it, the time of the measurement ("key_pressure_cal").
 */
public class DataAdapter {

    public boolean isSuccess;

    public Map<String, Object> propertys = new HashMap<String, Object>();
}

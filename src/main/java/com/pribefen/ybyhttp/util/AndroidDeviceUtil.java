package com.pribefen.ybyhttp.util;

import com.pribefen.loglibrary.util.DeviceUtil;

/**
 * The device code (getDVCode) and device description, as the log library builds them.
 */
public class AndroidDeviceUtil extends DeviceUtil {
}

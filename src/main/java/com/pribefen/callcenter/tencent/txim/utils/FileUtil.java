package com.pribefen.callcenter.tencent.txim.utils;

import com.pribefen.callcenter.tencent.txim.TUIKit;

import java.io.File;

/**
 * The kit's folder: the app cache folder of its general settings.
 */
public class FileUtil {

    public static void initPath() {
        new File(TUIKit.getConfigs().getGeneralConfig().getAppCacheDir()).mkdirs();
    }
}

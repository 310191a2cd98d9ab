package com.pribefen.ybyuser.util;

import java.util.UUID;

public class UUIDUtil {

    public static String GenerateGUID() {
        return UUID.randomUUID().toString();
    }
}

package com.pribefen.oldchild.config;

/**
 * Holds app identifiers and server addresses. The fields are static but not final, so any code can
 * reassign them at runtime.
 */
public class Constant {
    public static int appID=1077;
    public static int channelTag=0;
    public static String serverIPserver = "https://master.service.example/";
    public static String otherIPserver = "http://api.portal.example/";
    public static String h5IPserver = "http://h5.portal.example/";

    /**
     * This prefix ends with '/', so relative image paths are appended directly with no separator.
     */
    public static String imageIPserver = "http://img1.portal.example/";
    public static String IMServer = "testim.service.example";
}

package com.pribefen.oldchild.config;

/**
 * Holds app identifiers and server addresses. The fields are static but not final, so any code can
 * reassign them at runtime. Each address defaults to this machine; a system property
 * "oldchild.NAME" sets one.
 */
public class Constant {
    public static int appID=1077;
    public static int channelTag=0;
    public static String serverIPserver = System.getProperty("oldchild.serverIPserver", "http://127.0.0.1:8090/");
    public static String otherIPserver = System.getProperty("oldchild.otherIPserver", "http://127.0.0.1:8090/");
    public static String h5IPserver = System.getProperty("oldchild.h5IPserver", "http://127.0.0.1:8090/");

    /**
     * This prefix ends with '/', so relative image paths are appended directly with no separator.
     */
    public static String imageIPserver = System.getProperty("oldchild.imageIPserver", "http://127.0.0.1:8090/");
    public static String IMServer = System.getProperty("oldchild.IMServer", "127.0.0.1");
}

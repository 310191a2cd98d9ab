package com.pribefen.ybyuser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pribefen.ybyuser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shaFa";
  public static final int VERSION_CODE = 780;
  public static final String VERSION_NAME = "";
}

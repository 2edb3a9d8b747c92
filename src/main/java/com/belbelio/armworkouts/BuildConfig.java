package com.belbelio.armworkouts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jlsy.xtkol";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20221230;
  public static final String VERSION_NAME = "20221230";
}

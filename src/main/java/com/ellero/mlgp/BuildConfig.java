package com.ellero.mlgp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ellero.mlgp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wai";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
}

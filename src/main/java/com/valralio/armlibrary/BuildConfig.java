package com.valralio.armlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.skt.skaf.OA00018282";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minVer16";
}

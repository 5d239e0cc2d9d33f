package com.dalvolix.broker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvolix.broker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.45";
  public static final String baseRealEstateUrl = System.getProperty("broker.server", "http://estateapi.broker.example") + "/api";
  public static final String baseOAUrl = System.getProperty("broker.server", "http://oaapi.broker.example") + "/";
  public static final String baseImgUrl = System.getProperty("broker.server", "https://img.broker.example");
  public static final boolean isDev = true;
  public static final String baseDecorationUrl = System.getProperty("broker.server", "http://decorationapi.broker.example") + "/";
}

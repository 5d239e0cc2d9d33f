package com.dalvolix.broker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvolix.broker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.45";
  public static final String baseRealEstateUrl = "http://estateapi.broker.example/api";
  public static final String baseOAUrl = "http://oaapi.broker.example/";
  public static final String baseImgUrl = "https://img.broker.example";
  public static final boolean isDev = true;
  public static final String baseDecorationUrl = "http://decorationapi.broker.example/";
}

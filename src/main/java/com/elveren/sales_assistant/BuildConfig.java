package com.elveren.sales_assistant;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.elveren.sales_assistant";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 140;
  public static final String VERSION_NAME = "2.2.6.2";
}

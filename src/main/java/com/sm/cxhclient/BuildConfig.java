package com.sm.cxhclient;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.sm.cxhclient";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "1.3.4";
  public static final boolean ISDATA = false;
  public static final boolean ISDEBUG = false;
  public static final boolean ISFORMAL = true;
}
